/*
 * Keeps four greenDAO tables of recently used emoji, recently used emotions, favorite GIFs and
 * recent GIFs, with each row holding Base64-encoded text, a type or language value and a modify
 * time. Each save method encodes the text, looks for a row with the same encoded text, and either
 * inserts a new row or updates that row in place, so a repeat use refreshes its time instead of
 * adding a duplicate. The list methods return the newest rows by modify time, up to a limit the
 * caller chooses. Every method logs exceptions and falls back to an empty list, -1 or no change.
 */
package com.cydelor.ime.database;

import com.cydelor.ime.bean.Emotionbean;
import com.cydelor.ime.bean.FavoriteGifBean;
import com.cydelor.ime.bean.RecentGifBean;
import com.cydelor.ime.emoji.RecentEmoji;
import com.cydelor.ime.greendao.EmojiBeanDao;
import com.cydelor.ime.greendao.EmotionbeanDao;
import com.cydelor.ime.greendao.FavoriteGifBeanDao;
import com.cydelor.ime.greendao.RecentGifBeanDao;
import com.cydelor.ime.util.AppLog;

import org.greenrobot.greendao.AbstractDao;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EmojiGifStore {
    private static final String TAG = "e";

    /**
     * Rows come back newest modify time first, with their text still Base64-encoded as
     * saveEmojiData stored it.
     */
    public static List<RecentEmoji> getEmojiBeans(int limitCount) {
        try{
            return GreenDaoProvider.getSession().getEmojiBeanDao().queryBuilder().orderDesc(EmojiBeanDao.Properties.ModifyTime).limit(limitCount).list();
        }catch (Exception e){
            AppLog.logWarning(TAG, "getEmojiBeans error msg = "+e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Expects text that is already encoded and returns the Id of the first match, or -1 when
     * nothing matches or the query fails; saveEmojiData inserts whenever it gets -1.
     */
    private static long getEmojiId(String text){
        long recordId = -1;
        try{
            List<RecentEmoji> emojiBeans = GreenDaoProvider.getSession().getEmojiBeanDao().queryBuilder().where(EmojiBeanDao.Properties.Text.eq(text)).list();
            if (emojiBeans != null && emojiBeans.size() > 0){
                RecentEmoji emojiBean = emojiBeans.get(0);
                recordId = emojiBean != null ? emojiBean.getId() : recordId;
            }
        }catch (Exception e){
            AppLog.logWarning(TAG, "getEmojiId error msg = "+e.getMessage());
        }
        return recordId;
    }

    /**
     * Same ordering and encoded text as getEmojiBeans, read from the emotion table.
     */
    public static List<Emotionbean> getEmotionBeans(int limitCount) {
        try {
            return GreenDaoProvider.getSession().getEmotionbeanDao().queryBuilder().orderDesc(EmotionbeanDao.Properties.ModifyTime).limit(limitCount).list();
        }catch (Exception e){
            AppLog.logWarning(TAG, "getEmotionBeans error msg = "+e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Same lookup as getEmojiId on the emotion table; the caller passes the Base64 string.
     */
    private static long getEmotionId(String text){
        long recordId = -1;
        try{
            List<Emotionbean> emotionBeans = GreenDaoProvider.getSession().getEmotionbeanDao().queryBuilder().where(EmotionbeanDao.Properties.Text.eq(text)).list();
            if (emotionBeans != null && emotionBeans.size() > 0){
                Emotionbean emotionbean = emotionBeans.get(0);
                recordId = emotionbean != null ? emotionbean.getId() : recordId;
            }
        }catch (Exception e){
            AppLog.logWarning(TAG, "getEmotionId error msg = "+e.getMessage());
        }
        return recordId;
    }

    /**
     * Favorites are ordered by the time given to saveFavoriteGifData, newest first, with text
     * still encoded.
     */
    public static List<FavoriteGifBean> getFavoriteGifBeans(int limitCount) {
        try{
            return GreenDaoProvider.getSession().getFavoriteGifBeanDao().queryBuilder().orderDesc(FavoriteGifBeanDao.Properties.ModifyTime).limit(limitCount).list();
        }catch (Exception e){
            AppLog.logWarning(TAG, "getFavoriteGifBeans error msg = "+e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Unlike the private lookups, this one takes readable text and encodes it itself with the same
     * Base64 flag the save methods use, so the strings compare equal. Returns -1 when no favorite
     * matches or the query fails.
     */
    public static long getFavoriteGifId(String text){
        long recordId = -1;
        try{
            String base64Emoji = android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
            List<FavoriteGifBean> favoriteGifBeans = GreenDaoProvider.getSession().getFavoriteGifBeanDao().queryBuilder().where(FavoriteGifBeanDao.Properties.Text.eq(base64Emoji)).list();
            if (favoriteGifBeans!=null && favoriteGifBeans.size()>0){
                FavoriteGifBean favoriteGifBean = favoriteGifBeans.get(0);
                recordId = favoriteGifBean!=null ? favoriteGifBean.getId() : recordId;
            }
        }catch (Exception e){
            AppLog.logWarning(TAG, "getFavoriteGifId error msg = "+e.getMessage());
        }
        return recordId;
    }

    /**
     * Newest recent GIFs first, with text still encoded.
     */
    public static List<RecentGifBean> getRecentGifBeans(int limitCount) {
        try{
            return GreenDaoProvider.getSession().getRecentGifBeanDao().queryBuilder().orderDesc(RecentGifBeanDao.Properties.ModifyTime).limit(limitCount).list();
        }catch (Exception e){
            AppLog.logWarning(TAG, "getRecentGifBeans error msg = "+e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Takes the encoded string, as saveRecentGifData passes it.
     */
    private static long getRecentGifId(String text){
        long recordId = -1;
        try{
            List<RecentGifBean> recentGifBeanList = GreenDaoProvider.getSession().getRecentGifBeanDao().queryBuilder()
                    .where(RecentGifBeanDao.Properties.Text.eq(text)).list();
            if (recentGifBeanList != null && recentGifBeanList.size() > 0){
                RecentGifBean recentGifBean = recentGifBeanList.get(0);
                recordId = recentGifBean != null ? recentGifBean.getId() : recordId;
            }
        }catch (Exception e){
            AppLog.logWarning(TAG, "getRecentGifId error msg = "+e.getMessage());
        }
        return recordId;
    }

    /**
     * Records one use of an emoji at time now. If a row with the same encoded text exists, its
     * type and modify time are overwritten by Id, which moves it to the top of getEmojiBeans;
     * otherwise a new row is inserted. A null emoji throws inside the try and nothing is saved.
     */
    public static void saveEmojiData(String emoji, int emojiType, long now) {
        try {
            String base64Emoji = android.util.Base64.encodeToString(emoji.getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
            RecentEmoji recentEmoji = new RecentEmoji();
            recentEmoji.setText(base64Emoji);
            recentEmoji.setType(emojiType);
            recentEmoji.setModifyTime(now);
            AbstractDao emojiBeanDao = GreenDaoProvider.getSession().getEmojiBeanDao();
            // The lookup also returns -1 when it fails, so a lookup error leads to an insert
            // instead of an update.
            long id = getEmojiId(base64Emoji);
            if (id == -1){
                emojiBeanDao.insert(recentEmoji);
            }else {
                // With the found Id set, the new bean replaces every column of the existing row.
                recentEmoji.setId(id);
                emojiBeanDao.update(recentEmoji);
            }
        } catch (Exception e) {
            AppLog.logNotice(TAG, "saveEmojiData2DB error msg = " + e.getMessage());
        }
    }

    /**
     * Same insert-or-update flow as saveEmojiData, on the emotion table.
     */
    public static void saveEmotionData(String text, int emotionType, long now) {
        try {
            String base64Emotion = android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
            Emotionbean emotionbean = new Emotionbean();
            emotionbean.setText(base64Emotion);
            emotionbean.setType(emotionType);
            emotionbean.setModifyTime(now);
            AbstractDao emotionbeanDao = GreenDaoProvider.getSession().getEmotionbeanDao();
            long id = getEmotionId(base64Emotion);
            if (id == -1){
                emotionbeanDao.insert(emotionbean);
            }else {
                emotionbean.setId(id);
                emotionbeanDao.update(emotionbean);
            }
        } catch (Exception e) {
            AppLog.logNotice(TAG, "saveEmotionData2DB error msg = " + e.getMessage());
        }
    }

    /**
     * Adds a GIF as a favorite, or refreshes the language type and time of an existing favorite
     * with the same text.
     */
    public static void saveFavoriteGifData(String text, int languageType, long favoriteGifTime) {
        try {
            String base64Str = android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
            FavoriteGifBean favoriteGifBean = new FavoriteGifBean();
            favoriteGifBean.setText(base64Str);
            favoriteGifBean.setLanguageType(languageType);
            favoriteGifBean.setModifyTime(favoriteGifTime);
            AbstractDao favoriteGifBeanDao = GreenDaoProvider.getSession().getFavoriteGifBeanDao();
            // The raw text is passed because getFavoriteGifId encodes it itself; passing base64Str
            // would encode it twice and never match.
            long id = getFavoriteGifId(text);
            if (id == -1){
                favoriteGifBeanDao.insert(favoriteGifBean);
            }else{
                favoriteGifBean.setId(id);
                favoriteGifBeanDao.update(favoriteGifBean);
            }
        } catch (Exception e) {
            AppLog.logWarning(TAG, "saveFavoriteGifData2DB error msg = " + e.getMessage());
        }
    }

    /**
     * Same flow for recent GIFs, except that getRecentGifId is given the string that is already
     * encoded.
     */
    public static void saveRecentGifData(String text, int languageType, long recentGifTime) {
        try {
            String base64Str = android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
            RecentGifBean recentGifBean = new RecentGifBean();
            recentGifBean.setText(base64Str);
            recentGifBean.setLanguageType(languageType);
            recentGifBean.setModifyTime(recentGifTime);
            AbstractDao recentGifBeanDao = GreenDaoProvider.getSession().getRecentGifBeanDao();
            long id = getRecentGifId(base64Str);
            if (id == -1){
                recentGifBeanDao.insert(recentGifBean);
            }else {
                recentGifBean.setId(id);
                recentGifBeanDao.update(recentGifBean);
            }
        } catch (Exception e) {
            AppLog.logWarning(TAG, "saveRecentGifData2DB error msg = " + e.getMessage());
        }
    }

    /**
     * Deletes the favorite whose primary key equals the given Long, such as an Id returned by
     * getFavoriteGifId.
     */
    public static void removeFavoriteGif(Long text) {
        try{
            AbstractDao favoriteGifBeanDao = GreenDaoProvider.getSession().getFavoriteGifBeanDao();
            favoriteGifBeanDao.queryBuilder().where(FavoriteGifBeanDao.Properties.Id.eq(text)).buildDelete().executeDeleteWithoutDetachingEntities();
        }catch (Exception e){
            AppLog.logNotice(TAG, "removeFavoriteGifFromDB error msg = "+e.getMessage());
        }
    }
}
