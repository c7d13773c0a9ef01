/*
 * Builds the GIF panel's pages and maps pager positions to categories. Category 0 is favorite
 * GIFs, category 1 recent ones, and each later category is a folder of .gif files under the shared
 * GIF directory for the current language. loadAllGifPages reads them all on an IO thread, hands
 * the flat page list to a callback on the main thread, and records in the shared pageCounts array
 * how many pages each category gave. The helpers below then convert between a flat pager position
 * and a category plus offset; setPageCounts has to run first, as only getPageIndex tolerates a
 * null array.
 */
package com.cydelor.ime.gif;

import android.util.Base64;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.FavoriteGifBean;
import com.cydelor.ime.bean.RecentGifBean;
import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.database.EmojiGifStore;
import com.cydelor.ime.emoji.EmoticonPage;
import com.cydelor.ime.share.util.ShareGifFiles;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.LanguageTypeManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GifDataManager {

    public interface GifPagesCallback {
        void onLoaded(List<EmoticonPage> pageList);
    }

    private static final String TAG = "GifData";
    /**
     * volatile makes a thread that passes the unlocked null check in getInstance see a fully built
     * object.
     */
    private static volatile GifDataManager instance;
    /**
     * Pages per category, indexed by category; the flat pager position of a category's first page
     * is the sum of the entries before it.
     */
    private int[] pageCounts;

    public static GifDataManager getInstance() {
        if (instance == null) {
            synchronized (GifDataManager.class) {
                if (instance == null) {
                    instance = new GifDataManager();
                }
            }
        }
        return instance;
    }

    public void setPageCounts(int[] counts) {
        // Stores a copy so the caller's array can't change the counts later.
        this.pageCounts = counts.clone();
    }

    public int getPageCount(int index) {
        // An index past the end counts as 0 pages; a negative one still throws.
        return index < pageCounts.length ? pageCounts[index] : 0;
    }

    public int getPositionInPage(int pageIndex, int index) {
        // With counts {1, 1, 3}, position 3 in category 2 gives 3 - (1 + 1) = 1.
        return index - getStartIndex(pageIndex);
    }

    public int getStartIndex(int pageIndex) {
        int count = 0;
        for (int i = 0; i < pageIndex; i++) {
            count += pageCounts[i];
        }
        return count;
    }

    /**
     * Walks the categories until the running total passes index, so the result is the last
     * category starting at or before it. With counts {1, 0, 2} and index 2 the total goes 1, 1, 3
     * and the answer is 2. Empty categories are stepped over, an index past the end gives the last
     * category, and a null array gives 0.
     */
    public int getPageIndex(int index) {
        int length = pageCounts == null ? 0 : pageCounts.length;
        int count = 0;
        int page = 0;
        for (int i = 0; i < length; i++) {
            if (count > index) {
                break;
            }
            count += pageCounts[i];
            page = i;
        }
        return page;
    }

    public void loadAllGifPages(List<String> names, GifPagesCallback callback) {
        Observable.create(new ObservableOnSubscribe<List<EmoticonPage>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<EmoticonPage>> emitter) throws Exception {
                        AppLog.logInfo(TAG, "----handPageListData-------");
                        List<EmoticonPage> pageList = new ArrayList<>();
                        int languageType = LanguageTypeManager.getLanguageTypeForLocale(BaseApplication.getInstance());
                        String start = ShareGifFiles.getShareGifDir(BaseApplication.getInstance()) + File.separator + LocalCore.lookupLanguageCode(languageType);
                        AppLog.logInfo(TAG, start);
                        AppLog.logInfo(TAG, (names == null ? "" : names.size()) + "=====handPageListData=========");
                        // A null or empty name list emits an empty page list and leaves pageCounts
                        // untouched.
                        if (names != null && names.size() > 0) {
                            // Passes 0 and 1 load favorites and recents with no folder; pass k + 2
                            // reads the folder for names[k], e.g. names[3] = "Wow!" gives
                            // <start>/3_wow.
                            for (int i = 0; i < names.size() + 2; i++) {
                                String sp = "";
                                if (i >= 2) {
                                    sp = start + File.separator + (i - 2) + "_" + names.get(i - 2).toLowerCase(Locale.ENGLISH).replace("!", "");
                                }
                                List<EmoticonPage> emoticonPages = getGifPageListByType(i, sp);
                                int count = emoticonPages.size();
                                if (count > 0) {
                                    // Each category always yields exactly one page, so every entry
                                    // becomes 1. pageCounts needs names.size() + 2 entries,
                                    // otherwise this write throws, the error handler only logs it,
                                    // and the callback is never called.
                                    pageCounts[i] = count;
                                    pageList.addAll(emoticonPages);
                                }
                            }
                        }
                        emitter.onNext(pageList);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<EmoticonPage>>() {
                    @Override
                    public void accept(List<EmoticonPage> emoticonPages) throws Exception {
                        if (callback != null) {
                            callback.onLoaded(emoticonPages);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.logWarning(TAG, "getAllGifPageList Exception:" + throwable.getMessage());
                    }
                });
    }

    // Page 0 holds favorite GIFs, page 1 recent ones, the others the GIFs of a category folder.
    public List<EmoticonPage> getGifPageListByType(int type, String dir) {
        // Always returns a one-element list; its single page holds every file of the category, and
        // a null folder listing leaves it with no files.
        List<EmoticonPage> pageList = new ArrayList<>();
        EmoticonPage page = new EmoticonPage();
        page.setCategory(21);
        page.setSourceId(type);
        List<File> files = new ArrayList<>();
        if (type == 0) {
            files = loadFavoriteGifFiles();
        } else if (type == 1) {
            files = loadRecentGifFiles();
        } else {
            List<File> data = FileHandleUtils.listFilesWithSuffix(new File(dir), ".gif");
            files.addAll(data == null ? new ArrayList<>() : data);
        }
        AppLog.logInfo(TAG, type + "=====getGifPageListByType=========" + files.size());
        page.setFiles(files);
        pageList.add(page);
        return pageList;
    }

    private List<File> loadFavoriteGifFiles() {
        List<File> files = new ArrayList<>();
        List<FavoriteGifBean> beans = EmojiGifStore.getFavoriteGifBeans(Integer.MAX_VALUE);
        AppLog.logInfo(TAG, "" + beans.size());
        if (beans.size() > 0) {
            for (FavoriteGifBean bean : beans) {
                // The stored text is the Base64-encoded path of the GIF file.
                String path = new String(Base64.decode(bean.getText().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT), StandardCharsets.UTF_8);
                File file = new File(path);
                // Entries whose decoded path no longer names an existing regular file are skipped;
                // the rest keep the store's order.
                if (file.exists() && file.isFile()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    private List<File> loadRecentGifFiles() {
        List<File> files = new ArrayList<>();
        List<RecentGifBean> beans = EmojiGifStore.getRecentGifBeans(Integer.MAX_VALUE);
        // Here a null result from the store is treated as empty.
        if (beans != null && beans.size() > 0) {
            for (RecentGifBean bean : beans) {
                String path = new String(Base64.decode(bean.getText().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT), StandardCharsets.UTF_8);
                File file = new File(path);
                AppLog.logInfo(TAG, path + "--");
                if (file.exists() && file.isFile()) {
                    files.add(file);
                }
            }
        }
        AppLog.logInfo(TAG, files.size() + "--");
        return files;
    }

}
