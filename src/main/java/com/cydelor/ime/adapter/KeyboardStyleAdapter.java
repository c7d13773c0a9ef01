/*
 * Lists keyboard layout styles supplied through setItems and marks the one whose text equals the
 * "keyboardstyle" value in SharedPrefsManager. A tap stores that item's text as the new value,
 * redraws every row so the mark moves, and then notifies the listener. The stored preference is
 * the only selection state, and rows are matched by text, so two items with the same text would
 * both appear selected.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.quliao.KeyboardStyleItem;
import com.cydelor.ime.util.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

public class KeyboardStyleAdapter extends RecyclerView.Adapter<KeyboardStyleAdapter.StyleViewHolder> {

    public interface OnStyleSelectedListener {
        void onStyleSelected();
    }
    private OnStyleSelectedListener listener;
    private Context context;
    /**
     * Holds its own copy of the elements, so later changes to the caller's list don't alter what
     * is shown.
     */
    private List<KeyboardStyleItem> items = new ArrayList<>();
    public KeyboardStyleAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_keyboard_style,parent,false);
        return new StyleViewHolder(view);
    }

    /**
     * The preference is written before notifyDataSetChanged so the rebinds read the new value, and
     * the listener runs last, seeing the value already saved.
     */
    private void onStyleClick(int position, View view) {
        SharedPrefsManager.getInstance(context).putData("keyboardstyle", items.get(position).getText());
        notifyDataSetChanged();
        if (listener != null) {
            listener.onStyleSelected();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StyleViewHolder holder, int position) {
        holder.title.setText(items.get(position).getText());
        holder.preview.setImageResource(items.get(position).getImageReSource());
        // Read on each bind; with nothing stored the current style is "QWERTY", so an item whose
        // text is "QWERTY" shows as selected by default.
        String currentStyle = (String) SharedPrefsManager.getInstance(context).getData("keyboardstyle","QWERTY");
        // The same match decides three things: the selected row gets checkbox_selected, the check
        // background and text_on_light, and every other row gets the unselected variants. Both
        // branches set a value because holders are recycled.
        if (currentStyle.equals(items.get(position).getText())) {
            holder.check.setImageResource(R.drawable.checkbox_selected);
        }else {
            holder.check.setImageResource(R.drawable.checkbox_unselected);
        }
        if (currentStyle.equals(items.get(position).getText())) {
            holder.container.setBackgroundResource(R.drawable.keyboard_style_check_bg);
        }else {
            holder.container.setBackgroundResource(R.drawable.keyboard_style_uncheck_bg);
        }
        if (currentStyle.equals(items.get(position).getText())) {
            holder.title.setTextColor(context.getColor(R.color.text_on_light));
        }else {
            holder.title.setTextColor(context.getColor(R.color.text_on_dark));
        }
        // Uses the position captured at bind time.
        holder.container.setOnClickListener(view -> onStyleClick(position, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class StyleViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        ImageView preview;
        ImageView check;
        LinearLayout container;

        public StyleViewHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.style_preview);
            title = itemView.findViewById(R.id.style_title);
            check = itemView.findViewById(R.id.style_check);
            container = itemView.findViewById(R.id.style_item_container);
        }
    }

    /**
     * A null argument just empties the list; either way every row is redrawn.
     */
    public void setItems(List<KeyboardStyleItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnStyleSelectedListener(OnStyleSelectedListener listener) {
        this.listener = listener;
    }
}
