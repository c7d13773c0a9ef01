/*
 * Resolves key-label text colors, sizes and spacing from the application's resources and hands
 * them out through getters. Several getters are aliases of one field, such as the percent-key size
 * and the large text size. Colors follow the saved light or dark theme, while sizes do not. Every
 * value reads zero until load() runs, and calling load again overwrites each field with the
 * current resource values.
 */
package com.cydelor.ime.theme;

import android.content.res.Resources;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.ScreenUtils;

public class KeyTextStyle {
    private int primaryTextColor;
    private int secondaryTextColor;
    private int hintTextColor;
    private int textPaddingX;
    private int textSizeLarge;
    private int textPaddingY;
    private int textSpacing;
    private int textLetterSpacing;
    private int textMargin;
    private int textScale;
    private int textSizeSmall;
    private int textSizeMedium;
    private int textSizeTiny;

    public int getTextSizeLarge() {
        return textSizeLarge;
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public int getTextPaddingX() {
        return textPaddingX;
    }

    public int getTextMargin() {
        return textMargin;
    }

    public int getHintTextColor() {
        return hintTextColor;
    }

    public int getTextSpacing() {
        return textSpacing;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public int getTextScale() {
        return textScale;
    }

    public int getTextLetterSpacing() {
        return textLetterSpacing;
    }

    /**
     * The language, label and mode getters map key kinds onto the shared size fields: medium for
     * language keys, and small for label and mode keys.
     */
    public int getLanguageKeyTextSize() {
        return textSizeMedium;
    }

    public int getPercentKeyTextSize() {
        return textSizeLarge;
    }

    public int getPercentKeyTextColor() {
        return primaryTextColor;
    }

    public int getLabelKeyTextSize() {
        return textSizeSmall;
    }

    public int getLabelKeyTextColor() {
        return primaryTextColor;
    }

    public int getModeKeyFontSize() {
        return textSizeSmall;
    }

    public int getScaledKeyTextSize() {
        return textScale;
    }

    /**
     * Sub-text color is the hint color, which load sets from the same ids as the primary color.
     */
    public int getSubTextColor() {
        return hintTextColor;
    }

    public int getSubTextSize() {
        return textSizeTiny;
    }

    public int getSubTextTopPadding() {
        return textPaddingY;
    }

    public void load() {
        BaseApplication app = BaseApplication.getInstance();
        // Unlike the sibling styles, this reads the application's resources rather than
        // ScreenUtils.getThemeContext(), and the theme check also uses the application.
        Resources resources = BaseApplication.getInstance().getResources();
        boolean flag = ThemeUtils.isLightTheme(app);
        // Primary and hint colors resolve the same ids in each theme, so the two are always equal
        // after load.
        primaryTextColor = resources.getColor(flag ? R.color.color_primary_text_light : R.color.color_wheel_blue_button_night);
        secondaryTextColor = resources.getColor(flag ? R.color.color_white_light : R.color.color_black_light);
        hintTextColor = resources.getColor(flag ? R.color.color_primary_text_light : R.color.color_wheel_blue_button_night);
        // getDimensionPixelOffset truncates, while getDimensionPixelSize rounds and keeps nonzero
        // sizes at one pixel or more; a 10.6 px dimension gives 10 here and 11 for the sizes read
        // below.
        textPaddingX = resources.getDimensionPixelOffset(R.dimen.layout_keyboard_text_padding_x);
        textSizeLarge = resources.getDimensionPixelOffset(R.dimen.layout_keyboard_text_size_large);
        textPaddingY = resources.getDimensionPixelOffset(R.dimen.layout_keyboard_text_padding_y);
        textSpacing = resources.getDimensionPixelOffset(R.dimen.layout_keyboard_text_spacing);
        textLetterSpacing = resources.getDimensionPixelOffset(R.dimen.layout_keyboard_text_letter_spacing);
        textMargin = resources.getDimensionPixelOffset(R.dimen.layout_keyboard_text_margin);
        textSizeSmall = resources.getDimensionPixelSize(R.dimen.layout_keyboard_text_size_small);
        textSizeMedium = resources.getDimensionPixelSize(R.dimen.layout_keyboard_text_size_medium);
        textSizeTiny = resources.getDimensionPixelSize(R.dimen.layout_keyboard_text_size_tiny);
        // textScale is a pixel count from heightScaledPx applied to the raw fraction, so it
        // follows the screen height rather than a fixed dimension.
        textScale = ScreenUtils.heightScaledPx(resources.getFraction(R.fraction.standard_text_scale_fraction, 1, 1));
    }
}
