/*
 * Tracks the word around the text cursor and drives word prediction and candidate display for the
 * keyboard. The controller's input buffer holds the text before the cursor and its secondary
 * buffer the text after it. The letters of the current word on each side are kept in
 * composingBefore and composingAfter. Key handlers such as onSpaceKey, onEnterKey, deleteBackWord,
 * insertWord and commitWord update those buffers and the editor, then call updatePrediction, which
 * rebuilds the composing parts through buildPrediction, shows associated words and marks the
 * composing region through refreshSelection. showSuggestions and buildCandidateList turn a
 * dictionary result into header candidates, and addSpace records whether the next inserted word
 * gets a leading space.
 */
package com.cydelor.ime.candidate;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.bean.WordBean;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.EmojiLocaleUtil;
import com.cydelor.ime.util.PopupManager;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.util.TextInputHelper;
import com.cydelor.ime.util.TextUtil;
import com.cydelor.ime.util.text.LetterCase;
import com.cydelor.ime.widget.BaseKeyboard;
import com.cydelor.ime.widget.LatinKeyboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PredictionManager {

    private LatinIME ime;
    private static final String logTag = "y";
    /**
     * Letters of the current word before the cursor, kept as a suffix of the input buffer;
     * deleteComposing cuts this many chars from the buffer's end and refreshSelection starts the
     * composing region this far before the caret.
     */
    private SpannableStringBuilder composingBefore = new SpannableStringBuilder();
    /**
     * Letters of the current word after the cursor, kept as a prefix of the secondary buffer;
     * deleteComposing removes this many chars from its start.
     */
    private SpannableStringBuilder composingAfter = new SpannableStringBuilder();
    /**
     * Set to true by commitWord after it shows follow-on predictions, and cleared by insertWord
     * and onUpdateCursorPosition; needsSpaceBetween requires it, so only a word inserted right
     * after such a commit gets an automatic space.
     */
    private boolean addSpace;
    private KeyboardInputController controller;
    /**
     * Latest candidate list stored by showSuggestions; buildCandidateList and submitWords read it,
     * so they depend on showSuggestions having run first.
     */
    private List<String> words;
    private Context context;

    public PredictionManager(LatinIME ime, KeyboardInputController controller) {
        this.ime = ime;
        // The IME doubles as the context for resources and PopupManager.
        this.context = ime;
        this.controller = controller;
    }


    /**
     * Marks the composing region over both composing parts around position, e.g. position 9 with
     * "wor" before and "ld" after gives the range 6 to 11. When nothing is composing, the input
     * view is hidden or the keyboard type is 2, it drops the composing parts and finishes the
     * connection instead, so no stale region remains.
     */
    private void refreshSelection(int position) {
        AppLog.logNotice(logTag, position + "--------associativeWords----------" + composingBefore.length() + "---" + composingAfter.length() + "---" + ime.isInputViewShown());
        if (((composingBefore.length() > 0 || composingAfter.length() > 0) && ime.isInputViewShown()) && controller.getCurrentKeyboardType() != 2) {
            controller.setComposingRegion2(position - composingBefore.length(), position + composingAfter.length());
        } else {
            clearComposing();
            controller.finishInputConnection();
        }
    }

    /**
     * Central refresh step after most edits. Nothing happens until the "init_dict_path" preference
     * is true, or while the bottom tabs or voice input are showing, so composing state is left as
     * it is then. Otherwise buildPrediction fills the composing parts and returns the text to
     * predict from; associated words are requested for that text plus composingAfter, unless
     * nothing is composing or composingBefore is only a hyphen or apostrophe, in which case the
     * default header words return. refreshSelection runs last so the region matches the parts just
     * built.
     */
    private void updatePrediction(CharSequence inputBuilder, CharSequence inputBuilder2, int position) {
        boolean isInitDict = (Boolean) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("init_dict_path", Boolean.FALSE);
        if (!isInitDict) {
            return;
        }
        if (controller.isBottomTabsShowing() || controller.isVoiceInputShowing()) {
            return;
        }
        String letterType = buildPrediction(inputBuilder, inputBuilder2, controller.currentLanguage);
        AppLog.logNotice(logTag, "--------associativeWords----------" + composingBefore.length() + "---" + composingAfter.length() + "-----" + letterType);
        if (composingBefore.length() > 0 || composingAfter.length() > 0) {
            if (!composingBefore.toString().equals("-") && !composingBefore.toString().equals("'")) {
                controller.listener.showAssociatedWords(letterType + composingAfter.toString(), false);
                controller.hideHeaderWords();
            } else {
                controller.refreshHeaderWords();
            }
        } else {
            controller.refreshHeaderWords();
        }


        refreshSelection(position);
    }

    /**
     * Removes the composing letters from both buffers: composingBefore's length is cut from the
     * end of the input buffer, measured with beforeCursor's length, and composingAfter's length
     * from the start of the secondary buffer. The length check keeps the delete range from going
     * negative when the before text is shorter than the composing part.
     */
    private void deleteComposing(CharSequence beforeCursor) {

        if (composingBefore.length() > 0 && beforeCursor.length() >= composingBefore.length()) {
            controller.getInputBuffer().delete(beforeCursor.length() - composingBefore.length(), beforeCursor.length());
        }
        if (composingAfter.length() > 0) {
            controller.getSecondaryInputBuffer().delete(0, composingAfter.length());
        }

    }

    /**
     * Extracts the partial word on each side of the cursor into the composing builders and returns
     * getPredictWord's result for the before text. Example, assuming the TextUtil helpers leave
     * these letters intact and all are key letters: before "hello wor" and after "ld there" give
     * composingBefore "wor", composingAfter "ld" and, for most languages, a return of "hello wor".
     * A builder is cleared only when a new part is found, so a side that yields no word keeps what
     * it held before.
     */
    private String buildPrediction(CharSequence beforeCursor, CharSequence afterCursor, LanguageTypeItem type) {

        String word = "";
        String word2 = "";
        String _afterCursor = afterCursor == null ? "" : afterCursor.toString();
        String _beforeCursor = beforeCursor == null ? "" : beforeCursor.toString();
        AppLog.logNotice(logTag, "--------associativeWords----------" + _afterCursor + "---" + _beforeCursor);
        if (isWordEnd(_beforeCursor)) {
            String _beforeCursor2 = TextUtil.replaceNonLanguageChars(type, _beforeCursor);
            // If cleaning leaves a trailing space, the whole text is dropped so no word is taken
            // from before a separator.
            if (_beforeCursor2.endsWith(" ")) {
                _beforeCursor2 = "";
            }
            AppLog.logNotice(logTag, "--------associativeWords----------" + _beforeCursor2);
            String[] words = _beforeCursor2.split("\\s+");
            String lastWord = words.length > 0 ? words[words.length - 1] : "";
            AppLog.logNotice(logTag, "--------associativeWords----------" + _beforeCursor2 + "--" + lastWord);
            // Only a token whose last char is a key letter of the language becomes
            // composingBefore.
            if (lastWord.length() > 0 && type.getKeyLetters().contains(lastWord.substring(lastWord.length() - 1))) {
                composingBefore.clear();
                composingBefore.append(lastWord);
            }
        }

        word = getPredictWord(_beforeCursor, type);

        if (isNonSpaceStart(_afterCursor)) {
            String afterCursor2 = TextUtil.replaceNonLanguageChars(type, _afterCursor);
            AppLog.logNotice(logTag, "--------associativeWords----------" + afterCursor2);
            // A leading space after cleaning means no word starts at the cursor, so nothing is
            // taken from the after text.
            if (afterCursor2.startsWith(" ")) {
                afterCursor2 = "";
            }
            String[] words = afterCursor2.split("\\s+");
            word2 = words.length > 0 ? words[0] : "";

            // Only a token whose first char is a key letter becomes composingAfter.
            if (word2.length() > 0 && type.getKeyLetters().contains(word2.substring(0, 1))) {
                composingAfter.clear();
                composingAfter.append(word2);
            }

        }

        return word;
    }

    /**
     * True when the after text has non-whitespace content and does not start with a space; a
     * leading newline or tab still counts as a word start.
     */
    private boolean isNonSpaceStart(String afterCursor) {
        return afterCursor.trim().length() > 0 && !afterCursor.startsWith(" ");
    }

    /**
     * True when the before text has content and ends in neither a space nor a newline, so the
     * cursor touches the end of a token.
     */
    private boolean isWordEnd(String word) {
        return word.trim().length() > 0 && !word.endsWith(" ") && !word.endsWith("\n");
    }

    /**
     * Gate for follow-on predictions after a commit: the language needs a type param, the
     * committed word must not end in "-" or "'", and its last letter must be a key letter.
     */
    private boolean shouldPredictNext(LanguageTypeItem type, String word, String nextLetter) {
        return type.getLanguageTypeParam() != null && !word.endsWith("-") && !word.endsWith("'") && type.getKeyLetters().contains(nextLetter);
    }


    /**
     * Returns false at once, touching nothing else, while the clipboard, settings or quick input
     * panel is showing. Otherwise the cursor counts as touching a word when the before text ends
     * in a non-space or the after text starts with one; each && pair binds before the ||. Shift
     * state is refreshed either way, then prediction runs for a word or association is exited, and
     * the flag is returned.
     */
    private boolean checkAndPredict(CharSequence beforeCursor, CharSequence afterCursor, int position) {
        boolean singleQuoteOperation = false;
        if (controller != null && (controller.isClipboardShowing() || controller.isSettingsShowing() || controller.isQuickInputShowing())) {
             return singleQuoteOperation;
        }
        String word = beforeCursor.toString();
        EmojiLocaleUtil.matchesAll(word);
        if (!TextUtils.isEmpty(beforeCursor) && !beforeCursor.toString().endsWith(" ") || !TextUtils.isEmpty(afterCursor) && !afterCursor.toString().startsWith(" ")) {
            singleQuoteOperation = true;
        }

        TextInputHelper.updateShiftState(controller);

        if (singleQuoteOperation) {
            updatePrediction(beforeCursor, afterCursor, position);
        } else {
            controller.exitAssociation();
        }
        return singleQuoteOperation;

    }

    /**
     * Sends the current candidate list with the typed text to request cloud candidates, only when
     * the list is non-empty.
     */
    private void submitWords(String proference, boolean isVoice, long timeSpend) {
        if (words.size() > 0) {
            controller.listener.requestCloudCandidates(words, proference, "", "", isVoice);
        }

    }


    /**
     * All conditions must hold for insertWord to put a space before the word: the before text is
     * non-blank and ends in neither a space nor a newline, nothing is composing before the cursor,
     * the last char is a key letter (isSingleWrod), the after text is empty, starts with a space
     * or newline or ends with a newline, and addSpace is set. Example: before "hello", after "",
     * addSpace true gives true, so "world" goes in as " world".
     */
    private boolean needsSpaceBetween(String beforeCursor, String afterCursor, boolean isSingleWrod) {

        return beforeCursor.trim().length() > 0 &&
                !beforeCursor.endsWith(" ") &&
                composingBefore.toString().length() == 0 &&
                !beforeCursor.endsWith("\n") &&
                isSingleWrod &&
                (afterCursor.length() == 0 || afterCursor.startsWith(" ") || afterCursor.startsWith("\n") || afterCursor.endsWith("\n")) &&
                addSpace;
    }

    /**
     * Ends the editor's composing span and empties both parts, only when something is composing;
     * the input buffers are not changed.
     */
    public void flushComposing() {
        if (composingBefore.length() > 0 || composingAfter.length() > 0) {

            controller.finishInputConnection();
            clearComposing();
        }
    }

    public void clearComposing() {
        composingBefore.clear();
        composingAfter.clear();

    }

    /**
     * Commits both composing parts as final text, then puts the caret back at the before buffer's
     * length captured earlier, so it stays inside the word rather than after it. Needs composing
     * text and a live input connection; without either it does nothing.
     */
    public void commitComposing() {
        AppLog.logNotice(logTag, "---------commitInputText--------------");
        if (composingBefore.length() > 0 || composingAfter.length() > 0) {
            if (ime != null && ime.getCurrentInputConnection() != null) {
                InputConnection ic = ime.getCurrentInputConnection();
                CharSequence inputBuilder1 = controller.getInputBuffer();
                String beforeCursor = inputBuilder1 == null ? "" : inputBuilder1.toString();
                controller.commitText(composingBefore.toString() + composingAfter.toString(), 0, false);
                controller.clearInputState();
                controller.refreshHeaderWords();
                ic.finishComposingText();
                ic.setSelection(beforeCursor.length(), beforeCursor.length());
            }
        }
    }

    /**
     * Handles backspace while mirroring it in the input buffer. With a selection, the selected
     * text is replaced by an empty commit and the buffer is cut back to the selection start.
     * Without one, composing is flushed first, then one char is removed from both the buffer and
     * the editor, or two when the buffer has more than one and its last fails
     * TextUtil.isValidXmlChar. Shift state and prediction are refreshed from the resulting
     * buffers.
     */
    public void deleteBackWord(int mNewSelStart, int mNewSelEnd) {
        AppLog.logNotice(logTag, "--deleteBackWord-" + composingBefore.length() + "--" + composingAfter.length());

        CharSequence afterCursor;
        //select
        AppLog.logNotice(logTag, "--deleteBackWord-mNewSelStart" + mNewSelStart + "--mNewSelEnd:" + mNewSelEnd + "--" + controller.getInputBuffer());
        if (mNewSelEnd - mNewSelStart > 0) {
            controller.commitText("", 1, false);
            if (controller.getInputBuffer().length() > mNewSelStart) {
                controller.getInputBuffer().delete(mNewSelStart, controller.getInputBuffer().length());
            }

        } else {
            flushComposing();
            //delete
            afterCursor = controller.getInputBuffer().toString();
            AppLog.logNotice(logTag, "--deleteBackWord-charBeforeCse:" + afterCursor);
            // With an empty before buffer there is nothing to mirror, so it returns before
            // touching shift state or prediction.
            if (afterCursor.length() == 0) {
                controller.refreshHeaderWords();
                return;
            }
            int cIndex = afterCursor.length() > 1 && !TextUtil.isValidXmlChar(afterCursor.charAt(afterCursor.length() - 1)) ? 1 : 0;

            AppLog.logNotice(logTag, TextUtil.isValidXmlChar(afterCursor.charAt(afterCursor.length() - 1)) + "--------deleteBackWord------" + controller.getInputBuffer().toString());
            controller.getInputBuffer().delete(controller.getInputBuffer().length() - (cIndex != 0 ? 2 : 1), controller.getInputBuffer().length());
            controller.deleteText(cIndex == 0 ? 1 : 2, 0);

            // When the caret was not at the buffer end, the buffer is trimmed to one char before
            // the old caret. Example: caret 5 and a buffer of 8 after deletion give 8 - 5 + 1 = 4
            // > 0, so it is cut to length 4; a buffer of 4 gives 0 and stays unchanged.
            boolean checkPosition = mNewSelStart == mNewSelEnd && mNewSelEnd != 0 && controller.getInputBuffer().length() - mNewSelEnd + 1 > 0;

            if (checkPosition) {
                controller.getInputBuffer().delete((mNewSelEnd - 1), controller.getInputBuffer().length());
            }

        }
        TextInputHelper.updateShiftState(controller);
        AppLog.logNotice(logTag, "--deleteBackWord-:" + controller.getInputBuffer().toString());
        updatePrediction(controller.getInputBuffer(), controller.getSecondaryInputBuffer(), controller.getInputBuffer().length());


    }


    /**
     * Returns the text to predict from: the last line of beforeCursor, cut to its last segment by
     * TextUtil.splitByLanguage, with whitespace runs collapsed to single spaces; for language type
     * 136 only the last token is kept. It returns "" when the line is blank or the text ends in a
     * space or newline. Example: "hi\nhow  are yo" gives "how are yo", or "yo" for type 136, if
     * the segment split keeps the line whole.
     */
    public String getPredictWord(String beforeCursor, LanguageTypeItem typeItem) {
        if (beforeCursor == null) {
            beforeCursor = "";
        }

        // split drops trailing empty strings, so "abc\n" yields "abc"; the endsWith("\n") test on
        // the full text below is what catches a caret at the start of a new line.
        String[] words = beforeCursor.split("\n");
        String word = words.length > 0 ? words[words.length - 1] : "";

        AppLog.logNotice(logTag, "getPredictWord:" + word + "---" + beforeCursor.length());
        String word2 = "";
        if (word.trim().length() > 0 && !word.endsWith(" ") && !word.endsWith("\n") && !beforeCursor.endsWith("\n")) {
            String[] splitArray = TextUtil.splitByLanguage(typeItem, word);
            word = splitArray.length > 0 ? splitArray[splitArray.length - 1] : "";
            String[] words2 = word.split("\\s+");
            if (typeItem.getLanguageType() == 136) {
                word2 = words2.length > 0 ? words2[words2.length - 1] : "";
            } else {
                // A leading empty token from leading whitespace vanishes, because word2 is still
                // empty when the next token replaces it.
                for (int i = 0; i < words2.length; i++) {
                    if (word2.length() > 0) {
                        word2 = word2 + " " + words2[i];
                    } else {
                        word2 = words2[i];
                    }
                }
            }
        }
        AppLog.logNotice(logTag, "getPredictWord:" + word2);
        return word2;
    }

    /**
     * Returns the live builder, not a copy; changing it changes this manager's composing state.
     */
    public SpannableStringBuilder getComposingBefore() {
        return composingBefore;
    }

    public SpannableStringBuilder getComposingAfter() {
        return composingAfter;
    }

    /**
     * Ends composing, appends a space to the input buffer and commits it. If the cleaned after
     * text starts with a word, associations for that word are shown and the region is marked again
     * over composingAfter. Otherwise the char before the new space decides: a key letter brings
     * follow-on predictions for the trimmed before text, anything else restores the header words.
     * The header word is refreshed only while addSpace is off.
     */
    public void onSpaceKey(LanguageTypeItem typeItem) {

        controller.finishInputConnection();

        StringBuffer textBeforeCursor = controller.getInputBuffer();
        AppLog.logNotice(logTag, "--32------" + textBeforeCursor.length());
        textBeforeCursor.insert(textBeforeCursor.length(), " ");

        controller.commitText(" ", 1, false);
        String afterCursor = controller.getSecondaryInputBuffer() == null ? "" : controller.getSecondaryInputBuffer().toString();
        afterCursor = TextUtil.replaceNonLanguageChars(typeItem, afterCursor);
        if (!TextUtils.isEmpty(afterCursor)
                && !afterCursor.startsWith(" ")//防止关键字以空格开头，关联出符合条件的词
                && !afterCursor.startsWith("-")
                && !afterCursor.startsWith("'")) {
            // Only the first space-separated token after the cursor is used for associations.
            String[] words2 = afterCursor.split(" ");
            String word2 = words2.length > 0 ? words2[0] : "";
            AppLog.logNotice(logTag, "--32----" + word2);
            controller.listener.showAssociatedWords(word2, false);
            composingBefore.clear();
            TextInputHelper.updateShiftState(controller);
            refreshSelection(controller.getInputBuffer().length());
        } else {
            String word2 = "";

            // Example: buffer "hi" becomes "hi " of length 3, so the char checked is substring(1,
            // 2), "i".
            int len = textBeforeCursor.length();
            if (len > 1) {
                word2 = textBeforeCursor.substring(len - 2, len - 1);
            }
            AppLog.logNotice(logTag, "--32----" + word2 + "--" + len);
            if (!TextUtils.isEmpty(word2) && typeItem.getKeyLetters().contains(word2)
                    && !word2.endsWith("-") && !word2.endsWith("'")) {//设置按下空格按钮，不一定有继续关联词

                word2 = getPredictWord(textBeforeCursor.toString().trim(), typeItem);
                AppLog.logNotice(logTag, "--32----" + word2);
                controller.listener.showAssociatedWords(word2, true);//将关联词设置出现在关联栏

            } else {
                controller.refreshHeaderWords();
                TextInputHelper.updateShiftState(controller);
            }
            controller.clearInputState();
        }
        if (!addSpace) {
            controller.updateHeaderWord();
        }


    }

    public void onEnterKey(int mEnterKeyType, LanguageTypeItem typeItem) {
        // Masking keeps the action bits and the no-enter-action flag. Example: IME_ACTION_SEARCH
        // (3) without the flag is below IME_MASK_ACTION and neither unspecified nor none, so the
        // editor performs the search; with IME_FLAG_NO_ENTER_ACTION set the value exceeds the
        // mask, so an Enter key is sent and R.string.next_line is appended to the buffer instead.
        int action = mEnterKeyType & (EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_MASK_ACTION);
        if (action < EditorInfo.IME_MASK_ACTION
                && action != EditorInfo.IME_ACTION_UNSPECIFIED
                && action != EditorInfo.IME_ACTION_NONE) {

            ime.getCurrentInputConnection().performEditorAction(action);
            AppLog.logNotice(logTag, "----------KEYCODE_DONE-----2---");
        } else {
            controller.sendKeyCode(KeyEvent.KEYCODE_ENTER);
            controller.getInputBuffer().append(context.getResources().getString(R.string.next_line));
        }


        String afterCursor = controller.getSecondaryInputBuffer() == null ? "" : controller.getSecondaryInputBuffer().toString();
        afterCursor = TextUtil.replaceNonLanguageChars(typeItem, afterCursor);

        // Same after-cursor handling as onSpaceKey: a word right after the cursor gets
        // associations and a composing region, otherwise composing ends and the header words
        // return.
        if (!TextUtils.isEmpty(afterCursor)
                && !afterCursor.startsWith(" ")
                && !afterCursor.startsWith("-")
                && !afterCursor.startsWith("'")) {
            String[] words2 = afterCursor.split(" ");
            String word2 = words2.length > 0 ? words2[0] : "";
            AppLog.logNotice(logTag, "--KEYCODE_DONE----" + word2 + "------" + action);

            controller.listener.showAssociatedWords(word2, false);

            composingBefore.clear();
            refreshSelection(controller.getInputBuffer().length());
        } else {
            controller.finishInputConnection();
            controller.refreshHeaderWords();
            AppLog.logNotice(logTag, "----------KEYCODE_DONE----3---" + action);

            controller.clearInputState();
        }
        TextInputHelper.updateShiftState(controller);
    }

    /**
     * Inserts s at the cursor and mirrors it in the input buffer. When nosplitLength lies inside
     * the buffer and singleWord is false, the buffer from nosplitLength onward is first replaced
     * by composingBefore. If needsSpaceBetween holds and the language type is not 136, a space is
     * committed and s plus composingAfter is set as composing text; otherwise composing is
     * finished and s is committed as final. addSpace is then cleared, composing emptied and
     * prediction refreshed with the caret at the buffer end.
     */
    public void insertWord(String s, LanguageTypeItem letterType, int nosplitLength, boolean singleWord) {
        long startTime = System.currentTimeMillis();
        boolean isInitDict = (Boolean) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("init_dict_path", Boolean.FALSE);
        if (isInitDict) {
            controller.hideHeaderWords();
        }
        AppLog.logNotice(logTag, nosplitLength + "--insertWord--" + controller.getInputBuffer().length() + "---" + composingBefore.toString());
        //位置输入
        if (nosplitLength < controller.getInputBuffer().length() && !singleWord) {
            controller.getInputBuffer().replace(nosplitLength, controller.getInputBuffer().length(), composingBefore.toString());
        }
        String beforeCursor = controller.getInputBuffer() == null ? "" : controller.getInputBuffer().toString();
        String afterCursor = controller.getSecondaryInputBuffer() == null ? "" : controller.getSecondaryInputBuffer().toString();


        AppLog.logNotice(logTag, composingBefore.toString() + "--insertWord--" + s + "--positionBeforeCursor:--"
                + nosplitLength + "-----" + composingAfter.toString() + "--" + beforeCursor + "--" + afterCursor + "---" + addSpace);
        int positionBeforeCursor = beforeCursor.length();
        // True when the last char before the cursor is a key letter of the current language;
        // passed as needsSpaceBetween's word flag.
        boolean isTypeLetter = beforeCursor.length() > 0 && letterType.getKeyLetters().contains(beforeCursor.substring(beforeCursor.length() - 1)) ? true : false;
        AppLog.logNotice(logTag, "--insertWord----addSpace--" + composingBefore.toString().length() + "---" + beforeCursor + "---" + afterCursor + afterCursor.endsWith("\n") + "-------" + afterCursor.length() + "--" + addSpace + "--" + isTypeLetter + "--" + (afterCursor.length() > 0 && afterCursor.startsWith(" ")));

        if (needsSpaceBetween(beforeCursor, afterCursor, isTypeLetter) && letterType.getLanguageType() != 136) {
            AppLog.logNotice(logTag, "--insertWord----addSpace");
            controller.commitText(" ", 1, false);
            controller.getInputBuffer().insert(positionBeforeCursor, " ");
            controller.getInputBuffer().insert(positionBeforeCursor + 1, s);

            controller.setComposing(s + composingAfter.toString(), 1);
        } else {
            controller.finishInputConnection();
            controller.getInputBuffer().insert(positionBeforeCursor, s);
            controller.commitText(s, 1, false);
            AppLog.logNotice(logTag, controller.getInputBuffer().length() + "--" + s.length());
        }
        AppLog.logNotice(logTag, composingBefore.toString() + "--insertWord-" + positionBeforeCursor + "---" + s + "====---" + controller.getInputBuffer().length());
        // Clearing here limits the automatic space to one insert after each commitWord that set
        // it.
        addSpace = false;

        clearComposing();

        AppLog.logNotice(logTag, controller.getInputBuffer().toString() + "--insertWord----" + controller.getSecondaryInputBuffer().toString());
        AppLog.logNotice(logTag,   (System.currentTimeMillis()-startTime) + "time--" );

        updatePrediction(controller.getInputBuffer(), controller.getSecondaryInputBuffer(), controller.getInputBuffer().length());
        AppLog.logNotice(logTag, composingBefore.toString() + "--insertWord----" + s + "-----" + controller.getInputBuffer());
        AppLog.logNotice(logTag,   (System.currentTimeMillis()-startTime) + "time--" );

    }

    public boolean isAddSpace() {
        return addSpace;
    }

    /**
     * Commits candidate c. It removes the composing letters from both buffers, commits c with a
     * leading space when needed, rewrites the buffer tail so it ends with the committed text,
     * reports the last word through onWordCommitted, and may show follow-on predictions with
     * addSpace set for the next insertWord. startCount is the cursor start while the header is
     * being edited and the selection end otherwise.
     */
    public void commitWord(int nosplitLength, int done, LanguageTypeItem currentLanguage, String c) {
        CharSequence inputBuilder1 = controller.getInputBuffer();

        ime.setSelecting(!inputBuilder1.toString().endsWith(c));
        AppLog.logNotice(logTag, inputBuilder1.length() + ":" + nosplitLength + ":" + composingBefore.toString() + ":" + composingAfter.toString() + ":" + controller.getSelectionEnd());

        done = (done & (EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_MASK_ACTION));
        int startCount = controller.isHeaderEditing() ? controller.getCursorStart() : controller.getSelectionEnd();
        AppLog.logNotice(logTag, inputBuilder1.length() + "--done---:" + nosplitLength + ":" + composingBefore.toString() + "----" + composingAfter.toString() + controller.getSelectionEnd() + ("---") + (controller.getCursorEnd() + ("----") + controller.getCursorStart() + ("---") + (addSpace) + ("--") + done));
        AppLog.logNotice(logTag, "--done---------" + composingBefore.toString() + "----" + composingAfter.toString());
        deleteComposing(inputBuilder1);
        AppLog.logNotice(logTag, "" + addSpace + "--done--isAddSpace---" + controller.getSelectionEnd());

        String charSequence = controller.getInputBuffer().length() > 0 ? controller.getInputBuffer().toString().substring(controller.getInputBuffer().length() - 1, controller.getInputBuffer().length()) : "";
        charSequence = TextUtil.replaceNonLanguageChars(controller.currentLanguage, charSequence);
        // a leading space separates the committed word from a preceding letter
        String textToCommit = c;
        // The composing parts are still filled here, since they are cleared only at the end, so
        // any composed word suppresses the space; with nothing composing, buffer "ok" and c "go"
        // give " go".
        if (composingBefore.length() <= 0 && composingAfter.length() <= 0 && !controller.getInputBuffer().toString().endsWith(" ") && !TextUtils.isEmpty(charSequence.trim())) {
            textToCommit = " " + c;
        }
        AppLog.logNotice(logTag, controller.getInputBuffer() + "--done--isAddSpace---" + charSequence + "--" + textToCommit);
        controller.commitText(textToCommit, 1, true);


        String[] word2 = controller.getInputBuffer().toString().split(" ");
        String word1 = word2.length > 0 ? word2[word2.length - 1] : "";
        boolean endWord1 = word1.length() > 0 && c.trim().startsWith(word1.substring(0, 1));
        int positionBeforeCursor = controller.getInputBuffer().length();
        // The last word is replaced only while header editing and when c starts with that word's
        // first letter; otherwise the buffer is cut back to startCount.
        boolean replaceLastWord = controller.getInputBuffer().length() > 0 && controller.isHeaderEditing() && endWord1;

        AppLog.logNotice(logTag, addSpace + "--done--isAddSpace---" + controller.getSelectionEnd() + "--" + controller.getInputBuffer().length());
        if (startCount < controller.getInputBuffer().length()) {
            if (replaceLastWord) {
                controller.getInputBuffer().delete(positionBeforeCursor - word1.length(), positionBeforeCursor);
            } else {
                controller.getInputBuffer().delete(startCount, controller.getInputBuffer().length());
            }

        }

        controller.getInputBuffer().insert(controller.getInputBuffer().length(), textToCommit);

        AppLog.logNotice(logTag, startCount + "--" + word1 + "---" + endWord1 + "---done--" + controller.getInputBuffer().toString());
        String[] splitArray = TextUtil.splitByLanguage(controller.getCurrentLanguage(), controller.getInputBuffer().toString());
        String lastWord = splitArray.length > 0 ? splitArray[splitArray.length - 1] : "";
        String[] words = lastWord.split("\n");
        lastWord = words.length > 0 ? words[words.length - 1] : "";


        controller.listener.onWordCommitted(lastWord, 111);

        String lastLetter = c.length() > 0 ? c.substring(c.length() - 1) : "";
        String afterCallBy = "";
        // Follow-on predictions depend on the committed word's last letter, not on the buffer
        // contents.
        boolean checkAssociateAfterCallBack = shouldPredictNext(currentLanguage, c, lastLetter);
        if (checkAssociateAfterCallBack) {
            controller.dismissCandidatePopup();
            // Predicts from inputBuilder1, the buffer reference taken at the start of the method.
            afterCallBy = getPredictWord(inputBuilder1.toString(), currentLanguage);
            AppLog.logNotice(logTag, currentLanguage.isLetterType() + "-----" + afterCallBy);
            controller.listener.showAssociatedWords(afterCallBy, true);//将关联词设置出现在关联栏
            addSpace = true;
            controller.updateHeaderWord();
        }

        AppLog.logNotice(logTag, controller.getInputBuffer() + "--done------" + c + "---" + afterCallBy);

        // Input state and composingBefore are reset whether or not predictions were shown.
        controller.clearInputState();
        composingBefore.clear();
        AppLog.logNotice(logTag, controller.getInputBuffer() + "--done------" + c);
    }

    /**
     * Stores the dictionary's candidates and shows them in the header unless the keyboard type is
     * 2. A list of four or more is cut to its first two entries in a new list; three or fewer stay
     * as given. When the before buffer is empty and the after buffer is empty or ends in a space,
     * the default header words return instead. Otherwise candidates are built from mWord and,
     * after PopupManager's default delay, the list is sent for cloud candidates with the
     * callback's value. A null bean or empty list ends composing and resets the header.
     */
    public void showSuggestions(WordBean wordBean, String mWord,boolean type) {
        if (wordBean != null) {
            words = wordBean.getWords();
            if (words != null && words.size() > 3) {
                words = new ArrayList<>(words.subList(0, 2));
            }
            if (words != null && !words.isEmpty() && controller.getCurrentKeyboardType() != 2) {
                controller.setHeaderVisible(false);
                AppLog.logNotice(logTag, mWord + "-------" + controller.getInputBuffer().toString());
                if (controller.getInputBuffer().length() == 0 && (controller.getSecondaryInputBuffer().length() == 0 || controller.getSecondaryInputBuffer().toString().endsWith(" ")) ) {
                    controller.refreshHeaderWords();
                } else {
                    buildCandidateList(mWord, type);
                    PopupManager.getInstance(context).scheduleCallbackWithDefaultDelay(picked -> {
                        submitWords( mWord, type, picked);
                    });
                }


            } else {
                controller.finishComposing();
                controller.clearInputState();
                controller.refreshHeaderWords();
            }
        } else {
            controller.finishComposing();
            controller.clearInputState();
            controller.refreshHeaderWords();
        }

    }

    /**
     * Commits the composing parts, and when text follows the cursor puts the caret at the before
     * buffer's length so it sits between the two parts rather than after the whole word. Input
     * state and header words are reset even when nothing was composing.
     */
    public void finishComposing() {
        CharSequence afterCurosr = controller.getSecondaryInputBuffer();
        String afterCursor = afterCurosr == null ? "" : afterCurosr.toString();
        if (composingBefore.length() > 0 || composingAfter.length() > 0) {
            int caret = controller.getInputBuffer() == null ? 0 : controller.getInputBuffer().length();
            controller.commitText(composingBefore.toString() + composingAfter.toString(), 1, false);
            if (!TextUtils.isEmpty(afterCursor) && ime.getCurrentInputConnection() != null) {
                ime.getCurrentInputConnection().setSelection(caret, caret);
            }
        }
        controller.clearInputState();
        controller.refreshHeaderWords();
    }

    /**
     * Rebuilds both buffers from their joined text after the caret moves to index type, then
     * reruns prediction. Example: "hello world" with type 6 gives before "hello " and after
     * "world". type 0 puts all text after the cursor and type equal to the length puts it all
     * before; a type past the end pads the before buffer with spaces up to type when the text is
     * not blank. A negative type, or one past the end of blank text, leaves both buffers empty.
     */
    public void onUpdateCursorPosition(int type) {

        AppLog.logNotice(logTag, "--------onUpdateCursePosition---------------" + controller.getInputBuffer().toString());
        if (composingBefore.length() > 0 || composingAfter.length() > 0) {
            clearComposing();

        }
        addSpace = false;
        CharSequence afterCurosr = controller.getSecondaryInputBuffer();
        String afterCursor = afterCurosr.toString();
        CharSequence beforeCurosr = controller.getInputBuffer();
        String beforeCursor = beforeCurosr.toString();
        String word = beforeCursor + afterCursor;
        AppLog.logNotice(logTag, beforeCursor + "---" + afterCursor + "--------onUpdateCursePosition--------" + type + "---" + word + "----" + word.length());

        controller.clearInputBuffer();
        controller.clearSecondaryBuffer();
        if (type > 0 && type < word.length()) {
            String _beforeCursor = word.substring(0, type);
            String _afterCursor = word.substring(type);
            controller.getInputBuffer().append(_beforeCursor);
            controller.getSecondaryInputBuffer().append(_afterCursor);
        } else if (type > word.length() && word.trim().length() > 0) {
            controller.getInputBuffer().append(word);
            for (int i = 0; i < type - word.length(); i++) {
                controller.getInputBuffer().append(" ");
            }
        } else if (type == 0) {
            controller.getSecondaryInputBuffer().append(word);
        } else if (type == word.length()) {
            controller.getInputBuffer().append(word);
        }

        beforeCurosr = controller.getInputBuffer();
        afterCurosr = controller.getSecondaryInputBuffer();
        AppLog.logNotice(logTag, "--------onUpdateCursePosition---------------" + composingBefore.length() + "---" + beforeCurosr.toString() + "---" + afterCurosr.toString() + "---" + addSpace);
        // When no word touches the cursor, association is exited and the connection finished;
        // otherwise prediction runs with type as the caret position.
        boolean associate = checkAndPredict(beforeCurosr, afterCurosr, type);
        if (!associate) {
            controller.exitAssociation();
            controller.finishInputConnection();
        } else {
            updatePrediction(beforeCurosr, afterCurosr, type);
        }
    }

    /**
     * Turns words into header candidates from the last space-separated token of letters and the
     * shift state. With shift locked, candidates are upper-cased through LetterCase. With shift
     * off and typedWordValid false, language type 123 keeps words unchanged, a
     * LetterCase.isNonLatinText token longer than one char gives upper-cased words, and a token
     * starting with an upper-case letter is listed first (if its lower-case form is absent) before
     * candidates capitalised with that letter. All other cases keep words unchanged.
     */
    public void buildCandidateList(String letters, boolean typedWordValid) {
        List finalWords = new ArrayList();
        BaseKeyboard _currentKeyboard = null;
        if (controller.getKeyboardView() != null) {
            _currentKeyboard = controller.getKeyboardView().getKeyboard();
        }


        boolean shiftLocked = false;
        if (_currentKeyboard instanceof LatinKeyboard) {
            shiftLocked = ((LatinKeyboard) _currentKeyboard).isShiftLocked();
        }

        String[] datas = letters.split(" ");
        String word = datas.length > 0 ? datas[datas.length - 1] : "";
        AppLog.logNotice(logTag, shiftLocked + "---" + word + ":" + (words));

        if (shiftLocked) {
            List<String> upperCaseList = LetterCase.toUpperCaseList(words);
            // The typed token leads the list only when it is not valid, its lower-case form is a
            // candidate and its exact form is not among the upper-cased ones. Example, if
            // toUpperCaseList upper-cases each entry: typed "Hel" with words ["hel", "help"] gives
            // ["Hel", "HEL", "HELP"].
            if (word.length() > 0 && !typedWordValid && !upperCaseList.contains(word) && words.contains(word.toLowerCase(Locale.ENGLISH))) {
                finalWords.add(word);
            }
            finalWords.addAll(upperCaseList);
        } else if (!typedWordValid) {
            AppLog.logNotice(logTag, word);
            // With no controller or language, 111 is used, which is not 123, so the case rules
            // below apply.
            boolean keepWordsAsIs = (controller != null && controller.getCurrentLanguage() != null ? controller.getCurrentLanguage().getLanguageType() : 111) == 123;
            if (keepWordsAsIs) {
                finalWords.addAll(words);
            } else if (LetterCase.isNonLatinText(word) && word.length() > 1) {
                List<String> upperCaseList = LetterCase.toUpperCaseList(words);
                finalWords.addAll(upperCaseList);
            } else if (word.length() > 0 && LetterCase.isUpperCaseLetter(word.charAt(0))) {
                if (!words.contains(LetterCase.toLowerCaseEn(word))) {
                    finalWords.add(word);
                }

                List<String> wordList = LetterCase.capitalizeFirstLetter(words.subList(0, words.size()), word.charAt(0));
                finalWords.addAll(wordList);
            } else {
                finalWords.addAll(words);
            }
        } else {
            finalWords.addAll(words);
        }
        controller.showHeaderWords(finalWords);
    }

    public void setAddSpace(boolean addSpace) {
        this.addSpace = addSpace;
    }
}
