/*
 * Checks the edge rules that the user jobs in JobsTest rest on. These are one-time seeding,
 * wrapping past the last row, a random pick that finds no row, and the swipe threshold. They also
 * cover when the favourite star changes, how music on or off survives pausing and relaunch, what
 * Back from the lists restores, and the false results of the database helpers. Each test builds
 * its state through the QuotesHost helpers or by editing a table directly, then reads the outcome
 * from the main screen or the tables.
 */
package com.bravador.business.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.ListView;

import com.bravador.business.quotes.data.DataStore;
import com.bravador.business.quotes.data.sqlite.FavouriteQuoteDbHelper;
import com.bravador.business.quotes.data.sqlite.QuoteDbHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules and branches that the app's jobs rest on. */
public class RulesTest extends QuotesHost
{
    @Test
    public void quotesAreSeededOnlyOnce()
    {
        QuoteDbHelper quotes = new QuoteDbHelper(RuntimeEnvironment.getApplication());
        // False on the call that seeds and true on a repeat. The count shows that the repeat added
        // no rows.
        assertFalse(DataStore.loadOneTimeData(quotes));
        assertTrue(DataStore.loadOneTimeData(quotes));
        assertEquals(484, quoteCount());
    }

    @Test
    public void nextAfterTheLastRowGoesOnFromRowOne() throws Exception
    {
        launch();
        pickMenu(R.id.menu_view_all_quotes);
        ListView list = ((ViewAllQuotesActivity) follow()).listview;
        // The last list position is row 484, the highest id, so the next Next must wrap to row 1
        // and then go on to row 2.
        chooseListRow(list, list.getAdapter().getCount() - 1);
        follow();
        assertEquals(row(484), shown());
        click(button(R.id.nextBtn));
        assertEquals(row(1), shown());
        click(button(R.id.nextBtn));
        assertEquals(row(2), shown());
    }

    @Test
    public void randomPositionWithNoRowShowsRowOne() throws Exception
    {
        launch();
        QuoteDbHelper quotes = new QuoteDbHelper(RuntimeEnvironment.getApplication()).open();
        // Deleting every id but 1 leaves a single row, so a random position with no row must fall
        // back to showing row 1.
        for (long id = 2; id <= 484; id++)
        {
            quotes.deleteQuote(id);
        }
        quotes.close();
        click(button(R.id.randomBtn));
        assertEquals(row(1), shown());
    }

    @Test
    public void swipeOf150PixelsOrLessMovesNothing() throws Exception
    {
        launch();
        // Each swipe moves exactly 150 pixels, once each way. Neither changes the quote nor
        // requests an ad, so only moves longer than 150 count.
        swipe(100, 250);
        swipe(250, 100);
        assertEquals(row(2), shown());
        assertEquals(0, adsShown());
    }

    @Test
    public void starFollowsTheFavouritesOnEveryMoveAndTogglesOnlyTheShownQuote() throws Exception
    {
        launch();
        click(button(R.id.favBtn));
        // Row 3 is not saved, so after Next the star must reset even though row 2 is saved.
        click(button(R.id.nextBtn));
        assertEquals(R.drawable.star1, star());
        click(button(R.id.favBtn));
        // Two clicks add and then remove row 3, leaving only row 2 saved.
        click(button(R.id.favBtn));
        assertEquals(R.drawable.star1, star());
        click(button(R.id.backBtn));
        // Back to row 2 must show the saved star again, read from the favourites table.
        assertEquals(R.drawable.star_32, star());

        FavouriteQuoteDbHelper favourites = new FavouriteQuoteDbHelper(RuntimeEnvironment.getApplication()).open();
        Cursor saved = favourites.getAllFavourites();
        assertEquals(1, saved.getCount());
        saved.moveToFirst();
        assertEquals(row(2), saved.getString(3));
        saved.close();
        favourites.close();

        // Back saves row 2 as the shown quote, so the relaunch shows it and must mark it as saved
        // from the start.
        pressBack();
        screen.pause().stop().destroy();
        launch();
        assertEquals(R.drawable.star_32, star());
    }

    @Test
    public void musicPausedFromTheMenuStaysPausedAfterComingBack() throws Exception
    {
        launch();
        pickMenu(R.id.menu_music_on_off);
        // A plain pause and resume must not restart music that was turned off from the menu.
        screen.pause().resume();
        assertFalse(musicPlays());
    }

    @Test
    public void musicSavedAsOffStaysStoppedOnTheNextLaunchUntilTurnedOn() throws Exception
    {
        launch();
        pickMenu(R.id.menu_music_on_off);
        // Leaving with Back while music is off saves it as off. The relaunch must keep it stopped
        // until one more menu pick turns it on.
        pressBack();
        screen.pause().stop().destroy();

        launch();
        assertFalse(musicPlays());
        pickMenu(R.id.menu_music_on_off);
        assertTrue(musicPlays());
    }

    @Test
    public void backFromEitherListShowsTheQuoteShownBefore() throws Exception
    {
        launch();
        click(button(R.id.nextBtn));
        click(button(R.id.favBtn));
        // Row 4 is shown when each list opens, and Back from either must bring row 4 back, not the
        // saved favourite row 3.
        click(button(R.id.nextBtn));

        pickMenu(R.id.menu_favourites);
        follow();
        pressBack();
        // follow() opens the main screen that the list started on Back.
        follow();
        assertEquals(row(4), shown());
        assertTrue(musicPlays());

        pickMenu(R.id.menu_view_all_quotes);
        follow();
        pressBack();
        follow();
        assertEquals(row(4), shown());
    }

    @Test
    public void backFromEitherListOpenedWithoutAQuoteKeepsTheSavedOne() throws Exception
    {
        launch();
        click(button(R.id.nextBtn));
        // Back saves row 3 as the last quote and finishes the main screen.
        pressBack();
        for (Class<? extends Activity> list : List.of(FavouriteListActivity.class, ViewAllQuotesActivity.class))
        {
            screen.pause().stop().destroy();
            // Each list is built without an intent, so it has no quote to return. Back from it
            // must start the main screen showing the saved row 3.
            screen = Robolectric.buildActivity(list).setup();
            pressBack();
            follow();
            assertEquals(row(3), shown());
        }
    }

    @Test
    public void updateAndDeleteOfAMissingRowReturnFalse()
    {
        QuoteDbHelper quotes = new QuoteDbHelper(RuntimeEnvironment.getApplication()).open();
        // This test seeds no quotes and saves no favourites, so id 1 exists in neither table, and
        // each update and delete reports false.
        assertFalse(quotes.updateQuote(1, "title", "quote", "sub"));
        assertFalse(quotes.deleteQuote(1));
        quotes.close();
        FavouriteQuoteDbHelper favourites = new FavouriteQuoteDbHelper(RuntimeEnvironment.getApplication()).open();
        assertFalse(favourites.updateFavourite(1, "title", "quote", "sub"));
        assertFalse(favourites.deleteFavourite(1));
        favourites.close();
    }
}
