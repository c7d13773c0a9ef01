/*
 * Runs the emoticon panel. It builds one cached view per page through EmoticonViewFactory, feeds
 * the views to a ViewPager via PagerController, and keeps the category tabs and page indicator in
 * step with the pager. Swipes and tab taps both go through EmojiPageBuilder to convert between a
 * global page index and a category with a local index. currentTab and currentPage remember the
 * last position so loadPages can restore it. The recent category, 0, is rebuilt lazily: an item
 * click recorded by EmoticonViewFactory sets the "update_recent_emoticon" preference, and the next
 * selection that lands on category 0 swaps in a fresh page. destroy drops the cache and adapter,
 * so the next loadPages builds them again.
 */
package com.cydelor.ime.emoji;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.adapter.ViewPagerAdapter;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.candidate.BottomTabController;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.ListUtils;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.widget.TabHorizontalScrollLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板页面控制器
 * 本控制器是对外的入口，对内承担与之相关的所有交互
 */

public class EmoticonViewController {

    private static final String TAG = "EmoticonViewController";

    private View arrowView;
    private LatinIME ime;
    private SparseArray<View> viewCache;
    private List<EmoticonPage> pages;
    private TextView tabTitle;
    private Context context;
    private PagerController pagerController;
    private TabHorizontalScrollLayout tabLayout;
    private BottomTabController callback;
    private ViewPagerAdapter adapter;
    /**
     * The category and global page that loadPages restores. Both start at 1 and are updated on
     * each page selection.
     */
    private int currentTab = 1;
    private int currentPage = 1;
    /**
     * Titles of the text tabs. createTabViews places a logo image tab before them, so tab i + 1
     * shows tabTitleIds[i].
     */
    private int[] tabTitleIds = new int[]{R.string.tab_logo, R.string.face_expressive,
            R.string.symbols_common, R.string.move_emoticons, R.string.face_nature};

    public EmoticonViewController(View view, BottomTabController callback) {
        this.callback = callback;
        ime = LatinIME.getInstance();

        context = view.getContext();
        // initViews and the PagerController must both exist before addListeners, which attaches to
        // tabTitle, tabLayout and pagerController.
        initViews(view);
        pagerController = new PagerController(view);
        addListeners();
    }

    /**
     * 创建表情面板Page View
     */
    private View createPageView(@Nullable EmoticonPage page, boolean isPortrait) {
        if (page == null || ListUtils.isEmpty(page.getRows())) {
            //空页面
            View pageView = EmoticonViewFactory.inflateView(context);
            pageView.setBackgroundColor(ThemeUtils.isNightMode(context) ?
                    context.getColor(R.color.emoticon_bg_night) :
                    context.getColor(R.color.emoticon_bg_day));
            return pageView;
        }
        return EmoticonViewFactory.createGridPage(page, isPortrait, context, true);
    }

    private void addListeners() {
        //关闭面板
        tabTitle.setOnClickListener((view) -> onCloseClicked(view));
        //滑动事件
        pagerController.setPageListener((position) -> onPageSelected(position));
        //单击TAB切换
        tabLayout.setOnTabChangeListener((tabIndex) -> onTabChanged(tabIndex));
    }

    private void initViews(View view) {
        View container = view.findViewById(R.id.lay_container);
        tabLayout = container.findViewById(R.id.tab_layout);
        tabTitle = container.findViewById(R.id.tab_title);
        arrowView = container.findViewById(R.id.tab_arrow);
        tabLayout.setColumn(tabTitleIds.length);
        tabLayout.setItems(createTabViews());
    }

    private void onCloseClicked(View view) {
        if (callback != null) {
            callback.hideWithKeyboard();
        }
    }

    /**
     * Handles a swipe. It turns the global index into a category, a local index and that
     * category's page count, then moves the indicator and tab to match. It refreshes the recent
     * page if the swipe reached it, and stores the position for loadPages.
     */
    private void onPageSelected(int pageIdx) {
        if (pagerController == null) {
            return;
        }
        int category = EmojiPageBuilder.getInstance().getCategoryForIndex(pageIdx);
        int localIndex = EmojiPageBuilder.getInstance().toLocalIndex(category, pageIdx);
        int pageCount = EmojiPageBuilder.getInstance().getCategoryCount(category);

        //更新指示器
        pagerController.updateIndicator(localIndex, pageCount);
        //切换tab
        selectTab(category);
        //更新最近表情
        updateRecentPage(pageIdx,category);

        currentPage = pageIdx;
        currentTab = category;
    }

    private void onTabChanged(int tabIdx) {
        if (pagerController == null) {
            return;
        }
        // The tab index is used directly as the category number.
        int startIdx = EmojiPageBuilder.getInstance().getStartIndex(tabIdx);

        // Runs before the pager moves, so a rebuilt recent view is already in place when it is
        // shown.
        updateRecentPage(startIdx,tabIdx);

        pagerController.selectPage(startIdx);

    }

    private void restoreCurrentTab() {
        selectTab(currentTab);
    }

    private void selectTab(int index) {
        AppLog.logNotice(TAG, index + "-------");
        if (tabLayout != null) {
            tabLayout.setCurrentItem(index);
        }
    }
    /**
     * Replaces the view at index with a freshly built first page of category 0. This happens only
     * when category is 0, an adapter exists and the preference flag is set. The flag is cleared
     * before loading, so one recorded click causes at most one rebuild. If loading returns
     * nothing, the old view stays.
     */
    private void updateRecentPage(int index,int category){
        if(category!=0){
            return;
        }
        if(adapter==null){
            return;
        }
        if(!(boolean)SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("update_recent_emoticon",false)){
            return;
        }
        // Holds ScreenUtils.isPortrait(), which createGridPage reads as its portrait flag.
        boolean isLandscapeMode = ScreenUtils.isPortrait();
        SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("update_recent_emoticon",false);
        List<EmoticonPage> pageList = EmojiPageBuilder.getInstance().loadCategory(context, 0);
        if(ListUtils.isEmpty(pageList)||pageList.size()==0){
            return;
        }
        EmoticonPage page = pageList.get(0);

        adapter.putView(index,createPageView(page, isLandscapeMode));
    }

    public void rotateArrow(int code) {
        // A code of 123 turns the arrow 180 degrees; any other code resets it to 0.
        boolean isHide = code == 123;
        if (arrowView != null) {
            arrowView.setRotation(isHide ? 180 : 0);
        }
    }

    /**
     * Nulls the cache and adapter so that the next loadPages builds pages, views and adapter
     * again.
     */
    public void destroy() {
        if (pagerController != null) {
            pagerController.clearPages();
        }
        if (viewCache != null) {
            viewCache.clear();
            viewCache = null;
        }
        if (pages != null) {
            pages.clear();
            pages = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

// ----------------------Creator-------------------------

    public List<View> createTabViews() {

        boolean isNightMode = ThemeUtils.isNightMode(context);
        List<View> tabs = new ArrayList<>();
        ImageView logoView = new ImageView(context);
        logoView.setImageResource(R.drawable.ic_emoticon_logo);
        if (isNightMode) {
            logoView.setBackgroundColor(context.getColor(R.color.emoticon_bg_night));
            logoView.setImageTintList(ScreenUtils.getThemeContext().getColorStateList(R.color.ic_emoticon_tab_icon_st_night));
        } else {
            logoView.setBackgroundColor(context.getColor(R.color.emoticon_bg_day));
            logoView.setImageTintList(ScreenUtils.getThemeContext().getColorStateList(R.color.ic_emoticon_tab_icon_st_light));
        }
        logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tabs.add(logoView);

        for (int i = 0; i < tabTitleIds.length; i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.tab_text_size));
            if (isNightMode) {
                tab.setTextColor(context.getColorStateList(R.color.emoticon_tab_st_night));
                tab.setBackgroundColor(context.getColor(R.color.emoticon_bg_night));
            } else {
                tab.setTextColor(context.getColorStateList(R.color.emoticon_tab_st_light));
                tab.setBackgroundColor(context.getColor(R.color.emoticon_bg_day));
            }
            tab.setPadding(DisplayUtils.dpToPx(8.0F), 0, DisplayUtils.dpToPx(8.0F), 0);

            tab.setText(context.getString(tabTitleIds[i]));
            tabs.add(tab);
        }
        return tabs;
    }

    public TabHorizontalScrollLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Builds pages and views only when there is no cache, so repeated calls reuse them. Each call
     * sets the adapter on the pager and restores the stored page, indicator and tab. The tab is
     * selected again 50 ms later, on the calling thread's looper, after selectPage has run.
     */
    public void loadPages() {
        if(tabTitle!=null){
            tabTitle.setPressed(false);
        }
        if (viewCache == null) {
            pages = EmojiPageBuilder.getInstance().getAllItems(context);
            viewCache = new SparseArray<>();
            EmoticonViewFactory.fillViewCache(context, pages, viewCache, true);
        }
        if (adapter == null) {
            adapter = new ViewPagerAdapter(viewCache);
        }
        if (pagerController != null) {
            pagerController.setAdapter(adapter);
            int pageCount = EmojiPageBuilder.getInstance().getCategoryCount(currentTab);
            int localIndex = EmojiPageBuilder.getInstance().toLocalIndex(currentTab, currentPage);
            pagerController.selectPage(currentPage);
            pagerController.updateIndicator(localIndex, pageCount);
            AppLog.logNotice(TAG, currentPage + ":" + localIndex + ":" + pageCount);
            new Handler().postDelayed(() -> restoreCurrentTab(), 50);
        }
    }

}
