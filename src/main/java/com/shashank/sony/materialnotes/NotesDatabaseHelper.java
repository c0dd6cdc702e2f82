package com.shashank.sony.materialnotes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notes database. Each table keeps title, content, date and colour as its first four columns
 * and in that order, since the lists read columns 0 to 3 into a Note.
 */
public class NotesDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "notes";
    private static final int DB_VERSION = 1;

    public NotesDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE note (title TEXT, content TEXT, date TEXT, color TEXT)");
        // Column names carry the table's suffix, 1 to 3; the lists read by position, so only the
        // order matters.
        db.execSQL("CREATE TABLE archived (title1 TEXT, content1 TEXT, date1 TEXT, color1 TEXT)");
        db.execSQL("CREATE TABLE favorite (title2 TEXT, content2 TEXT, date2 TEXT, color2 TEXT)");
        db.execSQL("CREATE TABLE trash (title3 TEXT, content3 TEXT, date3 TEXT, color3 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
