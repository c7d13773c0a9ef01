/*
 * Shows a text editor popup anchored to the top end corner near a parent view; tapping the text or
 * its container submits the text to a listener and dismisses the popup. showAt picks the window
 * layout type from whether the IME is in fullscreen mode, places the popup a fixed distance above
 * the parent, fills in the text and slides the container in when it was gone. Submitting and every
 * other dismissal both hide the container with a slide-out animation and clear the text, so the
 * next showAt starts from a hidden container.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.ArrowKeyMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.ScreenUtils;

public class InputPopupWindow extends PopupWindow {

    private Context context;
    private EditText editText;
    private OnTextSubmitListener listener;
    /**
     * Vertical distance above the parent, read from the composing popup height dimension.
     */
    private int offsetY = 0;
    /**
     * Horizontal offset from the end edge, because the popup is shown with Gravity.END.
     */
    private int offsetX = 0;
    private RelativeLayout container;
    private ImageView clearButton;

    public InputPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    /**
     * Passes on the current text before clearing it, and hides the container itself, so the
     * dismiss listener finds it gone and skips a second animation.
     */
    private void submit() {
        String content = editText.getText().toString();
        if (listener != null) {
            listener.onTextSubmit(content);
        }
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
            Animation outAnimation = AnimationUtils.makeOutAnimation(context, true);
            container.setAnimation(outAnimation);
        }
        editText.setText("");
        dismiss();
    }


    /**
     * Fullscreen mode uses the application panel type and any other mode the media type; the type
     * is only set when it changes.
     */
    private void updateWindowLayoutType(boolean isFullScreen) {
        // 根据是否全屏模式调整 pop 的 windowLayoutType
        int layoutType = isFullScreen ? WindowManager.LayoutParams.TYPE_APPLICATION_PANEL : WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA;
        if (getWindowLayoutType() != layoutType) {
            setWindowLayoutType(layoutType);
        }

    }


    private void initView() {
        offsetY = context.getResources().getDimensionPixelOffset(R.dimen.compose_pop_height);
        offsetX = context.getResources().getDimensionPixelOffset(R.dimen.text_input_pop_offset_x);
        View contentView = LayoutInflater.from(context).inflate(R.layout.text_input_window, null);
        editText = contentView.findViewById(R.id.item_text_content);
        container = contentView.findViewById(R.id.input_container);
        clearButton = contentView.findViewById(R.id.item_clear_text);
        editText.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        // The container and the edit text both submit on click.
        container.setOnClickListener(this::onContainerClick);
        editText.setOnClickListener(this::onEditClick);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        // Covers dismissals that do not go through submit, leaving the container gone and the text
        // empty for the next show.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (container != null) {
                    if (container.getVisibility() == View.VISIBLE) {
                        container.setVisibility(View.GONE);
                        Animation outAnimation = AnimationUtils.makeOutAnimation(context, true);
                        container.setAnimation(outAnimation);
                    }
                    if (editText != null) {
                        editText.setText("");
                    }
                }
            }
        });
        updateTheme();
    }

    private void onContainerClick(View view) {
        submit();
    }

    private void onEditClick(View view) {
        submit();
    }

    /**
     * Does nothing to the views while editText is null; textColor and iconColor hold resource ids
     * that are resolved only inside that branch.
     */
    public void updateTheme() {
        //App isDarkTheme
        boolean isDarkTheme = ThemeUtils.isDarkTheme(context);
        Drawable drawable;
        int textColor;
        if (isDarkTheme) {
            drawable = context.getDrawable(R.drawable.text_input_bg_dark);
            textColor = R.color.colorWhite;
        } else {
            drawable = context.getDrawable(R.drawable.text_input_bg_light);
            textColor = R.color.runningText;
        }
        int iconColor;
        if (editText != null) {
            container.setBackground(drawable);
            editText.setTextColor(context.getColor(textColor));
            if (isDarkTheme) {
                iconColor = R.color.divider_color;
            } else {
                iconColor = R.color.color_little_black_dark;
            }
            // The tint is resolved through the theme context from ScreenUtils rather than through
            // this popup's context.
            ColorStateList colorList = ScreenUtils.getThemeContext().getColorStateList(iconColor);
            clearButton.setImageTintList(colorList);

        }
    }

    public void setListener(OnTextSubmitListener listener) {
        this.listener = listener;
    }


    /**
     * parent and text must both be non-null, since the parent is asked for its location and the
     * text for its length.
     */
    public void showAt(View parent, String text) {
        LatinIME latinIME = LatinIME.getInstance();
        updateWindowLayoutType(latinIME.isFullscreenMode());
        setAttachedInDecor(false);
        int[] location = new int[]{0, 0};
        // With the parent at 900 in its window and offsetY 120, y below becomes 780, measured from
        // the top because the gravity includes TOP.
        parent.getLocationInWindow(location);
        // 以 parent 在窗口中的纵坐标减去偏移量作为显示位置
        int y = location[1] - offsetY;
        editText.setText(text);
        // Measures the container again and requests a layout so it fits the new text.
        container.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.requestLayout();
        // The position is set only on the first show; later calls leave the popup where it is and
        // change only its text and container.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.TOP | Gravity.END, offsetX, y);
        }
        // The enter animation runs only when the container is gone, as it is after submit or
        // dismissal.
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
            Animation inAnimation = AnimationUtils.makeInAnimation(context, false);
            container.setAnimation(inAnimation);
        }
        editText.setSelection(text.length());
        // Re-applied on each show so that a theme change since the last show takes effect.
        updateTheme();
    }

    public interface OnTextSubmitListener {
        void onTextSubmit(String text);
    }


}
