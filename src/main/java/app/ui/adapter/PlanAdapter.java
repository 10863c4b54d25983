/*
 * Shows a list of items as colored cards, each with a title, a comma-grouped price followed by a
 * fixed suffix, and a day count. The card color comes from the row position and cycles through
 * four colors. PlanViewHolder looks up the row views once, and onBindViewHolder fills them from
 * the items list. A tap on a row is passed to the optional listener together with its position.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.model.PlanModel;
import ir.lordezo.easydownloader.view.IranSansText;
import ir.lordezo.easydownloader.view.LatoText;

import app.ui.util.CommonUtils;

import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {
    /**
     * Held by reference, not copied, and getItemCount reads its size, so any caller that changes
     * this list must notify the adapter itself.
     */
    public List<PlanModel.Data> items;

    /**
     * Optional; while null, taps on a row do nothing.
     */
    public AdapterChangeListener listener;


    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {

        PlanModel.Data item = items.get(position);
        holder.title.setText(item.getTitle());

        // group the price digits in threes from the right, e.g. 1500000 -> 1,500,000
        String price = Long.toString(item.getPrice());
        String formattedPrice = "";
        if (price != null && price.length() > 0) {
            char[] digits = price.toCharArray();
            String reversed = "";
            int count = 0;
            // Walks the digits from right to left and adds a comma before every third digit after
            // the first one, so 1500000 builds the string 000,000,5 then 1 as "000,000,51" read
            // backwards, that is "000,005,1".
            for (int index = digits.length - 1; index >= 0; index--) {
                if (count % 3 == 0 && count != 0)
                    reversed = reversed + ",";
                reversed = reversed + digits[index];
                count++;
            }
            // Reverses the built string back into reading order, turning "000,005,1" into
            // "1,500,000".
            for (int index = reversed.length() - 1; index >= 0; index--)
                formattedPrice = formattedPrice + reversed.charAt(index);
        }
        // A fixed suffix string is added after a space.
        holder.price.setText(formattedPrice + " \u062a\u0648\u0645\u0627\u0646");
        // Concatenating with an empty string turns the day count into text before it is set.
        holder.days.setText(item.getDays() + "");

        int colot_i;
        // The color depends only on the row position, so row 5 gets the second color because 5 % 4
        // = 1.
        switch (position % 4){
            case 0:
                colot_i = CommonUtils.getColor2(R.color.material_red_500,holder.itemView.getContext());
                break;
            case 1:
                colot_i = CommonUtils.getColor2(R.color.app_green_2,holder.itemView.getContext());
                break;
            case 2:
                colot_i = CommonUtils.getColor2(R.color.app_orange_2,holder.itemView.getContext());
                break;
            case 3:
                colot_i = CommonUtils.getColor2(R.color.app_purple,holder.itemView.getContext());
                break;
            default:
                colot_i = 0;
        }
        // The card background, title and day text all get the same color, while the price keeps
        // the color from the layout.
        holder.card.setCardBackgroundColor(colot_i);
        holder.title.setTextColor(colot_i);
        holder.days.setTextColor(colot_i);

        // The listener is checked when the tap happens, so it can be assigned after rows are
        // bound. It receives the position this row was bound at.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null)
                listener.onAdapterChanged(position,this);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {

        public IranSansText title,price;
        public LatoText days;
        public CardView card;

        public PlanViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
            days = itemView.findViewById(R.id.days);
            card = itemView.findViewById(R.id.item_card);
        }
    }

    /**
     * Keeps the caller's list, and listener stays null until it is assigned.
     */
    public PlanAdapter(List<PlanModel.Data> items) {
        this.items = items;
    }
}
