/*
 * Runs Chinese composition for the keyboard. Keystrokes collect in inputBuffer and go to the
 * controller's listener as pinyin or nine-key queries. The async callbacks onPinyinResult,
 * onChoicesResult, onHanziResult and onCloudResult then fill the header candidate row, the
 * more-words view, the composing popup or edit window, and a side list of pinyin choices.
 * onChoiceSelected moves the consumed pinyin prefix into the segment lists and the picked word
 * into chosenText, and commits once no input is left. Every method shares the
 * SpannableStringBuilder fields, and a choice is applied only after a result has filled indices.
 */
package com.cydelor.ime.candidate;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.adapter.PunctuationAdapter;
import com.cydelor.ime.bean.CloudBean;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.bean.PinyinBean;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.PopupManager;
import com.cydelor.ime.util.TextInputHelper;
import com.cydelor.ime.util.TextUtil;
import com.cydelor.ime.widget.BaseKeyboard;
import com.cydelor.ime.widget.KeyBoardMoreWordsView;
import com.cydelor.ime.widget.KeyboardContainerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CandidateController implements AdapterView.OnItemClickListener {
    private static final String tag = CandidateController.class.getSimpleName();
    /**
     * Supplies the shared views, the listener that runs queries, and its own buffer
     * (getInputBuffer) that mirrors committed editor text. That buffer is separate from this
     * class's inputBuffer.
     */
    private KeyboardInputController controller;
    private LatinIME ime;
    private Context context;

    /**
     * Words already picked but not yet committed, shown before the remaining pinyin and tinted
     * with chosen_text_color.
     */
    private SpannableStringBuilder chosenText = new SpannableStringBuilder();
    /**
     * Pinyin string of the latest result bean, cleared and rebuilt by each pinyin or choices
     * result.
     */
    private SpannableStringBuilder pinyinText = new SpannableStringBuilder();
    /**
     * Raw keystrokes (letters and apostrophes, or digits in language type 116) not yet consumed by
     * a choice.
     */
    private SpannableStringBuilder inputBuffer = new SpannableStringBuilder();
    /**
     * Syllables picked from the side list in language type 116, joined with apostrophes, for
     * example "ni'hao".
     */
    private SpannableStringBuilder selectedPinyin = new SpannableStringBuilder();
    /**
     * chosenText plus pinyinText as shown in the composing popup; a non-empty value tells
     * handleNonLetterInput and onCursorPositionUpdated that a composition is active.
     */
    private SpannableStringBuilder displayText = new SpannableStringBuilder();

    private PunctuationAdapter adapter;
    private ListView listView;

    /**
     * Per-candidate count of inputBuffer characters each candidate consumes, taken from the latest
     * bean; empty means onChoiceSelected ignores choices.
     */
    private List<Integer> indices = new ArrayList<>();

    /**
     * Pinyin before the cursor in the composing edit window, apostrophes removed.
     * updateComposingView uses it to put the cursor back: null means just focus the field, empty
     * means place it at the end of chosenText.
     */
    protected String recognizeText;

    //拼音：每个choice段落对应出的pinyin，用来map和处理lable
    private List<String> segmentWords = new ArrayList<>();
    /**
     * Kept in lockstep with segmentWords through addSegment, removeSegment and clearSegments, so
     * the same index pairs a word with the pinyin it consumed.
     */
    private List<String> segmentPinyin = new ArrayList<>();

    public CandidateController(LatinIME ime, KeyboardInputController controller) {
        this.ime = ime;
        // The input method service doubles as the Context for colors, drawables and layout
        // inflation.
        this.context = ime;
        this.controller = controller;
    }

    /**
     * Forwards only when there are candidates and a non-empty stroke, with apostrophes stripped
     * from the stroke before the cloud request.
     */
    private void reportCandidates(List<String> filtered, String stroke, String code, String suggestion, long token) {
        if (filtered.size() > 0 && stroke.length() > 0) {
            AppLog.logNotice(tag, code + "---" + stroke + "--" + suggestion);
            controller.listener.requestCloudCandidates(filtered, code, stroke.replace("'", ""), suggestion, false);
        }
    }

    /**
     * Looks at the last character of the committed-text mirror. If TextUtil.matchesWhole accepts
     * it, the mirror is split with splitChars and the last piece is sent for next-word prediction.
     * Otherwise the header row is reset to its default words, but only in normal mode.
     */
    private void predictAfterDelete() {
        String buffer = controller.getInputBuffer().toString();
        if (buffer.trim().length() > 0 && TextUtil.matchesWhole(buffer.substring(buffer.length() - 1))) {
            String[] names = TextUtil.splitChars(buffer);
            String lastWord = names.length > 0 ? names[names.length - 1] : "";
            AppLog.logNotice(tag, "-deleteBackWord--predictWord:--" + lastWord);
            controller.listener.predictWord(lastWord);
        } else {
            if (KeyboardStateManager.getInstance().isNormalMode()) {
                controller.refreshHeaderWords();
            }
        }
    }

    /**
     * Only language type 116 uses the side list, so other languages leave the adapter untouched.
     */
    private void refreshAdapter() {
        if (adapter == null || controller.currentLanguage.getLanguageType() != 116) {
            return;
        }
        adapter.resetToDefault();
    }

    /**
     * A null list clears the more-words view.
     */
    private void updateMoreWords(List<String> words) {
        if (controller.moreWordsView != null) {
            controller.moreWordsView.setWords(words);
        }
    }

    /**
     * Reached only with no raw input. Pending chosen words are trimmed one character at a time,
     * with the remainder shown as the sole header word. When nothing is pending, the real editor
     * gets a DEL key and the mirror loses its last character to stay in step.
     */
    private void handleBackspace() {
        if (inputBuffer.length() != 0) {
            return; // non-empty — handled elsewhere
        }

        AppLog.logNotice(tag, "-deleteBackWord-----2--");
        if (chosenText.length() > 0) {
            AppLog.logNotice(tag, "-deleteBackWord-----2-1-");
            chosenText.delete(chosenText.length() - 1, chosenText.length());
            if (chosenText.length() > 0) {
                List<String> content = new ArrayList<>();
                content.add(chosenText.toString());
                controller.showHeaderWords(content);
            } else {
                if (controller.currentLanguage.getLanguageType() == 116) {
                    clearAdapter();
                }
                controller.refreshHeaderWords();
                controller.showHeaderWordsArea();
            }
        } else {
            AppLog.logNotice(tag, "-deleteBackWord-----2-2--" + controller.getItemCount());
            if (controller.getInputBuffer().length() > 0) {
                controller.getInputBuffer().delete(controller.getInputBuffer().length() - 1, controller.getInputBuffer().length());
            }
            controller.sendKeyCode(KeyEvent.KEYCODE_DEL);
            predictAfterDelete();
        }
        controller.resetPopupState();
    }

    /**
     * Callers clear pinyinText and displayText first, so these appends rebuild both from the new
     * bean. The composing popup, when enabled, shows the text without any cursor handling. The
     * edit window instead places its cursor from composingCursor, then recognizeText, in that
     * order.
     */
    private void updateComposingView(PinyinBean bean) {
        pinyinText.append(bean.getPinyin());
        displayText.append(chosenText).append(pinyinText);

        AppLog.logNotice(tag, controller.popupShown + ":" + chosenText.toString() + ":" + bean.getPinyin());

        if (controller.popupShown) {
            controller.composingPopup.show(controller.headerView, displayText, ime.isFullscreenMode());
            return;
        }

        controller.composingEditWindow.show(controller.headerView, displayText, ime.isFullscreenMode());

        AppLog.logNotice(tag, "updateRecognizeView:" + controller.composingCursor + "--" + recognizeText + "++" + pinyinText);
        // A cursor saved by deleteFromComposingView takes priority over recognizeText.
        if (controller.composingCursor != -1) {
            controller.composingEditWindow.getEditText().setSelection(controller.composingCursor);
        } else {
            if (recognizeText != null) {
                if (!TextUtils.isEmpty(recognizeText)) {
                    // Walks pinyinText while skipping apostrophes until the collected letters
                    // equal recognizeText, then puts the cursor just after that letter. Example:
                    // chosenText "你", pinyinText "ni'hao", recognizeText "nih" matches at i = 3,
                    // so the cursor is 1 + 4 = 5, right after the "h". With no match the cursor
                    // stays at the end of chosenText.
                    StringBuilder pending = new StringBuilder();
                    String[] tokens = pinyinText.toString().split("");
                    AppLog.logNotice(tag, "updateRecognizeView:" + tokens.length);
                    int cursor = chosenText.length();
                    for (int i = 0; i < tokens.length; i++) {
                        if (!tokens[i].equals("'")) {
                            pending.append(tokens[i]);
                            AppLog.logNotice(tag, "updateRecognizeView:" + tokens[i] + "__" + pending);
                            if (recognizeText.equals(pending.toString())) {
                                AppLog.logNotice(tag, "updateRecognizeView:" + cursor + "--" + i + "---" + pinyinText.length());
                                cursor += i == pinyinText.length() ? i : i + 1;
                                break;
                            }
                        }
                    }
                    AppLog.logNotice(tag, "updateRecognizeView:" + cursor);
                    controller.composingEditWindow.getEditText().setSelection(cursor);
                } else {
                    controller.composingEditWindow.getEditText().setSelection(chosenText.length());
                }
            } else {
                controller.composingEditWindow.focusEditText();
            }
        }
    }


    /**
     * Records which word consumed which pinyin so deleteLastCharacter can undo the choice.
     */
    private void addSegment(String word, String pinyin) {
        segmentWords.add(word);
        segmentPinyin.add(pinyin);
    }

    /**
     * start is the input length before the choice and end the leftover offset. While input remains
     * (ignoring a lone trailing apostrophe), the remaining buffer is re-queried with chosenText as
     * prefix. Example: "nihao" with "你" consuming 2 leaves "hao", so queryPinyin("hao", "你") runs.
     * Otherwise chosenText is committed, every composing field is reset, and the last phrase seeds
     * prediction when commitNow is set.
     */
    private void commitChoice(int start, int end, String phrase, boolean commitNow) {
        if (start != end && inputBuffer.length() != 0 && (start != end + 1 || !inputBuffer.toString().endsWith("'"))) {
            if (controller.currentLanguage.getLanguageType() == 124) {
                controller.dismissCandidatePopup();
                controller.listener.queryPinyin(inputBuffer.toString(), chosenText.toString());
            } else if (controller.currentLanguage.getLanguageType() == 116) {
                controller.dismissCandidatePopup();
                controller.listener.queryNineKey(inputBuffer.toString(), selectedPinyin.toString(), chosenText.toString());
            }
            AppLog.logNotice(tag, inputBuffer.length() + "-onChineseHorizontalItemClick---" + chosenText.length() + "----" + end);
            return;
        }

        AppLog.logNotice(tag, "-onChineseHorizontalItemClick---" + chosenText.toString());

        // Spans are dropped so only plain text reaches the editor and the mirror.
        chosenText.clearSpans();
        controller.getInputBuffer().insert(controller.getInputBuffer().length(), chosenText.toString());
        controller.commitText(chosenText.toString(), 1, false);
        if (chosenText.toString().trim().length() > 0) {
            // Blank text is not reported as a committed word.
            controller.listener.onWordCommitted(chosenText.toString(), 200);
        }
        controller.showHeaderWords(null);
        displayText.clear();
        inputBuffer.clear();
        clearSegments();
        chosenText.clear();
        pinyinText.clear();
        if (controller.moreWordsView != null) {
            if (controller.moreWordsView.getVisibility() == View.VISIBLE) {
                controller.moreWordsView.setVisibility(View.GONE);
            }
            controller.moreWordsView.setWords(null);
        }
        if (controller.currentLanguage.getLanguageType() == 116) {
            setListVisibility(View.VISIBLE);
            clearAdapter();
        }
        controller.resetPopupState();
        if (commitNow) {
            controller.listener.predictWord(phrase);
        }
    }

    /**
     * Handles choices made with no raw input. With nothing pending, the text is committed as is,
     * for example an association word. With chosen words pending, those words and selectedPinyin
     * are discarded and only the given text is committed, so callers must include chosenText in
     * it. Returns false when raw input exists, so the choice consumes pinyin instead.
     */
    private boolean tryCommitDirect(String text, boolean commitNow) {
        if (inputBuffer.length() == 0 && chosenText.length() == 0) {
            AppLog.logNotice(tag, inputBuffer.length() + "-onChineseHorizontalItemClick---" + chosenText.length());
            controller.getInputBuffer().insert(controller.getInputBuffer().length(), text);
            controller.commitText(text, 1, false);
            controller.onTextCommitted();
            controller.resetPopupState();
            if (commitNow) {
                controller.listener.predictWord(text);
            }
            return true;
        } else if (inputBuffer.length() == 0 && chosenText.length() > 0) {
            AppLog.logNotice(tag, inputBuffer.length() + "-onChineseHorizontalItemClick---" + chosenText.length());
            chosenText.clear();
            selectedPinyin.clear();
            controller.refreshHeaderWords();
            controller.commitText(text, 1, false);
            controller.getInputBuffer().insert(controller.getInputBuffer().length(), text);
            if (controller.currentLanguage.getLanguageType() == 116) {
                clearAdapter();
            }
            return true;
        }
        return false;
    }

    /**
     * Runs only while the edit window shows for language type 124. It assumes chosenText occupies
     * the start of the edit text, so positions match in both. If the character before the cursor
     * passes hasNoInvalidChars, it is removed from both and the query reruns. Otherwise one pinyin
     * character is removed and inputBuffer, chosenText's remainder and recognizeText are rebuilt
     * from the edit text.
     */
    private void deleteFromComposingView() {
        AppLog.logNotice(tag, "-deleteBackWord-----1--");

        // Stale cursor hints are dropped so the next composing update does not reuse them.
        recognizeText = null;
        controller.composingCursor = -1;

        int cursor = controller.composingEditWindow.getEditText().getSelectionStart();
        String lastChar = "";
        if (cursor > 0) {
            lastChar = controller.composingEditWindow.getEditText().getEditableText().toString().substring(cursor - 1, cursor);
        }

        if (!TextUtils.isEmpty(lastChar) && TextUtil.hasNoInvalidChars(lastChar)) {
            chosenText.delete(cursor - 1, cursor);
            controller.composingEditWindow.getEditText().getEditableText().delete(cursor - 1, cursor);
            // Saved so updateComposingView puts the cursor back at the deletion point.
            controller.composingCursor = cursor - 1;

            String remainingText = chosenText.length() > 0 ? chosenText.toString() : "";
            controller.dismissCandidatePopup();
            controller.listener.queryPinyin(inputBuffer.toString(), remainingText);
            return;
        }

        // From here inputBuffer is rebuilt from the edit text, so old contents and segments are
        // dropped.
        inputBuffer.clear();
        clearSegments();

        if (cursor <= 0) {
            return;
        }

        // Extract new composing content (text after the committed chosenText)
        String afterChosen = controller.composingEditWindow.getEditText().getEditableText()
                .toString().substring(chosenText.length(), cursor);
        Editable editable = controller.composingEditWindow.getEditText().getEditableText();
        AppLog.logNotice(tag, afterChosen + "----" + editable.toString() + "++++++++++composingEditViewDelete++++++++++++");

        // A trailing apostrophe is removed together with the character before it
        if (afterChosen.endsWith("'")) {
            controller.composingEditWindow.getEditText().getEditableText().delete(cursor - 1, cursor);
            cursor = controller.composingEditWindow.getEditText().getSelectionStart();
        }

        AppLog.logNotice(tag, afterChosen + "----" + editable.toString() + "++++++++++composingEditViewDelete++++++++++++");
        // Deletes the character before the cursor, which after the apostrophe step above is the
        // letter that preceded it.
        controller.composingEditWindow.getEditText().getEditableText().delete(cursor - 1, cursor);

        // When everything left passes hasNoInvalidChars there is no pinyin to query, so the
        // composition is treated as finished.
        if (TextUtil.hasNoInvalidChars(controller.composingEditWindow.getEditText().getEditableText().toString())) {
            controller.resetPopupState();
            controller.onTextCommitted();
            return;
        }

        // Re-read cursor after deletion
        cursor = controller.composingEditWindow.getEditText().getSelectionStart();

        // Cursor still inside the pinyin: its text before the cursor, without a trailing
        // apostrophe, becomes recognizeText so the cursor returns there after the query.
        if (cursor > chosenText.length()) {
            // Recalculate the composing content after deletion
            String pending = controller.composingEditWindow.getEditText().getEditableText()
                    .toString().substring(chosenText.length(), cursor);
            cursor = controller.composingEditWindow.getEditText().getSelectionStart();

            if (pending.endsWith("'")) {
                controller.composingEditWindow.getEditText().getEditableText().delete(cursor - 1, cursor);
            }

            if (TextUtil.hasNoInvalidChars(controller.composingEditWindow.getEditText().getEditableText().toString())) {
                controller.resetPopupState();
                controller.onTextCommitted();
                return;
            }

            recognizeText = TextUtil.removeUnwantedChars(pending).replace("'", "");
            AppLog.logNotice(tag, "start__:" + editable.toString());
        } else {
            // Empty rather than null, so updateComposingView puts the cursor right after
            // chosenText.
            recognizeText = "";
        }

        // Build the new pinyin input from remaining text
        String remainingText = controller.composingEditWindow.getEditText().getText().toString();
        // The new raw input is every match TextUtil.findMatches finds in the whole edit text,
        // concatenated.
        String pinyinResult = joinList(TextUtil.findMatches(remainingText));
        inputBuffer.append(pinyinResult);

        String prefix = chosenText.length() > 0 ? chosenText.toString() : "";
        controller.dismissCandidatePopup();

        if (TextUtils.isEmpty(pinyinResult)) {
            controller.resetPopupState();
            controller.refreshHeaderWords();
        } else {
            AppLog.logNotice(tag,
                    afterChosen + "----" + editable.toString() + "++++++++++composingEditViewDelete++++++++++++" + inputBuffer.toString());
            controller.listener.queryPinyin(inputBuffer.toString(), prefix);
        }
    }

    private void removeSegment(int i) {
        segmentWords.remove(i);
        segmentPinyin.remove(i);
    }

    /**
     * Drops the last syllable along with separators on either side. Example: "ni'hao'" becomes
     * "ni'hao", then "ni'" after the three-letter "hao" is cut, then "ni". A single syllable such
     * as "ni" becomes empty.
     */
    private void removeLastSyllable() {
        if (selectedPinyin.toString().endsWith("'")) {
            selectedPinyin.delete(selectedPinyin.length() - 1, selectedPinyin.length());
        }
        String[] parts = selectedPinyin.toString().split("'");
        selectedPinyin.delete(selectedPinyin.length() - parts[parts.length - 1].length(), selectedPinyin.length());
        if (selectedPinyin.toString().endsWith("'")) {
            selectedPinyin.delete(selectedPinyin.length() - 1, selectedPinyin.length());
        }
    }

    /**
     * With no composition, keyText is committed directly and added to the mirror, except key code
     * -8, which does nothing. Text accepted by matchesWhole, other than key code 32, skips the
     * header refresh. During a composition, "1" and "0" are ignored; any other key commits
     * chosenText plus the top header candidate, with keyText appended when commitNow is set.
     */
    private void handleNonLetterInput(int keyCode, boolean isPressed, String keyText, boolean commitNow) {
        if (displayText.length() <= 0) {
            AppLog.logNotice(tag, keyText + "---" + keyCode);
            if (keyCode == -8) {
                return;
            }
            if (controller != null) {
                controller.commitText(keyText, 1, false);
                controller.getInputBuffer().insert(controller.getInputBuffer().length(), keyText);
                if (keyCode != 32 && TextUtil.matchesWhole(keyText)) {
                    return;
                }
                controller.onTextCommitted();
                controller.refreshHeaderWords();
            }
            return;
        }

        if (keyText.equals("1") || keyText.equals("0")) {
            return;
        }

        String commitText = chosenText.toString()
                + (controller.getHeaderWords().size() == 0 ? "" : controller.getHeaderWords().get(0));
        // Clearing the raw input first makes onChoiceSelected take the tryCommitDirect path. That
        // path drops chosenText without committing it, which is why commitText already starts with
        // chosenText.
        inputBuffer.clear();
        clearSegments();

        AppLog.logNotice(tag, keyText + "--doneForNotInLetter-" + keyCode + "--" + commitText);

        // Prediction after the commit is requested only when commitNow is false and isPressed is
        // true.
        onChoiceSelected(0, commitNow ? commitText + keyText : commitText, (commitNow || !isPressed) ? false : true);
        displayText.clear();

        if (commitNow) {
            controller.refreshHeaderWords();
        }
    }

    /**
     * Apostrophes before any letter are ignored. While the composing edit window shows, the key is
     * inserted at its cursor. The edit text is then re-split: removeUnwanted gives the new
     * chosenText and findMatches the new inputBuffer. recognizeText is set to the pinyin from
     * chosenText's end through the new letter, so the cursor lands after it. Any other key goes
     * through handleLetterInput.
     */
    private void handleKeyInput(int keyCode, boolean isPressed) {
        String keyStr = keyCodeToString(keyCode);
        AppLog.logNotice(tag, keyStr + ":" + keyStr.length() + "---" + keyCode + "---" + displayText.length());

        if (TextUtils.isEmpty(inputBuffer.toString().trim()) && keyStr.equals("'")) {
            return;
        }

        // Branch 1: editing composing popup
        if (controller.composingEditWindow != null && controller.composingEditWindow.isShowing()) {
            recognizeText = null;
            controller.composingCursor = -1;
            controller.prepareComposing();

            int cursor = controller.composingEditWindow.getEditText().getSelectionStart();
            if (cursor > 0) {
                String lastChar = controller.composingEditWindow.getEditText().getEditableText()
                        .toString().substring(cursor - 1, cursor);
                // Typing right after a character accepted by hasNoInvalidChars is ignored.
                if (!TextUtils.isEmpty(lastChar) && TextUtil.hasNoInvalidChars(lastChar)) {
                    return;
                }
            } else {
                if (TextUtil.findMatches(controller.composingEditWindow.getEditText().getEditableText().toString()).size() == 0) {
                    controller.resetPopupState();
                }
            }

            inputBuffer.clear();
            clearSegments();
            chosenText.clear();

            controller.composingEditWindow.getEditText().getEditableText().insert(cursor, keyStr);
            String full = controller.composingEditWindow.getEditText().getText().toString();
            String prefix = TextUtil.removeUnwanted(full);
            String pinyin = joinList(TextUtil.findMatches(full));
            String all = controller.composingEditWindow.getEditText().getEditableText().toString();

            // Requires the removeUnwanted prefix to be no longer than cursor + 1, otherwise
            // substring throws.
            recognizeText = all.substring(prefix.length(), cursor + 1).replace("'", "");

            inputBuffer.append(pinyin);
            chosenText.append(prefix);
            ForegroundColorSpan foreground = new ForegroundColorSpan(context.getColor(R.color.chosen_text_color));
            chosenText.setSpan(foreground, 0, chosenText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            String stillChosen = chosenText.length() > 0 ? chosenText.toString() : "";
            controller.dismissCandidatePopup();
            controller.listener.queryPinyin(inputBuffer.toString(), stillChosen);
            return;
        }

        // Branch 2: regular letter input
        handleLetterInput(keyCode, isPressed, keyStr);
    }

    /**
     * Key code -8 becomes a space; other codes become their char, for example 50 becomes "2".
     * Digits 1 to 9 on the letter keyboard extend the input and rerun the nine-key query with the
     * selected syllables and chosen words. Anything else goes through handleNonLetterInput without
     * appending the key.
     */
    private void handleNumberInput(int keyCode, boolean isPressed) {
        String digit = keyCode == -8 ? " " : Character.toString((char) keyCode);
        AppLog.logNotice(tag, "----nine--input:" + digit + ":" + inputBuffer.toString());

        // A "1" at the start or right after another "1" is ignored
        if ((inputBuffer.toString().endsWith("1") || inputBuffer.length() == 0)
                && keyCode == 49) {
            return;
        }
        if ("123456789".contains(digit) && controller.keyboardView.getKeyboard() == controller.letterKeyboard) {
            controller.prepareComposing();
            inputBuffer.append(digit);
            controller.dismissCandidatePopup();
            controller.listener.queryNineKey(inputBuffer.toString(), selectedPinyin.toString(), chosenText.toString());
            return;
        }
        handleNonLetterInput(keyCode, isPressed, digit, false);
    }

    /**
     * pos must be a valid index into indices, even though the expanded branch does not use it.
     * While the more-words view is expanded, the offset is the length of the first syllable in
     * pinyinText instead. Example: "ni'hao" gives 2. When there is no apostrophe, or one at index
     * 0, the index entry is used.
     */
    private int getCursorOffset(int pos) {
        int offset = indices.get(pos);
        if (controller.moreWordsView != null && controller.moreWordsView.isExpanded()) {
            int firstApostrophe = pinyinText.toString().indexOf("'");
            return firstApostrophe > 0 ? firstApostrophe : indices.get(pos);
        }
        return offset;
    }

    /**
     * Key code -8 maps to a space, -108 to the syllable separator, and any other code to the char
     * of that value.
     */
    private String keyCodeToString(int keyCode) {
        String keyText;
        switch (keyCode) {
            case -8:
                keyText = " ";
                break;
            case -108:
                keyText = "'";
                break;
            default:
                keyText = Character.toString((char) keyCode);
                break;
        }
        return keyText;
    }

    /**
     * Input outside the language's key letters (apostrophe aside) ends the composition. The
     * full-width comma and ideographic full stop are committed along with it. Letters are appended
     * and queried; a second apostrophe in a row is dropped, and a trailing apostrophe is not
     * queried because it changes no syllable.
     */
    private void handleLetterInput(int keyCode, boolean isPressed, String input) {
        if (!controller.currentLanguage.getKeyLetters().contains(input) && !input.equals("'")) {
            boolean sendKey = input.equals("\uFF0C") || input.equals("\u3002");
            handleNonLetterInput(keyCode, isPressed, input, sendKey);
        } else {
            controller.prepareComposing();
            if (!inputBuffer.toString().endsWith("'") || !input.equals("'")) {
                inputBuffer.append(input);
                // This local shadows the chosenText field and holds only its plain text.
                String chosenText = this.chosenText.length() > 0 ? this.chosenText.toString() : "";
                controller.dismissCandidatePopup();
                AppLog.logNotice(tag, inputBuffer.toString() + ":");
                if (!inputBuffer.toString().endsWith("'")) {
                    controller.listener.queryPinyin(inputBuffer.toString(), chosenText);
                }
                // No query runs for an apostrophe, so the popup is refreshed here with the raw
                // input to show the separator.
                if (controller.popupShown && input.equals("'")) {
                    controller.composingPopup.show(controller.headerView, inputBuffer, ime.isFullscreenMode());
                }
            }
        }
    }

    /**
     * Undoes one step, in this order: the last selected syllable, then the last chosen segment,
     * then one raw character. Example: chosenText "你" with segment ("你","ni") and inputBuffer
     * "hao" becomes "" and "nihao". A raw character is removed only when the edit-window cursor is
     * at 0 or the window is absent. Afterwards the remaining input is re-queried, or the header
     * falls back to chosenText or its defaults.
     */
    private void deleteLastCharacter() {
        if (inputBuffer.length() > 0 || chosenText.length() > 0) {
            AppLog.logNotice(tag, "-deleteBackWord-----3--" + selectedPinyin.length());
            if (selectedPinyin.length() > 0) {
                removeLastSyllable();
            } else if (segmentWords.size() > 0) {
                // pop a segment
                chosenText.delete(chosenText.length() - segmentWords.get(segmentWords.size() - 1).length(), chosenText.length());
                inputBuffer.insert(0, segmentPinyin.get(segmentPinyin.size() - 1));
                removeSegment(segmentWords.size() - 1);
            } else {
                int cursorPos = 0;
                if (controller != null && controller.composingEditWindow != null && controller.composingEditWindow.getEditText() != null) {
                    cursorPos = controller.composingEditWindow.getEditText().getSelectionStart();
                }
                AppLog.logNotice(tag, "-deleteBackWord-----3--" + cursorPos + "___" + inputBuffer.length());
                if (cursorPos == 0) {
                    inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
                }
            }

            if (inputBuffer.length() <= 0) {
                if (chosenText.length() > 0) {
                    List<String> header = new ArrayList<>();
                    header.add(chosenText.toString());
                    controller.showHeaderWords(header);
                } else {
                    refreshAdapter();
                    controller.refreshHeaderWords();
                }
                displayText.clear();
                controller.resetPopupState();
            } else if (controller.currentLanguage.getLanguageType() == 116) {
                controller.dismissCandidatePopup();
                controller.listener.queryNineKey(inputBuffer.toString(), selectedPinyin.toString(), chosenText.toString());
            } else {
                controller.listener.queryPinyin(inputBuffer.toString(), chosenText.toString());
            }
        }
    }

    /**
     * Delete uses the edit-window path only for language type 124.
     */
    private boolean isComposingPanelShowing() {
        return controller != null && controller.composingEditWindow != null
                && controller.composingEditWindow.isShowing()
                && controller.currentLanguage.getLanguageType() == 124;
    }

    /**
     * The stroke goes to the listener in the code position, with an empty stroke argument, and
     * only when there are candidates.
     */
    private void reportHanziList(ArrayList<String> hanzi, String stroke, String suggestion, long token) {
        if (hanzi.size() > 0) {
            controller.listener.requestCloudCandidates(hanzi, stroke, "", suggestion, false);
        }
    }

    /**
     * Concatenates the items with no separator; an empty list gives "".
     */
    protected String joinList(List<String> input) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.size(); i++) {
            sb.append(input.get(i));
        }
        return sb.toString();
    }

    /**
     * Choices with no raw input go through tryCommitDirect. Otherwise the choice is appended to
     * chosenText and its consumed prefix is recorded as a segment. When the offset reaches the end
     * of the input, the buffer is cleared without a segment. commitChoice then re-queries the
     * remainder or commits.
     */
    public void onChoiceSelected(int i, String choice, boolean commitNow) {
        if (controller.composingEditWindow != null && controller.composingEditWindow.isShowing()) {
            recognizeText = null;
            controller.composingCursor = -1;
        }

        if (tryCommitDirect(choice, commitNow)) {
            return;
        }
        if (indices.isEmpty()) {
            return;
        }

        // Reset spans
        chosenText.clearSpans();
        chosenText.append(choice);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(context.getColor(R.color.chosen_text_color));
        chosenText.setSpan(highlightSpan, 0, chosenText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int offset = getCursorOffset(i);
        int saved = inputBuffer.length();

        if (inputBuffer.length() > 0 && offset < inputBuffer.length()) {
            AppLog.logNotice(tag, inputBuffer.length() + "-onChineseHorizontalItemClick---" + chosenText.length() + "----" + offset);
            addSegment(choice, inputBuffer.subSequence(0, offset).toString());
            inputBuffer.delete(0, offset);
        } else {
            inputBuffer.clear();
        }

        AppLog.logNotice(tag, inputBuffer.length() + "-onChineseHorizontalItemClick---" + chosenText.length() + "----" + offset + "==" + selectedPinyin.length());

        // When selectedPinyin covers the offset, whole syllables are dropped from its front until
        // offset reaches zero or below. Example: "ni'hao" with offset 2 leaves "hao" and offset 0,
        // and that 0 is passed to commitChoice as end. A shorter selectedPinyin is cleared and the
        // offset stays unchanged.
        if (selectedPinyin.length() >= offset) {
            String[] parts = selectedPinyin.toString().split("'");
            for (int j = 0; j < parts.length; j++) {
                if (selectedPinyin.toString().startsWith("'")) {
                    selectedPinyin.delete(0, 1);
                }
                if (offset > 0) {
                    selectedPinyin.delete(0, parts[j].length());
                    offset -= parts[j].length();
                }
            }
            if (selectedPinyin.toString().startsWith("'")) {
                selectedPinyin.delete(0, 1);
            }
        } else {
            selectedPinyin.clear();
        }

        // Cleared so no further choice applies until the next result supplies fresh indices.
        indices.clear();
        commitChoice(saved, offset, choice, commitNow);
    }

    /**
     * Handles association results. With no words, the pending chosen text and more-words view are
     * reset. Otherwise the words fill the header row in association mode. When the popup is
     * enabled, a cloud request follows after PopupManager's default delay, with the last argument
     * true.
     */
    public void onHanziResult(PinyinBean bean, final String suggestion) {
        if (bean != null) {
            final List<String> hanzi = bean.getHanzi();
            if (hanzi == null || hanzi.isEmpty()) {
                chosenText.clear();
                controller.refreshHeaderWords();
                if (controller.moreWordsView != null) {
                    controller.moreWordsView.setWords(null);
                }
            } else {
                controller.setAssociationMode(true);
                controller.refreshHeaderWords();
                controller.showHeaderWords(hanzi);
                if (controller.popupShown) {
                    PopupManager.getInstance(context).scheduleCallbackWithDefaultDelay(new PopupManager.DelayedCallback() {
                        @Override
                        public void onDelayedTick(long token) {
                            if (hanzi.size() > 0) {
                                controller.listener.requestCloudCandidates(hanzi, "", "", suggestion, true);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The first cloud result is shown only when the response code is 0, both lists are non-empty,
     * and its lower-cased form is not already among the local candidates. The popup is dismissed
     * in every other case, but not when the result qualifies and the popup is disabled.
     */
    public void onCloudResult(CloudBean bean, List<String> candidates) {
        if (bean != null && bean.getRetno() == 0) {
            List<String> result = bean.getResult();
            if (result != null && result.size() > 0 && candidates.size() > 0
                    && !candidates.contains(result.get(0).toLowerCase(Locale.ENGLISH))
                    && !TextUtils.isEmpty(result.get(0))) {
                if (controller.popupShown) {
                    controller.popupWindow.showAt(controller.candidateArea, result.get(0));
                }
                return;
            }
        }
        controller.dismissCandidatePopup();
    }

    /**
     * Handles pinyin results for the letter keyboard. The cleared fields are rebuilt from the
     * bean. A null bean resets the composition, and an empty candidate list goes to
     * handleEmptyCandidates(true). Otherwise the composing view, indices, header row and
     * more-words view are refreshed, and a delayed cloud request follows when the popup is
     * enabled.
     */
    public void onPinyinResult(PinyinBean bean, final String suggestion, final String code) {
        indices.clear();
        pinyinText.clear();
        displayText.clear();

        if (bean == null) {
            if (controller.moreWordsView != null) {
                controller.moreWordsView.setWords(null);
            }
            chosenText.clear();
            controller.refreshHeaderWords();
            controller.resetPopupState();
            return;
        }
        final ArrayList<String> hanzi = bean.getHanzi();
        if (hanzi == null || hanzi.isEmpty()) {
            chosenText.clear();
            controller.refreshHeaderWords();
            controller.handleEmptyCandidates(true);
            if (controller.moreWordsView != null) {
                controller.moreWordsView.setWords(null);
            }
        } else {
            updateComposingView(bean);
            indices = bean.getIndices();
            controller.setAssociationMode(false);
            controller.setHeaderVisible(false);
            controller.showHeaderWords(hanzi);
            if (controller.moreWordsView != null) {
                controller.moreWordsView.setWords(hanzi);
            }
            if (controller.popupShown) {
                PopupManager.getInstance(context).scheduleCallbackWithDefaultDelay(new PopupManager.DelayedCallback() {
                    @Override
                    public void onDelayedTick(long token) {
                        reportHanziList(hanzi, suggestion, code, token);
                    }
                });
            }
        }
    }

    /**
     * Handles nine-key results. A null bean resets everything and needs attachListView to have
     * created the adapter and list. The bean's choices refill the side list. Candidates refresh
     * the composing popup, header and more-words view, and a delayed cloud request follows when
     * the popup is enabled.
     */
    public void onChoicesResult(PinyinBean bean, final String suggestion, final String code, final String stroke) {
        indices.clear();
        pinyinText.clear();
        displayText.clear();

        if (bean == null) {
            adapter.resetToDefault();
            listView.smoothScrollToPosition(0);
            chosenText.clear();
            selectedPinyin.clear();
            controller.refreshHeaderWords();
            controller.resetPopupState();
            updateMoreWords(null);
            return;
        }

        final ArrayList<String> hanzi = bean.getHanzi();
        if (bean.getChoices() == null || bean.getChoices().isEmpty()) {
            if (adapter != null && listView != null) {
                adapter.resetToDefault();
                listView.smoothScrollToPosition(0);
            }
        } else if (adapter != null && listView != null) {
            adapter.setCandidates(bean.getChoices());
            listView.smoothScrollToPosition(0);
        }

        if (hanzi == null || hanzi.isEmpty()) {
            chosenText.clear();
            controller.refreshHeaderWords();
            controller.handleEmptyCandidates(false);
            updateMoreWords(null);
            return;
        }

        // Tints the first selectedPinyin.length() characters, so the bean's pinyin must start with
        // the selected syllables and be at least that long.
        pinyinText.append(bean.getPinyin());
        if (selectedPinyin.length() > 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(context.getColor(R.color.chosen_text_color));
            pinyinText.setSpan(span, 0, selectedPinyin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        displayText.append(chosenText).append(pinyinText);
        controller.composingPopup.show(controller.headerView, displayText, ime.isFullscreenMode());

        indices = bean.getIndices();
        controller.setAssociationMode(false);
        controller.setHeaderVisible(false);
        controller.showHeaderWords(hanzi);
        updateMoreWords(hanzi);

        if (controller.popupShown) {
            PopupManager.getInstance(context).scheduleCallbackWithDefaultDelay(new PopupManager.DelayedCallback() {
                @Override
                public void onDelayedTick(long token) {
                    reportCandidates(hanzi, code, suggestion, stroke, token);
                }
            });
        }
    }

    /**
     * Rebuilds the two controller buffers around the new editor cursor: text before it goes to the
     * primary buffer and text after it to the secondary. Example: "abcd" at 1 gives "a" and "bcd".
     * A cursor past the end of non-blank text pads with spaces, so "ab" at 4 gives "ab  ".
     * Negative positions, or a past-end cursor with blank text, leave both buffers empty.
     */
    public void onCursorPositionUpdated(int newPos) {
        AppLog.logNotice(tag, "--------onUpdateCursePosition---------------" + displayText.toString());
        if (displayText.length() > 0) {
            // An active composition is finished before the buffers are rebuilt.
            displayText.clear();
            controller.finishInputConnection();
        }
        String combined = controller.getInputBuffer().toString() + controller.getSecondaryInputBuffer().toString();
        controller.clearInputBuffer();
        controller.clearSecondaryBuffer();

        AppLog.logNotice(tag, "--------onUpdateCursePosition---------------" + newPos + "---" + combined + "----" + combined.length());

        if (newPos > 0 && newPos < combined.length()) {
            String first = combined.substring(0, newPos);
            String second = combined.substring(newPos);
            controller.getInputBuffer().append(first);
            controller.getSecondaryInputBuffer().append(second);
        } else if (newPos > combined.length() && combined.trim().length() > 0) {
            controller.getInputBuffer().append(combined);
            for (int i = 0; i < newPos - combined.length(); i++) {
                controller.getInputBuffer().append(" ");
            }
        } else if (newPos == 0) {
            controller.getSecondaryInputBuffer().append(combined);
        } else if (newPos == combined.length()) {
            controller.getInputBuffer().append(combined);
        }
        predictAfterDelete();

        AppLog.logNotice(tag, "--------onUpdateCursePosition---------------" + controller.getInputBuffer().toString());
    }

    public void clearPending() {
        // Resets the cursor hint so updateComposingView will only focus the edit field.
        if (recognizeText != null) {
            recognizeText = null;
        }
    }

    public void clearAdapter() {
        if (adapter != null) {
            adapter.resetToDefault();
        }
    }

    public void resetAdapter() {
        if (adapter != null) {
            adapter.resetToDefault();
        }
    }

    /**
     * Does nothing when there is no raw input, even if chosenText is pending. Otherwise it clears
     * every composing field and restores the default header row and side list.
     */
    public void resetComposing() {
        if (inputBuffer.length() <= 0) {
            return;
        }
        inputBuffer.clear();
        clearSegments();
        controller.resetPopupState();
        indices.clear();
        selectedPinyin.clear();
        displayText.clearSpans();
        clearChosenSpans();
        controller.showHeaderWords(null);
        clearAll();
        displayText.clear();
        clearAdapter();
        controller.refreshHeaderWords();
    }

    /**
     * The list is shown only for View.VISIBLE in special key style; every other case hides it with
     * GONE.
     */
    public void setListVisibility(int vis) {
        boolean shouldShow = (vis == View.VISIBLE) && KeyboardStateManager.getInstance().isSpecialKeyStyle();
        if (listView != null) {
            listView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Leaves indices and recognizeText untouched.
     */
    public void clearAll() {
        selectedPinyin.clear();
        chosenText.clear();
        pinyinText.clear();
        displayText.clear();
        inputBuffer.clear();
        clearSegments();
    }

    public void clearChosenSpans() {
        chosenText.clearSpans();
    }

    /**
     * listView is nulled only when it was actually removed from a layer.
     */
    public void removeListView(KeyboardContainerView container) {
        if (listView != null && container != null && container.getKeyboardLayer() != null) {
            container.getKeyboardLayer().removeView(listView);
            listView = null;
        }
    }

    public void clearSegments() {
        segmentWords.clear();
        segmentPinyin.clear();
    }

    /**
     * Picks the delete path: the edit window (language type 124), no raw input, or one step of
     * pending input.
     */
    public void onDeletePressed() {
        if (isComposingPanelShowing()) {
            deleteFromComposingView();
        } else if (inputBuffer.length() == 0) {
            handleBackspace();
        } else {
            deleteLastCharacter();
        }
    }

    /**
     * Language type 116 routes keys through the digit handler. Any other language, or none, uses
     * the letter handler.
     */
    public void onKeyInput(LanguageTypeItem language, int primaryCode, boolean isKeyUp) {
        if (language != null && language.getLanguageType() == 116) {
            handleNumberInput(primaryCode, isKeyUp);
        } else {
            handleKeyInput(primaryCode, isKeyUp);
        }
    }

    /**
     * In default mode, or with no pinyin shown, the side list acts as a symbol list. Any active
     * composition is first finished with the top header word, then the tapped item is committed.
     * Otherwise the item is appended as the next selected syllable and the nine-key query reruns.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (pinyinText.length() <= 0 || adapter.isDefaultMode()) {
            if (displayText.length() > 0 && controller.getHeaderWords().size() > 0) {
                onChoiceSelected(0, controller.getHeaderWords().get(0), true);
                displayText.clear();
            }
            controller.commitText(adapter.getItem(position), 1, true);
            controller.getInputBuffer().insert(controller.getInputBuffer().length(), adapter.getItem(position));
            controller.onTextCommitted();
            controller.refreshHeaderWords();
            ime.setSelecting(true);
            return;
        }

        // Selected a pinyin choice: append it as the next syllable
        selectedPinyin.clearSpans();
        if (selectedPinyin.length() == 0) {
            selectedPinyin.append(adapter.getItem(position));
        } else {
            selectedPinyin.append("'").append(adapter.getItem(position));
        }
        controller.dismissCandidatePopup();
        controller.listener.queryNineKey(inputBuffer.toString(), selectedPinyin.toString(), chosenText.toString());
    }

    /**
     * Returns the plain text without the highlight span.
     */
    public String getChosenText() {
        return chosenText.toString();
    }

    /**
     * Returns the live builder, so changes by the caller change this state.
     */
    public SpannableStringBuilder getDisplayText() {
        return displayText;
    }

    /**
     * Builds the side list and sizes it from an anchor key. The anchor is the first key with code
     * -8, or code 44 in number input, taken from the number keyboard for type 2 and the letter
     * keyboard otherwise. Without an anchor, listView ends null and no new adapter is made. The
     * list takes the anchor's width and left position, and its height is the number keyboard's
     * height minus the anchor key and the header.
     */
    public void attachListView(int type, KeyboardContainerView container) {
        if (listView != null && container != null && container.getKeyboardLayer() != null) {
            // Any previous list is detached so two lists never overlap in the layer.
            container.getKeyboardLayer().removeView(listView);
        }
        listView = (ListView) View.inflate(context, R.layout.keyboard_candidate, null);
        listView.setScrollBarSize(5);
        listView.setPadding(5, 6, 5, 6);
        listView.setDividerHeight(0);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        boolean isDark = ThemeUtils.isDarkTheme(context);
        listView.setBackground(context.getDrawable(isDark ? R.drawable.border_frame_dark : R.drawable.border_frame));

        BaseKeyboard.BaseKey key0 = null;
        for (BaseKeyboard.BaseKey key : type == 2 ? controller.numKeyboard.getKeys() : controller.letterKeyboard.getKeys()) {
            if (key.codes[0] == -8 || (TextInputHelper.isNumberInput() && key.codes[0] == 44)) {
                key0 = key;
                break;
            }
        }
        if (key0 == null) {
            removeListView(container);
            return;
        }

        adapter = new PunctuationAdapter(context);
        listView.setAdapter(adapter);
        if (container != null && container.getKeyboardLayer() != null) {
            container.getKeyboardLayer().addView(listView);
        }
        // Read after addView, which gives the inflated view layout params of the layer's type;
        // with no container these params are absent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView.getLayoutParams();
        params.width = key0.width;
        params.leftMargin = key0.x;
        params.topMargin = (int) context.getResources().getDimension(R.dimen.keyboard_layer_margin_top);
        params.height = controller.numKeyboard.getHeight() - key0.height - (int) context.getResources().getDimension(R.dimen.keyboard_header_height);
        listView.setLayoutParams(params);
        adapter.resetToDefault();
        listView.setOnItemClickListener(this);
        setListVisibility(View.VISIBLE);
    }
}
