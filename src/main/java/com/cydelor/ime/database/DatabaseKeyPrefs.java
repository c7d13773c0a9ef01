/*
 * Stores and reads two database settings, a key string and an old version number, through
 * SharedPrefsManager under fixed names. The getters fall back to an empty string and to 0 when
 * nothing was saved.
 */
package com.cydelor.ime.database;

import android.content.Context;

import com.cydelor.ime.util.SharedPrefsManager;

public class DatabaseKeyPrefs {
    public static void setKey(Context context, String value) {
        SharedPrefsManager.getInstance(context).putData("database_key", value);
    }

    public static void setOldVersion(Context context, int value) {
        SharedPrefsManager.getInstance(context).putData("database_old_version", value);
    }

    public static String getKey(Context context) {
        return (String) SharedPrefsManager.getInstance(context)
                .getData("database_key", "");
    }

    /**
     * The cast assumes the stored value is an Integer; the int default 0 is boxed, so an unset
     * entry yields 0.
     */
    public static int getOldVersion(Context context) {
        return (Integer) SharedPrefsManager.getInstance(context)
                .getData("database_old_version", 0);
    }
}
