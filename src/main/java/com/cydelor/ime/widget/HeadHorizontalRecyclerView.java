/*
 * A RecyclerView subclass with no behaviour of its own; both constructors pass their arguments
 * straight to the parent, so it can be named as its own type in layouts.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HeadHorizontalRecyclerView extends RecyclerView {

    public HeadHorizontalRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HeadHorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
