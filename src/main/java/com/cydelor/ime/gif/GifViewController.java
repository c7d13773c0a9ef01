/*
 * Drives the GIF panel, a row of category tabs above a pager of GIF pages. Tabs are created in
 * category order, two icon tabs for categories 0 and 1 and then one text tab per name, and
 * initTabs sizes the shared page-count array to match before any page data exists. setPage builds
 * the pages through GifDataManager and GifViewFactory on first show or after release, and
 * otherwise reuses the cached views. Swipes and tab taps are kept in step through the page-count
 * helpers, and showing a folder category calls loadGifTab, which downloads and unpacks that
 * category's GIFs unless its folder already holds 20.
 */
package com.cydelor.ime.gif;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.ime.R;
import com.cydelor.ime.adapter.ViewPagerAdapter;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.DownloadInfo;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.candidate.BottomTabController;
import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.emoji.EmoticonPage;
import com.cydelor.ime.emoji.PagerController;
import com.cydelor.ime.share.util.ShareGifFiles;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.DownloadManager2;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.ListUtils;
import com.cydelor.ime.util.NetworkUtils;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.widget.GifGridView;
import com.cydelor.ime.widget.TabHorizontalScrollLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GifViewController {

    private Context context;
    /**
     * Category index last shown; starts at 2, the first folder category.
     */
    private int currentPage = 2;
    /**
     * Flat pager position last shown, as onPageSelected stores it; starts at 2, which matches
     * currentPage while every category has one page.
     */
    private int currentTab = 2;
    private TabHorizontalScrollLayout tabLayout;
    private TextView titleView;
    private PagerController pagerView;
    private View arrowView;

    private List<String> tabNames = new ArrayList<>();
    private BottomTabController listener;
    private List<EmoticonPage> pageList;
    /**
     * Views keyed by flat pager position; null before the first load and after release, which is
     * how setPage knows to reload.
     */
    private SparseArray<View> viewArray;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Set in setPage from the language type and used only when the factory builds views.
     */
    private boolean isSg;

    public GifViewController(View contentView, BottomTabController listener) {
        this.listener = listener;
        this.context = contentView.getContext();
        // findViews must come first: it creates the tabs and sizes the page counts, and
        // bindListeners below needs titleView, tabLayout and the pager built in between.
        this.findViews(contentView);

        this.pagerView = new PagerController(contentView);

        this.bindListeners();
    }

    private void bindListeners() {
        titleView.setOnClickListener(this::onBackClick);
        pagerView.setPageListener(this::onPageSelected);
        tabLayout.setOnTabChangeListener(this::onTabSelected);
    }

    /**
     * The order fixes each tab's category: tabNames[k] is category k + 2 and prefix k in
     * loadGifTab's folder name.
     */
    private void loadTabNames() {
        tabNames.add(context.getString(R.string.str_gif_tab_funny));
        tabNames.add(context.getString(R.string.str_gif_tab_happy_things));
        tabNames.add(context.getString(R.string.str_gif_tab_art));
        tabNames.add(context.getString(R.string.str_gif_tab_kiss));
        tabNames.add(context.getString(R.string.str_gif_tab_angry));
        tabNames.add(context.getString(R.string.str_gif_tab_dance));
        tabNames.add(context.getString(R.string.str_gif_tab_movie));
        tabNames.add(context.getString(R.string.str_gif_tab_festival));
        tabNames.add(context.getString(R.string.str_gif_tab_baby));
        tabNames.add(context.getString(R.string.str_gif_tab_laugh));
        tabNames.add(context.getString(R.string.str_gif_tab_vacation));
        tabNames.add(context.getString(R.string.str_gif_tab_shareable));
    }

    private void findViews(View contentView) {
        View menuView = contentView.findViewById(R.id.tab_bar_menu);
        tabLayout = menuView.findViewById(R.id.tab_layout);
        titleView = menuView.findViewById(R.id.txt_title);
        arrowView = menuView.findViewById(R.id.more_data);
        tabLayout.setColumn(5);
        // Needs tabLayout, found just above; it also sets up the page counts every pager callback
        // reads.
        this.initTabs();
    }

    private void onBackClick(View view) {
        if (this.listener != null) {
            this.listener.hideWithKeyboard();
        }
    }

    /**
     * Receives a flat pager position. With one page per category, position 5 maps to category 5,
     * offset 0 of 1, and asks loadGifTab for tabNames[3]; positions in categories 0 and 1 instead
     * rebuild the favorite or recent page so its content is current.
     */
    private void onPageSelected(int index) {
        if (pagerView == null){
            return;
        }
        int page = GifDataManager.getInstance().getPageIndex(index);
        int position = GifDataManager.getInstance().getPositionInPage(page, index);
        int count = GifDataManager.getInstance().getPageCount(page);
        pagerView.updateIndicator(position, count);
        this.setTabCurrentItem(page);
        currentTab = index;
        currentPage = page;
        if (page > 1) {
            int languageType = LanguageTypeManager.getLanguageTypeForLocale(BaseApplication.getInstance());
            String languageCode = LocalCore.lookupLanguageCode(languageType);
            loadGifTab(languageCode, page - 2);
        } else {
            loadPageForTab(index, page);
        }
        AppLog.logInfo("GifViewController", "setOnPageChangeListener" + index + "--" + page);
    }

    /**
     * The tab index equals the category index; the pager jumps to the category's first position,
     * then folder categories go through loadGifTab and categories 0 and 1 are rebuilt at that
     * position.
     */
    private void onTabSelected(int index) {
        if (pagerView == null){
            return;
        }
        int start = GifDataManager.getInstance().getStartIndex(index);
        pagerView.selectPage(start);
        AppLog.logInfo("GifViewController", "setOnTabChangeListener" + start + "--" + index);
        if (index > 1) {
            int languageType = LanguageTypeManager.getLanguageTypeForLocale(BaseApplication.getInstance());
            String languageCode = LocalCore.lookupLanguageCode(languageType);
            loadGifTab(languageCode, index - 2);
        } else {
            loadPageForTab(start, index);
        }
    }

    /**
     * Runs on the main thread. viewArray is always refilled, but an adapter is built only when
     * none exists, and the stored position, indicator and tab are then restored.
     */
    private void onPagesLoaded(List<EmoticonPage> pages) {
        this.pageList = pages;
        viewArray = new SparseArray<>();
        GifViewFactory.fillViews(context, pages, viewArray, isSg);
        if (pagerAdapter == null) {
            if (viewArray != null) {
                pagerAdapter = new ViewPagerAdapter(viewArray);
            }
        }
        if (pagerView != null) {
            pagerView.setAdapter(pagerAdapter);
            int totalCount = GifDataManager.getInstance().getPageCount(currentPage);
            int position = GifDataManager.getInstance().getPositionInPage(currentPage, currentTab);
            AppLog.logInfo("GifViewController", totalCount + "--onShow--" + position);
            pagerView.selectPage(currentTab);
            pagerView.updateIndicator(position, totalCount);
            setTabCurrentItem(currentPage);
        }
    }

    private void setTabCurrentItem(int item) {
        if (tabLayout != null) {
            tabLayout.setCurrentItem(item);
        }
    }

    private void initTabs() {
        this.loadTabNames();
        // Two fixed categories plus one per name: 14 entries for the 12 names above, matching the
        // 14 tab views.
        int len = tabNames == null ? 2 : (2 + tabNames.size());
        GifDataManager.getInstance().setPageCounts(new int[len]);
        tabLayout.setItems(createTabViews());
    }

    /**
     * Re-reads one folder category and pushes its files and a state code into its existing grid.
     * The view key equals the position because fillViews appends keys 0, 1, 2 in order, and keys
     * from 2 up hold grid views, so the cast holds for the callers here, which pass index + 2. If
     * that category is on screen, the grid is also stored in the adapter at the category's first
     * position.
     */
    private void refreshPage(int pageIndex, String dir, int state) {
        List<EmoticonPage> pageList = GifDataManager.getInstance().getGifPageListByType(pageIndex, dir);
        // A no-op before the first load and after release.
        if (ListUtils.isEmpty(pageList) || viewArray == null) {
            return;
        }
        EmoticonPage page = pageList.get(0);
        AppLog.logInfo("GifViewController", "===" + pageIndex + "------------------" + page.getFiles());
        if (viewArray.size() > pageIndex) {
            GifGridView gv = (GifGridView) viewArray.get(pageIndex);
            gv.updateContent(page, state);
            if (currentPage == pageIndex) {
                pagerAdapter.putView(GifDataManager.getInstance().getStartIndex(currentPage), gv);
            }
        }
    }

    /**
     * The parameters shadow the fields. Rebuilds the favorite (0) or recent (1) page from the
     * store and puts it into the adapter at position currentPage, which equals that page's pager
     * position while categories 0 and 1 hold one page each; currentTab only picks the placeholder
     * text, 0 for favorites.
     */
    private void loadPageForTab(int currentTab, int currentPage) {
        // Does nothing until pages have been loaded once.
        if (pagerAdapter == null) {
            return;
        }
        List<EmoticonPage> pageList = GifDataManager.getInstance().getGifPageListByType(currentPage, "");
        if (ListUtils.isEmpty(pageList) || pageList.size() == 0) {
            return;
        }
        EmoticonPage page = pageList.get(0);
        pagerAdapter.putView(currentPage, GifViewFactory.createPageView(currentTab, context, page, isSg));
    }

    public void setArrowRotation(int code) {
        if (arrowView != null) {
            // Code 123 turns the arrow upside down; any other code sets it upright.
            arrowView.setRotation(code == 123 ? 180f : 0f);
        }
    }

    public void setPage(LanguageTypeItem languageTypeItem) {
        if (titleView != null) {
            titleView.setPressed(false);
        }
        // Without an item the type 111 is used, so isSg ends up false.
        int languageType = languageTypeItem != null ? languageTypeItem.getLanguageType() : 111;
        this.isSg = languageType == 123;
        AppLog.logInfo("GifViewController","----setPage-------"+viewArray);
        // First show or after release: pages load asynchronously and onPagesLoaded finishes the
        // setup.
        if (viewArray == null) {
            GifDataManager.getInstance().loadAllGifPages(tabNames, new GifDataManager.GifPagesCallback() {
                @Override
                public void onLoaded(List<EmoticonPage> pageList) {
                    onPagesLoaded(pageList);
                }
            });
        } else {
            // Reuses cached views: reattaches the adapter, restores position, indicator and tab,
            // and rebuilds favorites or recents when one of them is current, since a sent GIF is
            // saved as recent between shows.
            if (pagerAdapter == null) {
                pagerAdapter = new ViewPagerAdapter(viewArray);
            }
            if (pagerView != null) {
                pagerView.setAdapter(pagerAdapter);
                int totalCount = GifDataManager.getInstance().getPageCount(currentPage);
                int position = GifDataManager.getInstance().getPositionInPage(currentPage, currentTab);
                AppLog.logInfo("GifViewController", totalCount + "--onShow--" + position + "---"+currentPage);
                pagerView.selectPage(currentTab);
                pagerView.updateIndicator(position, totalCount);
                setTabCurrentItem(currentPage);
                if (currentPage <= 1 && currentPage >= 0){
                    loadPageForTab(currentTab, currentPage);
                }
            }
        }

    }

    /**
     * Drops all views and the adapter so the next setPage reloads from disk; the page counts in
     * GifDataManager and the stored selection survive.
     */
    public void release() {
        if (pagerView != null) {
            pagerView.clearPages();
        }
        if (viewArray != null) {
            viewArray.clear();
            viewArray = null;
        }
        if (pageList != null) {
            pageList.clear();
            pageList = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
    }

    /**
     * Index 0 and 1 are the two icon tabs and index k + 2 shows tabNames[k], the same indexes the
     * pager callbacks use as categories; dark and light themes differ only in colors.
     */
    public List<View> createTabViews() {
        boolean isDark = ThemeUtils.isDarkTheme(context);
        List<View> list = new ArrayList<>();
        ImageView emojiIv = createTabIcon(isDark, R.drawable.ic_tab_emoticon);
        ImageView searchIv = createTabIcon(isDark, R.drawable.ic_gif_search);
        list.add(emojiIv);
        list.add(searchIv);

        if (tabNames != null) {
            for (String tabName : this.tabNames) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.tab_dot_size));
                if (isDark) {
                    tv.setTextColor(context.getColorStateList(R.color.tab_text_dark_selector));
                    tv.setBackgroundColor(context.getColor(R.color.toolbar_content_bg_dark));
                } else {
                    tv.setTextColor(context.getColorStateList(R.color.tab_text_selector));
                    tv.setBackgroundColor(context.getColor(R.color.toolbar_content_bg_normal));
                }
                tv.setPadding(DisplayUtils.dpToPx(8.0F), 0, DisplayUtils.dpToPx(8.0F), 0);
                tv.setText(tabName);
                list.add(tv);
            }
        }
        return list;
    }

    private ImageView createTabIcon(boolean isDark, int lightIcon) {
        ImageView iconIv = new ImageView(context);
        // The same icon resource serves both themes; only its tint and background change.
        iconIv.setImageResource(lightIcon);
        if (isDark) {
            iconIv.setBackgroundColor(context.getColor(R.color.toolbar_content_bg_dark));
            iconIv.setImageTintList(ScreenUtils.getThemeContext().getColorStateList(R.color.sel_logo_color_dark));
        } else {
            iconIv.setBackgroundColor(context.getColor(R.color.toolbar_content_bg_normal));
            iconIv.setImageTintList(ScreenUtils.getThemeContext().getColorStateList(R.color.sel_logo_color_normal));
        }
        iconIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return iconIv;
    }

    /**
     * index is a position in tabNames, i.e. the category index minus 2; indexes past the list are
     * ignored. Folder and archive share one name, e.g. index 3 named "Kid's Day!" gives 3_kids
     * day, so files go to <share dir>/<language>/3_kids day and the archive is 3_kids day.zip.
     */
    public void loadGifTab(String languageCode, int index) {
        if (index >= tabNames.size()) {
            return;
        }
        String tabName = index + "_" + tabNames.get(index).toLowerCase(Locale.ENGLISH).replace("!", "").replace("'", "");
        String dir = ShareGifFiles.getShareGifDir(this.context);
        String dirTab = dir + File.separator + languageCode + File.separator + tabName;
        File dirFile = new File(dirTab);
        // Nothing to download when the category folder already holds 20 GIFs.
        if (dirFile.exists() && dirFile.isDirectory()) {
            List<File> gifFiles = FileHandleUtils.listFilesWithSuffix(dirFile, ".gif");
            // Only exactly 20 files counts as complete; any other count falls through to a refresh
            // and a download.
            if (gifFiles != null && gifFiles.size() == 20) {
                return;
            }
        }
        // Offline, the grid is refreshed from files already on disk with state 1011 and nothing is
        // downloaded; state 1010 is pushed before and after a download, and 1012 when the download
        // or the unpacking fails.
        if (!NetworkUtils.isNetworkAvailable()) {
            refreshPage(index + 2, dirTab, 1011);
            return;
        }
        refreshPage(index + 2, dirTab, 1010);
        String url = "https://gif-resources.example/keyboard/gif/release/" + languageCode + File.separator + tabName + ".zip";
        DownloadManager2 downloadManager = DownloadManager2.getInstance();
        // A URL already in progress is not started a second time.
        if (downloadManager.isDownloading(url)) {
            AppLog.logInfo("GifViewController", tabName + "is downloading.");
        } else {
            AppLog.logInfo("GifViewController", tabName + "is starting to download.");
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setFileName(tabName + ".zip");
            downloadInfo.setFileDir(dir);
            downloadInfo.setUrl(url);
            AppLog.logWarning("downloadGifResource", url);
            downloadManager.startDownload(downloadInfo, new DownloadManager2.DownloadListener() {
                @Override
                public void onProgress(int downloadId, long current, long max) {

                }

                @Override
                public void onComplete(File downloadFile) {
                    try {
                        // Passes the archive to ShareGifFiles under a tmp_ name, copies
                        // tmp_<tabName>/<tabName> into the category folder, and only then deletes
                        // the temporary folder and the archive, so an IOException in the copy
                        // leaves both in place.
                        ShareGifFiles.copyToShareGif(context, downloadFile, languageCode, "tmp_" + tabName);
                        FileHandleUtils.copyFileOrDirectory(new File(dir + "/tmp_" + tabName + "/" + tabName), new File(dirTab));
                        FileHandleUtils.deleteDirectory(dir + "/tmp_" + tabName);
                        FileHandleUtils.deleteFile(dir + "/" + tabName + ".zip");
                        GifViewController.this.refreshPage(index + 2, dirTab, 1010);
                    } catch (IOException e) {
                        AppLog.logWarning("GifViewController", "----------" + e.getMessage());
                        GifViewController.this.refreshPage(index + 2, dirTab, 1012);
                    }
                }

                @Override
                public void onError(Exception e) {
                    AppLog.logWarning("GifViewController", "download gifs fail:" + e.getMessage());
                    GifViewController.this.refreshPage(index + 2, dirTab, 1012);
                }

                @Override
                public void onCancelled(int downloadId) {
                }
            });
        }
    }

    public TabHorizontalScrollLayout getTabLayout() {
        return tabLayout;
    }

}
