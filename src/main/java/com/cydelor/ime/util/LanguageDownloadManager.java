/*
 * Builds download descriptors for language packages and tracks the downloads this instance
 * started, while the DownloadManager2 singleton does the transfers. hasActiveDownloads reports
 * only the local list. Entries leave that list through stopDownload, cancelDownload,
 * removeFromList or clearDownloads.
 */
package com.cydelor.ime.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cydelor.ime.bean.DownloadInfo;
import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.core.LocalCore;

import java.util.ArrayList;
import java.util.List;

public class LanguageDownloadManager {

    private List<DownloadInfo> downloads = new ArrayList<>();

    @NonNull
    public static DownloadInfo createDownloadInfo(Context context, int type) {
        DownloadInfo downloadInfo = new DownloadInfo();
        // One language code names both the zip and its folder: code K gives K.zip at the config
        // base URL, with the file dir set to the download cache path plus /K.
        String strKey = LocalCore.lookupLanguageCode(type);
        String fileDir = FileHandleUtils.getDownloadDiskCacheDirPath(context) + "/" + strKey;
        String url = LanguagePackageManager.getConfigBaseUrl(context) + strKey + ".zip";
        String filename = strKey + ".zip";
        downloadInfo.setUrl(url);
        downloadInfo.setFileName(filename);
        downloadInfo.setFileDir(fileDir);
        return downloadInfo;
    }


    public void cancelDownload(DownloadInfo downloadInfo) {
        downloadInfo.setCanceled();
        stopDownload(downloadInfo);
    }

    public void removeFromList(DownloadInfo downloadInfo) {
        downloads.remove(downloadInfo);
    }

    /**
     * 下载进入队列，队列满 12 个时先停止最早的下载
     */
    public void startDownload(DownloadInfo downloadInfo, DownloadManager2.DownloadListener listener) {
        AppLog.logWarning("LanguageDownloadManager", "downloadInfoList.size():" + downloads.size());
        // At 12 or more tracked downloads, the oldest one at index 0 is paused and untracked
        // before the new one starts and is appended.
        if (downloads.size() >= 12) {
            stopDownload(downloads.get(0));
        }
        DownloadManager2.getInstance().startDownload(downloadInfo, listener);
        downloads.add(downloadInfo);
    }

    public boolean isDownloading(DownloadInfo downloadInfo) {
        // A descriptor without a URL is reported as not downloading; otherwise the singleton is
        // asked by URL.
        return downloadInfo.getUrl() != null && DownloadManager2.getInstance().isDownloading(downloadInfo.getUrl());
    }

    public boolean hasActiveDownloads() {
        return downloads.size() != 0;
    }

    public void stopDownload(DownloadInfo downloadInfo) {
        downloads.remove(downloadInfo);
        DownloadManager2.getInstance().pauseDownload(downloadInfo);
    }

    public void clearDownloads() {
        downloads.clear();
        DownloadManager2.getInstance().cancelAll();
    }

}
