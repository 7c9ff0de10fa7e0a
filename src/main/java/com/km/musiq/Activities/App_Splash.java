/*
 * Shows the splash title, then after 2000 ms opens the screen saved under CURRENT_WINDOW and
 * closes itself.
 */
package com.km.musiq.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;

import com.km.musiq.R;

public class App_Splash extends App_Helper {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_splash);
        Setup();
    }

    void Setup() {
        tv(R.id.kmlabs).setText(Html.fromHtml("ACME <font color=#AB47BC>MUSIQ"));
        new Handler().postDelayed(this::StartApp, 2000);
    }

    void StartApp() {
        // An empty value leads to settings, ALBUMS to the album grid, and any other value to the
        // song list.
        if (getShared(CURRENT_WINDOW).isEmpty())
            startActivityFade(Musiq_Settings.class);
        else if (getShared(CURRENT_WINDOW).equals(ALBUMS))
            startActivityFade(Musiq_Albums.class);
        else startActivityFade(Musiq_Songs.class);
    }
}
