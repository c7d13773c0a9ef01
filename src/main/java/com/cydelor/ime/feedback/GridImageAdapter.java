/*
 * Shows picked media as grid tiles, with an optional trailing tile for adding more. getItemCount
 * adds one slot after the media list while it is shorter than maxSelectNum. getItemViewType marks
 * that slot as type 1 and media as type 2. onBindViewHolder then wires either the add icon to
 * OnAddClickListener or a thumbnail with a delete badge and a duration label. setData only swaps
 * the list reference and raises no change notification, and deletes remove entries from that same
 * caller-owned list.
 */
package com.cydelor.ime.feedback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private Context context;
    private OnAddClickListener addClickListener;
    private LayoutInflater inflater;
    /**
     * Cap on media entries. Once the list holds this many, getItemCount drops the add tile.
     */
    private int maxSelectNum= 9;

    private List<LocalMedia> medias = new ArrayList<>();


    public GridImageAdapter(Context context, OnAddClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = listener;
    }

    /**
     * Cropped but not compressed gives the crop path, compressed gives the compress path, and
     * anything else gives the original. Example: isCut true and isCompressed true gives
     * getCompressPath(), because compression ran on the cropped file.
     */
    private String getPath(LocalMedia media) {
        // 如果裁剪并压缩了，以压缩路径为准
        // 因为是先裁剪后压缩的
        return (media.isCut() && !media.isCompressed())
                ? media.getCutPath()
                : ((media.isCompressed() || (media.isCut() && media.isCompressed()))
                ? media.getCompressPath()
                : media.getPath());
    }

    /**
     * The add tile sits one past the last media entry, at index medias.size(). It exists only when
     * getItemCount counted the extra slot.
     */
    private boolean isAddPosition(int position) {
        return position == medias.size();
    }

    private void onAddButtonClick(View view) {
        addClickListener.onAddClick();
    }

    private void onDeleteClick(ViewHolder holder, View view) {
        // Reads the position at click time rather than the one captured at bind time, since
        // earlier deletions shift indices; -1 means the holder is no longer bound.
        int removePosition = holder.getBindingAdapterPosition();
        if (removePosition != -1) {

            medias.remove(removePosition);
            notifyItemRemoved(removePosition);
            // Rebinds from the removed index onward so shifted holders get their new positions and
            // delete listeners.
            notifyItemRangeChanged(removePosition, medias.size());
            Log.i("delete position:", removePosition + "--->remove after:" + medias.size());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // 添加按钮类型处理
        if (itemViewType == 1) {
            // The delete badge is INVISIBLE rather than GONE, so the add tile keeps the same
            // footprint as media tiles.
            holder.image.setImageResource(R.drawable.add_img);
            holder.image.setOnClickListener(view -> onAddButtonClick(view));
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            //显示删除图标
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(view -> onDeleteClick(holder, view));
            LocalMedia media = medias.get(position);
            int pictureType = media.getMimeType();

            String path = getPath(media);


            if (media.isCompressed()) {
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());

            int mimeType = com.luck.picture.lib.config.PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            holder.durationText.setVisibility(mimeType == 2 ? View.VISIBLE : View.GONE);
            // When the type equals PictureMimeType.ofAudio(), the duration label is shown whatever the mime check
            // gave, and a fixed image replaces the Glide load.
            if (pictureType == com.luck.picture.lib.config.PictureMimeType.ofAudio()) {

                holder.durationText.setVisibility(View.VISIBLE);

                // Audio gets the audio icon and everything else the video icon. The drawable is
                // set even when the label stays hidden.
                Drawable icon = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(holder.durationText, icon, 0);
            } else {
                Drawable icon = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.durationText, icon, 0);
            }
            holder.durationText.setText(DateUtils.timeParse(duration));
            if (pictureType == com.luck.picture.lib.config.PictureMimeType.ofAudio()) {
                holder.image.setImageResource(R.drawable.audio_placeholder);
            } else {

                // Glide center-crops the file from getPath, shows a color placeholder while
                // loading, and caches both source and transformed data on disk.
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.image_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(holder.image);

            }

        }

    }

    @Override
    public int getItemCount() {
        // Example: max 9 with 4 media gives 5 items, with the add tile at index 4; 9 media give 9
        // items and no add tile.
        if (medias.size() < maxSelectNum) {
            return medias.size() + 1;
        } else {
            return medias.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    public void setData(List<LocalMedia> medias) {
        this.medias = medias;
    }

    /**
     * Applies on the next getItemCount call; nothing is notified here.
     */
    public void setMaxSelectNum(int maxSelectNum){
        this.maxSelectNum = maxSelectNum;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView durationText;
        LinearLayout deleteView;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv_image);
            deleteView = view.findViewById(R.id.ll_delete);
            durationText = view.findViewById(R.id.tv_duration);
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

}
