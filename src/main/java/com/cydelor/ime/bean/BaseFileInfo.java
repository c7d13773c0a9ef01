package com.cydelor.ime.bean;

/**
 * What a downloader needs to know of a file: where it comes from and where it is written.
 */
public abstract class BaseFileInfo {
    public abstract String getUrl();

    public abstract void setUrl(String url);

    public abstract String getFileDir();

    public abstract void setFileDir(String fileDir);

    public abstract String getFileName();

    public abstract void setFileName(String fileName);
}
