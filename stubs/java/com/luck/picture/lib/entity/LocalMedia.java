// Stand-in for PictureSelector 2.x's LocalMedia (no served version has all the members the app calls): one picked media file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final long duration;
    private final int mimeType;
    private final String pictureType;

    /**
     * @param mimeType    the media kind, as PictureMimeType.isPictureType gives it
     * @param pictureType the MIME type string, e.g. "image/jpeg"
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getPictureType() {
        return pictureType;
    }

    /** This stand-in neither crops nor compresses, so there is no cut or compressed copy. */
    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
