/*
 * Sets a view's padding in pixels, doing nothing when the view is null.
 */
package com.cydelor.ime.util;

import android.view.View;

public class ViewPaddingUtils {

    /**
     * Sets the view's padding in pixels.
     */
    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }
}
