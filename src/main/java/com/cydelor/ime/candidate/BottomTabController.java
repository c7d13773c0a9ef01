/*
 * Runs the emoji area shown in place of the keyboard: a TabHost with emoji, emoticon and symbol
 * tabs, where the symbol tab's content is handled by a GIF panel controller. The constructor binds
 * the views from the header root, sizes the TabHost to the keyboard height and adds the tabs,
 * leaving out the symbol tab when the current language type is not in the supported-emoji array.
 * Tab changes and showForLanguage both go through switchTab, which creates each panel controller
 * on its first use and passes it the stored language type. applyTheme restyles the bars, the
 * buttons and whichever panels already exist for day or night mode. hideWithKeyboard hides the
 * tabs and brings back the symbol or number keyboard if one was active.
 */
package com.cydelor.ime.candidate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.analytics.ValueActionId;
import com.cydelor.ime.analytics.ValueActionType;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.emoji.EmojiPanelView;
import com.cydelor.ime.emoji.EmoticonViewController;
import com.cydelor.ime.gif.GifViewController;
import com.cydelor.ime.share.util.GifUtils;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.LocaleNameProvider;
import com.cydelor.ime.util.ScreenUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Listens for its own TabHost's tab changes and maps the changed tab id back to a tab index.
 */
public class BottomTabController implements TabHost.OnTabChangeListener {
    private LatinIME ime;
    private KeyboardInputController keyboardHost;
    private ImageButton hideButton;
    private TabHost tabHost;
    private View emojiView;
    private View emoticonView;
    private View gifView;

    /**
     * Kept in step with tabContentIds: entry i is the title of the tab whose content is entry i
     * there. The title text also serves as the tab id that onTabChanged matches against.
     */
    private int[] tabTitleIds = {
            R.string.popt_header_view_emoji,
            R.string.popt_header_view_emoticon,
            R.string.popt_header_view_symbol
    };

    /**
     * The order is fixed because switchTab treats index 0 as emoji, 1 as emoticon and 2 as the
     * symbol panel.
     */
    private int[] tabContentIds = {
            R.id.emoji_main,
            R.id.emoticon_main,
            R.id.emoji_symbol
    };

    /**
     * Number of tabs actually added, either 3 or 2. onTabChanged scans only this many titles.
     */
    private int tabCount;
    /**
     * Set by showForLanguage and 0 until then. The emoticon and symbol panels use it for their
     * arrow rotation.
     */
    private int languageType;

    /**
     * Panel controllers stay null until their tab is first shown. The theme updates and
     * releasePanels skip any that are still null.
     */
    private EmojiPanelView emojiPanel;
    private EmoticonViewController emoticonPanel;
    private GifViewController gifPanel;

    private Resources resources;
    private Context context;

    /**
     * The IME serves as the context. headerRoot must contain the tab host, the hide button and the
     * GIF toggle, because bindViews uses them without null checks.
     */
    public BottomTabController(LatinIME ime, View headerRoot, KeyboardInputController controller) {
        this.ime = ime;
        this.context = ime;
        this.keyboardHost = controller;
        this.resources = ime.getResources();
        bindViews(headerRoot);
    }

    private void setupTabs() {

        // Worked example: with an unsupported language type this gives 3 - 1 = 2, so only the
        // emoji and emoticon tabs are added.
        tabCount = isLanguageSupported() ? tabTitleIds.length : tabTitleIds.length - 1;

        if (tabHost == null) return;

        for (int i = 0; i < tabCount; i++) {
            String title = context.getResources().getString(tabTitleIds[i]);
            // The title string is used as both the tab tag and the indicator text, which is how
            // onTabChanged finds the index again.
            TabHost.TabSpec spec = tabHost
                    .newTabSpec(title)
                    .setIndicator(createTabIndicator(title)) // 使用自定义布局
                    .setContent(tabContentIds[i]);
            tabHost.addTab(spec);
        }
    }

    /**
     * Builds a plain text indicator with a 24dp start margin. Its color state list is picked by
     * night mode, so the selected tab shows its own color; updateTabTextColor later reapplies the
     * same pair of lists.
     */
    private View createTabIndicator(String title ) {
        TextView tabText = new TextView(context);
        tabText.setText(title);
        boolean night = ThemeUtils.isNightMode(context);
        tabText.setTextColor(night ? context.getColorStateList(R.color.candidate_tabs_text_color) : context.getColorStateList(R.color.candidate_tabs_text_color_default));
        tabText.setGravity(Gravity.CENTER);
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.common_text_size_13));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(DisplayUtils.dpToPx(24.0F));
        tabText.setLayoutParams(params);
        return tabText;
    }
    /**
     * setup() has to run before addTab on a TabHost found by id. The listener is attached only
     * after the tabs exist, so the first tab that addTab selects never reaches switchTab; the
     * first panel is built later by showForLanguage.
     */
    private void initTabHost() {
        tabHost.setup();
        tabHost.getTabWidget().setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        setupTabs();
        tabHost.setOnTabChangedListener(this);
    }

    private void bindViews(View root) {
        // The tab host is looked up first because updateHeight and every later lookup of the
        // content views and hide button go through it.
        tabHost = root.findViewById(R.id.emoticon_tabhost);
        updateHeight();
        topBar = root.findViewById(R.id.bar_emoji_top);
        bottomBar = root.findViewById(R.id.emotion_tab_widget_bottom);
        divider = root.findViewById(R.id.bar_emotion_divider);
        toggleButton = root.findViewById(R.id.btn_header_open_gif);

        // These content containers are handed to the panel controllers when each panel is first
        // created.
        emojiView = tabHost.findViewById(R.id.emoji_main);
        emoticonView = tabHost.findViewById(R.id.emoticon_main);
        gifView = tabHost.findViewById(R.id.emoji_symbol);

        hideButton = tabHost.findViewById(R.id.emoticon_hide);
        hideButton.setOnClickListener(this::onHideClicked);

        toggleButton.setOnClickListener(this::onToggleClicked);

        // 设置tabHost高度
        ViewGroup.LayoutParams params = tabHost.getLayoutParams();
        params.height = BaseApplication.getInstance().getKeyboardHeight();
        tabHost.setLayoutParams(params);

        // 初始化tabHost
        initTabHost();
    }

    /**
     * Returns true when the decimal text of the stored language type equals an entry of the
     * support_emoji_languages string array. For example, type 5 matches only an entry written
     * exactly as "5".
     */
    private boolean isLanguageSupported() {
        int type = LanguageTypeManager.getLanguageTypeOrNone(context);
        List<String> languages = Arrays.asList(BaseApplication.getInstance().getResources()
                .getStringArray(R.array.support_emoji_languages));
        AppLog.logNotice("isSupportLanguage", "" + type);
        return languages.contains("" + type);
    }

    private void onHideClicked(View v) {
        hideWithKeyboard();
    }

    /**
     * Leaves the emoji tabs in favor of the header: it clears both input buffers and forces the
     * keyboard state before asking the host to show the header in full and hide these tabs.
     */
    private void onToggleClicked(View v) {
        keyboardHost.clearSecondaryBuffer();
        keyboardHost.clearInputBuffer();
        KeyboardStateManager.getInstance().setForced(true);
        keyboardHost.showHeaderFully();
        keyboardHost.hideBottomTabs();
    }

    /**
     * Index values follow the tabContentIds order, and an index outside 0..2 does nothing. The
     * language type is turned into a locale name only for the analytics report, and the symbol tab
     * sends no event.
     */
    private void switchTab(int index, int languageType) {
        switch (index) {
            case 0:
                showEmojiPanel(languageType);
                EventTracker.reportAction("keyboard_emoji", "" + LocaleNameProvider.getInstance().getNameByIndex(languageType), ValueActionType.SHOW, ValueActionId.EMOJI_SHOW);
                break;
            case 1:
                showEmoticonPanel();
                EventTracker.reportAction("keyboard_emoticon", "" + LocaleNameProvider.getInstance().getNameByIndex(languageType), ValueActionType.SHOW, ValueActionId.EMOTICON_SHOW);
                break;
            case 2:
                showSymbolPanel();
                break;
        }
    }

    private void showEmojiPanel(int languageType) {
        // Created only once and reused. The direction is applied after show() each time the tab is
        // selected.
        if (emojiPanel == null) emojiPanel = new EmojiPanelView(emojiView, this);
        emojiPanel.show();
        emojiPanel.setDirection(languageType);
    }

    private void showEmoticonPanel() {
        if (emoticonPanel == null) emoticonPanel = new EmoticonViewController(emoticonView, this);
        // Pages are loaded again on every selection, not only when the controller is first
        // created.
        emoticonPanel.loadPages();
        emoticonPanel.rotateArrow(languageType);
    }

    private void showSymbolPanel() {
        if (gifPanel == null) gifPanel = new GifViewController(gifView, this);

        // The page is chosen from the host's current language, while the arrow rotation uses the
        // stored languageType.
        gifPanel.setPage(keyboardHost.getCurrentLanguage());
        gifPanel.setArrowRotation(languageType);
    }

    // ========== 样式刷新 ==================

    private void updateEmojiTheme(boolean night) {
        // Does nothing until the emoji panel and its tab layout exist. Otherwise it gives every
        // image tab the layout background and tint, then applies the same background and the day
        // or night delete icon to the icon view.
        if (emojiPanel == null || emojiPanel.getTabLayout() == null) return;

        int layoutColor = context.getColor(night ? R.color.emoji_tab_layout_bg_night : R.color.emoji_tab_layout_bg_day);
        int tintColor = night ? R.color.image_tint_night : R.color.image_tint_day;
        int tabCount = emojiPanel.getTabLayout().getChildCount();

        for (int i = 0; i < tabCount; i++) {
            View tab = emojiPanel.getTabLayout().getChildAt(i);
            if (tab instanceof ImageView) {
                ImageView iv = (ImageView) tab;
                iv.setBackgroundColor(layoutColor);
                iv.setImageTintList(ScreenUtils.getThemeContext().getColorStateList(tintColor));
            }
        }


        int deleteBgColor = layoutColor;
        int deleteIconRes = night ? R.drawable.input_function_delete_night_selector_shape : R.drawable.input_function_delete_selector_shape;

        if (emojiPanel.getIconView() != null) {
            emojiPanel.getIconView().setBackgroundColor(deleteBgColor);
            emojiPanel.getIconView().setImageResource(deleteIconRes);
        }

    }

    private void updateEmoticonTheme(boolean night) {
        if (emoticonPanel == null || emoticonPanel.getTabLayout() == null) return;

        // The emoticon pages are destroyed and loaded again before recoloring, so the loop below
        // styles the freshly built tab children.
        emoticonPanel.destroy();
        emoticonPanel.loadPages();

        int tabCount = emoticonPanel.getTabLayout().getChildCount();
        int layoutColor = context.getColor(night ? R.color.emoji_tab_layout_bg_night : R.color.emoji_tab_layout_bg_day);
        int tintColor = night ? R.color.image_tint_night : R.color.image_tint_day;
        int textColor = night ? R.color.emoji_tabs_tv_day : R.color.candidate_tabs_text_color_default;

        for (int i = 0; i < tabCount; i++) {
            View child = emoticonPanel.getTabLayout().getChildAt(i);
            if (child instanceof ImageView) {
                ImageView iv = (ImageView) child;
                iv.setBackgroundColor(layoutColor);
                iv.setImageTintList(ScreenUtils.getThemeContext().getColorStateList(tintColor));
            }
            // A child is tested for both types independently, and children that are neither keep
            // their look.
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                tv.setBackgroundColor(layoutColor);
                tv.setTextColor(context.getColorStateList(textColor));
            }
        }
    }

    /**
     * Same pattern as the emoticon pass but without reloading: image tabs get background and tint,
     * text tabs get background and text color.
     */
    private void updateSymbolTheme(boolean night) {
        if (gifPanel == null || gifPanel.getTabLayout() == null) return;

        int layoutColor = context.getColor(night ? R.color.emoji_tab_layout_bg_night : R.color.emoji_tab_layout_bg_day);
        int tintColor = night ? R.color.image_tint_night : R.color.image_tint_day;
        int textColor = night ? R.color.emoji_tabs_tv_day : R.color.candidate_tabs_text_color_default;

        int tabCount = gifPanel.getTabLayout().getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View tab = gifPanel.getTabLayout().getChildAt(i);
            if (tab instanceof ImageView) {
                ImageView iv = (ImageView) tab;
                iv.setBackgroundColor(layoutColor);
                iv.setImageTintList(ScreenUtils.getThemeContext().getColorStateList(tintColor));
            }
            if (tab instanceof TextView) {
                TextView tv = (TextView) tab;
                tv.setBackgroundColor(layoutColor);
                tv.setTextColor(context.getColorStateList(textColor));
            }
        }

    }


    /**
     * Recolors the indicators made by createTabIndicator. Only indicators that are TextViews are
     * changed.
     */
    private void updateTabTextColor(boolean night) {

        if (tabHost == null) {
            return;
        }

        final int tabCount = tabHost.getTabWidget().getChildCount();
        int color = night ? R.color.candidate_tabs_text_color : R.color.candidate_tabs_text_color_default;

        for (int i = 0; i < tabCount; i++) {
            if (tabHost.getTabWidget() != null) {
                View tabView = tabHost.getTabWidget().getChildTabViewAt(i);
                if (tabView instanceof TextView) {
                    TextView tabText = (TextView) tabView;
                    tabText.setTextColor(context.getColorStateList(color));
                }
            }
        }
    }


    // ======== 外部接口 ==========

    public int getTabHeight() {
        // Reads the measured height, so it is 0 before the first layout pass as well as when there
        // is no tab host.
        return tabHost != null ? tabHost.getMeasuredHeight() : 0;
    }

    /**
     * Does nothing when the tabs are not visible. The keyboard type is read before
     * resetToLetterKeyboard so that type 3 can be restored as the symbol keyboard and type 2 as
     * the number keyboard; any other type stays on the letter keyboard.
     */
    public void hideWithKeyboard() {

        if (!isTabsVisible()) {
            return;
        }

        if (tabHost != null) {
            tabHost.setVisibility(View.GONE);
        }

        int keyboardType = keyboardHost.getCurrentKeyboardType();
        KeyboardInputController inputController = keyboardHost;

        keyboardHost.resetToLetterKeyboard();
        if (keyboardType == 3) {
            inputController.setKeyboardType(3);
            inputController.switchToSymbolKeyboard();
        } else if (keyboardType == 2) {
            inputController.setKeyboardType(2);
            inputController.switchToNumKeyboard();
        }

    }
    /**
     * Hides the tabs only, leaving the keyboard as it is.
     */
    public void hideTabs() {
        if (!isTabsVisible()) {
            return;
        }
        if (tabHost != null) {
            tabHost.setVisibility(View.GONE);
        }
    }

    public boolean isTabsVisible() {
        return tabHost != null && tabHost.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onTabChanged(String tabId) {
        for (int i = 0; i < tabCount; i++) {
            // Titles are compared case-insensitively with the tab id. On a match the panel for
            // that index is shown and the same tab is selected again.
            if (context.getString(tabTitleIds[i]).equalsIgnoreCase(tabId)) {
                switchTab(i, languageType);
                if (tabHost != null) {
                    tabHost.setCurrentTab(i);
                }
            }
        }
    }

    /**
     * Releases only the panels that were created. The fields keep their references afterwards.
     */
    public void releasePanels() {
        if (emojiPanel != null) emojiPanel.release();
        if (emoticonPanel != null) emoticonPanel.destroy();
        if (gifPanel != null) gifPanel.release();
    }

    /**
     * Night mode is read from the context passed in, not the stored one. The GIF toggle is shown
     * only when the editor's package and the region are both supported.
     */
    public void applyTheme(Context context) {

        boolean night = ThemeUtils.isNightMode(context);
        if (hideButton != null) {
            hideButton.setImageResource(night ? R.drawable.toolbar_emoji_keyboard_night_selector : R.drawable.toolbar_emoji_keyboard_day_selector);
        }

        int layoutColor = night ? R.color.emoji_tab_layout_bg_night : R.color.emoji_tab_layout_bg_day;
        if (bottomBar != null) {
            bottomBar.setBackgroundColor(context.getColor(layoutColor));
            divider.setBackgroundColor(context.getColor(night ? R.color.emoji_tab_divider_night : R.color.emoji_tab_divider));
        }

        if (toggleButton != null) {
            toggleButton.setImageTintList(ColorStateList.valueOf(context.getColor(night ? R.color.gif_open_btn_bg_night : R.color.pin_keyboard_normal)));
            boolean supported = ime != null && GifUtils.isSupportedPackage(ime.getEditorPackageName()) && GifUtils.isSupportedRegion();
            toggleButton.setVisibility(supported ? View.VISIBLE : View.GONE);
        }

        // The tab labels are recolored first, then each panel; the emoticon panel is reloaded as
        // part of its pass.
        updateTabTextColor(night);
        updateEmoticonTheme(night);
        updateEmojiTheme(night);
        updateSymbolTheme(night);
    }


    /**
     * Sets the tab host to the application's current keyboard height. tabHost must already be
     * bound.
     */
    public void updateHeight() {
        ViewGroup.LayoutParams params = tabHost.getLayoutParams();
        params.height = BaseApplication.getInstance().getKeyboardHeight();
        tabHost.setLayoutParams(params);
    }

    /**
     * A null item falls back to type 111, and type 123 selects right-to-left layout, turns the GIF
     * toggle by 90 degrees and the hide button by 180. The current tab's panel is refreshed with
     * the new type before the host is laid out and made visible, and the theme is applied last.
     */
    public void showForLanguage( LanguageTypeItem languageTypeItem) {

        if(null!= languageTypeItem){
            languageType = languageTypeItem.getLanguageType();
        } else {
            languageType = 111;
        }

        boolean rtl = languageType == 123;
        int direction = rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;

        if (tabHost != null) {
           // Refreshes the panel of the tab already selected, since onTabChanged fires only when
           // the tab changes.
           switchTab(tabHost.getCurrentTab(), languageType);
            tabHost.setLayoutDirection(direction);
            tabHost.setVisibility(View.VISIBLE);
        }

        if (toggleButton != null) {
            toggleButton.setRotation(rtl ? 90f : 0f);
            hideButton.setRotation(rtl ? 180f : 0f);
        }

        applyTheme(context);
    }

    private View topBar;
    private View bottomBar;
    private View divider;
    private ImageView toggleButton;
}
