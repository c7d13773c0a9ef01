/*
 * Horizontally swipeable list row that reveals a fixed-width action panel to the right of its
 * content. onLayout stretches the inner container to the view width plus itemWidth and places the
 * panel in that extra space. onTouchEvent lets the scroll view follow the finger and, on release,
 * snaps the row fully open or closed. The result is kept in isLeft so the next release knows which
 * threshold applies.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DisplayUtils;

public class ScrollRecyclerViewItem extends HorizontalScrollView {

    /**
     * Width in pixels of the revealed action panel, 56 dp converted at construction; it is also
     * the scroll offset of the open state.
     */
    private int itemWidth;
    /**
     * This field holds this row's own open/closed state.
     */
    boolean isLeft = true;

    public ScrollRecyclerViewItem(Context context) {
        super(context);
        initItemWidth();
    }

    private void initItemWidth() {
        itemWidth = DisplayUtils.dpToPx(56.0F);
    }

    public ScrollRecyclerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItemWidth();
    }

    public ScrollRecyclerViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initItemWidth();
    }


    private void setIsLeft(boolean isLeft2) {
        isLeft = isLeft2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        AppLog.logNotice(getClass().getSimpleName(), changed + "-" + l
                        + "-" + t
                        + "-" + r
                        + "-" + b);

        // The child layout must be a LinearLayout whose first child is a RelativeLayout holding a
        // TextView at index 2, and whose second child is a LinearLayout panel; any other structure
        // fails these casts.
        LinearLayout parent_container = (LinearLayout) getChildAt(0);
        RelativeLayout linearLayout = (RelativeLayout) parent_container.getChildAt(0);
        TextView textView = (TextView) linearLayout.getChildAt(2);
        LinearLayout child = (LinearLayout) parent_container.getChildAt(1);
        parent_container.layout(parent_container.getLeft(), parent_container.getTop(), parent_container.getLeft() + getMeasuredWidth() + itemWidth, parent_container.getBottom());
        linearLayout.layout(linearLayout.getLeft(), linearLayout.getTop(), linearLayout.getLeft() + getMeasuredWidth(), linearLayout.getBottom());
        // The panel starts exactly at the visible width, so it is off screen at scrollX 0 and
        // fully shown at scrollX itemWidth.
        child.layout((linearLayout.getLeft() + getMeasuredWidth()), linearLayout.getTop(), linearLayout.getLeft() + getMeasuredWidth() + itemWidth, linearLayout.getBottom());
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // The row's height follows the text view, so rows grow with multi-line text.
        layoutParams.height = textView.getHeight();
        AppLog.logWarning("onLayout", layoutParams.height + "------onLayout-------" + getMeasuredHeight() + "--" + textView.getLineCount());
        this.setLayoutParams(layoutParams);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Consuming the down event keeps this view receiving the rest of the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            AppLog.logNotice(getClass().getSimpleName(), "down");
            return true;
        }

        // On release or cancel the row snaps to a state. From closed, it opens only past 70/168 of
        // itemWidth (70 px at 3x). From open, it closes once scrollX falls below itemWidth minus that
        // amount (with 168 px, below 98).
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            AppLog.logNotice(getClass().getSimpleName(), "up");

            if (isLeft) {
                if (getScrollX() > itemWidth * 70 / 168) {
                    setIsLeft(false);
                    smoothScrollTo(itemWidth, 0);
                } else {
                    smoothScrollTo(0, 0);
                }

            } else {
                if (getScrollX() < (itemWidth - itemWidth * 70 / 168)) {
                    setIsLeft(true);
                    smoothScrollTo(0, 0);
                } else {
                    smoothScrollTo(itemWidth, 0);
                }

            }

            return true;
        }
        AppLog.logNotice(getClass().getSimpleName(), "end");
        // Move events go to HorizontalScrollView, which scrolls the row with the drag.
        return super.onTouchEvent(ev);
    }


}
