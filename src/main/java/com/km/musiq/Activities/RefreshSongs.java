/*
 * Rescans the device's audio library from MediaStore, saves it as JSON under the SONGS shared key,
 * and then opens the Albums screen. onCreate shows a coloured label and posts UpdateLibrary one
 * second later on the UI thread's Handler. The scan reads each column on its own, so a column that
 * cannot be read leaves that field as an empty string instead of dropping the song. After saving,
 * a second delayed post opens Albums. Back opens Albums at once, whether or not the scan has
 * finished.
 */
package com.km.musiq.Activities;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;

import com.km.musiq.Models.SongsModel;
import com.km.musiq.R;

import java.util.ArrayList;
import java.util.List;

public class RefreshSongs extends MainActivity {

    List<SongsModel> All_Songs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refreshsongs);

        // Html.fromHtml turns the font tag into a span, so only "MUSIQ" is drawn in the accent
        // colour.
        tv(R.id.kmlabs).setText(Html.fromHtml("REFRESHING <font color=#C45AEC>MUSIQ"));
        new Handler().postDelayed(this::UpdateLibrary, 1000);
    }

    public void UpdateLibrary() {
        try {
            List<SongsModel> All_Songs = new ArrayList<>();
            // The loop below reads columns by position in this array (title at 0 through _id at
            // 10), so reordering it silently moves values into the wrong fields.
            String[] projection = {"title", "artist", "album", "album_artist", "cd_track_number", "year", "genre", "composer", "duration", "_data", "_id"};
            // With no selection and no sort order, every row of external audio comes back, in the
            // provider's own order.
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            // A null cursor ends the scan before anything is saved or any screen is opened, so
            // only Back leaves this screen.
            if (cursor == null) {
                return;
            }
            // An empty library skips the loop, so "[]" is saved and Albums still opens.
            if (cursor.moveToFirst()) {
                do {
                    String title = "";
                    try {
                        // getColumnIndexOrThrow throws when the column is absent; the catch logs
                        // it and keeps the empty default.
                        title = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                    } catch (Exception e) {
                        log("no title");
                    }
                    String artist = "";
                    try {
                        artist = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                    } catch (Exception e) {
                        log("no artist");
                    }
                    String album = "";
                    try {
                        album = cursor.getString(cursor.getColumnIndexOrThrow(projection[2]));
                    } catch (Exception e) {
                        log("no album");
                    }
                    String albumartist = "";
                    try {
                        albumartist = cursor.getString(cursor.getColumnIndexOrThrow(projection[3]));
                    } catch (Exception e) {
                        log("no albumartist");
                    }
                    String track = "";
                    try {
                        track = cursor.getString(cursor.getColumnIndexOrThrow(projection[4]));
                    } catch (Exception e) {
                        log("no track");
                    }
                    String year = "";
                    try {
                        year = cursor.getString(cursor.getColumnIndexOrThrow(projection[5]));
                    } catch (Exception e) {
                        log("no year");
                    }
                    String genre = "";
                    try {
                        genre = cursor.getString(cursor.getColumnIndexOrThrow(projection[6]));
                    } catch (Exception e) {
                        log("no genre");
                    }
                    String composer = "";
                    try {
                        composer = cursor.getString(cursor.getColumnIndexOrThrow(projection[7]));
                    } catch (Exception e) {
                        log("no composer");
                    }
                    String duration = "";
                    try {
                        // Duration is kept as text; SongDetails and SongsAdapter later parse it as
                        // milliseconds.
                        duration = cursor.getString(cursor.getColumnIndexOrThrow(projection[8]));
                    } catch (Exception e) {
                        log("no duration");
                    }
                    String path = "";
                    try {
                        path = cursor.getString(cursor.getColumnIndexOrThrow(projection[9]));
                    } catch (Exception e) {
                        log("no path");
                    }
                    String folder = "";
                    try {
                        // The folder is derived from the path just read, so a song with no path
                        // gets its folder from the empty string.
                        folder = getLastFolder(path);
                    } catch (Exception e) {
                        log("no folder");
                    }
                    String image = "";
                    try {
                        // The image field holds the media _id, not a picture; the player and list
                        // screens pass it with the path to SaveAlbumCover.
                        image = cursor.getString(cursor.getColumnIndexOrThrow(projection[10]));
                    } catch (Exception e) {
                        log("no image");
                    }
                    // The constructor's arguments are positional, so their order must match
                    // SongsModel's constructor exactly.
                    All_Songs.add(new SongsModel(title, artist, album, albumartist, year, "", genre, composer, duration, path, folder, image));
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The new JSON replaces the whole saved list, so songs that are gone from the device
            // drop out.
            putShared(SONGS, gson.toJson(All_Songs));
            // Albums opens one second after saving, unless Back has already left this screen; any
            // exception in the scan is swallowed and nothing is saved or opened.
            new Handler().postDelayed(() -> {
                if (!isFinishing())
                    startActivityFade(Albums.class);
            }, 1000);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Albums opens at once, without waiting for the scan to finish.
        startActivityFade(Albums.class);
    }

}
