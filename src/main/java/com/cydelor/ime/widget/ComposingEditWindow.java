/*
 * Shows the composing text in a full-width popup editor placed just above a given anchor view,
 * with buttons that step the cursor left or right and a confirm button that hands the composing
 * text to a listener. show stores the anchor's window position and visible height in
 * parentLocation and parentHeight, sizes the popup from the current line count, and then shows or
 * moves it. A global layout listener on the edit text recomputes the height once the real line
 * count is known, capped at two lines. It reuses the stored anchor position so the popup's bottom
 * stays in the same place. Hiding clears the text and the shared selection state, and then either
 * dismisses the popup or leaves it shown with invisible content.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.manager.SelectionHolder;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.ScreenUtils;

/**
 * 编辑完成悬浮框
 */
public class ComposingEditWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private PinyinEditText editText;
    private ImageView moveLeftButton;
    private ImageView moveRightButton;
    private ImageView confirmButton;
    private View contentView;
    private SpannableStringBuilder composingText;
    private OnComposingConfirmListener listener;
    /**
     * Last line count used for sizing, capped at 2; it starts at 0, so the first show sizes the
     * popup for zero text lines plus padding.
     */
    private int lineCount;
    private int offsetX = 0;
    private int offsetY = 0;
    private boolean needDisplay = false;
    /**
     * Visible height of the anchor from the latest show, or 0 if the anchor was not visible; the
     * layout listener reuses it.
     */
    private int parentHeight;
    /**
     * Anchor's position in its window, filled by show; only the vertical coordinate is read.
     */
    private int parentLocation[] = new int[]{0, 0};

    public ComposingEditWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    /**
     * Height of the given number of text lines plus the view's top and bottom compound padding;
     * for example, 2 lines of 40 px with 8 px paddings gives 96.
     */
    private int measureHeight(TextView textView, int lines) {
        return lines * textView.getLineHeight() + (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
    }

    private void initView() {
        Resources resources = context.getResources();
        contentView = View.inflate(context, R.layout.composing_edit_view_layout, null);
        editText = contentView.findViewById(R.id.item_edit_view);
        moveLeftButton = contentView.findViewById(R.id.item_go_backward);
        moveRightButton = contentView.findViewById(R.id.item_go_forward);
        confirmButton = contentView.findViewById(R.id.composing_confirm_button);
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This local shadows the field, and the field is compared with the raw count
                // before the cap is applied.
                int lineCount = editText.getLineCount();
                AppLog.logInfo("ComposingEditView", "lineCount=" + lineCount);
                if (ComposingEditWindow.this.lineCount != lineCount) {
                    // Caps the count at two, so the popup never grows taller than two lines of
                    // text.
                    lineCount = lineCount > 2 ? 2 : lineCount;
                    ComposingEditWindow.this.lineCount = lineCount;
                    // Adds a fixed 25 dp, scaled by density, on top of the text height.
                    int height = measureHeight(editText, lineCount) + ScreenUtils.scaleByDensity(context, 25.0F);
                    int width = BaseApplication.getInstance().getScreenWidth();
                    setWidth(width);
                    setHeight(height);
                    int x = offsetX;
                    // Puts the popup's bottom offsetY above the anchor's bottom: with the anchor
                    // at 1000, parentHeight 200, height 96 and offsetY 10, y is 1000 - 96 - 10 +
                    // 200 = 1094.
                    int y = parentLocation[1] - height - offsetY + ComposingEditWindow.this.parentHeight;
                    setAttachedInDecor(false);
                    // Only a showing popup is moved here; otherwise the size is just stored
                    // through setWidth and setHeight.
                    if (isShowing()) {
                        update(x, y, width, height);
                    }
                }
            }
        });
        // Pixel offsets read from the same dimension resources that ComposingPopup uses.
        offsetX = resources.getDimensionPixelSize(R.dimen.compose_edit_pop_offset_x);
        offsetY = resources.getDimensionPixelSize(R.dimen.compose_edit_pop_offset_y);
        moveLeftButton.setOnClickListener(this);
        moveRightButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        setContentView(contentView);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void hide() {
        hideWindow(false);
    }


    /**
     * With force the popup is dismissed; otherwise it stays attached with invisible content and is
     * moved to 0,0, but only when the stored width and height are positive, since MATCH_PARENT and
     * WRAP_CONTENT are negative constants.
     */
    public void hideWindow(boolean force) {
        contentView.setVisibility(View.INVISIBLE);
        // Clears the shared selection state before the text is emptied.
        SelectionHolder.getInstance().reset();
        editText.setText("");
        if (force) {
            dismiss();
        } else {
            if (isShowing() && getWidth() > 0 && getHeight() > 0) {
                update(0, 0);
            }
        }
    }

    public PinyinEditText getEditText() {
        return editText;
    }

    public void setListener(OnComposingConfirmListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        // Reads the text length and the cursor before dispatch so that both arrow buttons can
        // check bounds.
        String content = editText.getText().toString();
        int length = content.length();
        int cursorPosition = editText.getSelectionStart();
        switch (view.getId()) {
            case R.id.composing_confirm_button:
                // Without a listener, confirm does nothing, and the popup is not hidden either.
                if (listener != null) {
                    listener.onComposingConfirm(composingText);
                    hideWindow(true);
                }
                break;
            case R.id.item_go_backward:
                // Moving left needs a cursor in 1..length; with text of length 3 and the cursor at
                // 0, nothing happens.
                if (cursorPosition <= 0 || cursorPosition > length) {
                    return;
                }
                editText.moveCursorLeft();
                break;
            case R.id.item_go_forward:
                // Moving right needs a cursor in 0..length-1; with length 3 and the cursor at 3,
                // nothing happens.
                if (cursorPosition < 0 || cursorPosition >= length) {
                    return;
                }
                editText.moveCursorRight();
                break;
        }
    }

    public void setComposingText(SpannableStringBuilder composingText) {
        this.composingText = composingText;
    }


    /**
     * Gives the edit text focus and puts the cursor after the last character.
     */
    public void focusEditText() {
        if (this.editText != null) {
            this.editText.requestFocus();
            int length = editText.getText().length();
            this.editText.setSelection(length);
        }
    }


    public interface OnComposingConfirmListener {
        void onComposingConfirm(SpannableStringBuilder text);
    }


    public void show(View view, SpannableStringBuilder composingText, boolean isSelectable) {
        AppLog.logNotice("ComposingEditView", "enter showComposingEditView");
        // Stored before the null checks, so a later confirm sees this text even when this call
        // returns early.
        this.composingText = composingText;
        if (view == null || composingText == null) {
            return;
        }
        // Empty text hides the popup instead of showing an empty editor.
        if ("".equals(composingText.toString())) {
            hide();
            return;
        }
        if (contentView == null || editText == null) {
            initView();
        }
        editText.setText(composingText);
        editText.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the line count from the previous layout pass, because the new text has not been
        // laid out yet.
        int lineCount = this.lineCount;
        int height = measureHeight(editText, lineCount) + DisplayUtils.scaleByDensity(context, 25.0F);
        int width = BaseApplication.getInstance().getScreenWidth();
        // The popup is laid out full width with content height; the computed width and height
        // reach only update, for a popup that is already showing.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.getLocationInWindow(parentLocation);
        AppLog.logInfo("ComposingEditView", "parentPos=" + lineCount + "; parentPos[1]=" + parentLocation[1]);
        // A hidden or gone anchor counts as zero height, so the popup's bottom lands offsetY above
        // the anchor's top.
        int viewHeight = view.getVisibility() == View.VISIBLE ? view.getMeasuredHeight() : 0;
        this.parentHeight = viewHeight;
        int x = offsetX;
        int y = parentLocation[1] - height - offsetY + viewHeight;
        AppLog.logInfo("ComposingEditView", "x=" + x + "; y=" + y + "width--->" + width + "----height--->" + height);
        // A window that is already showing is moved and resized here; the layout listener updates
        // it again when the line count changes.
        if (!isShowing()) {
            showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        } else {
            update(x, y, width, height);
        }
        // Reverses the invisibility that hideWindow(false) leaves behind.
        contentView.setVisibility(View.VISIBLE);
        AppLog.logNotice("ComposingEditView", "exit showComposingEditView");
    }

}
