package com.km.musiq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.musiq.Activities.App_Splash;
import com.km.musiq.Activities.AuthSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric, its host here (README: "Start"). It does only the host's part:
 * it starts App_Splash, or AuthSplash with -Dstart=AuthSplash, lets each screen's timers run,
 * follows the screen that it opens and prints each screen's name and the texts that it shows.
 * It is not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The device's shared storage, which the screens ask about.
        ShadowEnvironment.addExternalDir("sdcard");
        Class<? extends Activity> first = "AuthSplash".equals(System.getProperty("start")) ? AuthSplash.class : App_Splash.class;
        Activity screen = Robolectric.buildActivity(first).setup().get();
        while (screen != null) {
            Intent next = null;
            for (int second = 0; second < 10 && next == null; second++) {
                next = nextScreen(screen);
                if (next == null)
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** The next of the app's own screens that this one started; system screens are passed over. */
    static Intent nextScreen(Activity screen) {
        Intent intent;
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null)
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(screen.getPackageName()))
                return intent;
        return null;
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
