/*
 * A RecyclerView whose rows can be dragged sideways to reveal a menu: a row qualifies when its
 * view is a ViewGroup with exactly two children, and the second child's width sets how far the row
 * may slide. onInterceptTouchEvent records the touched row on ACTION_DOWN, resets any other open
 * row and claims the gesture once it is clearly horizontal. onTouchEvent then moves the row with
 * slideBy, and on release finishSlide animates it fully open or shut through the Scroller that
 * computeScroll steps. When KeyboardStateManager reports the 123 language active, layout is
 * right-to-left and rows open toward negative scrollX instead of positive.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.candidate.KeyboardStateManager;

public class SlideRecyclerView extends RecyclerView {

    /**
     * Width of the touched row's second child, or -1 when the row does not have exactly two
     * children; -1 makes slideBy and finishSlide do nothing.
     */
    private int  menuWidth;
    /**
     * Adapter position under the last ACTION_DOWN, or NO_POSITION; set back to NO_POSITION when a
     * slide ends.
     */
    private int  touchedPosition;
    private ViewGroup currentItemView;
    private Scroller             scroller;
    private int                touchSlop;

    /**
     * downX and lastY keep the ACTION_DOWN point for the intercept test, while lastX follows each
     * move so slideBy scrolls by the step since the previous event.
     */
    private float           lastY, lastX, downX;
    private VelocityTracker velocityTracker;
    private Rect            hitRect;
    /**
     * Set when onInterceptTouchEvent claims a horizontal gesture; onTouchEvent slides only while
     * it is true and clears it on release.
     */
    private boolean         isSwiping;
    /**
     * When false, onTouchEvent never slides and only closes the open row.
     */
    private boolean         isScroll           = true;


    public SlideRecyclerView(Context context) {
        this(context,null);
    }

    /**
     * Scrolls the touched row by the finger's step since lastX, dropping any step that would leave
     * (0, menuWidth] in left-to-right mode or [-menuWidth, 0) in the 123 mode. With menuWidth 200
     * and scrollX 190, a step of 20 is dropped whole rather than clamped, so the row stays at 190.
     */
    private void slideBy(float x) {
        if (menuWidth == -1) {
            return;
        }

        final float scroll = lastX - x;
        if(KeyboardStateManager.getInstance().isLanguage123Active()){
            if(Math.abs(currentItemView.getScrollX()+scroll)<=menuWidth&&(currentItemView.getScrollX()+scroll)<0){
                currentItemView.scrollBy((int) scroll, 0);
            }
        }else{
            if(currentItemView.getScrollX()+scroll <=menuWidth&&(currentItemView.getScrollX()+scroll)>0){
                currentItemView.scrollBy((int) scroll, 0);
            }
        }
        lastX = x;
    }

    private void finishSlide() {
        if (menuWidth == -1) {
            return;
        }

        final int scrollX = currentItemView.getScrollX();
        // Velocity is in pixels per second; a fling faster than 600 decides the outcome, leftward
        // opening in left-to-right mode and closing in the 123 mode, rightward the reverse.
        velocityTracker.computeCurrentVelocity(1000);
        if (velocityTracker.getXVelocity() < -600) {
            if(KeyboardStateManager.getInstance().isLanguage123Active()){
                scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
            }else{
                scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
            }
        } else if (velocityTracker.getXVelocity() >= 600) {
            if(KeyboardStateManager.getInstance().isLanguage123Active()){
                scroller.startScroll(scrollX, 0, -scrollX - menuWidth, 0, Math.abs(-scrollX - menuWidth));
            }else{
                scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
            }
        } else {
            // Slow release snaps by position: with menuWidth 200 and scrollX 120 in left-to-right
            // mode, 120 >= 100, so the row animates by 80 to 200; the duration in ms equals the
            // distance.
            if (Math.abs(scrollX) >= menuWidth / 2) {
                if(KeyboardStateManager.getInstance().isLanguage123Active()){
                    scroller.startScroll(scrollX, 0, -scrollX - menuWidth, 0, Math.abs(-scrollX - menuWidth));
                }else{
                    scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
                }
            } else {
                scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
            }
        }

        // The redraw calls computeScroll, which steps the row until the Scroller finishes.
        invalidate();
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Snaps the row last touched back to scrollX 0 without animation; does nothing when no row is
     * open.
     */
    public void closeMenu() {
        if (currentItemView == null) {
            return;
        }
        if (currentItemView.getScrollX() == 0) {
            return;
        }
        currentItemView.scrollTo(0,0);
    }

    @Override
    public void computeScroll() {
        // Applies each Scroller frame to currentItemView and requests another draw until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            currentItemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout direction is chosen once here from the 123 mode.
        setLayoutDirection(KeyboardStateManager.getInstance().isLanguage123Active()?LAYOUT_DIRECTION_RTL:LAYOUT_DIRECTION_LTR);
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
        scroller = new Scroller(context);
    }
    public boolean isMenuOpen(){
        return currentItemView != null && currentItemView.getScrollX() !=0;
    }

    /**
     * Hit-tests children from the topmost drawn down and adds the first visible position to the
     * child index, so child i is taken as adapter position firstVisiblePos + i. The layout manager
     * must be a LinearLayoutManager or the cast throws; hitRect is allocated once and reused.
     */
    public int pointToPosition(int x, int y) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        Rect frame = hitRect;
        if (frame == null) {
            hitRect = new Rect();
            frame = hitRect;
        }

        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstVisiblePos + i;
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        trackVelocity(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running snap so the row stays where the finger caught it.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = x;
                lastY = y;
                touchedPosition = pointToPosition(x, y);
                if (touchedPosition != NO_POSITION) {
                    ViewGroup lastItemView = currentItemView;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    // Converts the position back to a child index, the inverse of pointToPosition.
                    currentItemView = (ViewGroup) getChildAt(touchedPosition - firstVisiblePos);
                    // Keeps only one row open: a different row that is still scrolled is reset at
                    // once.
                    if (lastItemView != null && currentItemView != lastItemView && lastItemView.getScrollX() != 0) {
                        lastItemView.scrollTo(0, 0);
                    }

                    if (currentItemView.getChildCount() == 2) {
                        menuWidth = currentItemView.getChildAt(1).getWidth();
                    } else {
                        menuWidth = -1;
                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                // Claims the gesture on a horizontal fling over 600 px/s that outpaces the
                // vertical one, or once horizontal travel from the down point reaches touch slop
                // and exceeds vertical travel; returning true routes the rest of the gesture to
                // onTouchEvent.
                if (Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    isSwiping = true;
                    return true;
                } else {
                    if (Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y - lastY)) {
                        isSwiping = true;
                        return true;
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                releaseVelocityTracker();
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events outside a claimed slide close the open row and get RecyclerView's normal
        // handling.
        if(!isScroll || !isSwiping || touchedPosition == NO_POSITION) {
            closeMenu();
            releaseVelocityTracker();
            return super.onTouchEvent(ev);
        }
        final float x = ev.getX();

        trackVelocity(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                slideBy(x);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishSlide();
                // Reset so the next gesture starts unclaimed; menuWidth is recomputed on the next
                // ACTION_DOWN.
                menuWidth = -1;
                isSwiping = false;
                touchedPosition = NO_POSITION;
                releaseVelocityTracker();
                break;
        }

        return true;
    }

    public void setIsScroll(boolean isScroll){
        this.isScroll = isScroll;
    }
}
