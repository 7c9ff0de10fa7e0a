/*
 * Drives MusicService the way the app and the system would. setUp has the songs screen queue the
 * three-song library from index 0 and builds the service from the play intent that screen sent.
 * Each test then sends more actions through onStartCommand or through the media session's
 * callback. Results are read back from the shared PLAYBACK_INDEX value, the last foreground
 * notification and the last ACTIVITY_RECEIVE broadcast. Each step ends by idling the main looper,
 * since the service's work only shows once posted tasks run, and timed idles advance playback
 * time.
 */
package com.km.musiq.Services;

import static com.km.musiq.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.session.MediaSession;

import com.km.musiq.Activities.App_Helper;
import com.km.musiq.Activities.Musiq_Songs;
import com.km.musiq.Host;
import com.km.musiq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    MusicService service;

    /** Musiq_Songs' play button queues the library; the host builds the service with its intent. */
    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.library();
        // ALBUMS_T set to ALBUMS and ALBUMS_DT set to ALL_SONGS make Musiq_Songs list the whole
        // library, so the queue holds all three songs.
        prefs().edit().putString(App_Helper.ALBUMS_T, App_Helper.ALBUMS).putString(App_Helper.ALBUMS_DT, App_Helper.ALL_SONGS).commit();
        Musiq_Songs screen = Robolectric.buildActivity(Musiq_Songs.class).setup().get();
        screen.findViewById(R.id.play3).performClick();
        service = Robolectric.buildService(MusicService.class, Host.service(App_Helper.ACTION_PLAY)).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Passes a bare action intent, so anything else the service needs, such as the seek target,
     * has to come from shared preferences.
     */
    void command(String action) {
        service.onStartCommand(new Intent(action), 0, 1);
        ShadowLooper.idleMainLooper();
    }

    int index() {
        return App_Helper.getSharedInt(App_Helper.PLAYBACK_INDEX);
    }

    /**
     * Throws if nothing has been broadcast yet, so tests call it only after the service has acted.
     */
    Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void playPlaysTheQueueFromTheStoredIndexWithANotificationAndBroadcasts() {
        // The queue starts at the index that play3 stored, 0, so Alpha plays and its notification
        // carries its title and singer.
        assertEquals(0, index());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Alpha", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Lata", notification.extras.getString(Notification.EXTRA_TEXT));
        // Three seconds of looper time let playback run, so the broadcast position, in
        // milliseconds, is about 3000, with 100 allowed either way.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent broadcast = lastBroadcast();
        assertEquals("ACTIVITY_RECEIVE", broadcast.getAction());
        assertEquals(0, broadcast.getIntExtra("INDEX", -1));
        assertTrue(broadcast.getBooleanExtra("PLAYING", false));
        assertEquals(3000, broadcast.getIntExtra("SEEK", 0), 100);
    }

    @Test
    public void pauseTogglesAndSeekMoves() {
        // ACTION_PAUSE toggles: the first pauses and the second resumes.
        command(App_Helper.ACTION_PAUSE);
        assertFalse(lastBroadcast().getBooleanExtra("PLAYING", true));
        command(App_Helper.ACTION_PAUSE);
        assertTrue(lastBroadcast().getBooleanExtra("PLAYING", false));

        // The seek target is read from PLAYBACK_SEEK in milliseconds, and one more second of play
        // gives 60000 + 1000 = 61000.
        App_Helper.putShared(App_Helper.PLAYBACK_SEEK, "60000");
        command(App_Helper.ACTION_SEEK);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(61000, lastBroadcast().getIntExtra("SEEK", 0), 100);
    }

    @Test
    public void nextAndPreviousWrapAround() {
        // With three songs, previous from index 0 wraps to the last song, 2, and next from 2 wraps
        // back to 0.
        command(App_Helper.ACTION_PREVIOUS);
        assertEquals(2, index());
        assertEquals("Gamma", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        command(App_Helper.ACTION_NEXT);
        assertEquals(0, index());
    }

    @Test
    public void shufflePlaysEachSongOncePerPass() {
        App_Helper.putShared(App_Helper.SHUFFLE, "true");
        // Whichever of next or previous is sent, the three commands in a pass must give three
        // different songs, and the second pass checks that this holds again once all three have
        // played.
        for (int pass = 0; pass < 2; pass++) {
            Set<Integer> played = new HashSet<>();
            for (int i = 0; i < 3; i++) {
                command(i % 2 == 0 ? App_Helper.ACTION_NEXT : App_Helper.ACTION_PREVIOUS);
                played.add(index());
            }
            assertEquals(3, played.size());
        }
    }

    @Test
    public void atASongsEndTheNextPlaysWhenRepeatIsOnElsePlaybackStops() {
        App_Helper.putShared(App_Helper.REPEAT, "true");
        // Idling 201 seconds outlasts Alpha, so with repeat on, the song's end moves playback on
        // to index 1.
        ShadowLooper.idleMainLooper(201, TimeUnit.SECONDS);
        assertEquals(1, index());
        assertEquals("Beta", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        // With repeat off, 181 more seconds outlast Beta. The index stays at 1, and the service
        // broadcasts CLOSE and stops itself.
        App_Helper.putShared(App_Helper.REPEAT, "false");
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        assertEquals(1, index());
        assertTrue(lastBroadcast().getBooleanExtra("CLOSE", false));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The system's part: a media button reaches the session through its callback stub. */
    void mediaButton(String command) throws Exception {
        Field stubField = MediaSession.class.getDeclaredField("mCbStub");
        stubField.setAccessible(true);
        Object stub = stubField.get(service.mediaSession.getMediaSession());
        stub.getClass().getMethod(command, String.class, int.class, int.class).invoke(stub, "android", 1, 1000);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mediaSessionButtonsControlPlayback() throws Exception {
        // onNext moves the index from 0 to 1. Pause and play then report through the same
        // broadcast that ACTION_PAUSE uses.
        mediaButton("onNext");
        assertEquals(1, index());
        mediaButton("onPause");
        assertFalse(lastBroadcast().getBooleanExtra("PLAYING", true));
        mediaButton("onPlay");
        assertTrue(lastBroadcast().getBooleanExtra("PLAYING", false));
    }
}
