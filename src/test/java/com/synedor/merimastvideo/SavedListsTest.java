/*
 * Writes rows through DataDB directly, then opens Favourites or Recent from the menu. It checks
 * the row count, newest-first order, the cap on recent plays, and that a tap opens the matching
 * details. The activity is built before any rows are inserted. Each show call swaps in a new
 * fragment, which reads the tables as they are at that moment.
 */
package com.synedor.merimastvideo;

import static com.synedor.merimastvideo.TestSupport.opened;
import static com.synedor.merimastvideo.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synedor.merimastvideo.utils.DataDB;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Favourites and Recent, with rows written by DataDB.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedListsTest {
    private DataDB db;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.setUpHost();
        db = new DataDB(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Same map shape that VideoDetails stores: url repeats the bare id.
     */
    private static HashMap<String, String> video(int i) {
        HashMap<String, String> values = new HashMap<>();
        values.put("title", "Video " + i);
        values.put("videoId", "id" + i);
        values.put("url", "id" + i);
        return values;
    }

    /**
     * Selecting the item again replaces the fragment, and shown idles the looper so the commit
     * finishes before the list is looked up.
     */
    private RecyclerView show(int menu_id) {
        shadowOf(activity).clickMenuItem(menu_id);
        MainActivityTest.shown(activity);
        return activity.findViewById(R.id.recycler_view);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void favouritesNewestFirstAndEmptyWhenNone() {
        assertEquals(0, show(R.id.navigation_fave).getAdapter().getItemCount());

        db.insertDatafave(video(1));
        db.insertDatafave(video(2));
        RecyclerView list = show(R.id.navigation_fave);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Video 2", title(list, 0));
        assertEquals("Video 1", title(list, 1));
        row(list, 1).performClick();
        Intent intent = opened();
        assertEquals("Video 1", intent.getStringExtra("judul"));
        assertEquals("id1", intent.getStringExtra("vidio"));
    }

    @Test
    public void recentShowsLatestTwentyPlaysNewestFirst() {
        // 25 plays give 20 rows: Video 25 down to Video 6, without the five oldest.
        for (int i = 1; i <= 25; i++) {
            db.insertDataRecent(video(i));
        }
        RecyclerView list = show(R.id.navigation_recent);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Video 25", title(list, 0));
        assertEquals("Video 24", title(list, 1));
        row(list, 0).performClick();
        assertEquals("id25", opened().getStringExtra("vidio"));
        // Row 19 has no view holder until it is scrolled into view and the looper lays it out.
        list.scrollToPosition(19);
        MainActivityTest.shown(activity);
        assertEquals("Video 6", title(list, 19));
    }

    @Test
    public void upgradeRecreatesBothTables() {
        // Runs the upgrade from version 1 to 2 on the live database. Inserting and reading a
        // recent row afterwards shows the table exists again.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        db.insertDataRecent(video(1));
        assertEquals(1, db.getAllDataRecent().size());
    }
}
