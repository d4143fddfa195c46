/*
 * Gives the tests one shared driver for the app under Robolectric. The screen field holds the
 * controller of whichever activity is current: launch() sets it from Start.launch(), and follow()
 * replaces it with the next activity that the current one started. Input helpers act on current()
 * and then run the main looper, so posted work finishes before a test checks anything. Read
 * helpers look at the main activity's views and player or at log entries, or open the quote
 * database directly, closing each cursor and helper before returning.
 */
package com.bravador.business.quotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bravador.business.quotes.data.sqlite.QuoteDbHelper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app as a user does: the launcher start, clicks, swipes, menu picks, the Back key, and
 * the activities that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
abstract class QuotesHost
{
    /**
     * Replaced by launch() and follow(). Tests also drive it through pause, stop and destroy to
     * end an activity's life cycle.
     */
    ActivityController<? extends Activity> screen;

    MainActivity launch() throws Exception
    {
        screen = Start.launch();
        return main();
    }

    Activity current()
    {
        return screen.get();
    }

    MainActivity main()
    {
        // Throws ClassCastException while one of the lists is current, so tests call follow() back
        // to the main screen before shown(), star() or player().
        return (MainActivity) screen.get();
    }

    /** ButterKnife takes a second click only after the main looper has run. */
    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view)
    {
        view.performClick();
        idle();
    }

    ImageButton button(int id)
    {
        return current().findViewById(id);
    }

    void swipe(float fromX, float toX)
    {
        // Both events share the down time. The up event is stamped 100 ms later and y stays 100,
        // so swipes differ only in their x distance, e.g. 400 to 100 is 300 pixels leftward.
        long now = SystemClock.uptimeMillis();
        TextView quote = main().txtQuote;
        quote.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        quote.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
        idle();
    }

    void pickMenu(int itemId)
    {
        // Opens the popup from moreBtn, then calls its item listener directly with the chosen
        // item, as a tap on that item would.
        click(button(R.id.moreBtn));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    void pressBack()
    {
        // Sends both halves of a key press, down then up, to the current activity.
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Closes the screen when it finished itself, and opens the activity that it started. */
    Activity follow() throws Exception
    {
        // Read before any teardown. If the current activity started nothing, started is null and
        // the class lookup below throws.
        Intent started = shadowOf(current()).getNextStartedActivity();
        if (current().isFinishing())
        {
            // A finishing screen is taken to destroy, so its life cycle ends before the next one
            // is built.
            screen.pause().stop().destroy();
        }
        Class<? extends Activity> next = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume with the started intent, so the new activity
        // receives the same extras.
        screen = Robolectric.buildActivity(next, started).setup();
        return current();
    }

    void chooseListRow(ListView list, int position)
    {
        // Gets the row view from the adapter and passes the position as the row id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Types text into a list's filter, which works on a thread of its own and then posts the rows. */
    static void typeFilter(ListView list, String text) throws InterruptedException
    {
        int before = list.getAdapter().getCount();
        list.setFilterText(text);
        // Polls up to 500 times at 10 ms, about five seconds, until the row count changes. A
        // filter that leaves the count unchanged makes it wait the full time and then return.
        for (int wait = 0; wait < 500 && list.getAdapter().getCount() == before; wait++)
        {
            Thread.sleep(10);
            idle();
        }
    }

    String shown()
    {
        return main().txtQuote.getText().toString();
    }

    int star()
    {
        // Returns the resource id that the star button's drawable was created from, for comparison
        // with star1 and star_32.
        return shadowOf(main().favBtn.getDrawable()).getCreatedFromResId();
    }

    MediaPlayer player()
    {
        // Reads the private mediaPlayer field by reflection, so every music check depends on that
        // field name in MainActivity.
        return ReflectionHelpers.getField(main(), "mediaPlayer");
    }

    boolean musicPlays()
    {
        return player().isPlaying();
    }

    int adsShown()
    {
        // CaramelIntegration.showAds logs once per call under this tag, so the size is the number
        // of ad requests logged so far.
        return ShadowLog.getLogsForTag("CaramelIntegration").size();
    }

    static int quoteCount()
    {
        QuoteDbHelper quotes = new QuoteDbHelper(RuntimeEnvironment.getApplication()).open();
        Cursor all = quotes.getAllQuotes();
        int count = all.getCount();
        all.close();
        quotes.close();
        return count;
    }

    /** The quote text (column 2) of a row of the quote table. */
    static String row(long id)
    {
        QuoteDbHelper quotes = new QuoteDbHelper(RuntimeEnvironment.getApplication()).open();
        Cursor cursor = quotes.getQuote(id);
        // Returns null when no row has that id, so a comparison against a deleted row fails rather
        // than throwing.
        String quote = cursor.moveToFirst() ? cursor.getString(2) : null;
        cursor.close();
        quotes.close();
        return quote;
    }
}
