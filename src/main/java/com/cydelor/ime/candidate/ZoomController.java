/*
 * Drives the ZoomView overlay used to resize the keyboard. The view is sized to the keyboard
 * height, and its listener pushes each dragged height into the window through KeyboardHeightUtil.
 * A reset returns to the default height dimension, and finishing hides the view and has the
 * controller re-measure its panels. recycle() shows the overlay and dismiss() hides it only when
 * it is visible.
 */
package com.cydelor.ime.candidate;

import android.view.View;
import android.view.ViewGroup;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.util.KeyboardHeightUtil;
import com.cydelor.ime.widget.ZoomView;

public class ZoomController {

    private KeyboardInputController controller;
    private ZoomView zoomView;

    public ZoomController(LatinIME ime, View rootView, KeyboardInputController controller) {
        this.controller = controller;
        setupZoom(rootView);
    }

    private void setupZoom(View rootView) {
        zoomView = rootView.findViewById(R.id.zoom_view);
        updateHeight();
        zoomView.setListener(new ZoomView.ZoomListener() {
            @Override
            public void onHeightChanged(int height) {
                // Each height reported during the drag is applied to the window at once.
                KeyboardHeightUtil.applyWindowHeight(height);
            }

            @Override
            public int getTargetHeight() {
                // The reset target is height dimension index 0; it is applied to the window before
                // being returned to the view.
                int defaultHeight = KeyboardHeightUtil.getHeightDimen(0);
                KeyboardHeightUtil.applyWindowHeight(defaultHeight);
                return defaultHeight;
            }

            @Override
            public void onFinish() {
                // The overlay is hidden before the controller recomputes its layout heights, so
                // they are measured with the new keyboard height.
                zoomView.dismissAndHide();
                controller.updateLayoutHeights();
            }
        });
    }

    /**
     * Hides only a visible overlay; calling it while hidden does nothing.
     */
    public void dismiss() {
        if (zoomView != null && isZoomVisible()) {
            zoomView.hideZoom();
        }
    }

    public boolean isZoomVisible() {
        return zoomView != null && zoomView.getVisibility() == View.VISIBLE;
    }

    public void updateHeight() {
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        params.height = KeyboardHeightUtil.getKeyboardHeight();
        zoomView.setLayoutParams(params);
    }

    /**
     * Shows the overlay again if the view was found.
     */
    public void recycle() {
        if (zoomView != null) {
            zoomView.showZoom();
        }
    }

}
