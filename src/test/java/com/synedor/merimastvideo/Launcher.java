/*
 * Launches MainActivity under Robolectric with native graphics and waits for Home's content to
 * become visible. It then prints the featured title and each Home row title, and saves the whole
 * window as a PNG. It starts no list server of its own, so the list must already be available at
 * the datalist address, or waitFor fails after ten seconds.
 */
package com.synedor.merimastvideo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app (README): launches MainActivity, prints the titles that
 * Home shows and writes a screenshot to target/home.png. Run with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        TestSupport.setUpHost();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = activity.findViewById(R.id.lyt_home_content);
        TestSupport.waitFor(() -> content.getVisibility() == View.VISIBLE);
        // Idling lets the rows bind before their titles are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        System.out.println("Featured: " + ((TextView) activity.findViewById(R.id.featured_title)).getText());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println("Home: " + ((TextView) TestSupport.row(list, i).findViewById(R.id.title)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap is the size of the laid-out window. Native graphics mode lets drawing produce
        // real pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The target directory must already exist. try-with-resources closes the stream even if
        // compress throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
