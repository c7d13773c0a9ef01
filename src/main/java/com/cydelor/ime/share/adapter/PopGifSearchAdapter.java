/*
 * Shows GIF search results in a popup list whose cells share one fixed height. Each bind records
 * the result's url on its holder. If a cached ".gif" for that url exists, it is shown. Otherwise
 * the url is loaded through Glide at once, then downloaded as an ".mp4", transcoded to a ".gif" on
 * an IO thread, and shown on the main thread if the holder still carries the same url. Downloads
 * are timed and reported as success or failure. A tap reaches the listener only when the cached
 * ".gif" exists.
 */
package com.cydelor.ime.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.analytics.event.TimedEventReporter;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.share.searchkitbean.SearchImageData;
import com.cydelor.ime.share.util.GifUtils;
import com.cydelor.ime.share.util.ShareGifFiles;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.FileDownloader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PopGifSearchAdapter extends RecyclerView.Adapter<PopGifSearchAdapter.PopViewHolder> {

    private List<SearchImageData.DataBean> items;
    private Context context;
    private OnPopGifSelectListener listener;

    public PopGifSearchAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Taps before the GIF is ready are dropped, because the listener is called only when the
     * derived file exists.
     */
    private void onItemClick(String url, View view) {
        String gifPath = ShareGifFiles.getGifPath(context, url);
        gifPath = gifPath + ".gif";
        File file = new File(gifPath);
        if (listener != null && file.exists()) {
            listener.onGifSelected(gifPath);
        }
    }

    /**
     * The height comes from a fixed dimension and the width keeps the source aspect ratio. For
     * example, a 480x270 source with a 374 px height gives (int)(374 * 480 / 270) = 664 px.
     */
    private void loadThumbnailSized(@NonNull PopViewHolder holder, double width, double height, String url) {
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dimen187);
        layoutParams.width = (int) (layoutParams.height * width / height);
        RoundedCorners roundedCorners = new RoundedCorners(16);
        RequestOptions mRequestOptions = new RequestOptions().transform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        // The url is trimmed of surrounding whitespace before Glide loads it. It is drawn with 16
        // px rounded corners at the computed size.
        Glide.with(context).load(url.trim())
                .apply(mRequestOptions
                        .placeholder(R.drawable.gif_placeholder)
                        .error(R.drawable.gif_placeholder)
                        .fallback(R.drawable.gif_placeholder))
                .override(layoutParams.width, layoutParams.height)
                .into(holder.imageView);
    }

    private void loadGifOrDownload(@NonNull PopViewHolder holder, double width, double height, String gifUrl) {
        // Stored on the holder so the asynchronous transcode can check whether this holder still
        // shows the same result.
        holder.boundUrl = gifUrl;
        String gifPath = ShareGifFiles.getGifPath(context, gifUrl);
        gifPath = gifPath + ".gif";
        File file = new File(gifPath);

        // A zero-length file is deleted so the cell falls through to the download path.
        if (file.exists() && file.length() == 0) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.imageView.setVisibility(View.VISIBLE);
        if (!file.exists()) {
            AppLog.logNotice("GifAdapter", "--nont---exists-----");
            try {
                // A failure here is only logged, and the download below still starts.
                loadThumbnailSized(holder, width, height, gifUrl);
            } catch (Exception e) {
                AppLog.logNotice("GifAdapter", "" + e.getMessage());
            }
            downloadGifVideo(context, gifUrl, holder, (int) width, (int) height);
        } else {
            AppLog.logNotice("GifAdapter", "-----exists-----" + file.canRead() + "====");
            // Width and height are truncated to int here, but showGifVideo passes only the file,
            // the view, a radius of 16 and a cache strategy to GifUtils.
            showGifVideo(holder, (int) width, (int) height, file.getAbsolutePath());
        }
    }

    public void downloadGifVideo(Context context, String gifUrl, PopViewHolder holder, int width, int height) {
        TimedEventReporter reporter = new TimedEventReporter("gif_file_download");
        reporter.featureName("thesaurus_config_download");
        reporter.interfaceName("thesaurus_config_download");
        // The reporter is started before the download and closed by success() or by
        // finish("fail").
        reporter.markStarted();
        FileDownloader fileDownloader = new FileDownloader();
        // The file is saved under the url's safe file name with ".mp4" in the directory returned
        // by getGifsDir.
        fileDownloader.download(gifUrl, ShareGifFiles.getGifsDir(context),
                ShareGifFiles.toSafeFileName(gifUrl) + ".mp4",
                new FileDownloader.FileDownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        AppLog.logNotice("downloadGifVideo", "" + Thread.currentThread() + file.canRead());
                        reporter.success();
                        // An empty download is discarded and never transcoded.
                        if (file.exists() && file.length() == 0) {
                            try {
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (file.exists()) {
                            String videoPath = file.getPath();
                            // The GIF path is the video path with ".mp4" replaced by ".gif".
                            String gifPath = videoPath.replace(".mp4", ".gif");

                            long start = System.currentTimeMillis();
                            // Transcoding runs on the RxJava IO scheduler and its result is
                            // delivered on the Android main thread, so showGifVideo touches the
                            // view on the UI thread.
                            LocalCore.getInstance(context).transcode(videoPath, gifPath)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(result -> {
                                        // The video is deleted only after a GIF was produced. If
                                        // no GIF file appears, the ".mp4" stays.
                                        if (new File(gifPath).exists()) {
                                            // When the holder was rebound to another url
                                            // meanwhile, the GIF is kept on disk but not shown in
                                            // this cell.
                                            if (gifUrl.equals(holder.boundUrl)) {
                                                showGifVideo(holder, width, height, gifPath);
                                            }
                                            try {
                                                file.delete();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Logs the transcode result with the elapsed milliseconds
                                        // since start.
                                        AppLog.logWarning("transform", result + "-----" + (System.currentTimeMillis() - start));
                                    }, error -> {
                                        AppLog.logWarning("transform", "" + error.getMessage());
                                    });
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Only the report is closed, so the cell keeps the image loaded from the
                        // url.
                        reporter.finish("fail");
                    }
                });

    }

    final void showGifVideo(@NonNull PopViewHolder holder, int width, int height, String localPath) {
        AppLog.logNotice("GifAdapter", "showw--video:");
        GifUtils.loadRoundedCornerGifByWidth(context, new File(localPath), holder.imageView, 16, DiskCacheStrategy.ALL);
    }

    @Override
    public void onBindViewHolder(@NonNull PopViewHolder holder, int index) {
        SearchImageData.DataBean dataBean = items.get(index);
        if (dataBean != null) {
            if (dataBean.getSourceImage() != null) {
                // Width and height are parsed from strings, and Double.parseDouble throws on any
                // value that is not numeric.
                double width = Double.parseDouble(dataBean.getSourceImage().getWidth());
                double height = Double.parseDouble(dataBean.getSourceImage().getHeight());

                // A null thumbnail url falls back to "".
                String url = "";
                if (dataBean.getThumbnail().getUrl() != null) {
                    url = dataBean.getThumbnail().getUrl();
                }
                AppLog.logNotice("onBindViewHolder", url);
                loadGifOrDownload(holder, width, height, url);

                String gifUrl = url;
                holder.imageView.setOnClickListener(v -> this.onItemClick(gifUrl, v));
            }
        }
    }

    @NonNull
    @Override
    public PopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_share_item_gif_pop_grid, parent, false);
        return new PopViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given results into the adapter's own list. A null argument empties it, and every
     * call redraws all cells.
     */
    public void setItems(List<SearchImageData.DataBean> mDataBeans) {
        this.items.clear();
        if (mDataBeans != null) {
            this.items.addAll(mDataBeans);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnPopGifSelectListener listener) {
        this.listener = listener;
    }

    class PopViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        /**
         * Set on every bind and read by the transcode callback.
         */
        String boundUrl;

        public PopViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_gif_search_item);
        }
    }

    public interface OnPopGifSelectListener {
        void onGifSelected(String path);
    }
}
