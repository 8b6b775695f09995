/*
 * Drives AsyncManager against a local HTTP server and raw sockets to pin down request behaviour:
 * how GET and POST are sent, how many connections a try count makes, that cancelled tasks report
 * result type 2, and the shape of a file upload. Handlers record each request into a shared list,
 * and the await helper polls and drains the main looper until one result arrives.
 */
package com.hpplay.common2.asyncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** The request rules the SDK and app callers rely on: method, retries, cancel, upload. */
@RunWith(RobolectricTestRunner.class)
public class AsyncManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    /**
     * Written by server pool threads and read by the test, so additions are synchronized.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Holds the /slow handler until the test or teardown counts it down.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = read(exchange.getRequestBody());
            synchronized (seen) {
                // Records the method, URI, X-Sign header (null when absent) and body, e.g. POST
                // /echo s1 {"k":1}.
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + exchange.getRequestHeaders().getFirst("X-Sign") + " " + body);
            }
            // 201 rather than 200, so the check on responseCode proves the real status is passed
            // through.
            reply(exchange, 201, "ok:" + body);
        });
        server.createContext("/slow", exchange -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            reply(exchange, 200, "late");
        });
        // A pooled executor keeps a blocked /slow handler from stalling other requests.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void stopServer() {
        // Released first so a still-blocked /slow handler can finish before the server stops.
        release.countDown();
        server.stop(0);
    }

    private static String read(InputStream is) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Polls for up to about five seconds and fails unless exactly one result arrived.
     */
    private static <T> T await(List<T> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    private AsyncHttpParameter request(AsyncHttpParameter parameter) throws InterruptedException {
        List<AsyncHttpParameter> results = new ArrayList<>();
        AsyncManager.getInstance().exeHttpTask(parameter, p -> {
            // The callback must be delivered on the main looper's thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(p);
        });
        return await(results);
    }

    @Test
    public void getAppendsTheQueryAndPostSendsTheBodyWithHeaders() throws Exception {
        // The URL ends in ? and the parameters are appended as they are, giving GET /echo?a=1&b=2
        // with an empty body; resultType 0 marks success.
        AsyncHttpParameter get = request(new AsyncHttpParameter(url("/echo?"), "a=1&b=2"));
        assertEquals(0, get.out.resultType);
        assertEquals(201, get.out.responseCode);

        AsyncHttpParameter post = new AsyncHttpParameter(url("/echo"), "{\"k\":1}");
        // 1 selects POST, as the recorded method below confirms.
        post.in.requestMethod = 1;
        post.in.requestHeaders.put("X-Sign", "s1");
        post = request(post);
        assertEquals("ok:{\"k\":1}", post.out.result);
        // The trailing space is the empty GET body after the null header.
        assertEquals("GET /echo?a=1&b=2 null ", seen.get(0));
        assertEquals("POST /echo s1 {\"k\":1}", seen.get(1));
    }

    @Test
    public void aFailedConnectionIsTriedTryCountTimes() throws Exception {
        AtomicInteger accepted = new AtomicInteger();
        // Accepts and closes every connection at once, so each attempt fails without an HTTP
        // answer.
        ServerSocket dropper = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    dropper.accept().close();
                    accepted.incrementAndGet();
                }
            } catch (java.io.IOException ignored) {
            }
        });
        acceptor.start();
        String dropUrl = "http://127.0.0.1:" + dropper.getLocalPort() + "/";
        try {
            AsyncHttpParameter once = new AsyncHttpParameter(dropUrl, null);
            once.in.tryCount = 1;
            assertEquals(1, request(once).out.resultType);
            // Counts the connections one try opens and resets the count to zero for the next case.
            int perTry = accepted.getAndSet(0);
            assertTrue(perTry > 0);

            AsyncHttpParameter thrice = new AsyncHttpParameter(dropUrl, null);
            thrice.in.tryCount = 3;
            assertEquals(1, request(thrice).out.resultType);
            // Three tries must open exactly three times as many connections as one.
            assertEquals(3 * perTry, accepted.get());
        } finally {
            dropper.close();
        }
    }

    @Test
    public void cancelledTasksReportTwo() throws Exception {
        List<AsyncHttpParameter> http = new ArrayList<>();
        AsyncTask task = AsyncManager.getInstance().exeHttpTask(new AsyncHttpParameter(url("/slow"), null), http::add);
        // Cancelled while the server still holds the request.
        task.cancel(true);
        // The answer that still arrives after the cancel is not handed on as a result.
        release.countDown();
        // 2 is the cancelled result type; the callback still fires once.
        assertEquals(2, await(http).out.resultType);

        List<Integer> run = new ArrayList<>();
        AsyncTask loop = AsyncManager.getInstance().exeRunnable(() -> {
            // Spins until interrupted, so only cancel(true) can end it.
            while (!Thread.currentThread().isInterrupted()) {
                Thread.yield();
            }
        }, run::add);
        loop.cancel(true);
        assertEquals(2, (int) await(run));
    }

    @Test
    public void uploadPostsEachFileAsAMultipartPart() throws Exception {
        File log = tmp.newFile("1.txt");
        Files.write(log.toPath(), "log line".getBytes(StandardCharsets.UTF_8));
        List<AsyncUploadFileParameter> results = new ArrayList<>();
        AsyncUploadFileParameter parameter = new AsyncUploadFileParameter(url("/echo"),
                new String[]{log.getAbsolutePath()}, null);
        AsyncManager.getInstance().exeUploadFileTask(parameter, results::add);
        assertEquals(0, await(results).out.resultType);
        String body = seen.get(0);
        // The body opens with a multipart boundary (--), and no X-Sign header was sent.
        assertTrue(body, body.startsWith("POST /echo null --"));
        assertTrue(body, body.contains("filename=\"1.txt\""));
        // The file content follows the blank line that ends the part headers and ends with CRLF
        // before the next boundary.
        assertTrue(body, body.contains("\r\n\r\nlog line\r\n"));
    }
}
