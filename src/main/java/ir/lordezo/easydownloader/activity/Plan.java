/*
 * Shows plans in a two-column grid and, when one is chosen, opens its URL with an ACTION_VIEW
 * intent under request code 104. planList starts empty and is shared by reference with the
 * adapter. The plans are requested at the end of onCreate, with PlanCallback as the result
 * handler.
 */
package ir.lordezo.easydownloader.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.api.ApiConnection;
import ir.lordezo.easydownloader.model.PlanModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.AdapterChangeListener;
import app.ui.adapter.PlanAdapter;
import n.a.a.d.callback.PlanCallback;

public class Plan extends AppCompatActivity implements AdapterChangeListener {

    public List<PlanModel.Data> planList;
    public PlanAdapter adapter;

    @Override
    public void onAdapterChanged(int position, RecyclerView.Adapter holder) {
        // position indexes planList, the same list the adapter displays, so the two must stay in
        // step.
        String url = planList.get(position).getUrl();

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivityForResult(i, 104);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        Glide
                .with(this)
                .load(R.drawable.logo_type)
                .into(((AppCompatImageView) findViewById(R.id.logo)));

        planList = new ArrayList<>();
        adapter = new PlanAdapter(planList);

        // Registering this activity lets the adapter call onAdapterChanged.
        adapter.listener = this;

        RecyclerView rv = (RecyclerView) findViewById(R.id.list);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.setAdapter(adapter);

        // Turns off nested scrolling for the list, which matters when it sits inside another
        // scrolling container.
        ViewCompat.setNestedScrollingEnabled(rv, false);

        ApiConnection.getInstance(this).setOnConnectDone(new PlanCallback(this)).getPlans();
    }
}
