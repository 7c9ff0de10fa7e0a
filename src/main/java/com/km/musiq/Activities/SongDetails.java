/*
 * Plays the song list that a list screen saved under SONGS_TO_VIEW, starting at SONGS_INDEX, and
 * shows a waveform progress bar with previous, next, shuffle, repeat and play buttons. playSong
 * does the core work: it releases the inherited mediaPlayer, creates a player for the current
 * index, refreshes the texts and cover, draws a random waveform, and attaches the seek callback
 * and the completion listener. A 500 ms Handler loop copies the playback position into the time
 * label and the waveform. Shuffle and repeat keep their state only in their buttons' alpha: next
 * and previous read the shuffle alpha, and the completion listener reads the repeat alpha.
 */
package com.km.musiq.Activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gartalix.waveformseekbar.WaveformSeekBar;
import com.km.musiq.Models.SongsModel;
import com.km.musiq.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SongDetails extends MainActivity {

    List<SongsModel> Songs = new ArrayList<>();
    /**
     * Each move wraps the index back into the range from 0 to Songs.size() - 1.
     */
    int index = 0;
    WaveformSeekBar waveform;
    Handler handler;
    Runnable runnable;
    /**
     * duration is the current song's length in ms, set by playSong; timer is the last position
     * read while playing.
     */
    int duration, timer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songdetails);

        waveform = findViewById(R.id.waveform);

        Songs = stringToSongsModel(getShared(SONGS_TO_VIEW, "[]"));
        index = getSharedInt(SONGS_INDEX);
        // playSong runs before HandlerSetup, so duration is already set when the loop first
        // divides by it.
        playSong();

        HandlerSetup();

        findViewById(R.id.back).setOnClickListener(view -> goback());
        findViewById(R.id.previous).setOnClickListener(view -> previousSong());
        findViewById(R.id.next).setOnClickListener(view -> nextSong());
        findViewById(R.id.shuffle).setOnClickListener(view -> shuffleManage());
        findViewById(R.id.repeat).setOnClickListener(view -> repeatManage());
        findViewById(R.id.play).setOnClickListener(view -> pauseSong());

    }

    void HandlerSetup() {
        // Repeats every 500 ms until goback or onDestroy removes it; while paused, timer keeps the
        // last position so the bar stays still.
        runnable = () -> {
            try {
                if (mediaPlayer.isPlaying()) {
                    timer = mediaPlayer.getCurrentPosition();
                }
                setText(R.id.time1, getDurationTime(timer));
                // The fraction is the played share of the song, e.g. 30000 / 200000 gives 0.15.
                waveform.setProgressInPercentage((float) timer / duration);
            } catch (Exception ignored) {
            }
            // The repost sits outside the try, so a failed update does not stop the loop.
            handler.postDelayed(runnable, 500);
        };
        handler = new Handler();
        handler.post(runnable);
    }

    // an alpha of 0.3 marks a toggle button as off
    void shuffleManage() {
        float alpha = imv(R.id.shuffle).getAlpha();
        ImageView shuffle = imv(R.id.shuffle);
        // Any alpha other than exactly 0.3f counts as on, so a tap switches to off unless the
        // alpha was already 0.3f.
        if (alpha == 0.3f) {
            shuffle.setAlpha(1f);
        } else {
            shuffle.setAlpha(0.3f);
        }
    }

    void repeatManage() {
        float alpha = imv(R.id.repeat).getAlpha();
        ImageView repeat = imv(R.id.repeat);
        if (alpha == 0.3f) {
            repeat.setAlpha(1f);
        } else {
            repeat.setAlpha(0.3f);
        }
    }

    void previousSong() {
        float alpha = imv(R.id.shuffle).getAlpha();
        if (alpha == 0.3f) {
            // Stepping back from the first song wraps to the last: index 0 of 5 becomes -1, then
            // 4.
            index--;
            if (index < 0) {
                index = Songs.size() - 1;
            }
            index = index % Songs.size();
            playSong();
        } else {
            // With shuffle on, both previous and next pick a random song instead of stepping.
            shuffleSong();
        }
    }

    void nextSong() {
        float alpha = imv(R.id.shuffle).getAlpha();
        if (alpha == 0.3f) {
            index++;
            // Stepping past the last song wraps to the first: index 4 of 5 becomes 5, then 5 % 5 =
            // 0.
            index = index % Songs.size();
            playSong();
        } else {
            shuffleSong();
        }
    }

    void shuffleSong() {
        index = r.nextInt(Songs.size());
        playSong();
    }

    void pauseSong() {
        try {
            if (mediaPlayer.isPlaying()) {
                // The button shows the action the next tap will take: play while paused, pause
                // while playing.
                setSrc(R.id.play, R.drawable.ic_play);
                mediaPlayer.pause();
            } else {
                setSrc(R.id.play, R.drawable.ic_pause);
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            // The completion listener released the player at the song's end: play starts it again.
            playSong();
        }
    }

    void playSong() {
        SongsModel model = Songs.get(index);
        // The duration must be numeric text in ms, e.g. "200000"; it scales both the time label
        // and seeking.
        duration = Integer.parseInt(model.getDuration());
        setText(R.id.title, model.getAlbum());
        setText(R.id.songname, model.getName());
        setText(R.id.songartist, model.getArtist());
        setText(R.id.time2, getDurationTime(duration));
        // The cover path gets "-big.png" appended; the ic_album placeholder stays while the image
        // loads and is shown if no file exists.
        Glide.with(this).load(SaveAlbumCover(model.getPath(), model.getImage()) + "-big.png").placeholder(R.drawable.ic_album).error(R.drawable.ic_album).centerCrop().into(imv(R.id.img));
        try {
            // The catch covers the first call, when there may be no player yet.
            mediaPlayer.release();
        } catch (Exception ignored) {
        }
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(model.getPath())));
        // A file that is gone or unreadable gives no player; an empty one stands in, so the
        // buttons still work.
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        else
            mediaPlayer.start();
        // The bars are decoration rebuilt for each song; they are not computed from the audio.
        waveform.setWaveform(createWaveform(), true);
        // The callback is replaced for each song and reads the duration field at the moment the
        // user seeks.
        waveform.setCallback(new WaveformSeekBar.Callback() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, float progressPercentage, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek; progressPercentage is a 0–1 fraction, e.g. 0.5 of
                    // 200000 ms seeks to 100000.
                    int progress = (int) (progressPercentage * duration);
                    try {
                        mediaPlayer.seekTo(progress);
                    } catch (IllegalStateException ignored) {
                        // The player was released at the song's end.
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(WaveformSeekBar waveformSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(WaveformSeekBar waveformSeekBar) {

            }
        });
        // With repeat off, playback stops after the song and the released player makes the next
        // play tap call playSong again.
        mediaPlayer.setOnCompletionListener(mp -> {
            try {
                mp.release();
                if (imv(R.id.repeat).getAlpha() == 1f) {
                    nextSong();
                }
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Builds 150 bar heights from 5 to 54 (nextInt(50) gives 0–49, plus 5), then fixes the first
     * and last five bars low so both ends taper.
     */
    public int[] createWaveform() {
        Random random = new Random();
        int[] heights = new int[150];
        for (int i = 0; i < 150; i++) {
            heights[i] = random.nextInt(50) + 5;
        }
        heights[0] = 5;
        heights[1] = 10;
        heights[2] = 7;
        heights[3] = 12;
        heights[4] = 15;
        heights[149] = 5;
        heights[148] = 10;
        heights[147] = 8;
        heights[146] = 15;
        heights[145] = 8;
        return heights;
    }

    /**
     * The loop is stopped and the player is released before the screen closes, so audio does not
     * go on after leaving.
     */
    void goback() {
        try {
            handler.removeCallbacks(runnable);
            mediaPlayer.release();
        } catch (Exception ignored) {
        }
        Finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also stops the progress loop when the screen goes without goback.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also goes through goback, so the player is released and the loop is removed.
        goback();
    }

}
