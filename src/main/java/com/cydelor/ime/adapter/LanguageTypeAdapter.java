/*
 * Supplies a list of language entries to an AdapterView, one TextView row per item. setItems
 * copies the caller's list into the adapter's own list and refreshes, and setSelectedPosition
 * marks one row as selected and refreshes. getView reuses recycled rows through a holder kept in
 * the view tag, then hands each row to bindItem, which applies theme colors, the selected state
 * and the title.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.LanguageTypeManager;

import java.util.ArrayList;
import java.util.List;

public class LanguageTypeAdapter extends BaseAdapter {
    // 选中条目下标
    private int selectedPosition = -1;

    /**
     * The adapter owns this list and setItems fills it, so later changes to the caller's list do
     * not show here.
     */
    private List<LanguageTypeItem> items = new ArrayList<>();

    private Context context;

    public LanguageTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LanguageTypeItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageViewHolder holder = null;
        // The first use of a row inflates the layout and stores the holder as the view tag.
        // Recycled rows read the holder back instead of searching the view tree again.
        if (convertView == null) {
            holder = new LanguageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_language_item, parent, false);
            holder.textView = convertView.findViewById(androidx.loader.R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (LanguageViewHolder) convertView.getTag();
        }

        bindItem(position, holder);
        return convertView;
    }

    private void bindItem(int position, LanguageViewHolder holder) {
        // The theme is checked on every bind, so a dark/light switch shows up as rows are redrawn.
        boolean isDark = ThemeUtils.isDarkMode(context);
        int textColor = context.getColor(isDark ? R.color.black_94 : R.color.black_191);
        holder.textView.setTextColor(textColor);
        holder.textView.setBackground(isDark ? context.getDrawable(R.drawable.language_selected_dark) : context.getDrawable(R.drawable.language_selected));
        // The selected flag switches the state of the background drawable set just above.
        holder.textView.setSelected(position == selectedPosition);
        LanguageTypeItem languageTypeItem = items.get(position);
        // 文本
        if (languageTypeItem != null) {
            holder.textView.setText(languageTypeItem.getTitle());
            // 语言类型为124或116时，改为显示类型200的名称
            LanguageTypeItem type = LanguageTypeManager.getItemByType(200);
            // The lookup runs for every row. When it returns null, the item keeps its own title.
            if (type != null && (124 == languageTypeItem.getLanguageType() || 116 == languageTypeItem.getLanguageType())) {
                holder.textView.setText(type.getDisplayName());
            }
        }

    }

    /**
     * 设置数据源
     */
    public void setItems(List<LanguageTypeItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private static class LanguageViewHolder {
        public TextView textView;
    }
}
