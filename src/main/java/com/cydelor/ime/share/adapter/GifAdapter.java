/*
 * Shows a list of local GIF files as a RecyclerView grid, one image per cell. Each bound cell is
 * sized to its column's share of the screen width, with a height that keeps the file's own aspect
 * ratio, and Glide then loads the file at that size. Taps and long presses go to an optional
 * listener with the file path, an id cut from the file name, and the cell position. Callers fill
 * the adapter through setItems and set the listener with setListener.
 */
package com.cydelor.ime.share.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.AppLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The item list belongs to the adapter: setItems copies the caller's list into it, so later
 * changes to the caller's list do not reach the grid.
 */
public class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifViewHolder> {

    private Context context;
    private List<File> items;
    /**
     * The column count divides the screen width to give each cell's width, so it should match the
     * layout manager's span count.
     */
    private int columnCount;
    private OnGifActionListener listener;

    public GifAdapter(Context context, int columnCount) {
        this.context = context;
        this.items = new ArrayList<>();
        this.columnCount = columnCount;
    }

    /**
     * The id is the second underscore-separated part of the file name. For example "gif_42_a.gif"
     * gives "42", and a name with no underscore gives "". Nothing happens while no listener is
     * set.
     */
    private void onItemClick(File file, int pos, View view) {
        if (listener != null) {
            String[] fileNames = file.getName().split("_");
            String id = fileNames.length > 1 ? fileNames[1] : "";
            listener.onGifClick(file.getPath(), id, pos);
        }
    }

    /**
     * Returning true consumes the long press even when no listener is set, so a click is not also
     * fired for the same gesture.
     */
    private boolean onItemLongClick(File file, int pos, View view) {
        if (listener != null) {
            String[] fileNames = file.getName().split("_");
            String id = fileNames.length > 1 ? fileNames[1] : "";
            listener.onGifLongClick(file.getPath(), id, pos);
        }
        return true;
    }

    private void loadGif(@NonNull GifAdapter.GifViewHolder holder, File file) {
        RoundedCorners roundedCorners = new RoundedCorners(8);
        RequestOptions mRequestOptions = new RequestOptions().transform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        // Cell width is the screen width over the column count, for example 1080 / 3 = 360 px.
        float width = getScreenWidth(context) / (float) columnCount;
        AppLog.logNotice("loadingGifByFile", "-" + BaseApplication.getInstance().getScreenWidth());
        layoutParams.width = (int) width;
        BitmapFactory.Options op = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, so the size can be read cheaply on the bind path.
        op.inJustDecodeBounds = true;
        if (file.exists()) {
            BitmapFactory.decodeFile(file.getPath(), op);
        }
        // The height is scaled by the same factor as the width. For example, a 240x180 file in a
        // 360 px cell gives p2 = 1.5 and a height of 270.
        float p2 = (width + 0F) / op.outWidth;
        layoutParams.height = (int) (op.outHeight * p2);
        holder.imageView.setLayoutParams(layoutParams);
        Glide.with(context).load(file)
                .apply(mRequestOptions
                        .placeholder(R.drawable.gif_placeholder)
                        .error(R.drawable.gif_placeholder)
                        .fallback(R.drawable.gif_placeholder))
                .override(layoutParams.width, layoutParams.height)
                .into(holder.imageView);

    }

    /**
     * Returns 0 when the window service or its default display is unavailable.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            if (defaultDisplay != null) {
                defaultDisplay.getMetrics(displayMetrics);
                return displayMetrics.widthPixels;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GifViewHolder holder, int position) {
        File file = items.get(position);
        loadGif(holder,file);
        // The listeners capture the file and position of this bind.
        holder.imageView.setOnClickListener(v -> this.onItemClick(file, position, v));
        holder.imageView.setOnLongClickListener(v -> this.onItemLongClick(file, position, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public GifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_share_item_gif, parent, false);
        return new GifViewHolder(view);
    }

    /**
     * A null list empties the grid. Every call redraws all cells.
     */
    public void setItems(List<File> data) {
        this.items.clear();
        if(data != null) {
            this.items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnGifActionListener listener) {
        this.listener = listener;
    }

    public interface OnGifActionListener {
        void onGifClick(String path, String id, int pos);

        void onGifLongClick(String path, String id, int pos);
    }

    class GifViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public GifViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pic);
        }
    }
}
