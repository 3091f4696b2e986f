/*
 * Downloads a JSON array of videos with Volley from the URL in the datalist string resource and
 * shows it as a vertical list through AdapterAllVideos. While the request runs, a shimmer
 * placeholder animates and the list is hidden. On success the placeholder is removed and the list
 * appears. On a parse or network failure the placeholder is removed and a toast is shown instead.
 * Each entry's link is stored as both its thumbnail key and its video value.
 */
package com.synedor.merimastvideo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synedor.merimastvideo.Aplication;
import com.synedor.merimastvideo.R;
import com.synedor.merimastvideo.adapter.AdapterAllVideos;
import com.synedor.merimastvideo.adapter.ListFire;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoFragment extends Fragment {
    private RecyclerView recyclerView;
    public AdapterAllVideos adapterVideo;
    /**
     * Never cleared; each successful response appends to it, and AdapterAllVideos then reverses it
     * in place.
     */
    private List<ListFire> dataList = new ArrayList<>();
    private ShimmerFrameLayout lyt_shimmer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_video, container,false);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView its size does not depend on the adapter's contents, so item
        // changes need not trigger a relayout of the list itself.
        recyclerView.setHasFixedSize(true);
        // INVISIBLE rather than GONE, so the list keeps its place in the layout until it is shown.
        recyclerView.setVisibility(View.INVISIBLE);

        lyt_shimmer = view.findViewById(R.id.shimmer_home);
        lyt_shimmer.setVisibility(View.VISIBLE);
        lyt_shimmer.startShimmer();

        // A new request is sent every time the view is created.
        sendRequestData();
        return view;
    }

    private void sendRequestData() {
        // A new queue is built on every request and uses the application context so it does not
        // hold the activity; it is stopped once the request is answered.
        final RequestQueue mRequestQueue = Volley.newRequestQueue(Aplication.getContext());
        JsonArrayRequest jsonArrReq = new JsonArrayRequest(Request.Method.GET,
                getString(R.string.datalist), null,
                new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {
                            mRequestQueue.stop();
                            try {
                                // Each element needs string "title" and "link"; one missing key
                                // throws, skips the remaining items and shows the load error.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject object = response.getJSONObject(i);
                                    String Title = object.getString("title");
                                    String Link = object.getString("link");

                                    ListFire film = new ListFire();
                                    film.setTitle(Title);
                                    film.setThumb(Link);
                                    film.setVideo(Link);
                                    dataList.add(film);

                                    Log.d("TAG", object.getString("title"));
                                }
                                // The adapter is created only after the whole array has parsed, so
                                // the rows appear together.
                                adapterVideo = new AdapterAllVideos(getActivity(), dataList);
                                recyclerView.setAdapter(adapterVideo);

                                lyt_shimmer.setVisibility(View.GONE);
                                lyt_shimmer.stopShimmer();
                                // The list is revealed only after the adapter is set, so it never
                                // shows empty while loading.
                                recyclerView.setVisibility(View.VISIBLE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Entries parsed before the failing one stay in dataList, but no
                                // adapter is set and the list stays invisible.
                                showLoadError();
                            }
                        }
                    },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The shimmer ends with an error and the list stays hidden on network
                        // failure.
                        mRequestQueue.stop();
                        Log.i("Volley Error: ", String.valueOf(volleyError));
                        showLoadError();
                    }
                }
        );
        // The request runs off the main thread; Volley delivers both callbacks on the main thread,
        // where the views are changed.
        mRequestQueue.add(jsonArrReq);
    }

    /** Ends the placeholder and tells the user that the list could not be loaded. */
    private void showLoadError() {
        lyt_shimmer.setVisibility(View.GONE);
        lyt_shimmer.stopShimmer();
        // Uses the application context, so the toast does not depend on this fragment's activity.
        Toast.makeText(Aplication.getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
    }
}
