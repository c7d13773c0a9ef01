/*
 * Runs the strip above the keyboard: a header bar of buttons, a secondary bar, a horizontal word
 * list, and a panel that shows the latest clipboard text. initView inflates the layout, sizes the
 * word list from the keyboard height, themes the buttons and binds click handlers. setup must then
 * supply the LatinIME and controller; handlers that need the controller do nothing until it is
 * set. Visibility turns on the panel: while it is visible, showHeaderBar, showSecondaryBar and
 * showKeyboardButton do nothing, and refreshClipboard opens or closes it from
 * needShowClipboardText and the clipboard content.
 */
package com.cydelor.ime.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.adapter.HeadHorizontalWordsAdapter;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.analytics.ValueActionId;
import com.cydelor.ime.analytics.ValueActionType;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.candidate.KeyboardInputController;
import com.cydelor.ime.candidate.KeyboardStateManager;
import com.cydelor.ime.share.util.GifUtils;
import com.cydelor.ime.share.view.GifContainerView;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.KeyboardHeightUtil;
import com.cydelor.ime.util.LocaleNameProvider;
import com.cydelor.ime.util.NetworkUtils;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.TextInputHelper;
import com.cydelor.ime.util.TipUtil;

import java.util.ArrayList;
import java.util.List;

public class HeaderFunctionContainerView extends LinearLayout {
    private LinearLayout headerBar;
    private LinearLayout secondaryBar;
    /**
     * Panel that refreshClipboard opens when clipboard text is to be shown; while it is visible,
     * the header bar, secondary bar and keyboard button stay hidden.
     */
    private LinearLayout gifPanel;
    private ImageView keyboardHideButton;
    private ImageView toggleButton;
    private View rootView;
    private View otherCandidateViews;
    private View divider;
    private LatinIME latinIme;

    /**
     * Filled from the layout and given a new layout manager and adapter by enableSuggestionLayout
     * or enableWordsLayout.
     */
    protected HeadHorizontalRecyclerView wordsRecyclerView;
    protected HeadHorizontalWordsAdapter wordsAdapter;
    private KeyboardInputController controller;
    private View candidateBar;
    private ImageView expandButton;
    private ImageView menuButton;
    private ImageView moreButton;
    private ImageView settingsButton;
    private View spacerView;
    private TextView clipboardText;
    /**
     * Request flag for the clipboard panel; the panel opens only when the clipboard also holds
     * text.
     */
    private boolean needShowClipboardText;
    /**
     * Last value passed to updateForGifMode; onToggleClick hands it to the controller.
     */
    public boolean isGifMode = false;
    private ImageView gifButton;

    public HeaderFunctionContainerView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Delegates to showGifPanel, which does nothing beyond a toast when offline.
     */
    private void onGifClick(Context context, View view) {
        showGifPanel(context);
    }

    /**
     * Commits the first clip item through the controller, then clears the request flag, which
     * makes refreshClipboard close the panel.
     */
    private void onClipboardClick(View view) {
        String content = getClipboardlastText();
        if (controller != null && !TextUtils.isEmpty(content)) {
            controller.commitText2(content);
        }
        setNeedShowClipboardText(false);
    }

    private void scrollWordsTo(int index) {
        if (wordsRecyclerView != null) {
            wordsRecyclerView.scrollToPosition(index);
        }
    }

    /**
     * The keyboard-toggle icon is used only for a CJK language while the panel is hidden,
     * otherwise the GIF-mode icon; the theme picks the dark or light variant.
     */
    private void updateToggleIcon(Context context, boolean isDarkTheme) {
        if (toggleButton != null && controller != null) {
            toggleButton.setImageDrawable(isDarkTheme
                            ? context.getDrawable(
                            controller.isCurrentLanguageCjk() && !isGifPanelVisible()
                                    ? R.drawable.ic_keyboard_toggle_dark
                                    : R.drawable.ic_gif_mode_dark)
                            : context.getDrawable(
                                    controller.isCurrentLanguageCjk() && !isGifPanelVisible()
                                            ? R.drawable.ic_keyboard_toggle
                                            : R.drawable.ic_gif_mode));
        }
    }

    /**
     * Shows a toast and returns when offline. Otherwise it installs a hide listener on the
     * controller: on hidden it restores the themed emoji icon and hides the header view; on shown
     * it sets the dark GIF icon and reports a show event tagged with the language name.
     */
    private void showGifPanel(Context context) {
        if (!NetworkUtils.isNetworkAvailable()) {
            TipUtil.showToast(context, context.getString(com.cydelor.ime.R.string.network_unavailable));
            return;
        }
        if (controller != null) {
            controller.setGifListener(
                    new GifContainerView.HideListener() {
                        @Override
                        public void onHidden(boolean hidden) {
                            if (hidden) {
                                boolean isDarkTheme = ThemeUtils.isDarkTheme(context);
                                gifButton.setImageResource(isDarkTheme
                                        ? R.drawable.ic_keyboard_emoji_dark : R.drawable.ic_keyboard_emoji);
                                controller.hideHeaderView();
                            } else {
                                gifButton.setImageResource(R.drawable.ic_gif_dark);
                                // 111 is the fallback language type used when no controller or
                                // language is set.
                                int currentLanguageType = controller != null
                                        && controller.getCurrentLanguage() != null
                                        ? controller.getCurrentLanguage().getLanguageType()
                                        : 111;
                                EventTracker.reportAction(
                                        "gif",
                                        "" + LocaleNameProvider.getInstance().getNameByIndex(currentLanguageType),
                                        ValueActionType.SHOW,
                                        ValueActionId.GIF_SHOW
                                );
                            }
                        }
                    });
        }
    }

    /**
     * Does nothing unless the panel is visible. setNeedShowClipboardText(false) runs
     * refreshClipboard, which already hides a visible panel and shows the bars, so the two lines
     * after it find the panel hidden.
     */
    private void hideGifPanel() {
        if (gifPanel != null && isGifPanelVisible()) {
            setNeedShowClipboardText(false);
            gifPanel.setVisibility(GONE);
            showKeyboardButton();
        }
    }

    /**
     * Reads the text of the primary clip's first item. It returns "" when there is no clipboard
     * service, no clip, no items or no text, or when the read throws, so callers only need an
     * emptiness check.
     */
    private String getClipboardlastText() {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence clipboardText = null;
        if (clipboardManager != null) {
            try {
                if (clipboardManager.hasPrimaryClip()
                        && clipboardManager.getPrimaryClip() != null
                        && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                    clipboardText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return clipboardText == null ? "" : clipboardText.toString();
    }

    /**
     * Builds a fresh adapter on every call, so any words already shown are dropped; a tap commits
     * the word and its position through the controller.
     */
    private void setupWordsAdapter(Context context, boolean hasSuggestion) {
        wordsAdapter = new HeadHorizontalWordsAdapter(context, hasSuggestion);
        wordsRecyclerView.setAdapter(wordsAdapter);
        wordsAdapter.setOnWordClickListener(
                (position, word) -> {
                    if (controller != null) controller.commitCandidate(position, word);
                });
    }

    /**
     * The more, spacer and menu views get empty handlers, which makes them clickable but does
     * nothing on a tap.
     */
    private void bindClickListeners(Context context) {
        keyboardHideButton.setOnClickListener(this::onKeyboardHideClick);
        settingsButton.setOnClickListener(this::onSettingsClick);
        toggleButton.setOnClickListener(this::onToggleClick);
        moreButton.setOnClickListener(view -> {});
        spacerView.setOnClickListener(view -> {});
        expandButton.setOnClickListener(this::onExpandClick);
        menuButton.setOnClickListener(view -> {});
        gifButton.setOnClickListener(view -> onGifClick(context, view));
        clipboardText.setOnClickListener(this::onClipboardClick);
    }

    private boolean isGifPanelVisible() {
        return gifPanel != null && gifPanel.getVisibility() == VISIBLE;
    }

    /**
     * Temporary input data is cleared before the header words are cleared and the keyboard is
     * hidden.
     */
    private void onKeyboardHideClick(View view) {
        if (controller != null) {
            TextInputHelper.clearTempData(latinIme, controller);
            controller.clearHeaderWords();
            controller.hideKeyboard();
        }
    }

    /**
     * The settings event is reported even when no controller is set, using fallback type 111.
     */
    private void onSettingsClick(View view) {
        if (controller != null) {
            controller.showSettingsPanel();
        }
        int currentLanguageType = controller != null && controller.getCurrentLanguage() != null
                ? controller.getCurrentLanguage().getLanguageType()
                : 111;
        EventTracker.reportAction(
                "setting_entrance",
                "" + LocaleNameProvider.getInstance().getNameByIndex(currentLanguageType),
                ValueActionType.CLICK,
                ValueActionId.SETTING_ENTRANCE_CLICK
        );
    }

    /**
     * Closes the panel if it is open; otherwise asks the controller to finish the input page,
     * passing the last GIF-mode flag.
     */
    private void onToggleClick(View view) {
        if (controller != null) {
            if (isGifPanelVisible()) {
                hideGifPanel();
            } else {
                controller.onFinishInputPage(isGifMode);
            }
        }
    }

    private void onExpandClick(View view) {
        if (controller != null) {
            controller.resetPanels();
        }
    }

    /**
     * Scrolls back to the first word so a new list starts at its beginning; ignored until
     * enableSuggestionLayout or enableWordsLayout has created the adapter.
     */
    public void setWords(List<String> words) {
        if (wordsAdapter != null) {
            wordsAdapter.setWords(words);
            scrollWordsTo(0);
        }
    }

    /**
     * Besides backgrounds and icons, this decides whether the emoji button shows: LatinIME must be
     * set, the editor package and the region must be supported, and the input must not be a number
     * input. When called from initView, latinIme is still null, so the button starts hidden until
     * applyTheme runs again after setup. It ends with refreshClipboard, so the panel state is
     * rechecked.
     */
    public void applyTheme(Context context) {
        boolean isDarkTheme = ThemeUtils.isDarkTheme(context);
        Drawable bgDrawable = context.getDrawable(isDarkTheme ? R.drawable.bg_word_panel_dark : R.drawable.bg_word_panel);
        if (rootView != null) {
            rootView.setBackground(bgDrawable);
            // divider is changed only together with rootView; initView finds both before its first
            // call here.
            divider.setBackgroundColor(context.getColor(isDarkTheme ? R.color.white_transparent_300 : R.color.black_transparent_100));
        }
        if (keyboardHideButton != null) {
            keyboardHideButton.setImageResource(isDarkTheme ? R.drawable.ic_keyboard_hide_dark : R.drawable.ic_keyboard_hide);
        }
        if (settingsButton != null) {
            settingsButton.setImageResource(isDarkTheme ? R.drawable.ic_settings_dark : R.drawable.ic_settings);
        }
        if (expandButton != null) {
            expandButton.setImageResource(isDarkTheme ? R.drawable.ic_expand_dark : R.drawable.ic_expand);
        }
        updateToggleIcon(context, isDarkTheme);
        if (gifButton != null) {
            Drawable gifDrawable = context.getDrawable(isDarkTheme ? R.drawable.ic_keyboard_emoji_dark : R.drawable.ic_keyboard_emoji);
            gifButton.setImageDrawable(gifDrawable);
            gifButton.setVisibility(latinIme != null
                    && GifUtils.isSupportedPackage(latinIme.getEditorPackageName())
                    && !TextInputHelper.isNumberInput()
                    && GifUtils.isSupportedRegion() ? VISIBLE : GONE);
        }
        refreshClipboard();
    }

    /**
     * Starts from a resource fraction of the keyboard height. The Thai fraction is used in normal
     * mode, otherwise the number-key fraction if number keys are in use, otherwise the default. In
     * portrait the result is replaced by dp_48 scaled by keyboard height over getHeightDimen(0),
     * which must be non-zero: with 144, 900 and 600 this gives 144*900/600 = 216, and 218 after
     * the extra 2. Multiplying before dividing keeps the integer result from losing precision.
     */
    public void adjustHeaderHeight(Context context) {
        if (rootView == null) {
            return;
        }
        int accHeight = BaseApplication.getInstance().getKeyboardHeight();
        View candidateRecycle = rootView.findViewById(R.id.candidateRecycle);
        ViewGroup.LayoutParams layoutParams = candidateRecycle.getLayoutParams();
        int fractionResId = R.fraction.base_little_top_expand;
        if (KeyboardHeightUtil.isThaiLanguage() && KeyboardStateManager.getInstance().isNormalMode()) {
            fractionResId = R.fraction.base_keyboard_thai_top_extc;
        } else {
            if (KeyboardStateManager.getInstance().shouldUseNumberKey()) {
                fractionResId = R.fraction.base_keyboard_top_expand_num;
            }
        }
        // Base and parent base are both accHeight, so either a plain or a parent-relative fraction
        // scales the keyboard height.
        float fraction = context.getResources().getFraction(fractionResId, accHeight, accHeight);
        int headerHeight = Math.round(fraction);
        if (ScreenUtils.isPortrait()) {
            int baseHeight = BaseApplication.getInstance().getKeyboardHeight();
            int heightPixels = KeyboardHeightUtil.getHeightDimen(0);
            headerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_48) * baseHeight / heightPixels;
        }
        AppLog.logNotice("TAG", accHeight + ":" + headerHeight + ":");
        // The extra 2 px is added in both orientations.
        layoutParams.height = headerHeight + 2;
        candidateRecycle.setLayoutParams(layoutParams);
    }

    /**
     * Until this runs, controller-dependent handlers do nothing and applyTheme keeps the emoji
     * button hidden.
     */
    public void setup(LatinIME latinIme, KeyboardInputController controller) {
        this.controller = controller;
        this.latinIme = latinIme;
    }

    /**
     * 进入或退出 GIF 模式时，根据输入法语言切换键盘/GIF 按钮图标，并隐藏候选栏。
     */
    public void updateForGifMode(boolean isGifMode) {
        // Swaps the hide button for the toggle button, updates the toggle icon only for CJK
        // languages, and hides the candidate and header bars; controller must already be set.
        if (keyboardHideButton.getVisibility() == VISIBLE) {
            keyboardHideButton.setVisibility(GONE);
        }
        if (toggleButton.getVisibility() == GONE) {
            toggleButton.setVisibility(VISIBLE);
        }
        this.isGifMode = isGifMode;
        // For a CJK language the toggle shows the keyboard icon only when neither GIF mode nor the
        // panel is on.
        if (controller.isCurrentLanguageCjk()) {
            Context context = toggleButton.getContext();
            boolean isDarkTheme = ThemeUtils.isDarkTheme(context);
            toggleButton.setImageDrawable(isDarkTheme
                            ? context.getDrawable(
                            !isGifMode && !isGifPanelVisible()
                                    ? R.drawable.ic_keyboard_toggle_dark
                                    : R.drawable.ic_gif_mode_dark)
                            : context.getDrawable(
                                    !isGifMode && !isGifPanelVisible()
                                            ? R.drawable.ic_keyboard_toggle
                                            : R.drawable.ic_gif_mode));
        }
        if (candidateBar.getVisibility() == VISIBLE) {
            candidateBar.setVisibility(GONE);
        }
        hideHeaderBar();
    }

    /**
     * Returns at once while the panel is visible. Otherwise it hides the toggle, shows the hide
     * button, resets the word list, shows both bars and hides the other candidates; wordsAdapter
     * must exist by this point.
     */
    public void showKeyboardButton() {
        AppLog.logNotice("----", "----showHideKeyboardBtn---");
        if (isGifPanelVisible()) {
            return;
        }
        if (toggleButton.getVisibility() == VISIBLE) {
            toggleButton.setVisibility(GONE);
        }
        if (keyboardHideButton.getVisibility() == GONE) {
            keyboardHideButton.setVisibility(VISIBLE);
        }
        if (candidateBar.getVisibility() == GONE) {
            candidateBar.setVisibility(GONE);
        }
        wordsAdapter.setWords(null);
        showHeaderBar();
        showSecondaryBar();
        hideOtherCandidates();
    }

    /**
     * Like showHeaderBar, this acts only on a GONE view while the panel is hidden, so repeated
     * calls change nothing.
     */
    public void showSecondaryBar() {
        if (secondaryBar != null && secondaryBar.getVisibility() == GONE && !isGifPanelVisible()) {
            secondaryBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示 headerBar
     */
    public void showHeaderBar() {
        if (headerBar != null && headerBar.getVisibility() == GONE && !isGifPanelVisible()) {
            headerBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike the bar methods, this does not check the panel.
     */
    public void showOtherCandidates() {
        if (otherCandidateViews != null && otherCandidateViews.getVisibility() == GONE) {
            otherCandidateViews.setVisibility(VISIBLE);
        }
    }

    /**
     * Recolours the text and copies in the latest clip when it is non-empty; an empty clip keeps
     * the old text. It then reconciles the panel. When a request is set and text exists, it opens
     * the panel, hides both bars, enters non-GIF mode and clears input state. Otherwise a visible
     * panel is closed and the bars and keyboard button come back.
     */
    public void refreshClipboard() {
        if (clipboardText == null) return;
        boolean isDark = ThemeUtils.isDarkTheme(getContext());
        clipboardText.setTextColor(getContext().getColor(isDark ? R.color.white_transparent_800 : R.color.black_transparent_700));
        String lastText = getClipboardlastText();
        if (!TextUtils.isEmpty(lastText)) {
            clipboardText.setText(lastText);
        }
        // Example: the flag is true but the clipboard is empty, so this is false and an open panel
        // is closed.
        boolean isNeedShow = needShowClipboardText && !TextUtils.isEmpty(lastText);
        if (isNeedShow && !isGifPanelVisible()) {
            gifPanel.setVisibility(VISIBLE);
            hideHeaderBar();
            hideSecondaryBar();
            updateForGifMode(false);
            // updateForGifMode and clearInputState both need the controller to be set.
            controller.clearInputState();
        } else if (!isNeedShow && isGifPanelVisible()) {
            gifPanel.setVisibility(GONE);
            showHeaderBar();
            showSecondaryBar();
            // The panel is set to GONE first because showKeyboardButton returns early while it is
            // visible.
            showKeyboardButton();
        }
    }

    /**
     * Uses performClick, so onExpandClick runs as it would for a real tap.
     */
    public void triggerExpandClick() {
        if (expandButton != null) {
            expandButton.performClick();
        }
    }

    public void hideToggleButton() {
        if (toggleButton.getVisibility() == VISIBLE) {
            toggleButton.setVisibility(GONE);
        }
    }

    public void hideSecondaryBar() {
        if (secondaryBar != null && secondaryBar.getVisibility() == VISIBLE) {
            secondaryBar.setVisibility(GONE);
        }
    }

    /**
     * 隐藏 headerBar
     */
    public void hideHeaderBar() {
        if (isHeaderBarVisible()) {
            headerBar.setVisibility(GONE);
        }
    }

    /**
     * Gives a new empty list before an adapter exists, rather than null.
     */
    public List<String> getHeaderWords() {
        return wordsAdapter != null ? wordsAdapter.getWords() : new ArrayList<>();
    }

    public int getItemCount() {
        return wordsAdapter != null ? wordsAdapter.getItemCount() : 0;
    }

    public View getOtherCandidateViews() {
        return otherCandidateViews;
    }

    public void hideOtherCandidates() {
        if (otherCandidateViews != null && otherCandidateViews.getVisibility() == VISIBLE) {
            otherCandidateViews.setVisibility(GONE);
        }
    }

    /**
     * 启用建议栏的水平布局和适配器
     */
    public void enableSuggestionLayout(Context context) {
        // Rebuilds only when no manager is set or a grid is in use, so repeated calls keep the
        // current adapter and words.
        if (wordsRecyclerView.getLayoutManager() == null
                || wordsRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            LinearLayoutManager horizontalLayoutManager =
                    new LinearLayoutManager(context, HORIZONTAL, false);
            wordsRecyclerView.setLayoutManager(horizontalLayoutManager);
            setupWordsAdapter(context, true);
        }
    }

    /**
     * 启用候选词栏的水平布局和适配器，并隐藏 headerBar
     */
    public void enableWordsLayout(Context context) {
        hideHeaderBar();
        // GridLayoutManager extends LinearLayoutManager, so this matches either kind, and each
        // call replaces the adapter with hasSuggestion false. Afterwards enableSuggestionLayout
        // finds a plain linear manager and leaves it as it is.
        if (wordsRecyclerView.getLayoutManager() == null
                || wordsRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager horizontalLayoutManager =
                    new LinearLayoutManager(context, HORIZONTAL, false);
            wordsRecyclerView.setLayoutManager(horizontalLayoutManager);
            setupWordsAdapter(context, false);
        }
    }

    /**
     * rootView is set before adjustHeaderHeight, which looks up a child from it. applyTheme and
     * bindClickListeners come after every lookup because they use those fields.
     */
    public void initView(Context context) {
        // 加载自定义布局
        rootView = LayoutInflater.from(context).inflate(R.layout.header_function_container_view, this);
        // 初始化 UI 组件
        headerBar = rootView.findViewById(R.id.headerBar);
        divider = rootView.findViewById(R.id.divider);
        adjustHeaderHeight(context);
        secondaryBar = rootView.findViewById(R.id.secondaryBar);
        gifPanel = rootView.findViewById(R.id.gifPanel);
        keyboardHideButton = rootView.findViewById(R.id.keyboardHideButton);
        toggleButton = rootView.findViewById(R.id.keyboardToggleButton);
        wordsRecyclerView = rootView.findViewById(R.id.wordsViewRecyclerView);
        gifButton = rootView.findViewById(R.id.emojiButton);
        clipboardText = rootView.findViewById(R.id.clipboardText);
        moreButton = rootView.findViewById(R.id.gripDotsButton);
        settingsButton = rootView.findViewById(R.id.settingsButton);
        candidateBar = rootView.findViewById(R.id.candidate_view);
        spacerView = rootView.findViewById(R.id.spacerView);
        // The moreButton id is held in expandButton and the expandButton id in menuButton; the
        // fields, not the ids, decide which handler each view gets.
        expandButton = rootView.findViewById(R.id.moreButton);
        menuButton = rootView.findViewById(R.id.expandButton);
        otherCandidateViews = rootView.findViewById(R.id.otherCandidateViews);
        applyTheme(context);
        bindClickListeners(context);
    }

    public boolean isHeaderBarVisible() {
        return headerBar != null && headerBar.getVisibility() == VISIBLE;
    }

    /**
     * Setting the flag always runs refreshClipboard, so the panel opens or closes at once.
     */
    public void setNeedShowClipboardText(boolean needShowClipboardText) {
        this.needShowClipboardText = needShowClipboardText;
        refreshClipboard();
    }

    public HeaderFunctionContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderFunctionContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
