/*
 * Drives the emoji panel: a pager of emoji pages, a row of nine category tabs, a back button and a
 * delete key. show builds every page view once from EmojiPageManager, wraps them in a
 * ViewPagerAdapter, and restores the last page and tab. Page changes select the matching tab and
 * tab taps jump to the category's first page, both through the manager's page counts. The recent
 * first page is rebuilt when the "update_recent_emoji" flag set by EmojiViewFactory's click
 * handler is true, and holding delete repeats backspace every 50 ms.
 */
package com.cydelor.ime.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.adapter.ViewPagerAdapter;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.candidate.BottomTabController;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.ListUtils;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.widget.TabHorizontalScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class EmojiPanelView {

    private Context context;
    private BottomTabController listener;
    private LatinIME ime;

    private TextView titleView;
    private ImageView iconView;
    private View dividerView;
    private TabHorizontalScrollLayout tabLayout;
    private PagerController pageIndicator;
    /**
     * Category tab restored by show, kept in step with lastSelectedPage by onIndicatorSelected.
     */
    private int currentTabIndex = 1;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Views keyed by global page index; null before the first show and after release, which tells
     * show to rebuild.
     */
    private SparseArray<View> pageViews;
    private List<EmoticonPage> pageItems;
    /**
     * Global page index across all categories, unlike the per-category index the indicator shows.
     */
    private int lastSelectedPage = 1;


    /**
     * Order must match EmojiPageManager's categories 0 to 8, since a tab position is used directly
     * as a category index.
     */
    private int[] tabIconIds = new int[]{
            R.drawable.ic_input_expression_used_nr,
            R.drawable.ic_input_expression_human_nr,
            R.drawable.ic_input_expression_plant_nr,
            R.drawable.ic_input_expression_food_nr,
            R.drawable.ic_input_expression_goods_nr,
            R.drawable.ic_input_expression_exercise_nr,
            R.drawable.ic_input_expression_traffic_nr,
            R.drawable.ic_input_expression_flag_nr,
            R.drawable.ic_input_expression_symbol_nr
    };

    //longTouch
    private boolean longPressing;
    /**
     * Message 1 deletes one character and reposts itself after 50 ms, so a held delete key repeats
     * until onIconTouch removes the pending messages.
     */
    private Handler longPressHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                if (EmojiPanelView.this.ime.getKeyboardController() != null) {
                    EmojiPanelView.this.ime.getKeyboardController().handleBackspace();
                }
                sendMessageDelayed(obtainMessage(1), 50L);
            }
        }
    };

    /**
     * Views are bound before listeners because bindListeners uses titleView, iconView and
     * tabLayout.
     */
    public EmojiPanelView(View view, BottomTabController tabController) {
        this.listener = tabController;
        ime = LatinIME.getInstance();
        context = view.getContext();
        pageIndicator = new PagerController(view);
        bindViews(view);
        bindListeners();
    }

    /**
     * Acts only for tab 0, with an adapter in place and the update flag set.
     */
    private void refreshRecentEmoji(int page, int tabIndex) {
        if (tabIndex != 0) {
            return;
        }

        if (pagerAdapter == null) {
            return;
        }

        Boolean update = (Boolean) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("update_recent_emoji", Boolean.FALSE);
        if (!update) {
            return;
        }

        boolean isPortrait = ScreenUtils.isPortrait();
        // The flag is cleared before loading, so one set flag triggers at most one rebuild, even
        // when the load returns nothing.
        SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("update_recent_emoji", Boolean.FALSE);

        // 获取最新数据
        List<EmoticonPage> pages = EmojiPageManager.getInstance().getCategoryPages(context, 0, isPortrait);
        if (ListUtils.isEmpty(pages)) {
            return;
        }

        EmoticonPage firstPage = pages.get(0);
        View pageView = createFirstPage(firstPage, isPortrait);
        // Only the first recent page is replaced, at its global start index.
        pagerAdapter.putView(EmojiPageManager.getInstance().getStartIndex(0), pageView);
    }

    /**
     * Index i matches the global page index that pageCounts describes, since getAllPages fills
     * both; only index 0 can become the empty-recent placeholder.
     */
    private void buildPageViews() {
        boolean isPortrait = ScreenUtils.isPortrait();
        pageItems = EmojiPageManager.getInstance().getAllPages(context, ScreenUtils.isPortrait());
        int len = pageItems.size();
        for (int i = 0; i < len; i++) {
            EmoticonPage page = pageItems.get(i);
            View pageView = null;
            if (i == 0) {
                pageView = createFirstPage(page, isPortrait);
            } else {
                pageView = EmojiViewFactory.createEmojiPage(page, isPortrait, context, false);
            }
            pageViews.append(i, pageView);
        }
    }

    private View createFirstPage(EmoticonPage page, boolean isPortraitMode) {
        View pageView;
        // A null page, or one without rows such as the placeholder for an empty recent list, shows
        // the empty view; otherwise a grid flagged as used emoji.
        if (page == null || ListUtils.isEmpty(page.getRows())) {
            pageView = EmojiViewFactory.createRecentPlaceholder(context);
        } else {
            pageView = EmojiViewFactory.createEmojiPage(page, isPortraitMode, context, true);
        }
        return pageView;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        titleView.setOnClickListener((view) -> {
            onTitleClick(view);
        });

        iconView.setOnClickListener((view) -> {
            onIconClick(view);
        });

        iconView.setOnLongClickListener((view) -> {
            return onIconLongClick(view);
        });

        iconView.setOnTouchListener((view, motionEvent) -> {
            return onIconTouch(view, motionEvent);
        });

        pageIndicator.setPageListener((position) -> {
            onIndicatorSelected(position);
        });

        tabLayout.setOnTabChangeListener((position) -> {
            onTabChanged(position);
        });
    }

    /**
     * Colors and icons follow the dark theme at bind time, so a theme change needs the panel
     * rebuilt.
     */
    private void bindViews(View parent) {
        View panelView = parent.findViewById(R.id.emoji_navigation);
        this.titleView = panelView.findViewById(R.id.emoji_navigation_back);
        this.iconView = panelView.findViewById(R.id.emoji_navigation_delete);
        this.dividerView = panelView.findViewById(R.id.v_transition);
        boolean isDarkMode = ThemeUtils.isDarkTheme(context);
        int abcColor = this.context.getColor(isDarkMode ? R.color.emoji_abc_dark : R.color.emoji_abc_light);
        int icon = isDarkMode ? R.drawable.ic_delete_t1 : R.drawable.ic_delete_light;
        this.iconView.setBackgroundColor(abcColor);
        this.iconView.setImageResource(icon);

        this.tabLayout = panelView.findViewById(R.id.emoji_tab_horizontal_scroll_view);
        this.tabLayout.setColumn(4);
        int tintColor = isDarkMode ? R.color.emoji_icon_tint_dark : R.color.emoji_icon_tint_light;
        List<View> icons = createTabIcons(abcColor, tintColor);
        this.tabLayout.setItems(icons);
    }

    private void onTitleClick(View view) {
        if (listener != null) {
            listener.hideWithKeyboard();
        }
    }

    private void onIconClick(View view) {
        if (this.ime != null && ime.getKeyboardController() != null) {
            ime.getKeyboardController().handleBackspace();
        }
    }

    /**
     * Starts the repeat loop at once; it runs until the finger lifts or the touch is cancelled.
     */
    private boolean onIconLongClick(View view) {
        longPressing = true;
        Message message = longPressHandler.obtainMessage(1);
        longPressHandler.sendMessage(message);
        return false;
    }

    /**
     * Returning false lets the view still handle its own clicks and long presses.
     */
    private boolean onIconTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (this.ime != null) {
                longPressHandler.removeMessages(1);
            }
            this.longPressing = false;
        }
        return false;
    }

    /**
     * Converts the global position to a category and local index: with counts [1,3,...], position
     * 2 is category 1, local page 1 of 3.
     */
    private void onIndicatorSelected(int position) {
        if (pageIndicator == null) {
            return;
        }

        int categoryForIndex = EmojiPageManager.getInstance().getCategoryForIndex(position);
        int localIndex = EmojiPageManager.getInstance().toLocalIndex(categoryForIndex, position);
        int countForCat = EmojiPageManager.getInstance().getPageCount(categoryForIndex);
        pageIndicator.updateIndicator(localIndex, countForCat);
        selectTab(categoryForIndex);
        refreshRecentEmoji(position, categoryForIndex);
        this.lastSelectedPage = position;
        this.currentTabIndex = categoryForIndex;
    }

    private void onTabChanged(int position) {

        if (ime != null) {
            ime.beginSelection(5);
        }

        if (pageIndicator == null) {
            return;
        }

        // Tab position is the category, so the recent page is refreshed before the pager moves to
        // its start.
        final int startIndex = EmojiPageManager.getInstance().getStartIndex(position);
        refreshRecentEmoji(startIndex, position);
        pageIndicator.selectPage(startIndex);
    }

    private void restoreTab() {
        selectTab(currentTabIndex);
    }

    private void selectTab(int position) {
        if (tabLayout != null)
            tabLayout.setCurrentItem(position);
    }

    public void setDirection(int direction) {
        // Direction 123 mirrors the delete icon and divider and sets the tabs to layout direction
        // 1, which is View.LAYOUT_DIRECTION_RTL.
        boolean isLeft = direction == 123;
        if (iconView != null) {
            iconView.setRotation(isLeft ? 180 : 0);
            tabLayout.setLayoutDirection(isLeft ? 1 : 0);
            dividerView.setRotation(isLeft ? 180 : 0);
        }
    }

    /**
     * Drops views, data and adapter, so the next show rebuilds everything from EmojiPageManager.
     */
    public void release() {
        if (pageIndicator != null) {
            pageIndicator.clearPages();
        }

        if(pageViews != null){
            pageViews.clear();
            pageViews = null;
        }

        if(pageItems != null){
            pageItems.clear();
            pageItems = null;
        }

        if(pagerAdapter != null){
            pagerAdapter.release();
            pagerAdapter = null;
        }
    }

    public List<View> createTabIcons(int bgColor, int tintColor) {
        List<View> views = new ArrayList<>();
        for(int icon: tabIconIds){
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(icon);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setBackgroundColor(bgColor);
            ColorStateList colorTint = ScreenUtils.getThemeContext().getColorStateList(tintColor);
            imageView.setImageTintList(colorTint);
            views.add(imageView);
        }
        return views;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TabHorizontalScrollLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Pages and adapter are created only when null, so they are reused until release.
     */
    public void show() {
        if(titleView != null){
            titleView.setPressed(false);
        }

        if(pageViews == null){
            pageViews = new SparseArray<>();
            buildPageViews();
        }

        if(pagerAdapter == null){
            pagerAdapter = new ViewPagerAdapter(pageViews);
        }

        if(pageIndicator != null){
            pageIndicator.setAdapter(pagerAdapter);
            int countForCat = EmojiPageManager.getInstance().getPageCount(currentTabIndex);
            // Same conversion as onIndicatorSelected, from the saved global page.
            int localIndex = EmojiPageManager.getInstance().toLocalIndex(currentTabIndex, lastSelectedPage);
            pageIndicator.selectPage(lastSelectedPage);
            pageIndicator.updateIndicator(localIndex, countForCat);
            (new Handler()).postDelayed(() -> {
                restoreTab();
            }, 50);
        }
    }
}
