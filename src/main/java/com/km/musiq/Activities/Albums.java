/*
 * Lists song groups of the kind named by the shared ALBUMS_T value: albums, music directors,
 * genres, folders, composers or years. On create it loads the cached groups stored under that
 * kind's own key and shows them in a grid. Refresh rebuilds the groups from the stored song list,
 * saves them under the same key and restarts this activity so onCreate reads them. Back asks
 * before leaving the app.
 */
package com.km.musiq.Activities;

import android.os.Bundle;
import android.widget.GridView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.km.musiq.Adapters.FolderAdaper;
import com.km.musiq.Models.FolderModel;
import com.km.musiq.Models.SongsModel;
import com.km.musiq.R;

import java.util.ArrayList;
import java.util.List;

public class Albums extends MainActivity {

    List<SongsModel> All_Songs = new ArrayList<>();
    List<FolderModel> All_Albums = new ArrayList<>();
    /**
     * Group names in creation order. Position i here always matches position i in All_Albums,
     * which Refresh relies on to find a group by its name.
     */
    List<String> all_albums = new ArrayList<>();
    /**
     * Doubles as the shared key under which this kind's groups are cached.
     */
    String ALBUM_TYPE_SHOWING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);
        permission_storage();
        menu_items();
        findViewById(R.id.refresh).setOnClickListener(v -> Refresh());
        ALBUM_TYPE_SHOWING = getShared(ALBUMS_T);
        setText(R.id.title, ALBUM_TYPE_SHOWING);
        All_Albums = stringToFolderModel(getShared(ALBUM_TYPE_SHOWING, "[]"));
        SetupGridView();
    }

    void Refresh() {
        All_Albums = new ArrayList<>();
        All_Songs = stringToSongsModel(getShared(SONGS, "[]"));
        // Each song goes into exactly one group. A song whose field for the current kind is null,
        // or any kind not matched below, lands in the group named "NULL".
        for (int i = 0; i < All_Songs.size(); i++) {
            String groupName;
            if (ALBUM_TYPE_SHOWING.equals(ALBUMS) && All_Songs.get(i).getAlbum() != null) {
                groupName = All_Songs.get(i).getAlbum();
            } else if (ALBUM_TYPE_SHOWING.equals(MUSIC_DIRECTORS) && All_Songs.get(i).getAlbumartist() != null) {
                groupName = All_Songs.get(i).getAlbumartist();
            } else if (ALBUM_TYPE_SHOWING.equals(GENRES) && All_Songs.get(i).getGenre() != null) {
                groupName = All_Songs.get(i).getGenre();
            } else if (ALBUM_TYPE_SHOWING.equals(FOLDERS) && All_Songs.get(i).getFolder() != null) {
                groupName = All_Songs.get(i).getFolder();
            } else if (ALBUM_TYPE_SHOWING.equals(COMPOSERS) && All_Songs.get(i).getComposer() != null) {
                groupName = All_Songs.get(i).getComposer();
            } else if (ALBUM_TYPE_SHOWING.equals(YEARS) && All_Songs.get(i).getYear() != null) {
                groupName = All_Songs.get(i).getYear();
            } else {
                groupName = "NULL";
            }
            int index;
            // Example: songs with albums A, B, A give all_albums [A, B]; the first and third songs
            // join group 0 and the second joins group 1.
            if (all_albums.indexOf(groupName) != -1)
                index = all_albums.indexOf(groupName);
            else {
                index = all_albums.size();
                all_albums.add(groupName);
                All_Albums.add(new FolderModel(groupName, new ArrayList<>()));
            }
            All_Albums.get(index).getSongs().add(All_Songs.get(i));
        }
        try {
            // If the sort throws, the error is ignored and the list is saved in whatever order it
            // holds.
            All_Albums.sort(new FolderNameSorter());
        } catch (Exception ignored) {
        }
        putShared(ALBUM_TYPE_SHOWING, gson.toJson(All_Albums));
        sendToast("Refreshed All Albums");
        // Reopening the activity rebuilds the grid from the JSON just saved.
        startActivityFade(Albums.class);
    }

    void SetupGridView() {
        GridView gv = findViewById(R.id.gridview);
        FolderAdaper fa = new FolderAdaper(this, All_Albums, ALBUM_TYPE_SHOWING);
        gv.setNumColumns(getSharedInt(GRID_COUNT, "3"));
        gv.setAdapter(fa);
    }

    @Override
    public void onBackPressed() {
        // Back never returns to an earlier screen; it only opens the exit dialog.
        alert_quit();
    }

    void alert_quit() {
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
