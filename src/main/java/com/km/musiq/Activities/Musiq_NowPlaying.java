/*
 * Shows the track a background playback service is on and sends the user's actions back to it.
 * Actions go out through Start_Service with an action name (PREVIOUS, NEXT, PAUSE, SEEK), from
 * buttons, a horizontal fling on the album art or a drag on the waveform. State comes back through
 * songReceiver, which redraws the screen, the play icon and the progress from broadcast extras.
 * The queue is read once from shared storage in Setup, but the current position is re-read from
 * shared storage each time init_screen runs. The receiver is registered only between onResume and
 * onPause, so the screen updates only while visible.
 */
package com.km.musiq.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.gartalix.waveformseekbar.WaveformSeekBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.imageview.ShapeableImageView;
import com.km.musiq.Adapters.SongsAdapter;
import com.km.musiq.Models.SongsModel;
import com.km.musiq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Musiq_NowPlaying extends App_Helper implements GestureDetector.OnGestureListener {

    /**
     * Queue parsed from the SONGS_TO_PLAY JSON in Setup; if it is null or empty, init_screen
     * returns early and the loader stays up.
     */
    List<SongsModel> Songs = new ArrayList<>();
    /**
     * Starts at -1, which matches no real position, so the first broadcast carrying INDEX always
     * triggers init_screen.
     */
    int index = -1;
    WaveformSeekBar waveform;
    /**
     * Last position from the SEEK extra; it must share units with duration because their ratio
     * drives the waveform.
     */
    int timer = 0;
    /**
     * Stays 0 when the song's duration is missing or not numeric, which disables both user seeking
     * and progress drawing.
     */
    int duration = 0;
    GestureDetector gestureDetector;
    /**
     * Keeps registration and unregistration paired, since unregistering a receiver that is not
     * registered throws.
     */
    boolean receiverRegistered = false;
    /**
     * A fling must exceed both values: distance in pixels and velocity in pixels per second.
     */
    int SWIPE_THRESHOLD = 100, SWIPE_VELOCITY_THRESHOLD = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musiq_nowplaying);
        Setup();
    }
    ImageView play_button;
    void Gestures()
    {
        // The activity is its own listener; only onFling acts on a gesture.
        gestureDetector = new GestureDetector(this, this);
        ShapeableImageView view = findViewById(R.id.albumart);
        // Returning the detector's result keeps the touch stream flowing to it, which depends on
        // onDown returning true.
        view.setOnTouchListener((v, event) -> {
            return gestureDetector.onTouchEvent(event);
        });
    }

    void Setup() {


        waveform = findViewById(R.id.waveform);
        play_button = findViewById(R.id.play);
        // The "[]" default makes the parse yield an empty queue when nothing has been queued.
        String list = getShared(SONGS_TO_PLAY, "[]");
        Songs = stringToSongsModel(list);

        ImageView shuffle = imv(R.id.shuffle);
        // Only a stored "false" dims the icon; any other stored value leaves it at full opacity.
        if(getShared(SHUFFLE).equals("false"))
            shuffle.setAlpha(0.3f);
        shuffle.setOnClickListener(view -> shuffleManage());

        ImageView repeat = imv(R.id.repeat);
        if(getShared(REPEAT).equals("false"))
            repeat.setAlpha(0.3f);
        repeat.setOnClickListener(view -> repeatManage());

        findViewById(R.id.previous).setOnClickListener(view -> previousSong());
        findViewById(R.id.next).setOnClickListener(view -> nextSong());
        play_button.setOnClickListener(view -> pauseSong());
        findViewById(R.id.back).setOnClickListener(view -> Finish());
        findViewById(R.id.nav3).setOnClickListener(view -> Show_Playlist());

        Gestures();

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // System back is routed through the back button so both paths run Finish().
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* Enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                findViewById(R.id.back).performClick();
            }
        };
        dispatcher.addCallback(this, callback);
    }

    void shuffleManage()
    {
        ImageView shuffle = imv(R.id.shuffle);
        // The icon's alpha is the only in-memory record of the toggle: 0.3 means off, so 0.3
        // becomes 1.0 and "true", and anything else becomes 0.3 and "false".
        boolean isFull = shuffle.getAlpha() == 0.3f;

        shuffle.setAlpha(isFull?1.0f:0.3f);
        putShared(SHUFFLE, isFull?"true":"false");
    }
    void repeatManage()
    {
        ImageView repeat = imv(R.id.repeat);
        boolean isFull = repeat.getAlpha() == 0.3f;

        repeat.setAlpha(isFull?1.0f:0.3f);
        putShared(REPEAT, isFull?"true":"false");
    }

    void init_screen() {

        if (Songs == null || Songs.isEmpty())
            return;


        // The position comes from shared storage, not the broadcast; an out-of-range value such as
        // 7 in a 5-song queue falls back to 0.
        index = getSharedInt(PLAYBACK_INDEX);
        if(index<0 || index>=Songs.size())
            index = 0;

        SongsModel song = Songs.get(index);
        duration = 0;
        try {
            duration = Integer.parseInt(song.getDuration());
        } catch (Exception e) {
        }

        findViewById(R.id.loader).setVisibility(View.GONE);
        findViewById(R.id.layout).setVisibility(View.VISIBLE);

        setText(R.id.nav2, song.getAlbum());
        setText(R.id.songname, song.getName());
        setText(R.id.songartist, song.getArtist());
        setText(R.id.time2, getDurationTime(duration));
        // Art is loaded from the song's image base with "-big.png" appended; on failure the
        // placeholder stays.
        Glide.with(this)
                .load(song.getImage() + "-big.png")
                .placeholder(R.drawable.ic_100x100)
                .error(R.drawable.ic_100x100)
                .centerCrop()
                .into(imv(R.id.albumart));

        // Bar heights are random, not taken from the audio, and change on every redraw.
        waveform.setWaveform(createWaveform(), true);
        // A new callback replaces the old one on each init_screen, so only one is active.
        waveform.setCallback(new WaveformSeekBar.Callback() {
            @Override
            public void onStartTrackingTouch(@NonNull WaveformSeekBar view) {

            }
            @Override
            public void onStopTrackingTouch(@NonNull WaveformSeekBar view) {

            }
            @Override
            public void onProgressChanged(@NonNull WaveformSeekBar view, float progressPercentage, boolean fromUser) {

                // Skips progress set by the receiver, so SEEK broadcasts are not echoed back to
                // the service as new seeks.
                if (!fromUser) return;
                if (duration <= 0) return;

                    // For example, dragging to 0.25 of a 200000 duration sends 50000.
                    long newProgress = (long) (progressPercentage * duration);
                    seekTo(newProgress);
                }
        });

    }

    /**
     * Builds 150 bars of height 5 to 54, since nextInt(50) returns 0 to 49; the first five and
     * last five are fixed so the edges rise and fall.
     */
    public int[] createWaveform() {
        Random r = new Random();

        int[] heights = new int[150];
        for (int i = 0; i < heights.length; i++) {
            heights[i] = 5 + r.nextInt(50);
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

    void seekTo(long progress) {
        // The target is written before the service is started with SEEK, so it is already stored
        // when the action arrives.
        putShared(PLAYBACK_SEEK, "" + progress);
        Start_Service(ACTION_SEEK);

    }
    void previousSong() {
        Start_Service(ACTION_PREVIOUS);
    }
    void nextSong() {
        Start_Service(ACTION_NEXT);
    }
    void pauseSong() {
        // The icon is not changed here; it changes only when a PLAYING broadcast comes back.
        Start_Service(ACTION_PAUSE);
    }
    void Show_Playlist() {

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        // Removes the window background so only the sheet's own layout is drawn.
        if(dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_manage_playlist);
        BottomSheetBehavior behavior = dialog.getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        dialog.show();


        GridView gridView = dialog.findViewById(R.id.gridview);
        if(gridView != null)
        {
            // The column count comes from a string resource and must parse as an integer or this
            // throws.
            gridView.setNumColumns(Integer.parseInt(getString(R.string.song_per_row)));
            // Shows the whole queue, passing the ALBUMS_DT value and the dialog to the adapter.
            gridView.setAdapter(new SongsAdapter(this, Songs, getShared(ALBUMS_DT), dialog));
        }
    }

    BroadcastReceiver songReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // CLOSE wins: the activity finishes and no other extra in the same intent is handled.
            if (intent.hasExtra("CLOSE") && intent.getBooleanExtra("CLOSE", false)) {
                Finish();
                return;
            }
            // Redraws only when the index changes; init_screen then takes the position from
            // PLAYBACK_INDEX, not from this extra.
            if (intent.hasExtra("INDEX") && intent.getIntExtra("INDEX", -1) != index)
                    init_screen();
            if (intent.hasExtra("PLAYING")){
                boolean isPlaying = intent.getBooleanExtra("PLAYING", false);
                // The playing state is mirrored into shared storage as "true" or "false".
                putShared(PLAYBACK_PLAYING, String.valueOf(isPlaying));
                updatePlayButton(isPlaying);
            }

            if (intent.hasExtra("SEEK")) {
                timer = intent.getIntExtra("SEEK", 0);
                setText(R.id.time1, getDurationTime(timer));

                // For example, timer 60000 with duration 240000 draws 0.25 of the waveform.
                if(duration > 0) {
                    float progress = timer/(float)duration;
                    waveform.setProgressInPercentage(progress);
                }
            }
        }
    };
    private void updatePlayButton(boolean playing) {
        Drawable playIcon = getDrawable(R.drawable.ic_play);
        Drawable pauseIcon = getDrawable(R.drawable.ic_pause);

        if(playing)
            play_button.setImageDrawable(pauseIcon);
        else
            play_button.setImageDrawable(playIcon);
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();

            // The horizontal move must dominate: diffX -150, diffY 40 and velocityX 300 go to the
            // next song, while a rightward swipe goes to the previous one.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        previousSong();
                    } else {
                        nextSong();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Always reports the fling as handled, even when it was too small or an exception was
        // swallowed.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter("ACTIVITY_RECEIVE");
                registerReceiver(songReceiver, filter, RECEIVER_NOT_EXPORTED);
                receiverRegistered = true;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (receiverRegistered) {
            unregisterReceiver(songReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public boolean onDown(@NonNull MotionEvent motionEvent) {
        // Must return true, or the detector drops the gesture and onFling never fires.
        return true;
    }

    @Override
    public void onShowPress(@NonNull MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(@NonNull MotionEvent motionEvent, @NonNull MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent motionEvent) {

    }
}
