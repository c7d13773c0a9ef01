/*
 * A FrameLayout subclass that only forwards the three standard constructors, adding no behaviour
 * of its own.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CandidatesContainerView extends FrameLayout {
    public CandidatesContainerView(Context context) {
        super(context);
    }

    public CandidatesContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandidatesContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
