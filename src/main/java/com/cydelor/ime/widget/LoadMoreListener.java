/*
 * Scroll listener that fetches the next page of GIF results when the SearchView's list reaches its
 * end. It uses the trimmed query from the search field and the current language type, and hands
 * results to a LoadMoreCallback.
 */
package com.cydelor.ime.widget;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.share.util.EndlessRecyclerOnScrollListener;
import com.cydelor.ime.share.util.GifSearchService;

class LoadMoreListener extends EndlessRecyclerOnScrollListener {
    final SearchView searchView;
    LoadMoreListener(SearchView searchView) {
        this.searchView = searchView;
    }
    @Override
    public void onLoadMore() {
        // 当 RecyclerView 滚动到底部时触发
        // 在此处执行加载更多数据的逻辑
        setScrollState(RecyclerView.SCROLL_STATE_DRAGGING);
        String query = searchView.searchEdit == null ? "" : searchView.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        int languageType = LatinIME.getInstance().getCurrentLanguage() != null ? LatinIME.getInstance().getCurrentLanguage().getLanguageType() : 111;
        int count = searchView.gifAdapter.getItems().size();
        AppLog.logNotice("onLoadMore", "-------onLoadMore-----------" + count);
        // Pages hold 20 items and page 1 comes from SearchView.searchGif, so fewer than 20 loaded
        // items requests nothing; 20 items ask for page 2, 40 for page 3, and 45 also for page 3
        // through integer division.
        if (count >= 20) {
            count = count / 20 + 1;
            AppLog.logNotice("onLoadMore", "-------onLoadMore-----------" + count);
            GifSearchService.getInstance().searchAnimatedImages(languageType, query,
                    20, count,
                    new LoadMoreCallback(this));
        }
    }
}
