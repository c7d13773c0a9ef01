/*
 * Reads, deletes and inserts download records in a greenDAO table, matching rows by file id. Each
 * method logs any exception and then returns an empty list or does nothing.
 */
package com.cydelor.ime.database;

import com.cydelor.ime.bean.DownloadInfo;
import com.cydelor.ime.greendao.DownloadInfoDao;
import com.cydelor.ime.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfoStore {
    private static final String TAG = "d";

    /**
     * Returns every row for the file id, possibly several of them. The result is an empty list
     * both when nothing matches and when the query fails.
     */
    public static List<DownloadInfo> getDownloadInfoList(String fileId){
        try {
            List<DownloadInfo> downloadInfos = GreenDaoProvider.getSession().getDownloadInfoDao().queryBuilder()
                    .where(DownloadInfoDao.Properties.FileId.eq(fileId))
                    .list();
            return downloadInfos;
        } catch (Exception e) {
            AppLog.logWarning(TAG, "getDownloadInfoList error msg = " + e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * Deletes all rows sharing the file id in a single statement, without loading them first.
     */
    public static void removeFromDb(String fileId) {
        try {
            GreenDaoProvider.getSession().getDownloadInfoDao().queryBuilder()
                    .where(DownloadInfoDao.Properties.FileId.eq(fileId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            AppLog.logNotice(TAG, "removeFromDB error msg = " + e.getMessage());
        }
    }

    /**
     * No lookup comes before the insert, unlike the save methods of the other stores.
     */
    public static void saveToDb(DownloadInfo downloadInfo) {
        try {
            GreenDaoProvider.getSession().getDownloadInfoDao().insert(downloadInfo);
        } catch (Exception e) {
            AppLog.logNotice(TAG, "saveDownloadInfo2DB error msg = " + e.getMessage());
        }
    }
}
