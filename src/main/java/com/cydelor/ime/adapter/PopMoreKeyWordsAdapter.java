/*
 * Fills a popup grid of alternative keywords for a key and highlights one of them. The constructor
 * fixes the text-size rule from three inputs: largeText, the column count, and whether the key's
 * main text holds Chinese characters. onCreateViewHolder sizes each cell from the column count and
 * the screen orientation, and onBindViewHolder applies the size, theme colors and the selected
 * highlight. setKeywords and setSelectedIndex replace state and redraw every cell.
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
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PopMoreKeyWordsAdapter extends RecyclerView.Adapter<PopMoreKeyWordsAdapter.KeyWordViewHolder> {

    private List<String> keywords = new ArrayList<>();
    private Context context;
    private int selectedIndex = 0; // 选中索引
    /**
     * Number of columns in the popup; it chooses both the cell width and the text size.
     */
    private int columnCount;
    private boolean largeText = false;
    // 是否包含中文
    private boolean containsChinese;

    public PopMoreKeyWordsAdapter(boolean largeText, String mainText, int columnCount, Context context) {
        this.context = context;
        this.columnCount = columnCount;
        this.largeText = largeText;
        containsChinese = isChinese(mainText);
    }

    /**
     * Returns true when at least one character lies in U+4E00 to U+9FA5. For example, "a中" matches
     * and "abc" does not. The pattern is compiled again on every call.
     */
    private boolean isChinese(String value) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(value);
        if (m.find()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull KeyWordViewHolder holder, int position) {
        // Large text wins at 24. Otherwise 20 applies when there are more than 10 columns or the
        // text is Chinese, so 12 columns gives 20. With 8 columns and Latin text, the layout's own
        // size stays.
        if (largeText) {
            holder.textView.setTextSize(24.0f);
        } else {
            if (columnCount > 10 || containsChinese) {
                holder.textView.setTextSize(20.0f);
            }
        }
        if (position == selectedIndex) {
            holder.textView.setTextColor(context.getColor(R.color.black_191));
        } else {
            holder.textView.setTextColor(context.getColor(R.color.black_151));
        }
        boolean isDark = ThemeUtils.isDarkMode(context);
        int textColor = context.getColor(isDark ? R.color.white_255 : R.color.black_18);
        holder.textView.setTextColor(textColor);

        // These are the colors that end up shown. The selected cell uses the inverse of the normal
        // color, black_18 on dark and white_255 on light, while every other cell uses textColor.
        int selectedColor = context.getColor(isDark ? R.color.black_18 : R.color.white_255);
        if (position == selectedIndex) {
            holder.textView.setTextColor(selectedColor);
        } else {
            holder.textView.setTextColor(textColor);
        }
        holder.textView.setText(keywords.get(position));
    }

    @NonNull
    @Override
    public KeyWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_keyword_item, parent, false);
        //若是8到10个，重置item的宽度
        if (columnCount >= 8 && columnCount <= 10) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (ScreenUtils.isPortrait()) {
                params.width = (int) context.getResources().getDimension(R.dimen.key_board_pop_key_words_width_10);
            } else {
                params.width = (int) context.getResources().getDimension(R.dimen.key_board_pop_key_words_width_10_landscape);
            }
            view.setLayoutParams(params);
        } else if (columnCount > 10) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (ScreenUtils.isPortrait()) {
                params.width = (int) context.getResources().getDimension(R.dimen.key_board_pop_key_words_width_11);
            } else {
                params.width = (int) context.getResources().getDimension(R.dimen.key_board_pop_key_words_width_11_landscape);
            }
            view.setLayoutParams(params);
        } else {
            // Below 8 columns only portrait sets a width; landscape keeps the width from the
            // layout file.
            if (ScreenUtils.isPortrait()) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = (int) context.getResources().getDimension(R.dimen.key_board_pop_key_words_width);
                view.setLayoutParams(params);
            }
        }
        return new KeyWordViewHolder(view);
    }

    public void setKeywords(List<String> keywords) {
        this.keywords.clear();
        if (keywords != null) {
            this.keywords.addAll(keywords);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws every cell, because both the old and the new highlighted cell change.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.keywords.size();
    }

    class KeyWordViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public KeyWordViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.keyword_text);
        }
    }
}
