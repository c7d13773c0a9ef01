/*
 * Shows GIF thumbnails in a vertical staggered grid, or one status view in the grid's place. Every
 * constructor ends in initViews, which inflates the layout into this view, chooses the column
 * count and routes the adapter's click callbacks to the outer listener. Callers then pass each
 * loaded page and a status code to updateContent. It recolours the loader and texts, then leaves
 * one of the grid, empty, network-error and load-failed views visible.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cydelor.ime.R;
import com.cydelor.ime.emoji.EmoticonPage;
import com.cydelor.ime.share.adapter.GifAdapter;
import com.cydelor.ime.share.view.SpacesItemDecoration;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.ScreenUtils;

public class GifGridView extends LinearLayout {
    private static final String TAG = GifGridView.class.getSimpleName();

    private View rootView;
    private RecyclerView gifRecyclerView;
    private GifAdapter gifAdapter;
    private View emptyView;
    private View loadFailedView;
    private View networkErrorView;
    private ImageView errorImageView;
    private View loadingView;
    private ProgressBar loadingProgressBar;
    private TextView titleTextView;
    private TextView subtitleTextView;
    /**
     * Looked up when a click happens, not when the adapter callback is built, so it may be set or
     * replaced at any time; while null, clicks are dropped.
     */
    private OnGifActionListener listener;

    public GifGridView(Context context) {
        this(context, null);
    }

    /**
     * Runs once, from the four-argument constructor that every other constructor chains to.
     */
    private void initViews(Context context) {
        // 加载布局并初始化视图
        rootView = LayoutInflater.from(context).inflate(R.layout.gif_grid_view, this);
        gifRecyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingProgressBar = rootView.findViewById(R.id.loading);
        loadingView = rootView.findViewById(R.id.containerView);
        networkErrorView = rootView.findViewById(R.id.network_error_view);
        errorImageView = rootView.findViewById(R.id.error);
        loadFailedView = rootView.findViewById(R.id.load_failed_view);
        titleTextView = rootView.findViewById(R.id.title_text);
        subtitleTextView = rootView.findViewById(R.id.subtitle_text);

        gifRecyclerView.addItemDecoration(new SpacesItemDecoration(2));
        // 设置 RecyclerView 的布局管理器
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(ScreenUtils.isPortrait() || ScreenUtils.isTablet() ? 4 : 2, StaggeredGridLayoutManager.VERTICAL);
        // Four columns in portrait or on a tablet, two otherwise (a landscape phone gets 2); the
        // count is fixed at creation, so a later rotation keeps it.
        gifRecyclerView.setLayoutManager(layoutManager);

        // The adapter is given the same span count that the grid uses.
        gifAdapter = new GifAdapter(context, layoutManager.getSpanCount());
        // Forwards adapter clicks and long clicks to the outer listener, passing url, name and
        // index through unchanged.
        gifAdapter.setListener(new GifAdapter.OnGifActionListener() {
            @Override
            public void onGifLongClick(String url, String name, int index) {
                if (listener != null) {
                    listener.onGifLongClick(url, name, index);
                }
            }

            @Override
            public void onGifClick(String url, String name, int index) {
                if (listener != null) {
                    listener.onGifClick(url, name, index);
                }
            }
        });
        // 将适配器设置给 RecyclerView
        gifRecyclerView.setAdapter(gifAdapter);
    }

    /**
     * statusCode 1011 shows the network-error view, 1012 the load-failed view, and any other value
     * shows the page's files, so mEmoticonPage may be null only with 1011 or 1012. Theme colours
     * are reapplied on each call, so a theme switch shows on the next update.
     */
    public void updateContent(EmoticonPage mEmoticonPage, int statusCode) {
        boolean isDark = ThemeUtils.isDarkTheme(loadingProgressBar.getContext());
        loadingProgressBar.setIndeterminateTintList(
                ColorStateList.valueOf(
                        loadingProgressBar
                                .getContext()
                                .getColor(isDark ? R.color.white : R.color.primary)));
        if (titleTextView != null) {
            titleTextView.setTextColor(
                    titleTextView.getContext().getColor(isDark ? R.color.white : R.color.gray_transparent_600));
        }
        if (subtitleTextView != null) {
            subtitleTextView.setTextColor(
                    subtitleTextView
                            .getContext()
                            .getColor(isDark ? R.color.white : R.color.gray_transparent_600));
        }
        // 处理状态码
        networkErrorView.setVisibility(GONE);
        // All result views are hidden first, so only the one picked below ends up visible;
        // loadingView is never changed here.
        emptyView.setVisibility(GONE);
        gifRecyclerView.setVisibility(GONE);
        loadFailedView.setVisibility(GONE);
        if (statusCode == 1011) {
            networkErrorView.setVisibility(VISIBLE);
            // The no-network image follows the theme: variant 2 in dark mode, variant 1 in light
            // mode.
            Drawable drawable = getContext().getDrawable(isDark ? R.drawable.btn_no_network2 : R.drawable.btn_no_network1);
            errorImageView.setImageDrawable(drawable);
        } else if (statusCode == 1012) {
            loadFailedView.setVisibility(VISIBLE);
        } else {
            // A null or empty file list falls to the empty view, and the adapter is not given new
            // items in that case.
            if (mEmoticonPage.getFiles() != null && mEmoticonPage.getFiles().size() > 0) {
                gifRecyclerView.setVisibility(VISIBLE);
                gifAdapter.setItems(mEmoticonPage.getFiles());
            } else {
                emptyView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Stores the listener that the forwarding callback reads; passing null stops click delivery.
     */
    public void setOnItemClickListener(OnGifActionListener listener) {
        this.listener = listener;
    }

    /**
     * Mirrors the adapter's callbacks, giving the GIF url, its name and its position.
     */
    public interface OnGifActionListener {
        void onGifClick(String url, String name, int index);

        void onGifLongClick(String url, String name, int index);
    }

    public GifGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * initViews runs after the LinearLayout super constructor, so the inflated children attach to
     * this view.
     */
    public GifGridView(Context context,
                       AttributeSet attrs,
                       int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
