package com.km.musiq.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.km.musiq.Activities.AlbumDetails;
import com.km.musiq.Activities.App_Helper;
import com.km.musiq.Activities.MainActivity;
import com.km.musiq.Activities.Musiq_Songs;
import com.km.musiq.Models.FolderModel;
import com.km.musiq.R;

import java.util.List;

/**
 * Grid adapter of folders or albums; each cell shows the cover of its first song.
 */
public class FolderAdaper extends ArrayAdapter<FolderModel> {

    Context context;
    String where;
    View itemView;
    List<FolderModel> full_items = null;

    public FolderAdaper(Context context, List<FolderModel> items, String where) {
        super(context, 0, items);
        this.context = context;
        this.where = where;
        full_items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        itemView = convertView;
        if (itemView == null)
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.row_albums, parent, false);

        try {
            FolderModel model = full_items.get(position);

            ((TextView) itemView.findViewById(R.id.txt)).setText(model.getName());
            ImageView img = itemView.findViewById(R.id.img);
            // A model with no songs throws at get(0); the catch leaves the cell with its recycled
            // or blank content. The App_Helper screens show the art that Export wrote.
            Glide.with(context).load((context instanceof App_Helper ? model.getSongs().get(0).getImage() : MainActivity.SaveAlbumCover(model.getSongs().get(0).getPath(), model.getSongs().get(0).getImage())) + "-small.png").placeholder(R.drawable.ic_album).error(R.drawable.ic_album).centerCrop().into(img);
            img.setOnClickListener(view -> {
                // where is saved so AlbumDetails or Musiq_Songs knows which list the model came from.
                MainActivity.putShared(MainActivity.ALBUMS_DT, where);
                MainActivity.putShared(MainActivity.ALBUM_TO_VIEW, MainActivity.gson.toJson(model));
                // Musiq_Albums opens its own songs screen, the way its menu does.
                if (context instanceof App_Helper)
                    ((App_Helper) context).startActivityFade(Musiq_Songs.class);
                else
                    MainActivity.startActivityFadeNF(context, AlbumDetails.class);
            });
        } catch (Exception ignored) {
        }
        return itemView;
    }

}
