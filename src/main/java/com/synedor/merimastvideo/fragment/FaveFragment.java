/*
 * Shows the favourite entries returned by DataDB.getAllDataFave in a vertical list through
 * AdapterRecent. It uses the same layout as the all-videos screen, shimmer placeholder included.
 * Here the data is read synchronously within onCreateView, so the placeholder is started and
 * removed before the view is even returned.
 */
package com.synedor.merimastvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synedor.merimastvideo.R;
import com.synedor.merimastvideo.adapter.AdapterRecent;
import com.synedor.merimastvideo.utils.DataDB;
import com.facebook.shimmer.ShimmerFrameLayout;

public class FaveFragment extends Fragment {
    /**
     * Replaced with a new DataDB each time loadData runs.
     */
    DataDB controller;
    public AdapterRecent mAdapter;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout lyt_shimmer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_video, container,false);

        lyt_shimmer = view.findViewById(R.id.shimmer_home);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Hidden until loadData has set the adapter, matching the all-videos screen's order of
        // steps.
        recyclerView.setVisibility(View.INVISIBLE);

        lyt_shimmer.setVisibility(View.VISIBLE);
        lyt_shimmer.startShimmer();

        loadData();

        return view;
    }

    /**
     * Reads the favourites, builds a fresh adapter over them and swaps it in; it holds no earlier
     * list, so each call shows the current database contents.
     */
    private void loadData() {
        controller = new DataDB(getActivity());
        mAdapter = new AdapterRecent(getActivity(), controller.getAllDataFave());
        recyclerView.setAdapter(mAdapter);

        // The read has already finished by this point, so the placeholder is removed at once and
        // the list is shown.
        lyt_shimmer.setVisibility(View.GONE);
        lyt_shimmer.stopShimmer();
        recyclerView.setVisibility(View.VISIBLE);
    }
}
