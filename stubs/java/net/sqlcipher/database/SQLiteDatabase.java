// Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabase (native library Android-only): hands on to android.database.sqlite.SQLiteDatabase; the password is accepted and ignored, since plain SQLite can't encrypt.
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

public class SQLiteDatabase {
    final android.database.sqlite.SQLiteDatabase delegate;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    /** SQLCipher loads its native library here; plain SQLite needs nothing. */
    public static void loadLibs(Context context) {
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new SqlCursor(delegate.rawQuery(sql, selectionArgs));
    }

    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        delegate.execSQL(sql, bindArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(delegate.compileStatement(sql));
    }

    public void beginTransaction() {
        delegate.beginTransaction();
    }

    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    public void endTransaction() {
        delegate.endTransaction();
    }

    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return delegate.isDbLockedByCurrentThread();
    }

    public boolean isOpen() {
        return delegate.isOpen();
    }

    public void close() {
        delegate.close();
    }

    /**
     * This interface is empty here, while SQLCipher's CursorFactory declares newCursor; the open
     * helper in this stub passes null to Android whatever factory it is given.
     */
    public interface CursorFactory {
    }

    private static class SqlCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        SqlCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
