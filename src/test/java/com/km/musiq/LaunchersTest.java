package com.km.musiq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.km.musiq.Activities.App_Splash;
import com.km.musiq.Activities.AuthSplash;
import com.km.musiq.Activities.Authkms;
import com.km.musiq.Activities.Musiq_Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchersTest {

    @Test
    public void appSplashOpensSettingsOnFirstLaunch() {
        App_Splash splash = Robolectric.buildActivity(App_Splash.class).setup().get();
        assertEquals("ACME MUSIQ", ((TextView) splash.findViewById(R.id.kmlabs)).getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Musiq_Settings.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void authSplashOpensIntroOnFirstLaunch() {
        AuthSplash splash = Robolectric.buildActivity(AuthSplash.class).setup().get();
        assertEquals(Authkms.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
