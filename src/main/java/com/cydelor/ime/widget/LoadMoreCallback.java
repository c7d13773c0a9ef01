/*
 * Receives the result of a follow-up GIF page request started by LoadMoreListener. On success the
 * images are appended to the SearchView's adapter, and on either outcome the listener's scroll
 * state is set back to idle, which ends the load.
 */
package com.cydelor.ime.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.share.searchkitbean.SearchImageData;
import com.cydelor.ime.share.util.GifSearchService;

import java.util.List;

class LoadMoreCallback implements GifSearchService.SearchCallback {
    final LoadMoreListener listener;
    LoadMoreCallback(LoadMoreListener listener) {
        this.listener = listener;
    }
    @Override
    public void onSuccess(List<SearchImageData.DataBean> images) {
        listener.searchView.gifAdapter.appendItems(images, true);
        listener.setScrollState(RecyclerView.SCROLL_STATE_IDLE);
    }
    @Override
    public void onError(int errorCode) {
        listener.setScrollState(RecyclerView.SCROLL_STATE_IDLE);
    }
}
