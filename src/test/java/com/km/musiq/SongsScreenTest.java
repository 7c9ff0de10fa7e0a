/*
 * Opens Musiq_Songs over the three-song library from Host and checks its grid, header, filter and
 * play buttons. The screen shows its all-songs view, or an album view when a test stores ALBUMS
 * and an album before opening it. Playing is checked through shared preferences: the queue in
 * SONGS_TO_PLAY and the start in PLAYBACK_INDEX. The intent sent to the service and the next
 * screen started are checked after that. The now-playing bar is driven by a hand-sent
 * ACTIVITY_RECEIVE broadcast of the kind the service sends.
 */
package com.km.musiq;

import static com.km.musiq.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.km.musiq.Activities.App_Helper;
import com.km.musiq.Activities.Musiq_Albums;
import com.km.musiq.Activities.Musiq_NowPlaying;
import com.km.musiq.Activities.Musiq_Songs;
import com.km.musiq.Models.FolderModel;
import com.km.musiq.Models.SongsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongsScreenTest {

    List<SongsModel> songs;

    @Before
    public void setUp() throws Exception {
        Host.start();
        songs = Host.library();
        // This picks the all-songs view. A test can change ALBUMS_DT before calling open to get
        // another view.
        prefs().edit().putString(App_Helper.ALBUMS_T, App_Helper.ALBUMS).putString(App_Helper.ALBUMS_DT, App_Helper.ALL_SONGS).commit();
    }

    /**
     * Each test stores its preferences before calling this, since the view shown depends on them.
     */
    Musiq_Songs open() {
        return Robolectric.buildActivity(Musiq_Songs.class).setup().get();
    }

    static ListAdapter grid(Musiq_Songs screen) {
        return ((GridView) screen.findViewById(R.id.gridview)).getAdapter();
    }

    @Test
    public void playQueuesTheListStartsTheServiceAndOpensNowPlaying() {
        Musiq_Songs screen = open();
        // The hint names the view and gives its song count.
        assertEquals("All Songs (3)", ((EditText) screen.findViewById(R.id.albumname)).getHint().toString());
        assertEquals(3, grid(screen).getCount());
        assertEquals(App_Helper.SONGS, prefs().getString(App_Helper.CURRENT_WINDOW, ""));

        screen.findViewById(R.id.play3).performClick();
        // play3 starts from the top, with index 0 stored as a string and all three songs queued.
        assertEquals("0", prefs().getString(App_Helper.PLAYBACK_INDEX, ""));
        assertEquals(3, App_Helper.stringToSongsModel(prefs().getString(App_Helper.SONGS_TO_PLAY, "")).size());
        Host.service(App_Helper.ACTION_PLAY);
        assertEquals(Musiq_NowPlaying.class.getName(), Host.next(screen));
    }

    @Test
    public void anAlbumShowsItsHeaderAndShufflePlays() {
        // The album holds the first two songs, Alpha and Beta.
        FolderModel film = new FolderModel("Film", songs.subList(0, 2));
        prefs().edit().putString(App_Helper.ALBUMS_DT, App_Helper.ALBUMS).putString(App_Helper.ALBUM_TO_VIEW, Host.GSON.toJson(film)).commit();
        Musiq_Songs screen = open();
        // The header reads genre and year, then album, then music director. In this view play3 is
        // hidden, and play2 turns shuffle on before playing.
        assertEquals("Pop - 1995", Host.text(screen, R.id.line1));
        assertEquals("Film", Host.text(screen, R.id.line2));
        assertEquals("Rahman", Host.text(screen, R.id.line3));
        assertEquals(View.GONE, screen.findViewById(R.id.play3).getVisibility());
        assertEquals(2, grid(screen).getCount());

        screen.findViewById(R.id.play2).performClick();
        assertEquals("true", prefs().getString(App_Helper.SHUFFLE, ""));
        Host.service(App_Helper.ACTION_PLAY);
    }

    @Test
    public void theFilterMatchesAnyTermAndListsNoSongTwice() {
        Musiq_Songs screen = open();
        EditText filter = screen.findViewById(R.id.albumname);
        // Comma-separated terms match regardless of case. Pop matches Alpha and Gamma, and LATA
        // matches Alpha again, yet Alpha is listed once, which gives 2.
        filter.setText("Pop,LATA");
        assertEquals(2, grid(screen).getCount());
        assertEquals("Alpha", ((SongsModel) grid(screen).getItem(0)).getName());
        assertEquals("Gamma", ((SongsModel) grid(screen).getItem(1)).getName());
        // Beta, by Kishore, is the only song matching either term.
        filter.setText("kishore,nobody");
        assertEquals(1, grid(screen).getCount());
    }

    @Test
    public void aTapOnASongShownQueuesTheListShownPlaysItAndOpensNowPlaying() {
        Musiq_Songs screen = open();
        ((EditText) screen.findViewById(R.id.albumname)).setText("pop");
        GridView gridView = screen.findViewById(R.id.gridview);
        // Calling getView directly builds the row without a layout pass. Index 1 of the filtered
        // list is Gamma.
        View img = grid(screen).getView(1, null, gridView).findViewById(R.id.img);
        // The row asks for the art that Export wrote at Gamma's image path.
        assertTrue(img.getTag(R.id.glide_custom_view_target_tag).toString().contains("[model=" + songs.get(2).getImage() + "-small.png,"));
        // The queue is the filtered list, Alpha then Gamma, and the index is the row's place in
        // that list, 1, not Gamma's place in the library, 2.
        img.performClick();
        assertEquals("1", prefs().getString(App_Helper.PLAYBACK_INDEX, ""));
        List<SongsModel> queue = App_Helper.stringToSongsModel(prefs().getString(App_Helper.SONGS_TO_PLAY, ""));
        assertEquals("Alpha", queue.get(0).getName());
        assertEquals("Gamma", queue.get(1).getName());
        Host.service(App_Helper.ACTION_PLAY);
        assertEquals(Musiq_NowPlaying.class.getName(), Host.next(screen));

        // Back from this screen opens Musiq_Albums.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Musiq_Albums.class.getName(), Host.next(screen));
    }

    @Test
    public void theNowPlayingBarFollowsTheServiceAndSendsItsActions() {
        // A queue and index 1 are stored before opening, so the bar's buttons have something to
        // act on.
        prefs().edit().putString(App_Helper.SONGS_TO_PLAY, Host.GSON.toJson(songs)).putString(App_Helper.PLAYBACK_INDEX, "1").commit();
        Musiq_Songs screen = open();
        ImageView play = screen.findViewById(R.id.now_play);
        play.performClick();
        Host.service(App_Helper.ACTION_PLAY);

        // Idling the main looper delivers the broadcast. Index 1 of the stored queue is Beta, and
        // the bar shows it as singer | album.
        screen.sendBroadcast(new Intent("ACTIVITY_RECEIVE").putExtra("INDEX", 1).putExtra("PLAYING", true));
        shadowOf(screen.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.now_layout).getVisibility());
        assertEquals("Beta", Host.text(screen, R.id.now_songname));
        assertEquals("Kishore | Film", Host.text(screen, R.id.now_songalbum));
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Receiving PLAYING true also writes PLAYBACK_PLAYING.
        assertEquals("true", prefs().getString(App_Helper.PLAYBACK_PLAYING, ""));

        // Once playing, the same button sends ACTION_PAUSE instead of ACTION_PLAY.
        play.performClick();
        Host.service(App_Helper.ACTION_PAUSE);
        screen.findViewById(R.id.now_next).performClick();
        Host.service(App_Helper.ACTION_NEXT);
        screen.findViewById(R.id.now_previous).performClick();
        Host.service(App_Helper.ACTION_PREVIOUS);
        screen.findViewById(R.id.now_layout).performClick();
        assertTrue(Host.next(screen).endsWith("Musiq_NowPlaying"));
    }
}
