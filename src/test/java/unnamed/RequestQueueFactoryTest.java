/*
 * Before each test, an HttpServer on a free local port answers every path with "hello " plus the
 * path and records the request's User-Agent header. get sends a StringRequest through a given
 * queue and pumps Robolectric's main looper, on which Volley delivers responses, until an answer
 * arrives or ten seconds pass. The test fetches once through the queue from newQueue and once
 * through newQueueLegacy with an HttpClientStack, checking both bodies, the volley cache folder
 * and the agent the legacy client sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.StringRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Held in an AtomicReference because the server handler writes it on a server thread while the
     * test thread reads it.
     */
    private final AtomicReference<String> userAgent = new AtomicReference<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which get reads back through getAddress;
        // backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            userAgent.set(exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = ("hello " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // The declared length must equal the bytes written, or the client would wait for more
            // or reject the body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    /** Sends a GET for [path] through [queue] and waits for the body that the main thread receives. */
    private String get(RequestQueue queue, String path) {
        AtomicReference<Object> result = new AtomicReference<>();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // The same reference takes both the response and the error, so a VolleyError also ends the
        // wait and its text is returned, failing the equality with a readable value.
        queue.add(new StringRequest(url, result::set, result::set));
        long deadline = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            // Under Robolectric the main looper runs posted work only when idled here, so without
            // this call the response would never be delivered and the loop would only time out.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Each call stops its own queue, so no dispatcher threads outlive the fetch.
        queue.stop();
        // If the deadline passes with nothing received, String.valueOf yields "null".
        return String.valueOf(result.get());
    }

    @Test
    public void queuesFetchThroughTheDefaultAndTheLegacyStacks() {
        assertEquals("hello /default", get(RequestQueueFactory.newQueue(context), "/default"));
        // newQueue puts its disk cache in a folder named volley under the cache directory.
        assertTrue(new File(context.getCacheDir(), "volley").isDirectory());

        HttpClientStack legacy = new HttpClientStack(AndroidHttpClient.newInstance("agent/1"));
        assertEquals("hello /legacy", get(RequestQueueFactory.newQueueLegacy(context, legacy), "/legacy"));
        // The recorded agent equals the one given to AndroidHttpClient.newInstance, showing the
        // request travelled through the legacy stack.
        assertEquals("agent/1", userAgent.get());
    }
}
