package com.cydelor.ime.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.cydelor.ime.R;
import com.cydelor.ime.manager.SelectionHolder;
import com.cydelor.ime.util.AppLog;

/**
 * Shows rawText re-wrapped with inserted line breaks. Cursor positions are mapped to a count that
 * skips apostrophes and line breaks, and that count is stored in SelectionHolder.
 */
public class WatchableEditText extends EditText {


    /**
     * the real text last set through setRealText
     */
    private CharSequence rawText = "";
    /**
     * the displayed text based on rawText plus formatting
     */
    private String displayText = "";
    /**
     * notified when the number of displayed lines changes
     */
    private LineChangeListener lineChangeListener;
    /**
     * the number of lines being displayed in the editText
     */
    private int lineCount;
    /**
     * set when the text was shown before the view had a width
     */
    private boolean needsLineNotify = false;

    private int selectionPosition = 0;
    private SelectionListener selectionListener;

    public WatchableEditText(Context context) {
        super(context);
        initLineListener();
    }

    public WatchableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLineListener();
    }

    public WatchableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLineListener();
    }

    public interface SelectionListener{
        void onSelectionMoved(int selStart, int selEnd);
        void onCut();
        void onPaste();
        void onSelectAll();
    }

    interface LineChangeListener {
        void onLineCountChanged(int count, boolean needsInitialNotifications);
    }

    /**
     * this helper method allows us to add a listener to the edittext that will provide a callback regarding the
     * number of lines in the editText
     */
    private void initLineListener() {
        AppLog.logInfo("WatchableEditText","init-->");
        final ViewTreeObserver vto = getViewTreeObserver();
        // Reports only a changed line count. needsLineNotify is cleared only when a listener
        // received it, so it stays pending until one is set.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int lc = getLineCount();
                if (lineCount != lc) {
                    if (lineChangeListener != null) {
                        lineChangeListener.onLineCountChanged(lc, needsLineNotify);
                        needsLineNotify = false; //reset the flag for line changes
                    }
                    lineCount = lc;
                }
            }
        });
    }

    /**
     * the length of the display text, not counting apostrophes and line breaks
     */
    private int getLengthNotContainParticiplePosition() {
        int len = 0;
        for (int i = 0; i < displayText.length(); i++) {
            char decor = displayText.charAt(i);
            if (decor != '\'' && decor != '\n') {
                len++;
            }
        }
        return len;
    }

    /**
     * counts the characters of the shown text before endPos, not counting apostrophes and line breaks
     *
     * @return the position in the real string
     */
    private int countVisibleChars(int endPos) {
        // endPos must not exceed the current text length, or substring throws.
        String substring = getText().toString().substring(0, endPos);
        int pos = 0;
        for (int i = 0; i < substring.length(); i++) {
            char decor = substring.charAt(i);
            if (decor != '\'' && decor != '\n') {
                pos++;
            }
        }
        return pos;

    }

    /**
     * moves the cursor of the display text so that it follows the given number of characters,
     * not counting apostrophes and line breaks.
     *
     * @param position the number of characters the cursor is placed after
     *                 {@code < 0} 光标移动到最后一个字符的后面
     *                 {@code > 0} 光标移动到第 position 个字符的后面
     */
    private void setCursorByPosition(int position) {
        int newPos;
        //如果是负数，则直接将光标移动到displayText的最后
        if (position < 0) {
            newPos = displayText.length();
            int lengthPosition = getLengthNotContainParticiplePosition();
            SelectionHolder.getInstance().setIndex(lengthPosition);
        } else if (position == 0) {
            newPos = 0;
            SelectionHolder.getInstance().setIndex(0);
        } else {
            // Counts only characters other than line breaks and apostrophes. The cursor goes right
            // after the position-th one. Example: shown "ab'c" with position 3 gives index 4. A
            // position beyond the count puts the cursor at the end.
            int charPos = 0;
            int newPosition = -1;
            chars:
            for (int i = 0; i < displayText.length(); i++) {
                char displayChar = displayText.charAt(i);

                if (displayChar != '\n' && displayChar != '\'') {
                    charPos++;
                    if (charPos == position) {
                        newPosition = i + 1;
                        break chars;
                    }
                }
            }

            if (newPosition < 0) {
                newPosition = displayText.length();
            }

            newPos = newPosition;
        }

        if (newPos > displayText.length()) {
            newPos = displayText.length();
        }

        setSelection(newPos);
    }

    /**
     * build the display text for the editText, wrapped to the width of the view
     */
    String buildDisplayText() {
        AppLog.logInfo("WatchableEditText","--1--position="+SelectionHolder.getInstance().getIndex());
        String stringText = rawText.toString();
        Paint paint = getPaint();
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        StringBuilder builder = new StringBuilder();

        // Text that fits on one line is kept unchanged.
        if (paint.measureText(stringText) <= maxWidth) {
            builder.append(stringText);
        } else {
            float wordSoFarWidth = 0;
            boolean lastCharWasApostrophe = false;
            for (int i = 0; i != stringText.length(); i++) {
                char c = stringText.charAt(i);
                // At the start of each segment, records whether its first character is breakable.
                if (wordSoFarWidth == 0) {
                    lastCharWasApostrophe = isBreakableChar(c);
                }
                wordSoFarWidth += paint.measureText(String.valueOf(c));

                if (wordSoFarWidth <= maxWidth) {
                    builder.append(c);
                } else {
                    // 需要换行了
                    // 如果当前字符不允许出现在行首且行首是边界字符
                    boolean currentCharBoundary = isBreakableChar(c);


                    // A line break goes in only when the overflowing character is not breakable
                    // and the segment began with a breakable one. Otherwise the character is
                    // appended and wrapping is left to the widget.
                    if (!currentCharBoundary && lastCharWasApostrophe) {
                        // 添加一个换行符，然后继续添加当前字符
                        builder.append(getContext().getResources().getString(R.string.lf));
                        builder.append(c);
                    } else {
                        builder.append(c);
                    }
                    wordSoFarWidth = 0;
                }
            }
        }
        String newText = builder.toString();
        // A single trailing line break is dropped, so the shown text does not end in an empty
        // line.
        if (newText.endsWith("\n")) {
            newText = newText.substring(0, newText.length() - 1);
        }

        return newText;
    }

    /**
     * Breakable means anything except lowercase ASCII letters, line breaks and apostrophes.
     * Uppercase letters and digits count as breakable.
     */
    private boolean isBreakableChar(char c) {
        if (c >= 'a' && c <= 'z') {
            return false;
        } else {
            return c != '\n' && c != '\'';
        }
    }

    /**
     * 重新调整光标
     */
    void syncCursor() {
        int index = SelectionHolder.getInstance().getIndex();
        setCursorByPosition(index);
    }

    /**
     * 监听光标变化。
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        AppLog.logNotice("WatchableEditText","enter onSelectionChanged selStart = " +selStart);
        AppLog.logInfo("WatchableEditText", "text = "+getText()+"; length = "+getText().length());
        super.onSelectionChanged(selStart, selEnd);
        // Only a selection change that follows a touch-up updates the stored index. Cursor moves
        // made in code, such as syncCursor, leave it alone.
        if (touchUpPending) {
            int position = countVisibleChars(selStart);
            AppLog.logNotice("WatchableEditText","onSelectionChanged position = " + position);
            SelectionHolder.getInstance().setIndex(position);

            touchUpPending = false;
        }

        if (selectionListener!=null){
            selectionListener.onSelectionMoved(selStart, selEnd);
        }
    }

    /**
     * 通知监听器剪切、粘贴和全选菜单项
     * */
    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id){
            case android.R.id.cut:
                if(selectionListener!=null){
                    selectionListener.onCut();
                }
                break;
            case android.R.id.paste:
                if(selectionListener!=null){
                    selectionListener.onPaste();
                }
                break;
            case android.R.id.selectAll:
                if(selectionListener!=null){
                    selectionListener.onSelectAll();
                }
                break;

        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * 是否是通过点击来改变光标
     *
     * {@link #onTouchEvent(MotionEvent)} 中检测是否点击
     */
    boolean touchUpPending = false;


    /**
     * 监听点击。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Set before super so the selection change caused by the tap sees the flag.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AppLog.logNotice("WatchableEditText","ACTION_UP");
            touchUpPending = true;
        }
        return super.onTouchEvent(event);
    }

    void setLineChangeListener(LineChangeListener listener) {
        lineChangeListener = listener;
    }

    /**
     * set the real text that built the display text
     */
    void setRealText(String text) {
        AppLog.logInfo("WatchableEditText","text="+text);

        rawText = text;
        touchUpPending = false;

        // Before the first layout there is no width to wrap against. The raw text is shown, and
        // the next line count change is reported as needing initial notifications.
        if(getWidth() == 0){
            //needs layout to compute widths, set the text to the raw initially
            needsLineNotify = true;
            displayText = rawText.toString();
            setText(rawText);
        }else {
            displayText = buildDisplayText();
            AppLog.logInfo("WatchableEditText","showText="+displayText);
            setText(displayText); //sets the displayText
        }
        AppLog.logInfo("WatchableEditText","setSelection "+selectionPosition);
        // setText moves the cursor, so it is put back from the index held in SelectionHolder.
        syncCursor();
    }

    public void setSelecttionChange(SelectionListener listener) {
        this.selectionListener = listener;
    }
}
