/*
 * Keeps two SQLite tables of the same shape, datafave for favourites and datarecent for play
 * history, in the file datafave_db.db. Each row holds title, videoId and url under an integer _id
 * primary key, and the list queries sort on _id newest first. The insert, check and list methods
 * open the writable database and close it before returning. Rows are read by column position, so
 * the readers depend on the column order set in onCreate.
 */
package com.synedor.merimastvideo.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.synedor.merimastvideo.adapter.ListFire;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataDB extends SQLiteOpenHelper {
    private static final String LOGCAT = null;

    public DataDB(Context applicationcontext) {
        // Schema version 1; raising it makes SQLiteOpenHelper call onUpgrade, which wipes both
        // tables.
        super(applicationcontext, "datafave_db.db", null, 1);
        Log.d(LOGCAT, "DB Created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An upgrade drops both tables, which onCreate then creates again.
        database.execSQL("DROP TABLE IF EXISTS datafave");
        database.execSQL("DROP TABLE IF EXISTS datarecent");
        onCreate(database);
    }

    /**
     * Copies the title, videoId and url keys from the map; a missing key stores null. Nothing
     * enforces uniqueness, so the same videoId inserted twice gives two rows.
     */
    public void insertDatafave(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", queryValues.get("title"));
        values.put("videoId", queryValues.get("videoId"));
        values.put("url", queryValues.get("url"));
        database.insert("datafave", null, values);
        database.close();
        Log.d("query", "datafave insert success");
    }

    /**
     * Removes every favourite row with this videoId; a null id is matched as the text "null".
     */
    public void deleteDatafave(String id) {
        Log.d(LOGCAT, "delete");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM datafave WHERE videoId=?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new Object[]{String.valueOf(id)});
    }

    /**
     * Returns the videoId of the last matching favourite row, or null when there is none, so a
     * non-null result means the id is saved.
     */
    public String checkFave(String id) {
        Log.d(LOGCAT, "check Fave");
        String selectQuery = "SELECT * FROM datafave WHERE videoId=?";
        SQLiteDatabase database = this.getWritableDatabase();
        String result = null;
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            do {
                // Column 2 is videoId, given the onCreate order _id, title, videoId, url.
                result = cursor.getString(2);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return result;
    }

    /**
     * Returns all favourites, newest first. Column 1 fills title, column 2 (videoId) fills thumb
     * and column 3 (url) fills video.
     */
    public List<ListFire> getAllDataFave() {
        List<ListFire> videoList = new ArrayList<ListFire>();
        String selectQuery = "SELECT  * FROM datafave ORDER BY _id DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ListFire video = new ListFire();
                video.setTitle(cursor.getString(1));
                video.setThumb(cursor.getString(2));
                video.setVideo(cursor.getString(3));
                videoList.add(video);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return videoList;
    }

    public void insertDataRecent(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", queryValues.get("title"));
        values.put("videoId", queryValues.get("videoId"));
        values.put("url", queryValues.get("url"));
        database.insert("datarecent", null, values);
        database.close();
        Log.d("query", "datarecent insert success");
    }

    public List<ListFire> getAllDataRecent() {
        List<ListFire> videoList = new ArrayList<ListFire>();
        // Only the 20 rows with the highest _id are returned; older history stays in the table.
        String selectQuery = "SELECT  * FROM datarecent ORDER BY _id DESC LIMIT 20";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ListFire video = new ListFire();
                video.setTitle(cursor.getString(1));
                video.setThumb(cursor.getString(2));
                video.setVideo(cursor.getString(3));
                videoList.add(video);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return videoList;
    }

    /**
     * Runs once, when the database file is first made or after onUpgrade drops both tables. _id is
     * INTEGER PRIMARY KEY, so an insert without it gets the next row id, which is what the
     * newest-first ordering relies on.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        String querycreate = "CREATE TABLE datafave ( " +
                "_id INTEGER PRIMARY KEY, " +
                "title TEXT, " +
                "videoId TEXT, " +
                "url TEXT)";
        database.execSQL(querycreate);

        String querycreate2 = "CREATE TABLE datarecent ( " +
                "_id INTEGER PRIMARY KEY, " +
                "title TEXT, " +
                "videoId TEXT, " +
                "url TEXT)";
        database.execSQL(querycreate2);

        Log.d(LOGCAT, "datafave Created");
    }
}
