package com.cydelor.ime.database;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cydelor.ime.greendao.DaoMaster;
import com.cydelor.ime.greendao.DaoSession;
import com.cydelor.ime.util.SmartLog;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class GreenDaoManager {
    private volatile DaoSession daoSession;
    public static GreenDaoManager instance;

    private final ReentrantLock lock = new ReentrantLock();
    private final Condition initCondition = lock.newCondition();
    private boolean setupFailed;

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        try {
            lock.lock();
            if (daoSession == null && !setupFailed) {
                SmartLog.logDebug("HandleDatabase", "waiting lock!");
                initCondition.await();
            }
        } catch (Exception e) {
            SmartLog.logError("HandleDatabase", "getDaoSession err." + e.getMessage());
        } finally {
            lock.unlock();
        }
        return daoSession;
    }

    public void setupDatabase(Context context) {
        SmartLog.logDebug("HandleDatabase", "[GreenDao]handleGreenDao Start: " + System.currentTimeMillis());
        if (TextUtils.isEmpty(DatabaseKeyPrefs.getKey(context))) {
            char[] newKey = generateRandomKey().toCharArray();
            try {
                if (this.dbFileExists(context)) {
                    SmartLog.logDebug("HandleDatabase", "[GreenDao]Upgrade the new app and db file is exists.");
                    String oldKey = this.getDbPassword(context);
                    this.changeKey(context, oldKey, String.valueOf(newKey));
                } else {
                    SmartLog.logDebug("HandleDatabase", "[GreenDao]First install the new app");
                    this.createNewDb(context, String.valueOf(newKey));
                }
            } catch (Exception e) {
                SmartLog.logError("HandleDatabase", "[GreenDao] Exception:" + e.getMessage());
                this.deleteDatabaseFile(context);
                this.createNewDb(context, String.valueOf(newKey));
            }
            this.saveKeyToPrefs(context, String.valueOf(newKey));
            Arrays.fill(newKey, '\u0000');
            SmartLog.logDebug("HandleDatabase", "[GreenDao]Save newKey to SP success.");
        } else {
            SmartLog.logDebug("HandleDatabase", "[GreenDao]Not first install the new app");
            // 已经保存过加密的密钥，直接读取并解密
            String key = com.huawei.secure.android.common.a.b.a.a_2.d("Petal_Keyboard_GreenDAO_Key", DatabaseKeyPrefs.getKey(context));
            this.initGreenDao(context, key);
        }
        // A setup that opened no database wakes the waiting callers, which then get null.
        lock.lock();
        try {
            setupFailed = daoSession == null;
            initCondition.signalAll();
        } finally {
            lock.unlock();
        }

        SmartLog.logDebug("HandleDatabase", "[GreenDao]handleGreenDao End: " + System.currentTimeMillis());
    }

    private void saveKeyToPrefs(Context context, String key) {
        String safeKey = com.huawei.secure.android.common.a.b.a.a_2.g("Petal_Keyboard_GreenDAO_Key", key);
        DatabaseKeyPrefs.setKey(context, safeKey);
    }

    private void deleteDatabaseFile(Context context) {
        try {
            File file = context.getDatabasePath("ime.db");
            file.delete();
            SmartLog.logDebug("HandleDatabase", "[GreenDao]Delete db file success.");
        } catch (SecurityException e) {
            SmartLog.logError("HandleDatabase", "[GreenDao]Delete db file fail: " + e.getMessage());
        } catch (Exception e) {
            SmartLog.logError("HandleDatabase", "[GreenDao]Exception: " + e.getMessage());
        }
    }

    private void initGreenDao(Context context, String key) {
        try {
            int oldVersion = DatabaseKeyPrefs.getOldVersion(context);
            SmartLog.logDebug("HandleDatabase", "[GreenDao]Init green dao oldVersion:" + oldVersion);
            // 旧版本数据库使用空密钥
            if(oldVersion != 0 && oldVersion < 11){
                key = "";
            }
            this.openDatabase(context, key);
            SmartLog.logDebug("HandleDatabase", "[GreenDao]Init green dao success.");
        } catch (Exception e) {
            SmartLog.logDebug("HandleDatabase", "[GreenDao]Init green dao error = " + e.getMessage());
            if (this.dbFileExists(context)) {
                this.deleteDatabaseFile(context);
                this.createNewDb(context, key);
            }
        }
    }

    private boolean dbFileExists(Context context) {
        File file = context.getDatabasePath("ime.db");
        return file != null && file.exists() && file.isFile();
    }

    private void changeKey(Context context, String srcPassword, String destPassword) throws Exception {
        DatabaseOpenHelper openHelper = new DatabaseOpenHelper(context, "ime.db", null);
        int oldVersion = DatabaseKeyPrefs.getOldVersion(context);
        SmartLog.logDebug("HandleDatabase", "[GreenDao]changeDBKey oldverion:" + oldVersion);
        // 旧版本数据库使用空密钥
        if(oldVersion < 11){
            srcPassword = "";
        }
        org.greenrobot.greendao.database.Database db = openHelper.openEncryptedDatabase(srcPassword);
        String srcKeyStatement = "PRAGMA key = \"%s\";";
        String bKeyStatement = "PRAGMA rekey = \"%s\";";

        String bBytesStatement = String.format(Locale.ROOT, bKeyStatement, destPassword);
        String srcBytesStatement = String.format(Locale.ROOT, srcKeyStatement, srcPassword);
        try {
            db.beginTransaction();
            db.rawQuery(srcBytesStatement, null).close();
            db.rawQuery(bBytesStatement, null).close();
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            SmartLog.logError("HandleDatabase", "[GreenDao]Exception:" + e.getMessage());
            db.close();
            throw e;
        }
        initDaoSession(db);
    }

    private void initDaoSession(org.greenrobot.greendao.database.Database db) {
        lock.lock();
        try {
            daoSession = new DaoMaster(db).newSession();
            initCondition.signalAll();

            SmartLog.logDebug("HandleDatabase", "initDaoSession done!");
        } finally {
            lock.unlock();
        }
    }

    private void createNewDb(Context context, String password) {
        try {
            DatabaseOpenHelper openHelper = new DatabaseOpenHelper(context, "ime.db", null);
            org.greenrobot.greendao.database.Database db = openHelper.openEncryptedDatabase(password);
            initDaoSession(db);
            SmartLog.logDebug("HandleDatabase", "[GreenDao]createNewDBWithNewKey success.");
        } catch (Exception e) {
            SmartLog.logError("HandleDatabase", "[GreenDao]createNewDBWithNewKey fail:" + e.getMessage());
        }
    }

    private String generateRandomKey() {
        return com.huawei.secure.android.common.a.c.a_2.d(16);
    }

    private void openDatabase(Context context, String password) throws Exception {
        DatabaseOpenHelper openHelper = new DatabaseOpenHelper(context, "ime.db", null);
        org.greenrobot.greendao.database.Database db = openHelper.openEncryptedDatabase(password);
        this.initDaoSession(db);
    }

    private String getDbPassword(Context context) {
        String rs ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            rs = EncryptionHelper.decryptString(context,context.getString(2131886175));
        } else {
            rs = EncryptionHelper.decryptString(context,context.getString(2131886174));

        }
        return rs;
    }

}
