/*
 * Lists up to twenty video entries in random order as RecyclerView rows, each with a Picasso
 * thumbnail built from the thumb value and the title. Unlike the other list adapters here, it
 * shows no interstitial. A tap opens VideoDetails at once with the row's title and link, read from
 * the entry itself rather than from shared fields.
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

import java.util.Collections;
import java.util.List;

public class AdapterRelated extends RecyclerView.Adapter<AdapterRelated.ViewHolder> {
    private List<ListFire> dataList;
    private Context mContext;

    public AdapterRelated(Context context, List<ListFire> listData) {
        this.dataList = listData;
        this.mContext = context;

        // Shuffles the caller's list in place, so the twenty rows shown are a random subset that
        // changes with each new adapter.
        Collections.shuffle(this.dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_video, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only positions below the cap are bound, so entries past index 19 of the shuffled list
        // are never shown.
        final ListFire list = dataList.get(position);

        Picasso.get()
                .load("https://i.ytimg.com/vi/" + list.getThumb() + "/hqdefault.jpg")
                .into(holder.thumb);
        holder.title.setText(list.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ip = new Intent(mContext, VideoDetails.class);
                ip.putExtra("judul", list.getTitle());
                ip.putExtra("vidio", list.getVideo());
                // If a VideoDetails screen is already in the task, the activities above it are
                // cleared instead of stacking another copy on top.
                ip.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(ip);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at twenty. For example, 35 entries give 20 rows, 7 give 7, and a null list
        // gives 0.
        if (dataList != null) {
            if (dataList.size() > 20) {
                return 20;
            } else {
                return dataList.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * Caches the row's thumbnail and title views for binding.
     */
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
