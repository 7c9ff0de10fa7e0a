/*
 * Checks the settings screen against five audio files written through Host: four under the music
 * folder and one under Download, with Host.PictureRetriever as a shadow. Most tests first call
 * export, which long-clicks the export button and waits for the count to read 4. They then parse
 * the stored song list and the grouped lists back out of shared preferences through App_Helper.
 * The expected group names and their order follow from these files, including the two songs that
 * are given only a name and a singer.
 */
package com.km.musiq;

import static com.km.musiq.Host.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.km.musiq.Activities.App_Helper;
import com.km.musiq.Activities.Musiq_Settings;
import com.km.musiq.Activities.Musiq_Songs;
import com.km.musiq.Models.FolderModel;
import com.km.musiq.Models.SongsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PictureRetriever.class)
public class SettingsTest {

    Musiq_Settings settings;

    @Before
    public void setUp() throws Exception {
        Host.start();
        String music = Host.musicFolder();
        // After the path and a number come the name, singers, album, music director, year, genre
        // and composer, as the groups below show. Songs given none of the last five group under
        // "0".
        Host.song(music + "Film/b.mp3", 200000, "Beta", "Asha & Kishore, Lata", "Film", "Rahman", "1995", "Pop", "Vaali");
        Host.song(music + "Film/a.mp3", 180000, "alpha", "Lata", "Film", "Rahman", "2003", "Pop", "Vaali");
        Host.song(music + "Old/c.mp3", 150000, "Gamma", "Kishore", "Classic", "Burman", "1972", "Jazz", "Anand");
        Host.song(music + "loose.mp3", 100000, "Loose", "Nobody");
        // This file is outside the music folder, so export leaves it out and the count stops at 4.
        Host.song("/sdcard/Download/d.mp3", 100000, "Outside", "Nobody");
        settings = Robolectric.buildActivity(Musiq_Settings.class).setup().get();
    }

    List<FolderModel> groups(String key) {
        return App_Helper.stringToFolderModel(prefs().getString(key, "[]"));
    }

    List<SongsModel> stored() {
        return App_Helper.stringToSongsModel(prefs().getString(App_Helper.SONGS, "[]"));
    }

    void export() throws Exception {
        settings.findViewById(R.id.exports).performLongClick();
        // Export finishes in the background, so the test idles until the count shows 4 instead of
        // checking at once.
        Host.idleUntil(() -> Host.text(settings, R.id.count).equals("4"));
    }

    @Test
    public void openingAsksForPermissionsAndBackOpensAllSongs() {
        assertTrue(shadowOf(settings).getLastRequestedPermission().requestedPermissions.length == 4);
        assertEquals("false", prefs().getString(App_Helper.SHUFFLE, ""));
        assertEquals("true", prefs().getString(App_Helper.REPEAT, ""));

        // Back stores the all-songs view in ALBUMS_T and ALBUMS_DT before starting Musiq_Songs.
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(App_Helper.ALBUMS, prefs().getString(App_Helper.ALBUMS_T, ""));
        assertEquals(App_Helper.ALL_SONGS, prefs().getString(App_Helper.ALBUMS_DT, ""));
        assertEquals(Musiq_Songs.class.getName(), Host.next(settings));
    }

    @Test
    public void exportKeepsTheMusicFolderSongsWritesArtAndStoresTheLibrary() throws Exception {
        export();
        List<SongsModel> exported = App_Helper.stringToSongsModel(
                Musiq_Settings.getStringFromFile(App_Helper.DIR_EXPORT_STORAGE + "Musiq-Export.txt"));
        assertEquals(4, exported.size());
        // alpha was added second and is lower-case, yet it comes first, so export does not keep
        // the order in which files were added.
        assertEquals("alpha", exported.get(0).getName());
        for (SongsModel song : exported) {
            // Each exported song's image value is a path prefix at which both a -big.png and a
            // -small.png file were written.
            assertTrue(new File(song.getImage() + "-big.png").length() > 0);
            assertTrue(new File(song.getImage() + "-small.png").length() > 0);
        }
        assertEquals(4, stored().size());
        // With no favourites stored, export seeds five groups. favouritesAreSeededOnlyOnce shows
        // that a stored list is kept.
        assertEquals(5, groups(App_Helper.FAVORITES).size());
    }

    @Test
    public void createAlbumsGroupsEachCategory() throws Exception {
        export();
        assertNames(groups(App_Helper.ALBUMS), "0", "Classic", "Film");
        // Singers are split on both "&" and ",", so "Asha & Kishore, Lata" gives three names.
        // Kishore, at index 1, holds Beta and Gamma.
        assertNames(groups(App_Helper.SINGERS), "Asha", "Kishore", "Lata", "Nobody");
        assertEquals(2, groups(App_Helper.SINGERS).get(1).getSongs().size());
        assertNames(groups(App_Helper.MUSIC_DIRECTORS), "0", "Burman", "Rahman");
        assertNames(groups(App_Helper.GENRES), "0", "Jazz", "Pop");
        // loose.mp3 sits in the music folder itself and groups under "Music Files", while songs in
        // subfolders group under the subfolder's name.
        assertNames(groups(App_Helper.FOLDERS), "Film", "Music Files", "Old");
        assertNames(groups(App_Helper.COMPOSERS), "0", "Anand", "Vaali");
        assertNames(groups(App_Helper.YEARS), "0", "1972", "1995", "2003");
        // Decades come from the year: 1972 gives 1970s, 1995 gives 1990s, 2003 gives 2000s, and
        // the missing year "0" gives 00s.
        assertNames(groups(App_Helper.DECADES), "00s", "1970s", "1990s", "2000s");
        assertEquals("alpha", groups(App_Helper.ALBUMS).get(2).getSongs().get(0).getName());
    }

    @Test
    public void favouritesAreSeededOnlyOnce() throws Exception {
        prefs().edit().putString(App_Helper.FAVORITES, "[{\"Name\":\"Mine\",\"Songs\":[]}]").commit();
        export();
        assertNames(groups(App_Helper.FAVORITES), "Mine");
    }

    @Test
    public void refreshKeepsExportedSongsStillInTheMusicSubfolders() throws Exception {
        export();
        // Deleting b.mp3 and dropping the stored songs makes refresh rebuild the library from the
        // files. Only alpha and Gamma remain, because loose.mp3 is not in a subfolder, so the "0"
        // album is gone and Film holds one song.
        new File(Host.musicFolder() + "Film/b.mp3").delete();
        prefs().edit().remove(App_Helper.SONGS).commit();

        settings.findViewById(R.id.refresh).performLongClick();
        Host.idleUntil(() -> !stored().isEmpty());
        assertEquals(2, stored().size());
        assertNames(groups(App_Helper.ALBUMS), "Classic", "Film");
        assertEquals(1, groups(App_Helper.ALBUMS).get(1).getSongs().size());
    }

    /**
     * Compares the names in order, so it also checks how each list is sorted.
     */
    static void assertNames(List<FolderModel> groups, String... names) {
        String[] actual = new String[groups.size()];
        for (int i = 0; i < actual.length; i++)
            actual[i] = groups.get(i).getName();
        assertArrayEquals(names, actual);
    }
}
