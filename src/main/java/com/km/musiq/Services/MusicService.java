/*
 * Plays a playlist kept in shared storage from a started Android service, driven by action intents
 * and media-session callbacks. onStartCommand lazily runs Setup to create the MediaPlayer, the
 * MediaSessionCompat, a once-per-second progress runnable and the notification channel. It then
 * sends each action to playSong, pauseSong, seekTo, nextTrack or previousTrack. playSong resolves
 * index into the playlist and prepares the player asynchronously; once prepared, it publishes
 * metadata and a foreground notification. stopSong releases the player and session and stops the
 * service, and the next action intent recreates them through Setup.
 */
package com.km.musiq.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.km.musiq.Activities.App_Helper;
import com.km.musiq.Activities.Musiq_NowPlaying;
import com.km.musiq.Models.SongsModel;
import com.km.musiq.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicService extends Service {

    /**
     * Rebuilt from shared storage by loadPlaylist before most actions, so it follows the latest
     * stored list rather than the one read at start.
     */
    List<SongsModel> Playlist;
    MediaPlayer mediaPlayer;
    MediaSessionCompat mediaSession;
    /**
     * Reposts itself every 1000 ms to broadcast progress, until playSong or stopSong removes it
     * from the handler.
     */
    Runnable songUpdateRunnable;
    /**
     * Bound to the main looper, so the progress runnable and its broadcasts run on the main
     * thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Position in Playlist of the current song; playSong writes it back to shared storage as
     * PLAYBACK_INDEX.
     */
    int index = 0;
    /**
     * Title, Artist, Duration and albumArt are cached when a song is prepared, so showNotification
     * can rebuild the notification from pauseSong without the song object.
     */
    String Title;
    String Artist;
    long Duration;
    Bitmap albumArt;
    /**
     * A shuffled permutation of playlist indices; shufflePosition is the next slot in it to play.
     */
    List<Integer> shuffleOrder = new ArrayList<>();
    int shufflePosition = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Setup();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            // stopSong nulls the player and session while the service can still receive intents,
            // so they are recreated here.
            if (mediaPlayer == null || mediaSession == null) {
                Setup();
            }

            try {
                // Setup swallows its own exceptions, so this check skips the action if creation
                // failed.
                if (mediaPlayer == null || mediaSession == null) {
                    return START_STICKY;
                }

                switch (action) {
                    // Play reads both the playlist and the start index from shared storage, so the
                    // sender must store SONGS_TO_PLAY and PLAYBACK_INDEX before sending this
                    // action.
                    case App_Helper.ACTION_PLAY:
                        loadPlaylist();
                        index = App_Helper.getSharedInt(App_Helper.PLAYBACK_INDEX);
                        playSong();
                        break;
                    case App_Helper.ACTION_PAUSE:
                        pauseSong();
                        break;
                    case App_Helper.ACTION_SEEK:
                        // The seek target also comes from shared storage, not from intent extras.
                        seekTo(App_Helper.getSharedInt(App_Helper.PLAYBACK_SEEK));
                        break;
                    case App_Helper.ACTION_NEXT:
                        nextTrack();
                        break;
                    case App_Helper.ACTION_PREVIOUS:
                        previousTrack();
                        break;
                }
            } catch (Exception ignored) {
            }
        }

        // A sticky restart delivers a null intent, which skips the dispatch above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopSong also calls stopSelf and broadcasts a final state with CLOSE set.
        stopSong();
        stopForeground(true);
    }

    void Setup() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                // On completion, a stored REPEAT of "true" advances (wrapping or shuffling); any
                // other value tears down the whole service through stopSong.
                mediaPlayer.setOnCompletionListener((mp) -> {
                    try {
                        if (App_Helper.getShared(App_Helper.REPEAT).equals("true")) {
                            nextTrack();
                        } else {
                            stopSong();
                        }
                    }catch (Exception ignored){}
                });
            }

            if (mediaSession == null) {
                mediaSession = new MediaSessionCompat(this, "MusicService");
                // pauseSong toggles, so onPlay and onPause both route to it and flip the current
                // state.
                mediaSession.setCallback(new MediaSessionCompat.Callback() {
                    @Override
                    public void onPlay() {
                        super.onPlay();
                        pauseSong();
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                        pauseSong();
                    }

                    @Override
                    public void onSkipToNext() {
                        super.onSkipToNext();
                        nextTrack();
                    }

                    @Override
                    public void onSkipToPrevious() {
                        super.onSkipToPrevious();
                        previousTrack();
                    }

                    @Override
                    public void onSeekTo(long position) {
                        super.onSeekTo(position);
                        seekTo(position);
                    }
                });
                mediaSession.setActive(true);
            }

            // Created once and reused, so the removeCallbacks calls in playSong and stopSong match
            // the posted instance.
            if (songUpdateRunnable == null) {
                songUpdateRunnable = new Runnable() {
                    @Override
                    public void run() {
                        sendToActivity();
                        handler.postDelayed(this, 1000);
                    }
                };
            }

            // The id "music_channel" must match the one passed to the builder in showNotification;
            // creating a channel with an existing id does not add a second channel.
            NotificationChannel serviceChannel =
                    new NotificationChannel("music_channel", "Music Playback", NotificationManager.IMPORTANCE_HIGH);

            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel);
            }
        } catch (Exception ignored) {

        }
    }

    void playSong() {
        try {
            // An empty playlist triggers one reload; if it is still empty, the player is left
            // untouched.
            if (Playlist == null || Playlist.isEmpty()) {
                loadPlaylist();
                if (Playlist == null || Playlist.isEmpty()) return;
            }

            // Wraps an out-of-range index into the list, e.g. size 5 and index 7 gives (2+5)%5 =
            // 2, and index -1 gives (-1+5)%5 = 4.
            if (index < 0 || index >= Playlist.size()) {
                index = ((index % Playlist.size()) + Playlist.size()) % Playlist.size();
            }

            SongsModel song = Playlist.get(index);
            App_Helper.putShared(App_Helper.PLAYBACK_INDEX, index);

            // The broadcast goes out before preparing so the UI sees the new index at once;
            // removing the runnable before posting it keeps a single ticking loop.
            sendToActivity();
            handler.removeCallbacks(songUpdateRunnable);
            handler.post(songUpdateRunnable);

            // reset returns the player to idle, which setDataSource requires after an earlier
            // song.
            mediaPlayer.reset();

            String path = song.getPath();
            mediaPlayer.setDataSource(path);
            // The listener is replaced on each call and captures this song, so metadata always
            // matches the source just set.
            mediaPlayer.setOnPreparedListener(mp -> {
                try {
                    mp.start();

                    setPlaybackState(PlaybackStateCompat.STATE_PLAYING, mp.getCurrentPosition());
                    Title = song.getName();
                    Artist = song.getArtist();
                    try {
                        // The stored duration is a string; if it is not numeric, the prepared
                        // player's own duration in milliseconds is used.
                        Duration = Long.parseLong(song.getDuration());
                    } catch (NumberFormatException e) {
                        Duration = mp.getDuration();
                    }
                    // Art is looked up at the image path plus the "-small.png" suffix; a missing
                    // file falls back to the launcher icon.
                    albumArt = getBitmapFromPath(song.getImage() + "-small.png");

                    MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, Title)
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, Artist)
                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getAlbum())
                            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, Duration);

                    if (albumArt != null) {
                        metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt);
                    }

                    mediaSession.setMetadata(metadata.build());
                    showNotification();

                } catch (Exception ignored) {

                }
            });

            // Returns immediately; playback starts in the prepared listener above.
            mediaPlayer.prepareAsync();

        } catch (Exception ignored) {

        }
    }

    /**
     * Falls back to the launcher icon when the path is null, the file is missing, decoding yields
     * null, or anything throws.
     */
    Bitmap getBitmapFromPath(String path) {
        try {
            if (path == null)
                return BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_round);

            File f = new File(path);
            if (f.exists()) {
                Bitmap bmp = BitmapFactory.decodeFile(path);
                if (bmp != null) return bmp;
            }
        } catch (Exception ignored) {
        }

        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_round);
    }

    // Toggles between paused and playing
    void pauseSong() {
        try {
            // Refreshes Playlist so that later next or previous actions see the current stored
            // list.
            loadPlaylist();
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    setPlaybackState(PlaybackStateCompat.STATE_PAUSED, mediaPlayer.getCurrentPosition());
                } else {
                    mediaPlayer.start();
                    setPlaybackState(PlaybackStateCompat.STATE_PLAYING, mediaPlayer.getCurrentPosition());
                }
                showNotification();
                sendToActivity();
            }
        } catch (Exception ignored) {

        }
    }

    void seekTo(long position) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo((int) position);
                // The position is also kept in shared storage as a string.
                App_Helper.putShared(App_Helper.PLAYBACK_SEEK, "" + position);
                // Reports the requested position rather than reading it back from the player,
                // keeping the current playing or paused state.
                setPlaybackState(mediaPlayer.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, position);
            }
        } catch (Exception ignored) {

        }
    }

    void nextTrack() {
        try {
            loadPlaylist();
            if (Playlist != null && !Playlist.isEmpty()) {
                // Only the exact string "false" gives sequential order; any other stored value
                // selects shuffle.
                if (App_Helper.getShared(App_Helper.SHUFFLE).equals("false")) {
                    index++;
                    // Wraps past the end, e.g. size 4 and index 3 gives 4 % 4 = 0.
                    index = index % Playlist.size();
                    playSong();
                } else {
                    shuffleSong();
                }
            }
        } catch (Exception ignored) {

        }
    }

    void previousTrack() {
        try {
            loadPlaylist();
            if (Playlist != null && !Playlist.isEmpty()) {
                if (App_Helper.getShared(App_Helper.SHUFFLE).equals("false")) {
                    index--;
                    // Wraps before the start, e.g. size 4 and index 0 gives -1, which becomes 3.
                    if (index < 0) index = Playlist.size() - 1;
                    index = index % Playlist.size();
                    playSong();
                } else {
                    // In shuffle mode, previous also draws the next entry from the shuffle order
                    // rather than going back.
                    shuffleSong();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Fills 0..size-1 and permutes it, e.g. size 3 may give [2, 0, 1], then restarts from the
     * first slot.
     */
    void buildShuffleOrder() {
        shuffleOrder.clear();
        for (int i = 0; i < Playlist.size(); i++) shuffleOrder.add(i);
        Collections.shuffle(shuffleOrder);
        shufflePosition = 0;
    }

    void shuffleSong() {
        // Rebuilds when the order is empty or used up, or when the playlist has shrunk so that
        // stored indices could be out of range.
        if (shuffleOrder.isEmpty() || shufflePosition >= shuffleOrder.size() || Playlist.size() < shuffleOrder.size()) {
            buildShuffleOrder();
        }

        // This runs outside a try block; callers wrap it, and after the last slot the next call
        // rebuilds the order.
        index = shuffleOrder.get(shufflePosition);
        shufflePosition++;
        playSong();
    }

    void stopSong() {
        try {
            if (mediaPlayer != null) {
                // stop can throw if the player was never prepared, so it is caught on its own and
                // release still runs.
                try {
                    mediaPlayer.stop();
                } catch (Exception ignored) {
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if (mediaSession != null) {
                mediaSession.release();
                mediaSession = null;
            }

            if (songUpdateRunnable != null) {
                handler.removeCallbacks(songUpdateRunnable);
            }

            stopForeground(true);
            // Stopping the service leads to onDestroy, which calls stopSong again; the null checks
            // make that second pass skip the releases.
            stopSelf();
            // The player is null by now, so this broadcast carries PLAYING false, SEEK 0 and CLOSE
            // true.
            sendToActivity();
        } catch (Exception ignored) {

        }
    }

    void showNotification() {
        try {
            // Targets the now-playing screen through the application context held by App_Helper,
            // reusing an existing instance because of the top flags.
            Intent notificationIntent = new Intent(App_Helper.contextOfApplication, Musiq_NowPlaying.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(
                            App_Helper.contextOfApplication,
                            0,
                            notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Bitmap largeIcon = albumArt != null ? albumArt : BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_round);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "music_channel")
                    .setContentTitle(Title)
                    .setContentText(Artist)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_music)
                    .setLargeIcon(largeIcon)
                    .setSilent(true)
                    .setShowWhen(false)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setStyle(new MediaStyle()
                            .setMediaSession(mediaSession != null ? mediaSession.getSessionToken() : null)
                            .setShowActionsInCompactView(0, 1, 2))
                    .setPriority(NotificationCompat.PRIORITY_MAX);

            Notification notification = builder.build();
            // The fixed id 1 means each call replaces the same foreground notification instead of
            // adding one.
            startForeground(1, notification);
        } catch (Exception ignored) {

        }
    }

    void setPlaybackState(int state, long position) {
        try {
            // The same action set is advertised on every state change, at normal speed 1f.
            PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                    .setActions(
                            PlaybackStateCompat.ACTION_PLAY |
                                    PlaybackStateCompat.ACTION_PAUSE |
                                    PlaybackStateCompat.ACTION_SEEK_TO |
                                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .setState(state, position, 1f)
                    .build();

            if (mediaSession != null) {
                mediaSession.setPlaybackState(playbackState);
            }
        } catch (Exception ignored) {

        }
    }

    void sendToActivity() {
        try {
            // Receivers listen for "ACTIVITY_RECEIVE" and read INDEX, PLAYING and SEEK; CLOSE is
            // added only once the player has been released.
            Intent intent = new Intent("ACTIVITY_RECEIVE");
            intent.putExtra("INDEX", index);

            if (mediaPlayer != null) {
                intent.putExtra("PLAYING", mediaPlayer.isPlaying());
                intent.putExtra("SEEK", mediaPlayer.getCurrentPosition());
            } else {
                intent.putExtra("PLAYING", false);
                intent.putExtra("SEEK", 0);
                intent.putExtra("CLOSE", true);
            }

            sendBroadcast(intent);
        } catch (Exception ignored) {

        }
    }

    void loadPlaylist() {
        try {
            // The default "[]" yields an empty list when nothing is stored; if parsing throws,
            // Playlist keeps its previous value.
            Playlist = App_Helper.stringToSongsModel(App_Helper.getShared(App_Helper.SONGS_TO_PLAY, "[]"));
        } catch (Exception ignored) {

        }
    }
}
