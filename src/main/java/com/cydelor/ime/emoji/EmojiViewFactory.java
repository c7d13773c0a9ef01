/*
 * Creates the views for emoji pages: a grid for one EmoticonPage, sized 3 by 15 or 4 by 8 with
 * spacing from fraction resources, and an empty-state view for the recent category. Its click
 * listener commits the tapped emoji and stores it in EmojiGifStore with its position and time. It
 * then appends the emoji to the input buffer, sets the "update_recent_emoji" flag that
 * EmojiPanelView checks, and reports the tap.
 */
package com.cydelor.ime.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.analytics.ValueActionId;
import com.cydelor.ime.analytics.ValueActionType;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.database.EmojiGifStore;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.LocaleNameProvider;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.widget.EmojiGridView;

public class EmojiViewFactory {
    private static final String TAG = "EmojiGridViewManager";

    /**
     * The shape must match the one EmojiPageManager used to split the page, chosen by the same
     * flag; one spacing value serves both gaps and all four paddings.
     */
    public static View createEmojiPage(EmoticonPage emoticonPage, boolean wideLayout, Context context, boolean isUsedEmoji) {
        int widthScaledPx;
        int rows;
        int columns;
        if (wideLayout) {
            rows = 3;
            columns = 15;
            widthScaledPx = ScreenUtils.widthScaledPx(getFraction(context, R.fraction.emoji_grid_view_spacing_landscape));
        } else {
            rows = 4;
            columns = 8;
            widthScaledPx = ScreenUtils.widthScaledPx(getFraction(context, R.fraction.emoji_grid_view_spacing));
        }
        EmojiGridView emojiGridView = (EmojiGridView) View.inflate(context, R.layout.layout_emoji_grid_view, null);
        float spacing = widthScaledPx;
        emojiGridView.setVerticalSpacing(spacing);
        emojiGridView.setHorizontalSpacing(spacing);
        emojiGridView.setPadding(widthScaledPx, widthScaledPx, widthScaledPx, widthScaledPx);
        emojiGridView.setRowNum(rows);
        emojiGridView.setColumnNum(columns);
        emojiGridView.setPage(emoticonPage);
        emojiGridView.setOnItemClickListener(new EmojiClickListener());
        emojiGridView.setIsUsedEmoji(isUsedEmoji);
        return emojiGridView;
    }

    /**
     * With base and parent base both 1, the raw fraction is returned, so a "2%" resource yields
     * 0.02.
     */
    private static float getFraction(Context context, int i) {
        return context.getResources().getFraction(i, 1, 1);
    }

    public static View createRecentPlaceholder(Context context) {
        View inflateView = EmoticonViewFactory.inflateView(context);
        // Colors follow the dark theme at creation time.
        boolean density = ThemeUtils.isDarkTheme(context);
        inflateView.setBackgroundColor(context.getResources().getColor(density ? R.color.emoji_empty_bg_dark : R.color.emoji_empty_bg_light));
        TextView textView = (TextView) inflateView.findViewById(R.id.tv);
        textView.setText(context.getString(R.string.emoji_recent_empty));
        textView.setTextColor(context.getResources().getColor(density ? R.color.text_on_dark : R.color.text_on_light));
        ImageView imageView = (ImageView) inflateView.findViewById(R.id.image_no_data);
        imageView.setImageTintList(ScreenUtils.getThemeContext().getColorStateList(density ? R.color.emoji_icon_tint_dark : R.color.emoji_icon_tint_light));
        return inflateView;
    }

    private static class EmojiClickListener implements EmojiGridView.OnItemClickListener {

        @Override
        public void onItemClick(EmoticonItem item, int position) {
            try {
                LatinIME instance = LatinIME.getInstance();
                // Taps are ignored when the item, the service or its keyboard controller is
                // missing.
                if (item == null || instance == null || instance.getKeyboardController() == null) {
                    return;
                }

                String emoticonText = item.getText();
                if (!TextUtils.isEmpty(emoticonText)) {
                    instance.getKeyboardController().commitText(emoticonText, 1, false);
                    EmojiGifStore.saveEmojiData(emoticonText, item.position, System.currentTimeMillis());
                    StringBuffer inputBuffer = instance.getKeyboardController().getInputBuffer();
                    AppLog.logNotice(TAG, "EmojiGrid:" + emoticonText.length());
                    int length = inputBuffer.length();
                    // Inserting at the current length appends the emoji after it has been
                    // committed.
                    inputBuffer.insert(length, emoticonText);
                    // Makes EmojiPanelView rebuild the recent page the next time that tab is
                    // reached.
                    SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("update_recent_emoji", Boolean.TRUE);
                    // Falls back to language type 0 when no language is set.
                    int languageType = instance.getKeyboardController().getCurrentLanguage() != null ? instance.getKeyboardController().getCurrentLanguage().getLanguageType() : 0;
                    EventTracker.reportAction("keyboard_emoji", "" + LocaleNameProvider.getInstance().getNameByIndex(languageType), ValueActionType.CLICK, ValueActionId.EMOJI_CLICK);
                }
                AppLog.logNotice(TAG, "EmojiGrid--->onItemClick----->" + item.getText());
            } catch (Exception e) {
                AppLog.logNotice(TAG, "emojiGridViewOnItemClickListener exception----->" + e.getMessage());
            }
        }
    }
}
