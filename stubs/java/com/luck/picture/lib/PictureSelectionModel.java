// Stand-in for PictureSelector 2.x's PictureSelectionModel: the picker request; the system picker knows no preselection or limit, so both are kept here for obtainMultipleResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {
    static List<LocalMedia> lastSelection = new ArrayList<>();
    static int lastMaxSelectNum = Integer.MAX_VALUE;
    static int lastMimeType;

    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = Integer.MAX_VALUE;
    private List<LocalMedia> selection = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selection) {
        this.selection = new ArrayList<>(selection);
        return this;
    }

    /**
     * The library opens its own picker activity, which enforces the limit and preselection; this
     * starts the system content picker and only keeps both in static fields for
     * obtainMultipleResult.
     */
    public void forResult(int requestCode) {
        lastSelection = selection;
        lastMaxSelectNum = maxSelectNum;
        lastMimeType = mimeType;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(typeOf(mimeType))
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    static String typeOf(int mimeType) {
        if (mimeType == PictureMimeType.ofImage()) {
            return "image/*";
        }
        return mimeType == PictureMimeType.ofAudio() ? "audio/*" : "video/*";
    }
}
