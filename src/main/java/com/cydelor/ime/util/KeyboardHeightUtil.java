/*
 * Works out, stores and applies the keyboard's pixel height. A saved positive height from shared
 * preferences is used when one exists; otherwise the height comes from dimension resources, and
 * either way it is clamped to the min and max resources. Both the preference key and the resource
 * name depend on orientation, number-key mode and the current language type. saveHeight writes
 * under the same keys that getSavedHeight reads, and applyWindowHeight and refreshWindowDimension
 * push the result into the application.
 */
package com.cydelor.ime.util;

import android.content.Context;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.candidate.KeyboardInputController;
import com.cydelor.ime.candidate.KeyboardStateManager;

public class KeyboardHeightUtil {
    public static int getKeyboardHeight() {
        int savedHeight = getSavedHeight();
        // A saved value of 0 or less counts as unset and falls back to the normal dimension. The
        // clamp then keeps the result within min..max, and min wins if it exceeds max; for
        // example, a saved 900 with a max of 800 gives 800.
        if (savedHeight <= 0) savedHeight = getHeightDimen(0);
        int maxHeight = getHeightDimen(2);
        int minHeight = getHeightDimen(1);
        if (savedHeight > maxHeight) savedHeight = maxHeight;
        if (savedHeight < minHeight) savedHeight = minHeight;
        return savedHeight;
    }

    public static int getHeightDimen(int type) {
        Context c = ScreenUtils.getThemeContext();
        // Type 1 selects the min resource, type 2 the max, and any other value the normal one.
        if (type < 1 || type > 2) type = 0;
        String level = "normal";
        switch (type) {
            case 1:
                level = "min";
                break;
            case 2:
                level = "max";
                break;
        }

        String name = c.getPackageName();
        int id = 0;
        // When isPortrait() is true the keyboard_heightlLandscape_ names are used, and otherwise
        // the keyboard_height_portrait_ names. In the otherwise branch, Thai in normal mode comes
        // first, then the language-type-116 layout, then number keys.
        if (ScreenUtils.isPortrait()) {
            if (KeyboardStateManager.getInstance().shouldUseNumberKey()) {
                id = c.getResources().getIdentifier("keyboard_heightlLandscape_number_" + level, "dimen", name);
            } else {
                id = c.getResources().getIdentifier("keyboard_heightlLandscape_" + level, "dimen", name);
            }
        } else {
            if (isThaiLanguage() && KeyboardStateManager.getInstance().isNormalMode()) {
                id = c.getResources().getIdentifier("keyboard_height_portrait_thai_" + level, "dimen", name);
            } else if (isChinaNineKeyLayout()) {
                id = c.getResources().getIdentifier("keyboard_height_portrait_china_nine_" + level, "dimen", name);
            } else if (KeyboardStateManager.getInstance().shouldUseNumberKey()) {
                id = c.getResources().getIdentifier("keyboard_height_portrait_number_" + level, "dimen", name);
            } else {
                id = c.getResources().getIdentifier("keyboard_height_portrait_" + level,
                        "dimen", name);
            }
        }
        // getIdentifier returns 0 for a name that does not exist, and the dimension lookup then
        // throws Resources.NotFoundException, so each level must exist for every branch.
        return c.getResources().getDimensionPixelOffset(id);
    }

    public static int getSavedHeight() {
        // The key choice mirrors getHeightDimen, except that the otherwise branch has no separate
        // key for the type-116 layout. The default 0 means nothing was saved, and saveHeight must
        // keep these keys in step.
        if (ScreenUtils.isPortrait()) {
            String numberKeyHeightKey = "keyboard_Landscape_number_height";
            final String heightKey = "keyboard_Landscape_height";
            return (int) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData(
                    KeyboardStateManager.getInstance().shouldUseNumberKey() ? numberKeyHeightKey : heightKey, 0);
        } else {
            String thaiHeightKey = "keyboard_portrait_thai_height";
            final String heightKey = "keyboard_portrait_height";
            final int height = (int) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData(
                    isThaiPortrait() ? thaiHeightKey : KeyboardStateManager.getInstance()
                            .shouldUseNumberKey() ? "key_keyboard_number_height_portrait" : heightKey, 0);
            return height;
        }
    }

    public static boolean isChinaNineKeyLayout() {
        return LatinIME.getInstance() != null && LatinIME.getInstance().getCurrentLanguage() != null
                && LatinIME.getInstance().getCurrentLanguage().getLanguageType() == 116;
    }

    public static boolean isThaiLanguage() {
        return LatinIME.getInstance() != null && LatinIME.getInstance().getCurrentLanguage() != null
                && LatinIME.getInstance().getCurrentLanguage().getLanguageType() == 136;
    }

    public static boolean isThaiPortrait() {
        return isThaiLanguage() && KeyboardStateManager.getInstance().isNormalMode();
    }

    /**
     * Clamps the same way as getKeyboardHeight but saves nothing. If the service and its
     * controller exist, it then reloads the current language.
     */
    public static void applyWindowHeight(int savedHeight) {
        int maxHeight = getHeightDimen(2);
        int minHeight = getHeightDimen(1);
        if (savedHeight > maxHeight) savedHeight = maxHeight;
        if (savedHeight < minHeight) savedHeight = minHeight;
        BaseApplication.getInstance().setKeyboardHeight(savedHeight);
        if (LatinIME.getInstance() != null) {
            KeyboardInputController manager = LatinIME.getInstance().getKeyboardController();
            if (manager != null) manager.reloadLanguage();
        }
    }

    public static void saveHeight(int savedHeight) {
        if (ScreenUtils.isPortrait()) {
            String numberKeyHeightKey = "keyboard_Landscape_number_height";
            final String heightKey = "keyboard_Landscape_height";
            SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData(
                    KeyboardStateManager.getInstance().shouldUseNumberKey() ? numberKeyHeightKey : heightKey, savedHeight);
        } else {
            String thaiHeightKey = "keyboard_portrait_thai_height";
            final String heightKey = "keyboard_portrait_height";
            SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData(
                    isThaiPortrait() ? thaiHeightKey : KeyboardStateManager.getInstance()
                            .shouldUseNumberKey() ? "key_keyboard_number_height_portrait" : heightKey, savedHeight);
        }
    }

    public static void refreshWindowDimension() {
        // Recomputes the height from preferences and sets it on the application, without the
        // language reload that applyWindowHeight does.
        int keyboardHeight = KeyboardHeightUtil.getKeyboardHeight();
        int screenWidth = BaseApplication.getInstance().getScreenWidth();
        AppLog.logNotice("KeyboardSizeUtil",
                ScreenUtils.isPortrait() + "----setWindowDimension(), windowHeight:" + keyboardHeight + ",screenWidth:" + screenWidth);
        BaseApplication.getInstance().setKeyboardHeight(keyboardHeight);
    }
}
