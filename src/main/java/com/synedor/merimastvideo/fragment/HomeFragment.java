/*
 * Shows a home screen that starts behind a shimmer placeholder, fetches one JSON array over HTTP
 * and fills both a vertical video list and a featured pager from it. onCreateView inflates the
 * layout, hides the content and calls sendRequestData. The success callback builds the list
 * adapter, then displayFeatured binds the pager, its two caption views and its tap handling, and
 * starts the auto slider. The Handler and runnableCode fields hold the one pending slide task:
 * startAutoSlider replaces it and onDestroyView cancels it. A tap on a featured page shows
 * MainActivity's interstitial ad first when one is loaded, then opens the video whose caption is
 * showing.
 */
package com.synedor.merimastvideo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.synedor.merimastvideo.Aplication;
import com.synedor.merimastvideo.MainActivity;
import com.synedor.merimastvideo.R;
import com.synedor.merimastvideo.VideoDetails;
import com.synedor.merimastvideo.adapter.AdapterFeatured;
import com.synedor.merimastvideo.adapter.AdapterHome;
import com.synedor.merimastvideo.adapter.ListFeat;
import com.synedor.merimastvideo.adapter.ListFire;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private RecyclerView recyclerView;
    public AdapterHome adapterHome;
    private View lyt_content;
    private ShimmerFrameLayout lyt_shimmer;

    /**
     * Both lists are appended in the order of the JSON array by the response callback and then
     * handed to the list adapter and the featured pager.
     */
    private List<ListFire> dataList = new ArrayList<>();
    private List<ListFeat> dataFeat = new ArrayList<>();

    private View rootView;

    private ViewPager view_pager_featured;
    
    /**
     * Created with the looper of the thread that builds the fragment; runnableCode is the slide
     * task posted on it, or null before the first slider starts.
     */
    private Handler handler = new Handler();
    private Runnable runnableCode = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        lyt_shimmer = rootView.findViewById(R.id.shimmer_home);
        lyt_content = rootView.findViewById(R.id.lyt_home_content);

        // The content stays invisible and the shimmer runs until the response callback or
        // showLoadError ends it.
        lyt_content.setVisibility(View.INVISIBLE);
        lyt_shimmer.setVisibility(View.VISIBLE);
        lyt_shimmer.startShimmer();

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        // A fresh request is sent on every view creation, and each response adds its items to
        // dataList and dataFeat.
        sendRequestData();

        // The "more" button switches the host to the video tab, as if that navigation item had
        // been picked.
        rootView.findViewById(R.id.more_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNavigationMenu(R.id.navigation_video);
            }
        });

        return rootView;
    }

    /**
     * Acts only when the host is MainActivity; with any other host, or none (getActivity returns
     * null and instanceof is false), the click does nothing.
     */
    private void selectNavigationMenu(int menu_id) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).onNavigationMenuItemSelected(menu_id, true);
        }
    }

    private void sendRequestData() {
        // Each call builds a new request queue on the application context, so the request is not
        // tied to this fragment's lifetime; the queue is stopped once the request is answered.
        final RequestQueue requestQueue = Volley.newRequestQueue(Aplication.getContext());
        // Plain GET with no body; the URL comes from the datalist string resource, and the reply
        // must be a top-level JSON array.
        JsonArrayRequest arrReq = new JsonArrayRequest(Request.Method.GET, getString(R.string.datalist),
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        requestQueue.stop();
                        // One JSON array feeds both lists; every element becomes one vertical-list
                        // row and one featured page, so both lists always have the same length. A
                        // missing "title" or "link" key throws and ends the loop, leaving the
                        // content hidden and showing the load error.
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = response.getJSONObject(i);

                                ListFire data = new ListFire();
                                // The same "link" value fills both thumb and video, so each row's
                                // thumbnail and playback source come from one field.
                                data.setTitle(object.getString("title"));
                                data.setThumb(object.getString("link"));
                                data.setVideo(object.getString("link"));

                                dataList.add(data);


                                ListFeat data_feat = new ListFeat();

                                data_feat.setTitle(object.getString("title"));
                                data_feat.setThumb(object.getString("link"));
                                data_feat.setVideo(object.getString("link"));

                                dataFeat.add(data_feat);
                            }

                            // The list adapter is built only after the whole array parsed, so a
                            // bad element leaves the list without an adapter.
                            adapterHome = new AdapterHome(getActivity(), dataList);
                            recyclerView.setAdapter(adapterHome);

                            displayFeatured(dataFeat);

                            // The content is shown only on success; on a parse or network failure
                            // the shimmer ends, an error is shown and the content stays invisible.
                            lyt_shimmer.setVisibility(View.GONE);
                            lyt_shimmer.stopShimmer();
                            lyt_content.setVisibility(View.VISIBLE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showLoadError();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        // The error is only logged; the fetch is not retried.
                        Log.i("Volley Error: ", String.valueOf(error));
                        showLoadError();

                    }
                });
        requestQueue.add(arrReq);
    }

    /** Ends the placeholder and tells the user that the list could not be loaded. */
    private void showLoadError() {
        lyt_shimmer.setVisibility(View.GONE);
        lyt_shimmer.stopShimmer();
        Toast.makeText(Aplication.getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds the featured pager to items and keeps the title and URL captions in step with the
     * selected page. Taps and the slider both read from these captions, so the page shown is the
     * one opened.
     */
    private void displayFeatured(final List<ListFeat> items) {
        view_pager_featured = rootView.findViewById(R.id.view_pager_featured);
        final TextView featured_title = rootView.findViewById(R.id.featured_title);
        final TextView featured_url = rootView.findViewById(R.id.featured_url);
        AdapterFeatured adapter = new AdapterFeatured(getActivity(), items);
        view_pager_featured.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one alive, so sliding through short
        // lists does not rebuild pages.
        view_pager_featured.setOffscreenPageLimit(5);

        // With an empty list the captions keep whatever text the layout gives them.
        if (items.size() > 0) {
            featured_title.setText(items.get(0).getTitle());
            featured_url.setText(items.get(0).getVideo());
        }

        view_pager_featured.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Guards against a page index beyond the item list, which would throw on get.
                if (position >= items.size()) {
                    return;
                }
                featured_title.setText(items.get(position).getTitle());
                featured_url.setText(items.get(position).getVideo());
            }
        });

        adapter.setOnItemClickListener(new AdapterFeatured.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ListFeat obj) {
                // The target is read from the caption views rather than from obj, so it is the
                // page whose caption is on screen at tap time.
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.mInterstitialAd.show();
                    // The listener is attached after show(); navigation then waits for the ad to
                    // close or fail instead of happening at once.
                    MainActivity.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            VideoDetails.navigate(getActivity(), featured_url.getText().toString(),
                                    featured_title.getText().toString(), false);
                        }

                        @Override
                        public void onAdClosed() {
                            VideoDetails.navigate(getActivity(), featured_url.getText().toString(),
                                    featured_title.getText().toString(), false);
                            // After a close the next ad is requested so a later tap can show one;
                            // the listener is replaced first, so a failed reload opens nothing.
                            MainActivity.mInterstitialAd.setAdListener(new AdListener() {});
                            MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else {
                    // With no ad loaded the video opens at once with the current caption.
                    VideoDetails.navigate(getActivity(), featured_url.getText().toString(),
                            featured_title.getText().toString(), false);
                }
            }
        });
        startAutoSlider(items.size());
    }

    /**
     * Replaces any pending slide task and starts a new one that advances the pager one page every
     * 3000 ms, wrapping to the first page. Example with count 3: page 2 gives pos 3, which is not
     * below 3, so the pager goes back to page 0. With count 0 it keeps selecting page 0.
     */
    private void startAutoSlider(final int count) {
        if(runnableCode != null){
            handler.removeCallbacks(runnableCode);
        }
        runnableCode = new Runnable() {
            @Override
            public void run() {
                int pos = view_pager_featured.getCurrentItem();
                pos = pos + 1;
                if (pos >= count) pos = 0;
                view_pager_featured.setCurrentItem(pos);
                // The task posts itself again, so it repeats until removeCallbacks stops it.
                handler.postDelayed(runnableCode, 3000);
            }
        };
        // The first slide comes 3000 ms after the pager is filled, not at once.
        handler.postDelayed(runnableCode, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider stops with its view; the next view starts its own.
        handler.removeCallbacks(runnableCode);
    }
}
