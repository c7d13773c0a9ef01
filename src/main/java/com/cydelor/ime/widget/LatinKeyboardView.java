/*
 * Keyboard view for Latin layouts that changes how long presses are handled and prepares each
 * keyboard before it is shown. A long press on a key that has a label and is not a Latin function
 * key goes to a registered OnKeyLongPressListener, if there is one. Every other long press falls
 * back to the parent view. setKeyboard refreshes all keys, and the modifier state from the shared
 * KeyboardStateManager mode, before the parent takes the keyboard.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.cydelor.ime.candidate.KeyboardStateManager;

public class LatinKeyboardView extends CustomKeyboardView {
    private Drawable lockDrawable = null;

    public interface OnKeyLongPressListener {
        void onKeyLongPress(BaseKeyboard.BaseKey key);
    }

    private OnKeyLongPressListener longPressListener;

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 函数功能：处理长按事件
     *
     * @param key 长按的键
     * @return 长按事件是否被处理
     */

    @Override
    protected boolean onKeyLongPress(BaseKeyboard.BaseKey key) {

        // LatinKeys that isFunctionKey accepts skip the listener and reach the parent at the end.
        if (!(key instanceof LatinKeyboard.LatinKey) || !isFunctionKey((LatinKeyboard.LatinKey) key)) {

            if (KeyboardStateManager.getInstance().isMode2() && key.label == null) {
                return super.onKeyLongPress(key);
            } else if (key.label != null) {

                // A label of only spaces splits to an empty array and falls through to the parent;
                // any other label, even an empty one, yields at least one element.
                String[] arr = key.label.toString().split(" ");

                if (arr.length > 0) {
                    if (longPressListener == null) {
                        return super.onKeyLongPress(key);
                    } else {
                        longPressListener.onKeyLongPress(key);
                        return true;
                    }
                }
            }
        }
        return super.onKeyLongPress(key);
    }

    @Override
    public BaseKeyboard getKeyboard() {
        return super.getKeyboard();
    }

    @Override
    public void setKeyboard(LatinKeyboard keyboard) {
        keyboard.updateAllKeys();
        keyboard.updateModifierKey(KeyboardStateManager.getInstance().getKeyboardMode(), false);
        super.setKeyboard(keyboard);
    }

    public void setLockDrawable(Drawable locDrawable) {
        this.lockDrawable = locDrawable;
        invalidateDrawable(this.lockDrawable);
    }


    public void setOnLongKeyPressListener(OnKeyLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

}
