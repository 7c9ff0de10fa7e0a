/*
 * Binds songs into row_songs rows, showing the name, formatted length, cover and an artist line
 * whose format depends on where. A tap on a row's cover opens playback for the whole list at that
 * position. On an App_Helper screen, the list and index are saved for MusicService and ACTION_PLAY
 * is started. Elsewhere, the list and index are saved under SONGS_TO_VIEW and SONGS_INDEX and
 * SongDetails is opened. The optional dialog is closed first on every tap.
 */
package com.km.musiq.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.km.musiq.Activities.App_Helper;
import com.km.musiq.Activities.MainActivity;
import com.km.musiq.Activities.Musiq_NowPlaying;
import com.km.musiq.Activities.SongDetails;
import com.km.musiq.Models.SongsModel;
import com.km.musiq.R;

import java.util.List;

public class SongsAdapter extends ArrayAdapter<SongsModel> {

    /**
     * Whether this is an App_Helper decides both the cover source and what a tap does.
     */
    Context context;
    /**
     * Compared with MainActivity.ALBUMS to choose the artist line format.
     */
    String where;
    View itemView;
    List<SongsModel> full_items = null;
    Dialog dialog;

    public SongsAdapter(Context context, List<SongsModel> full_items, String where) {
        super(context, 0, full_items);
        this.context = context;
        this.where = where;
        this.full_items = full_items;
    }

    /**
     * The dialog, when there is one, is closed by a tap on a song.
     */
    public SongsAdapter(Context context, List<SongsModel> full_items, String where, Dialog dialog) {
        this(context, full_items, where);
        this.dialog = dialog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so every field it shows must be set again here.
        itemView = convertView;
        if (itemView == null)
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.row_songs, parent, false);

        try {
            SongsModel model = full_items.get(position);

            ((TextView) itemView.findViewById(R.id.songname)).setText(model.getName());
            TextView artist = itemView.findViewById(R.id.songartist);
            TextView songduration = itemView.findViewById(R.id.songduration);
            try {
                // getDurationTime formats the stored milliseconds for display.
                songduration.setText(MainActivity.getDurationTime(Integer.parseInt(model.getDuration())));
            } catch (NumberFormatException e) {
                // A missing or non-numeric duration leaves the rest of the row to be bound.
                songduration.setText("");
            }
            ImageView img = itemView.findViewById(R.id.img);
            // The App_Helper screens show the art that Export wrote at the song's image path.
            Glide.with(context).load((context instanceof App_Helper ? model.getImage() : MainActivity.SaveAlbumCover(model.getPath(), model.getImage())) + "-small.png").placeholder(R.drawable.ic_album).error(R.drawable.ic_album).centerCrop().into(img);
            // In an album's list every song shares the album, so only the artist is shown; other
            // lists show "Artist - Album".
            if (where.equals(MainActivity.ALBUMS)) {
                artist.setText(model.getArtist());
            } else {
                artist.setText(model.getArtist() + " - " + model.getAlbum());
            }
            // The listener is set on every bind, so a recycled row takes the position of the song
            // it now shows.
            img.setOnClickListener(view -> {
                if (dialog != null)
                    dialog.dismiss();
                // On the App_Helper screens MusicService plays the tapped song: Musiq_Songs opens
                // Musiq_NowPlaying as its play button does, and the sheet's screen follows the
                // service's broadcast.
                if (context instanceof App_Helper) {
                    // The index points into full_items, and the whole list is saved with it so the
                    // service can move between songs.
                    App_Helper.putShared(App_Helper.PLAYBACK_INDEX, position);
                    App_Helper.putShared(App_Helper.SONGS_TO_PLAY, App_Helper.gson.toJson(full_items));
                    App_Helper.Start_Service(App_Helper.ACTION_PLAY);
                    if (dialog == null)
                        ((App_Helper) context).startActivityFadeNF(Musiq_NowPlaying.class);
                    return;
                }
                // The index is stored as text; SongDetails reads it back with getSharedInt, and
                // both keys are written before SongDetails is started.
                MainActivity.putShared(MainActivity.SONGS_INDEX, position + "");
                MainActivity.putShared(MainActivity.SONGS_TO_VIEW, MainActivity.gson.toJson(full_items));
                MainActivity.startActivityFadeNF(context, SongDetails.class);
            });
        } catch (Exception ignored) {
        }
        // The row is returned even if binding threw, so it may show only part of its content.
        return itemView;
    }

}
