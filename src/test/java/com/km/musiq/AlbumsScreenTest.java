/*
 * Drives the Musiq_Albums screen under Robolectric against the three-song library that Host stores
 * in shared preferences, with the albums category chosen before the screen is built. setUp must
 * call Host.start before Host.library, because start clears the media store and pictures that
 * library then fills. The category is written before the activity is created so that the screen
 * reads it when it starts. Each test then acts through the grid, the popup menu, a broadcast or
 * back, and checks the stored preference keys and the next activity or service intent that
 * Robolectric recorded.
 */
package com.km.musiq;

import static com.km.musiq.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.km.musiq.Activities.App_Helper;
import com.km.musiq.Activities.Musiq_Albums;
import com.km.musiq.Activities.Musiq_Settings;
import com.km.musiq.Activities.Musiq_Songs;
import com.km.musiq.Models.FolderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class AlbumsScreenTest {

    /**
     * Rebuilt by setUp for each test, together with the grid below, so no screen state carries
     * from one test to the next.
     */
    Musiq_Albums screen;
    GridView grid;

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.library();
        // This key picks the category the screen shows; the first test expects the two stored
        // album groups, Classic and Film.
        prefs().edit().putString(App_Helper.ALBUMS_T, App_Helper.ALBUMS).commit();
        screen = Robolectric.buildActivity(Musiq_Albums.class).setup().get();
        grid = screen.findViewById(R.id.gridview);
    }

    /**
     * Calls the popup's listener directly with the chosen item instead of tapping a row. The size
     * check fixes the menu at eleven entries, so a changed menu fails here rather than quietly
     * firing the wrong item.
     */
    void choose(int item) {
        screen.findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        assertEquals(11, menu.size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(item));
    }

    @Test
    public void theGridShowsTheStoredGroupsAndFiltersByName() {
        assertEquals(App_Helper.ALBUMS, prefs().getString(App_Helper.CURRENT_WINDOW, ""));
        // Two groups come from the stored Albums list. Typing FIL leaves only Film, so the filter
        // matches part of the name and ignores case.
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.albumname)).setText("FIL");
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Film", ((FolderModel) grid.getAdapter().getItem(0)).getName());
    }

    @Test
    public void theMenuSwitchesCategoriesAndOpensAllSongsAndSettings() {
        // A one-group singers list, stored as JSON, gives the category switch something to show;
        // its empty Songs array means the group holds no songs.
        prefs().edit().putString(App_Helper.SINGERS, "[{\"Name\":\"Lata\",\"Songs\":[]}]").commit();
        choose(R.id.nav_3);
        assertEquals(App_Helper.SINGERS, prefs().getString(App_Helper.ALBUMS_T, ""));
        assertEquals("Lata", ((FolderModel) ((GridView) screen.findViewById(R.id.gridview)).getAdapter().getItem(0)).getName());
        // After nav_10 the test checks only that favorites is stored as the details category.
        choose(R.id.nav_10);
        assertEquals(App_Helper.FAVORITES, prefs().getString(App_Helper.ALBUMS_DT, ""));

        // nav_1 stores all songs as the details category and opens Musiq_Songs; nav_11 opens
        // settings.
        choose(R.id.nav_1);
        assertEquals(App_Helper.ALL_SONGS, prefs().getString(App_Helper.ALBUMS_DT, ""));
        assertEquals(Musiq_Songs.class.getName(), Host.next(screen));
        choose(R.id.nav_11);
        assertEquals(Musiq_Settings.class.getName(), Host.next(screen));
    }

    @Test
    public void aTapOnAGroupOpensItsSongsWithTheHeader() {
        // Cell 1 is Film, the second stored group, and the songs screen later lists its two songs.
        View cell = grid.getAdapter().getView(1, null, grid);
        cell.findViewById(R.id.img).performClick();
        assertEquals(App_Helper.ALBUMS, prefs().getString(App_Helper.ALBUMS_DT, ""));
        assertEquals(Musiq_Songs.class.getName(), Host.next(screen));
        // Opening the songs screen also finishes this one.
        assertTrue(screen.isFinishing());

        // A new Musiq_Songs, built only from the stored preferences, shows the group name in its
        // header line.
        Musiq_Songs songs = Robolectric.buildActivity(Musiq_Songs.class).setup().get();
        assertEquals("Film", Host.text(songs, R.id.line2));
        assertEquals(2, ((GridView) songs.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void theNowPlayingBarFollowsTheService() throws Exception {
        // Queues the whole library at index 2 (Gamma). The broadcast acts as the service would,
        // and idling the looper delivers it to the screen's receiver.
        prefs().edit().putString(App_Helper.SONGS_TO_PLAY, prefs().getString(App_Helper.SONGS, "")).putString(App_Helper.PLAYBACK_INDEX, "2").commit();
        screen.sendBroadcast(new Intent("ACTIVITY_RECEIVE").putExtra("INDEX", 2).putExtra("PLAYING", false));
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("Gamma", Host.text(screen, R.id.now_songname));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.now_layout).getVisibility());
        // Even though the broadcast reported PLAYING false, the bar's play button is expected to
        // send ACTION_PAUSE.
        screen.findViewById(R.id.now_play).performClick();
        Host.service(App_Helper.ACTION_PAUSE);
    }

    @Test
    public void backAsksWhetherToExit() {
        // Back opens a confirmation dialog instead of finishing at once; the positive button
        // finishes the screen once the looper has run.
        screen.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(screen.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
