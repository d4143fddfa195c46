/*
 * Lists the saved favourite quotes and, on a tap or the back key, writes a quote into row 1 of the
 * quote table before returning to MainActivity. onCreate reads the quote passed as an intent
 * extra, fills quoteList from column 3 of every favourites row, then hands that list to an
 * ArrayAdapter on the list view. Both exits read row 1's columns 2 and 3 and pass them back
 * unchanged beside the chosen quote. MainActivity persists its own current quote with the same
 * write and reads it back at start. A click writes the tapped favourite, while back writes the
 * quote that was passed in.
 */
package com.bravador.business.quotes;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.bravador.business.quotes.caramel.CaramelIntegration;
import com.bravador.business.quotes.data.sqlite.FavouriteQuoteDbHelper;
import com.bravador.business.quotes.data.sqlite.QuoteDbHelper;

import java.util.ArrayList;

public class FavouriteListActivity extends ListActivity
{
    private ArrayList<String> quoteList = new ArrayList<String>();

    private ArrayAdapter<String> adapter;

    private FavouriteQuoteDbHelper favQuoteDbHelper;

    private QuoteDbHelper quoteDbHelper;

    /**
     * Filled from row 1 of the quote table just before each rewrite of that row, and only needed
     * between that read and the update.
     */
    private String quote;

    private String subQuote;

    /**
     * The quote MainActivity was showing, sent as an extra and written back into row 1 when back
     * is pressed.
     */
    private String passedCurrentQuote;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras, onCreate stops here, so the list stays empty and quoteDbHelper stays
        // null; onKeyDown checks for that null.
        if (extras == null)
        {
            return;
        }
        passedCurrentQuote = extras.getString(getString(R.string.EXTRA_CURRENT_QUOTE));

        // The list is filled before displayQuoteList gives quoteList to the adapter, so the first
        // layout already holds every favourite read.
        openAndQueryDatabase();

        quoteDbHelper = new QuoteDbHelper(this);

        displayQuoteList();

    }

    private void displayQuoteList()
    {
        // A cache colour hint of 0 is transparent, which keeps the drawable background visible
        // while the list scrolls.
        getListView().setCacheColorHint(0);
        getListView().setBackgroundResource(R.drawable.listviewbg1);
        adapter = new ArrayAdapter<String>(this, R.layout.fav_list_row, R.id.label, quoteList);
        getListView().setAdapter(adapter);
        getListView().setTextFilterEnabled(true);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // The position counts the rows that the text filter leaves, so the quote is read
                // from the list itself.
                String selectedQuote = (String) parent.getItemAtPosition(position);

                quoteDbHelper.open();
                Cursor cursor = quoteDbHelper.getQuote(1);

                // If row 1 is missing, quote and subQuote keep whatever an earlier read left,
                // which starts as null.
                if (cursor.moveToFirst())
                {
                    quote = cursor.getString(2);
                    subQuote = cursor.getString(3);
                }
                cursor.close();
                quoteDbHelper.updateQuote(1, selectedQuote, quote, subQuote);
                quoteDbHelper.close();

                startMainActivity();
            }
        });
    }

    private void openAndQueryDatabase()
    {
        try
        {
            favQuoteDbHelper = new FavouriteQuoteDbHelper(this.getApplicationContext());
            favQuoteDbHelper.open();
            Cursor c = favQuoteDbHelper.getAllFavourites();
            // An empty result leaves quoteList empty and the list shows no rows.
            if ((c != null) && c.moveToFirst())
            {
                do
                {
                    String favQuote = c.getString(3);
                    quoteList.add(favQuote);
                } while (c.moveToNext());
            }
            c.close();
        } catch (SQLiteException se)
        {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        } finally
        {
            favQuoteDbHelper.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Without extras no quote was passed in and quoteDbHelper was never created, so row 1
            // is left as it is.
            if (quoteDbHelper != null)
            {
                quoteDbHelper.open();

                Cursor cursor = quoteDbHelper.getQuote(1);
                if (cursor.moveToFirst())
                {
                    quote = cursor.getString(2);
                    subQuote = cursor.getString(3);
                }
                cursor.close();
                quoteDbHelper.updateQuote(1, passedCurrentQuote, quote, subQuote);
                quoteDbHelper.close();
            }

            startMainActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts a new MainActivity, which rereads row 1 in its onCreate, then finishes this activity
     * so it is not left on the back stack.
     */
    private void startMainActivity()
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        CaramelIntegration.showAds();
        finish();
    }
}
