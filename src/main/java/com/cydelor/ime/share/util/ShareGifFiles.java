/*
 * Builds the on-device folders used to store shared GIFs and turns image URLs into file names
 * inside them. getFilesRoot picks app-specific external or internal storage, and getShareGifDir
 * appends "share_gif/" to it. getGifsDir and getGifPath build on that path, and each directory
 * helper creates its folder if it is absent. copyToShareGif unpacks an archive into the same
 * share_gif tree through FileHandleUtils.unzipFile.
 */
package com.cydelor.ime.share.util;

import android.content.Context;
import android.os.Environment;

import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.util.AppLog;

import java.io.File;
import java.io.IOException;

public class ShareGifFiles {
    /**
     * 获取默认存储的路径
     */
    public static String getGifsDir(Context context) {
        File dir = new File(getShareGifDir(context) + File.separator + "gifs");
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dir.getAbsolutePath();
    }

    /**
     * 文件名称
     */
    public static String toSafeFileName(String src) {
        String tmpSafeFile = src.replaceAll("[^\\p{L}\\p{N}]", "");
        AppLog.logDebug("imgUrl:---" + tmpSafeFile);
        if (tmpSafeFile.length() > 3) {
            tmpSafeFile = tmpSafeFile.substring(3);
        }
        return tmpSafeFile;
    }

    /**
     * 获取手机存储的根目录
     */
    public static File getFilesRoot(Context context) {
        // External app storage is used when it is mounted or not removable; otherwise files go
        // under the internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            return context.getExternalFilesDir(null);
        } else {
            return context.getFilesDir();
        }
    }


    public static String getGifPath(Context context, String imgUrl) {
        return getGifsDir(context) + File.separator + toSafeFileName(imgUrl);

    }

    public static String getShareGifDir(Context context) {
        File appRoot = getFilesRoot(context);
        String appPath;
        try {
            // Falls back to the unresolved path if canonicalizing fails, so a path is still
            // returned.
            appPath = appRoot.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
            appPath = appRoot.getPath();
        }
        String shareGif = appPath + "/share_gif/";
        File shareG = new File(shareGif);
        if (!shareG.exists()) {
            try {
                shareG.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        AppLog.logInfo("getShareGif", shareGif);
        return shareGif;
    }


    public static void copyToShareGif(Context context, File souceFile, String folderName, String fileName) {

        String dirPath = ShareGifFiles.getShareGifDir(context) + "/" + folderName;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            try {
                dir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String destPath = ShareGifFiles.getShareGifDir(context) + "/" + fileName;
        try {
            // An IOException from unpacking is only printed, so the caller gets no sign that the
            // copy failed.
            FileHandleUtils.unzipFile(souceFile, destPath, true);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
