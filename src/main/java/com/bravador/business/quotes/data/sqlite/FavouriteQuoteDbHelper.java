/*
 * Wraps a SQLite database named "favourite" holding one table of favourites, each with an auto id,
 * a title, a quote and a sub-quote. open() must run before any insert, query, update or delete,
 * since they all use the db field that only open() sets. close() shuts the underlying database, so
 * a later call needs open() again. Query methods return cursors with columns in the order _id,
 * title, quote, sub_quote (indexes 0 to 3), and callers close them.
 */
package com.bravador.business.quotes.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FavouriteQuoteDbHelper {
    // Database table
    public static final String KEY_ROWID = "_id";
    public static final String KEY_QUOTE = "quote";
    public static final String KEY_QUOTE_TITLE = "quote_title";
    public static final String KEY_SUB_QUOTE = "sub_quote";
    public static final String TAG = "FavouriteQuoteDbHelper";
    public static final String DATABASE_NAME = "favourite";
    public static final String DATABASE_TABLE = "favourites";
    public static final int DATABASE_VERSION = 1;
    /**
     * All three text columns are not null, so an insert with a null value fails and insert returns
     * -1.
     */
    public static final String DATABASE_CREATE =
            "create table if not exists " + DATABASE_TABLE + " (_id integer primary key autoincrement, "
                    + "quote_title text not null, " + "quote text not null, "+ "sub_quote text not null);";

    public final Context context;
    public DatabaseHelper dbHelper;

    /**
     * Null until open() runs; public, so callers can also reach it directly.
     */
    public SQLiteDatabase db;

    public FavouriteQuoteDbHelper(Context ctx) {
        this.context = ctx;
        dbHelper = new DatabaseHelper(context);
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context ctx) {
            // Version 1 is compared with the version stored in the file; a higher stored or coded
            // version triggers onUpgrade, and a null factory gives default cursors.
            super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Upgrading drops the whole table and recreates it empty, so every saved favourite is
            // lost.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }
    }

    //---opens the database---
    public FavouriteQuoteDbHelper open() throws SQLException {
        // On the first call this creates the file and runs onCreate, which builds the table.
        db = dbHelper.getWritableDatabase();
        return this;
    }

    //---closes the database---
    public void close() {
        dbHelper.close();
    }

    //---insert a favourite into the database---
    public long insertFavourite(String quoteTitle, String quote, String subQuote) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_QUOTE_TITLE, quoteTitle);
        initialValues.put(KEY_QUOTE, quote);
        initialValues.put(KEY_SUB_QUOTE, subQuote);
        // Returns the new row's _id, or -1 if the insert fails.
        return db.insert(DATABASE_TABLE, null, initialValues);
    }

    //---deletes a particular favourite---
    public boolean deleteFavourite(long rowId) {
        // rowId is a long, so the where clause is always numeric, e.g. 5 gives "_id=5"; true only
        // if at least one row was removed.
        return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    //---retrieves all the favourite quotes---
    public Cursor getAllFavourites() {
        return db.query(DATABASE_TABLE, new String[]{
                        KEY_ROWID,
                        KEY_QUOTE_TITLE,
                        KEY_QUOTE,
                        KEY_SUB_QUOTE},
                null,
                null,
                null,
                null,
                null);
    }

    //---retrieves a particular favourite---
    public Cursor getFavourite(long rowId) throws SQLException {
        // Distinct query on one _id. The cursor is already moved to its first row, but when no row
        // matches it is empty, and reading a column from it fails.
        Cursor mCursor = db.query(true,
                DATABASE_TABLE,
                new String[]{
                        KEY_ROWID,
                        KEY_QUOTE_TITLE,
                        KEY_QUOTE,
                        KEY_SUB_QUOTE},
                KEY_ROWID + "=" + rowId,
                null,
                null,
                null,
                null,
                null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //---updates a favourite---
    public boolean updateFavourite(long rowId, String quoteTitle, String quote, String subQuote) {
        ContentValues args = new ContentValues();
        args.put(KEY_QUOTE_TITLE, quoteTitle);
        args.put(KEY_QUOTE, quote);
        args.put(KEY_SUB_QUOTE, subQuote);
        // True only when a row with that _id existed and was changed.
        return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }
}
