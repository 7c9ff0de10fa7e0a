/*
 * Fakes the device side for the Robolectric tests. It provides external storage, a media store
 * answered by a content provider from the in-memory MEDIA_STORE rows, media player durations for
 * each song file, and embedded pictures taken from PICTURES. Tests call start first, which clears
 * both static collections and registers the provider, and then song or library to add files, rows
 * and stored preferences. Both collections are static and outlive any single test, so start must
 * run before each one. The other helpers read back preferences and view text and take the service
 * and activity intents that the app recorded.
 */
package com.km.musiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.Gson;
import com.km.musiq.Models.FolderModel;
import com.km.musiq.Models.SongsModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the tests: the device's storage, its media store (a provider for MediaStore's
 * authority), the media player's knowledge of each song file and the songs' embedded pictures.
 */
public class Host {

    /**
     * One map per media store row, keyed by column name. The provider answers every query from
     * these rows and ignores the selection.
     */
    public static final List<Map<String, String>> MEDIA_STORE = new ArrayList<>();
    /**
     * Picture bytes keyed by file path and read by PictureRetriever; a path with no entry gives a
     * null picture.
     */
    public static final Map<String, byte[]> PICTURES = new HashMap<>();
    public static final Gson GSON = new Gson();

    /** Storage and an empty media store; call before the first screen. */
    public static void start() {
        // Sets the root that Environment.getExternalStorageDirectory returns, which musicFolder
        // builds on.
        ShadowEnvironment.addExternalDir("sdcard");
        MEDIA_STORE.clear();
        PICTURES.clear();
        // Registered under MediaStore's authority so that the app's MediaStore queries reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    public static String musicFolder() {
        return Environment.getExternalStorageDirectory() + "/AcmeLabs/Music Files/";
    }

    /**
     * A song file at path with an embedded picture, known to the media store and the media player.
     * Tags: title, artist, album, album artist, year, genre, composer.
     */
    public static File song(String path, int duration, String... tags) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Tags fill these columns in this order. Passing fewer leaves the later columns out, so
        // the provider returns null for them.
        String[] columns = {"title", "artist", "album", "album_artist", "year", "genre", "composer"};
        Map<String, String> row = new HashMap<>();
        for (int i = 0; i < tags.length; i++)
            row.put(columns[i], tags[i]);
        row.put("duration", "" + duration);
        row.put("_data", path);
        // Ids count up from 1 in the order songs are added, so the first song after start gets id
        // 1.
        row.put("_id", "" + (MEDIA_STORE.size() + 1));
        MEDIA_STORE.add(row);
        // The duration is registered under both the plain path and the file Uri, so the shadow
        // player knows it whichever way the app sets its data source.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)), info);
        // Every added song gets a picture entry; a test can remove it to model a song that has no
        // picture.
        PICTURES.put(path, new byte[]{1, 2, 3});
        return file;
    }

    /**
     * Three songs stored as the library (Songs) and as album groups (Albums): Alpha and Beta on
     * Film, Gamma on Classic.
     */
    public static List<SongsModel> library() throws Exception {
        String music = musicFolder();
        song(music + "Film/a.mp3", 200000);
        song(music + "Film/b.mp3", 180000);
        song(music + "Classic/c.mp3", 150000);
        List<SongsModel> songs = new ArrayList<>();
        // Decade is the first three digits of the year, and Image is the path without its
        // extension.
        songs.add(new SongsModel("Alpha", "Lata", "Film", "Rahman", "1995", "199", "Pop", "Vaali", "200000", music + "Film/a.mp3", "Film", music + "Film/a"));
        songs.add(new SongsModel("Beta", "Kishore", "Film", "Rahman", "1999", "199", "Rock", "Vaali", "180000", music + "Film/b.mp3", "Film", music + "Film/b"));
        songs.add(new SongsModel("Gamma", "Asha", "Classic", "Burman", "1972", "197", "Pop", "Anand", "150000", music + "Classic/c.mp3", "Classic", music + "Classic/c"));
        // Groups are listed by name, Classic before Film, and each holds a subList view of songs;
        // Gson serializes the views straight away.
        List<FolderModel> albums = new ArrayList<>();
        albums.add(new FolderModel("Classic", songs.subList(2, 3)));
        albums.add(new FolderModel("Film", songs.subList(0, 2)));
        // commit writes synchronously, so the library is stored before any activity is built.
        prefs().edit().putString("Songs", GSON.toJson(songs)).putString("Albums", GSON.toJson(albums)).commit();
        return songs;
    }

    public static SharedPreferences prefs() {
        // All app state in the tests is read and written through this one named preferences file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("label", Context.MODE_PRIVATE);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The action of the next service intent that the app sent, and the intent. */
    public static Intent service(String action) {
        // Takes the oldest service start still recorded, so successive calls check the app's
        // service intents in the order they were sent. If none is left, the assert passes only
        // when null was expected.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(action, intent == null ? null : intent.getAction());
        return intent;
    }

    /** The class name of the next of the app's screens that activity started. */
    public static String next(Activity activity) {
        Intent intent;
        // Skips started intents that name no component until it reaches one that names a class, or
        // until none are left.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Runs the main looper until done, while the app's background threads work. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep each time, about five seconds, and drains the
        // main looper on every round so that results posted from background threads take effect.
        // The final assert fails the test if done never becomes true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each row is cut down to the requested projection, in that order; a column the row
            // lacks comes back null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, String> row : MEDIA_STORE) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++)
                    values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // The provider only reads. insert, delete and update change nothing, and tests add
            // rows through song.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Gives MediaMetadataRetriever the embedded pictures of the songs above. */
    @Implements(MediaMetadataRetriever.class)
    public static class PictureRetriever extends ShadowMediaMetadataRetriever {
        private String path;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            // Records the path so that getEmbeddedPicture can look up the matching bytes.
            this.path = path;
            super.setDataSource(path);
        }

        @Implementation
        protected byte[] getEmbeddedPicture() {
            return PICTURES.get(path);
        }
    }
}
