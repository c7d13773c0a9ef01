/*
 * Measures a grid RecyclerView at the full size of all its rows or columns, not at a scrolling
 * window. onMeasure walks every item and calls measureItem, which measures a child view into the
 * shared measuredSize array. It adds one item's size along the scroll axis for each row of span
 * items, and takes the other axis from item zero. measureItem always measures the view for
 * position 0, so every row counts as the same size as the first item.
 */
package com.cydelor.ime.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Reused output buffer for measureItem. Index 0 holds width plus left and right margins, and
     * index 1 holds height plus top and bottom margins. It keeps its old values whenever a
     * measurement is skipped or throws.
     */
    private int[] measuredSize = new int[2];

    final RecyclerView.State state = new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    private void measureItem(
            RecyclerView.Recycler recycler,
            int position,
            int widthSpec,
            int heightSpec,
            int[] measuredDimension) {
        // Past the end, measuredDimension is left untouched, so the caller reads whatever it held
        // before.
        if (position >= getItemCount()) {
            return;
        }
        try {
            // 始终取第一个子项来测量
            View view = recycler.getViewForPosition(0);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec =
                    ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec =
                    ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // Returns the measured view to the recycler so the coming layout pass can reuse it
            // instead of inflating another.
            recycler.recycleView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        // Only the first item of each row adds size. Example: vertical, span 3, 7 items: i = 0, 3
        // and 6 add height, giving 3 row heights, and the width comes from item 0.
        for (int i = 0; i < count; i++) {
            measureItem(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % span == 0) {
                    width = width + measuredSize[0];
                }
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        // Only EXACTLY specs override the computed size. AT_MOST and UNSPECIFIED both keep the
        // summed size, with no clamp to the parent's limit.
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }
}
