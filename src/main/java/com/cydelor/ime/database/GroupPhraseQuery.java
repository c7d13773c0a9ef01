/*
 * Static helpers that read and write phrase groups and their phrases through the shared greenDAO
 * session from GreenDaoProvider. Each method gets the session on every call and runs one query,
 * insert, update or delete. Any exception is caught and logged, and the method then returns a
 * fallback value instead of throwing: an empty name, an empty list, -1, or 0. The max-id helpers
 * sort a whole table in descending order and take its first row.
 */
package com.cydelor.ime.database;

import com.cydelor.ime.bean.GroupBean;
import com.cydelor.ime.bean.PhraseBean;
import com.cydelor.ime.greendao.GroupBeanDao;
import com.cydelor.ime.greendao.PhraseBeanDao;
import com.cydelor.ime.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class GroupPhraseQuery {

    private final static String TAG = "j";


    /**
     * If several groups share this id, the first row the query returns supplies the name; the
     * result is an empty string when there is no match or the query fails.
     */
    public static String getGroupName(int groupId) {
        String groupName = "";
        try {
            org.greenrobot.greendao.query.QueryBuilder<GroupBean> queryBuilder = GreenDaoProvider.getSession().getGroupBeanDao().queryBuilder();
            List<GroupBean> lists = queryBuilder.where(GroupBeanDao.Properties.groupId.eq(groupId)).orderDesc(GroupBeanDao.Properties.groupId).list();
            if (lists != null && lists.size() > 0) {
                GroupBean groupBean = lists.get(0);
                if (groupBean != null) {
                    groupName = groupBean.getGroupName();
                }
            }
        } catch (Exception e) {
            AppLog.logWarning(TAG, "getGroupNameByGroupId error msg = " + e.getMessage());
        }
        return groupName;
    }

    /**
     * Phrases come back newest first by lastUpdateTime; the list is empty when the group has none
     * or the query fails.
     */
    public static List<PhraseBean> getGroupPhrases(int groupId) {
        List<PhraseBean> phraseBeans = new ArrayList<>();
        try {
            phraseBeans =
            GreenDaoProvider.getSession().getPhraseBeanDao().queryBuilder().
                    where(PhraseBeanDao.Properties.groupId.eq(groupId)).
                    orderDesc(PhraseBeanDao.Properties.lastUpdateTime).
                    list();
        } catch (Exception e) {
            AppLog.logWarning(TAG, "getGroupPhrases error msg = " + e.getMessage());
        }
        return phraseBeans;
    }

    /**
     * Matches the exact phrase text within the group; with duplicates, the most recently updated
     * row gives the id, and -1 means no match or an error.
     */
    public static long getPhraseId(int groupId, String phraseName) {
        long phraseId = -1;
        try {
            List<PhraseBean> beanList = GreenDaoProvider.getSession().getPhraseBeanDao().queryBuilder().
                    where(PhraseBeanDao.Properties.groupId.eq(groupId),
                            PhraseBeanDao.Properties.phraseText.eq(phraseName)).
                    orderDesc(PhraseBeanDao.Properties.lastUpdateTime)
                    .list();
            if (beanList != null && beanList.size() > 0) {
                PhraseBean phraseBean = beanList.get(0);
                if (phraseBean != null) {
                    phraseId = phraseBean.getId();
                }
            }
        } catch (Exception e) {
            AppLog.logWarning(TAG, "getGroupNameByGroupId error msg = " + e.getMessage());
        }
        return phraseId;
    }

    /**
     * Sorting by groupId in descending order puts the largest id first; for groups with ids 1, 4
     * and 2 the result is 4, and with no groups it is 0.
     */
    public static int getMaxGroupId() {
        int id = 0;
        try {
            List<GroupBean> groupBeans = GreenDaoProvider.getSession().getGroupBeanDao().queryBuilder().
                    orderDesc(GroupBeanDao.Properties.groupId).list();
            if (groupBeans != null && groupBeans.size() > 0) {
                GroupBean groupBean = groupBeans.get(0);
                if (groupBean != null) {
                    id = groupBean.getGroupId();
                }
            }
        } catch (Exception e) {
            AppLog.logWarning(TAG, "getMaxGroupId error msg = " + e.getMessage());
        }
        return id;
    }

    /**
     * Groups come back in creation order, oldest first; the list is empty on error.
     */
    public static List<GroupBean> getGroups() {
        List<GroupBean> groupBeans = new ArrayList<>();
        try {
            groupBeans = GreenDaoProvider.getSession().getGroupBeanDao().queryBuilder().
                    orderAsc(GroupBeanDao.Properties.createTime).list();
        } catch (Exception e) {
            AppLog.logWarning(TAG, "getGroups error msg = " + e.getMessage());
        }
        return groupBeans;
    }

    /**
     * Same approach as getMaxGroupId, applied to phrase ids; an empty table gives 0.
     */
    public static long getMaxPhraseId() {
        long id = 0;
        try {
            List<PhraseBean> phraseBeans = GreenDaoProvider.getSession().getPhraseBeanDao().queryBuilder().
                    orderDesc(PhraseBeanDao.Properties.id).list();
            if (phraseBeans != null && phraseBeans.size() > 0) {
                PhraseBean phraseBean = phraseBeans.get(0);
                if (phraseBean != null) {
                    id = phraseBean.getId();
                }
            }

        } catch (Exception e) {
            AppLog.logWarning(TAG, "getMaxGroupId error msg = " + e.getMessage());
        }
        return id;
    }

    /**
     * The row is deleted in SQL, but any entity already loaded into the session's identity scope
     * is left attached. A missing id deletes nothing.
     */
    public static void removePhrase(Long id) {
        try {
            GreenDaoProvider.getSession().getPhraseBeanDao().queryBuilder().
                    where(PhraseBeanDao.Properties.id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            AppLog.logNotice(TAG, "removeFromDB error msg = " + e.getMessage());
        }
    }

    /**
     * Only the group row with this key is deleted; phrases carrying its groupId are not touched
     * here.
     */
    public static void removeGroup(Long id) {
        try {
            GreenDaoProvider.getSession().getGroupBeanDao().queryBuilder().
                    where(GroupBeanDao.Properties.id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            AppLog.logWarning(TAG, "removeGroupFromDB error msg = " + e.getMessage());
        }
    }

    /**
     * A failed insert, for example on a duplicate key, is logged and the group is not stored.
     */
    public static void saveGroup(GroupBean groupBean) {
        try {
            GreenDaoProvider.getSession().getGroupBeanDao().insert(groupBean);
        } catch (Exception e) {
            AppLog.logWarning(TAG, "saveGroupData2DB error msg = " + e.getMessage());
        }
    }

    /**
     * Same insert-and-log handling as saveGroup, applied to one phrase.
     */
    public static void savePhrase(PhraseBean phraseBean) {
        try {
            GreenDaoProvider.getSession().getPhraseBeanDao().insert(phraseBean);
        } catch (Exception e) {
            AppLog.logWarning(TAG, "saveClipBoardData2DB error msg = " + e.getMessage());
        }
    }

    /**
     * The row is matched by the bean's key; a failure is logged and leaves the stored row
     * unchanged.
     */
    public static void updateGroup(GroupBean groupBean) {
        try {
            GreenDaoProvider.getSession().getGroupBeanDao().update(groupBean);
        } catch (Exception e) {
            AppLog.logWarning(TAG, "updateGroup error msg = " + e.getMessage());
        }
    }

    /**
     * Same as updateGroup: the phrase row is matched by the bean's key, and a failure is logged
     * and leaves the row unchanged.
     */
    public static void updatePhrase(PhraseBean phraseBean) {
        try {
            GreenDaoProvider.getSession().getPhraseBeanDao().update(phraseBean);
        } catch (Exception e) {
            AppLog.logWarning(TAG, "updatePhrase error msg = " + e.getMessage());
        }
    }
}
