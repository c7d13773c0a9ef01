package com.cydelor.ime.common;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The vertical grid of the more-words view.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
