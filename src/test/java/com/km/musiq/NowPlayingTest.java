/*
 * Drives Musiq_NowPlaying with a queue of the three library songs at index 1, shuffle off and
 * repeat on, all set in preferences before the screen is built. The screen learns the track,
 * position and play state only from ACTIVITY_RECEIVE broadcasts, which the broadcast helper sends
 * to the app's package and delivers by idling the looper. In the other direction its buttons,
 * gestures and playlist sheet send actions to MusicService as intents, which Host.service checks
 * in order. One test builds MusicService from such an intent to see its notification and its
 * broadcast update the screen.
 */
package com.km.musiq;

import static com.km.musiq.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.km.musiq.Activities.App_Helper;
import com.km.musiq.Activities.Musiq_NowPlaying;
import com.km.musiq.Services.MusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {

    Musiq_NowPlaying screen;

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.library();
        prefs().edit().putString(App_Helper.SONGS_TO_PLAY, prefs().getString(App_Helper.SONGS, ""))
                .putString(App_Helper.PLAYBACK_INDEX, "1")
                .putString(App_Helper.SHUFFLE, "false").putString(App_Helper.REPEAT, "true").commit();
        screen = Robolectric.buildActivity(Musiq_NowPlaying.class).setup().get();
    }

    void broadcast(Intent intent) {
        // setPackage limits the broadcast to this app, and idling delivers it before the asserts
        // run.
        screen.sendBroadcast(intent.setAction("ACTIVITY_RECEIVE").setPackage(screen.getPackageName()));
        shadowOf(screen.getMainLooper()).idle();
    }

    /**
     * Builds each event at a fixed y of 20 and recycles it after dispatch. Events of one gesture
     * must share the same downTime.
     */
    static void touch(View view, int action, float x, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void showsTheTrackTimeAndStateThatTheServiceBroadcasts() {
        // SEEK 45000 ms shows as 00:45 and Beta's 180000 ms as 03:00; PLAYING true shows the pause
        // icon and hides the loader.
        broadcast(new Intent().putExtra("INDEX", 1).putExtra("PLAYING", true).putExtra("SEEK", 45000));
        assertEquals(View.GONE, screen.findViewById(R.id.loader).getVisibility());
        assertEquals("Beta", Host.text(screen, R.id.songname));
        assertEquals("Kishore", Host.text(screen, R.id.songartist));
        assertEquals("Film", Host.text(screen, R.id.nav2));
        assertEquals("03:00", Host.text(screen, R.id.time2));
        assertEquals("00:45", Host.text(screen, R.id.time1));
        assertEquals(R.drawable.ic_pause, shadowOf(((ImageView) screen.findViewById(R.id.play)).getDrawable()).getCreatedFromResId());

        broadcast(new Intent().putExtra("INDEX", 1).putExtra("PLAYING", false));
        assertEquals(R.drawable.ic_play, shadowOf(((ImageView) screen.findViewById(R.id.play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aStoredIndexOutOfRangeShowsTheFirstSong() {
        // An index of 7 in a three-song queue falls back to the first song.
        prefs().edit().putString(App_Helper.PLAYBACK_INDEX, "7").commit();
        broadcast(new Intent().putExtra("INDEX", 7));
        assertEquals("Alpha", Host.text(screen, R.id.songname));
    }

    @Test
    public void togglesAreStoredAndButtonsSendTheirActions() {
        // Shuffle goes from false to true and shows at full opacity; repeat goes from true to
        // false and shows at 0.3.
        screen.findViewById(R.id.shuffle).performClick();
        assertEquals("true", prefs().getString(App_Helper.SHUFFLE, ""));
        assertEquals(1f, screen.findViewById(R.id.shuffle).getAlpha(), 0);
        screen.findViewById(R.id.repeat).performClick();
        assertEquals("false", prefs().getString(App_Helper.REPEAT, ""));
        assertEquals(0.3f, screen.findViewById(R.id.repeat).getAlpha(), 0);

        // Each button sends its own action, and Host.service takes them in click order; play is
        // expected to send ACTION_PAUSE here.
        screen.findViewById(R.id.previous).performClick();
        Host.service(App_Helper.ACTION_PREVIOUS);
        screen.findViewById(R.id.next).performClick();
        Host.service(App_Helper.ACTION_NEXT);
        screen.findViewById(R.id.play).performClick();
        Host.service(App_Helper.ACTION_PAUSE);
    }

    @Test
    public void aDragOnTheWaveformSeeks() {
        broadcast(new Intent().putExtra("INDEX", 1));
        View waveform = screen.findViewById(R.id.waveform);
        long now = SystemClock.uptimeMillis();
        // A drag from a quarter to half the width ends at the middle, so the stored seek is half
        // of Beta's 180000 ms, which is 90000. Two seek intents are expected.
        touch(waveform, MotionEvent.ACTION_DOWN, waveform.getWidth() / 4f, now, now);
        touch(waveform, MotionEvent.ACTION_UP, waveform.getWidth() / 2f, now, now + 50);
        assertEquals("90000", prefs().getString(App_Helper.PLAYBACK_SEEK, ""));
        Host.service(App_Helper.ACTION_SEEK);
        Host.service(App_Helper.ACTION_SEEK);
    }

    @Test
    public void aHorizontalFlingOnTheArtSkips() {
        broadcast(new Intent().putExtra("INDEX", 1));
        // Each pair gives the start and end x: right to left (400 to 20) skips to the next song,
        // and left to right skips to the previous one. Start times are 100 ms apart so the two
        // gestures do not share a downTime.
        float[][] flings = {{400, 20}, {20, 400}};
        String[] actions = {App_Helper.ACTION_NEXT, App_Helper.ACTION_PREVIOUS};
        for (int i = 0; i < flings.length; i++) {
            View art = screen.findViewById(R.id.albumart);
            long now = SystemClock.uptimeMillis() + 100 * i;
            touch(art, MotionEvent.ACTION_DOWN, flings[i][0], now, now);
            touch(art, MotionEvent.ACTION_MOVE, (flings[i][0] + flings[i][1]) / 2, now, now + 20);
            touch(art, MotionEvent.ACTION_UP, flings[i][1], now, now + 40);
            Host.service(actions[i]);
        }
    }

    @Test
    public void aTapInThePlaylistSheetClosesItAndTheServicePlaysTheSong() {
        // nav3 opens the playlist as a bottom sheet listing the three queued songs. Tapping the
        // third stores index 2, closes the sheet and opens no screen.
        screen.findViewById(R.id.nav3).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.img).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("2", prefs().getString(App_Helper.PLAYBACK_INDEX, ""));
        assertNull(Host.next(screen));

        // The service is built from the ACTION_PLAY intent that the tap sent. Its foreground
        // notification is titled Gamma, and its broadcast moves the screen to Gamma as well.
        MusicService service = Robolectric.buildService(MusicService.class, Host.service(App_Helper.ACTION_PLAY)).create().startCommand(0, 1).get();
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("Gamma", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Gamma", Host.text(screen, R.id.songname));
    }

    @Test
    public void backAndCloseEndTheScreen() {
        // A CLOSE broadcast finishes the screen; a second instance checks that back finishes it
        // too.
        broadcast(new Intent().putExtra("CLOSE", true));
        assertTrue(screen.isFinishing());

        Musiq_NowPlaying other = Robolectric.buildActivity(Musiq_NowPlaying.class).setup().get();
        other.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(other.isFinishing());
    }
}
