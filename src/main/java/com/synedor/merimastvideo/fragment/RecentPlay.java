/*
 * Lists recently played videos from the local database, with the same shimmer-then-content pattern
 * as the home screen but filled synchronously, so the placeholder is hidden again before
 * onCreateView returns.
 */
package com.synedor.merimastvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synedor.merimastvideo.R;
import com.synedor.merimastvideo.adapter.AdapterRecent;
import com.synedor.merimastvideo.utils.DataDB;
import com.facebook.shimmer.ShimmerFrameLayout;

public class RecentPlay extends Fragment {

    /**
     * A new DataDB helper is made on each load and kept here.
     */
    DataDB controller;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout lyt_shimmer;
    public AdapterRecent mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_video, container, false);

        lyt_shimmer = rootView.findViewById(R.id.shimmer_home);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        // The list stays hidden until loadData has set its adapter.
        recyclerView.setVisibility(View.INVISIBLE);
        lyt_shimmer.setVisibility(View.VISIBLE);
        lyt_shimmer.startShimmer();

        loadData();

        return rootView;
    }

    /**
     * Reads at most the 20 newest rows of the recent table on the calling thread, builds the
     * adapter from them and swaps the shimmer for the list. An empty table gives an empty list.
     */
    private void loadData() {
        controller = new DataDB(getActivity());
        mAdapter = new AdapterRecent(getActivity(), controller.getAllDataRecent());
        recyclerView.setAdapter(mAdapter);
        lyt_shimmer.setVisibility(View.GONE);
        lyt_shimmer.stopShimmer();
        recyclerView.setVisibility(View.VISIBLE);
    }
}
