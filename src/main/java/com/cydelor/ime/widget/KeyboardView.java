/*
 * Shows a BaseKeyboard and turns single-pointer touches into listener calls. A touch down finds a
 * key through findKey and presses it. It then schedules either a long-press check or key repeat on
 * a main-looper handler. A move may slide to another key, a touch up sends the key and releases
 * it, and a cancel releases it and reports onCancel. currentKey, abortKey and repeated are shared
 * by the touch handler and both scheduled tasks. cancelPending removes both tasks whenever a key
 * is released or the keyboard changes. Measuring adds padding to the keyboard's height and minimum
 * width.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A view showing a {@link BaseKeyboard}. Subclasses draw the keys in onDraw; this class measures
 * the view to the keyboard and turns touches into {@link OnKeyboardActionListener} calls: press,
 * key (on release, or repeated while held for repeatable keys), release, cancel, and long press
 * through {@link #onKeyLongPress}.
 */
public class KeyboardView extends View {
    /**
     * A repeatable key sends once on touch down, again after 400 ms, and then every 50 ms while
     * held.
     */
    private static final int REPEAT_START_DELAY = 400;
    private static final int REPEAT_INTERVAL = 50;

    public interface OnKeyboardActionListener {
        void onPress(int primaryCode);

        void onRelease(int primaryCode);

        void onKey(int primaryCode, int[] keyCodes);

        void onText(CharSequence text);

        void onLongPress(int primaryCode);

        void onCancel();

        void swipeLeft();

        void swipeRight();

        void swipeDown();

        void swipeUp();
    }

    /**
     * Both tasks are posted here and run on the main thread, the same thread as the touch events,
     * so they share fields without locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseKeyboard keyboard;
    private OnKeyboardActionListener listener;
    private BaseKeyboard.BaseKey currentKey;
    private boolean previewEnabled = true;
    private boolean proximityCorrection;
    /**
     * Set when a long press consumed the key, so the release sends nothing.
     */
    private boolean abortKey;
    /**
     * Set once a repeatable key has sent. While it is set, moves do not switch keys and the touch
     * up sends nothing more.
     */
    private boolean repeated;
    private PopupWindow previewPopup;
    private TextView previewText;

    private final Runnable longPressTask = () -> {
        if (currentKey != null) {
            // The default onKeyLongPress returns true, which stops the touch up from sending the
            // key.
            abortKey = onKeyLongPress(currentKey);
        }
    };

    private final Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            if (currentKey != null) {
                sendKey(currentKey);
                repeated = true;
                // Reposts itself until cancelPending removes it or no key is held.
                handler.postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A key held while the keyboard changes (e.g. the page key, switched on its release) is still
     * released when the finger lifts.
     */
    public void setKeyboard(BaseKeyboard keyboard) {
        // Only the scheduled tasks are dropped. currentKey is kept so the release still reaches
        // the held key.
        cancelPending();
        this.keyboard = keyboard;
        requestLayout();
        invalidate();
    }

    public BaseKeyboard getKeyboard() {
        return keyboard;
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        this.listener = listener;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public void setProximityCorrectionEnabled(boolean enabled) {
        this.proximityCorrection = enabled;
    }

    public void setAbortKey(boolean abortKey) {
        // Reset to false on the next touch down, so it only suppresses the send for the current
        // touch.
        this.abortKey = abortKey;
    }

    public void invalidateAllKeys() {
        invalidate();
    }

    /**
     * Called when a key is held. By default the listener gets onLongPress for the key's code and
     * the key is consumed (its release sends no key). Returns whether the key was consumed.
     */
    protected boolean onKeyLongPress(BaseKeyboard.BaseKey key) {
        if (listener != null && key.codes != null && key.codes.length > 0) {
            listener.onLongPress(key.codes[0]);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboard == null) {
            // With no keyboard, the view measures to its padding alone.
            setMeasuredDimension(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
            return;
        }
        int width = keyboard.getMinWidth() + getPaddingLeft() + getPaddingRight();
        // Any width constraint, including AT_MOST, takes the full given size. The height always
        // follows the keyboard and ignores the spec.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(width, keyboard.getHeight() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keyboard == null) {
            return false;
        }
        // Converts to keyboard coordinates, which are what key x and y use. Only the first
        // pointer's position is read.
        int x = (int) event.getX() - getPaddingLeft();
        int y = (int) event.getY() - getPaddingTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                abortKey = false;
                repeated = false;
                pressKey(findKey(x, y));
                // Repeatable keys send at once. pressKey posted no long-press check for them.
                if (currentKey != null && currentKey.repeatable) {
                    sendKey(currentKey);
                    repeated = true;
                    handler.postDelayed(repeatTask, REPEAT_START_DELAY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                BaseKeyboard.BaseKey key = findKey(x, y);
                // Sliding onto another key releases the old one (not inside) and presses the new
                // one. Once a long press or repeat has acted, the finger stays on its key.
                if (key != currentKey && !abortKey && !repeated) {
                    releaseKey(false);
                    pressKey(key);
                }
                break;
            case MotionEvent.ACTION_UP:
                BaseKeyboard.BaseKey released = currentKey;
                if (released != null && !abortKey && !repeated) {
                    // The key is sent before the release, so the listener gets onKey or onText
                    // ahead of onRelease.
                    sendKey(released);
                }
                releaseKey(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseKey(false);
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
        // Returns true for every action so the rest of the gesture keeps coming here.
        return true;
    }

    private void pressKey(BaseKeyboard.BaseKey key) {
        currentKey = key;
        if (key == null) {
            return;
        }
        if (listener != null) {
            // codes[0] exists here because findKey, the only source of keys, skips keys without
            // codes.
            listener.onPress(key.codes[0]);
        }
        key.onPress();
        showPreview(key);
        if (!key.repeatable) {
            // Fires after the system long-press timeout unless a release or a keyboard change
            // removes it first.
            handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
        }
        invalidate();
    }

    private void releaseKey(boolean inside) {
        // Removed first so a pending long press or repeat cannot fire for a key that has already
        // been released.
        cancelPending();
        BaseKeyboard.BaseKey key = currentKey;
        currentKey = null;
        if (previewPopup != null) {
            // The preview is dismissed even when no key is held.
            previewPopup.dismiss();
        }
        if (key == null) {
            return;
        }
        key.onRelease(inside);
        if (listener != null) {
            listener.onRelease(key.codes[0]);
        }
        invalidate();
    }

    private void sendKey(BaseKeyboard.BaseKey key) {
        if (listener == null) {
            return;
        }
        // Output text takes priority over codes; a key with keyOutputText never calls onKey.
        if (key.text != null) {
            listener.onText(key.text);
        } else {
            listener.onKey(key.codes[0], key.codes);
        }
    }

    private void cancelPending() {
        handler.removeCallbacks(longPressTask);
        handler.removeCallbacks(repeatTask);
    }

    /**
     * The key under the point; with proximity correction a point between keys goes to the
     * nearest key.
     */
    private BaseKeyboard.BaseKey findKey(int x, int y) {
        List<BaseKeyboard.BaseKey> keys = keyboard.getKeys();
        BaseKeyboard.BaseKey nearest = null;
        long nearestDistance = Long.MAX_VALUE;
        for (BaseKeyboard.BaseKey key : keys) {
            // Keys without codes or with zero width can never be hit, so they are skipped.
            if (key.codes == null || key.codes.length == 0 || key.width == 0) {
                continue;
            }
            if (key.isInside(x, y)) {
                // The first key in list order that contains the point wins.
                return key;
            }
            // Gives the distance from the point to the key's rectangle, zero on an axis the point
            // lies within. For key x 10 and width 100, point x 120 gives dx 10. The squares are
            // kept as longs.
            long dx = Math.max(0, Math.max(key.x - x, x - (key.x + key.width)));
            long dy = Math.max(0, Math.max(key.y - y, y - (key.y + key.height)));
            if (dx * dx + dy * dy < nearestDistance) {
                nearestDistance = dx * dx + dy * dy;
                nearest = key;
            }
        }
        // Without proximity correction, a point in a gap or outside all keys hits nothing.
        return proximityCorrection ? nearest : null;
    }

    /**
     * Shows the pressed key's label above it while previews are enabled.
     */
    private void showPreview(BaseKeyboard.BaseKey key) {
        // Keys with an icon, keys without a label, and a view not attached to a window get no
        // preview.
        if (!previewEnabled || key.label == null || key.icon != null || getWindowToken() == null) {
            return;
        }
        // One popup and one text view are created on first use and reused for every later key.
        if (previewPopup == null) {
            previewText = new TextView(getContext());
            previewText.setGravity(Gravity.CENTER);
            previewText.setTextSize(28);
            previewText.setBackgroundColor(0xFFFFFFFF);
            previewText.setTextColor(0xFF000000);
            previewPopup = new PopupWindow(previewText);
            previewPopup.setTouchable(false);
            previewPopup.setClippingEnabled(false);
        }
        previewText.setText(key.label);
        previewPopup.setWidth(key.width);
        previewPopup.setHeight(key.height);
        int[] location = new int[2];
        getLocationInWindow(location);
        int px = location[0] + getPaddingLeft() + key.x;
        // Places the popup one key height above the key and the same size as it. Clipping is off,
        // so it may extend past the window's top edge.
        int py = location[1] + getPaddingTop() + key.y - key.height;
        if (previewPopup.isShowing()) {
            previewPopup.update(px, py, key.width, key.height);
        } else {
            previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, px, py);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending tasks and the preview, and a key held at detach still gets its onRelease.
        releaseKey(false);
    }
}
