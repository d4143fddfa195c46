package com.bravador.business.quotes.caramel;

import android.util.Log;

/**
 * Stand-in for the app's link to its ad service, which is not rebuilt here. Showing an ad only
 * logs that one was asked for.
 */
public class CaramelIntegration
{
    private static final String TAG = "CaramelIntegration";

    public static void showAds()
    {
        Log.i(TAG, "showAds");
    }
}
