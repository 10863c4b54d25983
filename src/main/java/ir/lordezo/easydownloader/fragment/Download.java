package ir.lordezo.easydownloader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import i.q.d.l_2;
import i.q.d.w;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import ir.lordezo.easydownloader.App;
import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.view.IranSansText;

import app.main.core.adapter.DownloadAdapter;
import app.database.DownloadEntityInfo;

import java.util.ArrayList;
import java.util.List;

import m.a.f;

/**
 * Lists downloads split into a queue tab and a completed tab.
 */
public class Download extends Fragment implements View.OnClickListener {

    public View rootView;
    public List<ir.lordezo.easydownloader.database.Download> downloads;
    public DownloadAdapter adapter;
    public IranSansText queueTab;
    public IranSansText completedTab;
    public boolean showCompleted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and adapter are created once; the list contents are refreshed by loadDownloads.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_download, container, false);


            downloads = new ArrayList<>();
            adapter = new DownloadAdapter(downloads);

            queueTab = rootView.findViewById(R.id.queue);
            completedTab = rootView.findViewById(R.id.completed);

            queueTab.setOnClickListener(this);
            completedTab.setOnClickListener(this);

            RecyclerView list = rootView.findViewById(R.id.list);
            list.setLayoutManager(new LinearLayoutManager(l()));
            list.addItemDecoration(new l_2(l(), 1));
            list.setAdapter(adapter);
            ((w) list.getItemAnimator()).g = false;
        }

        return rootView;
    }

    @Override
    public void X() {
        H = true;
        loadDownloads();
    }

    public final void loadDownloads() {
        Context context = l();
        QueryBuilder<ir.lordezo.easydownloader.database.Download> builder = ((App) context.getApplicationContext()).boxStore
                .g(ir.lordezo.easydownloader.database.Download.class).d();
        f<ir.lordezo.easydownloader.database.Download> completedProperty = DownloadEntityInfo.completedProperty;
        builder.l();
        // Filter by the completed flag of the selected tab
        builder.g(builder.nativeEqual(builder.f, completedProperty.a(), showCompleted ? 1L : 0L));
        Query<ir.lordezo.easydownloader.database.Download> query = builder.a();
        // A new list replaces the old one, so the adapter's list reference is updated before it is
        // notified.
        downloads = (List) query.a(new m.a.j.b(query));

        adapter.activity = h();
        adapter.items = downloads;
        adapter.a_5.b();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.queue:
                queueTab.setBackgroundResource(R.drawable.selected_tab);
                completedTab.setBackgroundResource(R.drawable.unselected_tab);
                showCompleted = false;
                break;
            case R.id.completed:
                queueTab.setBackgroundResource(R.drawable.unselected_tab);
                completedTab.setBackgroundResource(R.drawable.selected_tab);
                showCompleted = true;
                break;
            default:
                return;
        }

        loadDownloads();
    }
}
