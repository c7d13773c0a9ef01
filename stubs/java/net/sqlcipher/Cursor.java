// Stand-in for SQLCipher for Android's net.sqlcipher.Cursor: the plain android.database.Cursor type.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
