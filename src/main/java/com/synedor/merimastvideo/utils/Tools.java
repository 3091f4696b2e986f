package com.synedor.merimastvideo.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class Tools {

    /**
     * Loads the thumbnail of a bare video id, as the list adapters do.
     */
    public static void displayImage(Context ctx, ImageView img, String id) {
        // id is put into the URL unchanged, so it must be a bare video id, not a link.
        Picasso.get()
                .load("https://i.ytimg.com/vi/" + id + "/hqdefault.jpg")
                .into(img);
    }
}
