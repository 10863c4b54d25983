/*
 * Shows a list of items, each with a two-part title and an icon that Glide loads from the item's
 * icon value. Rows have no click handling. ServiceViewHolder caches the title and icon views when
 * the holder is created, and onBindViewHolder fills them from the items list held by reference.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.model.ServiceModel;
import ir.lordezo.easydownloader.view.IranSansText;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {
    public List<ServiceModel.Data> items;

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        ServiceModel.Data item = items.get(position);

        // Joins both titles on one line with a vertical bar, so titles A and B show as "A | B".
        holder.title.setText(item.getTitle() + " | " + item.getEnglishTitle());

        // Glide ties the request to the view, and loading into a recycled view replaces the
        // request left from the row it showed before.
        Glide.with(holder.icon)
                .load(item.getIcon())
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        public IranSansText title;
        public AppCompatImageView icon ;

        public ServiceViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Stores the caller's list as given, so later changes to it need a notify call.
     */
    public ServiceAdapter(List<ServiceModel.Data> items) {
        this.items = items;
    }
}
