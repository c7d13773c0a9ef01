package com.cydelor.ime.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cydelor.ime.R;
import com.cydelor.ime.util.ScreenUtils;

/**
 * Per-key icons, backgrounds, text colours and text sizes of the current theme, on top of the
 * keyboard drawables (shift, enter, search, back-space and globe icons, key and function-key
 * backgrounds, key text colour, voice icon). Loaded with the other styles by ThemeUtils.
 */
public class KeyStyle extends KeyboardDrawableStyle {
    private Drawable shiftOnIcon, shiftLockedIcon, deleteAltIcon, spaceKeyIcon;
    private Drawable sendIcon, nextIcon, goIcon, doneIcon, actionKeyBackground;
    private int actionTextColor, actionHighlightColor;
    private float largeTextSize, mediumTextSize, smallTextSize, tinyTextSize;

    @Override
    public void load() {
        super.load();
        Context context = ScreenUtils.getThemeContext();
        Resources resources = context.getResources();
        shiftOnIcon = context.getDrawable(R.drawable.kc_ic_shift_on);
        shiftLockedIcon = context.getDrawable(R.drawable.kc_ic_shift_locked);
        deleteAltIcon = context.getDrawable(R.drawable.kc_ic_delete_alt);
        spaceKeyIcon = context.getDrawable(R.drawable.kc_ic_space);
        sendIcon = context.getDrawable(R.drawable.kc_ic_send);
        nextIcon = context.getDrawable(R.drawable.kc_ic_next);
        goIcon = context.getDrawable(R.drawable.kc_ic_go);
        doneIcon = context.getDrawable(R.drawable.kc_ic_done);
        actionKeyBackground = context.getDrawable(R.drawable.kc_bg_action_key);
        actionTextColor = getTextColor();
        actionHighlightColor = context.getColor(R.color.color_accent_yellow);
        largeTextSize = resources.getDimensionPixelSize(R.dimen.layout_keyboard_text_size_large);
        mediumTextSize = resources.getDimensionPixelSize(R.dimen.layout_keyboard_text_size_medium);
        smallTextSize = resources.getDimensionPixelSize(R.dimen.layout_keyboard_text_size_small);
        tinyTextSize = resources.getDimensionPixelSize(R.dimen.layout_keyboard_text_size_tiny);
    }

    public Drawable getShiftOnIcon() {
        return shiftOnIcon;
    }

    public Drawable getShiftLockedIcon() {
        return shiftLockedIcon;
    }

    public Drawable getDeleteIcon() {
        return getBackIcon();
    }

    public Drawable getDeleteAltIcon() {
        return deleteAltIcon;
    }

    public Drawable getSwitchKeyIcon() {
        return getGlobeIcon();
    }

    public Drawable getSpaceIcon() {
        return spaceKeyIcon;
    }

    public Drawable getSendIcon() {
        return sendIcon;
    }

    public Drawable getNextIcon() {
        return nextIcon;
    }

    public Drawable getGoIcon() {
        return goIcon;
    }

    public Drawable getDoneIcon() {
        return doneIcon;
    }

    public Drawable getFunctionKeyBackground() {
        return getDeleteBackground();
    }

    public Drawable getActionKeyBackground() {
        return actionKeyBackground;
    }

    public int getActionTextColor() {
        return actionTextColor;
    }

    /** The keyboard's text colour (light or dark theme). */
    public int getFunctionTextColor() {
        return getTextColor();
    }

    public int getActionHighlightColor() {
        return actionHighlightColor;
    }

    /**
     * Letter keys and punctuation use the large size.
     */
    public float getKeyTextSize() {
        return largeTextSize;
    }

    public float getPunctuationTextSize() {
        return largeTextSize;
    }

    /**
     * Second-level sizes: non-letter labels, Indic and compact letters.
     */
    public float getSecondaryTextSize() {
        return mediumTextSize;
    }

    public float getIndicTextSize() {
        return mediumTextSize;
    }

    public float getMediumTextSize() {
        return mediumTextSize;
    }

    public float getCompactTextSize() {
        return mediumTextSize;
    }

    /**
     * Function and action key labels use the small size.
     */
    public float getSmallTextSize() {
        return smallTextSize;
    }

    public float getFunctionTextSize() {
        return smallTextSize;
    }

    public float getFunctionKeyTextSize() {
        return getFunctionTextSize();
    }

    public float getActionTextSize() {
        return smallTextSize;
    }

    public float getLabelTextSize() {
        return smallTextSize;
    }

    /**
     * Long labels (mode and wide function keys) use the tiny size.
     */
    public float getWideTextSize() {
        return tinyTextSize;
    }

    public float getModeLabelTextSize() {
        return tinyTextSize;
    }
}
