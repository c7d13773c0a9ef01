/*
 * Detects when a user has scrolled to the end of a RecyclerView laid out by a
 * StaggeredGridLayoutManager and asks the subclass for more items through onLoadMore. onScrolled
 * records whether the latest scroll step moved down. Once scrolling stops, onScrollStateChanged
 * checks that the view at the last adapter position is visible before loading.
 */
package com.cydelor.ime.share.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cydelor.ime.util.AppLog;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean scrollingDown = false; // true代表向下滚动
    /**
     * Changed only through setScrollState; its default 0 equals RecyclerView.SCROLL_STATE_IDLE, so
     * loading is allowed until a caller sets another value.
     */
    private int scrollState = 0;
    private boolean canLoadMore = true;
    public void setScrollState( int scrollState ) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The listener requires a StaggeredGridLayoutManager; any other layout manager makes this
        // cast throw ClassCastException.
        StaggeredGridLayoutManager sGridLayoutManager = ((StaggeredGridLayoutManager) layoutManager);
        sGridLayoutManager.invalidateSpanAssignments();//防止item交错

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            int counts = layoutManager.getItemCount();
            // findViewByPosition returns null when the last item is not currently laid out, so no
            // load happens until that item is on screen.
            View view = layoutManager.findViewByPosition(counts - 1);
            AppLog.logNotice("onScrollStateChanged",(view!=null&&view.getVisibility() == View.VISIBLE)+""+canLoadMore);
            if(view != null && view.getVisibility() == View.VISIBLE ){
                if(scrollingDown&&scrollState==RecyclerView.SCROLL_STATE_IDLE&&canLoadMore){
                    AppLog.logNotice("onScrollStateChanged",(view.getVisibility() == View.VISIBLE)+""+counts);
                    //滚动到了底部
                    canLoadMore=false;
                    onLoadMore();
                    canLoadMore=true;
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollingDown = dy > 0;
    }

    public abstract void onLoadMore();
}
