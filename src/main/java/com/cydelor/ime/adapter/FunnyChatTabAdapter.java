/*
 * Adapter for a row of FunnyChatCategory tabs with at most one highlighted. A tap reports the
 * position and category to the listener but does not move the highlight itself; the caller moves
 * it by calling setSelectedPosition, which redraws every tab. A selected position of -1 means no
 * tab is highlighted.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.quliao.FunnyChatCategory;

import java.util.ArrayList;
import java.util.List;

public class FunnyChatTabAdapter extends RecyclerView.Adapter<FunnyChatTabAdapter.TabViewHolder> {

    class TabViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_category_name);
        }
    }

    public interface OnTabClickListener {

        void onTabClick(int pos, FunnyChatCategory category);
    }

    private Context context;
    private List<FunnyChatCategory> items;
    private OnTabClickListener tabClickListener;
    /**
     * -1 means no tab is selected; setItems does not reset it, so an index beyond the new list's
     * end matches no row and nothing is highlighted.
     */
    private int selectedPosition = -1;

    public FunnyChatTabAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        TextView nameView = holder.nameView;
        nameView.setText(items.get(position).getName());
        // The selected tab gets the dedicated selected colour and every other tab gets the
        // candidate hint colour, so rebinding a recycled view always overwrites its old
        // background.
        if (selectedPosition != -1 && selectedPosition == position) {
            nameView.setBackgroundResource(R.color.funny_chat_tab_selected);
        } else {
            nameView.setBackgroundResource(R.color.candidate_hint_text);
        }
        nameView.setOnClickListener(v -> {
            if (tabClickListener != null) {
                // Passes the position captured when this row was bound, together with the category
                // found at that index.
                tabClickListener.onTabClick(position, items.get(position));
            }
        });
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_funny_chat_tab_item, parent, false);
        TabViewHolder holder = new TabViewHolder(view);
        return holder;
    }

    /**
     * Copies into the internal list; null leaves it empty.
     */
    public void setItems(List<FunnyChatCategory> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        // Redraws all rows so that both the previously highlighted tab and the newly selected one
        // are repainted.
        notifyDataSetChanged();
    }
}
