/*
 * Reads and updates download records kept in DownloadInfoStore, keyed by file name, so a download
 * can resume from what is already on disk. fillDownloadInfo combines the first stored record with
 * the on-disk file length. With no record, the download is reset to current 0 and total -1.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cydelor.ime.bean.DownloadInfo;
import com.cydelor.ime.database.DownloadInfoStore;

import java.io.File;
import java.util.List;

public class DownloadUtils {

    @Nullable
    public static DownloadInfo queryDownloadInfo(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        List<DownloadInfo> downloadInfoList = DownloadInfoStore.getDownloadInfoList(fileName);
        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return null;
        }
        return downloadInfoList.get(0);
    }

    public static void fillDownloadInfo(Context context, String fileName, DownloadInfo downloadInfo) {
        DownloadInfo downloadInfoQueryDownloadInfo = queryDownloadInfo(context, fileName);

        File file = new File(downloadInfo.getFileDir(), fileName);
        // With a stored record, the download resumes from the file's actual size. Example: 3000
        // bytes on disk sets currentLength to 3000 against the stored total. A missing file counts
        // as 0.
        long downloadLength = file.exists() ? file.length() : 0;
        if (downloadInfoQueryDownloadInfo == null) {
            downloadInfo.setCurrentLength(0L);
            downloadInfo.setTotalLength(-1L);
        } else {
            downloadInfo.setTotalLength(downloadInfoQueryDownloadInfo.getTotalLength());
            downloadInfo.setCurrentLength(downloadLength);
            downloadInfo.setETag(downloadInfoQueryDownloadInfo.getETag());
            downloadInfo.setLastModified(downloadInfoQueryDownloadInfo.getLastModified());
        }
    }

    public static void deleteDownloadFile(Context context, DownloadInfo downloadInfo){
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getFileName())) {
            return;
        }

        // Only the stored record is removed; the file on disk is left as it is.
        DownloadInfoStore.removeFromDb(downloadInfo.getFileName());
    }

    public static void deleteDownload(Context context, DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        deleteDownloadFile(context, downloadInfo);

        // Runs after the removal, so the saved record carries the passed values rather than the
        // old stored ones.
        DownloadInfoStore.saveToDb(downloadInfo);
    }
}
