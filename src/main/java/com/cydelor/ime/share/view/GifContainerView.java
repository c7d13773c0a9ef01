/*
 * Shows a horizontal strip of GIF search results over the keyboard. show() stores the typed text,
 * turns on the progress bar and calls searchGifs(). The search callback either fills the adapter
 * or switches to the empty view with a message and icon. Tapping a result goes through the adapter
 * listener to onGifSelected(), which deletes the typed text from the editor, shares the GIF and
 * hides the view. setup() must run before a result is tapped with typed text present, because that
 * path reads the stored LatinIME and KeyboardInputController without a null check.
 */
package com.cydelor.ime.share.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.analytics.ValueActionId;
import com.cydelor.ime.analytics.ValueActionType;
import com.cydelor.ime.candidate.KeyboardInputController;
import com.cydelor.ime.share.adapter.PopGifSearchAdapter;
import com.cydelor.ime.share.searchkitbean.SearchImageData;
import com.cydelor.ime.share.util.GifSearchService;
import com.cydelor.ime.share.util.GifUtils;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.LanguageTypeManager;

import java.util.List;

public class GifContainerView extends LinearLayout {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private PopGifSearchAdapter gifAdapter;
    private View emptyView, rootView;
    private TextView messageText;
    private ImageView messageIcon;
    private static final String TAG = GifContainerView.class.getSimpleName();
    /**
     * Supplies the input buffer and current language. Only setup() assigns it, so it is null until
     * then and the language lookups fall back to 111.
     */
    private KeyboardInputController inputState;
    private HideListener hideListener;
    /**
     * Holds the typed input passed to show(), not the query sent to the search. When it is empty,
     * a tapped GIF leaves the editor text untouched.
     */
    private String searchKeyword;
    private LatinIME latinIme;

    public GifContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GifContainerView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // 初始化布局
        rootView = LayoutInflater.from(context).inflate(R.layout.view_gif_container, this);

        recyclerView = rootView.findViewById(R.id.rv_gifs);
        progressBar = rootView.findViewById(R.id.progress_bar);
        emptyView = rootView.findViewById(R.id.layout_empty_view);

        messageText = (TextView) rootView.findViewById(R.id.tv_empty_title); // 用于显示错误信息的 TextView
        messageIcon = (ImageView) rootView.findViewById(R.id.iv_empty_icon);

        // 设置 RecyclerView 的布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // 初始化适配器
        gifAdapter = new PopGifSearchAdapter(context);
        recyclerView.setAdapter(gifAdapter);

        // 设置适配器的事件监听器
        gifAdapter.setListener(url -> onGifSelected(url));

        if (emptyView != null) {
            // 判断是否是RTL语言
            int languageId = LanguageTypeManager.getLanguageTypeForLocale(context);
            // Only language id 123 mirrors the empty view; the list keeps its own direction.
            int layoutDirection = languageId == 123 ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR;
            // 设置布局方向
            emptyView.setLayoutDirection(layoutDirection);
        }

        // Runs last because it dereferences messageText and progressBar, so both must already
        // exist in the inflated layout.
        applyTheme(context);
    }

    // 点击 GIF 后的操作
    private void onGifSelected(String url) {
        if (!TextUtils.isEmpty(searchKeyword)) {
            int alreadyInputtedCount = Math.max(inputState.getInputBuffer().length() - 0, 0);
            // Removes as many characters before the cursor as the input buffer holds, so the text
            // typed for the search is replaced by the GIF. Composing text is finished first, as
            // deleteSurroundingText leaves a composing region alone.
            latinIme.getCurrentInputConnection().finishComposingText();
            latinIme.getCurrentInputConnection().deleteSurroundingText(alreadyInputtedCount, 0);
            // Removes the same count from the start of the buffer so it matches the editor; a
            // buffer holding "cat" loses all 3 characters.
            if (inputState.getInputBuffer().length() > 0) {
                inputState.getInputBuffer().delete(0, alreadyInputtedCount);
            }
            // Passes the typed text as the last argument, after two empty strings.
            GifUtils.shareGifFile(getContext(), url, "", "", searchKeyword);
            EventTracker.reportAction("gif", "" + (inputState != null && inputState.getCurrentLanguage() != null ? inputState.getCurrentLanguage().getLanguageType() : 111), ValueActionType.CLICK, ValueActionId.GIF_CLICK);
        }
        // Hides the view and notifies the listener whether or not any text was replaced, unlike
        // hide(), which acts only while visible.
        this.setVisibility(View.GONE);
        if (hideListener != null) {
            hideListener.onHidden(true);
        }
    }

    public void hide() {
        // The visibility check stops repeated calls from notifying the listener twice.
        if (getVisibility() == VISIBLE) {
            this.setVisibility(View.GONE);
            if (hideListener != null) {
                hideListener.onHidden(true);
            }
        }
    }

    public void setHideListener(HideListener hideListener) {
        this.hideListener = hideListener;
    }

    /**
     * 搜索
     */
    public void searchGifs(String keyword) {
        // A null keyword throws at trim(), and a blank one becomes the emoji string resource. In
        // both other cases " gif" is appended, so "cat" is sent as "cat gif".
        keyword = TextUtils.isEmpty(keyword.trim()) ? getContext().getResources().getString(R.string.emoji) : keyword;
        keyword = keyword + " gif";
        AppLog.logNotice(TAG, keyword);
        int indexId = inputState != null && inputState.getCurrentLanguage() != null ? inputState.getCurrentLanguage().getLanguageType() : 111;
        GifSearchService.getInstance().searchAnimatedImages(indexId, keyword, 20, 1, new GifSearchService.SearchCallback() {
            @Override
            public void onSuccess(List<SearchImageData.DataBean> dataBeanList) {
                // These callbacks change views, which Android allows only on the main thread.
                progressBar.setVisibility(GONE);
                recyclerView.setVisibility(VISIBLE);
                emptyView.setVisibility(GONE);
                // Replaces the previous results, and scrollToPosition(0) returns the row to its
                // first item.
                gifAdapter.setItems(dataBeanList);
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onError(int errorCode) {
                progressBar.setVisibility(GONE);
                recyclerView.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
                boolean dark = ThemeUtils.isDarkTheme(getContext());
                // Code 1001 picks the no-results text and empty icon, and it is the only code
                // reported to analytics. Any other code shows the no-connection text with a
                // theme-dependent error icon.
                messageText.setText(getContext().getResources().getString(errorCode == 1001 ? R.string.Noresultswerefound : R.string.nointernetconnection));
                messageText.setTextColor(getContext().getColor(dark ? R.color.color_E8EAED : R.color.color_202124));
                messageIcon.setImageDrawable(getContext().getDrawable(errorCode == 1001 ? R.drawable.ic_gif_empty : dark ? R.drawable.ic_gif_error : R.drawable.ic_emoji_error));
                if (errorCode == 1001) {
                    EventTracker.reportAction("gif", "" + (inputState != null && inputState.getCurrentLanguage() != null ? inputState.getCurrentLanguage().getLanguageType() : 111), ValueActionType.SHOW, ValueActionId.GIF_NO_RESULT_SHOW);
                }
            }
        });
    }

    /**
     * show() calls this on every opening, so a theme change made after construction is picked up.
     */
    public void applyTheme(Context context) {
        boolean theme = ThemeUtils.isDarkTheme(context);
        Drawable background = context.getDrawable(theme ? R.drawable.bg_gray_top : R.drawable.bg_white_top);
        if (rootView != null) {
            rootView.setBackground(background);
        }
        messageText.setTextColor(context.getColor(theme ? R.color.color_E8EAED : R.color.color_202124));
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(context.getColor(theme ? R.color.color_E8EAED : R.color.color_202124)));
    }

    public void setup(LatinIME latinIme, KeyboardInputController inputState) {
        this.inputState = inputState;
        this.latinIme = latinIme;
    }

    /**
     * keyword is the search query and inputContent is the text to replace later; the two can
     * differ.
     */
    public void show(String keyword, String inputContent) {
        this.searchKeyword = inputContent;
        applyTheme(getContext());
        AppLog.logNotice("showGifView", "showGifView---------------" + rootView.getVisibility());
        // The list stays hidden behind the spinner until the callback chooses between the list and
        // the empty view.
        recyclerView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        searchGifs(keyword);
        if (rootView != null) {
            rootView.setVisibility(VISIBLE);
        }
    }

    public interface HideListener {
        /**
         * Every caller in this class passes true.
         */
        void onHidden(boolean changeKeyboard);
    }
}
