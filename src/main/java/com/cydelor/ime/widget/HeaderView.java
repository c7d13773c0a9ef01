/*
 * Hosts the keyboard's header strip, which swaps between a GIF browser, a GIF detail view, a
 * text-entry panel for adding phrases or groups, and a GIF search box. Each show method hides the
 * other panels, sets a minimum height, applies left-to-right or right-to-left direction from the
 * current language and refreshes the themed background. While the entry or search panel is
 * visible, the IME routes its edits here (insertText, replaceSelection, updateSelection,
 * clearInput) and they go to the visible panel. bindController must run before any listener fires,
 * because the callbacks use the IME and controller without null checks. Selection callbacks share
 * pendingReplace and the last selection range to keep the controller's input buffer in step with
 * clipboard text.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.GroupBean;
import com.cydelor.ime.bean.PhraseBean;
import com.cydelor.ime.candidate.KeyboardInputController;
import com.cydelor.ime.candidate.KeyboardStateManager;
import com.cydelor.ime.database.EmojiGifStore;
import com.cydelor.ime.database.GroupPhraseQuery;
import com.cydelor.ime.share.util.GifUtils;
import com.cydelor.ime.share.view.GifContainerView;
import com.cydelor.ime.share.view.GifDetailView;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppInfoUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.TextInputHelper;
import com.cydelor.ime.util.TipUtil;

public class HeaderView extends LinearLayout {
    private View rootView;
    private GifContainerView gifContainer;
    private AddTextView addTextView;
    private KeyboardInputController inputController;
    private LatinIME latinIME;
    /**
     * Armed by the editors' focus and edit callbacks; while true, the next collapsed-cursor
     * selection change rewrites the controller's input buffer with clipboard text, and that
     * rewrite clears it.
     */
    private boolean pendingReplace = false;
    /**
     * Last selection range seen by onSelectionChanged; a non-empty range here makes the paste step
     * replace that span instead of appending.
     */
    private int selectionStart;
    private int selectionEnd;
    private SearchView searchView;
    private GifDetailView gifDetailView;

    public HeaderView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Refuses, with a popup naming the target app, when the editor's package fails the GIF support
     * check; otherwise shares the GIF into that package and records it as recent. Returns true
     * whenever the package passes the check, even if the name is empty and nothing is shared.
     */
    private boolean checkAndShareGif(String gifUrl, int type) {
        Context pkgContext = getContext();
        String pkgName = LatinIME.getInstance().getEditorPackageName();
        if (!GifUtils.isSupportedPackage(pkgName)) {
            String appName = AppInfoUtils.getAppName(BaseApplication.getInstance(), pkgName);
            String message = pkgContext.getString(R.string.gif_not_supported_hint, appName);
            TipUtil.showPopup(inputController.getKeyboardView(), message);
            return false;
        }

        if (!TextUtils.isEmpty(pkgName)) {
            GifUtils.shareGifFile(getContext(), gifUrl, "", "", pkgName);
            EmojiGifStore.saveRecentGifData(gifUrl,
                    LanguageTypeManager.getLanguageTypeForLocale(BaseApplication.getInstance()),
                    System.currentTimeMillis());
        }
        return true;
    }

    /**
     * Brings back the controller's quick input panel when a controller is bound, closes the entry
     * panel and the whole header, and only then notifies the caller.
     */
    private void hideWithCallback(OnHideListener callback) {
        if (inputController != null) {
            inputController.showQuickInputPanel();
        }

        addTextView.setVisibility(GONE);
        setVisibility(GONE);

        if (callback != null) {
            callback.onHide();
        }
    }

    private void hideSearch() {
        if (isSearchShown()) {
            searchView.setVisibility(GONE);
            // Releases the forced keyboard state that onSearchClosed turns on; nothing changes
            // when search is already hidden.
            KeyboardStateManager.getInstance().setForced(false);
        }
    }

    private void initViews(Context context) {
        // Inflating with this view as the root attaches the layout, so rootView is this header and
        // the child lookups search its content.
        rootView = LayoutInflater.from(context).inflate(R.layout.header_layout, this);
        gifContainer = rootView.findViewById(R.id.gif_container);
        gifDetailView = rootView.findViewById(R.id.gifDetailView);

        addTextView = rootView.findViewById(R.id.addTextView);
        searchView = rootView.findViewById(R.id.searchView);

        searchView.setSearViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onEditFocusGained() {
                // Focus changes and edit starts or finishes in either editor arm pendingReplace,
                // so the next cursor move reconciles the input buffer with the clipboard.
                pendingReplace = true;
                AppLog.logNotice("onSelectedChange", "onCut");
            }

            @Override
            public void onEditFocusLost() {
                pendingReplace = true;
                AppLog.logNotice("onSelectedChange", "onParster");
                if (latinIME.isSelecting()) {
                    latinIME.setSelecting(false);
                }
            }

            @Override
            public void onEditDismissed() {
                AppLog.logNotice("onSelectedChange", "onSelectedAll");
            }

            @Override
            public void onSearchClosed() {
                AppLog.logNotice("onSelectedChange", "onClick");
                // Closing search sets the 42dp height, forces the keyboard state and returns to
                // letters; a selection in progress is ended and the controller's cursor moves to
                // the editor's cursor end.
                setMinimumHeight(DisplayUtils.dpToPx(42f));
                KeyboardStateManager.getInstance().setForced(true);
                inputController.resetToLetterKeyboard();
                if (latinIME.isSelecting()) {
                    latinIME.setSelecting(false);
                    inputController.onCursorPositionChanged(getEditCursorEnd());
                }
            }

            @Override
            public void onSelectionChanged(int selStart, int selEnd) {
                HeaderView.this.onSelectionChanged(selStart, selEnd);
            }

            @Override
            public void onGifItemSelected(String err, int code) {
                // The detail view takes the search box's current measured height; showGifDetail
                // hides the search box, and this close listener makes it visible again.
                showGifDetail(err, searchView.getMeasuredHeight(), new GifDetailView.CloseListener() {
                    @Override
                    public void onClose() {
                        if (searchView != null) {
                            searchView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onGifItemClicked(String url, int code) {
                AppLog.logNotice("onShareGif", "onShareGif");
                // After a successful share the header and search are torn down and both input
                // buffers cleared, the same sequence used when the search GIF panel closes in
                // showSearch.
                if (checkAndShareGif(url, code)) {
                    setVisibility(GONE);
                    hideSearch();

                    inputController.clearInputBuffer();
                    inputController.clearSecondaryBuffer();
                    KeyboardStateManager.getInstance().setForced(false);
                    inputController.refreshHeaderWords();

                    if (latinIME.isInputViewShown()) {
                        inputController.resetPanels();
                    }

                    TextInputHelper.syncTempText(latinIME, inputController);
                }
            }
        });

        addTextView.setEditTextListener(new AddTextView.EditStateListener() {
            @Override
            public void onEditStarted() {
                pendingReplace = true;
                AppLog.logNotice("onSelectedChange", "onCut");
            }

            @Override
            public void onEditConfirmed() {
                AppLog.logNotice("onSelectedChange", "onClick");
                // Confirming an edit during a selection ends it and moves the controller's cursor
                // to the editor's cursor end.
                if (latinIME.isSelecting()) {
                    latinIME.setSelecting(false);
                    inputController.onCursorPositionChanged(getEditCursorEnd());
                }
            }

            @Override
            public void onEditCancelled() {
                AppLog.logNotice("onSelectedChange", "onSelectedAll");
            }

            @Override
            public void onCursorChanged(int selStart, int selEnd) {
                onSelectionChanged(selStart, selEnd);
            }

            @Override
            public void onEditFinished() {
                pendingReplace = true;
                AppLog.logNotice("onSelectedChange", "onParster");
                if (latinIME.isSelecting()) {
                    latinIME.setSelecting(false);
                }
            }
        });

        // The entry panel starts hidden until showAddPhrase opens it.
        addTextView.setVisibility(GONE);
        updateBackground(context);
    }

    /**
     * Keeps the controller's input buffer in step with the embedded editor after selections, cuts
     * and pastes. A non-empty range is recorded and passed to the controller; the buffer work
     * below runs only for a collapsed cursor, so a range with selEnd below selStart changes
     * nothing.
     */
    private void onSelectionChanged(int selStart, int selEnd) {
        AppLog.logNotice("onSelectedChange", pendingReplace + "--" + latinIME.isSelecting()
                + "--" + selStart + "---------" + selEnd
                + "---" + inputController.getInputBuffer().length());

        if (selEnd > selStart) {
            AppLog.logNotice("onSelectedChange", "onSelected");
            inputController.selectRange(selEnd);
            latinIME.setSelecting(false);
            selectionEnd = selEnd;
            selectionStart = selStart;
        }

        // While the IME still reports an active selection the buffer is left alone.
        if (latinIME.isSelecting()) {
            return;
        }

        if (selStart == selEnd) {

            int bufferLength = inputController.getInputBuffer().length();
            int clipContentLen = latinIME.getClipboardText().length();

            // Cursor moved back inside a buffer longer than the clipboard text: the
            // clipboard-length tail is removed. Example: buffer "hello world" (11), clipboard
            // "world" (5), cursor at 6 deletes 6..11, leaving "hello ". Clearing pendingReplace
            // stops the paste step below from also running, since bufferLength still holds the old
            // length.
            if (selEnd < inputController.getInputBuffer().length() && bufferLength > clipContentLen && pendingReplace) {
                inputController.getInputBuffer().delete(bufferLength - clipContentLen, bufferLength);
                pendingReplace = false;
            }

            AppLog.logNotice("setSelecedChange", pendingReplace +
                    "--" + selectionStart + "==" + selectionEnd
                    + "--" + selEnd + "setSelecedChange"
                    + bufferLength + "---" + latinIME.getClipboardText()
                    + "---" + inputController.getInputBuffer().toString()
                    + "---" + inputController.getSecondaryInputBuffer().toString());

            // Cursor at or past the buffer end with pendingReplace armed counts as a paste: with
            // no earlier selection the clipboard text is appended, otherwise the earlier range is
            // replaced. Example: buffer "abcdefg", earlier selection 2..5, clipboard "XY" gives
            // "abfg" then "abXYfg".
            if (selEnd >= bufferLength && pendingReplace) {
                if (selectionStart == selectionEnd) {
                    inputController.getInputBuffer().insert(bufferLength, latinIME.getClipboardText());
                } else {
                    inputController.getInputBuffer().delete(selectionStart, selectionEnd);
                    AppLog.logNotice("setSelecedChange", selectionStart + "setSelecedChange"
                            + selectionEnd + "---"
                            + inputController.getInputBuffer().toString()
                            + "---" + inputController.getSecondaryInputBuffer().toString());

                    inputController.getInputBuffer().insert(selectionStart, latinIME.getClipboardText());
                }
                pendingReplace = false;
            }

            AppLog.logNotice("setSelecedChange", selectionStart + "setSelecedChange"
                    + selectionEnd + "---"
                    + inputController.getInputBuffer().toString()
                    + "---" + inputController.getSecondaryInputBuffer().toString());

            // The new cursor becomes the recorded selection for the next call.
            inputController.onCursorPositionChanged(selEnd);
            selectionEnd = selEnd;
            selectionStart = selStart;
        }
    }

    /**
     * Mirrors the IME's composing region into the visible editors; the two checks are independent,
     * so both would receive it if both were shown.
     */
    public void updateSelection(int selStart, int selEnd) {
        if (isAddTextShown()) {
            addTextView.setComposingRegion(selStart, selEnd);
        }
        if (isSearchShown()) {
            searchView.setComposingRegion(selStart, selEnd);
        }
    }

    /**
     * Must run before the editors' callbacks fire or the header is shown, since most paths use
     * these two fields without null checks.
     */
    public void bindController(LatinIME ime, KeyboardInputController controller) {
        latinIME = ime;
        inputController = controller;
        if (gifContainer != null)
            gifContainer.setup(ime, controller);
    }

    public void showAddPhrase(String action, int languageType, int groupId, OnHideListener callback) {
        boolean isRtl = applyLayoutDirection();
        setVisibility(VISIBLE);
        // Only the action "add_phrase" opens phrase entry (84dp, up to 100 characters over 3
        // lines); any other action opens group entry (64dp, 20 characters, 1 line). action must be
        // non-null because equals is called on it.
        boolean isPhrase = action.equals("add_phrase");
        setMinimumHeight(DisplayUtils.dpToPx(isPhrase ? 84f : 64f));

        if (isGifShown()) {
            gifContainer.setVisibility(GONE);
        }

        hideSearch();
        updateBackground(rootView.getContext());

        if (addTextView != null) {
            addTextView.setVisibility(VISIBLE);

            int titleRes = isPhrase ? R.string.add_phrase_title : R.string.add_group_title;
            int maxCharacters = isPhrase ? 100 : 20;
            int maxLines = isPhrase ? 3 : 1;

            addTextView.setConfig(isRtl, titleRes, maxCharacters, maxLines, new AddTextView.SendListener() {
                @Override
                public void onSend(String text) {
                    // Blank or whitespace-only text closes the panel without saving.
                    if (TextUtils.isEmpty(text.trim())) {
                        hideWithCallback(callback);
                        return;
                    }

                    if (isPhrase) {
                        long phraseId = GroupPhraseQuery.getPhraseId(groupId, text);
                        // A phrase already stored under this group keeps the panel open and shows
                        // a tip instead of saving a second copy.
                        if (phraseId != -1L) {
                            Context context = addTextView.getContext();
                            String msg = context.getString(R.string.phrase_exists_tip);
                            TipUtil.showPopup(addTextView, msg);
                            return;
                        }

                        PhraseBean phraseBean = new PhraseBean(text, System.currentTimeMillis(),
                                languageType, groupId);
                        // The new id is one above the current maximum phrase id.
                        phraseBean.setId(GroupPhraseQuery.getMaxPhraseId() + 1);
                        GroupPhraseQuery.savePhrase(phraseBean);
                    } else {
                        GroupBean groupBean = new GroupBean(text,
                                System.currentTimeMillis(),
                                languageType, groupId);
                        GroupPhraseQuery.saveGroup(groupBean);
                    }

                    hideWithCallback(callback);
                }
            });
        }
    }

    /**
     * height sets both this header's minimum height and the detail view's height; the search box
     * is hidden here, which is why callers coming from search restore it on close.
     */
    public void showGifDetail(String gif, int height, GifDetailView.CloseListener listener) {
        setVisibility(VISIBLE);
        boolean isRtl = applyLayoutDirection();
        setMinimumHeight(height);
        updateBackground(getContext());

        hideSearch();

        if (isGifShown()) {
            gifContainer.setVisibility(GONE);
        }

        if (gifDetailView != null) {
            gifDetailView.show(isRtl, gif, height, listener);
        }
    }

    public void toggleHeader(GifContainerView.HideListener hideListener) {
        applyLayoutDirection();
        setMinimumHeight(DisplayUtils.dpToPx(80f));
        updateBackground(getContext());

        hideSearch();

        if (gifDetailView != null && gifDetailView.getVisibility() == VISIBLE) {
            gifDetailView.setVisibility(GONE);
        }

        // When the entry panel is visible only that panel is hidden and the header stays up;
        // otherwise the header's visibility flips, gone to visible or visible to gone.
        if (addTextView != null && addTextView.getVisibility() == VISIBLE) {
            addTextView.setVisibility(GONE);
        } else {
            setVisibility(getVisibility() == GONE ? VISIBLE : GONE);
        }

        if (gifContainer != null) {
            // The GIF container gets both input buffers joined as a search prefix only when the
            // header ended up visible; the listener always hears the final hidden state and is
            // kept by the container for later hides.
            String prefix = inputController.getInputBuffer().toString()
                    + inputController.getSecondaryInputBuffer().toString();
            if (getVisibility() == VISIBLE) {
                gifContainer.show(prefix, latinIME.getEditorPackageName());
            }

            if (hideListener != null) {
                hideListener.onHidden(getVisibility() == GONE);
            }
            gifContainer.setHideListener(hideListener);
        }

    }

    public void showSearch() {
        boolean isRtl = applyLayoutDirection();
        setVisibility(VISIBLE);
        setMinimumHeight(DisplayUtils.dpToPx(42f));
        if (isGifShown())
            gifContainer.setVisibility(GONE);
        if (isAddTextShown())
            addTextView.setVisibility(GONE);

        if (gifDetailView != null && gifDetailView.getVisibility() == VISIBLE) {
            gifDetailView.setVisibility(GONE);
        }

        updateBackground(rootView.getContext());
        if (searchView != null) {
            // Opening the GIF panel resets the controller's header views and sizes the panel from
            // the association index; closing it tears down the header and clears both buffers.
            searchView.show(isRtl, new SearchView.GifPanelListener() {
                @Override
                public void onPanelToggled(boolean opened) {
                    if (opened) {
                        inputController.resetHeaderViews();
                        searchView.setmLlGifViewHeight(inputController.getAssociationIndex());
                    } else {
                        setVisibility(GONE);
                        hideSearch();
                        inputController.clearInputBuffer();
                        inputController.clearSecondaryBuffer();
                        KeyboardStateManager.getInstance().setForced(false);
                        inputController.refreshHeaderWords();

                        if (latinIME.isInputViewShown()) {
                            inputController.resetPanels();
                        }

                        TextInputHelper.syncTempText(latinIME, inputController);
                    }
                }

                @Override
                public void onClearRequested() {
                    inputController.clearInputBuffer();
                    inputController.clearSecondaryBuffer();
                    inputController.refreshHeaderWords();
                }
            });
        }
    }

    public int getEditCursorEnd() {
        // The entry panel takes priority over search; 0 when neither is visible.
        if (isAddTextShown()) {
            return addTextView.getEditCursorEnd();
        } else if (isSearchShown()) {
            return searchView.getEditCursorEnd();
        } else {
            return 0;
        }
    }

    public int getEditCursorStart() {
        if (isAddTextShown()) {
            return addTextView.getEditCursorStart();
        } else if (isSearchShown()) {
            return searchView.getEditCursorStart();
        } else {
            return 0;
        }
    }

    public void insertText(String text, boolean isBatchInput) {
        // Text goes to every visible editor: composing text for the entry panel, committed text
        // for search.
        if (isAddTextShown()) {
            addTextView.setComposingText(text, isBatchInput);
        }
        if (isSearchShown()) {
            searchView.commitText(text, isBatchInput);
        }
    }

    public void replaceSelection(int start, int endInclusive) {
        if (isAddTextShown()) {
            addTextView.deleteText(start, endInclusive);
        }
        if (isSearchShown()) {
            searchView.deleteSurrounding(start, endInclusive);
        }
    }

    public void hideAddText() {
        if (isAddTextShown()) {
            addTextView.setVisibility(GONE);
        }
        hideSearch();
    }

    public void hideIfEmpty() {
        // The GIF container is always hidden, but the header closes only when the entry panel is
        // GONE, so an open entry panel keeps it up.
        if (gifContainer != null) {
            gifContainer.hide();
        }
        if (addTextView.getVisibility() == GONE) {
            setVisibility(GONE);
        }
    }

    public boolean isAddTextShown() {
        return addTextView != null && addTextView.getVisibility() == VISIBLE;
    }

    public boolean isInputShown() {
        return isAddTextShown() || isSearchShown();
    }

    public boolean isGifShown() {
        return gifContainer != null && gifContainer.getVisibility() == VISIBLE;
    }

    public boolean isSearchShown() {
        return searchView != null && searchView.getVisibility() == VISIBLE;
    }


    public void clearInput() {
        if (isAddTextShown()) {
            addTextView.finishComposing();
        }
        if (isSearchShown()) {
            searchView.finishComposing();
        }
    }

    public void setGifKeyword(String keyword) {
        if (gifContainer != null) {
            gifContainer.searchGifs(keyword);
        }
    }

    public void updateBackground(Context context) {
        boolean isNight = ThemeUtils.isDarkTheme(context);
        Drawable bgDrawable = context.getDrawable(isNight ?
                R.drawable.bg_header_night :
                R.drawable.bg_header);
        if (rootView != null) {
            rootView.setBackground(bgDrawable);
        }
    }

    public void sendSearch(int tag) {
        if (searchView != null) {
            // A search runs only with a bound controller and non-empty input, using the current
            // language type or 111 when there is none; otherwise the empty-keyword popup appears,
            // including when the controller is unbound.
            if (inputController != null && !searchView.isInputEmpty()) {
                int languageType = 111;
                if (inputController.getCurrentLanguage() != null) {
                    languageType = inputController.getCurrentLanguage().getLanguageType();
                }
                searchView.searchGif(languageType, tag);
                inputController.resetHeaderViews();
            } else {
                Context context = searchView.getContext();
                String msg = context.getString(R.string.search_empty_keyword);
                TipUtil.showPopup(searchView, msg);
            }
        }
    }

    public boolean applyLayoutDirection() {
        // Language type 123 selects right-to-left and any other value left-to-right, with 111 used
        // when no controller or language is set. Callers pass the returned flag on to the panels
        // they open.
        int languageType = 111;
        if (inputController != null && inputController.getCurrentLanguage() != null) {
            languageType = inputController.getCurrentLanguage().getLanguageType();
        }
        int rtlFlag = languageType == 123 ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        if (rootView != null) {
            rootView.setLayoutDirection(rtlFlag);
        }
        return (rtlFlag == View.LAYOUT_DIRECTION_RTL);
    }

    public interface OnHideListener {
        void onHide();
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
