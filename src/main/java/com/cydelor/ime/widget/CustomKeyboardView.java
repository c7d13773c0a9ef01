/*
 * Draws every key of the attached keyboard itself instead of relying on the base view's key
 * rendering. onDraw walks the keyboard's keys and hands each LatinKey to drawKey, which paints the
 * background, then an icon, a special-style label or a normal label, then an optional hint icon.
 * Colours, fonts and sizes come from the theme and font manager taken from the application
 * singleton at construction, and every text and icon size is scaled by the ratio of the current
 * keyboard height to the default height. setLanguageItem must be called before the first draw,
 * since the text paths read languageItem. Drawing also rewrites key labels, fonts and, in
 * auto-case mode, the key's first code.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.bean.SoftKeyType;
import com.cydelor.ime.candidate.KeyboardStateManager;
import com.cydelor.ime.manager.FontManager;
import com.cydelor.ime.util2.Alphabets;
import com.cydelor.ime.theme.KeyTextStyle;
import com.cydelor.ime.theme.SwipePopupStyle;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.KeyboardHeightUtil;
import com.cydelor.ime.util.ScreenUtils;

import java.util.List;
import java.util.Locale;

public class CustomKeyboardView extends KeyboardView {
    /**
     * Language settings that supply sign-key text, space label and size, and the language type
     * checks; null until setLanguageItem runs.
     */
    protected LanguageTypeItem languageItem;
    protected ThemeUtils theme;
    private boolean autoCase = false;
    /**
     * Shift state handed to drawKeyText; only applied when autoCase is on and voice-on-space is
     * active.
     */
    private boolean cap;
    private Paint keyPaint;
    private Paint textPaint;
    private FontManager fontProvider;
    /**
     * Reused by drawKeySubText on every call so measuring the sub text does not allocate.
     */
    private android.graphics.Paint.FontMetrics fontMetrics;
    /**
     * Gap in dp between the key top and the voice icon, scaled by the keyboard height ratio before
     * dp conversion.
     */
    private static int ICON_MARGIN = 5;
    /**
     * Same object passed to super.setKeyboard; findKeyByCode reads it, while onDraw reads
     * getKeyboard().
     */
    private LatinKeyboard keyboard;

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initState must run before drawing because it fetches the theme and font manager that
        // every draw method uses.
        initState(context, attrs);
        setLongClickable(true);
        // Creates textPaint, which drawKeySubText needs; without it the first key with hint text
        // would fail.
        initTextPaint();
    }

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initState(context, attrs);
        setLongClickable(true);
        initTextPaint();
    }

    private void initState(Context context, AttributeSet attrs) {
        cap = false;
        fontMetrics = new Paint.FontMetrics();
        fontProvider = BaseApplication.getInstance().getFontManager();
        theme = BaseApplication.getInstance().getThemeManager();
        keyPaint = new Paint();
        keyPaint.setAntiAlias(true);
        keyPaint.setTextSize(0);
        keyPaint.setTextAlign(Paint.Align.CENTER);
        keyPaint.setAlpha(255);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The outer catch stops the whole pass on the first unexpected error (for example
        // languageItem still null), so later keys stay undrawn for this frame.
        try {
            Paint paint = keyPaint;
            List<BaseKeyboard.BaseKey> rawKeys = getKeyboard().getKeys();
            for (int i = 0; i < rawKeys.size(); i++) {
                BaseKeyboard.BaseKey baseKey = rawKeys.get(i);
                // A key that is not a LatinKey is logged and skipped, and the remaining keys are
                // still drawn.
                try {
                    LatinKeyboard.LatinKey latinKey = (LatinKeyboard.LatinKey) baseKey;
                    drawKey(paint, canvas, latinKey);
                } catch (ClassCastException e) {
                    AppLog.logWarning("CustomKeyboardView", "cast key type e:" + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawKey(Paint paint, Canvas canvas, LatinKeyboard.LatinKey key) {
        if (key == null) {
            return;
        }
        SoftKeyType data = key.softKeyType;
        if (data == null) {
            return;
        }
        // Copies the swipe popup style into the key's SoftKeyType on every draw, because
        // drawKeySubText reads these fields; drawSpecialKey overwrites them again with the key
        // text style.
        SwipePopupStyle swipePopupStyle = theme.getSwipePopupStyle();
        data.mKeySwipeTopPopCharFont = fontProvider
                .getTypeface(swipePopupStyle.getFontType());
        data.mKeySwipeTopPopCharFontColor = swipePopupStyle.getFontColor();
        data.mKeySwipeTopPopCharFontSize = swipePopupStyle.getFontSize();
        data.mKeySubTextTopPadding = swipePopupStyle.getTopPadding();

        drawKeyBackground(data.mKeyBg, key, canvas);// draw background
        // Exactly one content branch runs: an icon wins, then the special style (global flag, or
        // mode switch together with voice-on-space), otherwise plain text.
        if (key.icon != null) {
            drawKeyIcon(key, canvas);
        } else if (KeyboardStateManager.getInstance().isSpecialKeyStyle()
                || (KeyboardStateManager.getInstance().isModeSwitchEnabled() && KeyboardStateManager.getInstance().isVoiceOnSpace())) {
            drawSpecialKey(canvas, key);
        } else {
            drawKeyText(canvas, key, cap);// draw text
        }
        // draw hint icon
        if (key.hintIcon != null) {
            drawKeyHint(key, canvas);
        }
    }

    /**
     * draw key's hint icon.
     */
    protected void drawKeyHint(LatinKeyboard.LatinKey key, Canvas canvas) {
        Drawable shiftDrawable = key.hintIcon;
        // Intrinsic size is clamped to the key so the hint never overflows it; e.g. a 40-wide icon
        // on a key at x=10, width 100 starts at 10 + (100 - 40) / 2 = 40.
        int width = shiftDrawable.getIntrinsicWidth();
        int height = shiftDrawable.getIntrinsicHeight();
        if (width > key.width) {
            width = key.width;
        }
        if (height > key.height) {
            height = key.height;
        }
        int startX = key.x + (key.width - width) / 2;
        int stopX = key.y + theme.getSwipePopupStyle().getHintIconTop();
        // The canvas is shifted so the drawable can use bounds at the origin, then shifted back so
        // later keys are not offset.
        canvas.translate(startX, stopX);
        shiftDrawable.setBounds(0, 0, width, height);
        shiftDrawable.draw(canvas);
        canvas.translate(-startX, -stopX);
    }

    /**
     * draw key text.
     */
    private void drawKeyText(Canvas canvas, LatinKeyboard.LatinKey key, boolean shift) {
        SoftKeyType data = key.softKeyType;
        // Code -8 takes the language's sign-button text only when that text is non-empty, the
        // language type is not 136 and the keyboard is in normal mode; otherwise its label is left
        // unchanged.
        if (key.codes[0] == -8 && !TextUtils.isEmpty(languageItem.getSignBtnTxt())) {
            if (languageItem.getLanguageType() != 136 && KeyboardStateManager.getInstance().isNormalMode()) {
                key.label = languageItem.getSignBtnTxt();
            }
        } else if (key.codes[0] == 32) {
            if (languageItem.getSpaceLetter() != null) {
                key.label = languageItem.getSpaceLetter();
            }
            drawVoiceIcon(key, canvas);
        }
        if (key.label == null) {
            return;
        }

        // Case conversion changes the stored label and code, so a key stays converted until the
        // opposite shift state is drawn.
        if (autoCase && KeyboardStateManager.getInstance().isVoiceOnSpace()) {
            if (shift) {
                toUpperCaseKey(key);
            } else {
                toLowerCaseKey(key);
            }
        }
        // The theme's sub text height is passed as the box in which drawKeySubText centres the
        // hint text vertically.
        int keySubTextHeight = theme.getSwipePopupStyle().getSubTextHeight();
        //draw sub label text
        if (!TextUtils.isEmpty(key.hintText)) {
            drawKeySubText(canvas, keySubTextHeight, key);
        }
        //draw label
        drawKeyLabel(canvas, data.mKeyFont, data.mKeyFontSize, data.mKeyFontColor, key);

    }

    private void drawKeyLabel(Canvas canvas, Typeface typeface, float typeSize, int typeColor, LatinKeyboard.LatinKey key) {
        // Listed function keys ignore the passed size and use the theme's function-key size; the
        // space key then uses the language's space letter size if it is non-zero.
        if (isFunctionKey(key)) {//是否是功能键
            typeSize = theme.getKeyStyle().getFunctionKeyTextSize();
            if (key.codes[0] == 32) {
                if (languageItem.getSpaceLetterSize() != 0) {
                    typeSize = languageItem.getSpaceLetterSize();
                }
            }
        }
        int keyboardHeight = BaseApplication.getInstance().getKeyboardHeight();
        float defaultKeyboardHeight = KeyboardHeightUtil.getHeightDimen(0);
        String label = key.label.toString();
        Paint pt = new Paint();
        pt.setAntiAlias(true);
        pt.setAlpha(255);
        pt.setTypeface(typeface);
        // Scales by current over default keyboard height; e.g. a size of 16 at height 600 with
        // default 400 becomes 24.
        pt.setTextSize(typeSize * keyboardHeight / defaultKeyboardHeight);
        pt.setTextAlign(Paint.Align.CENTER);
        pt.setColor(typeColor);
        // 加粗
        if (languageItem.getLanguageType() == 123 && KeyboardStateManager.getInstance().isVoiceOnSpace()) {
            pt.setFakeBoldText(true);
        } else {
            pt.setFakeBoldText(false);
        }
        // A new paint per label keeps per-key typeface, size and bold setting from leaking into
        // other keys.
        Paint.FontMetricsInt fmi = pt.getFontMetricsInt();
        int baseline;
        // In portrait with voice-on-space, the space label is centred in the height left after the
        // two margins and the icon, then pushed down past the top margin and the icon.
        if (key.codes[0] == 32 && KeyboardStateManager.getInstance().isVoiceOnSpace()
                && !ScreenUtils.isLandscape()) {
            // place the label below the voice icon
            baseline = key.y + (key.height - DisplayUtils.dpToPx((ICON_MARGIN * keyboardHeight / defaultKeyboardHeight)) * 2 - getVoiceIconHeight()) / 2 + DisplayUtils.dpToPx(ICON_MARGIN * keyboardHeight / defaultKeyboardHeight) + getVoiceIconHeight() + (fmi.bottom - fmi.top) / 2
                    - fmi.bottom;
        } else {
            // Centres the text block vertically; e.g. key.y 100, height 80, top -30, bottom 8
            // gives 100 + 40 + 19 - 8 = 151.
            baseline = key.y + key.height / 2 + (fmi.bottom - fmi.top) / 2
                    - fmi.bottom;
        }
        // Horizontal centre works because the paint is aligned to CENTER.
        canvas.drawText(label, key.x + key.width / 2, baseline, pt);
    }

    private LatinKeyboard getLatinKeyboard() {
        return keyboard;
    }

    public boolean getCap() {
        return cap;
    }

    /**
     * draw key's subText
     *
     * @param canvas
     * @param keyHeight
     * @param key
     */
    protected void drawKeySubText(Canvas canvas, int keyHeight, LatinKeyboard.LatinKey key) {

        int keyboardHeight = BaseApplication.getInstance().getKeyboardHeight();
        float defaultKeyboardHeight = KeyboardHeightUtil.getHeightDimen(0);
        // Uses the style copied into SoftKeyType by drawKey or drawSpecialKey, whichever ran last
        // for this key.
        textPaint.setTypeface(key.softKeyType.mKeySwipeTopPopCharFont);
        textPaint.setTextSize(
                key.softKeyType.mKeySwipeTopPopCharFontSize * keyboardHeight / defaultKeyboardHeight);
        textPaint.setColor(key.softKeyType.mKeySwipeTopPopCharFontColor);

        textPaint.getFontMetrics(fontMetrics);
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        // Centres the font height inside keyHeight measured from the key top, subtracts ascent to
        // get the baseline, then adds the style's top padding.
        float y = key.y + (keyHeight - fontHeight) / 2 - fontMetrics.ascent + key.softKeyType.mKeySubTextTopPadding;
        // With centre alignment the hint is centred at three quarters of the key width, towards
        // the right edge.
        float x = key.x + (key.width * 3 / 4);
        canvas.drawText(key.hintText.toString(), x, y, textPaint);
    }

    protected void initTextPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setAlpha(255);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * autoCase enables the upper/lower case rewriting in drawKeyText; both values are used from
     * the next draw on.
     */
    public void setLanguageItem(LanguageTypeItem languageItem, boolean autoCase) {
        this.languageItem = languageItem;
        this.autoCase = autoCase;
    }

    public void drawVoiceIcon(LatinKeyboard.LatinKey key, Canvas canvas) {
        // Draws only in portrait with voice-on-space; otherwise the space key shows just its label
        // or icon.
        if (KeyboardStateManager.getInstance().isVoiceOnSpace() && !ScreenUtils.isLandscape()) {
            Drawable keyIcon = BaseApplication.getInstance().getThemeManager().getKeyStyle().getVoiceIcon();
            int keyboardHeight = BaseApplication.getInstance().getKeyboardHeight();
            float defaultKeyboardHeight = KeyboardHeightUtil.getHeightDimen(0);
            // Icon size is scaled by the same keyboard height ratio as the text, and the icon is
            // centred horizontally below the scaled top margin.
            int width = (int) (keyIcon.getIntrinsicWidth() * keyboardHeight / defaultKeyboardHeight);
            int height = (int) (keyIcon.getIntrinsicHeight() * keyboardHeight / defaultKeyboardHeight);
            keyIcon.setBounds(key.x + ((key.width - width) / 2),
                    key.y + DisplayUtils.dpToPx(ICON_MARGIN * keyboardHeight / defaultKeyboardHeight),
                    key.x + ((key.width + width) / 2),
                    key.y + DisplayUtils.dpToPx(ICON_MARGIN * keyboardHeight / defaultKeyboardHeight) + height);

            keyIcon.draw(canvas);
        }
    }

    /**
     * Must match the height drawVoiceIcon uses, since drawKeyLabel relies on it to put the space
     * label under the icon.
     */
    private int getVoiceIconHeight() {
        int keyboardHeight = BaseApplication.getInstance().getKeyboardHeight();
        float defaultKeyboardHeight = KeyboardHeightUtil.getHeightDimen(0);

        Drawable keyIcon = BaseApplication.getInstance().getThemeManager().getKeyStyle().getVoiceIcon();
        return (int) (keyIcon.getIntrinsicHeight() * keyboardHeight / defaultKeyboardHeight);
    }

    /**
     * 绘制按键图标
     *
     * @param key
     * @param canvas
     */
    private void drawKeyIcon(LatinKeyboard.LatinKey key, Canvas canvas) {
        Drawable keyIcon = key.icon;
        if (key.codes[0] == -4) {
            // Only code -4 copies the key's pressed or normal state into its icon; other icons
            // keep whatever state they already have.
            keyIcon.setState(key.getDrawableState());
        }

        int width = keyIcon.getIntrinsicWidth();
        int height = keyIcon.getIntrinsicHeight();
        Rect padding = new Rect(0, 0, 0, 0);
        key.softKeyType.mKeyBg.getPadding(padding);
        // Centres the icon within the background's content area, which is the key height minus the
        // drawable's top and bottom padding.
        int startY = (padding.top + key.height - padding.bottom - height) / 2;
        // The space icon gets an extra theme offset, chosen by whether mode switch is enabled, and
        // may be joined by the voice icon.
        if (key.codes[0] == 32) {
            if (KeyboardStateManager.getInstance().isModeSwitchEnabled()) {
                startY += theme.getSwipePopupStyle().getModeSwitchSpaceIconOffset();
            } else {
                startY += +theme.getSwipePopupStyle().getSpaceIconOffset();
            }
            keyIcon.setBounds(key.x + ((key.width - width) / 2),
                    key.y + startY, key.x + ((key.width + width) / 2),
                    key.y + startY + height);
            keyIcon.draw(canvas);

            drawVoiceIcon(key, canvas);
        } else {
            keyIcon.setBounds(key.x + ((key.width - width) / 2),
                    key.y + startY, key.x + ((key.width + width) / 2),
                    key.y + ((key.height + height) / 2));
            keyIcon.draw(canvas);
        }
    }

    private void drawSpecialKey(Canvas canvas, LatinKeyboard.LatinKey key) {
        SoftKeyType data = key.softKeyType;
        //normal text
        KeyTextStyle keyTextStyle = theme.getKeyTextStyle();
        // Sub text here uses the key text style and font 0, replacing the swipe popup values set
        // in drawKey.
        data.mKeySwipeTopPopCharFont = fontProvider.getTypeface(0);
        data.mKeySwipeTopPopCharFontColor = keyTextStyle.getSubTextColor();
        data.mKeySwipeTopPopCharFontSize = keyTextStyle.getSubTextSize();
        data.mKeySubTextTopPadding = keyTextStyle.getSubTextTopPadding();

        int keySubTextHeight = theme.getSwipePopupStyle().getSubTextHeight();
        // Code -108 gets a string-resource label when mode switch is enabled; in landscape it uses
        // font 4 and clears its sub label, in portrait font 0 and the mode font size.
        if ((KeyboardStateManager.getInstance().isModeSwitchEnabled()) && -108 == key.codes[0]) {
            if (ScreenUtils.isLandscape()) {
                if (KeyboardStateManager.getInstance().isModeSwitchEnabled()) {
                    data.mKeyFont = fontProvider.getTypeface(4);
                    key.label = getResources().getString(R.string.switch_keyboard_mode_text);
                    key.subLabel = null;
                }
            } else {
                if (KeyboardStateManager.getInstance().isModeSwitchEnabled()) {
                    data.mKeyFontSize = keyTextStyle.getModeKeyFontSize();
                    data.mKeyFont = fontProvider.getTypeface(0);
                    key.label = getContext().getResources().getString(R.string.keyboard_mode_text);
                }
                data.mKeyFont = fontProvider.getTypeface(0);
            }
        }

        if (!TextUtils.isEmpty(key.hintText)) {
            drawKeySubText(canvas, keySubTextHeight, key);
        }
        drawKeyLabel(canvas, data.mKeyFont, data.mKeyFontSize, data.mKeyFontColor, key);
    }

    /**
     * draw key's bg
     *
     * @param drawable
     * @param key
     * @param canvas
     */
    private void drawKeyBackground(final Drawable drawable, LatinKeyboard.LatinKey key,
                                   final Canvas canvas) {
        if (key == null) {
            return;
        }

        if (key.softKeyType == null) {
            return;
        }

        int[] state = key.getDrawableState();
        // Keys with code 0 keep the background's current drawable state instead of the key's
        // pressed state.
        if (key.codes[0] != 0) {
            drawable.setState(state);
        }
        // The background fills the whole key rectangle, and the label and icon are drawn over it
        // afterwards.
        drawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        drawable.draw(canvas);

    }

    /**
     * find key by code
     *
     * @param code
     * @return the key with this code, or null
     */
    public LatinKeyboard.LatinKey findKeyByCode(int code) {
        // Returns the first key whose first code matches, or null; reads the keyboard set through
        // setKeyboard(LatinKeyboard).
        List<BaseKeyboard.BaseKey> rawKeys = getLatinKeyboard().getKeys();
        for (BaseKeyboard.BaseKey baseKey : rawKeys) {
            if (baseKey.codes[0] == code) {
                return (LatinKeyboard.LatinKey) baseKey;
            }
        }
        return null;
    }

    public void setCap(boolean cap) {
        this.cap = cap;
    }

    /**
     * 是否是功能键
     *
     * @param key
     * @return
     */
    public boolean isFunctionKey(LatinKeyboard.LatinKey key) {
        return key.codes[0] == -134 || key.codes[0] == -5 || key.codes[0] == -118
                || key.codes[0] == -1 || key.codes[0] == -4 || key.codes[0] == -303
                || key.codes[0] == -8 || key.codes[0] == 32 || key.codes[0] == -105
                || key.codes[0] == -302 || key.codes[0] == -301 || key.codes[0] == -114 || key.codes[0] == -125;
    }

    /**
     * Stores the keyboard locally as well as in the base view so findKeyByCode can read it without
     * a cast.
     */
    public void setKeyboard(LatinKeyboard keyboard) {
        super.setKeyboard(keyboard);
        this.keyboard = keyboard;
    }

    private void toLowerCaseKey(LatinKeyboard.LatinKey key) {
        String label = key.label.toString();
        boolean isLatin = Alphabets.isLatinText(label);
        if (isLatin) {
            key.label = label.toLowerCase(Locale.ENGLISH);
            // The code shifts only when lowercasing changed the label; e.g. label "A" with code 65
            // becomes "a" with code 65 + 32 = 97.
            if (!label.equals(key.label.toString())) {
                key.codes[0] = key.codes[0] + 'a' - 'A';
            }
        }
        CharSequence subLabel = key.subLabel;
        if (subLabel != null && !TextUtils.isEmpty(subLabel)) {
            String temp = "";
            // Sub labels are split on single spaces, converted one by one and joined again with
            // single spaces.
            final String[] splitSubLabels = key.subLabel.toString().split(" ");
            for (int i = 0; i < splitSubLabels.length; i++) {
                final String splitSubLabel = splitSubLabels[i];
                if (Alphabets.isLatinTextAlt(splitSubLabel)) {
                    splitSubLabels[i] = splitSubLabel.toLowerCase(Locale.ENGLISH);
                }

                if (i == 0) {
                    temp = splitSubLabels[i];
                } else {
                    temp = temp + " " + splitSubLabels[i];
                }
            }
            key.subLabel = temp;
        }
    }

    private void toUpperCaseKey(LatinKeyboard.LatinKey key) {
        String label = key.label.toString();
        boolean isLatin = Alphabets.isLatinText(label);
        if (isLatin) {
            key.label = label.toUpperCase(Locale.ENGLISH);
            if (!label.equals(key.label.toString())) {
                key.codes[0] = key.codes[0] - ('a' - 'A');
            }
        }
        CharSequence subLabel = key.subLabel;
        if (subLabel != null && !TextUtils.isEmpty(subLabel)) {
            String temp = "";
            final String[] splitSubLabels = key.subLabel.toString().split(" ");
            for (int i = 0; i < splitSubLabels.length; i++) {
                final String splitSubLabel = splitSubLabels[i];
                // "ß" is mapped explicitly to the capital "ẞ", because String.toUpperCase with an
                // English locale would turn it into "SS".
                if (splitSubLabel.equals("ß")) {
                    splitSubLabels[i] = "ẞ";
                } else if (Alphabets.isLatinText(splitSubLabel)) {
                    splitSubLabels[i] = splitSubLabel.toUpperCase(Locale.ENGLISH);
                }
                if (i == 0) {
                    temp = splitSubLabels[i];
                } else {
                    temp = temp + " " + splitSubLabels[i];
                }
            }
            key.subLabel = temp;
        }
    }
}
