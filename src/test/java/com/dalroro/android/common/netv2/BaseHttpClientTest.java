/*
 * Runs BaseHttpClient and HttpRequest2 against a JDK HttpServer on a random local port, started
 * before each test and stopped after it. The server's handlers record a form upload, serve text
 * that is optionally gzipped, echo the method and body, and fail with 500. The shared listener
 * keeps the code and ResultData from onResult. send clears code, starts the request and polls
 * until a result arrives. The tests cover the multipart layout, gzip decoding, resending a
 * request, and the codes reported for a 500, a HEAD request and a stopped server.
 */
package com.dalroro.android.common.netv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Requests through BaseHttpClient reach a server on 127.0.0.1; 10002 asks for the body as text.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpClientTest {
    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();
    private HttpServer server;
    private String base;
    /**
     * The last form request's Content-Type and body. They are written on a server thread and read
     * only after awaitResult has returned.
     */
    private String postedType;
    private String postedBody;

    /** What the listener got: the code and the result. */
    private Integer code;
    private ResultData result;

    private final RequestListener listener = new RequestListener() {
        @Override
        public boolean onRequestStart(BaseHttpClient req, ResponseInfo info) {
            return true;
        }

        @Override
        public void onResult(BaseHttpClient req, ResponseInfo info, int c, ResultData rst) {
            code = c;
            result = rst;
        }

        @Override
        public void onError(BaseHttpClient req, ResponseInfo info, int c) {
        }
    };

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/form", exchange -> {
            postedType = exchange.getRequestHeaders().getFirst("Content-Type");
            postedBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(exchange, 200, "{\"resultCode\":1}".getBytes(StandardCharsets.UTF_8), false);
        });
        server.createContext("/page", exchange -> {
            // The reply is gzipped only when Accept-Encoding is exactly "gzip"; any other value
            // gets plain text.
            boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Accept-Encoding"));
            reply(exchange, 200, "页面 text".getBytes(StandardCharsets.UTF_8), gzip);
        });
        server.createContext("/echo", exchange -> reply(exchange, 200,
                (exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8), false));
        server.createContext("/broken", exchange -> reply(exchange, 500, new byte[0], false));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body, boolean gzip) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        if (gzip) {
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        // A length of 0 makes the JDK server send a chunked body of unknown size. This is needed
        // because the gzipped size is not known before writing.
        exchange.sendResponseHeaders(status, 0);
        // Closing the stream writes the gzip trailer and ends the response body.
        try (OutputStream out = gzip ? new GZIPOutputStream(exchange.getResponseBody()) : exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void awaitResult() throws InterruptedException {
        // There are at most 200 rounds of idle plus a 25 ms sleep, about 5 s in all. If nothing
        // arrives, code stays null and the assertions fail.
        for (int i = 0; i < 200 && code == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private void get(String url) throws InterruptedException {
        HttpRequest2 request = new HttpRequest2(url);
        request.setStatusInfo(new ResponseInfo(10002, url));
        send(request, "GET");
    }

    private void send(HttpRequest2 request, String method) throws InterruptedException {
        // Clearing code first stops a result left over from an earlier request from ending the
        // wait.
        code = null;
        new BaseHttpClient(listener).send(request, false, method);
        awaitResult();
    }

    @Test
    public void formPostAndGetReachTheServer() throws Exception {
        File picture = temporary.newFile("a.jpg");
        Files.write(picture.toPath(), "JPEG".getBytes(StandardCharsets.UTF_8));
        HashMap<String, Object> form = new HashMap<>();
        form.put("msg", "{\"body\":{}}");
        // A File value is sent as a file part named after the file, with the octet-stream type. A
        // String value is sent as a plain part.
        form.put("upload", picture);
        new BaseHttpClient(listener).postForm(form, base + "/form", new ResponseInfo(10002, "form"));
        awaitResult();

        assertEquals(Integer.valueOf(1), code);
        assertEquals("{\"resultCode\":1}", result.getData());
        assertTrue(postedType, postedType.startsWith("multipart/form-data; boundary="));
        // The boundary is taken from the Content-Type header after '='. Each part starts with "--"
        // plus the boundary, and the body ends with the closing "--boundary--" line.
        String boundary = "--" + postedType.substring(postedType.indexOf('=') + 1);
        assertTrue(postedBody, postedBody.contains(boundary + "\r\nContent-Disposition: form-data; name=\"msg\"\r\n\r\n{\"body\":{}}\r\n"));
        assertTrue(postedBody, postedBody.contains(boundary + "\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"a.jpg\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\nJPEG\r\n"));
        assertTrue(postedBody, postedBody.endsWith("\r\n" + boundary + "--\r\n"));

        get(base + "/page");
        assertEquals(Integer.valueOf(1), code);
        // The same Chinese text comes back intact whether or not the server chose to gzip it.
        assertEquals("页面 text", result.getData());
    }

    @Test
    public void aRequestSentAgainSendsAndReadsAfresh() throws Exception {
        // External storage is marked mounted so that fileStorageEnabled can keep the request body
        // in a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpRequest2 request = new HttpRequest2(base + "/echo");
        request.setStatusInfo(new ResponseInfo(10002, "echo"));
        request.fileStorageEnabled = true;
        request.appendPostString("a=1");
        // A body kept in a file turns the default GET into a POST too.
        request.prepareBody();
        assertEquals("POST", request.method);
        send(request, request.method);
        assertEquals("POST a=1", result.getData());

        // Sent again without a new body, it goes out as a GET, and its own reply is read.
        send(request, "POST");
        // The reply is the method, a space and an empty body. That shows the second exchange was
        // actually sent and read, not the first reply repeated.
        assertEquals("GET ", result.getData());
    }

    @Test
    public void failuresReportTheirCode() throws InterruptedException {
        get(base + "/broken");
        // The HTTP status 500 reaches the listener both as its code and as the result's code.
        assertEquals(Integer.valueOf(500), code);
        assertEquals(500, result.getCode());
        HttpRequest2 head = new HttpRequest2(base + "/page");
        head.setStatusInfo(new ResponseInfo(10002, "head"));
        send(head, "HEAD");
        // The client reports -400 for this HEAD request, and the stopped server below gives the
        // same code.
        assertEquals(Integer.valueOf(-400), code);

        server.stop(0);
        get(base + "/page");
        assertEquals(Integer.valueOf(-400), code);
    }
}
