/*
 * Runs Url2Bitmap against an HTTP server bound to the loopback address. Bitmaps passed to the
 * complete listener go into done, and strings passed to the failed listener go into failed. The
 * server answers /img.png with a 40 x 20 PNG and every other path with 404. fetch calls run() on
 * the calling thread, so each job has finished before the assertions read the lists.
 */
package bradeto.engine.lib;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** E11: an image fetched from a server on this machine, resized, with rounded corners. */
@RunWith(RobolectricTestRunner.class)
public class Url2BitmapTest {
    private HttpServer server;
    private final List<String> failed = new ArrayList<>();
    private final List<Bitmap> done = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        byte[] png = Fixture.png(40, 20, 0xff0000ff);
        // Port 0 lets the system pick a free port; fetch reads it back from the server's address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/img.png");
            // A length of -1 tells HttpExchange that no body follows the 404.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 closes the server at once instead of waiting for exchanges in progress.
        server.stop(0);
    }

    private void fetch(String path, int w, int h, int round) {
        // A null path becomes an empty URL, and the last assertion expects the failed listener to
        // receive that empty string.
        String url = path == null ? "" : "http://127.0.0.1:" + server.getAddress().getPort() + path;
        Url2Bitmap job = new Url2Bitmap(url, w, h, round);
        job.setCompleteListener((u, bitmap) -> done.add(bitmap));
        job.setFailedListener(failed::add);
        job.run();
    }

    @Test
    public void fetchesResizesAndFails() {
        fetch("/img.png", 10, 8, 3);
        // Width and height of 0 keep the image at its served size of 40 x 20.
        fetch("/img.png", 0, 0, 0);
        assertEquals(2, done.size());
        assertEquals(10, done.get(0).getWidth());
        assertEquals(8, done.get(0).getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, done.get(0).getConfig());
        assertEquals("0 keeps the size", 40, done.get(1).getWidth());

        fetch("/missing.png", 10, 8, 0);
        fetch(null, 10, 8, 0);
        assertEquals(2, failed.size());
        assertEquals("", failed.get(1));
    }
}
