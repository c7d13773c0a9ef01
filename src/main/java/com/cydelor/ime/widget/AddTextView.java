/*
 * A compound LinearLayout that inflates a layout holding a title, an input field, a character
 * counter, send and clear buttons, and two dividers. Input method code edits the field through
 * setComposingText, deleteText, finishComposing and setComposingRegion. The field's selection
 * callback caches selectionStart and selectionEnd, and setComposingText depends on them. setConfig
 * supplies maxLength, which caps the text and feeds the counter, and it registers the SendListener
 * that both buttons report to. Cut, paste, select-all, cursor and tap events from the field go to
 * an optional EditStateListener.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.EmojiLocaleUtil;
import com.cydelor.ime.util.TextUtil;
import com.cydelor.ime.util.TipUtil;

public class AddTextView extends LinearLayout {

    /**
     * Cap on text length, enforced at the end of setComposingText and shown in the counter; it
     * stays 0 until setConfig sets it.
     */
    private int maxLength;
    /**
     * When true, the counter reads "max/current" instead of "current/max", and setConfig makes the
     * input right-to-left.
     */
    private boolean countReversed;
    private WatchableEditText inputEditText;
    private TextView countView;
    private TextView titleView;

    private View rootView;
    private TextView sendButton;
    private TextView clearButton;
    private View topDivider;
    private View bottomDivider;

    private SendListener sendListener;
    private EditStateListener editStateListener;
    /**
     * Selection as last reported by onSelectionMoved; setComposingText and the word lookups use
     * these cached values, while deleteText reads the field's live selection instead.
     */
    private int selectionStart, selectionEnd;

    public AddTextView(Context context) {
        super(context);
        initView(context);
    }

    public AddTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view so its widgets become children, then wires listeners;
     * setupListeners dereferences the found views, so it must run after these lookups.
     */
    public void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_edit_text_layout, this);

        sendButton = rootView.findViewById(R.id.tv_send);
        clearButton = rootView.findViewById(R.id.tv_clear);
        titleView = rootView.findViewById(R.id.tv_title);
        countView = rootView.findViewById(R.id.tv_count);
        inputEditText = rootView.findViewById(R.id.et_input);
        topDivider = rootView.findViewById(R.id.new_keyboard_input_region_divider);
        bottomDivider = rootView.findViewById(R.id.new_keyboard_bottom_region_divider);

        setupListeners();
    }

    private void setupListeners(){
        sendButton.setOnClickListener(view -> onSendClick(view));
        clearButton.setOnClickListener(view -> onClearClick(view));
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppLog.logNotice("addTextChangedListener", start + "--" + s.toString() + "--" + before);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, with maxLength 50 and 3 characters, the counter shows "3/50", or
                // "50/3" when countReversed is set.
                String string = countReversed ? maxLength + "/" + s.toString().length() : s.toString().length() + "/" + maxLength;
                if (countView != null) {
                    countView.setText(EmojiLocaleUtil.removeUnsupportedChars(string));
                }
            }
        });

        inputEditText.setOnClickListener(view -> onInputClick(view));
        inputEditText.setSelecttionChange(new WatchableEditText.SelectionListener() {
            @Override
            public void onPaste() {
                if (editStateListener != null) {
                    editStateListener.onEditFinished();
                }
            }

            @Override
            public void onCut() {
                if (editStateListener != null) {
                    editStateListener.onEditStarted();
                }
            }

            @Override
            public void onSelectAll() {
                if (editStateListener != null) {
                    editStateListener.onEditCancelled();
                }
            }

            // The selection is cached before the listener check, so it is recorded even when no
            // EditStateListener is set.
            @Override
            public void onSelectionMoved(int start, int end) {
                selectionStart = start;
                selectionEnd = end;
                if (editStateListener != null) {
                    editStateListener.onCursorChanged(start, end);
                }
            }
        });
    }

    /**
     * Acts on the edit field's own text through a connection built from the field, and returns
     * early when the field was not found in the layout.
     */
    public void finishComposing() {
        if (inputEditText == null) {
            return;
        }
        // A fresh InputConnection is built from a fresh EditorInfo on every call. If
        // none is returned, nothing happens.
        final InputConnection inputConnection = inputEditText.onCreateInputConnection(new EditorInfo());
        if (inputConnection != null) {
            inputConnection.finishComposingText();
        }
    }

    /**
     * Marks start to end of the field's own text as the composing span, through the same kind of
     * field-created connection as finishComposing.
     */
    public void setComposingRegion(int start, int end) {
        if (inputEditText == null) {
            return;
        }
        final InputConnection inputConnection = inputEditText.onCreateInputConnection(new EditorInfo());
        if (inputConnection != null) {
            inputConnection.setComposingRegion(start, end);
        }
    }

    /**
     * Inserts text at the cached cursor; with fixPreDelete, it can instead replace the whole word
     * around the cursor.
     */
    public void setComposingText(String text, boolean fixPreDelete) {
        Editable editable = inputEditText.getEditableText();
        AppLog.logNotice("setComposingRegion", text.length() + "");
        if (fixPreDelete) {
            String mFullText = editable.toString();
            // When fixPreDelete is set and the cached selection is not collapsed, nothing is
            // inserted and only the length cap below runs.
            if (selectionStart == selectionEnd) {

                LanguageTypeItem language = LatinIME.getInstance().getCurrentLanguage();
                String pre = getPreviousWord(mFullText, language);
                String next = getNextWord(mFullText, language);
                String word = pre + next;
                // deleteMatch is the first character of the word part before the cursor, otherwise
                // the first character of the part after it, otherwise empty. For "hello wor|ld",
                // if the language filter leaves the text unchanged, pre is "wor", next is "ld" and
                // deleteMatch is "w".
                String deleteMatch = TextUtils.isEmpty(pre.trim()) ? (TextUtils.isEmpty(next.trim()) ? "" : next.substring(0, 1)) : pre.substring(0, 1);
                AppLog.logWarning("-----------", word + "----" + deleteMatch + "--" + (selectionStart + next.length()));

                // A null language makes pre and next empty, so the text is simply inserted. In the
                // example, "world" starts with "w", so positions 6 to 11 are replaced and the
                // cursor moves to 11.
                if (TextUtils.isEmpty(word) || !text.startsWith(deleteMatch)) {
                    editable.insert(selectionStart, text);
                } else {
                    // 用新文本替换光标所在的整个单词
                    int firstIndex = Math.max(selectionStart - pre.length(), 0);
                    editable.replace(firstIndex, selectionStart + next.length(), text);
                    // setSelection rejects an index past the end, so the cursor moves only when
                    // the new end lies within the current text.
                    if (text.length() + firstIndex <= inputEditText.getText().length()) {
                        inputEditText.setSelection(firstIndex + text.length());
                    }
                }
            }
        } else {
            AppLog.logNotice("setComposingRegion", text.length() + "");

            editable.insert(selectionStart, text);
        }
        // Excess text is cut from the end, not from the insertion point; with maxLength 5,
        // "abcdefg" becomes "abcde".
        if (editable.length() > maxLength) {
            editable.delete(maxLength, editable.length());
        }
    }

    public int getEditCursorStart() {
        return selectionStart;
    }

    public int getEditCursorEnd() {
        return selectionEnd;
    }

    /**
     * Deletes beforeLength characters before the live cursor and afterLength after it; for
     * example, cursor 5 with lengths 2 and 1 removes positions 3 to 6.
     */
    public void deleteText(int beforeLength, int afterLength) {
        Editable editable = inputEditText.getEditableText();
        // A negative selection start, as when the field has no selection, is treated as 0.
        int currentPosition = inputEditText.getSelectionStart() > 0 ? inputEditText.getSelectionStart() : 0;
        // If fewer than beforeLength characters precede the cursor, nothing is deleted.
        if (currentPosition >= beforeLength) {
            try {
                // An end past the text length makes Editable.delete throw; the exception is caught
                // and logged, and the text is left unchanged.
                editable.delete(currentPosition - beforeLength, currentPosition + afterLength);
            } catch (Exception exception){
                AppLog.logWarning("deleteText", "Exception:" + exception.getMessage());
            }
        }
    }

    /**
     * Resets the field and counter for a new session. title is a string resource id, and lineCount
     * sets the minimum height in lines.
     */
    public void setConfig(Boolean isCountReversed, int title, int maxLen, int lineCount, SendListener listener) {
        this.maxLength = maxLen;
        this.countReversed = isCountReversed;
        titleView.setText(BaseApplication.getInstance().getResources().getString(title));
        String count = isCountReversed ? maxLen + "/0" : "0/" + maxLen;
        countView.setText(EmojiLocaleUtil.removeUnsupportedChars(count));
        inputEditText.setMinLines(lineCount);
        inputEditText.setText("");
        inputEditText.requestFocus();
        // The inflated view's context is preferred for theme lookup, with the application as
        // fallback.
        Context context = rootView != null ? rootView.getContext() : BaseApplication.getInstance();
        inputEditText.setTextDirection(isCountReversed ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        applyTheme(context);
        sendListener = listener;
    }

    /**
     * Chooses the text and divider colours from whether ThemeUtils reports a light theme for the
     * given context.
     */
    public void applyTheme(Context context) {
        boolean isLightTheme = ThemeUtils.isLightTheme(context);
        int textColor = isLightTheme ? context.getColor(R.color.text_normal_dark) : context.getColor(R.color.text_dark);
        if (inputEditText != null) {
            inputEditText.setTextColor(textColor);
        }
        if (titleView != null) {
            titleView.setTextColor(textColor);
        }
        if (countView != null) {
            countView.setTextColor(textColor);
        }
        if (topDivider != null) {
            // bottomDivider is coloured under the topDivider null check.
            topDivider.setBackgroundColor(isLightTheme ? context.getColor(R.color.d_line_normal) : context.getColor(R.color.d_line_dark));
            bottomDivider.setBackgroundColor(isLightTheme ? context.getColor(R.color.d_line_normal) : context.getColor(R.color.d_line_dark));
        }
    }

    public void setEditTextListener(EditStateListener listener) {
        this.editStateListener = listener;
    }

    /**
     * Takes the text before the cached cursor, filters it for the language, and returns its last
     * space-separated token. It returns "" when the filtered text ends in a space or no language
     * is given; for example, "see the ca" gives "ca".
     */
    private String getPreviousWord(String fullText, LanguageTypeItem language) {
        fullText = fullText.substring(0, selectionStart);
        if (language != null) {
            fullText = TextUtil.replaceNonLanguageChars(language, fullText);
        } else {
            fullText = "";
        }
        if (fullText.endsWith(" ")) {
            fullText = "";
        }
        String[] wordList = fullText.split(" ");
        String preWord = wordList.length > 0 ? wordList[wordList.length - 1] : "";
        return preWord;
    }

    /**
     * Mirror of getPreviousWord: returns the first space-separated token after the cached
     * selection end, or "" when that text starts with a space.
     */
    private String getNextWord(String fullText, LanguageTypeItem language) {
        fullText = fullText.substring(selectionEnd);
        if (language != null) {
            fullText = TextUtil.replaceNonLanguageChars(language, fullText);
        } else {
            fullText = "";
        }
        if (fullText.startsWith(" ")) {
            fullText = "";
        }

        String[] wordList = fullText.split(" ");
        String preWord = wordList.length > 0 ? wordList[0] : "";
        return preWord;
    }

    private void onSendClick(View view) {
        String content = inputEditText != null ? inputEditText.getText().toString() : "";
        // Blank or whitespace-only content shows a tip anchored to the send button instead of
        // sending; otherwise the untrimmed text is passed on.
        if (TextUtils.isEmpty(content.trim())) {
            TipUtil.showPopup(sendButton, view.getContext().getString(R.string.fill_tip));
        } else if (sendListener != null) {
            sendListener.onSend(inputEditText.getText().toString());
        }
    }

    /**
     * Reports an empty string through SendListener; the field's own text is not cleared here.
     */
    private void onClearClick(View view) {
        if (sendListener != null) {
            sendListener.onSend("");
        }
    }

    private void onInputClick(View view) {
        if (editStateListener != null) {
            editStateListener.onEditConfirmed();
        }
    }

    /**
     * Receives the field text on send, or "" on clear.
     */
    public interface SendListener {
        void onSend(String content);
    }

    /**
     * Event mapping from the field: cut calls onEditStarted, a selection move calls
     * onCursorChanged, select-all calls onEditCancelled, paste calls onEditFinished, and a tap
     * calls onEditConfirmed.
     */
    public interface EditStateListener {
        void onEditStarted();

        void onCursorChanged(int start, int end);

        void onEditCancelled();

        void onEditFinished();

        void onEditConfirmed();
    }

}
