/*
 * Keeps the keyboard controller's two buffers, text before and text after the cursor, in step with
 * the editor, and derives keyboard state from them. syncTempText and clearTempData read the editor
 * on an RxJava IO thread. syncTempText hands the new cursor offset back to the main thread, where
 * the controller moves and updateShiftState sets capitals from the buffered text. applyInputType
 * sets the keyboard type from the editor's input type and records whether the field takes numbers,
 * and selectDefaultLanguage respects that record when it restores the saved language.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.candidate.KeyboardInputController;
import com.cydelor.ime.candidate.KeyboardStateManager;
import com.cydelor.ime.widget.LatinKeyboard;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

/**
 * 输入上下文辅助工具。
 * 提供编辑区文本读取、同步、默认语言选择、输入类型应用等能力，并管理数字输入状态标志。
 */
public class TextInputHelper {
    private static final String logTag = "e0";

    /**
     * Set only by applyInputType: true for number and phone fields and false otherwise, password
     * fields included. While it is true, selectDefaultLanguage does not reset the keyboard type to
     * 1.
     */
    private static boolean numberInput = false;

    /**
     * 清理临时输入数据，并删除光标后超出缓冲区长度的文本。
     *
     * @param ime     输入法服务实例
     * @param manager 键盘输入控制器
     */
    public static void clearTempData(final LatinIME ime, final KeyboardInputController manager) {
        if (ime == null || manager == null) return;

        // Runs on the IO scheduler; the emitted empty string only signals completion, and the
        // success consumer ignores it.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            int textlength = getEditorText(ime).length();
            InputConnection ic = ime.getCurrentInputConnection();
            StringBuffer cByte = manager.getInputBuffer();
            StringBuffer rByte = manager.getSecondaryInputBuffer();
            if (textlength > 0 && ic != null) {
                CharSequence before = ic.getTextBeforeCursor(textlength, InputConnection.GET_TEXT_WITH_STYLES);
                CharSequence after = ic.getTextAfterCursor(textlength, InputConnection.GET_TEXT_WITH_STYLES);
                AppLog.logInfo(logTag, "_gettext---:" + cByte.toString() + "---" + rByte.toString() + "---" + before + "--" + after);

                // When more text follows the cursor than the secondary buffer holds, the surplus
                // is selected and deleted, and the cursor is placed after the primary buffer.
                // Example: primary "ab", secondary "c" and after-text "cde" in a 5-character field
                // select 3..5, delete 2 characters and put the cursor at 2.
                if (after != null) {
                    if (after.length() > rByte.length()) {
                        ic.setSelection(cByte.length() + rByte.length(), textlength);
                        manager.deleteText(0, after.length() - rByte.length());
                        ic.setSelection(cByte.length(), cByte.length());
                    }
                }
            }

            // Both buffers are emptied whether or not any text was removed.
            manager.clearInputBuffer();
            manager.clearSecondaryBuffer();
            emitter.onNext("");
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                AppLog.logWarning(logTag, "clearTempData failed: " + throwable.getMessage());
            }
        });
    }

    public static boolean isNumberInput() {
        return numberInput;
    }

    /**
     * 从当前输入连接的编辑缓冲区读取完整文本。
     *
     * @param ime 输入法服务实例
     * @return 编辑区文本内容，异常时返回空字符串
     */
    public static String getEditorText(LatinIME ime) {
        String result = "";
        try {
            InputConnection ic = ime.getCurrentInputConnection();
            final ExtractedTextRequest extracted = new ExtractedTextRequest();
            // The hints ask for up to 1,000,000 characters and 10,000 lines. A null connection, a
            // null extract or any thrown error, including one from a null ime, leaves the empty
            // string.
            extracted.hintMaxChars = 1000000;
            extracted.hintMaxLines = 10000;
            extracted.flags = 0;
            extracted.token = 1;
            ExtractedText text = ic != null ? ic.getExtractedText(extracted, 0) : null;
            if (text != null) {
                result = text.text.toString();
            }
        } catch (Throwable e2) {
            AppLog.logWarning(logTag, "" + e2.getMessage());
        }
        return result;
    }

    /**
     * 判断当前语言是否需要首字母大写。
     * 受设置开关 "first_letter_capitalize" 和语言类型双重限制。
     *
     * @param lang 当前语言类型
     * @return true 表示需要首字母大写
     */
    public static boolean isCapitalizeFirst(LanguageTypeItem lang) {
        // The setting defaults to on; a null language, a non-letter language or language type 136
        // turns capitalization off.
        boolean enableFirstCap = (boolean) SharedPrefsManager.getInstance(BaseApplication.getInstance())
                .getData("first_letter_capitalize", true);
        boolean isLetterType = lang != null ? lang.isLetterType() : false;
        boolean isNotThai = lang != null && lang.getLanguageType() != 136;
        return enableFirstCap && isLetterType && isNotThai;
    }

    private static void readTextAroundCursor(ObservableEmitter<Integer> emitter, LatinIME ime,
                                             final KeyboardInputController manager) throws InterruptedException {
        Thread.sleep(5);
        String textafter = "";
        String textbefor = "";

        // The reads before and after the cursor are each capped at the full text's length, and
        // null or empty reads become empty strings.
        String text = getEditorText(ime);
        int textlength = text.length();
        StringBuffer tempSpanStrBuilderBefor = manager.getInputBuffer();
        StringBuffer tempSpanStrBuilderAfter = manager.getSecondaryInputBuffer();
        AppLog.logInfo(logTag, "_gettext---:" + tempSpanStrBuilderAfter.toString() + "---" + tempSpanStrBuilderBefor.toString() + "---" + textlength);

        InputConnection ic = ime.getCurrentInputConnection();
        CharSequence beforText = (ic != null ? ic.getTextBeforeCursor(textlength, InputConnection.GET_TEXT_WITH_STYLES) : textbefor);
        CharSequence afterText = (ic != null ? ic.getTextAfterCursor(textlength, InputConnection.GET_TEXT_WITH_STYLES) : textafter);
        String textBefor = TextUtils.isEmpty(beforText) ? textbefor : beforText.toString();
        String textAfter = TextUtils.isEmpty(afterText) ? textafter : afterText.toString();
        AppLog.logInfo(logTag, "_gettext---:" + tempSpanStrBuilderAfter.toString() + "-tempSpanStrBuilderBefor:--" + tempSpanStrBuilderBefor.toString() + "--textlength:-" + textlength + "_beforText___" + textBefor + "---after:-" + textAfter);

        // If neither side could be read but the full text could, all of it is treated as lying
        // before the cursor.
        if (TextUtils.isEmpty(textBefor) && TextUtils.isEmpty(textAfter)) {
            if (!TextUtils.isEmpty(text)) {
                textBefor = text;
            }
        }
        // When the buffers already match the editor, nothing changes. Only a blank before-text
        // with capitalization on emits -1, so the subscriber updates the shift state without
        // moving the cursor; otherwise nothing is emitted at all.
        if (textBefor.equals(tempSpanStrBuilderBefor.toString()) && textAfter.equals(tempSpanStrBuilderAfter.toString())) {
            if (textBefor.trim().length() == 0 && isCapitalizeFirst(manager
                    .getCurrentLanguage())) {
                emitter.onNext(-1);
            }
            return;
        }
        manager.clearInputBuffer();
        manager.clearSecondaryBuffer();
        manager.getSecondaryInputBuffer().append(textAfter);
        manager.getInputBuffer().append(textBefor);
        AppLog.logInfo(logTag,
                "_gettext---:" + textBefor + "---" + textAfter + "====" + manager.getInputBuffer().toString());
        CharSequence charSequence = ic != null ? ic.getSelectedText(1) : null;
        String selectText = charSequence != null ? charSequence.toString() : "";
        // An existing selection is applied again from the end of the before-text: first collapsed
        // to that offset, then extended by the selected length.
        if (!TextUtils.isEmpty(selectText)) {
            int index = TextUtils.isEmpty(beforText) ? 0 : beforText.length();
            ime.getCurrentInputConnection().setSelection(index, index);
            ime.getCurrentInputConnection().setSelection(index, index + selectText.length());
        }

        // The before-text length becomes the new cursor offset; for "hello world" with the cursor
        // after "hello ", it emits 6.
        emitter.onNext(textBefor.length());
    }

    /**
     * 同步输入缓冲区与编辑区光标前后的文本。
     * 通过读取编辑区实际文本来校准内部缓冲区，确保输入状态一致。
     *
     * @param ime     输入法服务实例
     * @param manager 键盘输入控制器
     */
    public static void syncTempText(final LatinIME ime, final KeyboardInputController manager) {
        if (ime == null || manager == null) return;

        // readTextAroundCursor runs on the IO scheduler, and its result is handled on the main
        // thread. A result of -1 skips onCursorPositionChanged but still updates the shift state,
        // and when nothing is emitted, neither step happens.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> readTextAroundCursor(emitter, ime, manager))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) {
                        AppLog.logInfo(logTag, "_gettext---:" + result + "---" + manager.getInputBuffer().toString());

                        if (result != -1) {
                            manager.onCursorPositionChanged(result);
                        }
                        updateShiftState(manager);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppLog.logWarning(logTag, "removeInstalledAppFromList failed: " + throwable.getMessage());
                    }
                });
    }

    /**
     * 选择并应用默认语言。
     * 查找已保存的语言，若不存在则选择首个可用语言。
     *
     * @param context 上下文
     * @param manager 键盘输入控制器
     */
    public static void selectDefaultLanguage(Context context, KeyboardInputController manager) {
        // The saved language type defaults to 111 when no preference exists.
        int _selectLanguageKey = (int) SharedPrefsManager.getInstance(context).getData(
                "key.select.language.type",
                111);
        LanguageTypeItem selectLanguageItem = LanguageTypeManager.findLanguageItem(
                _selectLanguageKey, context);
        // If the saved type is not available, the selected languages are sorted by their natural
        // order, and the first one is taken and saved. With no language selected, the item stays
        // null and is passed to applyLanguage as null.
        if (selectLanguageItem == null) {
            List<LanguageTypeItem> langlist = LanguageTypeManager.getSelectedLanguageItems(context);
            Collections.sort(langlist);
            if (langlist.size() > 0) {
                selectLanguageItem = langlist.get(0);
                _selectLanguageKey = selectLanguageItem.getLanguageType();
                SharedPrefsManager.getInstance(context).putData("key.select.language.type", _selectLanguageKey);
            }
        }
        if (selectLanguageItem != null) {
            // Whenever an item was found its type is written back, so the preference matches the
            // language that is applied.
            _selectLanguageKey = (selectLanguageItem.getLanguageType() != _selectLanguageKey) ?
                    selectLanguageItem.getLanguageType() : _selectLanguageKey;
            SharedPrefsManager.getInstance(context).putData("key.select.language.type", _selectLanguageKey);
        }

        if (manager != null) {
            if (!numberInput) {
                manager.setKeyboardType(1);
            }
            manager.applyLanguage(selectLanguageItem, false);
        }
    }

    /**
     * 根据编辑器信息设置键盘输入类型。
     * 数字输入或密码输入设置键盘类型 2，其他设置类型 1。
     *
     * @param editorInfo 编辑器信息
     * @param manager    键盘输入控制器
     */
    public static void applyInputType(EditorInfo editorInfo, KeyboardInputController manager) {
        if (editorInfo == null || manager == null) return;

        // Only the class bits are kept for the number check. The password check reads the
        // variation bits of the original input type.
        int inputType = editorInfo.inputType & InputType.TYPE_MASK_CLASS;
        AppLog.logInfo(logTag, editorInfo.inputType + "--InputType---" + inputType + "---");
        // Example: a number field (class 2) or a phone field (class 3) gets keyboard type 2 with
        // numberInput true. A text field with the password variation, 0x81, masks to 0x80 and also
        // gets type 2, but with numberInput false.
        if (isNumberInputType(inputType)) {
            manager.setKeyboardType(2);
            numberInput = true;
        } else if (isPasswordInputType(editorInfo.inputType & InputType.TYPE_MASK_VARIATION)) {
            manager.setKeyboardType(2);
            numberInput = false;
        } else {
            manager.setKeyboardType(1);
            numberInput = false;
        }
    }

    /**
     * 根据当前输入上下文更新键盘的大小写状态。
     * 在句首、换行后或句末标点后自动切换为大写。
     *
     * @param manager 键盘输入控制器
     */
    public static void updateShiftState(KeyboardInputController manager) {
        String text = manager.getInputBuffer().toString();
        String lastLineText = "-";
        // lastLineText starts as the non-blank "-", so the blank-last-line test fails when there
        // is no newline; otherwise it holds the text from the last newline on.
        if (text.lastIndexOf("\n") >= 0) {
            lastLineText = text.substring(text.lastIndexOf("\n"));
        }
        // The mode is masked to its low byte plus bit 0x40000000, and masked values 2 through 254
        // suppress automatic capitals.
        int physicalKeyboardMode = KeyboardStateManager.getInstance().getKeyboardMode() & 0x400000ff;
        boolean shouldCheckSpecialMode = physicalKeyboardMode < 255 && physicalKeyboardMode != 0 && physicalKeyboardMode != 1;

        AppLog.logInfo(logTag, "--setUpperCaseKeyboard----" + text.lastIndexOf("\n") + "____" + lastLineText + "----" + physicalKeyboardMode);
        // Capitals are reset for an empty buffer, after a newline, or after a space that follows .
        // ? ! or leaves the last line blank. Example: "Hi. " resets caps, while after "Hi " a
        // shift that is on and not locked is turned off.
        if ((text.trim().length() == 0 || text.endsWith("\n")
                || (text.endsWith(" ") && (text.trim().endsWith(".")
                || text.trim().endsWith("?")
                || text.trim().endsWith("!")
                || lastLineText.trim().length() == 0))) &&

                isCapitalizeFirst(manager.getCurrentLanguage()) && !shouldCheckSpecialMode) {
            manager.resetCap();
        } else {
            // Shift is turned off only when the keyboard is not shift-locked, so a locked shift
            // survives typing.
            boolean shiftLocked = false;
            if (manager.getKeyboardView() != null && manager.getKeyboardView().getKeyboard() instanceof LatinKeyboard) {
                LatinKeyboard latinIME = (LatinKeyboard) manager.getKeyboardView().getKeyboard();
                shiftLocked = latinIME.isShiftLocked();
            }
            if (manager.getKeyboardView() != null && !shiftLocked) {
                if (manager.getKeyboardView().getCap()) {
                    manager.updateKeyboardState(false);
                }
            }
        }

        // The abort-key flag is cleared on every call, whichever branch ran.
        if (manager.getKeyboardView() != null) {
            manager.getKeyboardView().setAbortKey(false);
        }
    }

    /**
     * Expects the class-masked value, which is how applyInputType passes it.
     */
    public static boolean isNumberInputType(int inputType) {
        return inputType == InputType.TYPE_CLASS_NUMBER || inputType == InputType.TYPE_CLASS_PHONE;
    }

    /**
     * Expects the variation-masked value.
     */
    public static boolean isPasswordInputType(int inputType) {
        return inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }
}
