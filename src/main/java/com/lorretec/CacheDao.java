/*
 * Reads and writes key/blob rows of the cache table through an SQLiteOpenHelper that the owner
 * passes in. Each call gets the database from the helper, and query turns each cursor row into a
 * new CacheEntry.
 */
package com.lorretec;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class CacheDao {

    /**
     * StorageManager's CREATE TABLE uses the same name, so the schema and these queries stay in
     * step.
     */
    static final String TABLE = "cache_entry";

    /**
     * This order fixes the cursor indexes that query reads: 0 is the key and 1 is the data.
     */
    private static final String[] COLUMNS = {"key", "data"};

    private final SQLiteOpenHelper helper;

    CacheDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insert(CacheEntry cacheEntry) {
        ContentValues values = new ContentValues();
        values.put("key", cacheEntry.key);
        values.put("data", cacheEntry.data);
        // The schema makes key the primary key, so inserting a key that already exists adds no
        // second row; use update to change stored data.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    // Changes the data of the row with the entry's key; creates no row.
    public void update(CacheEntry cacheEntry) {
        ContentValues values = new ContentValues();
        values.put("data", cacheEntry.data);
        // The returned row count is ignored, so a key with no row passes silently.
        helper.getWritableDatabase().update(TABLE, values, "key = ?", new String[]{cacheEntry.key});
    }

    public CacheEntry findByKey(String key) {
        List<CacheEntry> entries = query("key = ?", new String[]{key});
        // With key as the primary key, at most one row matches.
        return entries.isEmpty() ? null : entries.get(0);
    }

    public List<CacheEntry> getAll() {
        return query(null, null);
    }

    private List<CacheEntry> query(String selection, String[] selectionArgs) {
        List<CacheEntry> entries = new ArrayList<>();
        // A null selection reads every row; try-with-resources closes the cursor even if mapping a
        // row throws.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                CacheEntry cacheEntry = new CacheEntry();
                cacheEntry.key = cursor.getString(0);
                cacheEntry.data = cursor.getBlob(1);
                entries.add(cacheEntry);
            }
        }
        return entries;
    }
}
