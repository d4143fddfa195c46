/*
 * Runs each user-facing job of the quotes app end to end through the QuotesHost helpers. Every
 * test first calls launch() to start the launcher activity, then drives buttons, swipes, menu
 * picks and the Back key. It checks the shown text against rows read straight from the quote
 * database. Screens that the app starts are opened with follow(), which also replaces the
 * controller held in screen, so later helpers act on whichever activity is current. Ad requests
 * are counted through log entries, and music state through the main activity's media player.
 */
package com.bravador.business.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.widget.ListView;

import com.bravador.business.quotes.data.sqlite.FavouriteQuoteDbHelper;
import com.bravador.business.quotes.data.sqlite.QuoteDbHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** One test for each of the app's jobs, run as a user runs it. */
public class JobsTest extends QuotesHost
{
    @Test
    public void firstLaunchSeedsQuotesShowsRowTwoAndPlaysMusic() throws Exception
    {
        launch();
        // 484 is the number of quote rows that the first launch is expected to leave in the table,
        // and row(n) reads a row by id.
        assertEquals(484, quoteCount());
        // A fresh launch shows the row with id 2, not 1, which is why Back from the start lands on
        // row 1 below.
        assertEquals(row(2), shown());
        assertTrue(shown().startsWith("Wherever you see a successful business"));
        // star1 marks a quote that is not a favourite and star_32 one that is, as the favourite
        // test below shows by toggling between them.
        assertEquals(R.drawable.star1, star());
        assertTrue(musicPlays());
    }

    @Test
    public void nextButtonAndRightToLeftSwipeShowTheNextRows() throws Exception
    {
        launch();
        click(button(R.id.nextBtn));
        assertEquals(row(3), shown());
        // Moving from x=400 to x=100 is a 300-pixel right-to-left move, past the 150-pixel limit
        // that RulesTest checks, so it steps forward like Next.
        swipe(400, 100);
        assertEquals(row(4), shown());
    }

    @Test
    public void backButtonAndLeftToRightSwipeShowThePreviousRowsAndWrapBelowRowOne() throws Exception
    {
        launch();
        click(button(R.id.backBtn));
        assertEquals(row(1), shown());
        swipe(100, 400);
        // A left-to-right swipe from row 1 is expected to land on row 35, not on the highest id.
        assertEquals(row(35), shown());
    }

    @Test
    public void randomButtonShowsAStoredQuote() throws Exception
    {
        launch();
        click(button(R.id.randomBtn));
        // The random pick cannot be predicted, so the check only requires the shown text to equal
        // column 2 of some stored row.
        QuoteDbHelper quotes = new QuoteDbHelper(RuntimeEnvironment.getApplication()).open();
        Cursor all = quotes.getAllQuotes();
        boolean stored = false;
        while (all.moveToNext())
        {
            // The |= keeps the flag true once any row matches, while the loop still visits every
            // row.
            stored |= all.getString(2).equals(shown());
        }
        all.close();
        quotes.close();
        assertTrue(stored);
        assertEquals(R.drawable.star1, star());
    }

    @Test
    public void favouriteButtonAddsAndRemovesTheShownQuote() throws Exception
    {
        launch();
        // The helper is made once, and each read opens it, reads and closes it again.
        FavouriteQuoteDbHelper favourites = new FavouriteQuoteDbHelper(RuntimeEnvironment.getApplication());
        click(button(R.id.favBtn));
        assertEquals(R.drawable.star_32, star());
        Cursor saved = favourites.open().getAllFavourites();
        assertTrue(saved.moveToFirst());
        // Column 3 of a favourite row holds the quote text, whereas the quote table keeps it in
        // column 2 (see row()).
        assertEquals(shown(), saved.getString(3));
        assertEquals(1, saved.getCount());
        saved.close();
        favourites.close();

        // A second click on the same shown quote removes it, so the table is empty again and the
        // star reverts to star1.
        click(button(R.id.favBtn));
        assertEquals(R.drawable.star1, star());
        saved = favourites.open().getAllFavourites();
        assertEquals(0, saved.getCount());
        saved.close();
        favourites.close();
    }

    @Test
    public void sendButtonOffersTheQuoteToShare() throws Exception
    {
        launch();
        click(button(R.id.sendBtn));
        // The app starts a chooser that wraps the send intent. The typed getParcelableExtra
        // overload needs API 33 or later at run time.
        Intent chooser = shadowOf(main()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(shown(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void musicMenuItemPausesAndRestartsMusicAndLeavingPausesIt() throws Exception
    {
        launch();
        // The first player is kept because turning music back on is expected to leave it in END
        // while a new player plays.
        MediaPlayer first = player();
        pickMenu(R.id.menu_music_on_off);
        assertFalse(musicPlays());
        pickMenu(R.id.menu_music_on_off);
        assertTrue(musicPlays());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // Pausing the activity itself, not only the menu item, must stop playback, and resuming
        // must restart it.
        screen.pause();
        assertFalse(musicPlays());
        screen.resume();
        assertTrue(musicPlays());
        // The player is read again after resume, since the one in use may no longer be the first.
        MediaPlayer last = player();
        // Destroying the activity must release the player in use, which Robolectric reports as
        // END.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    @Test
    public void favouritesListShowsTheSavedQuotesAndChoosingOneShowsIt() throws Exception
    {
        launch();
        click(button(R.id.favBtn));
        // Row 2's text is saved first and row 3's next. The final Next leaves row 4 shown, so
        // choosing from the list visibly changes the quote.
        String favourite = shown();
        click(button(R.id.nextBtn));
        click(button(R.id.favBtn));
        click(button(R.id.nextBtn));

        pickMenu(R.id.menu_favourites);
        ListView list = ((FavouriteListActivity) follow()).getListView();
        assertEquals(2, list.getAdapter().getCount());
        // Favourites are expected in the order they were saved: row 2's text first, then row 3's.
        assertEquals(favourite, list.getAdapter().getItem(0));
        assertEquals(row(3), list.getAdapter().getItem(1));

        // Choosing a row starts the main screen again. follow() opens it, so shown() and star()
        // read the new main activity.
        chooseListRow(list, 0);
        follow();
        assertEquals(favourite, shown());
        assertEquals(R.drawable.star_32, star());

        pickMenu(R.id.menu_favourites);
        list = ((FavouriteListActivity) follow()).getListView();
        // Only row 3's quote is expected to contain "Gates", so the filter leaves one row, and
        // choosing it shows row 3.
        typeFilter(list, "Gates");
        assertEquals(1, list.getAdapter().getCount());
        chooseListRow(list, 0);
        follow();
        assertEquals(row(3), shown());
    }

    @Test
    public void allQuotesListShowsEveryQuoteAndChoosingOneShowsIt() throws Exception
    {
        launch();
        pickMenu(R.id.menu_view_all_quotes);
        ListView list = ((ViewAllQuotesActivity) follow()).listview;
        // The list holds all 484 rows, and position 9 is expected to be row 10, the order by id.
        assertEquals(484, list.getAdapter().getCount());
        assertEquals(row(10), list.getAdapter().getItem(9));

        chooseListRow(list, 9);
        follow();
        assertEquals(row(10), shown());
    }

    @Test
    public void backSavesTheQuoteAndMusicStateAndTheNextLaunchRestoresThem() throws Exception
    {
        launch();
        click(button(R.id.nextBtn));
        String quote = shown();
        pressBack();
        assertTrue(main().isFinishing());
        // After Back the main screen is finishing. Driving it to destroy lets the next launch()
        // start a new activity, which must restore row 3 and the music state.
        screen.pause().stop().destroy();

        launch();
        assertEquals(quote, shown());
        assertTrue(musicPlays());
        // Relaunching must not seed the quotes again, so the count stays 484.
        assertEquals(484, quoteCount());
    }

    @Test
    public void movesAndReturnsFromTheListsShowAds() throws Exception
    {
        launch();
        click(button(R.id.nextBtn));
        // Each move adds one showAds log entry: Next, Back and the swipe give the first three.
        assertEquals(1, adsShown());
        click(button(R.id.backBtn));
        assertEquals(2, adsShown());
        swipe(400, 100);
        assertEquals(3, adsShown());
        pickMenu(R.id.menu_favourites);
        follow();
        pressBack();
        // The fourth ad is counted right after Back on the favourites list, before the main screen
        // it started is opened on the next line.
        assertEquals(4, adsShown());
        follow();
        pickMenu(R.id.menu_view_all_quotes);
        // Choosing an all-quotes row is enough for the fifth ad. The main screen it starts is not
        // opened.
        chooseListRow(((ViewAllQuotesActivity) follow()).listview, 0);
        assertEquals(5, adsShown());
    }
}
