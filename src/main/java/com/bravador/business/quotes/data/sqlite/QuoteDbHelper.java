/*
 * Wraps the "quotes" SQLite database, whose business_quotes table stores rows with an auto id,
 * title, quote and sub-quote. All state is private, so callers go through open(), the insert,
 * query, update and delete methods, and close(), in that order. Every data method needs a prior
 * open(), because db is set only there. Cursors list _id, quote_title, quote, sub_quote at indexes
 * 0 to 3; ViewAllQuotesActivity reads the quote at 2 and the sub-quote at 3.
 */
package com.bravador.business.quotes.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class QuoteDbHelper {
    // Database table
    public static final String KEY_ROWID = "_id";
    public static final String KEY_QUOTE = "quote";
    public static final String KEY_QUOTE_TITLE = "quote_title";
    public static final String KEY_SUB_QUOTE = "sub_quote";
    private static final String TAG = "QuoteDbHelper";
    private static final String DATABASE_NAME = "quotes";
    private static final String DATABASE_TABLE = "business_quotes";
    private static final int DATABASE_VERSION = 1;
    /**
     * "if not exists" keeps onCreate from failing when the table is already there.
     */
    private static final String DATABASE_CREATE =
            "create table if not exists " + DATABASE_TABLE + " (_id integer primary key autoincrement, "
                    + "quote_title text not null, " + "quote text not null, "+ "sub_quote text not null);";

    private final Context context;

    private DatabaseHelper dbHelper;
    /**
     * Set by open(); stays null before the first open, so a data call at that point throws
     * NullPointerException.
     */
    private SQLiteDatabase db;

    public QuoteDbHelper(Context ctx) {
        this.context = ctx;
        dbHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context ctx) {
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
            // A version change wipes every stored quote and leaves an empty table.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }
    }

    //---opens the database---
    public QuoteDbHelper open() throws SQLException {
        // Returns this, so a caller can chain open() with a data call.
        db = dbHelper.getWritableDatabase();
        return this;
    }

    //---closes the database---
    public void close() {
        // Closes the open database; db still points to it, so reopen before further calls.
        dbHelper.close();
    }

    //---insert a quote into the database---
    public long insertQuote(String quoteTitle, String quote, String subQuote) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_QUOTE_TITLE, quoteTitle);
        initialValues.put(KEY_QUOTE, quote);
        initialValues.put(KEY_SUB_QUOTE, subQuote);
        return db.insert(DATABASE_TABLE, null, initialValues);
    }

    //---deletes a particular quote---
    public boolean deleteQuote(long rowId) {
        // Deletes at most the one row with that _id and returns true if one was removed.
        return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    //---retrieves all the quotes---
    public Cursor getAllQuotes() {
        // No selection, grouping or order is given, so every row comes back in the order SQLite
        // returns.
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

    //---retrieves a particular quote---
    public Cursor getQuote(long rowId) throws SQLException {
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
        // Positions the cursor on its first row for the caller; an id with no row gives an empty
        // cursor.
        if (mCursor != null)
            mCursor.moveToFirst();
        return mCursor;
    }

    //---updates a quote---
    public boolean updateQuote(long rowId, String quoteTitle, String quote, String subQuote) {
        ContentValues args = new ContentValues();
        args.put(KEY_QUOTE_TITLE, quoteTitle);
        args.put(KEY_QUOTE, quote);
        args.put(KEY_SUB_QUOTE, subQuote);
        // The where clause matches only the given _id; false means no such row, and nothing is
        // inserted.
        return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

}
