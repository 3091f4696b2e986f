/*
 * Binds a list of ListFire items to item_video rows. Each row loads its thumbnail from the stored
 * id and shows the title. A tap starts VideoDetails directly with the title and video id, without
 * going through the interstitial.
 */
package com.synedor.merimastvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synedor.merimastvideo.R;
import com.synedor.merimastvideo.VideoDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows from the local database in the order given, opening details directly without an ad.
 */
public class AdapterRecent extends RecyclerView.Adapter<AdapterRecent.ViewHolder> {
    private List<ListFire> dataList;
    private Context mContext;

    public AdapterRecent(Context context, List<ListFire> listData) {
        this.dataList = listData;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with no parent, so the layout parameters on the row's root element are not
        // applied.
        View view = inflater.inflate(R.layout.item_video, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so that the click listener captures this row's item rather than a later one.
        final ListFire list = dataList.get(position);

        Picasso.get()
                .load("https://i.ytimg.com/vi/" + list.getThumb() + "/hqdefault.jpg")
                .into(holder.thumb);
        holder.title.setText(list.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras use the same keys that VideoDetails reads in onCreate.
                Intent ip = new Intent(mContext, VideoDetails.class);
                ip.putExtra("judul", list.getTitle());
                ip.putExtra("vidio", list.getVideo());
                mContext.startActivity(ip);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView thumb;
        private TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }

    }
}
