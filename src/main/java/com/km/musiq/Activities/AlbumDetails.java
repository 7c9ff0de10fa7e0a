/*
 * Shows one group of songs. When the shared ALBUMS_DT value equals ALL_SONGS, the whole stored
 * song list is wrapped in a FolderModel; otherwise the group saved as JSON under ALBUM_TO_VIEW is
 * read. The title and song count come from that group. The artist line and cover appear only when
 * both ALBUMS_T and ALBUMS_DT equal ALBUMS. Play-all stores index "0" and the group's songs before
 * opening SongDetails.
 */
package com.km.musiq.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.km.musiq.Adapters.SongsAdapter;
import com.km.musiq.Models.FolderModel;
import com.km.musiq.Models.SongsModel;
import com.km.musiq.R;

import java.util.List;

public class AlbumDetails extends MainActivity {
    FolderModel Album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumdetails);

        if (getShared(ALBUMS_DT).equals(ALL_SONGS)) {
            List<SongsModel> Temp_Songs = stringToSongsModel(getShared(SONGS, "[]"));
            Album = new FolderModel(ALL_SONGS, Temp_Songs);
        } else {
            Album = stringToFolder(getShared(ALBUM_TO_VIEW, "[]"));
        }

        setText(R.id.title, Album.getName());
        setText(R.id.allsongs, "All Songs (" + Album.getSongs().size() + ")");

        if (getShared(ALBUMS_T).equals(ALBUMS) && getShared(ALBUMS_DT).equals(ALBUMS)) {
            // Artist and year are read from the first song only, so this branch needs a group with
            // at least one song.
            setText(R.id.albumartist, Album.getSongs().get(0).getAlbumartist() + " - " + Album.getSongs().get(0).getYear());
            // The cover path is whatever SaveAlbumCover returns, with "-big.png" appended;
            // ic_album shows while it loads and if loading fails.
            Glide.with(this)
                    .load(SaveAlbumCover(Album.getSongs().get(0).getPath(), Album.getSongs().get(0).getImage()) + "-big.png")
                    .placeholder(R.drawable.ic_album)
                    .error(R.drawable.ic_album)
                    .centerCrop()
                    .into(imv(R.id.img));
        } else {
            findViewById(R.id.albumartist).setVisibility(View.GONE);
            findViewById(R.id.imgcv).setVisibility(View.GONE);
        }
        SetupGridView();
        findViewById(R.id.back).setOnClickListener(v -> Finish());
        findViewById(R.id.playall).setOnClickListener(v -> {
            // Playback starts from the first song, and the list passed on is this group's songs
            // rather than the full library.
            putShared(SONGS_INDEX, "0");
            putShared(SONGS_TO_VIEW, gson.toJson(Album.getSongs()));
            startActivityFadeNF(SongDetails.class);
        });
    }

    void SetupGridView() {
        GridView gv = findViewById(R.id.gridview);
        // The adapter gets the ALBUMS_DT value as well as the songs.
        SongsAdapter sa = new SongsAdapter(this, Album.getSongs(), getShared(ALBUMS_DT));
        gv.setNumColumns(1);
        gv.setAdapter(sa);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Finish();
    }
}
