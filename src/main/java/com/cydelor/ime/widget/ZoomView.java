/*
 * Inflates a bar with close and expand buttons and, on every layout, shows or moves a popup that
 * holds a drag handle. The popup is centered horizontally on the display and vertically on this
 * view's top edge. Dragging the handle up makes this view taller, clamped between two heights from
 * KeyboardHeightUtil, and each height is reported to the ZoomListener, then applied. The expand
 * button applies the listener's target height, and the close button calls onFinish. hideZoom and
 * dismissAndHide dismiss the popup and hide the view; the latter first saves the application's
 * keyboard height.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.KeyboardHeightUtil;

public class ZoomView extends RelativeLayout {

    private View expandButton;
    private View closeButton;
    private ImageView dragHandle;
    /**
     * Created on the first showPopup and reused afterwards.
     */
    private PopupWindow popup;
    private ZoomListener zoomListener;

    public ZoomView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates into this view itself, so the buttons found next are its descendants.
        RelativeLayout.inflate(context, R.layout.zoom, this);

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this::onCloseClick);

        expandButton = findViewById(R.id.zoomButton);
        expandButton.setOnClickListener(this::onExpandClick);

        // Being clickable makes this view consume taps that miss its buttons.
        this.setClickable(true);
    }

    private void onCloseClick(View view) {
        if (zoomListener != null) {
            zoomListener.onFinish();
        }
    }

    /**
     * Without a listener nothing happens, since the listener supplies the height.
     */
    private void onExpandClick(View view) {
        if (zoomListener != null) {
            setHeight(zoomListener.getTargetHeight());
        }
    }

    /**
     * Needs layout params to exist, as they do once the view is in a parent; applying them
     * requests a layout, which repositions the popup.
     */
    void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * Adds delta to the current height, rounds and clamps the result; for example, 600 plus 40.6
     * gives 641 before the limits from getHeightDimen(2) and getHeightDimen(1) apply. The listener
     * gets the clamped value before it is set.
     */
    private int adjustHeight(float delta) {
        int maxTargetHeight = KeyboardHeightUtil.getHeightDimen(2);
        int minTargetHeight = KeyboardHeightUtil.getHeightDimen(1);

        int newHeight = Math.round(getHeight() + delta);

        newHeight = newHeight <= maxTargetHeight ? newHeight : maxTargetHeight;
        newHeight = newHeight >= minTargetHeight ? newHeight : minTargetHeight;

        if (zoomListener != null) {
            zoomListener.onHeightChanged(newHeight);
        }

        setHeight(newHeight);
        return newHeight;
    }

    /**
     * Raw screen y of the previous drag event, so the delta is unaffected as the popup moves with
     * this view.
     */
    private float lastTouchY = 0;

    private void showPopup() {
        Context context = getContext();

        float maxWidth = context.getResources().getDimension(R.dimen.zoom_popup_max_width);
        float maxHeight = context.getResources().getDimension(R.dimen.zoom_popup_max_height);

        if (popup == null) {
            View popupView = LayoutInflater.from(context).inflate(R.layout.popup_drag, null);
            dragHandle = popupView.findViewById(R.id.dragHandle);
            dragHandle.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouchY = ev.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float curY = ev.getRawY();
                            float delta = curY - lastTouchY;
                            // Negated so that moving the finger up, which lowers raw y, increases
                            // the height.
                            adjustHeight(-delta);
                            lastTouchY = curY;
                            break;
                    }

                    // Returning true keeps the rest of the gesture coming to the handle.
                    return true;
                }
            });

            popup = new PopupWindow(context);
            popup.setContentView(popupView);
            popup.setWidth((int) maxWidth);
            popup.setHeight((int) maxHeight);
            popup.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.popup_background));
            popup.setOutsideTouchable(false);
        }

        int location[] = new int[2];
        getLocationInWindow(location);
        // Half the display width minus half the popup width centers the popup horizontally.
        int xOffset = (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2) - ((int) maxWidth / 2);
        // Places the popup's vertical center on this view's top edge.
        int yOffset = (int) (location[1] - (maxHeight / 2));

        // Because every layout pass calls this method, a popup that is already showing is only
        // moved and resized in place.
        if (popup.isShowing()) {
            popup.update(xOffset, yOffset, (int) maxWidth, (int) maxHeight);
        } else {
            popup.showAtLocation(this, Gravity.NO_GRAVITY, xOffset, yOffset);
        }
    }

    public void hideZoom() {
        dismissPopup();
        setVisibility(View.GONE);
    }

    /**
     * 保存键盘高度，隐藏浮框
     */
    public void dismissAndHide() {
        // Saves the height before the popup is dismissed and the view hidden.
        KeyboardHeightUtil.saveHeight(BaseApplication.getInstance().getKeyboardHeight());
        dismissPopup();
        setVisibility(View.GONE);
    }

    public void showZoom() {
        setVisibility(View.VISIBLE);
    }

    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hides a visible view so its popup is dismissed along with it.
        if (getVisibility() == VISIBLE) {
            hideZoom();
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass, including those from setHeight, shows or repositions the popup.
        showPopup();
    }

    public void setListener(ZoomListener zoomer) {
        this.zoomListener = zoomer;
    }

    public static interface ZoomListener {
        /**
         * @return the height to apply when the zoom button is clicked
         */
        public int getTargetHeight();
        /**
         * Called on each drag step with the clamped height, before it is applied.
         */
        public void onHeightChanged(int newHeight);
        /**
         * Called when the close button is tapped.
         */
        public void onFinish();
    }
}
