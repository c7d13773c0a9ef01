/*
 * RecyclerView adapter that lists FunnyChatBunch names as tappable text rows and passes the tapped
 * bunch to one optional listener. setItems replaces the contents as a whole by copying into the
 * adapter's own list and redrawing every row.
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
import com.cydelor.ime.bean.quliao.FunnyChatBunch;

import java.util.ArrayList;
import java.util.List;

public class FunnyChatAdapter extends RecyclerView.Adapter<FunnyChatAdapter.FunnyChatViewHolder> {

    class FunnyChatViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public FunnyChatViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_bunch_name);
        }
    }

    public interface OnBunchClickListener {

        void onBunchClick(FunnyChatBunch bunch);
    }

    private Context context;
    /**
     * Owned by the adapter and never replaced, only cleared and refilled, so callers' lists are
     * not kept.
     */
    private List<FunnyChatBunch> items;
    private OnBunchClickListener itemClickListener;

    public FunnyChatAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull FunnyChatViewHolder holder, int position) {
        TextView nameView = holder.nameView;
        // A new click listener is set on every bind and replaces the one left by an earlier
        // binding of a recycled holder.
        nameView.setText(items.get(position).getName());
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (itemClickListener != null) {
                    itemClickListener.onBunchClick(items.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public FunnyChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_funny_chat_bunch_item, parent, false);
        FunnyChatViewHolder holder = new FunnyChatViewHolder(view);
        return holder;
    }

    /**
     * Passing null clears the list, which leaves the view with no rows.
     */
    public void setItems(List<FunnyChatBunch> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnBunchClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
