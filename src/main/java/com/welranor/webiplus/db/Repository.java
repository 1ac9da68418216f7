package com.welranor.webiplus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base for the repositories; it opens the writable database lazily on first use.
 */
public class Repository {

    /**
     * The context for the database access.
     */
    private final Context _context;
    /**
     * The opened database.
     */
    private SQLiteDatabase _database;

    /**
     * Initialize the class.
     *
     * @param context The context for the database access
     */
    public Repository(Context context) {
        _context = context;
    }

    /**
     * Opens the database to read the entries.
     */
    public void open() {
        // Each call builds a new helper and replaces the stored database.
        SQLiteOpenHelper _databaseHelper = new DatabaseHelper(_context);
        try {
            // If opening fails, the exception is dropped and the field keeps its previous value,
            // possibly null.
            _database = _databaseHelper.getWritableDatabase();
        } catch (SQLiteException sqle) {
        }
    }

    /**
     * Closes the database.
     */
    public void close() {
        if (_database != null) _database.close();
    }

    /**
     * Initializes the connection to the database.
     */
    public void init() {
        open();
    }

    public SQLiteDatabase getDatabase() {
        // Opens only while the field is null; close() does not clear it.
        if (_database == null) open();
        return _database;
    }
}
