/*
 * Rebuilds the app's music library in shared storage and offers two maintenance actions on long
 * press. Export scans the MediaStore, keeps songs that lie in the app's music folder, starts
 * artwork extraction for each, writes the list as JSON to an export file, then builds the
 * groupings. Refresh takes its list from FolderScanner and builds the same groupings.
 * Create_Albums is where both paths end: it stores the sorted songs under SONGS and one JSON list
 * of FolderModel groups per category (album, artist, album artist, genre, folder, composer, year,
 * decade), and seeds five empty favorites lists once. Opening the screen requests permissions and
 * resets shuffle and repeat; leaving it stores the all-songs selection and opens Musiq_Songs.
 */
package com.km.musiq.Activities;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.app.ActivityCompat;

import com.km.musiq.Adapters.AlbumArtWorker;
import com.km.musiq.Adapters.FolderScanner;
import com.km.musiq.Models.FolderModel;
import com.km.musiq.Models.SongsModel;
import com.km.musiq.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Musiq_Settings extends App_Helper {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musiq_settings);
        Setup();
    }

    void Setup() {
        // Runs on every creation of this screen, so the shuffle and repeat reset inside it also
        // runs each time.
        Permissions();

        findViewById(R.id.back).setOnClickListener(view ->
        {
            // Stores ALBUMS under ALBUMS_T and ALL_SONGS under ALBUMS_DT before opening
            // Musiq_Songs.
            putShared(ALBUMS_T,ALBUMS);
            putShared(ALBUMS_DT,ALL_SONGS);
            startActivityFade(Musiq_Songs.class);
        });
        // Only a long press starts an export; returning false leaves the long-click unconsumed.
        findViewById(R.id.exports).setOnLongClickListener(view ->
        {
            Exports();
            return false;
        });
        findViewById(R.id.refresh).setOnLongClickListener(view ->
        {
            Refresh();
            return false;
        });

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* Enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                findViewById(R.id.back).performClick();
            }
        };
        dispatcher.addCallback(this, callback);
    }

    void Exports()
    {
        List<SongsModel> songsList = new ArrayList<>();

        // Reset so the on-screen counter counts only this export's artwork reports.
        count = 0;
        // DATA supplies the file path used for the folder name, the id and the path filter.
        String[] projection = {
                MediaStore.Audio.Media.TITLE,       // Song title
                MediaStore.Audio.Media.ARTIST,      // Artist name
                MediaStore.Audio.Media.ALBUM,       // Album name
                MediaStore.Audio.Media.ALBUM_ARTIST,// Album artist
                MediaStore.Audio.Media.YEAR,        // Year of release
                MediaStore.Audio.Media.GENRE,       // Genre
                MediaStore.Audio.Media.COMPOSER,    // Composer
                MediaStore.Audio.Media.DURATION,    // Duration
                MediaStore.Audio.Media.DATA         // File path
        };
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String title,artist,album,albumArtist,year,genre,composer,duration;
                    // Each null column becomes "0"; if any lookup throws, all eight fields are
                    // reset to "0". So a missing GENRE column also sets the title to "0", but the
                    // song is still built.
                    try {
                        title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                        if(title == null)
                            title = "0";

                        artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                        if(artist == null)
                            artist = "0";

                        album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                        if(album == null)
                            album = "0";

                        albumArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ARTIST));
                        if(albumArtist == null)
                            albumArtist = "0";

                        year = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
                        if(year == null)
                            year = "0";

                        composer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.COMPOSER));
                        if(composer == null)
                            composer = "0";

                        duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                        if(duration == null)
                            duration = "0";

                        genre = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.GENRE));
                        if(genre == null)
                            genre = "0";
                    }catch (Exception exception)
                    {
                        title = artist = album = albumArtist = composer = duration = genre = year = "0";
                    }
                    // Any exception while handling the path skips the row without notice.
                    try {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

                        String folder = getLastFolder(path);
                        String id = ConvertID(path);
                        // Rows outside the app's music folder are dropped from both the export
                        // and the groupings.
                        if(path.contains(DIR_MUSIC_STORAGE)) {
                            // The decade field comes from substring(year,3), the same value
                            // Create_Albums groups decades by.
                            songsList.add(new SongsModel(title, artist, album, albumArtist, year,
                                    substring(year,3),
                                    genre, composer, duration, path, folder, id));

                            AlbumArtWorker worker = new AlbumArtWorker();
                            // The counter goes up by one and its label is rewritten each time the
                            // worker reports back for a song.
                            worker.Process(path, id, () -> {
                                count++;
                                setText(R.id.count, "" + count);
                            });
                        }
                    }catch (Exception e)
                    {

                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Case-insensitive name order, so the export file and the groupings list songs in the same
        // order.
        Comparator<SongsModel> comparator = (x, y) -> (x.getName().compareToIgnoreCase(y.getName()));
        songsList.sort(comparator);
        // A failed write is reported and does not stop Create_Albums from running.
        generateFileFromString(DIR_EXPORT_STORAGE+"Musiq-Export.txt", gson.toJson(songsList));

        Create_Albums(songsList);
    }

    void Refresh()
    {
        FolderScanner scanner = new FolderScanner();
        // The scanner's list goes straight to Create_Albums; this path writes no export file and
        // starts no artwork work.
        scanner.scanFolder(songsModels -> {
            Create_Albums(songsModels);
        });
    }

    /**
     * Shared with the artwork callbacks started by Exports.
     */
    int count = 0;
    void Create_Albums(List<SongsModel> songsModels)
    {
        // Sorts the caller's list in place; every group then receives its songs in this name
        // order.
        Comparator<SongsModel> comparator = (x, y) -> (x.getName().compareToIgnoreCase(y.getName()));
        songsModels.sort(comparator);
        putShared(SONGS, gson.toJson(songsModels));

        // Each category keeps a key list and a FolderModel list at matching positions. A new key
        // is appended to both together, so indexOf on the key list gives the group's position.
        // Lookups are linear, so the cost grows with songs times groups.
        List<String> list_albums = new ArrayList<>();
        List<String> list_singers = new ArrayList<>();
        List<String> list_director = new ArrayList<>();
        List<String> list_genre = new ArrayList<>();
        List<String> list_folder = new ArrayList<>();
        List<String> list_composer = new ArrayList<>();
        List<String> list_year = new ArrayList<>();
        List<String> list_decade = new ArrayList<>();

        List<FolderModel> list_albums_real = new ArrayList<>();
        List<FolderModel> list_singers_real = new ArrayList<>();
        List<FolderModel> list_director_real = new ArrayList<>();
        List<FolderModel> list_genre_real = new ArrayList<>();
        List<FolderModel> list_folder_real = new ArrayList<>();
        List<FolderModel> list_composer_real = new ArrayList<>();
        List<FolderModel> list_year_real = new ArrayList<>();
        List<FolderModel> list_decade_real = new ArrayList<>();

        for (int i = 0; i < songsModels.size(); i++) {
            String album = songsModels.get(i).getAlbum();
            int ALBUM_index = list_albums.indexOf(album);
            if (ALBUM_index == -1) {
                ALBUM_index = list_albums.size();
                list_albums.add(album);
                list_albums_real.add(new FolderModel(album, new ArrayList<>()));
            }
            list_albums_real.get(ALBUM_index).getSongs().add(songsModels.get(i));


            // "A & B, C" becomes "A , B, C", then "A, B, C", then "A,B,C", so it splits into three
            // artists.
            String[] singers = (songsModels.get(i).getArtist()
                    .replaceAll("&", ",").replaceAll(" ,", ",")
                    .replaceAll(", ", ",")).split(",");

            // The song joins every artist group it names; a name repeated in one artist string
            // adds the song to that group twice.
            for (String singer : singers) {
                int SINGER_index = list_singers.indexOf(singer);
                if (SINGER_index == -1) {
                    SINGER_index = list_singers.size();
                    list_singers.add(singer);
                    list_singers_real.add(new FolderModel(singer, new ArrayList<>()));
                }
                list_singers_real.get(SINGER_index).getSongs().add(songsModels.get(i));
            }

            String director = songsModels.get(i).getAlbumartist();
            int DIRECTOR_index = list_director.indexOf(director);
            if (DIRECTOR_index == -1) {
                DIRECTOR_index = list_director.size();
                list_director.add(director);
                list_director_real.add(new FolderModel(director, new ArrayList<>()));
            }
            list_director_real.get(DIRECTOR_index).getSongs().add(songsModels.get(i));

            String genre = songsModels.get(i).getGenre();
            int GENRE_index = list_genre.indexOf(genre);
            if (GENRE_index == -1) {
                GENRE_index = list_genre.size();
                list_genre.add(genre);
                list_genre_real.add(new FolderModel(genre, new ArrayList<>()));
            }
            list_genre_real.get(GENRE_index).getSongs().add(songsModels.get(i));

            String folder = songsModels.get(i).getFolder();
            int folder_index = list_folder.indexOf(folder);
            if (folder_index == -1) {
                folder_index = list_folder.size();
                list_folder.add(folder);
                list_folder_real.add(new FolderModel(folder, new ArrayList<>()));
            }
            list_folder_real.get(folder_index).getSongs().add(songsModels.get(i));

            String composer = songsModels.get(i).getComposer();
            int composer_index = list_composer.indexOf(composer);
            if (composer_index == -1) {
                composer_index = list_composer.size();
                list_composer.add(composer);
                list_composer_real.add(new FolderModel(composer, new ArrayList<>()));
            }
            list_composer_real.get(composer_index).getSongs().add(songsModels.get(i));

            String year = songsModels.get(i).getYear();
            int year_index = list_year.indexOf(year);
            if (year_index == -1) {
                year_index = list_year.size();
                list_year.add(year);
                list_year_real.add(new FolderModel(year, new ArrayList<>()));
            }
            list_year_real.get(year_index).getSongs().add(songsModels.get(i));

            // The key is the substring result, but the group label has "0s" appended; if substring
            // gives "199", the label is "1990s".
            String decade = substring(songsModels.get(i).getYear(),3);
            int decade_index = list_decade.indexOf(decade);
            if (decade_index == -1) {
                decade_index = list_decade.size();
                list_decade.add(decade);
                list_decade_real.add(new FolderModel(decade+"0s", new ArrayList<>()));
            }
            list_decade_real.get(decade_index).getSongs().add(songsModels.get(i));
        }

        // A failed sort is ignored and the groups are stored in first-seen order.
        try {
            list_albums_real.sort(new FolderNameSorter());
        }catch (Exception ignored){}
        String data = gson.toJson(list_albums_real);
        putShared(ALBUMS, data);

        try {
            list_singers_real.sort(new FolderNameSorter());
        }catch (Exception ignored){}
        data = gson.toJson(list_singers_real);
        putShared(SINGERS, data);

        try {
            list_director_real.sort(new FolderNameSorter());
        }catch (Exception ignored){}
        data = gson.toJson(list_director_real);
        putShared(MUSIC_DIRECTORS, data);

        try {
            list_genre_real.sort(new FolderNameSorter());
        }catch (Exception ignored){}
        data = gson.toJson(list_genre_real);
        putShared(GENRES, data);

        try {
            list_folder_real.sort(new FolderNameSorter());
        }catch (Exception ignored){}
        data = gson.toJson(list_folder_real);
        putShared(FOLDERS, data);

        try {
            list_composer_real.sort(new FolderNameSorter());
        }catch (Exception ignored){}
        data = gson.toJson(list_composer_real);
        putShared(COMPOSERS, data);

        try {
            list_year_real.sort(new FolderNameSorter());
        }catch (Exception ignored){}
        data = gson.toJson(list_year_real);
        putShared(YEARS, data);

        try {
            list_decade_real.sort(new FolderNameSorter());
        }catch (Exception ignored){}
        data = gson.toJson(list_decade_real);
        putShared(DECADES, data);

        // Seeded only when nothing is stored, so rescans never overwrite existing favorites.
        if(getShared(FAVORITES).isEmpty())
        {
            List<FolderModel> favPlayLists = new ArrayList<>();
            favPlayLists.add(new FolderModel("Favorites 1",new ArrayList<>()));
            favPlayLists.add(new FolderModel("Favorites 2",new ArrayList<>()));
            favPlayLists.add(new FolderModel("Favorites 3",new ArrayList<>()));
            favPlayLists.add(new FolderModel("Favorites 4",new ArrayList<>()));
            favPlayLists.add(new FolderModel("Favorites 5",new ArrayList<>()));
            putShared(FAVORITES, gson.toJson(favPlayLists));
        }
        // Reached on both the export and the refresh path.
        sendToast("Scanned Successfully");
    }

    void Permissions() {
        // On Android 11 and later without all-files access, opens the system settings page and
        // carries on without waiting for the user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }

        // All four permissions are requested with request code 5 every time the screen opens.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);

        // Each opening of this screen turns shuffle off and repeat on, overwriting the user's
        // choices.
        putShared(SHUFFLE, "false");
        putShared(REPEAT, "true");
    }

    /**
     * Returns "[]" when the file cannot be opened, so a JSON caller gets an empty array.
     */
    public static String getStringFromFile(String filePath) {
        try {
            File fl = new File(filePath);
            FileInputStream fin = new FileInputStream(fl);
            String ret = convertStreamToString(fin);
            fin.close();
            return ret;
        } catch (Exception e) {
            return "[]";
        }
    }

    /**
     * Joins lines with "\n" and adds no trailing newline; readLine drops "\r\n" endings. A read
     * error returns "", so getStringFromFile can return "" rather than "[]" when the open succeeds
     * but the read fails.
     */
    public static String convertStreamToString(InputStream is) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;
            boolean FirstLine = true;
            while ((line = reader.readLine()) != null) {
                if (FirstLine) {
                    sb.append(line);
                    FirstLine = false;
                } else {
                    sb.append("\n").append(line);
                }
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Creates missing parent folders and replaces any existing file content. A toast tells
     * whether the export was written.
     */
    public void generateFileFromString(String filePath, String content) {
        try {
            File file = new File(filePath);
            File parentDir = file.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.append(content);
            fileWriter.flush();
            fileWriter.close();
            sendToast("Exported Successfully");
        } catch (Exception e) {
            sendToast("Export Failed");
        }
    }

}
