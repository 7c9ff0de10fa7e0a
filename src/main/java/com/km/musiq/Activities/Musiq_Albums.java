/*
 * Shows a searchable grid of grouped entries, such as albums or singers, plus a now-playing bar
 * driven through MusicService. The popup menu stores the chosen category under ALBUMS_T and
 * re-runs Setup. Setup reads that key, binds the search box and calls Fill_List, which filters the
 * JSON FolderModel list stored under the category key before handing it to FolderAdaper.
 * Setup_Playback fills the bar from the saved queue and index. While the screen is resumed, a
 * receiver for ACTIVITY_RECEIVE broadcasts refreshes the bar and the play icon.
 */
package com.km.musiq.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.activity.OnBackPressedCallback;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.km.musiq.Adapters.FolderAdaper;
import com.km.musiq.Models.FolderModel;
import com.km.musiq.Models.SongsModel;
import com.km.musiq.R;

import java.util.ArrayList;
import java.util.List;

public class Musiq_Albums extends App_Helper {

    ImageView play_button;
    List<SongsModel> Songs = new ArrayList<>();
    /**
     * -1 marks the bar as showing no song yet; onPause resets it so that the first INDEX broadcast
     * after returning always triggers init_screen.
     */
    int index = -1;
    /**
     * Preference key of the category on screen; it names the entry Fill_List loads and is also
     * passed to FolderAdaper.
     */
    String ALBUM_TYPE_SHOWING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musiq_albums);
        menu_items();
        Setup();
    }

    public void menu_items() {
        findViewById(R.id.menu).setOnClickListener(v -> {
            ContextThemeWrapper ctw = new ContextThemeWrapper(getApplicationContext(), R.style.SpinnerThemeLight);
            PopupMenu popup = new PopupMenu(ctw, findViewById(R.id.menu));
            popup.getMenuInflater().inflate(R.menu.menu_musiq_albums, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.nav_1) {
                    // All Songs sets only ALBUMS_DT and leaves ALBUMS_T unchanged, then switches
                    // to the song list; the category items below write both keys and rebuild this
                    // screen in place.
                    putShared(ALBUMS_DT, ALL_SONGS);
                    startActivityFade(Musiq_Songs.class);
                } else if (item.getItemId() == R.id.nav_2) {
                    putShared(ALBUMS_T, ALBUMS);
                    putShared(ALBUMS_DT, ALBUMS);
                    Setup();
                } else if (item.getItemId() == R.id.nav_3) {
                    putShared(ALBUMS_T, SINGERS);
                    putShared(ALBUMS_DT, SINGERS);
                    Setup();
                } else if (item.getItemId() == R.id.nav_4) {
                    putShared(ALBUMS_T, MUSIC_DIRECTORS);
                    putShared(ALBUMS_DT, MUSIC_DIRECTORS);
                    Setup();
                } else if (item.getItemId() == R.id.nav_5) {
                    putShared(ALBUMS_T, GENRES);
                    putShared(ALBUMS_DT, GENRES);
                    Setup();
                } else if (item.getItemId() == R.id.nav_6) {
                    putShared(ALBUMS_T, FOLDERS);
                    putShared(ALBUMS_DT, FOLDERS);
                    Setup();
                } else if (item.getItemId() == R.id.nav_7) {
                    putShared(ALBUMS_T, COMPOSERS);
                    putShared(ALBUMS_DT, COMPOSERS);
                    Setup();
                } else if (item.getItemId() == R.id.nav_8) {
                    putShared(ALBUMS_T, DECADES);
                    putShared(ALBUMS_DT, DECADES);
                    Setup();
                } else if (item.getItemId() == R.id.nav_9) {
                    putShared(ALBUMS_T, YEARS);
                    putShared(ALBUMS_DT, YEARS);
                    Setup();
                } else if (item.getItemId() == R.id.nav_10) {
                    putShared(ALBUMS_T, FAVORITES);
                    putShared(ALBUMS_DT, FAVORITES);
                    Setup();
                } else if (item.getItemId() == R.id.nav_11) {
                    startActivityFade(Musiq_Settings.class);
                }
                return true;

            });
            popup.show();
        });
    }

    void Setup() {
        putShared(CURRENT_WINDOW, ALBUMS);
        ALBUM_TYPE_SHOWING = getShared(ALBUMS_T);
        setHint(R.id.albumname, ALBUM_TYPE_SHOWING);
        edt(R.id.albumname).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any failure while filtering falls back to the full list; an empty query is
                // tested before getName, so the fallback never reads names.
                try {
                    Fill_List(s.toString().toLowerCase());
                } catch (Exception e) {
                    Fill_List("");
                }

            }
        });
        // Back always asks for confirmation instead of closing the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                alert_quit();
            }
        });
        Fill_List("");
        Setup_Playback();
    }

    void Fill_List(String query) {
        // The "[]" default turns a category with no saved entry into an empty grid instead of a
        // parse failure.
        List<FolderModel> albums = stringToFolderModel(getShared(ALBUM_TYPE_SHOWING, "[]"));
        List<FolderModel> album_to_show = new ArrayList<>();
        for (int i = 0; i < albums.size(); i++) {
            FolderModel t = albums.get(i);
            // This is a case-insensitive substring match because the watcher lowercases the query:
            // igh matches Night.
            if (query.isEmpty() || t.getName().toLowerCase().contains(query)) {
                album_to_show.add(t);
            }
        }
        SetupGridView(album_to_show);
    }

    void SetupGridView(List<FolderModel> folders) {
        GridView gridview = findViewById(R.id.gridview);
        FolderAdaper adapter = new FolderAdaper(this, folders, ALBUM_TYPE_SHOWING);
        // The column count comes from a string resource, so it can vary with resource qualifiers;
        // a non-numeric value throws NumberFormatException.
        gridview.setNumColumns(Integer.parseInt(getString(R.string.album_per_row)));
        gridview.setAdapter(adapter);
    }

    void init_screen() {
        try {
            // The index defaults to 0 and the queue to an empty list. An empty queue or an index
            // past its end makes get throw; the catch swallows it and the bar keeps its previous
            // state.
            index = getSharedInt(PLAYBACK_INDEX);
            Songs = stringToSongsModel(getShared(SONGS_TO_PLAY, "[]"));
            SongsModel song = Songs.get(index);
            setText(R.id.now_songname, song.getName());
            setText(R.id.now_songalbum, song.getArtist() + " | " + song.getAlbum());
            // The small cover is loaded from the song's image path plus -small.png; Glide shows
            // the placeholder while loading and on failure.
            Glide.with(this).load(song.getImage()+"-small.png").placeholder(R.drawable.ic_100x100).error(R.drawable.ic_100x100).centerCrop().into(imv(R.id.now_img));
            if (!Songs.isEmpty())
                findViewById(R.id.now_layout).setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    void Setup_Playback() {
        try {
            init_screen();
            (play_button = findViewById(R.id.now_play)).setOnClickListener(v -> pauseSong());
            findViewById(R.id.now_previous).setOnClickListener(v -> {
                previousSong();
            });
            findViewById(R.id.now_next).setOnClickListener(v -> {
                nextSong();
            });
            findViewById(R.id.now_layout).setOnClickListener(v -> {
                startActivityFadeNF(Musiq_NowPlaying.class);
            });
            play_button.setOnClickListener(v -> playSong());
        } catch (Exception ignored) {
        }
    }

    void previousSong() {
        Start_Service(ACTION_PREVIOUS);
    }

    void nextSong() {
        Start_Service(ACTION_NEXT);
    }

    void pauseSong() {
        Start_Service(ACTION_PAUSE);
    }

    void playSong() {
        Start_Service(ACTION_PLAY);
    }

    BroadcastReceiver songReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A changed index reloads the bar from preferences; after any INDEX broadcast, the
            // play button sends pause.
            if (intent.hasExtra("INDEX")) {
                if (intent.getIntExtra("INDEX", 0) != index)
                    init_screen();
                play_button.setOnClickListener(v -> pauseSong());
            }
            if (intent.hasExtra("PLAYING")) {
                boolean playing = intent.getBooleanExtra("PLAYING", false);
                // The flag is saved under PLAYBACK_PLAYING as the text true or false; the icon
                // then shows play when stopped and pause when playing.
                putShared(PLAYBACK_PLAYING, playing + "");
                if (!playing && play_button.getDrawable() != getResources().getDrawable(R.drawable.ic_play)) {
                    play_button.setImageDrawable(getDrawable(R.drawable.ic_play));
                }
                if (playing && play_button.getDrawable() != getResources().getDrawable(R.drawable.ic_pause)) {
                    play_button.setImageDrawable(getDrawable(R.drawable.ic_pause));
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("ACTIVITY_RECEIVE");
        // Registered only while the screen is resumed; onPause must unregister the same receiver,
        // because unregistering one that is not registered throws IllegalArgumentException.
        registerReceiver(songReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        index = -1;
        unregisterReceiver(songReceiver);
    }

    void alert_quit() {
        // Yes calls finishAffinity, closing this activity and those below it in the same task; No
        // only dismisses the dialog.
        new MaterialAlertDialogBuilder(this, R.style.CurvedAlertDialog)
                .setTitle("Exit")
                .setMessage("Do you want to exit the application ?")
                .setCancelable(true)
                .setPositiveButton("Yes", (dialog, which) -> finishAffinity())
                .setNegativeButton("No", (dialog, which) -> {
                })
                .show();
    }
}
