/*
 * Checks App_Helper's standalone helpers: choosing a free file name for a copy, mapping a song
 * path to its art path and its folder, and formatting milliseconds as minutes and seconds.
 */
package com.km.musiq;

import static org.junit.Assert.assertEquals;

import com.km.musiq.Activities.App_Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The path and time rules that export, refresh and the players rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void pathsOfSongsAndTheirArt() throws Exception {
        File folder = Files.createTempDirectory("songs").toFile();
        String song = folder + "/a.mp3";
        assertEquals(song, App_Helper.getnew_destination(song));
        new File(song).createNewFile();
        new File(folder + "/a_1.mp3").createNewFile();
        // A free path comes back unchanged. With a.mp3 and a_1.mp3 both present the result is
        // a_1_1.mp3, so the suffix is added again to the taken name rather than counted up.
        assertEquals(folder + "/a_1_1.mp3", App_Helper.getnew_destination(song));

        // The Music Files folder becomes Music Arts, and only the last extension is dropped, so
        // song.name keeps its inner dot.
        assertEquals("/sdcard/AcmeLabs/Music Arts/Film/song.name", App_Helper.ConvertID("/sdcard/AcmeLabs/Music Files/Film/song.name.mp3"));
        assertEquals("Film", App_Helper.getLastFolder("/sdcard/AcmeLabs/Music Files/Film/song.mp3"));
    }

    @Test
    public void durationsInMinutesAndSeconds() {
        assertEquals("00:00", App_Helper.getDurationTime(0));
        assertEquals("02:05", App_Helper.getDurationTime(125000));
        // Minutes do not roll over into hours: one hour, 3600000 ms, prints as 60:00.
        assertEquals("60:00", App_Helper.getDurationTime(3600000));
    }
}
