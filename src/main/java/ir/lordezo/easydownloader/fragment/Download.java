/*
 * Shows the stored downloads in one list split into two tabs, queued and completed. The view is
 * built once and cached; onResume and each tab click call loadDownloads, which queries the
 * ObjectBox Download rows whose completed flag equals showCompleted and hands the result to the
 * adapter. showCompleted is the only state shared between the tab handler and the query.
 */
package ir.lordezo.easydownloader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.SimpleItemAnimator;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import ir.lordezo.easydownloader.App;
import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.view.IranSansText;

import app.ui.adapter.DownloadAdapter;
import app.database.DownloadEntityInfo;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Property;

public class Download extends Fragment implements View.OnClickListener {

    public View rootView;
    /**
     * Replaced with a fresh query result on every load rather than updated in place.
     */
    public List<ir.lordezo.easydownloader.database.Download> downloads;
    public DownloadAdapter adapter;
    public IranSansText queueTab;
    public IranSansText completedTab;
    /**
     * false selects the queue tab, which is also the tab shown before any click.
     */
    public boolean showCompleted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Building only when rootView is null keeps the same views and adapter across repeated
        // onCreateView calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_download, container, false);


            downloads = new ArrayList<>();
            adapter = new DownloadAdapter(downloads);

            queueTab = rootView.findViewById(R.id.queue);
            completedTab = rootView.findViewById(R.id.completed);

            queueTab.setOnClickListener(this);
            completedTab.setOnClickListener(this);

            RecyclerView list = rootView.findViewById(R.id.list);
            list.setLayoutManager(new LinearLayoutManager(requireContext()));
            list.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
            list.setAdapter(adapter);
            ((SimpleItemAnimator) list.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up rows added or changed while this fragment was not in
        // front, such as those saved by Home.
        loadDownloads();
    }

    public final void loadDownloads() {
        Context context = requireContext();
        QueryBuilder<ir.lordezo.easydownloader.database.Download> builder = ((App) context.getApplicationContext()).boxStore
                .boxFor(ir.lordezo.easydownloader.database.Download.class).query();
        Property<ir.lordezo.easydownloader.database.Download> completedProperty = DownloadEntityInfo.completedProperty;
        // Filter by the completed flag of the selected tab
        builder.equal(completedProperty, showCompleted);
        Query<ir.lordezo.easydownloader.database.Download> query = builder.build();
        downloads = query.find();

        // The adapter gets the current activity and the new list before notifyDataSetChanged so
        // the rebound rows see both.
        adapter.activity = getActivity();
        adapter.downloads = downloads;
        adapter.notifyDataSetChanged();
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
                // Clicks from any other view return without reloading.
                return;
        }

        loadDownloads();
    }
}
