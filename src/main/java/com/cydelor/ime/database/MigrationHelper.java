package com.cydelor.ime.database;

import android.database.Cursor;

import com.cydelor.ime.util.SmartLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows of the given DAOs' tables across a schema upgrade: each table is copied aside,
 * recreated from its DAO, and the columns both versions share are copied back. A column new in
 * this version gets 0 when it is a primitive (NOT NULL) and stays null otherwise.
 */
public class MigrationHelper {
    private static final String TAG = "MigrationHelper";

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        // Only tables that existed before the upgrade go into this list, so the copy-back pass
        // reads only temp tables that this call created.
        List<DaoConfig> kept = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (tableExists(db, config.tablename)) {
                // Removes any temp table of the same name left behind earlier, so the CREATE
                // TEMPORARY TABLE below does not fail on a name that already exists.
                db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + config.tablename + "_TEMP\" AS SELECT * FROM \"" + config.tablename + "\"");
                kept.add(config);
            }
            // Runs for every DAO, whether or not its table existed. Passing true lets the drop
            // skip a missing table. Passing false to createTable issues a plain CREATE TABLE from
            // the DAO's current properties.
            daoClass.getMethod("dropTable", Database.class, boolean.class).invoke(null, db, true);
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        }
        // The copy back starts only after every table has been recreated, so each new table
        // already exists when its INSERT runs.
        for (DaoConfig config : kept) {
            List<String> oldColumns = columnsOf(db, config.tablename + "_TEMP");
            StringBuilder into = new StringBuilder();
            StringBuilder from = new StringBuilder();
            for (Property property : config.properties) {
                String value;
                // Example: the old table has _id and NAME, and the DAO now has _id, NAME, a
                // primitive int COUNT and a String TAG. The column list becomes
                // "_id","NAME","COUNT", the select list becomes "_id","NAME",0, and TAG is left
                // out of both.
                if (oldColumns.contains(property.columnName)) {
                    value = "\"" + property.columnName + "\"";
                } else if (property.type.isPrimitive()) {
                    value = "0";
                } else {
                    continue;
                }
                // Both builders grow in the same order, and each adds a comma only after its first
                // entry, so column i of the INSERT list always pairs with expression i of the
                // SELECT.
                into.append(into.length() == 0 ? "" : ",").append('"').append(property.columnName).append('"');
                from.append(from.length() == 0 ? "" : ",").append(value);
            }
            db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + into + ") SELECT " + from
                    + " FROM \"" + config.tablename + "_TEMP\"");
            // The temp copy is dropped only after its rows have been copied into the recreated
            // table.
            db.execSQL("DROP TABLE \"" + config.tablename + "_TEMP\"");
            SmartLog.logDebug(TAG, "migrated " + config.tablename);
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            // True only when sqlite_master lists an object of type table with exactly this name;
            // views and indexes with that name do not count.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return columns;
    }
}
