/*
 * Exercises the Albums, AlbumDetails, SongDetails, RefreshSongs and AudioTagEditor screens and
 * MainActivity.SaveAlbumCover on the Host library, with PictureRetriever installed so that songs
 * report embedded pictures. The screens pass state only through shared preferences: the category
 * in ALBUMS_T, the details category in ALBUMS_DT, an album in ALBUM_TO_VIEW, and the list and
 * start index for the player in SONGS_TO_VIEW and SONGS_INDEX. Each test writes these before it
 * builds a screen. Player tests move the shadow media player's clock forward by idling the main
 * looper, and the durations in Host.library fix when each song ends.
 */
package com.km.musiq;

import static com.km.musiq.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.km.musiq.Activities.AlbumDetails;
import com.km.musiq.Activities.Albums;
import com.km.musiq.Activities.App_Helper;
import com.km.musiq.Activities.AudioTagEditor;
import com.km.musiq.Activities.AuthSplash;
import com.km.musiq.Activities.MainActivity;
import com.km.musiq.Activities.RefreshSongs;
import com.km.musiq.Activities.SongDetails;
import com.km.musiq.Models.FolderModel;
import com.km.musiq.Models.SongsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The screens on MainActivity, after the intro. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PictureRetriever.class)
public class MainScreensTest {

    /**
     * The list that Host.library stored; a test may add to it and store it again.
     */
    List<SongsModel> songs;

    @Before
    public void setUp() throws Exception {
        Host.start();
        songs = Host.library();
    }

    @Test
    public void albumsShowsTheStoredCategoryAndRefreshRegroupsTheLibrary() {
        // Delta has no album, album artist, genre or composer and lies outside the music folder,
        // so it tests grouping on missing tags.
        songs.add(new SongsModel("Delta", "Asha", null, null, "1972", "197", null, null, "1000", "/x/d.mp3", "x", "9"));
        prefs().edit().putString(App_Helper.SONGS, Host.GSON.toJson(songs)).putString(MainActivity.ALBUMS_T, MainActivity.MUSIC_DIRECTORS).commit();
        Albums albums = Robolectric.buildActivity(Albums.class).setup().get();
        // The title shows the stored category, and the grid is empty because no music-directors
        // list has been stored yet.
        assertEquals(MainActivity.MUSIC_DIRECTORS, Host.text(albums, R.id.title));
        assertEquals(0, ((GridView) albums.findViewById(R.id.gridview)).getAdapter().getCount());

        // Refresh groups the stored songs by album artist, puts songs without one under NULL and
        // sorts the groups by name. The third group holds the two Film songs that share an album
        // artist. The screen then reopens Albums.
        albums.findViewById(R.id.refresh).performClick();
        List<FolderModel> groups = App_Helper.stringToFolderModel(prefs().getString(MainActivity.MUSIC_DIRECTORS, ""));
        SettingsTest.assertNames(groups, "Burman", "NULL", "Rahman");
        assertEquals(2, groups.get(2).getSongs().size());
        assertEquals(Albums.class.getName(), Host.next(albums));
    }

    @Test
    public void albumsMenuStoresTheCategoryAndOpensItsScreens() {
        prefs().edit().putString(MainActivity.ALBUMS_T, MainActivity.ALBUMS).commit();
        Albums albums = Robolectric.buildActivity(Albums.class).setup().get();
        GridView grid = albums.findViewById(R.id.gridview);
        // Cell 1 is Film; tapping its art opens AlbumDetails.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img).performClick();
        assertEquals(AlbumDetails.class.getName(), Host.next(albums));
        // Each menu item is paired with the screen it should open: nav_3 reopens Albums with the
        // music-directors category, nav_2 opens AlbumDetails and nav_9 opens RefreshSongs.
        String[] expected = {Albums.class.getName(), AlbumDetails.class.getName(), RefreshSongs.class.getName()};
        int[] items = {R.id.nav_3, R.id.nav_2, R.id.nav_9};
        for (int i = 0; i < items.length; i++) {
            albums.findViewById(R.id.menu).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            Menu menu = popup.getMenu();
            assertEquals(8, menu.size());
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(items[i]));
            assertEquals(expected[i], Host.next(albums));
        }
        // After the loop, the stored keys show music directors as the category and all songs as
        // the details category.
        assertEquals(MainActivity.MUSIC_DIRECTORS, prefs().getString(MainActivity.ALBUMS_T, ""));
        assertEquals(MainActivity.ALL_SONGS, prefs().getString(MainActivity.ALBUMS_DT, ""));

        // Back opens a confirmation dialog, and its positive button finishes the screen.
        albums.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(albums.isFinishing());
    }

    @Test
    public void albumDetailsShowsTheAlbumAndPlaysItsSongs() {
        // ALBUM_TO_VIEW holds the Film group as JSON; with albums as the details category the
        // screen shows that group.
        prefs().edit().putString(MainActivity.ALBUMS_T, MainActivity.ALBUMS).putString(MainActivity.ALBUMS_DT, MainActivity.ALBUMS)
                .putString(MainActivity.ALBUM_TO_VIEW, Host.GSON.toJson(new FolderModel("Film", songs.subList(0, 2)))).commit();
        AlbumDetails details = Robolectric.buildActivity(AlbumDetails.class).setup().get();
        assertEquals("Film", Host.text(details, R.id.title));
        assertEquals("All Songs (2)", Host.text(details, R.id.allsongs));
        // The header joins the first song's album artist and year: Alpha's year, 1995, not Beta's
        // 1999.
        assertEquals("Rahman - 1995", Host.text(details, R.id.albumartist));

        // Play all stores index 0 and the group's two songs for the player. A tap on cell 1 then
        // stores index 1, and both open SongDetails.
        details.findViewById(R.id.playall).performClick();
        assertEquals("0", prefs().getString(MainActivity.SONGS_INDEX, ""));
        assertEquals(2, App_Helper.stringToSongsModel(prefs().getString(MainActivity.SONGS_TO_VIEW, "")).size());
        assertEquals(SongDetails.class.getName(), Host.next(details));
        GridView grid = details.findViewById(R.id.gridview);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img).performClick();
        assertEquals("1", prefs().getString(MainActivity.SONGS_INDEX, ""));
        assertEquals(SongDetails.class.getName(), Host.next(details));

        details.findViewById(R.id.back).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void albumDetailsOfAllSongsHidesTheAlbumHeader() {
        // With all songs as the details category, the screen lists the three stored songs and
        // hides the album art card.
        prefs().edit().putString(MainActivity.ALBUMS_DT, MainActivity.ALL_SONGS).commit();
        AlbumDetails details = Robolectric.buildActivity(AlbumDetails.class).setup().get();
        assertEquals("All Songs (3)", Host.text(details, R.id.allsongs));
        assertEquals(View.GONE, details.findViewById(R.id.imgcv).getVisibility());
    }

    @Test
    public void songDetailsPlaysTheListWithWrapAroundTogglesAndSeeking() {
        // Starts at index 2, Gamma, the last song: next wraps round to Alpha and previous wraps
        // back to Gamma.
        prefs().edit().putString(MainActivity.SONGS_TO_VIEW, Host.GSON.toJson(songs)).putString(MainActivity.SONGS_INDEX, "2").commit();
        SongDetails player = Robolectric.buildActivity(SongDetails.class).setup().get();
        assertEquals("Gamma", Host.text(player, R.id.songname));
        assertEquals("Classic", Host.text(player, R.id.title));
        // Gamma's 150000 ms shows as 02:30.
        assertEquals("02:30", Host.text(player, R.id.time2));
        player.findViewById(R.id.next).performClick();
        assertEquals("Alpha", Host.text(player, R.id.songname));
        player.findViewById(R.id.previous).performClick();
        assertEquals("Gamma", Host.text(player, R.id.songname));

        // Gamma starts playing, so the first click pauses it and the icon turns to play; the
        // second click resumes it.
        ImageView play = player.findViewById(R.id.play);
        play.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Shuffle shows at full opacity when on. The second click turns it off again, so the rest
        // of the test plays in order.
        player.findViewById(R.id.shuffle).performClick();
        assertEquals(1f, player.findViewById(R.id.shuffle).getAlpha(), 0);
        player.findViewById(R.id.shuffle).performClick();

        View waveform = player.findViewById(R.id.waveform);
        long now = SystemClock.uptimeMillis();
        // A touch halfway along the waveform seeks to half of 150000 ms, which shows as 01:15 once
        // the looper has run for half a second.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, waveform.getWidth() / 2f, 10, 0);
        waveform.dispatchTouchEvent(down);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("01:15", Host.text(player, R.id.time1));

        // Repeat is on: at the end of Gamma the next song, Alpha, plays.
        ShadowLooper.idleMainLooper(76, TimeUnit.SECONDS);
        // Seventy-six seconds from 01:15 runs past 02:30, the end of Gamma.
        assertEquals("Alpha", Host.text(player, R.id.songname));
        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void songDetailsKeepsItsButtonsAfterTheEndWithRepeatOffAndOnAMissingFile() {
        // As on a device, a released player throws when it is used.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // No file exists at Gone's path, because Host.song was never called for it.
        SongsModel gone = new SongsModel("Gone", "Asha", "Classic", "Burman", "1972", "197", "Pop", "Anand", "150000", Host.musicFolder() + "Classic/gone.mp3", "Classic", Host.musicFolder() + "Classic/gone");
        prefs().edit().putString(MainActivity.SONGS_TO_VIEW, Host.GSON.toJson(Arrays.asList(songs.get(2), gone))).putString(MainActivity.SONGS_INDEX, "0").commit();
        SongDetails player = Robolectric.buildActivity(SongDetails.class).setup().get();
        // Repeat starts on, so this click turns it off; 151 s then runs past the 150 s end of
        // Gamma.
        player.findViewById(R.id.repeat).performClick();
        ShadowLooper.idleMainLooper(151, TimeUnit.SECONDS);

        // Gamma has ended with repeat off: a drag is ignored and play starts it again.
        View waveform = player.findViewById(R.id.waveform);
        long now = SystemClock.uptimeMillis();
        waveform.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, waveform.getWidth() / 2f, 10, 0));
        player.findViewById(R.id.play).performClick();
        // Play restarts Gamma from zero, so 10.5 s later the clock shows 00:10, which also shows
        // that the drag moved nothing.
        ShadowLooper.idleMainLooper(10500, TimeUnit.MILLISECONDS);
        assertEquals("00:10", Host.text(player, R.id.time1));

        // Gone's file is missing: the screen shows it and its buttons still work.
        player.findViewById(R.id.next).performClick();
        assertEquals("Gone", Host.text(player, R.id.songname));
        // Play and previous on the missing file must not throw, and previous returns to Gamma.
        player.findViewById(R.id.play).performClick();
        player.findViewById(R.id.previous).performClick();
        assertEquals("Gamma", Host.text(player, R.id.songname));
    }

    @Test
    public void refreshSongsStoresTheMediaStoreWithEachYearThenOpensAlbums() throws Exception {
        // Extra values on the first row only. The provider returns whatever columns the refresh
        // asks for, so only the first stored song has a year and the second's is null.
        Host.MEDIA_STORE.get(0).put("cd_track_number", "7");
        Host.MEDIA_STORE.get(0).put("year", "1995");
        Host.MEDIA_STORE.get(0).put("title", "Alpha");
        RefreshSongs refresh = Robolectric.buildActivity(RefreshSongs.class).setup().get();
        assertEquals("REFRESHING MUSIQ", Host.text(refresh, R.id.kmlabs));
        // After one second the songs are stored in media store order, with Folder taken from the
        // parent directory. After one more second the screen opens Albums.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<SongsModel> stored = App_Helper.stringToSongsModel(prefs().getString(MainActivity.SONGS, ""));
        assertEquals(3, stored.size());
        assertEquals("Alpha", stored.get(0).getName());
        assertEquals("1995", stored.get(0).getYear());
        assertEquals(null, stored.get(1).getYear());
        assertEquals("Film", stored.get(0).getFolder());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Albums.class.getName(), Host.next(refresh));
    }

    @Test
    public void audioTagEditorShowsItsLayout() {
        // The editor only has to inflate a single root view into the content frame.
        AudioTagEditor editor = Robolectric.buildActivity(AudioTagEditor.class).setup().get();
        assertEquals(1, ((ViewGroup) editor.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void saveAlbumCoverWritesTheBigAndSmallCoverOnceThereIsAPicture() throws Exception {
        // Builds AuthSplash with the intro marked as seen before SaveAlbumCover is called.
        prefs().edit().putString("APP_INTRO", "Y").commit();
        Robolectric.buildActivity(AuthSplash.class).setup();
        String path = songs.get(0).getPath();
        // The returned cover path is the cover folder plus the given id; the -big.png and
        // -small.png files sit beside it.
        String cover = MainActivity.SaveAlbumCover(path, "7");
        assertEquals(MainActivity.DIR_COVER_STORAGE + "7", cover);
        File big = new File(cover + "-big.png");
        assertTrue(big.length() > 0);
        assertTrue(new File(cover + "-small.png").length() > 0);

        // Overwriting the big cover with one byte shows that a second call for the same id leaves
        // the existing covers alone.
        Files.write(big.toPath(), new byte[]{9});
        MainActivity.SaveAlbumCover(path, "7");
        assertEquals(1, big.length());

        // A song with no picture yet gets its covers on a later call, once it has one.
        String other = songs.get(1).getPath();
        Host.PICTURES.remove(other);
        // The first call finds no picture. The second finds one and must still write the covers,
        // even though this id has been used before.
        MainActivity.SaveAlbumCover(other, "8");
        Host.PICTURES.put(other, new byte[]{1, 2, 3});
        MainActivity.SaveAlbumCover(other, "8");
        assertTrue(new File(MainActivity.DIR_COVER_STORAGE + "8-small.png").length() > 0);
    }
}
