/*
 * Checks that MainActivity opens on Home and that each menu item swaps in its own screen. The
 * shown helper is also how other tests read the current fragment.
 */
package com.synedor.merimastvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.synedor.merimastvideo.fragment.AllVideoFragment;
import com.synedor.merimastvideo.fragment.FaveFragment;
import com.synedor.merimastvideo.fragment.HomeFragment;
import com.synedor.merimastvideo.fragment.RecentPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Fragment commits are queued on the main looper, so it is idled first. Without that, the
     * lookup would return the fragment from before the last tap.
     */
    static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void startsOnHomeAndMenuSwitchesScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);

        shadowOf(activity).clickMenuItem(R.id.navigation_video);
        assertTrue(shown(activity) instanceof AllVideoFragment);
        shadowOf(activity).clickMenuItem(R.id.navigation_fave);
        assertTrue(shown(activity) instanceof FaveFragment);
        shadowOf(activity).clickMenuItem(R.id.navigation_recent);
        assertTrue(shown(activity) instanceof RecentPlay);
        // Only the item picked last is checked here. Home at start was shown without marking any
        // item.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.navigation_recent).isChecked());

        shadowOf(activity).clickMenuItem(R.id.navigation_home);
        assertTrue(shown(activity) instanceof HomeFragment);
    }
}
