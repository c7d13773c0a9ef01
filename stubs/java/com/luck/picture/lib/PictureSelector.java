// Stand-in for PictureSelector 2.x's entry point: picks through the system picker (ACTION_GET_CONTENT) and turns its result into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * The media given to selectionMedia followed by the newly picked ones, at most maxSelectNum.
     * Each picked item keeps its content URI as its path.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>(PictureSelectionModel.lastSelection);
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            picked.add(data.getData());
        }
        String type = PictureSelectionModel.typeOf(PictureSelectionModel.lastMimeType);
        for (Uri uri : picked) {
            if (result.size() < PictureSelectionModel.lastMaxSelectNum) {
                result.add(new LocalMedia(uri.toString(), 0, PictureMimeType.isPictureType(type), type));
            }
        }
        return result;
    }
}
