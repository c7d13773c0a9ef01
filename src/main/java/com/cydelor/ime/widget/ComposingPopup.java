/*
 * Shows the composing text in a popup above an anchor view, sized to the content's measured width
 * and to a fixed height from a dimension resource, and reports taps on the text to a listener
 * together with that composing text. The background and text color follow the app theme, with a
 * separate pair of backgrounds when the current language reports type 116. show re-applies the
 * theme, fills in the text with the cursor at the end, then shows or moves the popup. Hiding
 * either dismisses the popup or keeps it shown with invisible content.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.method.ArrowKeyMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;

import java.util.regex.Pattern;

/**
 * 编辑完成悬浮框
 */
public class ComposingPopup extends PopupWindow {

    private Context context;
    private EditText editText;
    private String text;
    private OnComposingSelectListener listener;
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Fixed popup height in pixels, used both for sizing and for vertical placement.
     */
    private int contentHeight = 0;
    private View contentView;
    /**
     * The text most recently passed to show; it is handed to the listener on tap.
     */
    private SpannableStringBuilder composingText;
    private static final String[] EXCLUDED_PACKAGES = {"com.taobao.trip", "com.to8to.housekeeper", "sogou.mobile.explorer.huawei"};
    private static final Pattern CHINESE_PATTERN = Pattern.compile("[\u4E00-\u9FA5]+");

    public ComposingPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Picks one of four backgrounds from two separate choices, dark theme and language type 116;
     * the text color depends only on the theme.
     */
    private void updateBackground() {
        boolean isDarkTheme = ThemeUtils.isDarkTheme(context);
        // Falls back to the regular backgrounds when there is no IME instance or no current
        // language.
        if (LatinIME.getInstance() != null && LatinIME.getInstance().getCurrentLanguage() != null && LatinIME.getInstance().getCurrentLanguage().getLanguageType() == 116) {
            if (isDarkTheme) {
                contentView.setBackgroundResource(R.drawable.composing_window_bg_bo_night);
            } else {
                contentView.setBackgroundResource(R.drawable.composing_window_bg_bo_day);
            }
        } else if (isDarkTheme) {
            contentView.setBackgroundResource(R.drawable.composing_window_bg_night);
        } else {
            contentView.setBackgroundResource(R.drawable.composing_window_bg_day);
        }
        int textColor = isDarkTheme ? context.getColor(R.color.composing_text_night) : context.getColor(R.color.text_color);
        editText.setTextColor(textColor);
    }

    private void initView() {
        Resources resources = context.getResources();
        contentView = View.inflate(context, R.layout.composing_view_layout, null);
        editText = contentView.findViewById(R.id.composing_edit_text);
        offsetX = resources.getDimensionPixelSize(R.dimen.compose_edit_pop_offset_x);
        offsetY = resources.getDimensionPixelSize(R.dimen.compose_edit_pop_offset_y);
        contentHeight = resources.getDimensionPixelSize(R.dimen.compose_pop_height);
        updateBackground();
        editText.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        setContentView(contentView);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Reports the stored composingText rather than reading the edit text back.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onComposingSelect(composingText);
                }
            }
        });
    }

    /**
     * Sets the night background and white text whatever the theme is; show calls updateBackground
     * right after, so that call's theme-based choice is what remains.
     */
    private void applyTheme() {
        if (contentView == null || editText == null) {
            return;
        }
        Resources resources = context.getResources();
        if (LatinIME.getInstance().getCurrentLanguage() != null && LatinIME.getInstance().getCurrentLanguage().getLanguageType() == 116) {
            contentView.setBackgroundResource(R.drawable.composing_window_bg_bo_night);
        } else {
            contentView.setBackgroundResource(R.drawable.composing_window_bg_night);
        }
        editText.setTextColor(resources.getColor(R.color.colorWhite));

    }

    public void hide() {
        hideWindow(false);
    }

    @Override
    public void dismiss() {
        AppLog.logNotice("ComposingView", "dismiss：" + isShowing());
        super.dismiss();
    }

    /**
     * Same contract as hideWindow in ComposingEditWindow, but the text is left in place.
     */
    public void hideWindow(boolean force) {
        contentView.setVisibility(View.INVISIBLE);
        if (force) {
            dismiss();
        } else {
            if (isShowing() && getWidth() > 0 && getHeight() > 0) {
                update(0, 0);
            }
        }
    }

    public void setListener(OnComposingSelectListener listener) {
        this.listener = listener;
    }


    public interface OnComposingSelectListener {
        void onComposingSelect(SpannableStringBuilder spannableStringBuilder);
    }

    public void show(View view, SpannableStringBuilder composingText, boolean isSelectable) {
        AppLog.logNotice("ComposingView", "enter showComposingView" + isShowing());
        this.composingText = composingText;
        // Empty text returns here without hiding, so a popup already on screen keeps its last
        // content.
        if (view == null || composingText.length() == 0) {
            return;
        }
        String pinyinString = composingText.toString();
        if ("".equals(pinyinString)) {
            hide();
            return;
        }
        if (contentView == null || editText == null) {
            initView();
        }
        // The second of these two calls decides the final background and text color.
        applyTheme();
        updateBackground();
        editText.setText(composingText);
        editText.setSelection(composingText.length());
        // Measures the whole content so its width can size the popup; the height ignores this
        // measurement and uses contentHeight.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = contentView.getMeasuredWidth();
        int height = this.contentHeight;
        setWidth(width);
        setHeight(height);
        int[] parentPos = new int[]{0, 0};
        view.getLocationInWindow(parentPos);
        int x = offsetX;
        int viewHeight = view.getVisibility() == View.VISIBLE ? view.getMeasuredHeight() : 0;
        // Puts the bottom edge offsetY above the anchor's bottom: for an anchor at 800 with
        // visible height 150, contentHeight 60 and offsetY 10, y is 800 - 60 - 10 + 150 = 880.
        int y = parentPos[1] - height - offsetY + viewHeight;
        setAttachedInDecor(false);
        // As in ComposingEditWindow, a popup that is already showing is moved and resized on
        // every call.
        if (isShowing()) {
            update(x, y, width, height);
        } else {
            showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        }
        contentView.setVisibility(View.VISIBLE);
        AppLog.logNotice("ComposingView", "exit showComposingView");
    }

}
