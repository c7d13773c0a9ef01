/*
 * Shows one flat list of LanguageDownLoadItem that mixes group title rows with language rows.
 * getItemViewType returns 1 for items reporting isTitleGroup and 2 otherwise, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the holder and delegates to its bind. A
 * language row that is downloaded shows a checkbox whose taps go to onSelectChanged. A row that is
 * not downloaded hides the checkbox and reports taps on the whole row to onItemClicked. The
 * adapter never changes selection itself, so the caller must update the data and call setItems
 * again.
 */
package com.cydelor.ime.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.LanguageDownLoadItem;

import java.util.ArrayList;
import java.util.List;

public class LanguageDownLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface LanguageActionListener {
        /**
         * current is the item's isSelect() at the moment of the tap; the adapter does not toggle
         * it, so the listener decides the new state.
         */
        void onSelectChanged(boolean current, int position, LanguageDownLoadItem data);
        void onItemClicked(int position, LanguageDownLoadItem data);
    }
    private LanguageActionListener listener;

    private List<LanguageDownLoadItem> items = new ArrayList<>();

    /**
     * These two codes route both holder creation and binding, so they must stay distinct.
     */
    private int titleViewType = 1;
    private int itemViewType = 2;

    public void setItems(List<LanguageDownLoadItem> data) {
        items.clear();
        // A null argument leaves the list empty.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setLanguageActionListener(LanguageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items flagged as title groups always get the title type, whatever else they carry.
        if (items.get(position).isTitleGroup()){
            return titleViewType;
        }else {
            return itemViewType;
        }
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own type, which was set when it was created, keeps each cast
        // matched to the class built in onCreateViewHolder.
        if (holder.getItemViewType() == titleViewType) {
            LanguageTitleViewHolder titleViewHolder = (LanguageTitleViewHolder) holder;
            titleViewHolder.bind(items.get(position));
        } else if (holder.getItemViewType() == itemViewType) {
            LanguageItemViewHolder itemViewHolder = (LanguageItemViewHolder) holder;
            itemViewHolder.bind(position,items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == titleViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_download_title, parent, false);
            return new LanguageTitleViewHolder(view);
        } else  {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_download, parent, false);
            return new LanguageItemViewHolder(view);
        }
    }

    class LanguageItemViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        ImageView checkIcon;
        public LanguageItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            checkIcon = itemView.findViewById(R.id.item_check);
        }

        private void onCheckClicked(LanguageDownLoadItem data, int pos, View view) {
            if (listener != null) {
                listener.onSelectChanged(data.isSelect(),pos,data);
            }
        }

        private void onRowClicked(int pos, LanguageDownLoadItem data, View view) {
            if (listener != null) {
                listener.onItemClicked(pos, data);
            }
        }

        /**
         * Each branch sets both visibility and click listener because holders are recycled;
         * without the null assignments, a row rebound to a different item could keep a stale
         * listener.
         */
        public void bind(int position, LanguageDownLoadItem data) {
            name.setText(data.getLanguageName());
            if (data.isLanguageDownLoad()) {
                checkIcon.setVisibility(View.VISIBLE);
                if (data.isSelect()) {
                    checkIcon.setImageResource(R.drawable.checkbox_selected);
                }else {
                    checkIcon.setImageResource(R.drawable.checkbox_unselected);
                }
                checkIcon.setOnClickListener(view -> onCheckClicked(data,position,view));
            }else {
                checkIcon.setVisibility(View.GONE);
                checkIcon.setOnClickListener(null);
            }

            // Example: a downloaded, selected item shows checkbox_selected, a tap on the icon
            // sends onSelectChanged(true, position, data), and a tap elsewhere on the row does
            // nothing. A downloaded item is reached only through its checkbox, and an item that is
            // not downloaded only through its row.
            if (!data.isLanguageDownLoad()) {
                itemView.setOnClickListener((view) -> onRowClicked(position, data,view));
            }else {
                itemView.setOnClickListener(null);
            }
        }
    }

    class LanguageTitleViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        public LanguageTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_tx);
        }

        /**
         * Title rows get only their text and set no click handling.
         */
        public void bind(LanguageDownLoadItem data) {
            titleText.setText(data.getTitleGroup());
        }

    }

}
