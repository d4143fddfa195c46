/*
 * Shows the quote text of every row in the quotes table as a list and writes the user's choice
 * into row 1, the slot this screen edits. onCreate loads all rows once through
 * openAndQueryDatabase, and each later database step opens and closes the shared QuoteDbHelper
 * again. A tap stores the chosen text as row 1's title. The back key instead writes back the title
 * passed in by the caller. Both paths end in startMainActivity, which also closes this screen.
 */
package com.bravador.business.quotes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.bravador.business.quotes.caramel.CaramelIntegration;
import com.bravador.business.quotes.data.sqlite.QuoteDbHelper;

import java.util.ArrayList;

public class ViewAllQuotesActivity extends Activity {

    /**
     * Backs the adapter directly, so list positions match indexes here; it is filled from column 2
     * (quote) of every row in table order.
     */
    private ArrayList<String> quoteList = new ArrayList<>();

    private String selectedQuote;
    private String quote;
    private String subQuote;
    private ArrayAdapter<String> adapter;
    private QuoteDbHelper quoteDbHelper;
    /**
     * Title handed in through the intent extras; the back key writes it back into row 1's title.
     */
    String passedCurrentQuote;

    @BindView(R.id.lv_all_quotes)
    public ListView listview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_quotes);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // Without extras the screen returns after binding, so no adapter is set and quoteDbHelper
        // stays null.
        if (extras == null) {
            return;
        }
        passedCurrentQuote = extras.getString(getString(R.string.EXTRA_CURRENT_QUOTE));
        // A transparent cache hint lets the list background drawable show while scrolling.
        listview.setCacheColorHint(0);

// prepare the list of all records
        openAndQueryDatabase();

// fill in the list rows
        listview.setBackgroundResource(R.drawable.listviewbg1);
        adapter = new ArrayAdapter<>(this,R.layout.view_all_quotes_row, R.id.label, quoteList);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.lv_all_quotes)
    void onListItemClick(int position) {
        selectedQuote = quoteList.get(position);
        // openAndQueryDatabase closed the helper, so it must be reopened before reading.
        quoteDbHelper.open();
        // Columns come in getQuote's projection order: 0 _id, 1 title, 2 quote, 3 sub_quote. If
        // row 1 is absent, quote and subQuote keep earlier values and the update matches nothing.
        Cursor c = quoteDbHelper.getQuote(1L);
        if (c.moveToFirst()) {
            quote = c.getString(2);
            subQuote = c.getString(3);
        }
        c.close();
        // Only the title changes; row 1's quote and sub_quote are written back unchanged.
        quoteDbHelper.updateQuote(1L, selectedQuote, quote, subQuote);
        quoteDbHelper.close();
        startMainActivity();
    }

    private void openAndQueryDatabase() {
        try {
            quoteDbHelper = new QuoteDbHelper(getApplicationContext());
            quoteDbHelper.open();
            Cursor c = quoteDbHelper.getAllQuotes();
            if ((c != null) && c.moveToFirst()) {
                do {
                    String quote = c.getString(2);
                    quoteList.add(quote);
                } while (c.moveToNext());
            }
            c.close();
        } catch (SQLiteException se) {
            // Rows read before the failure stay in the list, and finally still closes the helper.
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        } finally {
            quoteDbHelper.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Without extras no title came in and quoteDbHelper was never created, so row 1 is
            // left as it is.
            if (quoteDbHelper != null) {
                quoteDbHelper.open();
                Cursor c = quoteDbHelper.getQuote(1L);
                if (c.moveToFirst()) {
                    quote = c.getString(2);
                    subQuote = c.getString(3);
                }
                c.close();
                quoteDbHelper.updateQuote(1L, passedCurrentQuote, quote, subQuote);
                quoteDbHelper.close();
            }
            startMainActivity();
        }
        // The key event still reaches the default handling after MainActivity has been started.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * finish() removes this screen from the back stack after the main screen is started and the ad
     * call is made.
     */
    private void startMainActivity() {
        Intent mainActivity = new Intent(this, MainActivity.class);
        startActivity(mainActivity);
        CaramelIntegration.showAds();
        finish();
    }
}
