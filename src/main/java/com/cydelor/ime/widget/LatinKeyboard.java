/*
 * Builds a soft keyboard from an XML layout and styles each key's font, text size, colour,
 * background and sometimes its icon or label. The styling draws on the theme, the global keyboard
 * state and the device board. The constructor records the shift, delete, space, action and mode
 * keys by their first code. applyKeyStyle, which updateAllKeys runs for each LatinKey, either uses
 * applyStyle or tries applyPrimaryStyle, then applySecondaryStyle (which hands on to
 * applyTertiaryStyle), then applyFallbackStyle, stopping at the first that handles the code. Shift
 * state is kept in step with the shift key's icon and locked flag, and in landscape createKey
 * rescales key heights.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.SoftKeyType;
import com.cydelor.ime.candidate.KeyboardStateManager;
import com.cydelor.ime.manager.FontManager;
import com.cydelor.ime.theme.KeyStyle;
import com.cydelor.ime.theme.KeyTextStyle;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.KeyboardHeightUtil;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.util.device.BoardUtils;

import java.util.List;

public class LatinKeyboard extends BaseKeyboard {

    /**
     * Only bit 30 and the low byte of a mode survive this mask. For example 0x105 & mask = 0x05,
     * which matches IME_ACTION_NEXT (5). A mode with bit 30 set never equals any of the small case values
     * below.
     */
    static final int KEYCODE_MASK = 0x400000FF;
    /**
     * The resources, theme manager and font manager are fetched once in the constructor, before
     * loadKeys, which needs styles to read icons.
     */
    private Resources resources;
    private Context context;
    private ThemeUtils styles;
    private FontManager fonts;
    /**
     * These references are filled by initKey and assignKeyIcon from each key's first code: -1
     * shift, -4 action, ' ' space, -5 delete and -6 mode. A reference stays null when the layout
     * has no key with that code, and when several keys share a code the last one in list order is
     * kept.
     */
    private Key shiftKey;
    private Key actionKey;
    private Key spaceKey;
    private Key modeKey;
    private Key deleteKey;

    /**
     * Starts OFF. setShifted moves it between OFF and ON, setShiftState moves it between OFF and
     * LOCKED, and isShifted and isShiftLocked read it only when a shift key exists.
     */
    private ShiftStatus shiftStatus = ShiftStatus.OFF;
    private AltStatus altStatus = AltStatus.OFF;

    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        this.context = context;
        fonts = BaseApplication.getInstance().getFontManager();
        resources = context.getResources();
        styles = BaseApplication.getInstance().getThemeManager();
        // Must run after styles is assigned, because assignKeyIcon reads theme icons through it;
        // it works on whatever key list the base keyboard built from the layout.
        loadKeys();
    }

    /**
     * Skips keys without codes, so codes[0] here and in assignKeyIcon cannot fail.
     */
    private void initKey(Key key, int i) {
        if (!hasKeyCodes(key))
            return;
        // Codes -6 and -4 are only recorded; assignKeyIcon matches neither, so their icons stay as
        // parsed from the layout.
        switch (key.codes[0]) {
            case -6:
                modeKey = key;
                break;
            case -4:
                actionKey = key;
                break;
        }
        assignKeyIcon(key);
    }

    /**
     * Gives the shift, delete and -105 keys their theme icons. The space key is only recorded
     * here, and its icon is left as parsed.
     */
    private void assignKeyIcon(Key key) {
        switch (key.codes[0]) {
            case -1:
                shiftKey = key;
                key.icon = styles.getKeyStyle().getShiftIcon();
                break;
            case -5:
                deleteKey = key;
                key.icon = styles.getKeyStyle().getDeleteIcon();
                break;
            case -105:
                key.icon = styles.getKeyStyle().getSwitchKeyIcon();
                break;
            case ' ':
                spaceKey = key;
                break;
        }
    }

    /**
     * Guards every codes[0] read: it returns false for a null key, a null code array or an empty
     * one.
     */
    private boolean hasKeyCodes(Key key) {
        if (key == null || key.codes == null || key.codes.length <= 0)
            return false;
        else
            return true;
    }

    /**
     * Clears the pressed flag; updateAllKeys calls it after restyling, so no key is left drawn as
     * pressed.
     */
    private void releaseKey(LatinKey pkey) {
        if (pkey != null) {
            pkey.pressed = false;
        }
    }

    /**
     * Same check as hasKeyCodes, typed for LatinKey; applyKeyStyle uses it before reading
     * codes[0].
     */
    private boolean hasKeyCodes2(LatinKey pkey) {
        if (pkey == null || pkey.codes == null || pkey.codes.length <= 0)
            return false;
        else
            return true;
    }

    /**
     * Used for code -8. Both branches end on the function key background; outside isMode2 the only
     * difference is that applyDefaultBg also logs the rotation.
     */
    private void applyDeleteStyle(LatinKey key,
                                  SoftKeyType softKeyType, KeyStyle style) {
        softKeyType.mKeyFont = fonts.getTypeface(4);
        softKeyType.mKeyFontSize = style.getSmallTextSize();
        softKeyType.mKeyFontColor = style.getKeyTextColor();
        if (!KeyboardStateManager.getInstance().isMode2()) {
            applyDefaultBg(softKeyType, style);
        } else {
            softKeyType.mKeyBg = style.getFunctionKeyBackground();
        }
    }

    /**
     * Turns the -301 key into a text key. The icon is dropped, and the label becomes the IDS_ABC
     * string in special-language mode or IDS_123 otherwise. Both are drawn in typeface 4 at the
     * mode-label size.
     */
    private void applyLabelStyle(LatinKey key, SoftKeyType softKeyType, KeyStyle style) {
        if (KeyboardStateManager.getInstance().isSpecialLanguageMode()) {
            key.icon = null;
            key.label = resources.getString(R.string.IDS_ABC);
            softKeyType.mKeyFont = fonts.getTypeface(4);
        } else {
            key.icon = null;
            key.label = resources.getString(R.string.IDS_123);
            softKeyType.mKeyFont = fonts.getTypeface(4);
        }
        softKeyType.mKeyFontSize = style.getModeLabelTextSize();
        softKeyType.mKeyFontColor = style.getKeyTextColor();
        if (!KeyboardStateManager.getInstance().isMode2()) {
            applyDefaultBg(softKeyType, style);
        } else {
            softKeyType.mKeyBg = style.getFunctionKeyBackground();
        }
    }

    /**
     * Always yields the theme's function key background; the rotation is only logged.
     */
    private void applyDefaultBg(SoftKeyType softKeyType, KeyStyle style) {
        AppLog.logInfo("LatinKeyboard", "left rotation = "
                + BaseApplication.getInstance().getRotation());
        softKeyType.mKeyBg = style.getFunctionKeyBackground();
    }

    /**
     * Chooses a board-specific long-key mask drawable when key masking is enabled. On the first
     * board group this holds in any rotation; on the second, only when the rotation is 0 or 1.
     * Every other case, including a second-group board at another rotation, falls back to the
     * function key background. Used for the -105, -5 and action keys.
     */
    private void applyShiftBg(SoftKeyType softKeyType, KeyStyle style) {
        int rotation = BaseApplication.getInstance().getRotation();
        AppLog.logInfo("LatinKeyboard", "left rotation = "
                + rotation);
        if (BoardUtils.isTnyOrWisOrLyaBoard() && BaseApplication.getInstance().isKeyMaskEnabled()) {
            softKeyType.mKeyBg = resources
                    .getDrawable(R.drawable.keyboard_func_long_key_mask);
        } else if (BoardUtils.isPctOrVnaBoard()
                && BaseApplication.getInstance().isKeyMaskEnabled()
                && (rotation == 1 || rotation == 0)) {
            softKeyType.mKeyBg = resources
                    .getDrawable(R.drawable.keyboard_func_width_height_long_key_mask);
        } else {
            softKeyType.mKeyBg = style.getFunctionKeyBackground();
        }
    }

    /**
     * Only the typeface is always set. Size, colour and background change only when isLanguage116;
     * otherwise they keep whatever applyKeyStyle or an earlier pass left on the reused
     * SoftKeyType.
     */
    private void applyTextKeyStyle(LatinKey key, SoftKeyType softKeyType, KeyStyle style, KeyTextStyle textStyle) {
        softKeyType.mKeyFont = fonts.getTypeface(4);
        if (KeyboardStateManager.getInstance().isLanguage116()) {
            softKeyType.mKeyFontSize = textStyle.getLanguageKeyTextSize();
            softKeyType.mKeyFontColor = style.getKeyTextColor();
            softKeyType.mKeyBg = style.getKeyBackground();
        }
    }

    /**
     * Reached from applyFallbackStyle when language type 2 is 138 in normal mode. Order matters:
     * the canUseSymbols background is set first, and the label checks below then override it. As a
     * result, the three listed labels always get the function background and the two listed
     * letters always get the plain key background.
     */
    private void applyIndicKeyStyle(LatinKey key, SoftKeyType softKeyType, KeyStyle style) {
        softKeyType.mKeyFontSize = style.getIndicTextSize();
        if (KeyboardStateManager.getInstance().canUseSymbols()) {
            softKeyType.mKeyBg = style.getFunctionKeyBackground();
        }
        // A null label leaves only the canUseSymbols choice. Labels are compared through toString,
        // so any CharSequence label works.
        if (key.label != null) {
            if (key.label.toString().equals("ज्ञ")
                    || key.label.toString().equals("क्ष")
                    || key.label.toString().equals("श्र")) {
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
            } else if (key.label.toString().equals("ङ")
                    || key.label.toString().equals("ञ")) {
                softKeyType.mKeyBg = style.getKeyBackground();
            }
        }
    }

    /**
     * Writes through key.softKeyType rather than a parameter. When called from applyKeyStyle this
     * is the same object, because the key's field is assigned before dispatch.
     */
    private void applyHintBg(KeyStyle style, LatinKey key) {
        key.softKeyType.mKeyBg = style.getKeyBackground();
    }

    /**
     * Handles every code that the primary, secondary and tertiary tables leave. Text size comes
     * from the first matching state in this order: isMode2, then normal mode with language 123,
     * then normal mode with language type 138, and otherwise the key text size.
     */
    private void applyFallbackStyle(LatinKey key, SoftKeyType softKeyType, KeyStyle style) {
        softKeyType.mKeyFont = fonts.getTypeface(0);
        softKeyType.mKeyFontColor = style.getKeyTextColor();
        softKeyType.mKeyBg = style.getKeyBackground();
        if (KeyboardStateManager.getInstance().isMode2()) {
            softKeyType.mKeyFontSize = style.getSmallTextSize();
        } else if (KeyboardStateManager.getInstance().isNormalMode()
                && KeyboardStateManager.getInstance().isLanguage123()) {
            softKeyType.mKeyFontSize = style.getSecondaryTextSize();
        } else if (KeyboardStateManager.getInstance().isNormalMode()
                && KeyboardStateManager.getInstance().getLanguageType2() == 138) {
            applyIndicKeyStyle(key, softKeyType, style);
        } else {
            softKeyType.mKeyFontSize = style.getKeyTextSize();
        }
        // Runs last, so it wins over any size set above, including the indic size. For example, a
        // '.' key in normal mode with language type 138 ends with the punctuation size. Both ASCII
        // and full-width commas and full stops count.
        if (key.codes[0] == ',' ||
                key.codes[0] == '.' ||
                key.codes[0] == '，' ||
                key.codes[0] == '。') {
            softKeyType.mKeyFontSize = style.getPunctuationTextSize();
        }
    }

    /**
     * Used for code -4 on the table path. In special-language mode the size depends on the editor
     * action: a keyboard mode of 0x105 masks to 5, IME_ACTION_NEXT, and gets the action size,
     * while 0x106 masks to 6 and gets the medium size. Outside that mode the function size is
     * used.
     */
    private void applyActionKeyStyle(LatinKey key, SoftKeyType softKeyType, KeyStyle style) {
        softKeyType.mKeyFontColor = style.getActionTextColor();
        applyShiftBg(softKeyType, style);
        if (KeyboardStateManager.getInstance().isSpecialLanguageMode()) {
            if ((KeyboardStateManager.getInstance().getKeyboardMode() & KEYCODE_MASK)
                    == EditorInfo.IME_ACTION_NEXT) {
                softKeyType.mKeyFontSize = style.getActionTextSize();
            } else {
                softKeyType.mKeyFontSize = style.getMediumTextSize();
            }
            softKeyType.mKeyFont = fonts.getTypeface(4);
        } else {
            softKeyType.mKeyFontSize = style.getFunctionTextSize();
            softKeyType.mKeyFont = fonts.getTypeface(4);
        }
    }

    /**
     * For code -110. With prediction enabled only the background changes, to the action key
     * background, and font, size and colour keep their earlier values; otherwise the full
     * function-key look is set.
     */
    private void applyLockStyle(LatinKey key, SoftKeyType softKeyType, KeyStyle style) {
        if (KeyboardStateManager.getInstance().isPredictionEnabled()) {
            softKeyType.mKeyBg = style.getActionKeyBackground();
        } else {
            softKeyType.mKeyFontSize = style.getModeLabelTextSize();
            softKeyType.mKeyFontColor = style.getFunctionTextColor();
            softKeyType.mKeyBg = style.getFunctionKeyBackground();
            softKeyType.mKeyFont = fonts.getTypeface(0);
        }
    }

    /**
     * First table on the non-applyStyle path. Returning true makes applyKeyStyle stop; false means
     * applySecondaryStyle is tried next. Grouped cases share one body by falling through.
     */
    private boolean applyPrimaryStyle(int usedKeyCode, SoftKeyType softKeyType, KeyStyle style, KeyTextStyle textStyle, LatinKey key) {
        switch (usedKeyCode) {
            case -303:
            case -118:
            case -108:
                softKeyType.mKeyFontSize = style.getFunctionTextSize();
                softKeyType.mKeyFontColor = style.getFunctionTextColor();
                softKeyType.mKeyFont = fonts.getTypeface(4);
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                return true;
            case -302:
            case -134:
                softKeyType.mKeyFontSize = style.getActionTextSize();
                softKeyType.mKeyFontColor = style.getActionTextColor();
                softKeyType.mKeyFont = fonts.getTypeface(4);
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                return true;
            case -120:
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                return true;
            case -105:
            case -5:
                applyShiftBg(softKeyType, style);
                return true;
            case -1:
                softKeyType.mKeyFontSize = style.getFunctionTextSize();
                softKeyType.mKeyFontColor = style.getFunctionTextColor();
                softKeyType.mKeyFont = fonts.getTypeface(0);
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                return true;
            case '%':
                softKeyType.mKeyFontSize = textStyle.getPercentKeyTextSize();
                softKeyType.mKeyFontColor = textStyle.getPercentKeyTextColor();
                // A '%' key whose mode is 1 gets the function background through applyDefaultBg;
                // any other mode gets the plain key background.
                if (key.mode == 1) {
                    applyDefaultBg(softKeyType, style);
                } else {
                    softKeyType.mKeyBg = style.getKeyBackground();
                }
                softKeyType.mKeyFont = fonts.getTypeface(0);
                return true;
            case -131:
            case -129:
            case -128:
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                return true;
            case -130:
                applyHintBg(style, key);
                return true;
            case -114:
                // Besides the background, -114 gets a lock or default symbol icon chosen from the
                // stored preferences.
                applySymbolIcon(key, softKeyType, style);
                return true;
            case -113:
            case -112:
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true for the codes in its own switch. Any other code is passed to
     * applyTertiaryStyle, and its result is returned.
     */
    private boolean applySecondaryStyle(int usedKeyCode, SoftKeyType softKeyType, KeyStyle style, KeyTextStyle textStyle, LatinKey key) {
        switch (usedKeyCode) {
            case -127:
                softKeyType.mKeyFontSize = style.getFunctionTextSize();
                softKeyType.mKeyFontColor = style.getFunctionTextColor();
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                softKeyType.mKeyFont = fonts.getTypeface(0);
                break;
            case -125:
            case 1:
                softKeyType.mKeyFontSize = style.getMediumTextSize();
                softKeyType.mKeyFontColor = style.getFunctionTextColor();
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                softKeyType.mKeyFont = fonts.getTypeface(4);
                break;
            case -110:
                applyLockStyle(key, softKeyType, style);
                break;
            case -108:
                applyTextKeyStyle(key, softKeyType, style, textStyle);
                break;
            case -122:
                softKeyType.mKeyFontSize = style.getWideTextSize();
                softKeyType.mKeyFontColor = style.getFunctionTextColor();
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                softKeyType.mKeyFont = fonts.getTypeface(4);
                break;
            case -121:
                applyFunctionStyle(key, softKeyType, style);
                break;
            case -119:
                softKeyType.mKeyFontSize = style.getFunctionTextSize();
                softKeyType.mKeyFontColor = style.getFunctionTextColor();
                applyDefaultBg(softKeyType, style);
                softKeyType.mKeyFont = fonts.getTypeface(0);
                break;
            case -118:
                softKeyType.mKeyFontSize = style.getFunctionTextSize();
                softKeyType.mKeyFontColor = style.getFunctionTextColor();
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                softKeyType.mKeyFont = fonts.getTypeface(4);
                break;
            // Code 0 is styled like a label key, but on the plain key background rather than the
            // function background.
            case 0:
                applyEnterStyle(key, softKeyType, style);
                break;
            default:
                return applyTertiaryStyle(usedKeyCode, softKeyType, style, textStyle, key);
        }
        return true;
    }

    /**
     * Last table before the fallback. A false return travels back through applySecondaryStyle to
     * applyKeyStyle, which then calls applyFallbackStyle.
     */
    private boolean applyTertiaryStyle(int usedKeyCode, SoftKeyType softKeyType, KeyStyle style, KeyTextStyle textStyle, LatinKey key) {
        switch (usedKeyCode) {
            case -301:
                applyLabelStyle(key, softKeyType, style);
                break;
            case -305:
                applyIconlessStyle(key, softKeyType, style);
                break;
            case -132:
                softKeyType.mKeyFontSize = style.getLabelTextSize();
                softKeyType.mKeyFontColor = style.getFunctionTextColor();
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                break;
            case -126:
                softKeyType.mKeyFontSize = textStyle.getLabelKeyTextSize();
                softKeyType.mKeyFontColor = textStyle.getLabelKeyTextColor();
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                softKeyType.mKeyFont = fonts.getTypeface(0);
                break;
            case -8:
                applyDeleteStyle(key, softKeyType, style);
                break;
            case -4:
                applyActionKeyStyle(key, softKeyType, style);
                break;
            case ' ':
                applySpaceStyle(key, softKeyType, style);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Reads the boolean "symbol_lock" preference, false when absent, to choose the lock or default
     * icon, and uses the light-theme check to pick between the two drawable variants of each. The
     * cast expects the stored value to be a Boolean.
     */
    private void applySymbolIcon(LatinKey key, SoftKeyType softKeyType, KeyStyle style) {
        boolean symbolLock = (Boolean) SharedPrefsManager.getInstance(context).getData("symbol_lock", false);
        boolean isPortraitDensity = ThemeUtils.isLightTheme(context);
        if (symbolLock) {
            key.icon = resources.getDrawable(isPortraitDensity ? R.drawable.keyboard_symbol_key_icon_lock_m : R.drawable.keyboard_symbol_key_icon_lock_m_d);
        } else {
            key.icon = resources.getDrawable(isPortraitDensity ? R.drawable.keyboard_symbol_key_icon_default_m : R.drawable.keyboard_symbol_key_icon_default_m_d);
        }
        applyDefaultBg(softKeyType, style);
    }

    /**
     * For -305: drops any icon, so the key is drawn from its label in typeface 4 at the mode-label
     * size.
     */
    private void applyIconlessStyle(LatinKey key, SoftKeyType softKeyType, KeyStyle style) {
        key.icon = null;
        softKeyType.mKeyFont = fonts.getTypeface(4);
        softKeyType.mKeyFontSize = style.getModeLabelTextSize();
        softKeyType.mKeyFontColor = style.getKeyTextColor();
        applyDefaultBg(softKeyType, style);
    }

    /**
     * Single table used when isMode2, or when isLanguage116 in normal mode. It first overwrites
     * the size that applyKeyStyle set with a screen-dependent base, then styles by code; cases
     * that set no size keep that base.
     */
    private void applyStyle(int usedKeyCode, SoftKeyType softKeyType, KeyStyle style, LatinKey key) {
        // base font size depends on the screen layout
        if (ScreenUtils.isLandscape()) {
            softKeyType.mKeyFontSize = styles.getKeyTextStyle().getScaledKeyTextSize();
        } else {
            softKeyType.mKeyFontSize = style.getSmallTextSize();
        }
        switch (usedKeyCode) {
            case -302:
            case -134:
                softKeyType.mKeyFontColor = style.getActionTextColor(); // then the function background below
            case -105:
            case -119:
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                break;
            case -132:
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                softKeyType.mKeyFontSize = style.getSmallTextSize();
                softKeyType.mKeyFontColor = style.getKeyTextColor();
                break;
            case -125:
                softKeyType.mKeyFontSize = style.getMediumTextSize();
                softKeyType.mKeyFontColor = style.getFunctionTextColor();
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                softKeyType.mKeyFont = fonts.getTypeface(4);
                break;
            case -8:
                applyDeleteStyle(key, softKeyType, style);
                break;
            case ' ':
                applySpaceStyle(key, softKeyType, style);
                break;
            case '%':
                softKeyType.mKeyFontSize = style.getKeyTextSize();
                softKeyType.mKeyFontColor = style.getKeyTextColor();
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                softKeyType.mKeyFont = fonts.getTypeface(0);
                break;
            case -118:
                softKeyType.mKeyFontSize = style.getFunctionTextSize();
                softKeyType.mKeyFontColor = style.getFunctionTextColor();
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                softKeyType.mKeyFont = fonts.getTypeface(4);
                break;
            case -4:
                softKeyType.mKeyFontSize = style.getActionTextSize();
                softKeyType.mKeyFontColor = style.getActionTextColor();
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                break;
            case -5:
                softKeyType.mKeyBg = style.getFunctionKeyBackground();
                softKeyType.mKeyFontSize = style.getSmallTextSize();
                softKeyType.mKeyFontColor = style.getKeyTextColor();
                break;
            default:
                // In mode 2 the default case keeps the base size from the top of this method. When
                // this path is reached through language 116 in normal mode instead, the compact
                // size replaces it.
                if (!KeyboardStateManager.getInstance().isMode2()) {
                    softKeyType.mKeyFontSize = style.getCompactTextSize();
                }
                softKeyType.mKeyFontColor = style.getKeyTextColor();
                softKeyType.mKeyFont = fonts.getTypeface(3);
                softKeyType.mKeyBg = style.getKeyBackground();
                break;
        }
    }

    /**
     * The space icon is set only in special-language mode. Otherwise the icon stays as it was,
     * which may be one set earlier by setSpaceIcon or by a previous pass.
     */
    private void applySpaceStyle(LatinKey key, SoftKeyType softKeyType, KeyStyle style) {
        softKeyType.mKeyFontColor = style.getKeyTextColor();
        softKeyType.mKeyBg = style.getKeyBackground();
        if ((KeyboardStateManager.getInstance().isSpecialLanguageMode())) {
            key.icon = styles.getKeyStyle().getSpaceIcon();
        }
        softKeyType.mKeyFont = fonts.getTypeface(4);
    }

    /**
     * Outside special-language mode the typeface stays as the caller left it; from applyKeyStyle
     * that is typeface 0.
     */
    private void applyEnterStyle(LatinKey key, SoftKeyType softKeyType, KeyStyle style) {
        softKeyType.mKeyFontSize = style.getLabelTextSize();
        softKeyType.mKeyFontColor = style.getFunctionTextColor();
        softKeyType.mKeyBg = style.getKeyBackground();
        if ((KeyboardStateManager.getInstance().isSpecialLanguageMode())) {
            softKeyType.mKeyFont = fonts.getTypeface(0);
        }
    }

    /**
     * For -121: isMode3 picks the wide size with typeface 4, and any other state picks the
     * function size with typeface 0.
     */
    private void applyFunctionStyle(LatinKey key, SoftKeyType softKeyType, KeyStyle style) {
        softKeyType.mKeyFontColor = style.getFunctionTextColor();
        softKeyType.mKeyBg = style.getFunctionKeyBackground();
        if (KeyboardStateManager.getInstance().isMode3()) {
            softKeyType.mKeyFontSize = style.getWideTextSize();
            softKeyType.mKeyFont = fonts.getTypeface(4);
        } else {
            softKeyType.mKeyFontSize = style.getFunctionTextSize();
            softKeyType.mKeyFont = fonts.getTypeface(0);
        }
    }

    /**
     * Walks the keys in list order, so when two keys share a special code, the later one is
     * recorded. A null list leaves every key reference null.
     */
    private void loadKeys() {
        final List<Key> keyList = getKeys();
        if (keyList == null) {
            return;
        }
        for (int i = 0; i < keyList.size(); i++) {
            Key key = keyList.get(i);
            initKey(key, i);
        }
    }

    /**
     * Does nothing when the layout had no -4 key. The mode is masked with KEYCODE_MASK, so bits
     * outside bit 30 and the low byte are ignored: 0x10000003 becomes 3 and takes the search case.
     * A mode with bit 30 set, the bit EditorInfo.IME_FLAG_NO_ENTER_ACTION uses, matches no case
     * and gets the enter icon.
     */
    public void updateModifierKey(int mode, boolean isAlt) {
        if (actionKey == null)
            return;
        // These are the defaults for every action; only the default case swaps the colour to the
        // action text colour.
        Drawable background = styles.getKeyStyle().getActionKeyBackground();
        int textColor = styles.getKeyStyle().getActionHighlightColor();
        switch ((mode & KEYCODE_MASK)) {
            case EditorInfo.IME_ACTION_SEARCH:
                actionKey.icon = styles.getKeyStyle().getSearchIcon();
                // Search is the only case that clears the label. Send, next, go and done clear
                // altIcon instead, and the default case touches neither.
                actionKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                actionKey.altIcon = null;
                actionKey.icon = styles.getKeyStyle().getSendIcon();
                break;
            case EditorInfo.IME_ACTION_NEXT:
                actionKey.altIcon = null;
                actionKey.icon = styles.getKeyStyle().getNextIcon();
                break;
            case EditorInfo.IME_ACTION_GO:
                actionKey.altIcon = null;
                actionKey.icon = styles.getKeyStyle().getGoIcon();
                break;
            case EditorInfo.IME_ACTION_DONE:
                actionKey.icon = styles.getKeyStyle().getDoneIcon();
                actionKey.altIcon = null;
                break;
            default:
                actionKey.icon = styles.getKeyStyle().getEnterIcon();
                textColor = styles.getKeyStyle().getActionTextColor();
                break;
        }
        // Only a LatinKey carries a SoftKeyType, so any other Key gets the icon but no background
        // or colour change. A later applyKeyStyle on this key overwrites both values.
        if (actionKey instanceof LatinKey) {
            LatinKey pkey = (LatinKey) actionKey;
            if (pkey.softKeyType != null) {
                pkey.softKeyType.mKeyBg = background;
                pkey.softKeyType.mKeyFontColor = textColor;
            }
        }
        // Applied after the switch, so it overrides whatever icon the action chose.
        if (isAlt) {
            actionKey.icon = styles.getKeyStyle().getEnterIcon();
        }
    }

    /**
     * Restyles every LatinKey from the current theme and state and clears its pressed flag. Null
     * entries and plain Key objects are skipped.
     */
    public void updateAllKeys() {
        for (Key key : this.<Key>getKeys()) {
            if (key == null || !(key instanceof LatinKey)) {
                continue;
            } else {
                LatinKey pkey = (LatinKey) key;
                applyKeyStyle(pkey);
                releaseKey(pkey);
            }
        }
    }

    /**
     * True only in the LOCKED state and only when the layout has a shift key; ON alone does not
     * count.
     */
    public boolean isShiftLocked() {
        if (shiftKey != null) {
            return shiftStatus == ShiftStatus.LOCKED;
        }
        return false;
    }

    /**
     * deleteKey is assigned only when the layout has a -5 key, so call this only on such a layout.
     */
    public void setDeleteIcon(boolean isAltTab) {
        if (isAltTab) {
            deleteKey.icon = styles.getKeyStyle().getDeleteAltIcon();
        } else {
            deleteKey.icon = styles.getKeyStyle().getDeleteIcon();
        }
    }

    /**
     * Moves directly between OFF and LOCKED, never to ON, updating the locked flag and the icon
     * together. Without a shift key it does nothing.
     */
    public void setShiftState(boolean isShift) {
        if (shiftKey != null) {
            if (isShift) {
                shiftKey.locked = true;
                shiftKey.icon = styles.getKeyStyle().getShiftLockedIcon();
                shiftStatus = ShiftStatus.LOCKED;
            } else {
                shiftKey.locked = false;
                shiftKey.icon = styles.getKeyStyle().getShiftIcon();
                shiftStatus = ShiftStatus.OFF;
            }
        }
    }

    /**
     * Only the true case changes the icon; false leaves the current icon in place. Expects a
     * layout with a space key, since spaceKey is set only then.
     */
    public void setSpaceIcon(boolean isEmoji) {
        if (isEmoji) {
            spaceKey.icon = styles.getKeyStyle().getSpaceIcon();
        }
    }

    /**
     * Applies the current theme's font, text size, text colour and background
     * to the given key according to its key code.
     */
    public void applyKeyStyle(LatinKey pkey) {
        // keys without codes are skipped
        if (!hasKeyCodes2(pkey)) {
            return;
        }

        // Only the first code decides the style; any further codes on the key are ignored.
        int usedKeyCode = pkey.codes[0];

        // create soft style
        SoftKeyType softKeyType = pkey.softKeyType;
        // The key's SoftKeyType is reused when present, so a colour or background that a path
        // below does not set keeps its value from the previous call; only font and size are reset
        // first.
        if (softKeyType == null) {
            softKeyType = new SoftKeyType();
        }
        pkey.softKeyType = softKeyType;

        // default font
        softKeyType.mKeyFont = fonts.getTypeface(0);

        // default text size from the theme's key style
        KeyStyle style = styles.getKeyStyle();
        softKeyType.mKeyFontSize = style.getKeyTextSize();

        // get style from theme
        if (KeyboardStateManager.getInstance().isMode2() || (KeyboardStateManager.getInstance().isLanguage116() && KeyboardStateManager.getInstance().isNormalMode())) {
            // applyStyle covers isMode2, and isLanguage116 in normal mode; every other state goes
            // through the three tables and then the fallback.
            applyStyle(usedKeyCode, softKeyType, style, pkey);
        } else {
            KeyTextStyle textStyle = styles.getKeyTextStyle();
            // Each table returns true once it has styled the key, which ends the chain. For
            // example, -4 misses the primary table; secondary hands it to tertiary, which calls
            // applyActionKeyStyle and returns true.
            if (applyPrimaryStyle(usedKeyCode, softKeyType, style, textStyle, pkey))
                return;
            if (applySecondaryStyle(usedKeyCode, softKeyType, style, textStyle, pkey))
                return;
            applyFallbackStyle(pkey, softKeyType, style);
        }
    }

    /**
     * In landscape, sets the vertical gap and default height by scaling a fixed dimension by
     * keyboardHeight / totalHeight. Multiplying first means integer division truncates only once:
     * a 10 px dimension with a 600 px keyboard and a 400 px reference gives 10 * 600 / 400 = 15.
     * totalHeight must be non-zero. Language types 138 and 136 in normal mode use their own
     * dimensions, and every other state uses a common pair.
     */
    @Override
    protected Key createKey(Resources res, KeyParams params, int x, int y,
                            XmlResourceParser parser) {
        // Scale the key dimensions to the current keyboard height
        if (ScreenUtils.isLandscape()) {
            int keyboardHeight = BaseApplication.getInstance().getKeyboardHeight();
            int totalHeight = KeyboardHeightUtil.getHeightDimen(
                    0);
            if (KeyboardStateManager.getInstance().getLanguageType2()
                    == 138
                    && KeyboardStateManager.getInstance().isNormalMode()) {

                params.verticalGap = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.fullscreen_hin_l_tll_5_1_0) * keyboardHeight
                        / totalHeight;
                params.defaultHeight = BaseApplication.getInstance().getResources()
                        .getDimensionPixelSize(R.dimen.fullscreen_hin_l_c22_m_bl) * keyboardHeight
                        / totalHeight;
            } else if (KeyboardStateManager.getInstance().getLanguageType2()
                    == 136
                    && KeyboardStateManager.getInstance().isNormalMode()) {
                params.verticalGap = BaseApplication.getInstance().getResources()
                        .getDimensionPixelSize(R.dimen.fullscreen_fra_l_tll_5_0_0) * keyboardHeight
                        / totalHeight;
                params.defaultHeight = BaseApplication.getInstance().getResources()
                        .getDimensionPixelSize(R.dimen.fullscreen_fra_l_c22_m_bl) * keyboardHeight
                        / totalHeight;
            } else {
                params.verticalGap = BaseApplication.getInstance().getResources()
                        .getDimensionPixelSize(R.dimen.fullscreen_p) * keyboardHeight
                        / totalHeight;
                params.defaultHeight = BaseApplication.getInstance().getResources()
                        .getDimensionPixelSize(R.dimen.common_4_bl) * keyboardHeight
                        / totalHeight;
            }
        }
        LatinKey latinkey = new LatinKey(res, params, x, y, parser);
        // In the scaled layout the -302 key becomes an icon-only -134 key
        if (ScreenUtils.isLandscape()) {
            int keyCode = latinkey.codes[0];
            // The code array is changed in place, so every later style pass sees -134, and the key
            // shows the fold icon instead of its label.
            if (keyCode == -302) {
                latinkey.codes[0] = -134;
                latinkey.label = null;
                latinkey.icon = BaseApplication
                        .getInstance()
                        .getDrawable(
                                R.drawable.keyboard_hint_fold);
            }
        }
        return latinkey;
    }

    /**
     * Key subclass that carries its own SoftKeyType, created with the key, so the style methods
     * can fill it in place.
     */
    public static class LatinKey extends Key {

        public SoftKeyType softKeyType = new SoftKeyType();

        public LatinKey(Resources res, KeyParams params, int x, int y,
                        XmlResourceParser parser) {
            super(res, params, x, y, parser);
            // A key whose text is present but empty gets zero width; a null text keeps the parsed
            // width.
            if (this.text != null && this.text.length() == 0) {
                this.width = 0;
            }
        }

        /**
         * Toggles pressed rather than setting it, so that a press followed by a release outside
         * the key restores the previous value.
         */
        @Override
        public void onPress() {
            AppLog.logInfo("LatinKeyboard", "onPressed Letter");
            AppLog.logInfo("LatinKeyboard", "onPressed," + "[LatinKey.pressed:"
                    + pressed + "]");
            pressed = !pressed;
            AppLog.logInfo("LatinKeyboard", "onPressed," + "[LatinKey.pressed:"
                    + pressed + "]");
        }

        /**
         * A release inside the key goes to the base Key handling; outside, pressed is toggled
         * back, undoing the toggle from onPress.
         */
        @Override
        public void onRelease(boolean inside) {
            AppLog.logInfo("LatinKeyboard", "onReleased Letter");
            AppLog.logInfo("LatinKeyboard", "onReleased," + "[LatinKey.pressed:"
                    + pressed + "]");
            if (inside) {
                super.onRelease(inside);
            } else {
                pressed = !pressed;
            }
            AppLog.logInfo("LatinKeyboard", "onReleased," + "[pkey.pressed:"
                    + pressed + "]");
        }
    }

    /**
     * With a shift key, both ON and LOCKED count as shifted; without one, the base keyboard's
     * answer is used.
     */
    @Override
    public boolean isShifted() {
        if (shiftKey != null) {
            return shiftStatus != ShiftStatus.OFF;
        } else {
            return super.isShifted();
        }
    }

    /**
     * Returns whether the state changed. false always goes to OFF and clears the lock, and true
     * from OFF goes to ON. true while ON or LOCKED changes nothing and returns false, so a locked
     * shift stays locked.
     */
    @Override
    public boolean setShifted(boolean shiftState) {
        if (shiftKey != null) {
            KeyStyle style = styles.getKeyStyle();
            boolean shiftChanged = false;

            if (!shiftState) {
                shiftChanged = shiftStatus != ShiftStatus.OFF;
                shiftStatus = ShiftStatus.OFF;
                shiftKey.locked = false;
                shiftKey.icon = style.getShiftIcon();
            } else if (shiftStatus == ShiftStatus.OFF) {
                shiftChanged = true;
                shiftStatus = ShiftStatus.ON;
                shiftKey.icon = style.getShiftOnIcon();
            }

            return shiftChanged;
        } else {
            return super.setShifted(shiftState);
        }
    }

    private enum AltStatus {
        OFF,
        ON
    }

    /**
     * LOCKED is reached only through setShiftState(true), and ON only through setShifted(true)
     * from OFF.
     */
    private enum ShiftStatus {
        OFF,
        ON,
        LOCKED
    }

}
