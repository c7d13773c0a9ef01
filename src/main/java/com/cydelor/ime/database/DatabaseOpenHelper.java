/*
 * Opens the keyboard's greenDAO database through SQLCipher with a password. openEncryptedDatabase
 * builds an inner SQLCipher open helper at schema version 11, opens the file with the password,
 * and wraps the raw handle in greenDAO's EncryptedDatabase. The inner helper's create, open and
 * upgrade callbacks wrap each raw handle the same way and forward it to this class's greenDAO
 * callbacks. On upgrade every listed table is migrated, and on every open any missing tables are
 * created.
 */
package com.cydelor.ime.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cydelor.ime.greendao.ClipboardBeanDao;
import com.cydelor.ime.greendao.DaoMaster;
import com.cydelor.ime.greendao.DownloadInfoDao;
import com.cydelor.ime.greendao.EmojiBeanDao;
import com.cydelor.ime.greendao.EmotionbeanDao;
import com.cydelor.ime.greendao.FavoriteGifBeanDao;
import com.cydelor.ime.greendao.GroupBeanDao;
import com.cydelor.ime.greendao.PhraseBeanDao;
import com.cydelor.ime.greendao.RecentGifBeanDao;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.SmartLog;

import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseOpenHelper extends DaoMaster.DevOpenHelper {

    private final Context context;

    /**
     * Schema version given to the SQLCipher helper; an existing file with a lower stored version,
     * for example 10, triggers onUpgrade(10, 11) while it is opened.
     */
    private final int version = 11;

    private final String dbName;
    /**
     * Never reassigned, so every openEncryptedDatabase call loads the SQLCipher native libraries
     * before opening.
     */
    private boolean loadLibs = true;

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
        super(context, name, cursorFactory);
        this.context = context;
        dbName = name;
    }

    // 升级时迁移所有表
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        SmartLog.logDebug("upgrade", "upgrade run");
        try {
            // The cast holds when the call comes through EncryptedOpenHelper, which wraps every
            // handle with createSession; any exception is logged and swallowed, so the open still
            // goes ahead.
            MigrationHelper.migrate((org.greenrobot.greendao.database.EncryptedDatabase) db, ClipboardBeanDao.class, GroupBeanDao.class,
                    PhraseBeanDao.class, DownloadInfoDao.class, EmojiBeanDao.class, EmotionbeanDao.class,
                    FavoriteGifBeanDao.class, RecentGifBeanDao.class);
        } catch (Exception e) {
            SmartLog.logError("upgrade", "onUpgrade error msg = " + e.getMessage());
        }
        SmartLog.logDebug("upgrade", "upgrade run success");
    }

    public org.greenrobot.greendao.database.Database openEncryptedDatabase(String password) {
        EncryptedOpenHelper helper = new EncryptedOpenHelper(context, dbName, version, loadLibs);
        // Opening with the password runs onCreate, onUpgrade and onOpen as needed before the
        // handle is returned.
        net.sqlcipher.database.SQLiteDatabase ormDatabase = helper.getReadableDatabase(password);
        return helper.createSession(ormDatabase);
    }

    // 数据库打开时建表
    @Override
    public void onOpen(org.greenrobot.greendao.database.Database db) {
        super.onOpen(db);
        SmartLog.logDebug("upgrade", "Create all tables");
        // The true flag creates only tables that don't exist yet, so tables added to the schema
        // appear on the next open and existing data is left alone.
        DaoMaster.createAllTables(db, true);
    }

    private class EncryptedOpenHelper extends SQLiteOpenHelper {
        public EncryptedOpenHelper(Context context, String name, int version, boolean loadLibs) {
            super(context, name, null, version);
            if (loadLibs) {
                net.sqlcipher.database.SQLiteDatabase.loadLibs(context);
                AppLog.logNotice("upgrade", version + ":loadLibs");
            }
        }

        protected org.greenrobot.greendao.database.Database createSession(net.sqlcipher.database.SQLiteDatabase sQLiteDatabase) {
            return new org.greenrobot.greendao.database.EncryptedDatabase(sQLiteDatabase);
        }

        @Override
        public void onCreate(net.sqlcipher.database.SQLiteDatabase db) {
            DatabaseOpenHelper.this.onCreate(createSession(db));
        }

        @Override
        public void onOpen(net.sqlcipher.database.SQLiteDatabase db) {
            DatabaseOpenHelper.this.onOpen(createSession(db));
            AppLog.logNotice("upgrade", ":onOpen");
        }

        @Override
        public void onUpgrade(net.sqlcipher.database.SQLiteDatabase db, int oldVersion, int newVersion) {
            // A stored old version of 0 means none was recorded yet, so only the first upgrade's
            // version is kept; after upgrading 9 to 11, a later upgrade from 10 still leaves 9.
            DatabaseOpenHelper.this.onUpgrade(createSession(db), oldVersion, newVersion);
            AppLog.logNotice("upgrade", oldVersion + ":onUpgrade");
            if (DatabaseKeyPrefs.getOldVersion(context) == 0) {
                DatabaseKeyPrefs.setOldVersion(context, oldVersion);
            }
        }
    }
}
