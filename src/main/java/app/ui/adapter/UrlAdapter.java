/*
 * Shows a list of URL entries, each with a title and an icon chosen by file extension. When an
 * entry has no title, one is built from the URL's file name and stored back into the entry. The
 * icon is found by reflection on DrawableIds, with a generic icon if the lookup fails. Only the
 * download view reports taps to the optional listener, sending the position and this adapter.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.model.UrlModel;
import ir.lordezo.easydownloader.view.LatoText;

import app.resources.DrawableIds;
import app.ui.util.CommonUtils;

import java.lang.reflect.Field;
import java.util.List;

public class UrlAdapter extends RecyclerView.Adapter<UrlAdapter.UrlViewHolder> {
    public List<UrlModel.Url> items;

    public AdapterChangeListener listener;

    @NonNull
    @Override
    public UrlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UrlViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_url,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull UrlViewHolder holder, int position) {
        UrlModel.Url item = items.get(position);

        // An empty title is replaced by the file name CommonUtils takes from the URL, minus its
        // last extension, and is written into the item so later binds reuse it. For example,
        // "report.v2.pdf" gives "report.v2", and a name with no dot is kept whole. If the file
        // name is empty, the title stays empty.
        if (item.getTitle().length() == 0){
            String fileName = CommonUtils.getFileNameFromUrl(item.getUrl());
            if (fileName.length() > 0){

                item.setTitle(fileName.lastIndexOf('.') == -1 ? fileName : fileName.substring(0,fileName.lastIndexOf('.')));
            }
        }
        holder.title.setText(item.getTitle());
        try {
            String ext = item.getExt();

            // icon drawable named after the file extension, e.g. ic_pdf
            Field field =
                    DrawableIds.class.getField("ic_" + ext);
            field.setAccessible(true);
            // getField finds only public fields, and getInt(null) reads the field as static. A
            // missing field, a field that is not an int, or any other error goes to the catch.
            int icon_id = field.getInt(null);
            holder.icon.setImageResource(icon_id);
        }catch (Exception exception){
            exception.printStackTrace();
            // Any lookup failure falls back to the generic icon, so the row never keeps an icon
            // left over from its previous item.
            holder.icon.setImageResource(R.drawable.ic_general);
        }

        // Only the download view reports taps, not the whole row. The listener is read at tap time
        // and gets the position this row was bound at.
        holder.download.setOnClickListener(view -> {
            if (listener != null)
                listener.onAdapterChanged(position,this);
        });



    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class UrlViewHolder extends RecyclerView.ViewHolder {

        public LatoText title;
        public AppCompatImageView icon;
        public View download;

        public UrlViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            download = itemView.findViewById(R.id.download);
        }
    }




    /**
     * Stores the caller's list by reference, and listener stays null until it is assigned.
     */
    public UrlAdapter(List<UrlModel.Url> items) {
        this.items = items;
    }
}
