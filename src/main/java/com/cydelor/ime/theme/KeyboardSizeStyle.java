/*
 * Gathers key, popup, suggestion and candidate geometry, plus drawable resource ids for key
 * backgrounds, key text and candidate icons, all read from the theme context's resources. load()
 * passes those resources to loadValues. loadValues sets the colors and ids, fills the
 * orientation-dependent key sizes through loadLandscape or loadPortrait, and then reads the shared
 * popup, suggestion and candidate sizes. Only a few values have getters here; the rest stay in
 * fields that are set on each load.
 */
package com.cydelor.ime.theme;

import android.content.res.Resources;

import com.cydelor.ime.R;
import com.cydelor.ime.util.ScreenUtils;

public class KeyboardSizeStyle {
    /**
     * The orientation loaders set every size in this line except swipeMargin and keyMarginY, which
     * loadValues sets.
     */
    private int keyHeight, keyMarginX, keyRadius, keyHeightExtra, keyRowGap, swipeMargin, keyMarginY;

    private int popupWidth, keyPaddingX;

    private int keyBackgroundColor;

    private int suggestionWidth, suggestionHeight, suggestionGap, suggestionMargin;

    private int popupPadding, popupRadius;

    /**
     * The drawable-id fields here, in the keyText and candidateIcon groups, and swipeIcon start at
     * -1. loadValues assigns every one of them, so -1 is seen only before the first load.
     */
    private int keyBgNormal = -1, keyBgPressed = -1, keyBgSpecial = -1, keyBgSpace = -1,
            keyBgDelete = -1, keyBgEnter = -1, keyBgOther = -1, keyBgShift = -1, keyBgSymbol = -1;

    private int keyTextA = -1, keyTextB = -1, keyTextC = -1, keyTextD = -1, keyTextE = -1, keyTextF = -1, keyTextG = -1, keyTextH = -1, keyTextI = -1, keyTextJ = -1, keyTextK = -1;

    /**
     * Fractions come from getFraction with base 1, so they hold raw values such as 0.25 for 25%.
     */
    private float keyHeightFraction = 0, keyWidthFraction = 0;

    private int popupOffsetY = 0, popupOffsetX = 0;

    private int keyColor;

    private int swipeIcon = -1;
    /**
     * These start at -1 and are replaced with pixel offsets in loadValues.
     */
    private int candidateHeight = -1, candidateGap = -1, candidateMargin = -1, candidateOffset = -1;
    private int candidateIconA = -1, candidateIconB = -1, candidateIconC = -1, candidateIconD = -1, candidateIconE = -1, candidateIconF = -1, candidateIconG = -1, candidateIconH = -1;

    /**
     * spaceHeight has no initializer and is 0 until loadValues reads it.
     */
    private int spaceTopOffset = 0, spaceBottomOffset = 0, spaceHeight;

    private int popupTop = 0, popupBottom=0;

    private void loadPortrait(Resources resources) {
        keyHeight = resources.getDimensionPixelOffset(R.dimen.standard_portrait_key_height);
        keyMarginX = resources.getDimensionPixelOffset(R.dimen.standard_portrait_key_margin_x);
        keyRadius = resources.getDimensionPixelOffset(R.dimen.standard_portrait_key_radius);
        keyHeightExtra = resources.getDimensionPixelOffset(R.dimen.standard_portrait_key_height_extra);
        keyRowGap = resources.getDimensionPixelOffset(R.dimen.standard_portrait_key_row_gap);
        keyHeightFraction = resources.getFraction(R.fraction.standard_portrait_key_height_fraction, 1, 1);
        keyWidthFraction = resources.getFraction(R.fraction.standard_portrait_key_width_fraction, 1, 1);
        spaceTopOffset = resources.getDimensionPixelOffset(R.dimen.standard_portrait_space_top_offset);
        spaceBottomOffset = resources.getDimensionPixelOffset(R.dimen.standard_portrait_space_bottom_offset);
    }

    /**
     * Unlike loadPortrait, this does not set keyWidthFraction. That field keeps its previous
     * value: 0 if no portrait load has run on this instance, otherwise the last portrait fraction.
     */
    private void loadLandscape(Resources resources) {
        keyHeight = resources.getDimensionPixelOffset(R.dimen.standard_landscape_key_height);
        keyMarginX = resources.getDimensionPixelOffset(R.dimen.standard_landscape_key_margin_x);
        keyRadius = resources.getDimensionPixelOffset(R.dimen.standard_landscape_key_radius);
        keyHeightExtra = resources.getDimensionPixelOffset(R.dimen.standard_landscape_key_height_extra);
        keyRowGap = resources.getDimensionPixelOffset(R.dimen.standard_landscape_key_row_gap);
        keyHeightFraction = resources.getFraction(R.fraction.standard_landscape_key_height_fraction, 1, 1);
        spaceTopOffset = resources.getDimensionPixelOffset(R.dimen.standard_landscape_space_top_offset);
        spaceBottomOffset = resources.getDimensionPixelOffset(R.dimen.standard_landscape_space_bottom_offset);
    }

    private void loadValues(Resources resources) {

        // Key color and key background color read the same color id, so they are equal.
        keyColor = resources.getColor(R.color.color_white_pure);
        keyBackgroundColor = resources.getColor(R.color.color_white_pure);

        keyBgNormal = R.drawable.cus_ic_key_normal;
        keyBgPressed = R.drawable.cus_ic_key_pressed;
        keyBgSpecial = R.drawable.cus_ic_key_special;

        keyBgShift = R.drawable.cus_ic_key_shift;
        keyBgDelete = R.drawable.cus_ic_key_delete;
        keyBgEnter = R.drawable.cus_ic_key_enter;
        keyBgSymbol = R.drawable.cus_ic_key_symbol;
        keyBgSpace = R.drawable.cus_ic_key_space;
        keyBgOther = R.drawable.cus_ic_key_other;

        keyTextA = R.drawable.cus_ic_key_text_normal_dark_3;
        keyTextB = R.drawable.cus_ic_key_text_normal_dark_5;
        keyTextC = R.drawable.cus_ic_key_text_normal_dark_4;
        keyTextD = R.drawable.cus_ic_key_symbol;
        keyTextE = R.drawable.cus_ic_key_text_normal_dark_2;
        keyTextF = R.drawable.cus_ic_key_other;
        keyTextG = R.drawable.cus_ic_key_text_normal_dark_3;
        keyTextH = R.drawable.cus_ic_key_delete;
        keyTextI = R.drawable.cus_ic_key_enter;
        keyTextJ = R.drawable.cus_bg_transparent;
        keyTextK = R.drawable.cus_bg_transparent;
        swipeIcon = R.drawable.cus_ic_swipe_down_arrow;

        candidateIconA = R.drawable.cus_bg_candidate_icon_6;
        candidateIconB = R.drawable.cus_bg_candidate_icon_5;
        candidateIconC = R.drawable.cus_bg_candidate_icon_3;
        candidateIconD = R.drawable.cus_bg_candidate_icon_2;
        candidateIconE = R.drawable.cus_bg_candidate_icon;
        candidateIconF = R.drawable.cus_bg_candidate_icon_4;
        candidateIconG = R.drawable.cus_bg_candidate_icon_7;
        candidateIconH = R.drawable.cus_bg_candidate_icon_8;

        // Any state that ScreenUtils does not report as landscape loads the portrait values.
        if (ScreenUtils.isLandscape()) {
            loadLandscape(resources);
        } else {
            loadPortrait(resources);
        }
        // Shared sizes are read after the orientation branch, but the two sets touch different
        // fields, so the order does not change the result.
        popupPadding = resources.getDimensionPixelSize(R.dimen.layout_keyboard_keyboard_padding);
        popupRadius = resources.getDimensionPixelSize(R.dimen.layout_keyboard_keyboard_radius);
        suggestionWidth = resources.getDimensionPixelSize(R.dimen.layout_suggestion_suggestion_width);
        suggestionHeight = resources.getDimensionPixelSize(R.dimen.layout_suggestion_suggestion_height);
        suggestionGap = resources.getDimensionPixelSize(R.dimen.layout_suggestion_suggestion_gap);
        suggestionMargin = resources.getDimensionPixelSize(R.dimen.layout_suggestion_suggestion_margin);

        // popup/spacing
        popupWidth = resources.getDimensionPixelOffset(R.dimen.standard_popup_width);
        keyPaddingX = resources.getDimensionPixelOffset(R.dimen.standard_key_padding_x);
        swipeMargin = resources.getDimensionPixelOffset(R.dimen.standard_swipe_margin);
        // keyMarginY reads one key-margin dimension for every orientation, unlike keyMarginX.
        keyMarginY = resources.getDimensionPixelOffset(R.dimen.standard_key_margin);


        // popup offsets and candidate sizes
        popupOffsetX = resources.getDimensionPixelOffset(R.dimen.layout_keyboard_popup_offset_x);
        popupOffsetY = resources.getDimensionPixelOffset(R.dimen.layout_keyboard_popup_offset_y);
        candidateHeight = resources.getDimensionPixelOffset(R.dimen.layout_candidate_candidate_height);
        candidateGap = resources.getDimensionPixelOffset(R.dimen.layout_candidate_candidate_gap);
        candidateMargin = resources.getDimensionPixelOffset(R.dimen.layout_candidate_candidate_margin);
        candidateOffset = resources.getDimensionPixelOffset(R.dimen.layout_candidate_candidate_offset);

        // key top/bottom offset
        popupTop = resources.getDimensionPixelOffset(R.dimen.standard_key_top_offset);
        popupBottom = resources.getDimensionPixelOffset(R.dimen.standard_key_bottom_offset);

        // spaceHeight is the same in every orientation, while the space top and bottom offsets
        // come from the orientation loaders.
        spaceHeight = resources.getDimensionPixelOffset(R.dimen.standard_space_height);
    }

    public int getSpaceHeight() {
        return spaceHeight;
    }

    public int getPopupBottom() {
        return popupBottom;
    }

    public int getPopupTop() {
        return popupTop;
    }

    public int getKeyBackgroundColor() {
        return keyBackgroundColor;
    }

    public int getPopupWidth() {
        return popupWidth;
    }

    /**
     * Returns a drawable resource id, not a Drawable, and -1 before load.
     */
    public int getSwipeIcon() {
        return swipeIcon;
    }

    public int getKeyColor() {
        return keyColor;
    }

    /**
     * Resolves values from the theme context. Calling it again after an orientation change
     * refreshes the orientation-dependent fields.
     */
    public void load() {
        loadValues(ScreenUtils.getThemeContext().getResources());
    }


}
