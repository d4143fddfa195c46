package com.bravador.business.quotes;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in Robolectric, its host here, the way the launcher does, and prints the quote
 * that the main screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    /**
     * Starts the activity that the manifest's launcher intent names, as far as the resumed state.
     * Robolectric's MediaPlayer plays only media that it has been told of.
     */
    static ActivityController<? extends Activity> launch() throws Exception
    {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, launch).setup();
    }

    @Test
    public void start() throws Exception
    {
        Activity main = launch().get();
        System.out.println("Shown quote:\n" + ((TextView) main.findViewById(R.id.txt_quote)).getText());
    }
}
