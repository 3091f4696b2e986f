/*
 * Binds video entries to the rows of a RecyclerView list, showing each row's title and a thumbnail
 * loaded by Picasso from a URL built from the entry's thumb value. The constructor reverses the
 * caller's list in place, so the caller's list is reordered as well. A tap stores the row's title
 * and link in static fields. If MainActivity's shared interstitial is loaded, it is shown and
 * VideoDetails opens when the ad closes or fails. Otherwise VideoDetails opens at once.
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

import com.synedor.merimastvideo.MainActivity;
import com.synedor.merimastvideo.R;
import com.synedor.merimastvideo.VideoDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class AdapterAllVideos extends RecyclerView.Adapter<AdapterAllVideos.ViewHolder> {
    private List<ListFire> dataList;
    private Context mContext;
    /**
     * Shared by every instance and overwritten on each tap. The ad listener reads them only when
     * it fires, so the details screen gets the most recent tap's values.
     */
    public static String JudulVideo;
    public static String LinkVidio;

    public AdapterAllVideos(Context context, List<ListFire> listData) {
        this.dataList = listData;
        this.mContext = context;

        // The list reference is the caller's own, so this reorders the caller's list too; building
        // two adapters over one list undoes the first reversal.
        Collections.reverse(this.dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_video, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ListFire list = dataList.get(position);
        // Rows are recycled, so the else branch must clear the flag; otherwise a holder that last
        // showed row 0 would stay selected at another position.
        if (position == 0) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        Picasso.get()
                .load("https://i.ytimg.com/vi/" + list.getThumb() + "/hqdefault.jpg")
                .into(holder.thumb);
        holder.title.setText(list.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JudulVideo = list.getTitle();
                LinkVidio = list.getVideo();
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.mInterstitialAd.show();
                    // The listener is attached after show() and replaces any earlier one, so the
                    // details screen opens only once the ad closes or fails.
                    MainActivity.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Intent ip = new Intent(mContext, VideoDetails.class);
                            ip.putExtra("judul", JudulVideo);
                            ip.putExtra("vidio", LinkVidio);
                            mContext.startActivity(ip);
                        }

                        @Override
                        public void onAdClosed() {
                            Intent ip = new Intent(mContext, VideoDetails.class);
                            ip.putExtra("judul", JudulVideo);
                            ip.putExtra("vidio", LinkVidio);
                            mContext.startActivity(ip);
                            // Requests the next interstitial only after a close, so a later tap
                            // can show one again; the failure path does not reload. The listener
                            // is replaced first, so a failed reload opens nothing a second time.
                            MainActivity.mInterstitialAd.setAdListener(new AdListener() {});
                            MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else {
                    // No ad is ready, so the details screen opens with no ad step.
                    Intent ip = new Intent(mContext, VideoDetails.class);
                    ip.putExtra("judul", JudulVideo);
                    ip.putExtra("vidio", LinkVidio);
                    mContext.startActivity(ip);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Every entry gets a row; unlike the home adapter there is no cap.
        return dataList.size();
    }

    /**
     * Looks up the thumbnail and title views once per holder, so binding does not search the row
     * again.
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
