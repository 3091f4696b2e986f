/*
 * Shows at most five video entries as RecyclerView rows, each with a Picasso thumbnail from a URL
 * built from the thumb value and the title. The constructor reverses the caller's list in place,
 * so the rows are the last five entries of the original order, newest-placed first. A tap records
 * the title and link in private static fields. It then shows MainActivity's interstitial and opens
 * VideoDetails after the ad closes or fails, or opens VideoDetails directly when no ad is loaded.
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

public class AdapterHome extends RecyclerView.Adapter<AdapterHome.ViewHolder> {
    private List<ListFire> dataList;
    private Context mContext;
    /**
     * Private to this class but shared by all its instances; the ad callbacks read whatever the
     * latest tap stored here.
     */
    private static String JudulVideo;
    private static String LinkVidio;

    public AdapterHome(Context context, List<ListFire> listData) {
        this.dataList = listData;
        this.mContext = context;

        // Reorders the list the caller passed in; a second adapter over the same list would
        // reverse it back.
        Collections.reverse(this.dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_video, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only positions below the cap from getItemCount are bound. With 12 entries, positions 0
        // to 4 hold original entries 12 down to 8.
        final ListFire list = dataList.get(position);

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
                    // Set after show() and replacing the previous listener, so the details screen
                    // waits for the ad to close or fail.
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
                            // Reloads the interstitial only after it is closed, not after a load
                            // failure; with the listener replaced first, so a failed reload opens
                            // nothing a second time.
                            MainActivity.mInterstitialAd.setAdListener(new AdListener() {});
                            MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else {
                    // No interstitial is ready, so the details screen opens straight away.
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
        // Caps the rows at five. For example, 9 entries give 5 rows, 2 give 2, and a null list
        // gives 0.
        if (dataList != null) {
            if (dataList.size() > 5) {
                return 5;
            } else {
                return dataList.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * Holds the row's image and title views so binding does not look them up again.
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
