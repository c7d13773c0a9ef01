/*
 * Search bar with a GIF result panel shown inside the keyboard. The host opens it with show, which
 * also stores the GifPanelListener the toggle button needs, then calls searchGif to load page 1;
 * LoadMoreListener reads searchEdit and gifAdapter to append later pages. Text edits arrive from
 * the host through commitText, deleteSurrounding, setComposingRegion and finishComposing. The
 * caret positions they use are mirrored from the field's selection callbacks. gifShown records
 * that results were on screen before a field or clear click hid them, so the toggle can restore
 * them.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.share.adapter.GridGifSearchAdapter;
import com.cydelor.ime.share.searchkitbean.SearchImageData;
import com.cydelor.ime.share.util.GifSearchService;
import com.cydelor.ime.share.view.SpacesItemDecoration;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.TextUtil;

import java.util.List;

public class SearchView extends LinearLayout {


    // --- UI components ---
    private View root;
    private TextView statusText;
    private ImageView clearButton;
    private ImageView toggleIcon;
    private ImageView statusIcon;
    private ImageView panelToggleIcon;
    private View gifContainer;
    private View loadingView;
    private View headerView;
    private View backgroundView;
    private View emptyView;
    /**
     * Package-private so LoadMoreListener can read the current query.
     */
    WatchableEditText searchEdit;
    private RecyclerView gifRecycler;
    /**
     * Package-private so LoadMoreListener and LoadMoreCallback can page into it.
     */
    GridGifSearchAdapter gifAdapter;
    private SearchViewListener searchListener;
    private GifPanelListener panelListener;
    /**
     * cursorStart and cursorEnd are copied from the edit field's selection callback. They are the
     * positions commitText and the word helpers use, not a fresh read of the selection.
     */
    private int cursorStart;
    private int cursorEnd;
    /**
     * Set when the result list was visible at the moment a click on the field or on clear hid or
     * cleared it. onToggleClicked reads it to choose between reshowing results and closing, and
     * then resets it.
     */
    private boolean gifShown;

    // constructors
    public SearchView(Context context) {
        super(context);
        initViews(context);
    }
    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void bindEditListeners() {
        searchEdit.setOnClickListener(this::onEditClicked);
        searchEdit.setSelecttionChange(new WatchableEditText.SelectionListener() {
            @Override
            public void onSelectionMoved(int selStart, int selEnd) {
                cursorStart = selStart;
                cursorEnd = selEnd;
                if (searchListener != null) {
                    searchListener.onSelectionChanged(selStart, selEnd);
                }
            }
            @Override
            public void onCut() {
                if (searchListener != null) searchListener.onEditFocusGained();
            }
            @Override
            public void onPaste() {
                if (searchListener != null) searchListener.onEditFocusLost();
            }
            @Override
            public void onSelectAll() {
                if (searchListener != null) searchListener.onEditDismissed();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The text is not trimmed here, so a field holding only spaces still shows the
                // clear button.
                String q = s != null ? s.toString() : "";
                if (clearButton != null) {
                    clearButton.setVisibility(TextUtils.isEmpty(q) ? GONE : VISIBLE);
                }
            }
        });
    }

    /**
     * Takes the text from cursorEnd, keeps whatever TextUtil.replaceNonLanguageChars returns for
     * the current language, and yields its first space-separated token. A null language, or a
     * cleaned string starting with a space, yields an empty word, since the caret then sits before
     * a separator. With cleaning that keeps letters, "hel|lo world" gives "lo".
     */
    private String getWordAfterCursor(String fullText, LanguageTypeItem languageType) {
        String afterCursor = fullText.substring(cursorEnd);
        String afterWordCleaned = "";
        if (languageType != null) {
            afterWordCleaned = TextUtil.replaceNonLanguageChars(languageType, afterCursor);
        }
        if (afterWordCleaned.startsWith(" ")) {
            afterWordCleaned = "";
        }
        String[] afterWords = afterWordCleaned.split(" ");
        if (afterWords.length > 0) {
            return afterWords[0];
        }
        return "";
    }

    /**
     * Mirror of getWordAfterCursor over the text before cursorStart, returning the last token. The
     * endsWith check matters because split drops trailing empty strings and would otherwise return
     * the word before the space. With cleaning that keeps letters, "hello wor|ld" gives "wor".
     */
    private String getWordBeforeCursor(String fullText, LanguageTypeItem languageType) {
        String beforeCursor = fullText.substring(0, cursorStart);
        String beforeWordCleaned = "";
        if (languageType != null) {
            beforeWordCleaned = TextUtil.replaceNonLanguageChars(languageType, beforeCursor);
        }
        if (beforeWordCleaned.endsWith(" ")) {
            beforeWordCleaned = "";
        }
        String[] beforeWords = beforeWordCleaned.split(" ");
        if (beforeWords.length > 0) {
            return beforeWords[beforeWords.length - 1];
        }
        return "";
    }

    private void initRecycler(Context context) {
        // recycler setup
        gifRecycler = root.findViewById(R.id.rv_gif_list);
        gifRecycler.addItemDecoration(new SpacesItemDecoration(2));
        // Four staggered columns in portrait or on tablets, two in landscape on phones; the
        // adapter is built with the same span count.
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(
                ScreenUtils.isPortrait() || ScreenUtils.isTablet() ? 4 : 2,
                StaggeredGridLayoutManager.VERTICAL
        );
        layout.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        gifRecycler.setLayoutManager(layout);
        gifAdapter = new GridGifSearchAdapter(context, layout.getSpanCount());
        gifRecycler.setAdapter(gifAdapter);
        // Paging depends on this listener; without it only the first 20 results ever load.
        gifRecycler.addOnScrollListener(new LoadMoreListener(this));

        // A long press maps to onGifItemSelected and a tap to onGifItemClicked, both with the
        // item's URL and position.
        gifAdapter.setListener(new GridGifSearchAdapter.OnGridGifActionListener() {
            @Override
            public void onGifLongClick(String imageUrl, int position) {
                if (searchListener != null) {
                    searchListener.onGifItemSelected(imageUrl, position);
                }
            }

            @Override
            public void onGifClick(String imageUrl, int position) {
                AppLog.logNotice("onItemClick", "onItemClick");
                if (searchListener != null) {
                    searchListener.onGifItemClicked(imageUrl, position);
                }
            }
        });
    }

    private void bindClickListeners() {
        clearButton.setOnClickListener(this::onClearClicked);
        panelToggleIcon.setOnClickListener(this::onToggleClicked);
        bindEditListeners();
    }

    /**
     * Clearing while results are visible sets gifShown, so a later toggle can reshow the panel;
     * the panel listener is then told that clearing was requested.
     */
    private void onClearClicked(View v) {
        if (searchEdit != null) searchEdit.setText("");
        if (gifRecycler.getVisibility() == View.VISIBLE) {
            gifShown = true;
        }
        if (panelListener != null) panelListener.onClearRequested();
    }

    /**
     * Does nothing until show has supplied a panel listener. Visible results reset gifShown, so
     * the listener is told false and the whole bar closes with an empty query. Results hidden
     * earlier by a field or clear click leave gifShown true, so the panel reappears and the flag
     * resets for the next press.
     */
    private void onToggleClicked(View v) {
        if (panelListener != null) {
            AppLog.logNotice("---","=====searchviewocke==="+gifShown);
            if (gifRecycler.getVisibility() == View.VISIBLE) {
                gifShown = false;
            }
            panelListener.onPanelToggled(gifShown);
            loadingView.setVisibility(View.GONE);
            if (gifShown) {
                gifContainer.setVisibility(View.VISIBLE);
                gifRecycler.setVisibility(View.VISIBLE);
                gifShown = false;
            } else {
                searchEdit.setText("");
                gifContainer.setVisibility(View.GONE);
                setVisibility(GONE);
            }
        }
    }

    /**
     * Tapping the field hides the result panel, remembers whether results were on screen, and
     * reports onSearchClosed.
     */
    private void onEditClicked(View v) {
        if (gifRecycler.getVisibility() == View.VISIBLE) {
            gifShown = true;
        }
        gifContainer.setVisibility(View.GONE);
        gifRecycler.setVisibility(View.GONE);
        if (searchListener != null) searchListener.onSearchClosed();
    }

    /**
     * Colours follow ThemeUtils.isDarkTheme; the text colour chosen here also tints both the
     * search and toggle icons.
     */
    public void applyTheme(Context ctx) {
        boolean dark = ThemeUtils.isDarkTheme(ctx);
        int textColor = ctx.getColor(dark ? R.color.md_black_1000 : R.color.md_white_1000);
        if (searchEdit != null) {
            searchEdit.setTextColor(textColor);
            searchEdit.setHintTextColor(ctx.getColor(dark ? R.color.cp_hint_color : R.color.default_hint));
        }
        if (clearButton != null) {
            clearButton.setImageResource(dark ? R.drawable.ai_search_clear_dark : R.drawable.ai_search_clear_light);
        }
        // tint icon
        if (toggleIcon != null) {
            toggleIcon.setImageTintList(ColorStateList.valueOf(textColor));
        }
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(dark ? R.drawable.shape_gif_bg_dark : R.drawable.shape_gif_bg);
        }
        if (panelToggleIcon != null) {
            panelToggleIcon.setImageTintList(ColorStateList.valueOf(textColor));
        }

    }

    public void searchGif(int languageType, int height) {
        String query = searchEdit == null ? "" : searchEdit.getText().toString().trim();
        AppLog.logNotice("searchGif", height + "---------------");
        // The requested height is applied to the container now and to the list again in onSuccess.
        ViewGroup.LayoutParams layoutParams = gifContainer.getLayoutParams();
        layoutParams.height = height;
        gifContainer.setLayoutParams(layoutParams);
        gifContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        gifRecycler.setVisibility(View.GONE);
        // The adapter list is emptied before page 1 is fetched with 20 items per page, the same
        // page size LoadMoreListener uses.
        gifAdapter.getItems().clear();
        GifSearchService.getInstance().searchAnimatedImages(languageType, query, 20, 1,
                new GifSearchService.SearchCallback() {
                    @Override
                    public void onSuccess(List<SearchImageData.DataBean> images) {
                        loadingView.setVisibility(View.GONE);
                        gifRecycler.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = gifRecycler.getLayoutParams();
                        params.height = height;
                        gifRecycler.setLayoutParams(params);
                        emptyView.setVisibility(View.GONE);
                        gifAdapter.appendItems(images, false);
                        gifRecycler.scrollToPosition(0);
                        gifShown = true;
                    }

                    @Override
                    public void onError(int errorCode) {
                        loadingView.setVisibility(View.GONE);
                        gifRecycler.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        boolean dark = ThemeUtils.isDarkTheme(SearchView.this.getContext());
                        // Error code 1001 selects oik_lang_str_800 with the str_error icon; any
                        // other code selects oik_lang_str_780 with the themed no-data icon.
                        String errorMessage = getContext().getResources().getString(errorCode == 1001 ? R.string.oik_lang_str_800 : R.string.oik_lang_str_780);
                        statusText.setText(errorMessage);
                        int textColor = SearchView.this.getContext().getColor(dark ? R.color.md_black_1000 : R.color.md_white_1000);
                        statusText.setTextColor(textColor);
                        int resId = errorCode == 1001 ? R.drawable.str_error : (dark ? R.drawable.icon_no_data2 : R.drawable.icon_no_data);
                        statusIcon.setImageDrawable(getContext().getDrawable(resId));

                    }
                });

    }

    /**
     * A fresh InputConnection is built on each call from a fresh EditorInfo. A null
     * connection does nothing.
     */
    public void setComposingRegion(int start, int end) {
        if (searchEdit == null) {
            return;
        }
        InputConnection ic = searchEdit.onCreateInputConnection(new EditorInfo());
        if (ic != null) {
            ic.setComposingRegion(start, end);
        }
    }
    /**
     * Resets the bar to an empty, focused query with loading showing and the panel hidden. hasText
     * rotates the toggle icons and switches the field to right-to-left text. The listener stored
     * here is what onToggleClicked requires.
     */
    public void show(boolean hasText, GifPanelListener gifListener) {
        setVisibility(View.VISIBLE);
        searchEdit.setText("");
        searchEdit.requestFocus();
        gifContainer.setVisibility(GONE);
        loadingView.setVisibility(View.VISIBLE);
        gifRecycler.setVisibility(GONE);
        View root1 = this.root;
        // The theme is read from the inflated root's context, falling back to the application when
        // root is null.
        applyTheme(root1 != null ? root1.getContext() : BaseApplication.getInstance());
        panelToggleIcon.setRotation(hasText ? 180f : 0f);
        toggleIcon.setRotation(hasText ? 90f : 0f);
        searchEdit.setTextDirection(hasText ? TEXT_DIRECTION_RTL : TEXT_DIRECTION_LTR);
        this.panelListener = gifListener;
    }
    
    public int getEditCursorEnd() {
        return cursorEnd;
    }

    public int getEditCursorStart() {
        return cursorStart;
    }

    /**
     * With convent false the text is inserted at cursorStart. With convent true and a collapsed
     * caret, the word around the caret is replaced when the new text starts with that word's first
     * character; otherwise the text is inserted. With a range selected and convent true, nothing
     * changes.
     */
    public void commitText(String text, boolean convent) {
        Editable editable = searchEdit.getEditableText();
        int cursorPos = text.length();
        AppLog.logNotice("setComposingRegion", cursorPos + "");
        if (convent) {
            String fullText = editable.toString();
            if (cursorStart == cursorEnd) {
                LanguageTypeItem languageType = LatinIME.getInstance().getCurrentLanguage();
                String beforeWordCleaned = getWordBeforeCursor(fullText, languageType);
                String afterWordCleaned = getWordAfterCursor(fullText, languageType);
                String replaceText = beforeWordCleaned + afterWordCleaned;
                String firstChar = "";
                if (!TextUtils.isEmpty(beforeWordCleaned.trim())) {
                    firstChar = beforeWordCleaned.substring(0, 1);
                } else if (!TextUtils.isEmpty(afterWordCleaned.trim())) {
                    firstChar = afterWordCleaned.substring(0, 1);
                }
                AppLog.logNotice("-----SearchView------", text.length() + "------"
                        + replaceText + "----" + firstChar
                        + "--" + (cursorStart + afterWordCleaned.length()));
                // Worked case, with cleaning that keeps letters: "hel|lo" with cursorStart 3 gives
                // before "hel", after "lo" and first char "h"; committing "hello" replaces 0..5
                // with "hello".
                if (!TextUtils.isEmpty(replaceText) && (text.startsWith(firstChar))) {
                    int replaceOffset = (cursorStart - beforeWordCleaned.length() > 0) ?
                            (cursorStart - beforeWordCleaned.length()) : 0;
                    int replaceEnd = cursorStart + afterWordCleaned.length();
                    editable.replace(replaceOffset, replaceEnd, text);
                    // In the worked case 5 is not below 5, so the caret is moved only when the new
                    // word ends before the end of the text.
                    if (text.length() + replaceOffset < searchEdit.getText().length()) {
                        searchEdit.setSelection(text.length() + replaceOffset);
                    }
                } else {
                    editable.insert(cursorStart, text);

                }
                AppLog.logNotice("-----SearchView------", editable.toString());
            }
        } else {
            editable.insert(cursorStart, text);
        }
    }

    public void deleteSurrounding(int beforeLength, int afterLength) {
        Editable editable = searchEdit.getEditableText();
        // Works from the live selection start, not cursorStart, deleting beforeLength characters
        // before it and afterLength after it.
        int cursorPos = searchEdit.getSelectionStart() > 0 ? searchEdit.getSelectionStart() : 0;
        editable.delete(cursorPos - beforeLength, cursorPos + afterLength);
    }
    public void initViews(Context context) {
        // infl & find
        root = LayoutInflater.from(context).inflate(R.layout.layout_top_search_bar, this);
        // Views are looked up before initRecycler and bindClickListeners, which dereference them.
        clearButton = root.findViewById(R.id.ime_search_clear);
        toggleIcon = root.findViewById(R.id.ime_search_icon);
        statusIcon = root.findViewById(R.id.ime_search_state_icon);
        panelToggleIcon = root.findViewById(R.id.btn_toggle_gif_panel);
        statusText = root.findViewById(R.id.tv_search_status);
        gifContainer = root.findViewById(R.id.rl_container_gif_panel);
        loadingView = root.findViewById(R.id.rl_loading);
        headerView = root.findViewById(R.id.ll_top_header_layout);
        backgroundView = root.findViewById(R.id.rl_rootview);
        emptyView = root.findViewById(R.id.ll_search_status);
        searchEdit = root.findViewById(R.id.et_search_input);
        initRecycler(context);

        bindClickListeners();
    }


    public boolean isInputEmpty() {
        // Whitespace-only input counts as empty, unlike the clear button's visibility rule.
        return searchEdit == null || TextUtils.isEmpty(searchEdit.getText().toString().trim());
    }

    public void setSearViewListener(SearchViewListener listener) {
        this.searchListener = listener;
    }
    public void setmLlGifViewHeight(int height) {
        if (gifContainer != null) {
            // The list gets the given height less the header's measured height, for example 800 -
            // 120 = 680; before the header is measured, that height is 0.
            int maxHeight = (height - headerView.getMeasuredHeight());
            gifContainer.setMinimumHeight(maxHeight);
            ViewGroup.LayoutParams params = gifRecycler.getLayoutParams();
            // 设置布局的高度
            params.height = maxHeight;
            gifRecycler.setLayoutParams(params);
        }
    }

    public void finishComposing() {
        if (searchEdit == null) {
            return;
        }
        // Same pattern as setComposingRegion, ending composition on a fresh connection.
        InputConnection ic = searchEdit.onCreateInputConnection(new EditorInfo());
        if (ic != null) {
            ic.finishComposingText();
        }
    }

    /**
     * Within this class, onSearchClosed fires when the field is tapped, onSelectionChanged on each
     * selection move, onEditFocusGained on cut, onEditFocusLost on paste and onEditDismissed on
     * select-all.
     */
    public interface SearchViewListener {
        void onSearchClosed();
        void onSelectionChanged(int start, int end);
        void onGifItemSelected(String imageUrl, int position);
        void onEditFocusGained();
        void onEditFocusLost();
        void onEditDismissed();
        void onGifItemClicked(String imageUrl, int position);
    }

    /**
     * onPanelToggled receives gifShown as it stands when the toggle is pressed, and
     * onClearRequested follows each clear-button press.
     */
    public interface GifPanelListener {
        void onPanelToggled(boolean expanded);
        void onClearRequested();
    }
}
