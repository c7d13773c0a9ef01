/*
 * Supplies the device model string and builds a form label that ends in a red required-field
 * marker.
 */
package com.cydelor.ime.feedback;

import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class FeedbackUtils {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Appends a red " *" marker to the given label.
     */
    public static SpannableStringBuilder appendRequiredMark(String str) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str + " *");
         // Colours only the appended " *". "Name" gives "Name *" with characters 4 to 6 red, and
         // text later inserted at either edge of that span stays uncoloured.
         spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), str.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;

    }
}
