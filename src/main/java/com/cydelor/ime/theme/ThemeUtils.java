/*
 * Holds one instance of each style class and reloads them all through init, and decides light or
 * dark from the saved theme preference. In the code shown, only reload and refresh call init, and
 * both do the same thing. Until one of them runs, the styles hold only their field defaults.
 */
package com.cydelor.ime.theme;

import android.content.Context;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.KeyboardHeightUtil;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.SharedPrefsManager;

public class ThemeUtils {
    int themeMode = -1;

    private KeyStyle drawableStyle = new KeyStyle();
    private SwipePopupStyle swipePopupStyle = new SwipePopupStyle();
    private KeyTextStyle keyTextStyle = new KeyTextStyle();
    private CandidateStyle candidateStyle = new CandidateStyle();
    private KeyboardSizeStyle keyboardSizeStyle = new KeyboardSizeStyle();

    /**
     * An unset preference defaults to theme.light. theme.adaptive follows the inverse of the app's
     * night mode, and any other stored string means dark.
     */
    public static boolean isLightTheme(Context context) {
        String themeType = (String) SharedPrefsManager.getInstance(context).getData("select.theme.background", "theme.light");
        if ("theme.adaptive".equals(themeType)) {
            return !BaseApplication.getInstance().isNightMode();
        } else {
            return themeType.equals("theme.light");
        }
    }

    public static boolean isDarkTheme(Context context) {
        return !isLightTheme(context);
    }

    /**
     * isDarkMode and isNightMode are aliases of isDarkTheme and follow the saved preference,
     * consulting the app's night mode only in adaptive mode.
     */
    public static boolean isDarkMode(Context context) {
        return isDarkTheme(context);
    }

    public static boolean isNightMode(Context context) {
        return isDarkTheme(context);
    }

    private void init() {
        // 2 in portrait, 1 in landscape
        themeMode =  ScreenUtils.isPortrait() ? 2 : 1;
        // Window dimensions are refreshed before any style loads, and the styles then load one
        // after another in the order shown.
        KeyboardHeightUtil.refreshWindowDimension();

        drawableStyle.load();

        swipePopupStyle.load();

        keyTextStyle.load();

        candidateStyle.load();

        keyboardSizeStyle.load();
    }

    public KeyboardSizeStyle getKeyboardSizeStyle() {
        return keyboardSizeStyle;
    }

    public KeyboardDrawableStyle getDrawableStyle() {
        return drawableStyle;
    }

    public KeyStyle getKeyStyle() {
        return drawableStyle;
    }

    public KeyTextStyle getKeyTextStyle() {
        return keyTextStyle;
    }

    public SwipePopupStyle getSwipePopupStyle() {
        return swipePopupStyle;
    }

    public void reload() {
        init();
    }

    public void refresh() {
        init();
    }


}
