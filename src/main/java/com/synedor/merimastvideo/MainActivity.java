/*
 * Shows one screen at a time in fragment_container and swaps it from the options menu. It also
 * creates and loads the app's single interstitial ad when the activity is created. On a fresh
 * start, onCreate shows Home without marking any menu item. Each later menu tap goes through
 * onNavigationMenuItemSelected, which replaces the fragment and then checks the chosen item. That
 * check works only once onCreateOptionsMenu has stored the menu.
 */
package com.synedor.merimastvideo;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.synedor.merimastvideo.fragment.AllVideoFragment;
import com.synedor.merimastvideo.fragment.FaveFragment;
import com.synedor.merimastvideo.fragment.HomeFragment;
import com.synedor.merimastvideo.fragment.RecentPlay;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher: holds the screen fragments and switches between them from the options menu.
 */
public class MainActivity extends FragmentActivity {
    /**
     * One interstitial for the whole app; the adapters ask it before opening details.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Set only in onCreateOptionsMenu and null until then, which is why marking an item first
     * tests it for null.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The static field is replaced each time the activity is created, so the adapters always
        // read the newest instance.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // After recreation the fragment manager restores the fragment that was shown, so Home is
        // added only on a first start.
        if (savedInstanceState == null) {
            // check is false, so Home appears without any menu item being marked.
            onNavigationMenuItemSelected(R.id.navigation_home, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onNavigationMenuItemSelected(item.getItemId(), true);
    }

    /**
     * Shows the screen of menu_id; with check, that menu item is also marked as the current one.
     */
    public boolean onNavigationMenuItemSelected(int menu_id, boolean check) {
        Fragment fragment;
        if (menu_id == R.id.navigation_home) {
            fragment = new HomeFragment();
        } else if (menu_id == R.id.navigation_video) {
            fragment = new AllVideoFragment();
        } else if (menu_id == R.id.navigation_fave) {
            fragment = new FaveFragment();
        } else if (menu_id == R.id.navigation_recent) {
            fragment = new RecentPlay();
        } else {
            // An unknown id changes nothing and reports the item as not handled.
            return false;
        }
        // replace drops the fragment currently shown. commit runs later on the main looper, which
        // is why the tests idle it before reading the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commit();
        if (check && menu != null) {
            menu.findItem(menu_id).setChecked(true);
        }
        return true;
    }
}
