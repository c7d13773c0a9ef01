/*
 * Reads candidate-bar sizing, spacing, icon, background and text values from the theme context's
 * resources into private fields when load() runs, and every field is zero until then. Only the
 * width fraction depends on orientation, and it is chosen by comparing screen width with screen
 * height.
 */
package com.cydelor.ime.theme;

import android.content.res.Resources;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.ScreenUtils;

public class CandidateStyle {
    private int candidateTextSize;
    private int candidateTextColor;
    private float candidateHeightFraction;
    private float candidateWidthFraction;
    private int candidateBackgroundId;
    private int candidateMarginX;
    private float candidateSpacingFraction;
    private float candidateIconFraction;

    private void loadValues(Resources resources) {
        // getFraction with base and pbase of 1 returns the raw fraction, so 25% gives 0.25.
        this.candidateHeightFraction = resources.getFraction(R.fraction.standard_candidate_height_fraction, 1, 1);
        // Only a screen strictly wider than tall counts as landscape, so a square screen takes the
        // portrait fraction; for example, 2340x1080 picks the landscape value.
        if (BaseApplication.getInstance().getScreenWidth() > BaseApplication.getInstance().getScreenHeight()) {
            this.candidateWidthFraction = resources.getFraction(R.fraction.standard_candidate_width_fraction_landscape, 1, 1);
        } else {
            this.candidateWidthFraction = resources.getFraction(R.fraction.standard_candidate_width_fraction, 1, 1);
        }
        this.candidateMarginX = resources.getDimensionPixelOffset(R.dimen.layout_candidate_margin_x);
        this.candidateSpacingFraction = resources.getFraction(R.fraction.standard_candidate_spacing_fraction, 1, 1);
        this.candidateIconFraction = resources.getFraction(R.fraction.standard_candidate_icon_fraction, 1, 1);
        // Stores the drawable resource id rather than a loaded drawable.
        this.candidateBackgroundId = R.drawable.cus_bg_transparent;
        this.candidateTextSize = resources.getDimensionPixelSize(R.dimen.layout_candidate_text_size);
        this.candidateTextColor = resources.getColor(R.color.color_white_pure);
    }

    public void load() {
        loadValues(ScreenUtils.getThemeContext().getResources());
    }
}
