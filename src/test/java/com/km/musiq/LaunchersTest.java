/*
 * Checks the two launch paths. App_Splash opens settings on first launch, or the window stored as
 * current, after a delay. AuthSplash shows the intro Authkms on first launch and opens Albums on
 * later launches. Timing is driven by idling Robolectric's main looper for fixed spans, and
 * Host.next reads which screen each activity started.
 */
package com.km.musiq;

import static com.km.musiq.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.km.musiq.Activities.Albums;
import com.km.musiq.Activities.App_Helper;
import com.km.musiq.Activities.App_Splash;
import com.km.musiq.Activities.AuthSplash;
import com.km.musiq.Activities.Authkms;
import com.km.musiq.Activities.MainActivity;
import com.km.musiq.Activities.Musiq_Albums;
import com.km.musiq.Activities.Musiq_Settings;
import com.km.musiq.Activities.Musiq_Songs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchersTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /**
     * No screen has started after 1.5 s and one has after 2 s, so the splash delay lies between
     * the two. The helper returns that screen's class name.
     */
    String appSplashOpens() {
        App_Splash splash = Robolectric.buildActivity(App_Splash.class).setup().get();
        assertEquals("ACME MUSIQ", Host.text(splash, R.id.kmlabs));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(Host.next(splash));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return Host.next(splash);
    }

    @Test
    public void appSplashOpensSettingsOnFirstLaunch() {
        assertEquals(Musiq_Settings.class.getName(), appSplashOpens());
    }

    @Test
    public void appSplashReopensTheLastWindow() {
        // The stored current window decides the target; both values are checked with a new splash
        // each time.
        prefs().edit().putString(App_Helper.CURRENT_WINDOW, App_Helper.ALBUMS).commit();
        assertEquals(Musiq_Albums.class.getName(), appSplashOpens());
        prefs().edit().putString(App_Helper.CURRENT_WINDOW, App_Helper.SONGS).commit();
        assertEquals(Musiq_Songs.class.getName(), appSplashOpens());
    }

    @Test
    public void authSplashOpensTheIntroOnFirstLaunch() {
        AuthSplash splash = Robolectric.buildActivity(AuthSplash.class).setup().get();
        assertEquals(Authkms.class.getName(), Host.next(splash));
        // The first launch also creates the cover folder on storage.
        assertTrue(new File(MainActivity.DIR_COVER_STORAGE).isDirectory());
    }

    @Test
    public void authSplashLaterOpensAlbumsAfterTwoSeconds() {
        // With the intro already seen and years stored as the category, the splash is expected to
        // reset the category to albums before its timer runs.
        prefs().edit().putString("APP_INTRO", "Y").putString(MainActivity.ALBUMS_T, MainActivity.YEARS).commit();
        AuthSplash splash = Robolectric.buildActivity(AuthSplash.class).setup().get();
        assertEquals("KM MUSIQ", Host.text(splash, R.id.kmlabs));
        assertEquals(MainActivity.ALBUMS, prefs().getString(MainActivity.ALBUMS_T, ""));
        assertNull(Host.next(splash));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Albums.class.getName(), Host.next(splash));
    }

    @Test
    public void introFadesInThreeLinesAndReturnsToAuthSplash() {
        // Frames would otherwise move the clock on until every fade-in has ended.
        ShadowChoreographer.setPaused(true);
        // Creating the intro stores that it has been seen.
        Authkms intro = Robolectric.buildActivity(Authkms.class).setup().get();
        assertEquals("Y", prefs().getString("APP_INTRO", ""));
        int[] lines = {R.id.dream, R.id.grow, R.id.together};
        // The three lines fade in one after another: each starts invisible and is visible one
        // second later.
        for (int line : lines) {
            assertEquals(View.INVISIBLE, intro.findViewById(line).getVisibility());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, intro.findViewById(line).getVisibility());
        }
        // One more second after the third line, the intro returns to AuthSplash.
        assertNull(Host.next(intro));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(AuthSplash.class.getName(), Host.next(intro));
    }
}
