/*
 * Lays out a horizontal strip of symbol category tabs, each labelled by a string looked up from an
 * integer code in a given locale. onBindViewHolder sets the font, padding, theme color list,
 * selected state and label, and routes taps to SymbolClickListener with the tab position.
 * setSymbolCodes copies the codes and redraws. setSelectedPosition only stores the index, so the
 * caller must refresh for the highlight to move.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.EmojiLocaleUtil;
import com.cydelor.ime.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SymbolTabAdapter extends RecyclerView.Adapter<SymbolTabAdapter.SymbolViewHolder> {

    // 符号编码
    private List<Integer> symbolCodes = new ArrayList<>();

    /**
     * Passed to EmojiLocaleUtil for each tab label.
     */
    private Locale locale;

    /**
     * Defaults to 0, so the first tab counts as selected until told otherwise.
     */
    private int selectedPosition;

    private SymbolClickListener clickListener;

    private Context context;

    public SymbolTabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull SymbolViewHolder holder, int position) {
        TextView textView = holder.textView;
        textView.setTypeface(BaseApplication.getInstance().getFontManager().getTypeface(3));
        Resources resources = textView.getResources();
        applyPadding(textView, position, ScreenUtils.isPortrait(), resources);

        boolean isDark = ThemeUtils.isDarkMode(context);
        // A color state list is used, so the setSelected call below changes the color without
        // another bind.
        ColorStateList colorStateList = ScreenUtils.getThemeContext().getColorStateList(isDark ? R.color.black_tar_text_color_tab_dark : R.color.black_tar_text_color_tab);
        textView.setTextColor(colorStateList);
        String text = EmojiLocaleUtil.getStringInLocale(context, locale, symbolCodes.get(position));
        textView.setSelected(selectedPosition == position);
        // Skips setText when the label already matches, which avoids redundant text updates on
        // rebind.
        if (!text.contentEquals(textView.getText())) {
            textView.setText(text);
        }
        // The position is fixed at bind time. setSymbolCodes notifies every tab, so the positions
        // are rebound when the codes change.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int pos, View view) {
        if (clickListener != null) {
            clickListener.onSymbolClick(view, pos);
        }
    }

    @NonNull
    @Override
    public SymbolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_symbol_item, parent, false);
        return new SymbolViewHolder(view);
    }

    public void setSymbolCodes(List<Integer> codeList) {
        symbolCodes.clear();
        if (codeList != null) {
            symbolCodes.addAll(codeList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.symbolCodes.size();
    }

    /**
     * A base and parent base of 1 return the raw fraction, so a 5% resource gives 0.05.
     */
    private float getFractionValue(Resources resources, int r) {
        return resources.getFraction(r, 1, 1);
    }

    /**
     * Inner tabs get itemPadding on both sides, while the first tab's left side and the last tab's
     * right side get the edge padding. With 4 tabs, position 0 gets edge padding on the left and
     * position 3 on the right. A single tab gets edge padding on both sides.
     */
    private void applyPadding(View view, int pos, boolean isPortrait, Resources resources) {
        float itemFraction;
        float firstLastItemFraction;
        if (isPortrait) {
            itemFraction = getFractionValue(resources, R.fraction.smiley_item_padding_horizontal_portrait);
            firstLastItemFraction = getFractionValue(resources, R.fraction.smiley_grid_first_and_last_item_padding_horizontal);
        } else {
            itemFraction = getFractionValue(resources, R.fraction.smiley_item_padding_horizontal_landscape);
            firstLastItemFraction = getFractionValue(resources, R.fraction.smiley_grid_first_and_last_landscape_item_padding_horizontal);
        }

        // DisplayUtils turns the fractions into the pixel values that setPadding takes.
        int itemPadding = DisplayUtils.toScaledPx(itemFraction);
        int firstLastItemPadding = DisplayUtils.toScaledPx(firstLastItemFraction);
        int leftPadding = pos == 0 ? firstLastItemPadding : itemPadding;
        int rightPadding = pos == getItemCount() - 1 ? firstLastItemPadding : itemPadding;

        view.setPadding(leftPadding, 0, rightPadding, 0);
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }

    public void setClickListener(SymbolClickListener listener) {
        this.clickListener = listener;
    }

    class SymbolViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public SymbolViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tab_key);
        }
    }

    public interface SymbolClickListener {
        void onSymbolClick(View view, int pos);
    }
}
