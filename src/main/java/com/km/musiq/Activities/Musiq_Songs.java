/*
 * Shows the songs of one album, or of the whole library, in a grid with a comma-separated search
 * box, and drives a mini now-playing bar. Setup picks the song set from shared preferences, fills
 * the header and wires the buttons and search, then fills the grid and the bar. The play buttons
 * write a queue into shared preferences and start the playback service. While the activity is
 * resumed, songReceiver handles service broadcasts to refresh the bar and the play/pause icon.
 */
package com.km.musiq.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.km.musiq.Adapters.SongsAdapter;
import com.km.musiq.Models.FolderModel;
import com.km.musiq.Models.SongsModel;
import com.km.musiq.R;

import java.util.ArrayList;
import java.util.List;

public class Musiq_Songs extends App_Helper
{
    /**
     * Playback queue that init_screen reads from SONGS_TO_PLAY, kept apart from Album, which holds
     * the songs shown in the grid.
     */
    List<SongsModel> Songs = new ArrayList<>();
    /**
     * Set once in Setup, then read by the header, the filter and play_songs.
     */
    FolderModel Album;
    ImageView play_button;
    /**
     * Queue position the bar shows. -1 means none, so the next INDEX broadcast always refreshes
     * the bar.
     */
    int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musiq_songs);
        Setup();
    }

    void Setup()
    {
        putShared(CURRENT_WINDOW, SONGS);
        // If ALBUMS_DT is ALL_SONGS, a pseudo-folder is built from the whole stored library, which
        // is an empty JSON array when nothing is stored. Otherwise the folder is deserialized from
        // ALBUM_TO_VIEW.
        if (getShared(ALBUMS_DT).equals(ALL_SONGS))
        {
            List<SongsModel> All_Songs = stringToSongsModel(getShared(SONGS, "[]"));
            Album = new FolderModel(ALL_SONGS, All_Songs);
        }
        else
            Album = stringToFolder(getShared(ALBUM_TO_VIEW, "[]"));

        // The header shows only when both ALBUMS_T and ALBUMS_DT equal ALBUMS. All of its art and
        // text come from the song at index 0.
        if (getShared(ALBUMS_T).equals(ALBUMS) && getShared(ALBUMS_DT).equals(ALBUMS))
        {
            // The "-big.png" suffix matches the large file name that AlbumArtWorker writes. The
            // placeholder covers both loading and failure.
            Glide.with(this)
                    .load(Album.getSongs().get(0).getImage() + "-big.png")
                    .placeholder(R.drawable.ic_100x100)
                    .error(R.drawable.ic_100x100)
                    .centerCrop()
                    .into(imv(R.id.img));
            setText(R.id.line1, Album.getSongs().get(0).getGenre() + " - " + Album.getSongs().get(0).getYear());
            setText(R.id.line2, Album.getSongs().get(0).getAlbum());
            setText(R.id.line3, Album.getSongs().get(0).getAlbumartist());
            findViewById(R.id.play3).setVisibility(View.GONE);
        } else
        {
            // Without the header, the search hint carries the name and count, e.g. "Rock (12)" for
            // twelve songs.
            findViewById(R.id.albumdetails).setVisibility(View.GONE);
            setHint(R.id.albumname, Album.getName() + " (" + Album.getSongs().size() + ")");
        }

        findViewById(R.id.back).setOnClickListener(v -> startActivityFade(Musiq_Albums.class));
        // play1 and play3 play in order and play2 shuffles. The flag is stored before play_songs
        // starts the service.
        findViewById(R.id.play1).setOnClickListener(v ->
        {
            putShared(SHUFFLE, "false");
            play_songs();
        });
        findViewById(R.id.play2).setOnClickListener(v ->
        {
            putShared(SHUFFLE, "true");
            play_songs();
        });
        findViewById(R.id.play3).setOnClickListener(v ->
        {
            putShared(SHUFFLE, "false");
            play_songs();
        });
        // Back by key or gesture goes through the back button, so both paths lead to the album
        // list.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                findViewById(R.id.back).performClick();
            }
        });
        edt(R.id.albumname).addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            // The filter always gets lowercased text. If filtering throws, the error is logged and
            // the full list is shown.
            @Override
            public void afterTextChanged(Editable s)
            {
                try
                {
                    Fill_List(s.toString().toLowerCase());
                } catch (Exception e)
                {
                    log(e.getMessage());
                    Fill_List("");
                }
            }
        });
        Fill_List("");
        Setup_Playback();
    }

    /**
     * Splits the text on commas and matches each piece as a substring of the song's lowercased
     * JSON, so any field can match and the pieces combine with OR. Results are grouped by the
     * first piece that matched, each group in album order, and filteredPositions stops duplicates.
     * Example: "rock,2019" lists the rock matches first, then the remaining songs containing 2019.
     * Pieces are not trimmed, so "rock, 2019" searches for " 2019".
     */
    void Fill_List(String text)
    {
        List<SongsModel> filteredSongs = new ArrayList<>();
        List<Integer> filteredPositions = new ArrayList<>();

        if (text.isEmpty())
            filteredSongs = Album.getSongs();
        else
        {
            String[] criteriaArray = text.split(",");

            for (int j = 0; j < criteriaArray.length; j++)
            {
                for (int i = 0; i < Album.getSongs().size(); i++)
                {
                    if (!filteredPositions.contains(i))
                    {
                        SongsModel song = Album.getSongs().get(i);
                        String songString = gson.toJson(song).toLowerCase();

                        if (songString.contains(criteriaArray[j]))
                        {
                            filteredSongs.add(song);
                            filteredPositions.add(i);
                        }
                    }
                }
            }
        }
        SetupGridView(filteredSongs);
    }

    void SetupGridView(List<SongsModel> songs)
    {
        GridView gridview = findViewById(R.id.gridview);
        // A new adapter is built on each call, so every keystroke rebuilds the grid.
        SongsAdapter songsAdapter = new SongsAdapter(this, songs, getShared(ALBUMS_DT), null);

        // The song_per_row string resource must parse as an integer, or parseInt throws.
        int perrow = Integer.parseInt(getString(R.string.song_per_row));
        gridview.setNumColumns(perrow);
        gridview.setAdapter(songsAdapter);
    }

    /**
     * Queues the whole album from index 0 with repeat on, ignoring the current search filter, then
     * opens the now-playing screen.
     */
    void play_songs()
    {
        putShared(REPEAT, "true");
        putShared(PLAYBACK_INDEX, 0);
        putShared(SONGS_TO_PLAY, gson.toJson(Album.getSongs()));
        Start_Service(ACTION_PLAY);
        startActivityFadeNF(Musiq_NowPlaying.class);
    }

    BroadcastReceiver songReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A changed position reloads the bar, and the button is then bound to pause.
            if (intent.hasExtra("INDEX"))
            {
                if (intent.getIntExtra("INDEX", 0) != index)
                    init_screen();
                play_button.setOnClickListener(v-> pauseSong());
            }

            if (intent.hasExtra("PLAYING"))
            {
                boolean playing = intent.getBooleanExtra("PLAYING", false);
                putShared(PLAYBACK_PLAYING, "" + playing);

                if (!playing && play_button.getDrawable() != getResources().getDrawable(R.drawable.ic_play))
                    play_button.setImageDrawable(getDrawable(R.drawable.ic_play));
                if (playing && play_button.getDrawable() != getResources().getDrawable(R.drawable.ic_pause))
                    play_button.setImageDrawable(getDrawable(R.drawable.ic_pause));
            }
        }
    };

    /**
     * Fills the bar from the stored position and queue. An empty queue or an out-of-range index
     * throws before the layout is made visible, and the catch leaves the bar as it was.
     */
    void init_screen()
    {
        try
        {
            index = getSharedInt(PLAYBACK_INDEX);
            Songs = stringToSongsModel(getShared(SONGS_TO_PLAY, "[]"));
            SongsModel song = Songs.get(index);
            setText(R.id.now_songname, song.getName());
            setText(R.id.now_songalbum, song.getArtist() + " | " + song.getAlbum());
            Glide.with(this)
                    .load(song.getImage() + "-small.png")
                    .placeholder(R.drawable.ic_100x100)
                    .error(R.drawable.ic_100x100)
                    .centerCrop()
                    .into(imv(R.id.now_img));

            if (!Songs.isEmpty())
                findViewById(R.id.now_layout).setVisibility(View.VISIBLE);
        }
        catch (Exception ignored) { }
    }

    /**
     * Listeners on one view replace each other, so the play button ends up calling playSong until
     * an INDEX broadcast rebinds it to pauseSong.
     */
    void Setup_Playback()
    {
        try
        {
            init_screen();
            play_button = findViewById(R.id.now_play);
            play_button.setOnClickListener(v-> pauseSong());
            findViewById(R.id.now_previous).setOnClickListener(v-> previousSong());
            findViewById(R.id.now_next).setOnClickListener(v-> nextSong());
            findViewById(R.id.now_layout).setOnClickListener(v-> startActivityFadeNF(Musiq_NowPlaying.class));
            play_button.setOnClickListener(v-> playSong());
        }
        catch (Exception ignored) { }
    }

    void previousSong()
    {
        Start_Service(ACTION_PREVIOUS);
    }
    void nextSong()
    {
        Start_Service(ACTION_NEXT);
    }
    void pauseSong()
    {
        Start_Service(ACTION_PAUSE);
    }
    void playSong()
    {
        Start_Service(ACTION_PLAY);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Registration is paired with the unregister in onPause, so broadcasts only arrive while
        // the screen is resumed.
        IntentFilter filter = new IntentFilter("ACTIVITY_RECEIVE");
        registerReceiver(songReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Clearing index makes the first INDEX broadcast after resuming refresh the bar even when
        // the position is unchanged.
        index = -1;
        unregisterReceiver(songReceiver);
    }
}
