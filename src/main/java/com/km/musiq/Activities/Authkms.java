/*
 * Runs the first-run intro. It sets APP_INTRO to "Y" at once, fades in kmlabs immediately, then
 * shows and fades in the dream, grow and together views at one, two and three seconds. At four
 * seconds it opens AuthSplash.
 */
package com.km.musiq.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.km.musiq.R;

public class Authkms extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authkms);
        // The flag is set before anything else, so AuthSplash sends the user on to Albums next
        // time instead of back into this intro.
        putShared("APP_INTRO", "Y");
        Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        Animation animFadein2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        Animation animFadein3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        Animation animFadein4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        tv(R.id.kmlabs).setText(Html.fromHtml("KM <font color=#0ea691>LABS"));
        findViewById(R.id.kmlabs).startAnimation(animFadein);
        // All four delays are posted together in onCreate, so each counts from now rather than
        // from the previous step.
        new Handler().postDelayed(() -> {
            findViewById(R.id.dream).setVisibility(View.VISIBLE);
            findViewById(R.id.dream).startAnimation(animFadein2);
        }, 1000);
        new Handler().postDelayed(() -> {
            findViewById(R.id.grow).setVisibility(View.VISIBLE);
            findViewById(R.id.grow).startAnimation(animFadein3);
        }, 2000);
        new Handler().postDelayed(() -> {
            findViewById(R.id.together).setVisibility(View.VISIBLE);
            findViewById(R.id.together).startAnimation(animFadein4);
        }, 3000);
        new Handler().postDelayed(() -> startActivityFade(AuthSplash.class), 4000);
    }
}
