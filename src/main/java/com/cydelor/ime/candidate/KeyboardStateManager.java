/*
 * Answers questions about the keyboard's current page, language and options for the rest of the
 * input method, as a process-wide singleton. Almost every answer is read live from the
 * KeyboardInputController handed in through setController; nothing is cached except the forced
 * flag. Language checks compare the current language's numeric type, and page checks compare the
 * controller's keyboard type (1, 2 or 3). setController must run before the methods that call the
 * controller without a null check.
 */
package com.cydelor.ime.candidate;

import android.content.Context;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.SharedPrefsManager;

public class KeyboardStateManager {
    /**
     * Created lazily by getInstance; the synchronized getter keeps two threads from each building
     * one.
     */
    private static KeyboardStateManager instance;
    /**
     * Preference key that saveState writes the chosen mode under; nothing in this class reads it
     * back.
     */
    private String numSymbolPrefsName = "num_symbol_preferences";
    private KeyboardInputController controller;
    /**
     * When true, getKeyboardMode reports 3 whatever the controller's IME options say.
     */
    private boolean forced = false;
    private int defaultMode = 3;

    public static synchronized KeyboardStateManager getInstance() {
        if (instance == null) {
            instance = new KeyboardStateManager();
        }
        return instance;
    }

    public void setController(KeyboardInputController controller) {
        this.controller = controller;
    }

    /**
     * Persists the mode int through SharedPrefsManager under numSymbolPrefsName.
     */
    public void saveState(Context context, int mode) {
        SharedPrefsManager.getInstance(context).putData(numSymbolPrefsName, mode);
    }

    /**
     * Keyboard type 1 is the letter page (see isVoiceOnSpace); a missing controller counts as not
     * normal rather than failing.
     */
    public boolean isNormalMode() {
        return controller != null &&
                controller.getCurrentKeyboardType() == 1;
    }

    /**
     * Unlike isNormalMode, this and the next two checks call the controller directly, so they need
     * setController to have run.
     */
    public boolean isMode3() {
        return controller.getCurrentKeyboardType() == 3;
    }

    public boolean isMode2() {
        return controller.getCurrentKeyboardType() == 2;
    }

    public boolean isPredictionEnabled() {
        return controller.hasHeaderWords();
    }

    public LanguageTypeItem getCurrentLanguage() {
        return controller != null ? controller.getCurrentLanguage() : null;
    }

    /**
     * Falls back to 111 when no controller or no language is set, the same default the panels use
     * in show().
     */
    public int getLanguageType2() {
        return getCurrentLanguage() != null ? getCurrentLanguage().getLanguageType() : 111;
    }

    public boolean isLanguage123() {
        return getCurrentLanguage() != null && getCurrentLanguage().getLanguageType() == 123;
    }

    public boolean isLanguage136() {
        return getCurrentLanguage() != null && getCurrentLanguage().getLanguageType() == 136;
    }

    public boolean isLanguage124() {
        return getCurrentLanguage() != null && getCurrentLanguage().getLanguageType() == 124;
    }

    public boolean isLanguage116() {
        return getCurrentLanguage() != null && getCurrentLanguage().getLanguageType() == 116;
    }

    /**
     * Answered from the device locale's text direction via LanguageTypeManager, not from the
     * controller's language.
     */
    public boolean isPad() {
        return LanguageTypeManager.isRightToLeftLocale();
    }

    /**
     * True only on the letter page (type 1) with language type 116 or 124; isModeSwitchEnabled
     * relies on this.
     */
    public boolean isSpecialLanguageMode() {
        return isNormalMode() && (isLanguage116() || isLanguage124());
    }

    /**
     * Same test as isLanguage123.
     */
    public boolean isLanguage123Active() {
        return getCurrentLanguage() != null && getCurrentLanguage().getLanguageType() == 123;
    }

    /**
     * All four must hold: the "number_key" preference (default false) is on, a controller exists,
     * the page is type 1, and the language is neither 116 nor 136. For example, type 1 with
     * language 124 and the preference on gives true; switching to language 136 gives false.
     */
    public boolean shouldUseNumberKey() {
        return (Boolean) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("number_key", false)
                && controller != null
                && controller.getCurrentKeyboardType() == 1
                && !isLanguage116() && !isLanguage136();
    }

    /**
     * Returns 3 while forced is set; otherwise the controller's IME options value, so the
     * controller must be set.
     */
    public int getKeyboardMode() {
        return forced ? 3 : controller.getImeOptions();
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * The 9-key look (number page, or T9 letters): keys drawn with their sub-text style.
     */
    public boolean isSpecialKeyStyle() {
        return isMode2() || (isLanguage116() && isNormalMode());
    }

    /**
     * The pinyin keyboards (116/124) show the -108 keyboard-mode key.
     */
    public boolean isModeSwitchEnabled() {
        return isSpecialLanguageMode();
    }

    /**
     * Space carries voice input (long press) on the letter keyboard.
     */
    public boolean isVoiceOnSpace() {
        return isNormalMode();
    }

    /**
     * Needs the letter page and caps on together; a null controller gives false before either is
     * checked.
     */
    public boolean canUseSymbols() {
        return controller != null && getInstance().isNormalMode() && controller.isCapOn();
    }
}
