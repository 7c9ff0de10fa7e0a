/*
 * Rebuilds the song list from the exported library file on a background thread. It keeps only
 * songs whose files sit directly inside a subfolder of the music directory. The export is parsed
 * into models and their paths are listed, then each file one level down is looked up by absolute
 * path. Matches are collected in listing order and posted to the callback on the main thread.
 */
package com.km.musiq.Adapters;

import android.os.Handler;
import android.os.Looper;

import com.km.musiq.Activities.App_Helper;
import com.km.musiq.Activities.Musiq_Settings;
import com.km.musiq.Models.SongsModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FolderScanner
{
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is a field, so it keeps growing across calls on the same instance and is passed to the
     * callback as it stands.
     */
    List<SongsModel> All_Songs = new ArrayList<>();

    public interface ScanCallback
    {
        void onFolderScanned(List<SongsModel> Songs);
    }

    public void scanFolder(ScanCallback callback)
    {
        executor.execute(() ->
        {
            List<SongsModel> Song_List = App_Helper.stringToSongsModel(Musiq_Settings.getStringFromFile(App_Helper.DIR_EXPORT_STORAGE + "Musiq-Export.txt"));
            List<String> SongPathsList = new ArrayList<>();
            for (SongsModel song : Song_List)
                SongPathsList.add(song.getPath());

            File musicFolder = new File(App_Helper.DIR_MUSIC_STORAGE);
            // Only direct subfolders are scanned, so files at the top level or nested deeper are
            // never matched.
            File[] folders = musicFolder.listFiles(File::isDirectory);
            // If the music directory cannot be listed, no callback is posted.
            if (folders != null)
            {
                for (File folder : folders)
                {
                    File[] filteredFiles = folder.listFiles(File::isFile);
                    // A folder that cannot be listed is skipped; the scan goes on with the others.
                    if (filteredFiles == null)
                        continue;
                    for (File file : filteredFiles)
                    {
                        try
                        {
                            int index = SongPathsList.indexOf(file.getAbsolutePath());
                            if (index >= 0)
                                All_Songs.add(Song_List.get(index));
                        }
                        catch (Exception ignored) {}
                    }
                }
                mainHandler.post(()-> callback.onFolderScanned(All_Songs));
            }
        });
    }
}
