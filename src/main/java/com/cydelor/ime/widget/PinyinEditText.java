/*
 * EditText with single-step caret moves for package code, logging every selection change.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cydelor.ime.util.AppLog;

public class PinyinEditText extends EditText {
    public PinyinEditText(Context context) {
        super(context);
    }

    public PinyinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinyinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Moves from the selection start and collapses any selection to one caret; at position 0
     * nothing changes.
     */
    void moveCursorLeft() {
        int curPos = getSelectionStart();
        if (curPos != 0) {
            setSelection(curPos - 1);
        }
    }

    /**
     * Mirrors moveCursorLeft, stopping at length() so the caret never passes the end of the text.
     */
    void moveCursorRight() {
        int curPos = getSelectionStart();
        if (curPos < length()) {
            setSelection(curPos + 1);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        AppLog.logNotice("PinyinEditText",selStart+"----onSelectionChanged-->" + selEnd);
    }
}
