/*
 * Exercises the HttpRequest builder for GET, JSON POST, multipart upload and download against a
 * JDK HttpServer on a free local port. /echo returns as JSON what it saw of the request, /file
 * returns a fixed 10,000-byte pattern, /text returns a body that is not JSON, and /missing returns
 * a 404 with text. Callbacks are posted to the main looper, so await alternates short sleeps with
 * looper runs until a result is set. setUp builds a new server and initializes HttpRequest before
 * each test, and tearDown stops the server.
 */
package com.qualerix.mcui.network.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.qualerix.mcui.network.http.callback.DownloadCallback;
import com.qualerix.mcui.network.http.callback.HttpCallback;
import com.qualerix.mcui.network.http.callback.UploadCallback;
import com.sun.net.httpserver.HttpExchange;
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
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /** What the test server saw of a request. */
    static class Echo {
        /**
         * Filled by the /echo handler, sent back as JSON by Gson, and parsed into this class again
         * by the client or by the test.
         */
        String method;
        String query;
        String contentType;
        String auth;
        String body;
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;
    private final byte[] fileBytes = new byte[10_000];

    @Before
    public void setUp() throws IOException {
        // The cast keeps only the low 8 bits: for example, i = 37 gives 259, which is stored as 3.
        for (int i = 0; i < fileBytes.length; i++) fileBytes[i] = (byte) (i * 7);
        // Port 0 lets the system choose a free port, and backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            Echo echo = new Echo();
            echo.method = exchange.getRequestMethod();
            echo.query = exchange.getRequestURI().getQuery();
            echo.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            echo.auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Multipart bodies are also decoded as UTF-8 text, which is enough for the marker
            // checks in the upload test.
            echo.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            reply(exchange, 200, new Gson().toJson(echo).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/file", exchange -> reply(exchange, 200, fileBytes));
        server.createContext("/text", exchange -> reply(exchange, 200, "not json".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/missing", exchange -> reply(exchange, 404, "no such task".getBytes(StandardCharsets.UTF_8)));
        server.start();
        // Uses the port the server actually bound to.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        HttpRequest.initialize(HttpConfig.builder().openLog(true).build());
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        // A non-zero length sends a fixed-length response; every body here is non-empty, because a
        // length of 0 would mean chunked encoding.
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Callbacks arrive on the main looper: run it until the result is there. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Gives up after about 500 × 10 ms ≈ 5 seconds and then returns null, so the caller's next
        // assertion fails.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }


    @Test
    public void getSendsHeadersAndQueryAndParsesTheReply() throws Exception {
        AtomicReference<Echo> result = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "2");
        // The parameter map becomes the query string; with a single entry the order cannot vary,
        // so the exact "pageNum=2" can be compared.
        HttpRequest.get().url(base + "/echo").header("Authorization", "Bearer t1").param(params).build()
                .enqueue(new HttpCallback<Echo>() {
                    @Override
                    public void onSucceed(Echo data) {
                        result.set(data);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                    }
                });
        Echo echo = await(result);
        assertEquals("GET", echo.method);
        assertEquals("pageNum=2", echo.query);
        assertEquals("Bearer t1", echo.auth);
    }

    @Test
    public void postSendsTheJsonBody() throws Exception {
        AtomicReference<String> raw = new AtomicReference<>();
        // With a String callback the raw body is delivered, and the test parses it itself.
        HttpRequest.post().url(base + "/echo").jsonStr("{\"taskId\":7}").build()
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String data) {
                        raw.set(data);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                    }
                });
        Echo echo = new Gson().fromJson(await(raw), Echo.class);
        assertEquals("POST", echo.method);
        assertEquals("{\"taskId\":7}", echo.body);
        assertTrue(echo.contentType.startsWith("application/json"));
    }

    @Test
    public void anErrorStatusReachesOnFailedWithTheServersText() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        HttpRequest.get().url(base + "/missing").build().enqueue(new HttpCallback<Echo>() {
            @Override
            public void onSucceed(Echo data) {
                failure.set("succeeded");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                failure.set(errorCode + " " + errorMessage);
            }
        });
        // The error code is the status as text, and the message is the server's body.
        assertEquals("404 no such task", await(failure));
        // A synchronous request gives no result for it.
        assertNull(HttpRequest.get().url(base + "/missing").build().execute());
    }

    @Test
    public void aReplyThatIsNotJsonReachesOnFailed() throws Exception {
        AtomicReference<String> get = new AtomicReference<>();
        // Passing Echo.class asks for a parsed result; "not json" cannot be parsed, so onFailed
        // receives "-1".
        HttpRequest.get().url(base + "/text").build().enqueue(Echo.class, new HttpCallback<Echo>() {
            @Override
            public void onSucceed(Echo data) {
                get.set("succeeded");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                get.set(errorCode);
            }
        });
        assertEquals("-1", await(get));

        File file = tmp.newFile("doc.txt");
        AtomicReference<String> upload = new AtomicReference<>();
        // The upload path reports the same "-1" when the reply cannot be parsed; the uploaded file
        // is empty.
        HttpRequest.upload().url(base + "/text").addFormDataPart("file", MediaType.parse("text/plain"), file.getPath()).build()
                .enqueue(new UploadCallback<Echo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(String progress, long current, long all) {
                    }

                    @Override
                    public void onSucceed(Echo data) {
                        upload.set("succeeded");
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        upload.set(errorCode);
                    }
                });
        assertEquals("-1", await(upload));
    }

    @Test
    public void uploadReportsProgressAndTheServerGetsTheFile() throws Exception {
        File file = tmp.newFile("snapshot.jpg");
        Files.write(file.toPath(), fileBytes);
        AtomicReference<Echo> result = new AtomicReference<>();
        // The initial values 0 and -1 can only end up equal if progress was reported and its last
        // report has current equal to all.
        AtomicReference<Long> sent = new AtomicReference<>(0L);
        AtomicReference<Long> total = new AtomicReference<>(-1L);
        HttpRequest.upload().url(base + "/echo").addFormDataPart("userId", "u1")
                .addFormDataPart("file", MediaType.parse("image/jpeg"), file.getPath()).build()
                .enqueue(new UploadCallback<Echo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(String progress, long current, long all) {
                        sent.set(current);
                        total.set(all);
                    }

                    @Override
                    public void onSucceed(Echo data) {
                        result.set(data);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                    }
                });
        Echo echo = await(result);
        assertEquals("POST", echo.method);
        assertTrue(echo.contentType.startsWith("multipart/form-data"));
        assertTrue(echo.body.contains("name=\"userId\"") && echo.body.contains("filename=\"snapshot.jpg\""));
        assertEquals(total.get(), sent.get());
        // More than the 10,000 file bytes are counted, because the multipart body also carries
        // part headers and the userId field.
        assertTrue(sent.get() > fileBytes.length);
    }

    @Test
    public void downloadWritesTheFile() throws Exception {
        // The videos directory is not created beforehand, so the download has to create it.
        File dir = new File(tmp.getRoot(), "videos");
        AtomicReference<File> done = new AtomicReference<>();
        AtomicReference<Float> progress = new AtomicReference<>(0f);
        HttpRequest.download().url(base + "/file").savePath(dir.getPath()).saveFileName("v.mp4").build()
                .enqueue(new DownloadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(float value, long current, long total) {
                        progress.set(value);
                    }

                    @Override
                    public void onComplete(File file) {
                        done.set(file);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                    }
                });
        File file = await(done);
        assertEquals(new File(dir, "v.mp4"), file);
        assertArrayEquals(fileBytes, Files.readAllBytes(file.toPath()));
        // The last progress value reported is exactly 1.
        assertEquals(1f, progress.get(), 0f);
    }

    @Test
    public void downloadWithoutAFileNameFails() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        // No saveFileName is set, so the request fails before writing, with the message checked
        // below.
        HttpRequest.download().url(base + "/file").savePath(tmp.getRoot().getPath()).build()
                .enqueue(new DownloadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(float value, long current, long total) {
                    }

                    @Override
                    public void onComplete(File file) {
                        failure.set("completed");
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        failure.set(errorMsg);
                    }
                });
        assertEquals("The save path or fileName is empty.", await(failure));
    }
}
