package com.lorretec;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cache's SQLite database, opened in the context of the application that AppUtils holds.
 */
public final class StorageManager extends SQLiteOpenHelper {

    private static StorageManager instance;

    private final Application application;

    private final CacheDao cacheDao = new CacheDao(this);

    private StorageManager(Application application) {
        super(application, "cache.db", null, 1);
        this.application = application;
    }

    // The one manager, opened anew when AppUtils has moved to another application.
    public static synchronized StorageManager getInstance() {
        Application application = AppUtils.getApplication();
        // Compared by identity, so a different Application object reopens the database even though
        // the file name is the same.
        if (instance == null || instance.application != application) {
            if (instance != null) {
                // The old helper is closed first, so its open database is released before a new
                // helper opens the same file.
                instance.close();
            }
            instance = new StorageManager(application);
        }
        return instance;
    }

    public CacheDao getCacheDao() {
        return cacheDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key makes key unique, so a key has at most one row.
        db.execSQL("CREATE TABLE " + CacheDao.TABLE + " (key TEXT PRIMARY KEY, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
