/*
 * Caches the drawables, colors and pixel sizes used to paint the keyboard, all resolved from
 * ScreenUtils.getThemeContext(). load() reads the saved theme once and picks light or dark
 * variants for the backgrounds, several key icons and most colors, while the other icons and all
 * sizes are the same in both themes. Getters return the cached objects, so callers share the same
 * Drawable instances until the next load. getEmojiIcon is the exception and loads its drawable
 * again on each call. Before load, drawable getters return null and numeric getters return 0.
 */
package com.cydelor.ime.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.device.BoardUtils;

public class KeyboardDrawableStyle {
    private Drawable keyboardBackground;
    private int dividerHeight;
    private int candidatePadding;
    private int textColor;
    private int hintColor;
    private int keyTextColor;
    private int keyIconWidth;
    private int keyIconHeight;
    private int padY;
    private int keyPressedColor;
    private int popupMarginX;
    private int tabHeight;
    private int shortcutHeight;
    private int shortcutWidth;
    private int emojiPadding;
    private int candidateHeight;
    private int hintSize;
    private int offsetX;
    private int accentColor;
    private Drawable keyBackground;
    private Drawable deleteBackground;
    private Drawable emojiIcon;
    /**
     * Holds a resource id rather than a Drawable.
     */
    private int themeIconId;
    private Drawable enterIcon, searchIcon, globeIcon;
    private Drawable shiftIcon;
    private Drawable micIcon;
    private int popupMarginY;
    private int spacingHeight;
    private Drawable hideIcon;
    private Drawable tabIcon;
    private Drawable shortcutIcon;
    private Drawable voiceIcon;
    private Drawable settingsIcon;
    private Drawable clipIcon;
    private Drawable numberIcon;
    private Drawable symbolIcon;
    private Drawable undoIcon;
    /**
     * Holds the back-space drawable, which is exposed through getBackIcon rather than under a
     * space-key name.
     */
    private Drawable spaceIcon;
    private int iconColor;
    private Drawable candidateIcon;
    private Drawable voiceOnIcon, voiceOffIcon;

    public Drawable getShortcutIcon() {
        return shortcutIcon;
    }

    public Drawable getHideIcon() {
        return hideIcon;
    }

    public int getIconColor() {
        return iconColor;
    }

    public Drawable getTabIcon() {
        return tabIcon;
    }

    public Drawable getUndoIcon() {
        return undoIcon;
    }

    public Drawable getGlobeIcon() {
        return globeIcon;
    }

    public Drawable getKeyBackground() {
        return keyBackground;
    }

    public int getHintColor() {
        return hintColor;
    }

    public Drawable getVoiceIcon() {
        return voiceIcon;
    }

    public Drawable getSettingsIcon() {
        return settingsIcon;
    }

    /**
     * Must run before the getters return anything useful. Calling it again replaces every field
     * with newly loaded objects, so Drawable references that callers already hold are no longer
     * the ones returned.
     */
    public void load() {
        Context context = ScreenUtils.getThemeContext();
        // Runs before getResources and every lookup below, so whatever it changes on the theme
        // context applies to all values read in this method.
        DisplayUtils.adaptDensity(context, BaseApplication.getInstance());
        Resources resources = context.getResources();
        // Read once, so every light/dark choice in this load uses the same answer even if the
        // saved preference changes midway.
        boolean flag = ThemeUtils.isLightTheme(context);
        // Each ternary picks the light resource when flag is true and the dark one otherwise.
        keyboardBackground = context.getDrawable(flag ? R.drawable.cus_bg_key_board_light : R.drawable.cus_bg_key_board_dark);
        keyBackground = context.getDrawable(flag ? R.drawable.cus_bg_key_light : R.drawable.cus_bg_key_dark);
        deleteBackground = context.getDrawable(flag ? R.drawable.cus_bg_delete_light : R.drawable.cus_bg_delete_dark);
        // Default emoji icon; getEmojiIcon replaces this field on every call.
        emojiIcon = context.getDrawable(R.drawable.cus_ic_emoji_more);
        themeIconId = R.drawable.cus_ic_more_theme;
        enterIcon = context.getDrawable(flag ? R.drawable.cus_ic_key_enter_light : R.drawable.cus_ic_key_enter_dark);
        searchIcon = context.getDrawable(flag ? R.drawable.cus_ic_key_search_light : R.drawable.cus_ic_key_search_dark);
        shiftIcon = context.getDrawable(flag ? R.drawable.cus_ic_key_shift_light : R.drawable.cus_ic_key_shift_dark);
        voiceIcon = context.getDrawable(flag ? R.drawable.cus_ic_key_voice_light : R.drawable.cus_ic_key_voice_dark);
        settingsIcon = context.getDrawable(flag ? R.drawable.cus_ic_more_settings_light : R.drawable.cus_ic_more_settings_dark);

        globeIcon = context.getDrawable(flag ? R.drawable.cus_ic_key_globe_light : R.drawable.cus_ic_key_globe_dark);
        clipIcon = context.getDrawable(flag ? R.drawable.cus_ic_clipboard_light : R.drawable.cus_ic_clipboard_dark);
        // The mic, number and symbol icons have a single variant for both themes.
        micIcon = context.getDrawable(R.drawable.cus_ic_more_mic);
        numberIcon = context.getDrawable(R.drawable.cus_ic_number_key);
        symbolIcon = context.getDrawable(R.drawable.cus_ic_symbol_key);
        // In dark theme, hintColor uses color_hint_dark, the same id SwipePopupStyle uses for its
        // font color.
        textColor = context.getColor(flag ? R.color.color_key_text_light : R.color.color_key_text_dark);
        hintColor = context.getColor(flag ? R.color.color_hint_text_light : R.color.color_hint_dark);
        // Key text and pressed colors use the same ids, so they are equal, and in light theme both
        // also match textColor.
        keyTextColor = context.getColor(flag ? R.color.color_key_text_light : R.color.color_wheel_blue_button_night);
        keyPressedColor = context.getColor(flag ? R.color.color_key_text_light : R.color.color_wheel_blue_button_night);
        accentColor = context.getColor(R.color.color_accent_yellow);
        // The accent and icon colors ignore the theme.
        iconColor = context.getColor(R.color.color_wheel_blue_button_night);
        popupMarginX = resources.getDimensionPixelOffset(R.dimen.layout_keyboard_popup_margin_x);
        // Reads the same X-margin dimension as the line above, so both popup margins are equal.
        popupMarginY = resources.getDimensionPixelOffset(R.dimen.layout_keyboard_popup_margin_x);
        keyIconWidth = resources.getDimensionPixelOffset(R.dimen.key_icon_width);
        keyIconHeight = resources.getDimensionPixelOffset(R.dimen.key_icon_height);
        offsetX = resources.getDimensionPixelOffset(R.dimen.offset_x);
        padY = resources.getDimensionPixelOffset(R.dimen.padY);
        emojiPadding = resources.getDimensionPixelOffset(R.dimen.layout_emoji_emoji_padding);
        spacingHeight = resources.getDimensionPixelOffset(R.dimen.standard_spacing_height);
        tabHeight = resources.getDimensionPixelOffset(R.dimen.tab_height);
        // From here getDimensionPixelSize is used, which rounds and keeps nonzero values at one
        // pixel or more, whereas the offsets above truncate.
        shortcutWidth = resources.getDimensionPixelSize(R.dimen.shortcut_width);
        hintSize = resources.getDimensionPixelSize(R.dimen.hint_text_size);
        // shortcutHeight comes from the emoji height dimension rather than a shortcut-specific
        // one.
        shortcutHeight = resources.getDimensionPixelSize(R.dimen.layout_emoji_emoji_height);
        dividerHeight = resources.getDimensionPixelSize(R.dimen.divider_height);
        candidateHeight = resources.getDimensionPixelSize(R.dimen.candidate_height);
        candidatePadding = resources.getDimensionPixelSize(R.dimen.padding_12_dp);

        // These icons, like the voice on/off pair below, have one variant shared by both themes.
        spaceIcon = context.getDrawable(R.drawable.cus_ic_back_space);
        undoIcon = context.getDrawable(R.drawable.cus_ic_undo);
        hideIcon = context.getDrawable(R.drawable.cus_ic_keyboard_hide);
        tabIcon = context.getDrawable(R.drawable.cus_ic_tab_key);

        shortcutIcon = context.getDrawable(R.drawable.cus_ic_back_icon);

        candidateIcon = context.getDrawable(R.drawable.cus_ic_arrow_down);

        voiceOffIcon = context.getDrawable(R.drawable.cus_ic_voice_off);
        voiceOnIcon = context.getDrawable(R.drawable.cus_ic_voice_on);
    }

    public int getCandidatePadding() {
        return candidatePadding;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public Drawable getKeyboardBackground() {
        return keyboardBackground;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getPopupMarginX() {
        return popupMarginX;
    }

    public Drawable getEnterIcon() {
        return enterIcon;
    }

    public Drawable getSearchIcon() {
        return searchIcon;
    }

    public int getSpacingHeight() {
        return spacingHeight;
    }

    public Drawable getCandidateIcon() {
        return candidateIcon;
    }

    // Chooses the emoji key icon variant depending on the device board and app state
    public Drawable getEmojiIcon() {
        Context context = ScreenUtils.getThemeContext();
        BaseApplication app = BaseApplication.getInstance();
        int launchCount = app.getLaunchCount();
        // A launch count of 0 or 1 enables the dot variant; the notification variant ignores the
        // count.
        boolean isHasTipCount = launchCount == 1 || launchCount == 0;
        // The first matching branch wins: on a board that passes the first check while the app is
        // in the foreground, the notification icon shows whatever the launch count. For example,
        // launch count 2 on a board that passes only the second check gives the plain icon.
        if (BoardUtils.isTnyOrWisOrLyaBoard() && app.isForeground()) {
            emojiIcon = context.getDrawable(R.drawable.cus_ic_emoji_more_notif);
        } else if (BoardUtils.isPctOrVnaBoard() && app.isForeground() && isHasTipCount) {
            emojiIcon = context.getDrawable(R.drawable.cus_ic_emoji_more_dot);
        } else {
            // Each call loads the drawable again and overwrites the field that load set.
            emojiIcon = context.getDrawable(R.drawable.cus_ic_emoji_more);
        }
        return emojiIcon;
    }

    public int getKeyPressedColor() {
        return keyPressedColor;
    }

    public Drawable getBackIcon() {
        return spaceIcon;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public Drawable getDeleteBackground() {
        return deleteBackground;
    }

    public int getKeyIconHeight() {
        return keyIconHeight;
    }

    public int getKeyIconWidth() {
        return keyIconWidth;
    }

    public int getPadY() {
        return padY;
    }

    public int getKeyTextColor() {
        return keyTextColor;
    }

    public int getCandidateHeight() {
        return candidateHeight;
    }

    public int getTabHeight() {
        return tabHeight;
    }

    public int getShortcutHeight() {
        return shortcutHeight;
    }

    public int getEmojiPadding() {
        return emojiPadding;
    }

    public Drawable getShiftIcon() {
        return shiftIcon;
    }

    public Drawable getMicIcon() {
        return micIcon;
    }

    public Drawable getClipIcon() {
        return clipIcon;
    }

    public int getShortcutWidth() {
        return shortcutWidth;
    }
}
