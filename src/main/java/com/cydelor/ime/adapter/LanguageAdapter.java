/*
 * Feeds a list popup with language rows: setItems copies the given list into the adapter's own
 * list, setSelectedIndex marks one row, and each change calls notifyDataSetChanged so the list
 * asks getView again. getView reuses recycled row views through a ViewHolder stored as the view's
 * tag and hands the work to bindView, which reads the theme on every bind so colors follow dark
 * mode without rebuilding the adapter.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelor.ime.R;

import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends BaseAdapter {

    private Context context;
    private List<LanguageTypeItem> items = new ArrayList<>();
    /**
     * -1 matches no position, so no row is drawn selected until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public LanguageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public LanguageTypeItem getItem(int pos) { return items.get(pos); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_language_popup, parent, false);
            holder.text = view.findViewById(R.id.text);
            holder.divider = view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        bindView(position, holder);
        return view;
    }

    private void bindView(int position, ViewHolder holder) {
        // Dark mode is checked on each bind, so rows repaint in the current theme whenever the
        // list refreshes.
        boolean dark = ThemeUtils.isDarkMode(context);
        holder.text.setTextColor(context.getColor(dark ? R.color.popup_text_dark : R.color.text_on_light));
        holder.text.setBackground(context.getDrawable(dark ? R.drawable.selector_item_popwin_light : R.drawable.selector_item_popwin));
        holder.text.setSelected(position == selectedIndex);
        LanguageTypeItem item = items.get(position);
        if (item != null) {
            // The display name is preferred and an empty or null one falls back to the title; for
            // language types 124 and 116 the text is then replaced by the language name, again
            // falling back to the title when that is empty.
            String title = TextUtils.isEmpty(item.getDisplayNameDest()) ? item.getTitle() : item.getDisplayNameDest();
            holder.text.setText(title);
            if (124 == item.getLanguageType() || 116 == item.getLanguageType()) {
                holder.text.setText(TextUtils.isEmpty(item.getLanguageName()) ? item.getTitle() : item.getLanguageName());
            }
        }
        // Only the last row hides its divider: with three items, positions 0 and 1 show it and
        // position 2 does not.
        holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list don't
     * appear until setItems runs again; a null list leaves the adapter empty.
     */
    public void setItems(List<LanguageTypeItem> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        public TextView text;
        public View divider;
    }
}
