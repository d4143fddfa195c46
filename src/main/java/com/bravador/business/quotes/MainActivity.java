/*
 * Shows one quote at a time from the quote table and lets the user step, swipe or jump to a random
 * row. It also toggles the shown quote as a favourite, shares it, and controls looping background
 * music. Rows 1 and 2 also carry state in column 1: row 1 keeps the last quote and row 2 keeps the
 * music state as "true" or "false". onCreate loads one-time data and reads row 1, then
 * loadSettings picks the starting row, sets the star icon and starts or stops the music.
 * currentQuotePos is the row id that every navigation method shares, and displayQuoteWithDefault
 * moves it to a fallback row whenever the wanted row is missing.
 */
package com.bravador.business.quotes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bravador.business.quotes.caramel.CaramelIntegration;
import com.bravador.business.quotes.data.DataStore;
import com.bravador.business.quotes.data.sqlite.FavouriteQuoteDbHelper;
import com.bravador.business.quotes.data.sqlite.QuoteDbHelper;

public class MainActivity extends Activity
{
    private static final int FAVOURITE_OFF_RESOURCE_ID = R.drawable.star1;

    private static final int FAVOURITE_ON_RESOURCE_ID = R.drawable.star_32;

    /**
     * Cursor column indexes used for both tables; column 0, the row id, is read directly where it
     * is needed.
     */
    private static final int DEFAULT_COLUMN_INDEX_ONE = 1;

    private static final int DEFAULT_COLUMN_INDEX_TWO = 2;

    private static final int DEFAULT_COLUMN_INDEX_THREE = 3;

    /**
     * Row ids that double as state rows and as fallback rows when a lookup finds nothing.
     */
    private static final int DEFAULT_ROW_NUMBER_ONE = 1;

    private static final int DEFAULT_ROW_NUMBER_TWO = 2;

    /**
     * Minimum horizontal travel, in the pixels that MotionEvent.getX reports, for a touch on the
     * quote to count as a swipe.
     */
    private static final int MIN_DISTANCE = 150;

    @BindView(R.id.backBtn)
    public ImageButton backBtn;

    @BindView(R.id.nextBtn)
    public ImageButton nextBtn;

    @BindView(R.id.favBtn)
    public ImageButton favBtn;

    @BindView(R.id.txt_quote)
    public TextView txtQuote;

    private QuoteDbHelper quoteDbHelper;

    private FavouriteQuoteDbHelper favQuoteDbHelper;

    private MediaPlayer mediaPlayer;

    /**
     * Starts true. onPause sets it false when it pauses playing music, so onResume restarts only
     * that pause; the menu sets it true when the user pauses, so that pause survives a resume.
     */
    private Boolean bgMusicPlayingState = true;

    private float actionDownX, actionUpX;

    /**
     * Row id of the quote on screen; loadSettings adds 2 to this initial 0 before the first
     * display.
     */
    private int currentQuotePos = 0;

    private Animation slideInAnim;

    private int screenWidth;

    private CaramelIntegration caramelIntegration;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Get screen width in pixels
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        // The width is in pixels, so screens at least 600 device pixels wide get the larger quote
        // text.
        if (screenWidth >= 600)
        {
            txtQuote.setTextSize(23);
        }

        slideInAnim = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        slideInAnim.reset();

        quoteDbHelper = new QuoteDbHelper(this);
        favQuoteDbHelper = new FavouriteQuoteDbHelper(this);

        // The returned flag decides in loadFirstOrLastKnownQuote whether row 1's saved quote is
        // searched for.
        boolean isFirstTime = DataStore.loadOneTimeData(quoteDbHelper);
        String lastKnownQuote = getLastKnownQuote();

        loadSettings(isFirstTime, lastKnownQuote);
    }

    @OnClick({R.id.backBtn, R.id.nextBtn, R.id.favBtn, R.id.sendBtn, R.id.randomBtn, R.id.moreBtn})
    public void allClickResponse(ImageButton imgBtn)
    {
        // Only stepping back and forward show an ad here; swipes reach these two cases through
        // performClick.
        switch (imgBtn.getId())
        {
            case R.id.backBtn:
                CaramelIntegration.showAds();
                moveToPreviousQuote();
                break;
            case R.id.nextBtn:
                CaramelIntegration.showAds();
                moveToNextQuote();
                break;
            case R.id.favBtn:
                checkAndLoadRightFavButton(true);
                break;
            case R.id.sendBtn:
                shareQuote();
                break;
            case R.id.randomBtn:
                moveToRandomQuote();
                break;
            case R.id.moreBtn:
                showExtraMenuPopup(imgBtn);
                break;
        }
    }

    @OnTouch(R.id.txt_quote)
    public boolean onQuoteTouched(TextView textView, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                actionDownX = motionEvent.getX();
                break;

            case MotionEvent.ACTION_UP:
                actionUpX = motionEvent.getX();
                float xDifference = Math.abs(actionUpX - actionDownX);
                // For example, a press at x 400 and a release at x 200 give a difference of 200,
                // which is over 150, and because the release is to the left the quote steps
                // forward. A 100-pixel drag does nothing.
                if (xDifference > MIN_DISTANCE)
                {
                    if (actionUpX > actionDownX)
                    {
                        // Left to Right swipe; the click handler shows the ad
                        backBtn.performClick();
                    } else
                    {
                        // Right to Left swipe; the click handler shows the ad
                        nextBtn.performClick();
                    }
                }
                break;

            default:
                break;
        }
        // Returning true for every event keeps the text view receiving the gesture, so ACTION_UP
        // arrives after ACTION_DOWN.
        return true;
    }

    private void shareQuote()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, txtQuote.getText().toString());
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }

    private void moveToRandomQuote()
    {
        // Math.random is below 1, so the position runs from 0 to 799; a missing row falls back to
        // row 1.
        currentQuotePos = (int) (Math.random() * 800);
        displayQuoteWithDefault(DEFAULT_ROW_NUMBER_ONE);
        checkAndLoadRightFavButton(false);
    }

    /**
     * Checks whether the shown text equals column 3 of any favourites row. Without toggling, it
     * only sets the star: on when a row matches, off otherwise. With toggling, each matching row
     * is deleted by its column-0 id and the off star is shown, or, when none match, the text is
     * inserted and the on star is shown. For example, toggling a quote stored under id 7 deletes
     * favourite 7 and shows star1.
     */
    private void checkAndLoadRightFavButton(boolean isFavToggling)
    {
        boolean isCurrentQuoteFoundInFavList = false;
        favQuoteDbHelper.open();
        Cursor cursor = favQuoteDbHelper.getAllFavourites();

        if (cursor.moveToFirst())
        {
            do
            {
                if (txtQuote.getText().toString().equals(cursor.getString(DEFAULT_COLUMN_INDEX_THREE)))
                {
                    isCurrentQuoteFoundInFavList = true;
                    if (isFavToggling)
                    {
                        // Column 0 is read as text and parsed, so it must hold an integer id.
                        int row = Integer.parseInt(cursor.getString(0));
                        favQuoteDbHelper.deleteFavourite(row);
                    }
                    favBtn.setImageResource(isFavToggling ? FAVOURITE_OFF_RESOURCE_ID : FAVOURITE_ON_RESOURCE_ID);
                }
            } while (cursor.moveToNext());

            if (!isCurrentQuoteFoundInFavList)
            {
                if (isFavToggling)
                {
                    favQuoteDbHelper.insertFavourite("0", txtQuote.getText().toString(), txtQuote.getText().toString());
                }
                favBtn.setImageResource((!isFavToggling) ? FAVOURITE_OFF_RESOURCE_ID : FAVOURITE_ON_RESOURCE_ID);
            }
        } else
        {
            // An empty favourites table counts as no match and gets the same insert-or-off choice
            // as the not-found case above.
            if (isFavToggling)
            {
                favQuoteDbHelper.insertFavourite("0", txtQuote.getText().toString(), txtQuote.getText().toString());
            }
            favBtn.setImageResource((!isFavToggling) ? FAVOURITE_OFF_RESOURCE_ID : FAVOURITE_ON_RESOURCE_ID);
        }
        cursor.close();
        favQuoteDbHelper.close();
    }

    /**
     * At position 5, row 4 is tried with row 5 as the fallback. At position 1 the decrement gives
     * 0, so the position wraps to 35 and row 35 is tried with 36 as the fallback.
     */
    private void moveToPreviousQuote()
    {
        currentQuotePos--;

        if (currentQuotePos > 0)
        {
            displayQuoteWithDefault(currentQuotePos + 1);
        } else
        {
            currentQuotePos = 35;
            displayQuoteWithDefault(currentQuotePos + 1);
        }
        checkAndLoadRightFavButton(false);
    }

    private void moveToNextQuote()
    {
        currentQuotePos++;
        // Past the last row the lookup fails, so the fallback shows row 1 and resets the position
        // to 1.
        displayQuoteWithDefault(DEFAULT_ROW_NUMBER_ONE);
        checkAndLoadRightFavButton(false);
    }

    /**
     * Shows the row at currentQuotePos. When that cursor is empty, it shows defaultRow instead and
     * makes that row the position, so the next step counts from there.
     */
    private void displayQuoteWithDefault(int defaultRow)
    {
        quoteDbHelper.open();

        Cursor cursor = quoteDbHelper.getQuote(currentQuotePos);

        if (cursor.moveToFirst())
        {
            // current row found therefore we can
            // extract and display quote from the row
            displayQuote(cursor);
            quoteDbHelper.close();
        } else
        {
            // current row is not found therefore we take the quote from the
            // predefined row, display it to the user and make that row
            // the current quote position.
            Cursor defaultCursor = quoteDbHelper.getQuote(defaultRow);
            displayQuote(defaultCursor);
            defaultCursor.close();
            quoteDbHelper.close();
            updateCurrentPos(defaultRow);
        }
        cursor.close();
    }

    private void updateCurrentPos(int newPos)
    {
        currentQuotePos = newPos;
    }

    /**
     * Shows column 2 of the row the cursor is on, restarting the shared slide-in animation each
     * time.
     */
    public void displayQuote(Cursor cursor)
    {
        txtQuote.startAnimation(slideInAnim);
        txtQuote.setText(cursor.getString(DEFAULT_COLUMN_INDEX_TWO));
    }

    private void playLocalAudio() throws Exception
    {
        // A player made before, paused or stopped, is released before its place is taken.
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.bgmusic);
        // Left channel at full volume, right channel at 60 percent.
        mediaPlayer.setVolume(1F, 0.6F);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        if (!mediaPlayer.isLooping())
        {
            mediaPlayer.setLooping(true);
        }
    }

    /**
     * Failures from creating or starting the player are printed, not thrown, so startup and the
     * menu carry on.
     */
    private void startLocalAudio()
    {
        try
        {
            playLocalAudio();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Only a playing player is paused and flagged, so onResume does not start music that was
        // off.
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
            bgMusicPlayingState = false;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (!bgMusicPlayingState)
        {
            mediaPlayer.start();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mediaPlayer.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back saves the shown quote to row 1 and the music state to row 2 before finishing, so
        // the next onCreate can restore both.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            persistCurrentQuote();
            persistCurrentBgMusicState();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void persistCurrentQuote()
    {
        String currentQuote = txtQuote.getText().toString();
        updateSqliteDBRow(DEFAULT_ROW_NUMBER_ONE, currentQuote);
    }

    private void persistCurrentBgMusicState()
    {
        Boolean currentBgMusicPlayingState = mediaPlayer.isPlaying();
        updateSqliteDBRow(DEFAULT_ROW_NUMBER_TWO, currentBgMusicPlayingState.toString());
    }

    /**
     * Rewrites one row with a new first value, rereading columns 2 and 3 and passing them back so
     * they keep their values. If the row is missing, empty strings are passed for them instead.
     */
    private void updateSqliteDBRow(int rowId, String firstColumnItem)
    {
        quoteDbHelper.open();
        String secondCol = "";
        String thirdCol = "";
        Cursor cursor = quoteDbHelper.getQuote(rowId);

        if (cursor.moveToFirst())
        {
            secondCol = cursor.getString(DEFAULT_COLUMN_INDEX_TWO);
            thirdCol = cursor.getString(DEFAULT_COLUMN_INDEX_THREE);
        }
        cursor.close();
        quoteDbHelper.updateQuote(rowId, firstColumnItem, secondCol, thirdCol);
        quoteDbHelper.close();
    }

    /**
     * When the flag is false, the row at currentQuotePos, which is 2 after loadSettings, is shown.
     * Otherwise every row is scanned for one whose column 2 or 3 equals the saved quote, and each
     * match sets the position to its column-0 id and shows it, so the last match wins. With no
     * match, the position stays 2 and nothing is displayed here.
     */
    private void loadFirstOrLastKnownQuote(boolean isFirstTime, String lastQuote)
    {
        quoteDbHelper.open();

        if (!isFirstTime)
        {
            displayQuoteWithDefault(DEFAULT_ROW_NUMBER_TWO);
        } else
        {
            Cursor c = quoteDbHelper.getAllQuotes();

            if (c.moveToFirst())
            {
                do
                {
                    if (lastQuote.equals(c.getString(DEFAULT_COLUMN_INDEX_TWO)) || lastQuote.equals(c.getString(DEFAULT_COLUMN_INDEX_THREE)))
                    {
                        currentQuotePos = c.getInt(0);
                        displayQuoteWithDefault(DEFAULT_ROW_NUMBER_TWO);
                    }
                } while (c.moveToNext());
            }
            c.close();
        }
        quoteDbHelper.close();
    }

    /**
     * Row 2's column 1 chooses the music, compared case-insensitively. "true" or any other
     * unrecognised value plays it, and "false" creates the player and then stops it. If row 2 is
     * missing, no player is created here.
     */
    private void checkAndPlayBackgroundMusic()
    {
        quoteDbHelper.open();
        Cursor cursor = quoteDbHelper.getQuote(DEFAULT_ROW_NUMBER_TWO);
        if (cursor.moveToFirst())
        {
            if (cursor.getString(DEFAULT_COLUMN_INDEX_ONE).equalsIgnoreCase("true"))
            {
                //play music
                startLocalAudio();
            } else if (cursor.getString(DEFAULT_COLUMN_INDEX_ONE).equalsIgnoreCase("false"))
            {
                //stop music
                startLocalAudio(); // to ensure its instantiated before
                // stopping it
                if (mediaPlayer.isPlaying())
                {
                    mediaPlayer.stop();
                }
            } else
            {
                startLocalAudio();
            }
        }
        cursor.close();
        quoteDbHelper.close();
    }

    /**
     * Returns row 1's column 1, or the initial empty string when row 1 is missing.
     */
    private String getLastKnownQuote()
    {
        quoteDbHelper.open();
        String lastQuote = "";
        Cursor cursor = quoteDbHelper.getQuote(DEFAULT_ROW_NUMBER_ONE);
        if (cursor.moveToFirst())
        {
            lastQuote = cursor.getString(DEFAULT_COLUMN_INDEX_ONE);
        }
        cursor.close();
        quoteDbHelper.close();
        return lastQuote;
    }

    /**
     * Order matters: the quote must be on screen before the favourite check compares its text, and
     * the music step comes last.
     */
    private void loadSettings(boolean isFirstTime, String lastKnownQuote)
    {
        currentQuotePos += DEFAULT_ROW_NUMBER_TWO;

        loadFirstOrLastKnownQuote(isFirstTime, lastKnownQuote);
        checkAndLoadRightFavButton(false);
        checkAndPlayBackgroundMusic();
    }

    /**
     * Saves the music state into row 2 and passes the shown quote as an extra, which
     * FavouriteListActivity writes back to row 1 on back. Finishing here is why
     * FavouriteListActivity starts a new MainActivity when it leaves.
     */
    private void launchFavListActivity()
    {
        String currentQuote = txtQuote.getText().toString();
        Boolean currentBgMusicPlayingState = mediaPlayer.isPlaying();
        String secondCol = "";
        String thirdCol = "";
        quoteDbHelper.open();
        Cursor cursor = quoteDbHelper.getQuote(DEFAULT_ROW_NUMBER_TWO);

        if (cursor.moveToFirst())
        {
            secondCol = cursor.getString(DEFAULT_COLUMN_INDEX_TWO);
            thirdCol = cursor.getString(DEFAULT_COLUMN_INDEX_THREE);
        }
        cursor.close();
        quoteDbHelper.updateQuote(DEFAULT_ROW_NUMBER_TWO, currentBgMusicPlayingState.toString(), secondCol, thirdCol);
        quoteDbHelper.close();

        Intent intent = new Intent(this, FavouriteListActivity.class);
        intent.putExtra(getString(R.string.EXTRA_CURRENT_QUOTE), currentQuote);

        startActivity(intent);
        finish();
    }

    /**
     * Saves the music state the same way as launchFavListActivity, then opens the full quote list
     * with the shown quote as an extra.
     */
    private void launchViewAllQuotesActivity()
    {
        String currentQuote = txtQuote.getText().toString();
        Boolean currentBgMusicPlayingState = mediaPlayer.isPlaying();
        String secondCol = "";
        String thirdCol = "";
        quoteDbHelper.open();
        Cursor cursor = quoteDbHelper.getQuote(DEFAULT_ROW_NUMBER_TWO);

        if (cursor.moveToFirst())
        {
            secondCol = cursor.getString(DEFAULT_COLUMN_INDEX_TWO);
            thirdCol = cursor.getString(DEFAULT_COLUMN_INDEX_THREE);
        }
        cursor.close();
        quoteDbHelper.updateQuote(DEFAULT_ROW_NUMBER_TWO, currentBgMusicPlayingState.toString(), secondCol, thirdCol);
        quoteDbHelper.close();

        Intent intent = new Intent(this, ViewAllQuotesActivity.class);
        intent.putExtra(getString(R.string.EXTRA_CURRENT_QUOTE), currentQuote);

        startActivity(intent);
        finish();
    }

    private void showExtraMenuPopup(View imgBtn)
    {
        // The popup is anchored to the more button that was clicked.
        PopupMenu popup = new PopupMenu(MainActivity.this, imgBtn);
        popup.inflate(R.menu.more_popup);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item)
            {
                switch (item.getItemId())
                {
                    case R.id.menu_music_on_off:
                        // The music item toggles: a player that is not playing is recreated and
                        // started from the beginning, while a playing one is paused.
                        if (!mediaPlayer.isPlaying())
                        {
                            startLocalAudio();
                        } else
                        {
                            mediaPlayer.pause();
                            bgMusicPlayingState = true;
                        }
                        return true;
                    case R.id.menu_favourites:
                        launchFavListActivity();
                        return true;
                    case R.id.menu_view_all_quotes:
                        launchViewAllQuotesActivity();
                        return true;
                }
                // Returning false leaves any other menu item unhandled here.
                return false;
            }
        });
        popup.show();
    }
}
