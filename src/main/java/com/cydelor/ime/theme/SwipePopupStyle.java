/*
 * Computes sizes, paddings and colors for a swipe popup from the theme context's resources,
 * scaling most sizes from resource fractions through ScreenUtils.widthScaledPx or heightScaledPx.
 * load() first sets the theme colors and fixed pixel dimensions and zeroes both offsets. It then
 * branches on orientation for the popup and item sizes. Several getters expose fields under other
 * names, such as getHintIconTop returning popupMarginY and getSubTextHeight returning
 * popupItemHeight.
 */
package com.cydelor.ime.theme;

import android.content.Context;
import android.content.res.Resources;

import com.cydelor.ime.R;
import com.cydelor.ime.util.ScreenUtils;

public class SwipePopupStyle {
    private int popupMarginX, popupMarginY;
    private int popupOffsetX, popupOffsetY;
    private int popupPadX, popupPadY;
    private int popupWidth, popupHeight;

    private int popupItemWidth, popupItemHeight;

    private int popupSpacing,popupBottomOffset;
    private int popupPaddingTop, popupPaddingBottom;

    private int popupBackgroundColor;

    private int fontColor;

    private int popupTextSize;

    public int getPopupTextSize() {
        return popupTextSize;
    }

    public int getPopupWidth() {
        return popupWidth;
    }

    public int getPopupBackgroundColor() {
        return popupBackgroundColor;
    }

    public int getPopupMarginX() {
        return popupMarginX;
    }

    public int getPopupHeight() {
        return popupHeight;
    }

    public int getPopupOffsetY() {
        return popupOffsetY;
    }

    public int getPopupSpacing() {
        return popupSpacing;
    }

    public int getPopupBottomOffset() {
        return popupBottomOffset;
    }

    /**
     * FontManager type of the sub-text drawn on keys: the default typeface.
     */
    public int getFontType() {
        return 0;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return getPopupTextSize();
    }

    public int getTopPadding() {
        return popupPaddingTop;
    }

    public int getHintIconTop() {
        return popupMarginY;
    }

    public int getSubTextHeight() {
        return popupItemHeight;
    }

    /**
     * Both space-icon offsets return fields that load sets to 0 and that neither orientation
     * loader changes, so they read 0 after any load.
     */
    public int getSpaceIconOffset() {
        return popupOffsetX;
    }

    public int getModeSwitchSpaceIconOffset() {
        return popupOffsetY;
    }


    /**
     * popupHeight equals popupItemHeight, and the top and bottom padding are equal.
     * popupBottomOffset and popupSpacing are set to 0 here.
     */
    private void loadPortrait(Resources resources) {
        // Setting both to 0 here keeps values from an earlier landscape load on this instance from
        // lingering.
        popupBottomOffset = popupSpacing = 0;
        popupHeight = popupItemHeight = ScreenUtils.widthScaledPx(resources.getFraction(R.fraction.standard_swipe_popup_item_height_miniode_fraction, 1, 1));
        // The width comes from heightScaledPx applied to a height fraction, so it tracks the
        // screen height, not the width.
        popupWidth = ScreenUtils.heightScaledPx(resources.getFraction(R.fraction.standard_swipe_bg_height_fraction, 1, 1));
        popupItemWidth = ScreenUtils.widthScaledPx(resources.getFraction(R.fraction.standard_swipe_popup_item_width_fraction, 1, 1));
        popupTextSize = ScreenUtils.heightScaledPx(resources.getFraction(R.fraction.standard_swipe_popup_text_size_fraction, 1, 1));
        popupPaddingTop = popupPaddingBottom = ScreenUtils.widthScaledPx(resources.getFraction(R.fraction.standard_swipe_popup_padding_fraction, 1, 1));
    }

    /**
     * Landscape sets height, item height and the two paddings separately. It also sets the bottom
     * offset and spacing, which portrait sets to 0.
     */
    private void loadLandscape(Resources resources) {
        popupHeight = ScreenUtils.widthScaledPx(resources.getFraction(R.fraction.standard_swipe_bg_height_fraction_landscape, 1, 1));
        popupItemHeight = ScreenUtils.widthScaledPx(resources.getFraction(R.fraction.standard_swipe_popup_item_height_miniode_fraction_landscape, 1, 1));
        // Landscape width uses a candidate popup fraction scaled by height, while item sizes and
        // paddings scale with width.
        popupWidth = ScreenUtils.heightScaledPx(resources.getFraction(R.fraction.standard_candidate_popup_width_fraction_landscape, 1, 1));
        popupItemWidth = ScreenUtils.widthScaledPx(resources.getFraction(R.fraction.standard_swipe_popup_item_width_fraction_landscape, 1, 1));
        // Text size uses the same fraction in both orientations and is scaled by height.
        popupTextSize = ScreenUtils.heightScaledPx(resources.getFraction(R.fraction.standard_swipe_popup_text_size_fraction, 1, 1));
        popupPaddingTop = ScreenUtils.widthScaledPx(resources.getFraction(R.fraction.standard_swipe_popup_padding_fraction_landscape, 1, 1));
        popupPaddingBottom = ScreenUtils.widthScaledPx(resources.getFraction(R.fraction.standard_swipe_popup_padding_fraction_landscape_bottom, 1, 1));
        // The bottom offset and spacing reuse the candidate margin and space width fractions.
        popupBottomOffset = ScreenUtils.widthScaledPx(resources.getFraction(R.fraction.standard_candidate_margin_fraction, 1, 1));
        popupSpacing = ScreenUtils.widthScaledPx(resources.getFraction(R.fraction.standard_space_width_fraction, 1, 1));
    }

    public void load() {
        Context context = ScreenUtils.getThemeContext();
        Resources resources = context.getResources();
        // isLightTheme is called separately for each color, and each call reads the saved
        // preference.
        popupBackgroundColor = resources.getColor(ThemeUtils.isLightTheme(context)? R.color.color_white_light : R.color.color_black_light);
        fontColor = resources.getColor(ThemeUtils.isLightTheme(context) ? R.color.color_hint_text_light : R.color.color_hint_dark);
        popupPadX = resources.getDimensionPixelOffset(R.dimen.layout_swipe_popup_pad_x);
        popupPadY = resources.getDimensionPixelOffset(R.dimen.layout_swipe_popup_pad_y);
        popupMarginY = resources.getDimensionPixelOffset(R.dimen.layout_swipe_popup_margin_y);
        // The X margin reuses the keyboard letter-spacing dimension, and getHintIconTop returns
        // the Y margin.
        popupMarginX = resources.getDimensionPixelOffset(R.dimen.layout_keyboard_text_letter_spacing);
        // Offsets are reset on every load before the orientation branch, which does not set them.
        popupOffsetX = 0;
        popupOffsetY = 0;

        // Anything not reported as portrait takes the landscape values.
        if (ScreenUtils.isPortrait()) {
            loadPortrait(resources);
        } else {
            loadLandscape(resources);
        }
    }
}
