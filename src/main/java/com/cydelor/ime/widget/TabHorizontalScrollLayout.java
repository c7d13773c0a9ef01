/*
 * Lays out tab views in one horizontal row that the user can drag or fling sideways, with each tab
 * at least as wide as this view's width divided by the column count. setItems adds the views, tags
 * each with its index and attaches a click handler that marks the tab selected and reports it to
 * the OnTabChangeListener. setCurrentItem selects a tab and scrolls so that it sits near the
 * center. onMeasure sets childMinWidth and maxScrollX, which onLayout, the gesture callbacks and
 * the scroll helpers all read. Touches reach the GestureDetector through onInterceptTouchEvent:
 * drags scroll directly, and flings run through the Scroller that computeScroll steps.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own gesture listener, so the detector built in the constructor calls onScroll and
 * onFling back on this view.
 */
public class TabHorizontalScrollLayout extends ViewGroup  implements GestureDetector.OnGestureListener{

    private Scroller scroller;

    private GestureDetector  gestureDetector;

    /**
     * Total tab width minus this view's width, set at the end of onMeasure; for example, five 120
     * px tabs in a 480 px view give 600 - 480 = 120.
     */
    private int maxScrollX;

    /**
     * Lower bound on each tab's width: the measured width divided by column and rounded, so 1080 /
     * 4 gives 270.
     */
    private int childMinWidth;

    /**
     * Records whether the detector treated the last move as a scroll; on ACTION_UP it decides
     * whether the lift is taken away from the child.
     */
    private boolean isMoving = false;

    /**
     * Direction used by the last full placement, starting at 0; if the direction differs from
     * this, onLayout places the children again.
     */
    private int layoutDirection = 0;

    private List<View> tabViewList;

    /**
     * Divisor for childMinWidth, and in setCurrentItem the child count at or below which no
     * scrolling is done.
     */
    private int column;

    public TabHorizontalScrollLayout(Context context) {
        this(context,null);
    }


    public TabHorizontalScrollLayout(Context context,@Nullable AttributeSet attrs) {
        this(context,attrs, 0);
    }

    public TabHorizontalScrollLayout(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    /**
     * Every shorter constructor ends here, so the scroller, detector and list exist however the
     * view is built.
     */
    public TabHorizontalScrollLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        scroller= new Scroller(context);
        gestureDetector = new GestureDetector(context,this);
        tabViewList= new ArrayList<>();
    }

    private void addTabViews(){
        int count = tabViewList.size();
        if (count == 0){
            return;
        }

        for (int index = 0; index<count; index++){
            View childView = tabViewList.get(index);
            // The index stored as the tag is how the shared click handler learns which tab was
            // tapped.
            childView.setTag(index);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting before reporting means the listener sees the tab already marked
                    // selected.
                    int index = (Integer) v.getTag();
                    setSelectedItem(index);
                    setCallBack(index);
                }
            });
            addView(childView);
            AppLog.logNotice("TAG", "-----"+getChildCount()+":"+getLayoutDirection()+":"+getMeasuredHeight());
        }

    }

    /**
     * Pulls scrollX back into the range 0 to maxScrollX once a gesture ends. The lower bound is
     * applied last, so tabs that fit (maxScrollX below 0) stay at the start edge.
     */
    private void clampScrollX() {
        if (getScrollX() >= maxScrollX) {
            scrollTo(maxScrollX, 0);
        }

        if (getScrollX() < 0) {
            scrollTo(0, 0);
        }
        invalidate();
    }


    /**
     * Jumps without animation when the offset lies strictly between 0 and total width minus view
     * width, and otherwise snaps to 0 or maxScrollX. For example, with a total of 600 and a view
     * of 480, an offset of 200 exceeds 120, so scrollX becomes maxScrollX.
     */
    private void scrollToOffset(int offset) {

        if (offset > 0 && offset < getChildViewTotalMeasuredWidth() - getMeasuredWidth()) {
            scrollTo(offset, 0);
            invalidate();
        } else {
            if (offset <= 0) {
                scrollTo(0, 0);
            } else {
                scrollTo(maxScrollX, 0);
            }

        }
    }

    /**
     * Sums each child's unconstrained width, raised to childMinWidth. measure(0,0) passes
     * UNSPECIFIED specs, so this also re-measures every child. For example, widths 80 and 300 with
     * a minimum of 270 sum to 570.
     */
    private int getChildViewTotalMeasuredWidth(){
        int childCount = getChildCount();
        int totalWidth = 0;
        for (int index =0; index<childCount; index++){
            View child = getChildAt(index);
            child.measure(0,0);
            int childWidth = child.getMeasuredWidth();
            if(childMinWidth > childWidth){
                childWidth = childMinWidth;
            }
            totalWidth +=childWidth;
        }

        return totalWidth;
    }


    /**
     * Reports only when the index matches a current child, so an out-of-range index reaches no
     * listener.
     */
    private void setCallBack(int index){

        int count = getChildCount();

        for (int i=0 ;i<count;i++){
            if(i==index){
                if (tabChangeListener != null){
                    tabChangeListener.onTabSelected(index);
                }

            }
        }


    }

    /**
     * When the index is in range, exactly one child ends up selected; an out-of-range index clears
     * every child.
     */
    private void setSelectedItem(int index){

        int count = getChildCount();

        for (int i=0 ;i<count;i++){
            View child = getChildAt(i);
            if(i==index){
                child.setSelected(true);

            }else {
                child.setSelected(false);
            }
        }
    }

    /**
     * Steps a fling started in onFling: each draw pass moves to the scroller's current x and
     * requests another frame until the animation ends.
     */
    @Override
    public void computeScroll() {
        if(scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * distanceX is the previous x minus the current x, so a drag to the right is negative. Each
     * branch stops at 0 or maxScrollX; at scrollX 30, a distance of -50 would pass 0, so the view
     * scrolls by -30. Returning true marks the move as a scroll for onInterceptTouchEvent.
     */
    @Override
    public boolean onScroll(@Nullable MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //当前的移动位置的scrollX
        int currScrollX = getScrollX();
        if (distanceX < 0) {
            //手指向右移动
            if (currScrollX +distanceX > 0) {
                // The cast truncates, so a move of under one pixel scrolls nothing.
                scrollBy((int) distanceX, 0);
            }else {
                scrollBy(-currScrollX,0);
            }
        }else {
            //手指向左移动
            if (maxScrollX - currScrollX - distanceX > 0) {
                scrollBy((int) distanceX, 0);
            } else {
                scrollBy(maxScrollX - currScrollX, 0);
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Velocity is negated because a leftward fling, with negative velocityX, must raise scrollX.
     * The scroller only computes positions; the invalidate in clampScrollX on the same ACTION_UP
     * triggers the first computeScroll.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0,  maxScrollX, 0, 0);

        return true;
    }


    /**
     * Every event passes through the detector here. After a drag, ACTION_UP returns true, so the
     * child under the finger gets a cancel instead of a click, while a plain tap falls through to
     * super and reaches the tab.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isMove = gestureDetector.onTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;

                break;
            case MotionEvent.ACTION_MOVE:
                isMoving = isMove;
                break;

                // Clamping runs on every lift, whether the gesture was a tap or a drag.
                case MotionEvent.ACTION_UP:
                clampScrollX();
                if (isMoving) {
                    isMoving = false;
                    return true;
                }
                break;

            default:

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        AppLog.logInfo("TabHorizontalScrollLayout","onLayout："+changed);
        // Children are placed again when the bounds change, the layout direction flips or a
        // layout was requested, such as after setItems added tabs.
        if (changed || layoutDirection!= getLayoutDirection() || isLayoutRequested()) {
            boolean isRtl = false;
            int offset = 0;
            int childCount = getChildCount();

                    // Direction 1 is RTL: tabs are placed leftward from the total width, so tab 0
                    // takes the highest x range.
                    layoutDirection = getLayoutDirection();
                    // is RTL
                    if (layoutDirection == 1) {
                        isRtl = true;
                        offset = getChildViewTotalMeasuredWidth();
                    }

            // Worked example with widths 270 and 300: in LTR, tab 0 spans 0..270 and tab 1 spans
            // 270..570; in RTL, the offset starts at 570, so tab 0 spans 300..570 and tab 1 spans
            // 0..300.
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                int measuredWidth = child.getMeasuredWidth();
                AppLog.logInfo("TabHorizontalScrollLayout", "onLayout："+ getMeasuredWidth()+"---"+childMinWidth+"-----"+child.getMeasuredWidth()+":"+isRtl);
                AppLog.logInfo("TabHorizontalScrollLayout", "onLayout："+ getChildViewTotalMeasuredWidth()+"---"+measuredWidth+":"+offset);
                // Raising the width to childMinWidth matches the widths onMeasure wrote into the
                // layout params.
                if(childMinWidth> measuredWidth){
                    measuredWidth = childMinWidth;
                }
                if (isRtl) {
                    offset -= measuredWidth;
                    child.layout(offset, 0, offset + measuredWidth, getMeasuredHeight());
                } else {
                    offset += measuredWidth;
                    child.layout(offset - measuredWidth, 0, offset, getMeasuredHeight());
                }
                child.setForegroundGravity(Gravity.CENTER);
            }
        }

    }
    /**
     * Measures itself first, then returns before touching the children when its width is 0 or
     * wider than the screen, which keeps childMinWidth and maxScrollX from the last pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalWidth = 0;
        int childCount = getChildCount();
        if (getMeasuredWidth() == 0 || getMeasuredWidth() > DisplayUtils.getScreenWidth()) {
            AppLog.logInfo("TabHorizontalScrollLayout", "measuredWidths：" + getMeasuredWidth()+":"+DisplayUtils.getScreenWidth());
            return;
        }
        // With a width of 1080 and column 4, this gives 270.
        childMinWidth = Math.round(1.0f * getMeasuredWidth() / column);
        AppLog.logInfo("TabHorizontalScrollLayout" ,"measuredWidths："+childMinWidth+":"+getMeasuredWidth()+":"+column+":"+getMeasuredHeight()+":"+DisplayUtils.getScreenWidth());
        int height = getMeasuredHeight();
        for (int index =0; index<childCount; index++){
            View child = getChildAt(index);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // The child's unconstrained width, or childMinWidth if larger, and this view's height
            // go into its params and minimum size before measureChild measures it with them.
            child.measure(0,0);
            int childWidth = child.getMeasuredWidth();
            if(childMinWidth > childWidth){
                childWidth = childMinWidth;
            }
            layoutParams.width=childWidth;
            totalWidth +=childWidth;
            child.setMinimumWidth(childWidth);
            child.setMinimumHeight(height);
            layoutParams.height=height;
            child.setLayoutParams(layoutParams);
            measureChild(child,widthMeasureSpec,heightMeasureSpec);
        }
        AppLog.logInfo("TabHorizontalScrollLayout" ,"measuredWidth："+getMeasuredWidth()+"---"+childMinWidth+"-----"+totalWidth);

        // Negative when every tab fits, in which case clampScrollX ends at 0.
        maxScrollX = totalWidth - getMeasuredWidth();
    }


    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Selects the tab, then scrolls only if there are more tabs than columns. In that case
     * position has to be a child index, since its view is looked up at the end.
     */
    public void setCurrentItem(int position){

        setSelectedItem(position);

        int childCount = getChildCount();
        if (childCount<=column)return;

        int childTotalWidth = 0;

        // is RTL
        boolean isRtl = getLayoutDirection() == 1;

        AppLog.logNotice("TabHorizontalScrollLayout", "setCurrentItem:"+isRtl+":"+maxScrollX+":"+getMeasuredWidth()+":"+getChildViewTotalMeasuredWidth());

        int offset =0;

        if(isRtl){
            childTotalWidth = getChildViewTotalMeasuredWidth();
            // Subtracting the widths of tabs 0 to position from the total leaves that tab's left
            // edge, because RTL places tab 0 rightmost.
            for (int index =0; index<=position; index++){
                View child = getChildAt(index);
                int childWidth = child.getMeasuredWidth();
                childTotalWidth-=childWidth;
            }

            // Until a width has been measured, the offset stays 0 and the row scrolls to its
            // start.
            if(getMeasuredWidth()!= 0){

                // Centering works from the left edge here, so half a tab is added; in LTR it is
                // subtracted from the right edge.
                offset = childTotalWidth - getMeasuredWidth()/2+childMinWidth/2;
            }

            AppLog.logNotice("TabHorizontalScrollLayout", "setCurrentItem:"+childTotalWidth);

        }else {

            for (int index =0; index<=position; index++){
                View child = getChildAt(index);
                int childWidth = child.getMeasuredWidth();
                childTotalWidth+=childWidth;
            }
            AppLog.logNotice("TabHorizontalScrollLayout", "setCurrentItem:"+childTotalWidth+":");

            if(getMeasuredWidth()!= 0){
                // For example, with 270 px tabs, position 3 and a 1080 px view: 1080 - 540 - 135 =
                // 405, which scrollToOffset then limits.
                offset = childTotalWidth - getMeasuredWidth()/2-childMinWidth/2;
            }

            AppLog.logNotice("TabHorizontalScrollLayout", "setCurrentItem:"+position+":"+offset+":");

        }

        scrollToOffset(offset);
        // The selected tab is given this view's measured height again.
        View child = getChildAt(position);
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        layoutParams.height=getMeasuredHeight();

        child.setLayoutParams(layoutParams);

    }

    /**
     * A null or empty list is ignored. Otherwise the list replaces the current tabs and the first
     * tab is selected.
     */
    public void setItems(List<View> mTabList) {

        if (mTabList != null && mTabList.size() > 0) {
            tabViewList.clear();
            // Old views are removed before the new ones are added, so the index tags match the
            // child positions.
            removeAllViews();
            tabViewList.addAll(mTabList);
            addTabViews();
            setCurrentItem(0);
        }
    }

    /**
     * A single listener, replaced on each set; with null, taps only change the selection.
     */
    private OnTabChangeListener tabChangeListener;

    public void setOnTabChangeListener(OnTabChangeListener listener){
        tabChangeListener=listener;
    }


    /**
     * Receives the index of a tapped tab; setCurrentItem does not call it.
     */
    public interface OnTabChangeListener{

        void onTabSelected(int index);
    }

}
