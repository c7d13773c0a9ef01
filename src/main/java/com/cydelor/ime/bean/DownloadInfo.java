/*
 * Tracks one file download: its URL, target directory and name, total and received byte counts,
 * ETag and Last-Modified values, and a state kept as bit flags. The STATE_ constants are distinct
 * powers of two, so several states can be recorded at once. addState ORs a flag in and isHaveState
 * tests for overlap, while setStarted replaces the whole value. ETag and lastModified start as
 * empty strings rather than null.
 */
package com.cydelor.ime.bean;

import com.google.gson.annotations.SerializedName;

public class DownloadInfo extends BaseFileInfo {
    @SerializedName("_id")
    private Long id;

    private long totalLength;
    private long currentLength;
    private String ETag = "";
    private String lastModified = "";

    public static final int STATE_NOT_START = 1;
    public static final int STATE_START = 2;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_DOWNLOADING = 8;
    public static final int STATE_CANCELED = 16;
    public static final int STATE_FAILED = 32;
    public static final int STATE_SUCCEEDED = 64;

    /**
     * Starts at 1, which is STATE_NOT_START.
     */
    private int downloadState = 1;

    protected String url;
    protected String fileDir;
    protected String fileName;

    public DownloadInfo() {
    }

    /**
     * This constructor does not set url or fileDir, which stay null, and downloadState keeps its
     * initial value.
     */
    public DownloadInfo(Long id, long totalLength, long currentLength, String ETag, String lastModified, String fileName) {
        this.id = id;
        this.totalLength = totalLength;
        this.currentLength = currentLength;
        this.ETag = ETag;
        this.lastModified = lastModified;
        this.fileName = fileName;
    }

    public void addState(int newState) {
        // Adds a flag without clearing the others. For example, state 2 (STATE_START) plus
        // STATE_DOWNLOADING gives 2|8 = 10, and a later setPaused makes it 14.
        downloadState |= newState;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getETag() {
        return ETag;
    }

    @Override
    public String getFileDir() {
        return fileDir;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    public Long getId() {
        return id;
    }

    public String getLastModified() {
        return lastModified;
    }

    public long getTotalLength() {
        return totalLength;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public boolean isHaveState(int state) {
        // True if any bit of the argument is set, so a mask such as STATE_FAILED | STATE_CANCELED
        // (48) asks whether either flag is present. With state 10, isHaveState(8) is true and
        // isHaveState(64) is false.
        return (state & downloadState) != 0;
    }

    public void setCanceled() {
        addState(STATE_CANCELED);
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public void setDownloadState(int state) {
        this.downloadState = state;
    }

    public void setDownloading() {
        addState(STATE_DOWNLOADING);
    }

    public void setETag(String ETag) {
        this.ETag = ETag;
    }

    public void setFailed() {
        addState(STATE_FAILED);
    }

    @Override
    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setPaused() {
        addState(STATE_PAUSED);
    }

    public void setStarted() {
        // Assigns rather than ORs, so every earlier flag, including STATE_NOT_START, is cleared.
        // For example, 1|32 = 33 becomes 2.
        this.downloadState = STATE_START;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "{url:'" + this.url + "', totalLength:" + totalLength +
                ", currentLength:" + currentLength + ", fileDir:'" + fileDir +
                "', fileName:'" + fileName + "', downloadState:" + downloadState + "}";
    }
}
