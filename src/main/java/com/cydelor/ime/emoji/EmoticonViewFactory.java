/*
 * Builds the view shown for each panel page: a SymbolGridView for pages with items, or an inflated
 * placeholder when the first page is empty. Every grid gets an ItemClickListener that commits the
 * tapped text to the keyboard, appends it to the input buffer, records it as recent and reports
 * the click. Recording sets the "update_recent_emoticon" preference that EmoticonViewController
 * reads to rebuild the recent page. The showHideButton flag travels from fillViewCache into each
 * grid and listener, and it decides both the column count and whether clicks are recorded.
 */
package com.cydelor.ime.emoji;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.analytics.ValueActionId;
import com.cydelor.ime.analytics.ValueActionType;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.candidate.KeyboardInputController;
import com.cydelor.ime.database.EmojiGifStore;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.ListUtils;
import com.cydelor.ime.util.LocaleNameProvider;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.widget.SymbolGridView;

import java.util.List;

/**
 * 创建Emoticon面板中的每一个PageView
 */

public class EmoticonViewFactory {

    /**
     * Clears the cache and stores one view per page under its list index. Only index 0 goes
     * through createPage, so only the first page shows the empty-state message when it has no
     * rows; a later empty page still becomes a grid.
     */
    public static void fillViewCache(Context context,List<EmoticonPage> emoticonPages, SparseArray<View> viewCache,boolean showHideButton) {
        // Holds the portrait state, and is passed where createGridPage expects isPortrait.
        boolean isLandscapeMode = ScreenUtils.isPortrait();
        int pageCount = emoticonPages.size();
        viewCache.clear();
        for (int i = 0; i < pageCount; i++) {
            EmoticonPage page = emoticonPages.get(i);
            if (i == 0) {
                viewCache.append(i, createPage(context,page, isLandscapeMode,showHideButton));
            } else {
                viewCache.append(i, createGridPage(page, isLandscapeMode,context,showHideButton));
            }
        }

    }

    public static View inflateView(Context context) {
        return View.inflate(context, R.layout.layout_page_none_view, null);
    }
    /**
     * Rows are 3 in portrait and 4 in landscape. Columns are 4 whenever showHideButton is true;
     * otherwise they are 8 in portrait and 6 in landscape.
     */
    public static View createGridPage(EmoticonPage page, boolean isPortrait,
                                      Context context, boolean showHideButton) {
        int rows = 3;
        int cols = 4;
        if(isPortrait){
            rows = 3;
            cols = showHideButton?4:8;
        }else{
            rows = 4;
            cols = showHideButton?4:6;
        }
        boolean isNightMode = ThemeUtils.isNightMode(context);
        SymbolGridView symbolGridView = (SymbolGridView) View.inflate(context, R.layout.layout_symbol_grid_view, null);
        symbolGridView.setTextColor(context.getColor(isNightMode?R.color.symbol_text_color_night:R.color.symbol_text_color_light));
        symbolGridView.setNumColumn(cols);
        symbolGridView.setNumRow(rows);
        symbolGridView.setTypeface(Typeface.DEFAULT);

        symbolGridView.setPage(page);
        symbolGridView.setOnItemClickListener(new ItemClickListener(showHideButton));
        return symbolGridView;
    }

    /**
     * The empty-state view for the first page: the placeholder layout with a message text and an
     * icon, both tinted for day or night.
     */
    private static View createPage(Context context,EmoticonPage page, boolean isPortrait,boolean showHideButton) {
        if(page==null|| ListUtils.isEmpty(page.getRows())){
            View pagerView = EmoticonViewFactory.inflateView(context);
            boolean isNightMode = ThemeUtils.isNightMode(context);
            pagerView.setBackgroundColor(context.getResources().getColor(isNightMode?R.color.emoticon_bg_night_page:R.color.emoticon_bg_day_page));
            TextView textView = pagerView.findViewById(R.id.recent_page_empty_text);
            textView.setText(context.getString(R.string.empty_emoticon_page_title));
            textView.setTextColor(context.getResources().getColor(isNightMode?R.color.symbol_text_color_night:R.color.symbol_text_color_light));
            ImageView emptyIcon = pagerView.findViewById(R.id.iv_sticker_empty_icon);
            emptyIcon.setImageTintList(ScreenUtils.getThemeContext().getColorStateList(isNightMode?R.color.ic_emoticon_tab_icon_st_night:R.color.ic_emoticon_tab_icon_st_light));
            return pagerView;
        }else{
            return createGridPage(page,isPortrait,context,showHideButton);
        }
    }

    private static class ItemClickListener implements SymbolGridView.OnSymbolClickListener {
        private boolean showHideButton;

        ItemClickListener(boolean showHideButton) {
            this.showHideButton = showHideButton;
        }

        /**
         * Skips panels built with showHideButton false and items with empty text. Otherwise it
         * saves the text, position and current time, then sets the flag that makes the controller
         * rebuild the recent page.
         */
        private void recordRecent(EmoticonItem emoticonItem, boolean showHideButton) {
            if (!showHideButton || emoticonItem == null || TextUtils.isEmpty(emoticonItem.getText())) {
                return;
            }
            EmojiGifStore.saveEmotionData(emoticonItem.getText(), emoticonItem.getPosition(), System.currentTimeMillis());
            SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("update_recent_emoticon",true);

        }

        @Override
        public void onSymbolClick(EmoticonItem emoticonItem, int index) {
            LatinIME ime = LatinIME.getInstance();
            if (emoticonItem == null || ime == null || ime.getKeyboardController() == null) {
                return;
            }
            String text = emoticonItem.getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            KeyboardInputController kbController = ime.getKeyboardController();
            kbController.commitText(text,1,false);
            boolean isLock = (Boolean) SharedPrefsManager.getInstance(ime).getData("symbol_lock", false);
            if (!isLock) {
                LatinIME.getInstance().refreshLayout();
            }
            // Appends the same text to the end of the controller's input buffer.
            StringBuffer sb = ime.getKeyboardController().getInputBuffer();
            sb.insert(sb.length(), text);
            recordRecent(emoticonItem, showHideButton);
            // 上报表情点击
            int type = 0;
            if (ime.getKeyboardController() != null && ime.getKeyboardController().getCurrentLanguage() != null) {
                type = ime.getKeyboardController().getCurrentLanguage().getLanguageType();
            }
            EventTracker.reportAction("keyboard_emoticon", ""+LocaleNameProvider.getInstance().getNameByIndex(type), ValueActionType.CLICK, ValueActionId.EMOTICON_CLICK);
        }
    }
}
