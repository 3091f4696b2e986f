/*
 * Supplies up to five featured entries as ViewPager pages, each showing the entry's thumbnail
 * through Tools.displayImage. The constructor shuffles the caller's list in place, so each new
 * adapter shows a different random pick. A tap on a page is passed, with the page's entry, to the
 * listener given to setOnItemClickListener.
 */
package com.synedor.merimastvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.synedor.merimastvideo.R;
import com.synedor.merimastvideo.utils.Tools;

import java.util.Collections;
import java.util.List;

public class AdapterFeatured extends PagerAdapter {
    private Context ctx;
    private List<ListFeat> items;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterFeatured(Context ctx, List<ListFeat> items) {
        this.ctx = ctx;
        this.items = items;
        // The shuffle reorders the caller's list as well, and getCount then takes its first five
        // entries.
        Collections.shuffle(items);
    }

    @Override
    public int getCount() {
        // Caps the page count. For example, 8 items give 5 pages, 3 give 3, and a null list gives
        // 0. The pager therefore never asks instantiateItem for a position past the cap.
        if (items != null) {
            if (items.size() > 5) {
                return 5;
            } else {
                return items.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so a plain identity check
        // matches a page to its key.
        return view == o;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ListFeat obj = items.get(position);

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View v = inflater.inflate(R.layout.item_video_featured, container, false);

        ImageView image = v.findViewById(R.id.image);
        Tools.displayImage(ctx, image, obj.getThumb());

        v.findViewById(R.id.lyt_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the pages exist still gets
                // the clicks; with none set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, obj);
                }
            }
        });

        // The pager needs the page added here; destroyItem removes the same view when the page
        // leaves.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ListFeat obj);
    }

}
