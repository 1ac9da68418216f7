package com.welranor.webiplus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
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
        // Each call builds a new helper and replaces the stored database. If opening fails, the
        // exception reaches the caller.
        SQLiteOpenHelper _databaseHelper = new DatabaseHelper(_context);
        _database = _databaseHelper.getWritableDatabase();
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
        // Opens while there is no database or the stored one was closed.
        if (_database == null || !_database.isOpen()) open();
        return _database;
    }
}
