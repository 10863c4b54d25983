/*
 * Shows a list of rows, each with a title, a content line and an icon taken from a drawable
 * resource id. A tap on a row sends its position and this adapter to the optional listener.
 * SettingViewHolder finds the views once. onBindViewHolder sets the content and the click handler,
 * and onViewRecycled removes that handler again.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.model.SettingModel;
import ir.lordezo.easydownloader.view.IranSansText;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {
    public List<SettingModel> items;

    /**
     * Optional; while null, taps are ignored.
     */
    public AdapterChangeListener listener;


    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SettingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        SettingModel item = items.get(position);

        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());

        // getIcon is used as a drawable resource id, so it must name an existing resource.
        holder.icon.setImageResource(item.getIcon());

        // Checked when the row is tapped, so a listener assigned after binding still receives the
        // row position and this adapter.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null)
                listener.onAdapterChanged(position,this);
        });
    }

    @Override
    public void onViewRecycled(@NonNull SettingViewHolder holder) {
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SettingViewHolder extends RecyclerView.ViewHolder {

        public IranSansText title, content;
        public AppCompatImageView icon;

        public SettingViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Keeps the caller's list by reference.
     */
    public SettingAdapter(List<SettingModel> items) {
        this.items = items;
    }
}
