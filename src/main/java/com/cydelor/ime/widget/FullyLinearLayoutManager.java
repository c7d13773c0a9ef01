/*
 * Lets a RecyclerView size itself to its content. It measures every adapter item, sums their sizes
 * along the orientation and takes the cross-axis size from item 0. The result replaces any axis
 * whose spec is not EXACTLY. measureChild writes into the shared childSize array, which onMeasure
 * reads after each call. If measuring an item throws, the error is logged and childSize keeps the
 * previous item's values.
 */
package com.cydelor.ime.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.util.AppLog;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = FullyLinearLayoutManager.class.getSimpleName();

    // measured width and height of a child, margins included
    private int[] childSize = new int[2];


    protected FullyLinearLayoutManager(){
        super(null);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec){

        int widthMode = View.MeasureSpec.getMode(widthSpec);

        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int sizeWidth = View.MeasureSpec.getSize(widthSpec);

        int sizeHeight = View.MeasureSpec.getSize(heightSpec);

        int measureWidth = 0;

        int measureHeight = 0;

        // Every item is fetched from the recycler, measured and recycled, so the cost grows with
        // the item count.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED)
                    , View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            // For example, horizontal items 100, 120 and 80 wide give a width of 300, with the
            // height taken from item 0 only.
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                measureWidth = measureWidth + childSize[0];
                if (i == 0) {
                    measureHeight = childSize[1];
                }
            } else {
                measureHeight = measureHeight + childSize[1];
                if (i == 0) {
                    measureWidth = childSize[0];
                }
            }
        }

        // AT_MOST and UNSPECIFIED both take the measured total, which is not capped at the AT_MOST
        // size.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            sizeWidth = measureWidth;
        }

        if (heightMode != View.MeasureSpec.EXACTLY) {
            sizeHeight = measureHeight;
        }

        AppLog.logNotice(TAG, sizeWidth + "-----setMeasuredDimension-----" + sizeHeight);

        setMeasuredDimension(sizeWidth, sizeHeight);

    }



    /**
     * Builds child specs from the given specs, this manager's padding and the item's layout
     * params, then adds the margins. Exceptions are caught and logged.
     */
    private void measureChild(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] childSize) {
        try {
            View view = recycler.getViewForPosition(i);
            if (view != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), params.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), params.height);

                view.measure(childWidthSpec, childHeightSpec);

                childSize[0] = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;

                childSize[1] = view.getMeasuredHeight() + params.bottomMargin + params.topMargin;

                // Returning the view lets the following layout pass reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception e){
            AppLog.logWarning(TAG, e.getMessage());
        }
    }
}
