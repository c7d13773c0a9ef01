/*
 * Gives the stores here one shared entry point to the greenDAO session held by GreenDaoManager.
 */
package com.cydelor.ime.database;

import com.cydelor.ime.greendao.DaoSession;

public class GreenDaoProvider {
    public static DaoSession getSession() {
        return GreenDaoManager.getInstance().getDaoSession();
    }
}
