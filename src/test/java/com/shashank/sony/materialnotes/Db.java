/*
 * Each helper opens its own writable database from the Robolectric application. insert and rows
 * close their database when done, while db() hands an open one to the caller.
 */
package com.shashank.sony.materialnotes;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Reads and writes the app's tables for the tests, by the columns NotesDatabaseHelper makes. */
class Db {

    /**
     * A table's index here picks its column suffix, so this order must match the column names
     * NotesDatabaseHelper creates.
     */
    private static final String[] TABLES = {"note", "archived", "favorite", "trash"};

    static SQLiteDatabase db() {
        return new NotesDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    private static String suffix(String table) {
        int i = Arrays.asList(TABLES).indexOf(table);
        // note maps to no suffix and trash to "3"; a name not in the list gives index -1, hence
        // "-1".
        return i == 0 ? "" : String.valueOf(i);
    }

    static void insert(String table, String title, String content, String color) {
        String s = suffix(table);
        ContentValues values = new ContentValues();
        values.put("title" + s, title);
        values.put("content" + s, content);
        // Every row gets the same fixed date, so tests can compare the date a screen shows.
        values.put("date" + s, "Sat Dec 12 10:00:00 UTC 2026");
        values.put("color" + s, color);
        SQLiteDatabase db = db();
        db.insert(table, null, values);
        db.close();
    }

    /** Each row of the table as "title|content|color", oldest first. */
    static String rows(String table) {
        StringBuilder rows = new StringBuilder();
        SQLiteDatabase db = db();
        Cursor cursor = db.rawQuery("select * from " + table, null);
        while (cursor.moveToNext()) {
            if (rows.length() > 0) rows.append(", ");
            // Columns 0, 1 and 3 are title, content and colour; the date is left out.
            rows.append(cursor.getString(0)).append('|').append(cursor.getString(1)).append('|').append(cursor.getString(3));
        }
        cursor.close();
        db.close();
        return rows.toString();
    }
}
