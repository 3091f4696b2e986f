/*
 * Drives Home and All videos against a local server that returns a generated list. The tests check
 * ordering, the featured pager and its timed advance, the interstitial hand-off before details
 * open, and the error path. Each test starts the server before building MainActivity, then runs
 * the main looper until the list content becomes visible. tearDown stops any server the test left
 * running.
 */
package com.synedor.merimastvideo;

import static com.synedor.merimastvideo.TestSupport.opened;
import static com.synedor.merimastvideo.TestSupport.row;
import static com.synedor.merimastvideo.TestSupport.serve;
import static com.synedor.merimastvideo.TestSupport.videos;
import static com.synedor.merimastvideo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.synedor.merimastvideo.fragment.AllVideoFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Home and All videos against a list served on datalist's port.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set to null by a test that stops the server itself, so tearDown skips it.
     */
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.setUpHost();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String label(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The featured labels show one item: its title and its link. */
    private void assertLabelsMatch() {
        // Titles are "Video n" and links are "idn", so swapping the prefix turns one into the
        // other: Video 4 becomes id4.
        assertEquals(label(R.id.featured_title).replace("Video ", "id"), label(R.id.featured_url));
    }

    @Test
    public void homeShowsNewestFiveAndFeaturedAndOpensDetails() throws Exception {
        // The server returns Video 1 to Video 7, and Home lists the newest five, Video 7 down to
        // Video 3.
        server = serve(videos(7));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = activity.findViewById(R.id.lyt_home_content);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_home).getVisibility());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Video 7", ((TextView) row(list, 0).findViewById(R.id.title)).getText());
        assertEquals("Video 3", ((TextView) row(list, 4).findViewById(R.id.title)).getText());
        // Row 1 is the second newest entry, Video 6, with link id6.
        row(list, 1).performClick();
        Intent intent = opened();
        assertEquals("Video 6", intent.getStringExtra("judul"));
        assertEquals("id6", intent.getStringExtra("vidio"));

        ViewPager pager = activity.findViewById(R.id.view_pager_featured);
        assertEquals(5, pager.getAdapter().getCount());
        assertLabelsMatch();
        String first = label(R.id.featured_title);
        // After three seconds the slider moves from page 0 to page 1, and both labels follow the
        // new item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        assertLabelsMatch();
        assertFalse(first.equals(label(R.id.featured_title)));
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking each pager child must open details for the item the labels show right now.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            intent = opened();
            assertEquals(label(R.id.featured_title), intent.getStringExtra("judul"));
            assertEquals(label(R.id.featured_url), intent.getStringExtra("vidio"));
        }

        // The More button switches to All videos and checks its menu item. Home's slider must then
        // stop, so the pager left behind keeps its page through another three seconds.
        activity.findViewById(R.id.more_video).performClick();
        assertTrue(MainActivityTest.shown(activity) instanceof AllVideoFragment);
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.navigation_video).isChecked());
        int current = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("left Home's slider running", current, pager.getCurrentItem());
    }

    @Test
    public void allVideosShowsEveryRowNewestFirst() throws Exception {
        // All seven rows are listed here, newest first, and only the first row is selected.
        server = serve(videos(7));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.navigation_video);
        MainActivityTest.shown(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Video 7", ((TextView) row(list, 0).findViewById(R.id.title)).getText());
        assertTrue(row(list, 0).isSelected());
        assertFalse(row(list, 1).isSelected());
        // Row 2 is the third newest entry, Video 5, with link id5.
        row(list, 2).performClick();
        Intent intent = opened();
        assertEquals("Video 5", intent.getStringExtra("judul"));
        assertEquals("id5", intent.getStringExtra("vidio"));
    }

    /**
     * Tapped with a loaded ad, each list opens the details once, on close, though the reload
     * fails.
     */
    @Test
    public void closedAdOpensDetailsOnceWhenReloadFails() throws Exception {
        server = serve(videos(7));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.lyt_home_content).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.view_pager_featured);
        // Covers a Home row, a featured page and then an All videos row, each with a freshly
        // loaded ad.
        tapWithAd(row(activity.findViewById(R.id.recycler_view), 0));
        tapWithAd(pager.getChildAt(0));

        shadowOf(activity).clickMenuItem(R.id.navigation_video);
        MainActivityTest.shown(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        tapWithAd(row(list, 0));
    }

    /**
     * Installs a LoadedAd as the shared interstitial and taps the view. Nothing may open until the
     * ad closes. Exactly one details screen opens then, and the failed reload must not open a
     * second one.
     */
    private void tapWithAd(View view) {
        LoadedAd ad = new LoadedAd();
        MainActivity.mInterstitialAd = ad;
        view.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ad.listener.onAdClosed();
        opened();
        assertNull("opened twice",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** An interstitial that is loaded, and whose next load fails. */
    private static class LoadedAd extends InterstitialAd {
        private AdListener listener;

        LoadedAd() {
            super(null);
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void setAdListener(AdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(AdRequest request) {
            // Reports a failed load straight away to the listener the app set.
            listener.onAdFailedToLoad(3);
        }
    }

    @Test
    public void badListOrNoServerEndsShimmerWithError() throws Exception {
        // The second element has no link, so parsing fails even though the response itself
        // succeeds.
        server = serve("[{\"title\":\"Video 1\",\"link\":\"id1\"},{\"title\":\"No link\"}]");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the single answered request, then gives the looper one second to handle the
        // response.
        waitFor(() -> TestSupport.served.get() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_home).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lyt_home_content).getVisibility());
        assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());

        // With the server gone, the All videos request fails and logs under the Volley error tag,
        // and a second toast appears.
        server.stop(0);
        server = null;
        shadowOf(activity).clickMenuItem(R.id.navigation_video);
        MainActivityTest.shown(activity);
        waitFor(() -> !ShadowLog.getLogsForTag("Volley Error: ").isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_home).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
