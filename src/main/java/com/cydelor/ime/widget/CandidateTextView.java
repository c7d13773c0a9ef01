/*
 * A TextView subclass that adds no behaviour; the lint suppression permits extending the platform
 * TextView directly.
 */
package com.cydelor.ime.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

@SuppressLint({"AppCompatCustomView"})
public class CandidateTextView extends TextView {
    public CandidateTextView(Context context) {
        super(context);
    }

    public CandidateTextView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }
}
