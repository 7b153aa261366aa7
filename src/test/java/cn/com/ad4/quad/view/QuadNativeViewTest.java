/*
 * Robolectric tests of QuadNativeView built from ad server JSON: no-fill answers, a style 5 icon
 * that loads after the view exists, and clicks on a download ad whose link request is empty or
 * fails. A loopback HTTP server that can hold back its answer stands in for remote image and link
 * requests.
 */
package cn.com.ad4.quad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import cn.com.ad4.quad.base.QuadADSize;
import cn.com.ad4.quad.listener.QuadNativeViewAdLoadListener;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The native view ad built from the ad server's answer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QuadNativeViewTest {

    /** A no-fill answer, with no ads or an empty ads list, is reported as a failed show and builds an empty view. */
    @Test
    public void aNoFillAnswerIsReportedAsAFailedShow() throws JSONException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array lets the anonymous listener increment the count from inside.
        int[] failed = {0};
        QuadNativeViewAdLoadListener listener = new QuadNativeViewAdLoadListener() {
            @Override
            public void onShowSuccess() {
            }

            @Override
            public void onShowFail() {
                failed[0]++;
            }

            @Override
            public void onAdClick() {
            }
        };
        // Neither answer holds a usable ad: the first lacks "ads" and the second has an empty
        // list. Each must build no children and report one failure.
        for (String answer : new String[]{"{\"ns\":1}", "{\"ads\":[],\"ns\":1}"}) {
            QuadNativeView view = new QuadNativeView(activity, new JSONObject(answer), new QuadADSize(-1, -2),
                    new QuadNativeViewAd(listener), listener);
            assertEquals(0, view.getChildCount());
        }
        // Two answers give two onShowFail calls.
        assertEquals(2, failed[0]);
    }

    /** A style 5 ad shows its icon once the icon has loaded, also when that ends after the view is built. */
    @Test
    public void aStyle5AdShowsItsIconOnceItHasLoaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Valid PNG bytes from a 4x4 bitmap, served as the icon.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The server waits on this latch before answering, so the icon finishes loading only after
        // the constructor has returned.
        CountDownLatch built = new CountDownLatch(1);
        HttpServer server = serve(png.toByteArray(), built);
        try {
            String ad = "{\"ns\":5,\"ads\":[{\"image_url\":[\"\"],\"icon\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/\"}]}";
            QuadNativeView view = new QuadNativeView(activity, new JSONObject(ad), new QuadADSize(-1, -2), new QuadNativeViewAd(null), null);
            // Lets the held-back request answer now that the view exists.
            built.countDown();
            ImageView icon = view.findViewById(1004);
            // Polls for up to about 5 seconds (100 × 50ms), idling the main looper so callbacks
            // posted by the loader run.
            for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(icon.getDrawable());
        } finally {
            server.stop(0);
        }
    }

    /** Tapping a download ad whose link request answers without data, or fails, starts nothing and does not crash. */
    @Test
    public void aDownloadLinkAnswerWithoutDataDoesNotCrash() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A zero-count latch makes the server answer at once with a body that has a code but no
        // data.
        HttpServer server = serve("{\"code\":1}".getBytes("UTF-8"), new CountDownLatch(0));
        CountDownLatch crashed = new CountDownLatch(1);
        // Swapping in a handler turns an uncaught exception on any thread into a latch count
        // instead of a crash.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashed.countDown());
        try {
            // The first pass uses the live server; the second uses loopback port 1, where the
            // request is expected to fail.
            for (String port : new String[]{"" + server.getAddress().getPort(), "1"}) {
                String ad = "{\"ads\":[{\"image_url\":[],\"action_type\":1,\"click_report\":[],"
                        + "\"req_download_url\":\"http://127.0.0.1:" + port + "/\"}]}";
                QuadNativeView view = new QuadNativeView(activity, new JSONObject(ad), new QuadADSize(-1, -2), new QuadNativeViewAd(null), null);
                view.onAdClick(activity, view, "1", "2", "3", "4");
                // Waits 2 seconds per click, and fails if any thread threw in that time.
                assertFalse(crashed.await(2, TimeUnit.SECONDS));
            }
        } finally {
            // Restores the previous handler so later tests see normal crash handling.
            Thread.setDefaultUncaughtExceptionHandler(old);
            server.stop(0);
        }
    }

    /** A loopback server that answers every request with body, once ready is counted down. */
    private static HttpServer serve(byte[] body, CountDownLatch ready) throws Exception {
        // Port 0 picks a free port, which the tests read from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                // Waits up to 5 seconds, then answers whether or not the latch reached zero.
                ready.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared.
                Thread.currentThread().interrupt();
            }
            // The length is declared up front, matching the body written next.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }
}
