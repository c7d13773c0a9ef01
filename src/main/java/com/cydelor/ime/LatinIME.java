/*
 * Runs the input method service that owns the keyboard view and keeps the keyboard controller's
 * typing buffers in step with the host editor. onCreateInputView builds a KeyboardInputController
 * and a SuggestionController registered as its listener, and attaches a clipboard listener; most
 * later callbacks return early while the controller is still null. Selection changes flow from
 * onUpdateSelection through handleSelectionUpdate into a web or a non-web handler. These handlers
 * read flags set by onViewClicked, onEvaluateFullscreenMode and the public selection setters to
 * decide between moving the controller's cursor and resyncing text through TextInputHelper.
 */
package com.cydelor.ime;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.cydelor.ime.activity.LanguageDownLoadInstallActivity;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.ClipboardBean;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.candidate.KeyboardInputController;
import com.cydelor.ime.candidate.KeyboardStateManager;
import com.cydelor.ime.candidate.SuggestionCallback;
import com.cydelor.ime.candidate.SuggestionController;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.database.ClipboardStore;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.ApkUpdater;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.DownloadManager;
import com.cydelor.ime.util.FeedbackUtil;
import com.cydelor.ime.util.KeyboardHeightUtil;
import com.cydelor.ime.util.LanguagePackageManager;
import com.cydelor.ime.util.LocaleNameProvider;
import com.cydelor.ime.util.PopupManager;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.util.TextInputHelper;
import com.cydelor.ime.widget.LatinKeyboardView;

/**
 * Main IME service.
 * <p>
 * 输入法主服务类。负责：
 * <ul>
 *   <li>键盘视图创建与管理</li>
 *   <li>编辑区域交互（选区、游标、剪贴板）</li>
 *   <li>生命周期回调处理和窗口状态同步</li>
 * </ul>
 */
public class LatinIME extends InputMethodService {

    private static final String TAG = "LatinIME";
    /**
     * Static handle published in onCreate so other components can reach the running service
     * through getInstance; it is null until then.
     */
    private static LatinIME instance;

    private View inputView;
    /**
     * Null until onCreateInputView runs, which is why most callbacks below check it before use.
     */
    private KeyboardInputController keyboardController;
    /**
     * Built in onCreateInputView with the keyboard controller and registered as that controller's
     * listener.
     */
    private SuggestionCallback suggestionController;

    /**
     * Editor description captured in onStartInputView; it backs isNoteInput and
     * getEditorPackageName.
     */
    private EditorInfo editorInfo;
    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    // Text editing
    private String clipboardText;
    /**
     * Set in onUpdateSelection to the inverse of isClicked when no selection is in progress; read
     * and cleared by onEvaluateFullscreenMode and cleared when the selection end does not move.
     */
    private boolean isPendingClick = false;
    private boolean isClicked = false;
    /**
     * Chosen by onEvaluateFullscreenMode and onViewClicked; handleSelectionUpdate uses it to pick
     * the web or the non-web selection handler.
     */
    private boolean isWebInput = true;
    /**
     * Combined length of both input buffers as last recorded by updateCursorState; a later update
     * whose buffer total still equals it is treated as a pure cursor move.
     */
    private int selectionLength = 0;
    /**
     * Start of the most recent selection from onUpdateSelection, used later to reposition the
     * controller's cursor.
     */
    private int lastSelStart;

    // Other
    private boolean resetOnStart;
    private int lastOrientation;
    private boolean isSelecting = false;
    /**
     * Requested in the field initializer so it runs while the service is constructed, before its
     * window exists, which the platform requires for the request to take effect.
     */
    private boolean hardwareAccelerated = enableHardwareAcceleration();

    public static LatinIME getInstance() {
        return instance;
    }

    private static void setInstance(LatinIME ime) {
        instance = ime;
    }

    // ==================== Lifecycle ====================

    @Override
    public void onCreate() {
        // Caches the starting orientation so onConfigurationChanged reacts only to real rotations,
        // then refreshes window dimensions, publishes the instance and initialises the local core.
        super.onCreate();
        lastOrientation = getResources().getConfiguration().orientation;
        KeyboardHeightUtil.refreshWindowDimension();
        setInstance(this);
        LocalCore.getInstance(this).init();
        AppLog.logNotice(TAG, "onCreate");
    }

    @Override
    public void onInitializeInterface() {
        super.onInitializeInterface();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateInputView() {
        AppLog.logInfo(TAG, "onCreateInputView");
        // Inflated with a null parent; the framework attaches the returned view to the input
        // window itself.
        inputView = getLayoutInflater().inflate(R.layout.keyboard_input, null);
        // The keyboard controller is created first because the suggestion controller takes it as a
        // constructor argument, and it is then registered back as that controller's listener.
        keyboardController = new KeyboardInputController(this, inputView);
        suggestionController = new SuggestionController(this, keyboardController);
        keyboardController.setListener(suggestionController);
        // Registration happens here rather than in onCreate, so a recreated input view
        // re-registers; registerClipboardListener removes the previous listener first.
        registerClipboardListener();
        return inputView;
    }

    @Override
    public View onCreateCandidatesView() {
        AppLog.logNotice(TAG, "--onCreateCandidatesView---");
        // Returns a blank TextView whose only configured property is a height equal to the
        // side-button width dimension.
        TextView v = new TextView(getBaseContext());
        v.setHeight(getResources().getDimensionPixelOffset(R.dimen.side_button_width));
        return v;
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        // Before the input view exists there is no keyboard state to reset; otherwise transient
        // views, input state, header, association, symbol panels and bottom tabs are all cleared
        // when the window hides.
        if (keyboardController == null) return;
        keyboardController.releaseTransientViews();
        keyboardController.clearInputState();
        keyboardController.hideHeaderView();
        keyboardController.exitAssociation();
        keyboardController.hideSymbolPanels();
        keyboardController.hideBottomTabs();
    }

    @Override
    public void onDestroy() {
        AppLog.logNotice(TAG, "--onDestroy---");
        // Candidates are released before the superclass tears the service down; the clipboard
        // listener is detached afterwards using the instance kept in the field.
        if (keyboardController != null) keyboardController.releaseCandidates();
        super.onDestroy();
        if (clipboardManager != null && clipListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        // Outside fullscreen the content inset is raised to the visible inset, so the app below is
        // laid out against only the visible part of the keyboard.
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Association is refreshed only when the orientation value really changes: CJK languages
        // leave association mode, while other languages recompute it. Dimensions and back-key
        // layout are then refreshed on every configuration change.
        if (newConfig != null && lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;
            if (keyboardController != null) {
                if (keyboardController.isCurrentLanguageCjk()) {
                    keyboardController.exitAssociation();
                } else {
                    keyboardController.updateAssociation();
                }
            }
        }
        AppLog.logInfo(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        KeyboardHeightUtil.refreshWindowDimension();
        if (keyboardController != null) keyboardController.updateLayoutForBack();
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        // Besides answering the fullscreen question, this method updates the click and web-input
        // flags, and it does so only when the editor sets a no-fullscreen or no-extract-UI flag;
        // otherwise it defers entirely to the superclass.
        EditorInfo info = getCurrentInputEditorInfo();
        if (info != null && ((info.imeOptions & EditorInfo.IME_FLAG_NO_FULLSCREEN) != 0
                || (info.imeOptions & EditorInfo.IME_FLAG_NO_EXTRACT_UI) != 0)) {
            AppLog.logNotice(TAG,
                    "--onEvaluateFullscreenMode---" + (info.inputType & InputType.TYPE_MASK_VARIATION) + "---" + isPendingClick);
            // For web edit fields, a pending click resolves the cursor. For example, if
            // lastSelStart is 3 and the buffers are "hello" and "", then 3 is not 0, not the full
            // length 5 and not the primary length 5, so the cursor moves to 3. A position at
            // either end resyncs the text instead.
            if ((info.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
                if (keyboardController != null) {
                    String fullText = keyboardController.getInputBuffer().toString()
                            + keyboardController.getSecondaryInputBuffer().toString();
                    AppLog.logNotice(TAG,
                            "--onEvaluateFullscreenMode---" + lastSelStart + "---" + isPendingClick);
                    if (isPendingClick) {
                        AppLog.logNotice(TAG,
                                "--onEvaluateFullscreenMode---" + keyboardController.getInputBuffer().toString().length());
                        if (lastSelStart != 0 && lastSelStart != fullText.length()
                                && lastSelStart != keyboardController.getInputBuffer().length()) {
                            keyboardController.onCursorPositionChanged(lastSelStart);
                        } else {
                            TextInputHelper.syncTempText(this, keyboardController);
                        }
                        isClicked = false;
                        isPendingClick = false;
                    } else {
                        // No pending click: mark the field as clicked so the next selection update
                        // is handled as a click, then resync.
                        isClicked = true;
                        TextInputHelper.syncTempText(this, keyboardController);
                    }
                } else {
                    isClicked = false;
                }
                isWebInput = true;
                isSelecting = false;
            } else {
                isWebInput = false;
                // For non-web fields with text in the primary buffer and no click or selection in
                // progress, the cursor is restored after a 20 ms delay; restoreCursorPosition
                // reads lastSelStart when it runs, not when it is posted.
                int cursorPos = keyboardController != null ? keyboardController.getInputBuffer().length() : 0;
                if (!isSelecting && !isClicked && cursorPos > 0) {
                    new Handler().postDelayed(this::restoreCursorPosition, 20L);
                }
            }
            // Within this block, fullscreen is refused for every masked input type except URI,
            // which falls through to the default evaluation.
            if ((info.inputType & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_URI) {
                return false;
            }
        }
        return super.onEvaluateFullscreenMode();
    }

    @Override
    public void onExtractedTextClicked() {
        super.onExtractedTextClicked();
        AppLog.logInfo(TAG, "onExtractedTextClicked-------------");
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        // The editor info is stored and display density and window size are refreshed even when
        // the controller is not yet built; everything after the null check needs the controller.
        editorInfo = info;
        DisplayUtils.adaptDensity(ScreenUtils.getThemeContext(),
                BaseApplication.getInstance());
        AppLog.logInfo(TAG, "showSoftInput +onStartInputView---" + restarting);
        KeyboardHeightUtil.refreshWindowDimension();
        if (keyboardController == null) return;
        KeyboardStateManager.getInstance().setForced(false);
        // The update checks inside do nothing when restarting, so they run only on a fresh input
        // start.
        checkForUpdates(restarting);
        keyboardController.resetPopupState();
        PopupManager.getInstance(this).dismissLanguagePopup();
        keyboardController.onStartInput(info, restarting);

        AppLog.logInfo(TAG, info.imeOptions + "---" + getTextForImeAction(info.imeOptions));
        // Analytics are reported only on a fresh start with a known language; prefixing with an
        // empty string turns the looked-up name into a String even when the lookup yields null.
        if (!restarting && getCurrentLanguage() != null) {
            String pkg = info.packageName;
            String typeName = "" + LocaleNameProvider.getInstance()
                    .getNameByIndex(getCurrentLanguage().getLanguageType());
            EventTracker.reportAppOpen("petalkeyboard_action_module_pageview",
                    typeName, pkg);
        }
        isClicked = false;
        // resetOnStart is set externally through setResetOnStart; when true, each input start
        // recycles the keyboard zoom.
        if (resetOnStart) keyboardController.recycleZoom();
        keyboardController.clearHeaderWords();
        updateNavigationBarColor();
    }

    @Override
    public void onUnbindInput() {
        // If the keyboard is still showing when the client unbinds, all panels are dismissed and
        // the window is hidden before the client is notified.
        if (isInputViewShown()) {
            AppLog.logInfo(TAG, "onUnbindInput(), requestHideSelf");
            if (keyboardController != null) keyboardController.dismissAllPanels();
            requestHideSelf(0);
            super.hideWindow();
        }
        InputConnection conn = getCurrentInputConnection();
        if (conn != null) {
            // Sends a private editor command carrying the flag "intelligent_composing" set to
            // false; it is sent only when an input connection is still available.
            Bundle bundle = new Bundle();
            bundle.putBoolean("intelligent_composing", false);
            conn.performPrivateCommand("com.cydelor.hiime.INPUT_COMPOSING", bundle);
        }
    }

    @Override
    public void onUpdateExtractedText(int token, ExtractedText text) {
        // Delegates to the superclass and only logs; no keyboard state is touched here.
        super.onUpdateExtractedText(token, text);
        AppLog.logInfo(TAG, "onUpdateExtractedText---" + text);
    }

    @Override
    public void onUpdateExtractingViews(EditorInfo info) {
        super.onUpdateExtractingViews(info);
        AppLog.logInfo(TAG, "onUpdateExtractingViews---" + info);
    }

    @Override
    public void onUpdateCursorAnchorInfo(CursorAnchorInfo info) {
        // Cursor anchor data is logged only and not used for positioning.
        super.onUpdateCursorAnchorInfo(info);
        AppLog.logInfo(TAG, "CursorAnchorInfo---" + info);
    }

    @Override
    public void onViewClicked(boolean focusChanged) {
        super.onViewClicked(focusChanged);
        AppLog.logInfo(TAG, "onViewClicked-------------" + focusChanged);
        // A tap in the editor marks a click, leaves web mode and ends any selection; the next
        // onUpdateSelection then consumes isClicked through moveCursorOnClickAfter.
        isClicked = true;
        isWebInput = false;
        isSelecting = false;
        if (keyboardController == null) return;
        keyboardController.hideBottomTabs();
        AppLog.logNotice(TAG, "---getText--onViewClicked");
        // For the one editor matched by isNoteInput, a tap that leaves a collapsed cursor at a new
        // end position moves the controller's cursor at once and clears the click flags, unless a
        // special language mode is active.
        if (isNoteInput() && keyboardController.getSelectionEnd() == keyboardController.getSelectionStart()
                && keyboardController.getSelectionEnd() != keyboardController.getOldSelectionEnd()
                && !KeyboardStateManager.getInstance().isSpecialLanguageMode()) {
            keyboardController.onCursorPositionChanged(keyboardController.getSelectionEnd());
            isClicked = false;
            isPendingClick = false;
            AppLog.logInfo(TAG, "onViewClicked------inn-------");
        }
    }

    // ==================== Selection ====================

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidateStart, int candidateEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidateStart, candidateEnd);
        // Without a controller there are no buffers to sync, so only the flags are reset.
        if (keyboardController == null) {
            isClicked = false;
            isPendingClick = false;
            isSelecting = false;
            return;
        }
        // While no selection is in progress, a selection update that arrives without a prior click
        // is recorded as pending for onEvaluateFullscreenMode.
        if (!isSelecting) isPendingClick = !isClicked;
        AppLog.logNotice(TAG,
                oldSelStart + "-showSoftInput-" + oldSelEnd + "--" + newSelStart + "---" + newSelEnd
                        + "---" + candidateStart + "--" + candidateEnd + "---" + isClicked + isSelecting
                        + "--isWebInput:" + isWebInput + isPendingClick);

        // The controller gets the raw range before any handling so that later calls in this
        // update, such as selectRange and the getSelection getters, see current values.
        keyboardController.setSelectionRange(oldSelStart, oldSelEnd, newSelStart, newSelEnd);
        lastSelStart = newSelStart;

        // The buffers are snapshotted as strings before handling; handlers may change the live
        // buffers, so checks that use these parameters compare against the state from before the
        // update.
        String primaryText = keyboardController.getInputBuffer().toString();
        String secondaryText = keyboardController.getSecondaryInputBuffer().toString();
        AppLog.logNotice(TAG,
                oldSelStart + "-showSoftInput-" + primaryText + "-=-" + primaryText.length()
                        + "-=-" + secondaryText + "-=-" + secondaryText.length());

        handleSelectionUpdate(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidateStart, candidateEnd,
                primaryText, secondaryText);
        // Clearing the flags happens after the handler, so the handler still sees this update's
        // isClicked and isSelecting.
        resetClickState(oldSelEnd, newSelEnd, primaryText, secondaryText);
        if (oldSelEnd == newSelEnd) isPendingClick = false;

        // A selection in progress ends once the selection end reaches the primary buffer's length,
        // meaning the cursor sits at the end of the buffered text.
        if (isSelecting && keyboardController.getInputBuffer().length() == newSelEnd) {
            isSelecting = false;
        }
        AppLog.logNotice(TAG, "-end----" + isSelecting + "-" + oldSelEnd + "--" + newSelEnd + "--"
                + keyboardController.getInputBuffer().length());
    }

    /**
     * Handle selection update.
     */
    private void handleSelectionUpdate(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                       int candidateStart, int candidateEnd,
                                       String primaryText, String secondaryText) {
        // Pending clipboard text is consumed first, even when bottom tabs are showing and the rest
        // of the handling is skipped.
        trimTextFrom(newSelEnd);
        AppLog.logNotice(TAG, "-copyAndPaste----" + keyboardController.isBottomTabsShowing());
        if (keyboardController.isBottomTabsShowing()) return;

        if (!isWebInput) {
            handleSelectionWithoutClick(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                    candidateStart, candidateEnd, primaryText, secondaryText);
        } else {
            handleSelectionWithClick(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                    candidateStart, candidateEnd, primaryText, secondaryText);
        }
    }

    /**
     * Handle selection outside web input mode.
     */
    private void handleSelectionWithoutClick(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                             int candidateStart, int candidateEnd,
                                             String primaryText, String secondaryText) {
        // Non-web order: update cursor state, check whether the cursor sits at the end, read the
        // selected text, react to a range selection, handle a click, then apply a series of resync
        // checks on the updated buffers.
        updateCursorState(oldSelEnd, newSelEnd, false);
        if (isCursorAtEndStrict(newSelEnd, primaryText, secondaryText)) {
            AppLog.logNotice(TAG, primaryText.length() + "---paust--isclick is false" + newSelEnd);
            isClicked = false;
            isSelecting = false;
        }
        // When the read condition holds, the editor's selected text is fetched; a null or empty
        // result means nothing is selected, so the buffers are resynced from the editor.
        if (canReadSelectionUpdate(oldSelStart, oldSelEnd, newSelStart, newSelEnd, primaryText)) {
            CharSequence selected = getCurrentInputConnection().getSelectedText(1);
            AppLog.logNotice(TAG, primaryText.length() + "---paust--neSelEnd" + newSelEnd + "---" + selected);
            if (getCurrentInputConnection() != null && (selected == null || TextUtils.isEmpty(selected))) {
                TextInputHelper.syncTempText(this, keyboardController);
            }
        } else if (shouldHandleSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, primaryText)) {
            TextInputHelper.syncTempText(this, keyboardController);
        }

        AppLog.logNotice(TAG, "-showSoftInput-" + keyboardController.getInputBuffer().toString()
                + "----" + keyboardController.getSecondaryInputBuffer().toString());

        // A non-empty new range means text is selected, so the click no longer applies and the
        // controller is told about the range starting from the old selection end.
        if (newSelEnd > newSelStart) {
            isClicked = false;
            keyboardController.selectRange(oldSelEnd);
        }
        moveCursorOnClickAfter(oldSelStart, oldSelEnd, newSelEnd);

        // When both buffers are empty after handling, association is exited and both buffers are
        // cleared explicitly.
        if (TextUtils.isEmpty(keyboardController.getInputBuffer())
                && TextUtils.isEmpty(keyboardController.getSecondaryInputBuffer())) {
            AppLog.logNotice(TAG, "-text is empty-");
            keyboardController.exitAssociation();
            keyboardController.clearInputBuffer();
            keyboardController.clearSecondaryBuffer();
        }
        if (shouldFetchTextAfterChange(oldSelEnd, newSelEnd)) {
            TextInputHelper.syncTempText(this, keyboardController);
            AppLog.logNotice(TAG, newSelEnd + "-getText----");
        }
        if (shouldClearAfterChange(newSelStart, newSelEnd, candidateStart, candidateEnd)) {
            TextInputHelper.syncTempText(this, keyboardController);
            AppLog.logNotice(TAG, "-paust---clear-");
        }
        if (isEmptyAtCursor(newSelStart, newSelEnd)) {
            TextInputHelper.syncTempText(this, keyboardController);
            AppLog.logNotice(TAG, "befor str not right");
        }
    }

    /**
     * Handle selection in web input mode.
     */
    private void handleSelectionWithClick(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                          int candidateStart, int candidateEnd,
                                          String primaryText, String secondaryText) {
        // Web order differs from the non-web handler: a range selection is handled before the
        // end-of-text check, and the buffer-empty and isEmptyAtCursor checks are not made.
        updateCursorState(oldSelEnd, newSelEnd, true);
        if (newSelEnd > newSelStart) {
            keyboardController.selectRange(oldSelEnd);
            isClicked = false;
        }
        if (isCursorAtEnd(newSelEnd, primaryText, secondaryText)) {
            AppLog.logNotice(TAG, primaryText.length() + "---paust--isclick is false" + newSelEnd);
            isClicked = false;
            isSelecting = false;
        }
        if (canReadSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, primaryText)) {
            CharSequence selected = getCurrentInputConnection().getSelectedText(1);
            AppLog.logNotice(TAG, primaryText.length() + "---paust--neSelEnd" + newSelEnd + "---" + selected);
            if (getCurrentInputConnection() != null && TextUtils.isEmpty(selected)) {
                TextInputHelper.syncTempText(this, keyboardController);
            }
        }
        moveCursorOnClick(oldSelStart, oldSelEnd, newSelEnd);
        if (shouldFetchText(oldSelEnd, newSelEnd, primaryText, secondaryText)) {
            TextInputHelper.syncTempText(this, keyboardController);
            AppLog.logNotice(TAG, newSelEnd + "-getText---paust-");
        }
        // A jump to position 0 from a non-zero end with text in the buffer ends any selection in
        // progress.
        if (newSelEnd == 0 && newSelStart == 0 && oldSelEnd != 0 && primaryText.length() > 0) {
            isSelecting = false;
        }
        // Arguments are passed in the order (new start, new end, candidate start, candidate end),
        // so the check tests a cursor at 0, an empty candidate span and non-empty snapshots.
        if (shouldClearText(newSelStart, newSelEnd, candidateStart, candidateEnd, primaryText, secondaryText)) {
            TextInputHelper.syncTempText(this, keyboardController);
            AppLog.logNotice(TAG, "-paust---clear-");
        }
    }

    /**
     * Trim text from cursor position when clipboard text exists.
     */
    private void trimTextFrom(int cursorPos) {
        // Consumes the clipboard signal once and drops primary-buffer characters after the cursor.
        // For example, with buffer "abcdef" and cursorPos 4, delete(4, 6) leaves "abcd"; a
        // position at or past the end, or negative, leaves the buffer unchanged.
        if (!TextUtils.isEmpty(clipboardText)) {
            AppLog.logNotice(TAG, keyboardController.getInputBuffer().length() + "-showSoftInput-"
                    + cursorPos);
            clipboardText = "";
            isClicked = false;
            if (keyboardController.getInputBuffer().length() > cursorPos && cursorPos >= 0) {
                keyboardController.getInputBuffer().delete(cursorPos,
                        keyboardController.getInputBuffer().length());
            }
        }
    }

    /**
     * Check if should handle selection.
     */
    private boolean shouldHandleSelection(int oldSelStart, int oldSelEnd, int newSelStart,
                                          int newSelEnd, String primaryText) {
        // True only during a selection where the cursor stays collapsed, jumps forward by more
        // than one character and does not land at the primary buffer's end.
        return isSelecting && newSelStart == newSelEnd && oldSelStart == oldSelEnd
                && newSelStart - oldSelStart > 1 && newSelStart != primaryText.length();
    }

    /**
     * Check if should read selection.
     */
    private boolean canReadSelection(int oldSelStart, int oldSelEnd, int newSelStart,
                                     int newSelEnd, String primaryText) {
        // The first case matches a new end equal to primary length plus clipboard length: primary
        // "ab" plus clipboard "xyz" with the end moving from 2 to 5 gives 2 + 3 == 5. The second
        // case matches a range that has just collapsed. Both cases require no click and no
        // selection.
        return ((primaryText.length() < newSelEnd && oldSelEnd < newSelEnd
                && getClipboardText().length() + primaryText.length() == newSelEnd)
                || (oldSelEnd > oldSelStart && newSelStart == newSelEnd))
                && !isClicked && !isSelecting;
    }

    /**
     * Check if should read selection when updating.
     */
    private boolean canReadSelectionUpdate(int oldSelStart, int oldSelEnd, int newSelStart,
                                           int newSelEnd, String primaryText) {
        // Used by the non-web handler; the condition is the same as canReadSelection.
        return ((primaryText.length() < newSelEnd && oldSelEnd < newSelEnd
                && getClipboardText().length() + primaryText.length() == newSelEnd)
                || (oldSelEnd > oldSelStart && newSelStart == newSelEnd))
                && !isClicked && !isSelecting;
    }

    /**
     * Check if cursor at end.
     */
    private boolean isCursorAtEnd(int cursorPos, String primaryText, String secondaryText) {
        // Because && binds tighter than ||, this is true when the secondary buffer is empty and
        // the cursor is past the primary text, or when the cursor equals clipboard length plus
        // primary length. With "ab", "", an empty clipboard and position 3, it is true through the
        // first case.
        return TextUtils.isEmpty(secondaryText) && cursorPos > primaryText.length()
                || getClipboardText().length() + primaryText.length() == cursorPos;
    }

    /**
     * Check if cursor strictly at end.
     */
    private boolean isCursorAtEndStrict(int cursorPos, String primaryText, String secondaryText) {
        // All three conditions must hold; with "ab", "", an empty clipboard and position 3 this is
        // false, because 0 + 2 is not 3.
        return TextUtils.isEmpty(secondaryText) && cursorPos > primaryText.length()
                && getClipboardText().length() + primaryText.length() == cursorPos;
    }

    /**
     * Check if should fetch text.
     */
    private boolean shouldFetchText(int oldSelEnd, int newSelEnd, String secondaryTxt, String commitTxt) {
        // Callers pass the primary and secondary snapshots in that order; only their concatenation
        // is tested for emptiness. The current primary-buffer length is read live.
        return !isSelecting && TextUtils.isEmpty(secondaryTxt + commitTxt)
                && newSelEnd != 0 && newSelEnd != keyboardController.getInputBuffer().length()
                && newSelEnd != oldSelEnd;
    }

    /**
     * Check if should clear text.
     */
    private boolean shouldClearText(int candidateStart, int candidateEnd, int oldSelStart, int oldSelEnd,
                                    String secondaryTxt, String commitTxt) {
        // With the caller's argument order, this means the new selection is at 0 on both sides,
        // the candidate start equals the candidate end, and the snapshots hold text while no click
        // or selection is active.
        return candidateEnd == 0 && candidateStart == 0 && oldSelStart == oldSelEnd
                && !TextUtils.isEmpty(secondaryTxt + commitTxt) && !isClicked && !isSelecting;
    }

    /**
     * Check if should fetch text after change.
     */
    private boolean shouldFetchTextAfterChange(int oldSelEnd, int newSelEnd) {
        // Same test as shouldFetchText, but it reads the live buffers, which reflect any changes
        // already made by the non-web handler.
        return !isSelecting && TextUtils.isEmpty(keyboardController.getInputBuffer().toString()
                + keyboardController.getSecondaryInputBuffer().toString())
                && newSelEnd != 0 && newSelEnd != keyboardController.getInputBuffer().length()
                && newSelEnd != oldSelEnd;
    }

    /**
     * Check if should clear after change.
     */
    private boolean shouldClearAfterChange(int candidateStart, int candidateEnd, int oldSelStart, int oldSelEnd) {
        // Called with (new start, new end, candidate start, candidate end), so it requires a
        // cursor at 0 and an empty candidate span while the live buffers are non-empty.
        return candidateEnd == 0 && candidateStart == 0 && oldSelEnd == oldSelStart
                && !TextUtils.isEmpty(keyboardController.getInputBuffer().toString()
                + keyboardController.getSecondaryInputBuffer().toString())
                && !isClicked && !isSelecting;
    }

    /**
     * Check if empty at cursor.
     */
    private boolean isEmptyAtCursor(int newSelStart, int newSelEnd) {
        // A collapsed cursor beyond position 0 while the primary buffer is empty means the editor
        // holds text the keyboard does not have, so the caller resyncs.
        return newSelStart == newSelEnd && newSelStart > 0
                && keyboardController.getInputBuffer().length() == 0 && !isSelecting;
    }

    /* ======================================================
     *  Clipboard
     * ====================================================== */

    /**
     * Register clipboard listener.
     */
    private void registerClipboardListener() {
        // The listener is kept in a field so the same instance can be removed on recreation and in onDestroy.
        if (clipboardManager != null && clipListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The method reference creates a new listener object each time, so the previous one must
        // be removed using the stored field.
        clipListener = this::saveClipboardText;
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }

    /**
     * Get clipboard text.
     */
    public String getClipboardText() {
        CharSequence text = null;
        // Only the first clip item is read; a missing clip, no items or a non-text item all give
        // "". Each call queries the clipboard service, and several selection predicates call it.
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()
                && clipboardManager.getPrimaryClip() != null
                && clipboardManager.getPrimaryClip().getItemCount() > 0) {
            text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            AppLog.logNotice(TAG, "getClipboardlastText：" + (text == null ? 0 : text.length()) + "---");
        }
        return text == null ? "" : text.toString();
    }

    /**
     * Save clipboard text.
     */
    private void saveClipboardText() {
        // The text is stored even when it is only whitespace, which still triggers trimTextFrom;
        // only text with non-whitespace content is shown, saved to the database and reloaded into
        // the clipboard panel.
        clipboardText = getClipboardText();
        if (keyboardController != null && !TextUtils.isEmpty(clipboardText.trim())) {
            keyboardController.setClipboardVisible(true);
            ClipboardBean clip = new ClipboardBean();
            clip.setClipboardText(clipboardText);
            ClipboardStore.saveToDb(clip);
            keyboardController.reloadClipboard();
        }
    }

    /* ======================================================
     *  Cursor Handling
     * ====================================================== */

    /**
     * Update cursor state.
     */
    private void updateCursorState(int oldSelEnd, int newSelEnd, boolean isWebInput) {
        // For example, with buffers "abc" and "de" the total is 5; if selectionLength is 5 and the
        // end moves from 5 to 2 with no click or selection, the controller's cursor moves to 2. If
        // typing has made the total 6, no move happens and the new length is recorded.
        int totalLength = keyboardController.getInputBuffer().length()
                + keyboardController.getSecondaryInputBuffer().length();
        AppLog.logNotice(TAG, "-paust---movidata-" + !isSelecting + "---" + !isClicked + "---"
                + keyboardController.getInputBuffer().length() + "==" + oldSelEnd + "__" + newSelEnd + "--"
                + selectionLength + "--" + totalLength);
        if (!isSelecting && !isClicked && oldSelEnd != newSelEnd && selectionLength == totalLength
                && newSelEnd != 0) {
            AppLog.logNotice(TAG, "-paust---moveCorse-");
            keyboardController.onCursorPositionChanged(newSelEnd);
        } else if (isWebInput) {
            // In web mode the length is recorded only when the end stays put at the primary
            // buffer's end, or when the current language type is 124 or 116; outside web mode it
            // is always recorded.
            if (oldSelEnd == newSelEnd && keyboardController.getInputBuffer().length() == newSelEnd
                    || keyboardController.getCurrentLanguage().getLanguageType() == 124
                    || keyboardController.getCurrentLanguage().getLanguageType() == 116) {
                selectionLength = totalLength;
            }
        } else {
            selectionLength = totalLength;
        }
    }

    /* ======================================================
     *  State Management
     * ====================================================== */

    /**
     * Reset click state.
     */
    private void resetClickState(int oldSelEnd, int newSelEnd, String primaryText, String secondaryText) {
        // The flags clear when a selection ends with an unchanged end, when the cursor moves while
        // both snapshots are blank, or when the live primary buffer ends in a space and the
        // secondary is empty or begins with a space.
        if ((isSelecting && oldSelEnd == newSelEnd)
                || oldSelEnd != newSelEnd && TextUtils.isEmpty(primaryText.trim())
                && TextUtils.isEmpty(secondaryText.trim())
                || keyboardController.getInputBuffer().toString().endsWith(" ")
                && keyboardController.getSecondaryInputBuffer().toString().startsWith(" ")
                || keyboardController.getInputBuffer().toString().endsWith(" ")
                && keyboardController.getSecondaryInputBuffer().length() == 0) {
            isSelecting = false;
            isClicked = false;
            AppLog.logNotice(TAG, newSelEnd + "-resetclick----");
        }
    }

    /**
     * Restore cursor position.
     */
    private void restoreCursorPosition() {
        AppLog.logNotice(TAG, "wps-line--");
        // Runs from the delayed post in onEvaluateFullscreenMode and uses whatever lastSelStart
        // holds when it runs.
        keyboardController.onCursorPositionChanged(lastSelStart);
    }

    /**
     * Perform update check.
     */
    private void checkForUpdates(boolean restarting) {
        if (!restarting) {
            // The dictionary check runs at most once every 86,400,000 ms (24 hours). An active
            // download returns early, which also skips the app version check, and the timestamp is
            // saved only after the download is started.
            long lastWordsTime = (Long) SharedPrefsManager.getInstance(this)
                    .getData("last_get_words_code_vertion_time", 0L);
            boolean needCheckWords = System.currentTimeMillis() - lastWordsTime > 24 * 60 * 60 * 1000L;
            Log.i(TAG, "Thesaurus check begin..." + "isNeedCheckThesaurus:" + needCheckWords);
            if (needCheckWords) {
                Log.i(TAG, "Thesaurus is checking...");
                if (DownloadManager.getInstance().hasActiveDownloads()) {
                    AppLog.logNotice(TAG, "words code is updating....");
                    return;
                }
                LanguagePackageManager.downloadAllLanguageConfig(this);
                SharedPrefsManager.getInstance(this).putData(
                        "last_get_words_code_vertion_time", System.currentTimeMillis());
            }
            long lastAppVersionTime = (Long) SharedPrefsManager.getInstance(this)
                    .getData("last_get_app_version_code_vertion_time", 0L);
            // The version check uses a 604,800,000 ms (7 day) interval and passes the keyboard
            // view, so the controller must already exist, as it does when onStartInputView reaches
            // this call.
            boolean needCheckApk = System.currentTimeMillis() - lastAppVersionTime > 7 * 24 * 60 * 60 * 1000L;
            Log.i(TAG, "Apk version check begin..." + "isNeedCheckApkVersion:" + needCheckApk);
            if (needCheckApk) {
                Log.i(TAG, "App is checking....");
                ApkUpdater.downloadVersionConfig(getKeyboardView(), false);
                SharedPrefsManager.getInstance(this).putData(
                        "last_get_app_version_code_vertion_time", System.currentTimeMillis());
            }
        }
    }

    /**
     * Update navigation bar color.
     */
    private void updateNavigationBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isBg = ThemeUtils.isNightMode(this);
            // getWindow() returns the input method's dialog, and its inner window carries the
            // navigation bar; night mode picks one color resource and other modes the other.
            if (getWindow() != null && getWindow().getWindow() != null) {
                getWindow().getWindow().setNavigationBarColor(getColor(isBg ? R.color.xiyouForthColor : R.color.xiyouBottomBarColor));
            }
        }
    }

    /**
     * Move cursor on click.
     */
    private void moveCursorOnClick(int oldSelStart, int oldSelEnd, int newSelEnd) {
        // Consumes a click only if the old selection was collapsed: the controller's cursor moves
        // to the new end, or, for position 0, the text is resynced instead.
        if (!isSelecting && isClicked && oldSelEnd == oldSelStart) {
            AppLog.logNotice(TAG, "-paust---isClick-");
            isClicked = false;
            isPendingClick = false;
            if (newSelEnd != 0) keyboardController.onCursorPositionChanged(newSelEnd);
            else TextInputHelper.syncTempText(this, keyboardController);
        }
    }

    /**
     * Move cursor on click after.
     */
    private void moveCursorOnClickAfter(int oldSelStart, int oldSelEnd, int newSelEnd) {
        // Non-web counterpart of moveCursorOnClick, with the same checks and effects.
        if (!isSelecting && isClicked && oldSelEnd == oldSelStart) {
            AppLog.logNotice(TAG, "-paust---isClick-");
            isClicked = false;
            isPendingClick = false;
            if (newSelEnd != 0) keyboardController.onCursorPositionChanged(newSelEnd);
            else TextInputHelper.syncTempText(this, keyboardController);
        }
    }

    /**
     * Check if is note input.
     */
    private boolean isNoteInput() {
        // Matches one specific editor only when its package name, input type and IME options all
        // equal these exact values; any difference returns false.
        return editorInfo != null && "com.beemans.note".equals(editorInfo.packageName)
                && editorInfo.inputType == 131073
                && editorInfo.imeOptions == 1073741830;
    }

    public void setSelecting(boolean isSelecting) {
        // Starting a selection hides the clipboard panel; ending one does not show it again.
        this.isSelecting = isSelecting;
        if (isSelecting && keyboardController != null) keyboardController.setClipboardVisible(false);
    }

    public void setResetOnStart(boolean resetOnStart) {
        this.resetOnStart = resetOnStart;
    }

    public void beginSelection(int paramInt) {
        // Same effect as setSelecting(true), plus feedback using the given value.
        this.isSelecting = true;
        if (keyboardController != null) {
            keyboardController.setClipboardVisible(false);
        }
        FeedbackUtil.feedback(paramInt);
    }

    public void refreshLayout() {
        if (keyboardController != null) {
            keyboardController.resetToLetterKeyboard();
        }
    }

    public void openLanguageDownloadPage() {
        Intent intent = new Intent();
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP reuses an
        // instance already on top of the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, LanguageDownLoadInstallActivity.class);
        startActivity(intent);
    }

    public void openKeyboardSettings() {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClass(this, KeyboardSettingActivity.class);
        // Tells the settings screen it was opened from the keyboard through the "isFromBubble"
        // extra.
        i.putExtra("isFromBubble", true);
        startActivity(i);
    }

    /**
     * Delete all surrounding text around the current cursor.
     */
    public void deleteSurroundingText() {
        InputConnection conn = getCurrentInputConnection();
        if (conn == null) {
            return;
        }
        // Asks the editor to delete up to 65535 characters on each side of the cursor; the editor
        // deletes only the characters that exist.
        conn.deleteSurroundingText(65535, 65535);
    }

    public String getEditorPackageName() {
        // Returns an empty string before any editor has started input.
        if (editorInfo != null) {
            AppLog.logNotice(TAG, editorInfo.packageName + "-----------");
            return editorInfo.packageName;
        }
        return "";
    }

    public LanguageTypeItem getCurrentLanguage() {
        // Null until the input view, and with it the controller, has been created.
        if (keyboardController == null) return null;
        return keyboardController.getCurrentLanguage();
    }

    /**
     * Get keyboard view instance
     *
     * @return LatinKeyboardView
     */
    public LatinKeyboardView getKeyboardView() {
        // Requires onCreateInputView to have run, since it reads straight through the controller.
        return keyboardController.getKeyboardView();
    }

    public KeyboardInputController getKeyboardController() {
        return keyboardController;
    }

    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    public boolean isHardwareAccelerated() {
        // Reports the result captured at construction, not the current window state.
        return hardwareAccelerated;
    }

    public boolean isSelecting() {
        return isSelecting;
    }

}
