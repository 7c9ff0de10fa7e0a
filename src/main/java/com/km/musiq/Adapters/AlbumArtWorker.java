/*
 * Extracts the embedded cover from an audio file on a background thread and writes two images that
 * start with fileName: a full-size one ending "-big.png" and a 250×250 one ending "-small.png".
 * Each image is written only if it is missing, so repeat calls for the same file skip the
 * extraction. Once both exist, onArtSaved is posted to the main thread. If any step fails, the
 * error is logged and the callback is not posted.
 */
package com.km.musiq.Adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.km.musiq.Activities.App_Helper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlbumArtWorker
{
    /**
     * One thread, so requests run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ScanCallback
    {
        void onArtSaved();
    }

    /**
     * path is the audio file to read, and fileName is the output path prefix before each suffix.
     */
    public void Process(String path, String fileName, ScanCallback callback)
    {
        executor.execute(() ->
        {
            try
            {
                File bigFile = new File(fileName + "-big.png");
                File smallFile = new File(fileName + "-small.png");

                if (!bigFile.exists())
                {
                    // Creates the output directory on demand so that opening the stream does not
                    // fail for a missing folder.
                    File parentDir = bigFile.getParentFile();
                    if (parentDir != null && !parentDir.exists())
                    {
                        parentDir.mkdirs();
                    }

                    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                    metadataRetriever.setDataSource(path);

                    // A file with no embedded art gives null here, so reading the length throws,
                    // and the catch logs it.
                    byte[] albumArtBytes = metadataRetriever.getEmbeddedPicture();
                    metadataRetriever.release();
                    Bitmap albumArt = BitmapFactory.decodeByteArray(albumArtBytes, 0, albumArtBytes.length);

                    OutputStream oStream = new BufferedOutputStream(Files.newOutputStream(bigFile.toPath()));
                    albumArt.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
                    oStream.close();
                }

                if (!smallFile.exists())
                {
                    File parentDir = bigFile.getParentFile();
                    if (parentDir != null && !parentDir.exists())
                    {
                        parentDir.mkdirs();
                    }

                    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                    metadataRetriever.setDataSource(path);

                    byte[] albumArtBytes = metadataRetriever.getEmbeddedPicture();
                    metadataRetriever.release();
                    Bitmap albumArtBitmap = BitmapFactory.decodeByteArray(albumArtBytes, 0, albumArtBytes.length);
                    // Scaled to exactly 250 by 250 without filtering, so the aspect ratio is not
                    // kept.
                    Bitmap resizedAlbumArt = Bitmap.createScaledBitmap(albumArtBitmap, 250, 250, false);

                    OutputStream oStream = new BufferedOutputStream(Files.newOutputStream(smallFile.toPath()));
                    resizedAlbumArt.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
                    oStream.close();
                }

                // This is reached only when neither branch threw. The callback runs on the main
                // looper.
                mainHandler.post(callback::onArtSaved);

            }
            catch (Exception e)
            {
                App_Helper.log(e.getMessage());
            }
        });
    }
}
