/*
 * Drives the symbol panel: a pager of symbol pages sized to the keyboard area, and a tab strip of
 * categories kept in step with it. The constructor sizes the view and wires the pager, then builds
 * the tabs. Pages are built only when the panel is made visible. Tab clicks jump the pager to the
 * first page of a category, and page swipes update the page indicator and move the selected tab.
 * release drops the pages, views and adapter, and the next visible call rebuilds them.
 */
package com.cydelor.ime.popup;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.adapter.ViewPagerAdapter;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.emoji.EmoticonPage;
import com.cydelor.ime.emoji.EmoticonPageBuilder;
import com.cydelor.ime.emoji.EmoticonViewFactory;
import com.cydelor.ime.emoji.PagerController;
import com.cydelor.ime.util.ListUtils;
import com.cydelor.ime.util.ScreenUtils;

import java.util.List;

public class SymbolPanel {
    private View view;
    private final Resources resources;
    private final Context context;
    private LatinIME ime;
    private PagerController pager;
    private SymbolTabController tabController;
    private ViewPagerAdapter pagerAdapter;
    private SparseArray<View> views;
    private List<EmoticonPage> items;
    private boolean loaded = false;

    /**
     * context must be the LatinIME service itself, because it is cast directly and then used for
     * the current language and for selection.
     */
    public SymbolPanel(Context context, View symbolPageView, View tabView) {
        this.context = context;
        ime = (LatinIME) context;
        resources = context.getResources();
        bindView(symbolPageView);
        setupTabs(tabView);
    }

    /**
     * With base and parent base both 1, the resource fraction comes back unscaled, so 40% gives
     * 0.4.
     */
    private float getFraction(int id) {
        return resources.getFraction(id, 1, 1);
    }


    /**
     * Rebuilds every page, the view cache and the adapter from scratch. It does nothing without a
     * tab strip, and it keeps the old pages when the builder returns none.
     */
    private void refreshPages() {
        if (tabController == null) {
            return;
        }

        items = EmoticonPageBuilder.getInstance().buildAllPages(context);
        if (ListUtils.isEmpty(items)) {
            return;
        }

        views = new SparseArray<>();
        EmoticonViewFactory.fillViewCache(context, items, views, false);
        pagerAdapter = new ViewPagerAdapter(views);
        int type = ime.getCurrentLanguage().getLanguageType();
        // language types 124 and 116 open on the first tab, all others on the third
        boolean useUnicode = type != 124 && type != 116;
        // For example, type 124 gives tab 0, so the pager opens on the first page of category 0
        // and the indicator shows position 0 of that category's page count.
        int tabPosition =  (useUnicode ? 2 : 0);
        tabController.selectTab(tabPosition);
        if (pager != null) {
            pager.setAdapter(pagerAdapter);
            int nextPos = EmoticonPageBuilder.getInstance().getCategoryStart(tabPosition);
            pager.selectPage(nextPos);
            int count = EmoticonPageBuilder.getInstance().getCategoryCount(tabPosition);
            pager.updateIndicator(0, count);
        }
    }

    private void setupPagerListener() {
        pager.setPageListener(new PagerController.PageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                if (pager == null) {
                    return;
                }
                // Before the first visible call no pages or categories are built yet, so only the
                // raw position goes to the indicator.
                if (!loaded) {
                    pager.setIndicatorIndex(position);
                    return;
                }
                // Maps the global page number to its category and to the offset inside it, so the
                // third page of a category shows index 2 of that category's count. The tab strip
                // then moves to that category.
                int category = EmoticonPageBuilder.getInstance().findCategory(position);
                int index = EmoticonPageBuilder.getInstance().getOffsetInCategory(category, position);
                int count = EmoticonPageBuilder.getInstance().getCategoryCount(category);
                pager.updateIndicator(index, count);
                syncTab(category);
                SymbolPanel.this.onPageChanged(position, category);
            }
        });
    }

    private void setupTabs(View emojiTabView) {
        if (emojiTabView == null) {
            return;
        }

        tabController = new SymbolTabController(emojiTabView);
        tabController.selectTab(0);
        tabController.setListener(new SymbolTabController.TabClickListener() {
            @Override
            public void onTabClick(View v, int position) {
                // The service is told about a click only when both the panel and the tab are on
                // screen. selectTab calls made in code never reach this listener.
                if (view.isShown() && v.isShown()) {
                    ime.beginSelection(5);
                }
                if (pager == null) {
                    return;
                }
                // The tab position is used as the category number when looking up the category's
                // first page.
                int pos = EmoticonPageBuilder.getInstance().getCategoryStart(position);
                SymbolPanel.this.onPageChanged(pos, position);
                pager.selectPage(pos);
            }
        });
    }

    private void bindView(View symbolPageView) {
        view = symbolPageView;
        if (view == null) {
            return;
        }

        // Height is a fraction of the screen height chosen by orientation, and width is the full
        // screen width.
        boolean isPort = ScreenUtils.isPortrait();
        ViewGroup.MarginLayoutParams rootParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (isPort) {
            rootParams.height = ScreenUtils.heightScaledPx(getFraction(R.fraction.keyboard_height_fraction));
        } else {
            rootParams.height = ScreenUtils.heightScaledPx(getFraction(R.fraction.keyboard_land_height_fraction));
        }
        rootParams.width = BaseApplication.getInstance().getScreenWidth();
        view.setLayoutParams(rootParams);

        // The pager and its listener exist only when a page view was given, so later pager calls
        // check for null.
        pager = new PagerController(symbolPageView);
        setupPagerListener();
    }

    private void syncTab(int pos) {
        if (tabController != null) {
            tabController.selectTab(pos);
        }
    }

    private void onPageChanged(int position, int category) {
        if (category != 0) {
            return;
        }

        if (pagerAdapter == null) {
            return;
        }
    }

    /**
     * Checks only this view's own visibility flag, not whether its parents are shown.
     */
    public boolean isShown() {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Each part is nulled after it is cleared, so repeated calls skip it, and the next visible
     * call rebuilds everything.
     */
    public void release() {
        if (pager != null) {
            pager.clearPages();
        }

        if (views != null) {
            views.clear();
            views = null;
        }

        if (items != null) {
            items.clear();
            items = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
    }


    public void setVisibility(int visibility) {
        // Visibility changes only when it differs, but every VISIBLE call rebuilds the pages, even
        // if the panel was already visible.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }

        if (visibility != View.VISIBLE) {
            return;
        }

        loaded = true;
        refreshPages();
    }
}
