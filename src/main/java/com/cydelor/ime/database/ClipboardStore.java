/*
 * Keeps the keyboard's clipboard history in a greenDAO table of at most 20 rows. Ordinary text is
 * stored Base64-encoded and decoded again on read, while entries flagged as prefabricated store a
 * string resource name that getAll resolves through the app resources. saveToDb first uses
 * getIdByText to remove any row with the same stored text, then uses getAll and getMaxGroupId to
 * evict one row when the table is full, and only then inserts. Every method catches its
 * exceptions, logs them and falls back to an empty list, -1, 0 or no change.
 */
package com.cydelor.ime.database;

import android.text.TextUtils;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.ClipboardBean;
import com.cydelor.ime.greendao.ClipboardBeanDao;
import com.cydelor.ime.util.AppLog;

import org.greenrobot.greendao.AbstractDao;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ClipboardStore {
    private static final String TAG = "a";

    /**
     * Returns up to 20 rows, latest TopTime first with the larger Id breaking ties, as new beans
     * holding readable text rather than the stored form. A failure while querying or decoding any
     * single row discards the whole result and yields an empty list.
     */
    public static List<ClipboardBean> getAll() {
        try {
            List<ClipboardBean> clipboardBeanList = GreenDaoProvider.getSession()
                    .getClipboardBeanDao().queryBuilder()
                    .orderDesc(ClipboardBeanDao.Properties.TopTime, ClipboardBeanDao.Properties.Id)
                    .limit(20)
                    .list();
            List<ClipboardBean> clipboardBeans = new ArrayList<>();
            for (ClipboardBean clip : clipboardBeanList) {
                ClipboardBean clipboardBean = new ClipboardBean();
                // The flag is a string, so only "true" in any letter case counts; null or any
                // other value takes the Base64 branch.
                if (Boolean.parseBoolean(clip.getIsPrefabricated())) {
                    // Prefabricated entries store a string resource name instead of Base64 text
                    int clipId = BaseApplication.getInstance().getResources().getIdentifier(clip.getClipboardText(), "string", BaseApplication.getInstance().getPackageName());
                    clipboardBean.setClipboardText(BaseApplication.getInstance().getResources().getString(clipId));

                    // The resource name is kept in TempText so updateTopTime can write it back
                    // instead of Base64-encoding the resolved text.
                    clipboardBean.setTempText(clip.getClipboardText());
                } else {
                    // Reverses the encoding done in saveToDb and updateTopTime: the stored Base64
                    // string is decoded and the bytes are read as UTF-8.
                    String clipboard_Text = new String(android.util.Base64.decode(clip.getClipboardText().getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
                    clipboardBean.setClipboardText(clipboard_Text);
                }
                // A row without a ClipboardId gets its numeric key as a string, e.g. Id 7 becomes
                // "7".
                String clipboard_id = TextUtils.isEmpty(clip.getClipboardId()) ? clip.getId() + "" : clip.getClipboardId();
                clipboardBean.setClipboardId(clipboard_id);
                clipboardBean.setId(clip.getId());
                clipboardBean.setTopTime(clip.getTopTime());
                clipboardBean.setIsPrefabricated(clip.getIsPrefabricated());
                clipboardBeans.add(clipboardBean);
            }
            return clipboardBeans;
        } catch (Exception e) {
            AppLog.logWarning(TAG, "getAllClipboardData error msg = " + e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * Deletes by primary key, so id must parse as a long; otherwise the NumberFormatException is
     * logged and nothing is deleted. executeDeleteWithoutDetachingEntities runs the SQL delete but
     * leaves matching entities in the session's identity scope.
     */
    public static void removeFromDb(String id) {
        try {
            GreenDaoProvider.getSession().getClipboardBeanDao().queryBuilder()
                    .where(ClipboardBeanDao.Properties.Id.eq(Long.parseLong(id)))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            AppLog.logNotice(TAG, "removeFromDB error msg = " + e.getMessage());
        }
    }

    /**
     * Expects the stored form of the text (Base64 for ordinary entries, the resource name for
     * prefabricated ones) and returns the Id of the newest matching row, or -1 when nothing
     * matches or the query fails.
     */
    public static Long getIdByText(String clipboardText) {
        Long clipboardId = -1L;
        try {
            List<ClipboardBean> clipboardBeans = GreenDaoProvider.getSession().getClipboardBeanDao().queryBuilder()
                    .where(ClipboardBeanDao.Properties.ClipboardText.eq(clipboardText))
                    .orderDesc(ClipboardBeanDao.Properties.TopTime, ClipboardBeanDao.Properties.Id)
                    .list();
            if (clipboardBeans != null && clipboardBeans.size() > 0) {
                ClipboardBean clipboardBean = clipboardBeans.get(0);
                clipboardId = clipboardBean != null ? clipboardBean.getId() : -1L;
            }
        } catch (Exception e) {
            AppLog.logWarning(TAG, "getIdByClipBoardText exception:" + e.getMessage());
        }
        return clipboardId;
    }

    /**
     * Sorts ascending by Id and takes the first row, so the result is the smallest Id in the
     * table; e.g. Ids 3, 8 and 12 give 3. Returns 0 on an empty table or on failure.
     */
    public static Long getMaxGroupId() {
        Long maxClipboardId = 0L;
        try {
            List<ClipboardBean> clipboardBeans = GreenDaoProvider.getSession().getClipboardBeanDao().queryBuilder()
                    .orderAsc(ClipboardBeanDao.Properties.Id, ClipboardBeanDao.Properties.TopTime)
                    .list();
            if (clipboardBeans != null && clipboardBeans.size() > 0) {
                ClipboardBean maxClipboard = clipboardBeans.get(0);
                maxClipboardId = maxClipboard != null ? maxClipboard.getId() : 0L;
            }
        } catch (Exception e) {
            AppLog.logWarning(TAG, "getMaxGroupId error msg = " + e.getMessage());
        }
        return maxClipboardId;
    }

    /**
     * Steps run in a fixed order: compute the stored text, remove a row with the same stored text,
     * evict the smallest Id when the table is full, then insert. The caller's bean is changed, and
     * its text is replaced by the stored form.
     */
    public static void saveToDb(ClipboardBean clipboardBean) {
        try {
            AbstractDao daoSession = GreenDaoProvider.getSession().getClipboardBeanDao();
            // Base64.DEFAULT appends a line break, and getAll and updateTopTime use the same flag,
            // so stored strings for equal text compare equal. A null text throws here and the
            // whole save is skipped, even for a prefabricated entry.
            String clipboardText = android.util.Base64.encodeToString(clipboardBean.getClipboardText().getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
            if (Boolean.parseBoolean(clipboardBean.getIsPrefabricated())) {
                clipboardText = clipboardBean.getClipboardText();
            }
            Long repeatingClipboardId = getIdByText(clipboardText);
            // A duplicate is removed rather than updated, so the fresh insert puts the text back
            // at the top. A prefabricated entry takes over the removed row's Id and keeps its key.
            if (repeatingClipboardId != -1L) {
                removeFromDb(repeatingClipboardId + "");
                if (Boolean.parseBoolean(clipboardBean.getIsPrefabricated())) {
                    clipboardBean.setId(repeatingClipboardId);
                }
            }
            // getAll caps its result at 20, so this holds whenever the table has 20 or more rows,
            // and then exactly one row is removed. If getAll fails it returns an empty list and no
            // eviction happens.
            if (getAll().size() == 20) {
                Long overflowingMinId = getMaxGroupId();
                removeFromDb(overflowingMinId + "");
            }
            clipboardBean.setClipboardText(clipboardText);
            daoSession.insert(clipboardBean);
        } catch (Exception e) {
            AppLog.logNotice(TAG, "saveClipBoardData2DB error msg = " + e.getMessage());
        }
    }

    /**
     * Writes the bean back by its primary key after converting its text to the stored form. A
     * non-empty TempText, which getAll sets to a resource name, is stored as is; otherwise the
     * readable text is Base64-encoded. The bean passed in is left holding the stored text.
     */
    public static void updateTopTime(ClipboardBean clipboardBean) {
        try {
            AbstractDao daoSession = GreenDaoProvider.getSession().getClipboardBeanDao();
            if (!TextUtils.isEmpty(clipboardBean.getTempText())) {
                clipboardBean.setClipboardText(clipboardBean.getTempText());
            } else {
                clipboardBean.setClipboardText(android.util.Base64.encodeToString(clipboardBean.getClipboardText().getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT));
            }
            daoSession.update(clipboardBean);
        } catch (Exception e) {
            AppLog.logNotice(TAG, "updateClipboardTopTimes error msg = " + e.getMessage());
        }
    }
}
