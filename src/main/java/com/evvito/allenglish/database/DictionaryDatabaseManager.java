/*
 * Keeps one process-wide database handle in a static field and opens it on demand. When
 * dictionary.db is first created, it creates the notes table.
 */
package com.evvito.allenglish.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's dictionary database once; the notes table keeps its columns in the order
 * NoteSql reads them by index.
 */
public class DictionaryDatabaseManager {
    public static SQLiteDatabase dictionaryDatabase;

    public static void openDatabase(Context context) {
        // Reopens the database when it was never opened or has since been closed, and otherwise
        // keeps the existing handle.
        if (dictionaryDatabase == null || !dictionaryDatabase.isOpen()) {
            // The application context keeps the static handle from holding an activity; the schema
            // version is 1 and onUpgrade does nothing.
            dictionaryDatabase = new SQLiteOpenHelper(context.getApplicationContext(), "dictionary.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // This runs only when the file does not exist yet, so changing the column list
                    // here leaves existing installs unchanged.
                    db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, content TEXT,"
                            + " firstDate TEXT, reviewNumber INTEGER, nextReviewDate TEXT, content_chinese TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
    }
}
