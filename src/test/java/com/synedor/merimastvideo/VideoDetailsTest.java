/*
 * Opens VideoDetails directly with its two extras. It checks the player address, the stored play,
 * the related list fetched from a local server, and the favourite toggle against DataDB.
 */
package com.synedor.merimastvideo;

import static com.synedor.merimastvideo.TestSupport.opened;
import static com.synedor.merimastvideo.TestSupport.row;
import static com.synedor.merimastvideo.TestSupport.serve;
import static com.synedor.merimastvideo.TestSupport.videos;
import static com.synedor.merimastvideo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synedor.merimastvideo.adapter.ListFire;
import com.synedor.merimastvideo.utils.DataDB;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {
    /**
     * A second helper on the same application database, used to read what the activity wrote.
     */
    private DataDB db;

    @Before
    public void setUp() {
        TestSupport.setUpHost();
        db = new DataDB(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the activity through onCreate with the same extras an adapter tap would set.
     */
    private VideoDetails open(String title, String video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetails.class);
        intent.putExtra("judul", title);
        intent.putExtra("vidio", video);
        return Robolectric.buildActivity(VideoDetails.class, intent).setup().get();
    }

    @Test
    public void playsRecordsAndOpensRelated() throws Exception {
        // Three served videos become three related rows. finally stops the server even when an
        // assertion fails.
        HttpServer server = serve(videos(3));
        try {
            VideoDetails activity = open("Video 2", "id2");
            assertEquals("Video 2", ((TextView) activity.findViewById(R.id.title)).getText());
            WebView player = activity.findViewById(R.id.web_view);
            assertEquals("https://www.youtube.com/embed/id2", shadowOf(player).getLastLoadedUrl());
            assertTrue(player.getSettings().getJavaScriptEnabled());
            List<ListFire> recent = db.getAllDataRecent();
            // A single opening stores exactly one recent play, with the title and id that were
            // passed in.
            assertEquals(1, recent.size());
            assertEquals("Video 2", recent.get(0).getTitle());
            assertEquals("id2", recent.get(0).getVideo());

            RecyclerView related = activity.findViewById(R.id.recycler_view);
            // The adapter is set only after the Volley response has been handled on the main
            // looper.
            waitFor(() -> related.getAdapter() != null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, related.getAdapter().getItemCount());
            row(related, 0).performClick();
            Intent intent = opened();
            String title = intent.getStringExtra("judul");
            // Any related row will do, since its id follows from its title: Video n gives idn.
            assertEquals(title.replace("Video ", "id"), intent.getStringExtra("vidio"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void faveButtonAddsAndRemoves() {
        // With id4 not yet in the favourites table, the label offers to add it.
        Button fave = open("Video 4", "id4").findViewById(R.id.fave);
        assertEquals("Add to favourites", fave.getText());

        fave.performClick();
        assertEquals("Remove from favourites", fave.getText());
        assertEquals(1, db.getAllDataFave().size());
        assertEquals("id4", db.getAllDataFave().get(0).getVideo());

        // The second click deletes the row, and the label goes back to offering the add.
        fave.performClick();
        assertEquals("Add to favourites", fave.getText());
        assertEquals(0, db.getAllDataFave().size());
    }
}
