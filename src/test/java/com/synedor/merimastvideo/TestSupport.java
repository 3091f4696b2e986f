package com.synedor.merimastvideo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the tests: the list server on datalist's port, waiting for the main looper,
 * and reading what a tap started.
 */
final class TestSupport {
    /** Requests the list server has answered. */
    static final AtomicInteger served = new AtomicInteger();

    /** Does what the system does for the manifest's Picasso provider. */
    static void setUpHost() {
        // Picasso.get() relies on this provider having run.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test counts only its own requests.
        served.set(0);
    }

    /** A list of n videos, "Video 1"/"id1" first. */
    static String videos(int n) {
        // e.g. videos(2) gives [{"title":"Video 1","link":"id1"},{"title":"Video
        // 2","link":"id2"}].
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            json.append(i > 1 ? "," : "").append("{\"title\":\"Video ").append(i)
                    .append("\",\"link\":\"id").append(i).append("\"}");
        }
        return json.append("]").toString();
    }

    /** Serves body at the path of R.string.datalist on localhost. */
    static HttpServer serve(String body) throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.datalist);
        // datalist must carry an explicit port followed by a path, e.g. ":8080/" gives 8080;
        // otherwise parseInt throws.
        int port = Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1"));
        // The port stays bound until the server is stopped, so every test must stop its server.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(url.replaceAll("^http://[^/]+", ""), exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is counted in bytes, not characters, so non-ASCII bodies are sent whole.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            // Counted only after the body has been written and closed.
            served.incrementAndGet();
        });
        server.start();
        return server;
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Uses a wall-clock deadline because the server answers on its own thread, which looper
        // time does not advance.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives network threads time to work between idles.
            Thread.sleep(20);
        }
        // Checks once more, so a condition met right at the deadline still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    static View row(RecyclerView list, int position) {
        // A row that is not laid out has no holder, and this throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The VideoDetails intent that the last tap started. */
    static Intent opened() {
        // Pops the intent, so each call reads the next activity started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertTrue(intent.getComponent().getClassName().equals(VideoDetails.class.getName()));
        return intent;
    }

    private TestSupport() {
    }
}
