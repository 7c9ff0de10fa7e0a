/*
 * Routes the app at launch. If the APP_INTRO flag is not "Y", it opens the Authkms intro.
 * Otherwise it sets both album-type keys to ALBUMS and opens Albums after two seconds. The cover
 * directory is created on every launch.
 */
package com.km.musiq.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;

import com.km.musiq.R;

import java.io.File;

public class AuthSplash extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authsplash);
        if (!getShared("APP_INTRO").equals("Y"))
            startActivityFade(Authkms.class);
        else {
            putShared(ALBUMS_T, ALBUMS);
            putShared(ALBUMS_DT, ALBUMS);
            new Handler().postDelayed(() -> startActivityFade(Albums.class), 2000);
        }
        tv(R.id.kmlabs).setText(Html.fromHtml("KM <font color=#C45AEC>MUSIQ"));

        //for making directories
        File kmmusiq = new File(DIR_COVER_STORAGE);
        // mkdirs also creates any missing parents, and its result is ignored, so later launches
        // are unaffected.
        kmmusiq.mkdirs();
    }
}
