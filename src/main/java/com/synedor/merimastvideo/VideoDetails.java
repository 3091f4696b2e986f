/*
 * Plays one video whose title and id come from the launching intent, in a WebView pointed at the
 * embed page. Every onCreate, recreation included, also stores a play in the recent table. The
 * favourite button toggles the id in the favourites table, and after each click its label is read
 * back from that table. The shared list is fetched from the datalist address through a Volley
 * queue made for this one request and shown as related videos once the response arrives.
 */
package com.synedor.merimastvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synedor.merimastvideo.adapter.AdapterRelated;
import com.synedor.merimastvideo.adapter.ListFire;
import com.synedor.merimastvideo.utils.DataDB;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays one video (extras "judul" = title, "vidio" = video id), records the play, toggles it as a
 * favourite and lists related videos.
 */
public class VideoDetails extends Activity {
    private String judul;
    private String vidio;
    private DataDB controller;
    private Button btn_fave;
    private RecyclerView recyclerView;
    private List<ListFire> dataList = new ArrayList<>();

    /**
     * Sets the same two extras the adapters set. The boolean argument is not read.
     */
    public static void navigate(Activity activity, String video, String title, boolean unused) {
        Intent ip = new Intent(activity, VideoDetails.class);
        ip.putExtra("judul", title);
        ip.putExtra("vidio", video);
        activity.startActivity(ip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        judul = getIntent().getStringExtra("judul");
        vidio = getIntent().getStringExtra("vidio");

        ((TextView) findViewById(R.id.title)).setText(judul);

        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://www.youtube.com/embed/" + vidio);

        controller = new DataDB(this);
        // This runs on every creation of the screen, so reopening or recreating it stores another
        // play.
        controller.insertDataRecent(videoValues());

        btn_fave = findViewById(R.id.fave);
        showFave();
        btn_fave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result means the id is not a favourite. The click then adds it, otherwise
                // it removes it, and in both cases the label is refreshed from the table
                // afterwards.
                if (controller.checkFave(vidio) == null) {
                    controller.insertDatafave(videoValues());
                } else {
                    controller.deleteDatafave(vidio);
                }
                showFave();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        sendRequestData();
    }

    /**
     * Recent and favourite rows share this map. The url key repeats the bare video id rather than
     * holding a full address.
     */
    private HashMap<String, String> videoValues() {
        HashMap<String, String> values = new HashMap<>();
        values.put("title", judul);
        values.put("videoId", vidio);
        values.put("url", vidio);
        return values;
    }

    /**
     * The label comes from the stored table, not from a flag, so it matches what the database
     * holds.
     */
    private void showFave() {
        btn_fave.setText(controller.checkFave(vidio) == null ? R.string.add_fave : R.string.remove_fave);
    }

    private void sendRequestData() {
        // A new queue is made on the application context for each call. Both callbacks stop it, so
        // it does no more work after this single request.
        final RequestQueue requestQueue = Volley.newRequestQueue(Aplication.getContext());
        JsonArrayRequest arrReq = new JsonArrayRequest(Request.Method.GET, getString(R.string.datalist),
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        requestQueue.stop();
                        try {
                            // Each element needs both title and link. A missing key throws
                            // JSONException, which ends the loop before the adapter is set, so no
                            // related rows show, including those already parsed.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = response.getJSONObject(i);
                                ListFire data = new ListFire();
                                data.setTitle(object.getString("title"));
                                // link fills both the thumbnail id and the video id.
                                data.setThumb(object.getString("link"));
                                data.setVideo(object.getString("link"));
                                dataList.add(data);
                            }
                            // The adapter is set once, after every element has parsed.
                            recyclerView.setAdapter(new AdapterRelated(VideoDetails.this, dataList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        // A failed request is only logged under this tag, and the related list is
                        // left without an adapter.
                        Log.i("Volley Error: ", String.valueOf(error));
                    }
                });
        requestQueue.add(arrReq);
    }
}
