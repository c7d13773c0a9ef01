/*
 * Shows GIF search results as a grid with one progress-bar footer cell after the last result. Each
 * result cell derives a local ".gif" path from its thumbnail url. If that file exists, it is shown
 * directly. Otherwise the url is loaded straight into the cell and a download starts. Each image
 * view is tagged with its url, so a download that finishes after the view was rebound to another
 * result does not overwrite it. Taps and long presses reach the listener only once the local file
 * exists, and they carry that path.
 */
package com.cydelor.ime.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.share.searchkitbean.SearchImageData;
import com.cydelor.ime.share.util.GifUtils;
import com.cydelor.ime.share.util.ShareGifFiles;
import com.cydelor.ime.util.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridGifSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<SearchImageData.DataBean> items;
    private int columnCount;
    private OnGridGifActionListener listener;

    public GridGifSearchAdapter(Context context, int columnCount) {
        this.context = context;
        this.items = new ArrayList<>();
        this.columnCount = columnCount;
    }

    /**
     * Resolves the path the same way as loadGifOrDownload. Taps made before the download has
     * produced the file are dropped.
     */
    private void onItemClick(String url, int pos, View view) {
        String gifPath = ShareGifFiles.getGifPath(context, url);
        gifPath = gifPath + ".gif";
        File file = new File(gifPath);
        if (listener != null && file.exists()) {
            listener.onGifClick(gifPath, pos);
        }
    }

    private boolean onItemLongClick(String url, int pos, View view) {
        String gifPath = ShareGifFiles.getGifPath(context, url);
        gifPath = gifPath + ".gif";
        File file = new File(gifPath);
        if (listener != null && file.exists()) {
            listener.onGifLongClick(gifPath, pos);
        }
        return true;
    }

    /**
     * Called with the downloaded local path as its url argument, so it only reorders arguments for
     * showGifVideo.
     */
    private void loadThumbnail(ImageView imageView, double width, double height, String url) {
        showGifVideo(imageView, url, width, height);
    }

    private void loadGifOrDownload(ImageView imageView, double width, double height, String gifUrl) {
        // The tag is the current owner of this view. The download callback compares against it,
        // because a recycled view may be bound to another result by the time the callback runs.
        imageView.setTag(gifUrl);
        String gifPath = ShareGifFiles.getGifPath(context, gifUrl);
        gifPath = gifPath + ".gif";
        File file = new File(gifPath);
        // A zero-length file is removed, so the cell treats it as missing and fetches it again.
        if (file.exists() && file.length() == 0) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        imageView.setVisibility(View.VISIBLE);
        // With no local file, the url is shown directly while a download runs. When the download
        // finishes, the cell is reloaded from the downloaded path if it still shows that url.
        if (!file.exists()) {
            try {
                GifUtils.loadGifFromUrl(imageView, width, height, gifUrl, columnCount);
            } catch (Exception e) {
                AppLog.logWarning("GifAdapter", "loadingGifByUrl exception:" + e.getMessage());
            }
            GifUtils.downloadGifVideo(context, gifUrl, path -> {
                if (gifUrl.equals(imageView.getTag())) {
                    loadThumbnail(imageView, width, height, path);
                }
            });
        } else {
            AppLog.logNotice("GifAdapter", "-----exists-----" + file.canRead() + "====");
            showGifVideo(imageView, file.getAbsolutePath(), width, height);
        }

    }

    private void showGifVideo(@NonNull ImageView imageView, String localPath, double width, double height) {
        AppLog.logNotice("GifAdapter", "show--video:");
        File file = new File(localPath);
        // When the file does not exist, nothing is loaded and the view keeps whatever it already
        // shows.
        if (file.exists()) {
            // Passes a corner radius of 16 with the column count and source size.
            GifUtils.loadRoundedCornerGifByRatio(context, file, imageView, 16, columnCount, width, height);
        }
    }

    public List<SearchImageData.DataBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty result list still has a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the last result is type 1, the footer. For example, with 20
        // results position 20 is the footer and positions 0 to 19 are type 0.
        return position == items.size() ? 1 : 0;
    }

    /**
     * With refresh false the list is replaced: it is cleared and then filled. With refresh true
     * the new data is appended. For example, 20 existing results plus 10 new ones inserts
     * positions 20 to 29 and moves the footer to 30. A null data only clears, or does nothing when
     * refresh is true.
     */
    public void appendItems(List<SearchImageData.DataBean> data, boolean refresh) {
        if (!refresh) {
            items.clear();
            notifyDataSetChanged();
        }
        if (data != null) {
            int previousDataSize = items.size();
            items.addAll(items.size(), data);
            notifyItemRangeInserted(previousDataSize, data.size());
        }
    }


    public void setListener(OnGridGifActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind.
        if (holder instanceof GridViewHolder) {
            GridViewHolder gifHolder = (GridViewHolder)holder;
            SearchImageData.DataBean dataBean = items.get(position);
            if (dataBean != null && dataBean.getSourceImage() != null) {
                // Width and height arrive as strings. Double.parseDouble throws on any value that
                // is not numeric.
                double width = Double.parseDouble(dataBean.getSourceImage().getWidth());
                double height = Double.parseDouble(dataBean.getSourceImage().getHeight());

                // A null thumbnail url falls back to "".
                String url = "";
                if (dataBean.getThumbnail().getUrl() != null) {
                    url = dataBean.getThumbnail().getUrl();
                }
                loadGifOrDownload(gifHolder.imageView, width, height, url);

                // An effectively final copy lets the lambdas capture the url.
                String gifUrl = url;
                gifHolder.imageView.setOnClickListener(v -> this.onItemClick(gifUrl, position, v));
                gifHolder.imageView.setOnLongClickListener(v -> this.onItemLongClick(gifUrl, position, v));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates a result cell. Any other type gets a bare ContentLoadingProgressBar as
        // the footer.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.keyboard_share_item_gif, parent, false);
            return new GridViewHolder(view);
        } else {
            ContentLoadingProgressBar progressBar = new ContentLoadingProgressBar(context);
            return new FooterHolder(progressBar);
        }
    }

    public interface OnGridGifActionListener {
        void onGifClick(String path,  int pos);

        void onGifLongClick(String path,  int pos);
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pic);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }


}
