package com.km.musiq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric, its host here (README: "Start"). It does only the host's part:
 * it starts App_Splash, or AuthSplash with -Dstart=AuthSplash, lets each screen's timers run,
 * follows the screen that it opens and prints each screen's name and the texts that it shows.
 * With -Drobolectric.graphicsMode=NATIVE it also saves a PNG of each screen under target/.
 * It is not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    int shown = 0;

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
            String name = screen.getClass().getSimpleName();
            System.out.println("Screen: " + name);
            printTexts(screen.getWindow().getDecorView());
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode")))
                savePng(screen.getWindow().getDecorView(), "target/" + (++shown) + "-" + name + ".png");
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Only native graphics draw real pixels; they load on x86-64 alone. */
    static void savePng(View view, String file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (saved " + file + ")");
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
