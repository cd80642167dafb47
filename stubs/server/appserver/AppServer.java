/*
 * Stand-in for the app's servers (https://app.funapp.example/, https://app.service.example/ and the
 * image host http://images.funapp.example:8080/), which can't be had here. It is not their code:
 * a small in-memory replacement written from the app's calls, seeded from stubs/server/seed.json.
 * This class is the transport: it listens, parses the forms the app posts, serves uploads and
 * placeholder images, and hands API calls and pages to Api.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class AppServer {

    /**
     * JVM-wide key under which the SMS outbox (mobile to last code) is kept once a server runs.
     * It lives in the system properties so that start() runs once per JVM and smsCode() sees the
     * running server's codes even when several class loaders (Robolectric sandboxes) load this class.
     */
    private static final String OUTBOX = "appserver.smsOutbox";
    private static final String JSON = "application/json;charset=UTF-8";
    private static final String HTML = "text/html;charset=UTF-8";
    private static final int[] PALETTE = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x90A4AE};

    private final Api api;
    private final Map<String, Part> files = new ConcurrentHashMap<>();
    private final AtomicInteger fileCount = new AtomicInteger();

    private AppServer(Api api) {
        this.api = api;
    }

    /**
     * Starts the server once per JVM on ports 80, 8080 and (TLS) 443 of the address that the host
     * name app.funapp.example resolves to (the JVM's hosts file, stubs/hosts, maps it to 127.0.0.1).
     * Later calls return at once.
     */
    public static void start() {
        synchronized (System.class) {
            if (System.getProperties().get(OUTBOX) != null) {
                return;
            }
            try {
                Map<String, String> outbox = new ConcurrentHashMap<>();
                JSONObject seed = new JSONObject(Files.readString(Path.of("stubs/server/seed.json")));
                AppServer server = new AppServer(new Api(seed, outbox));
                InetAddress address = InetAddress.getByName("app.funapp.example");
                for (int port : new int[] {80, 8080, 443}) {
                    HttpServer http = port == 443 ? https(new InetSocketAddress(address, port))
                            : HttpServer.create(new InetSocketAddress(address, port), 0);
                    http.createContext("/", server::handle);
                    http.setExecutor(Executors.newCachedThreadPool(task -> {
                        Thread thread = new Thread(task, "appserver");
                        thread.setDaemon(true);
                        return thread;
                    }));
                    // Started from a daemon thread, so its dispatcher thread is a daemon too and
                    // never keeps the JVM alive.
                    Thread starter = new Thread(http::start);
                    starter.setDaemon(true);
                    starter.start();
                    starter.join();
                }
                System.getProperties().put(OUTBOX, outbox);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (Exception e) {
                throw new IllegalStateException("stubs/server/seed.json", e);
            }
        }
    }

    /**
     * A TLS server with the stand-in's test certificate, stubs/server/tls.p12 (self-signed, for
     * app.funapp.example and app.service.example; the tests' JVM trusts it as its trust store).
     */
    public static HttpsServer https(InetSocketAddress address) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of("stubs/server/tls.p12"))) {
            keys.load(in, "appserver".toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, "appserver".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        return server;
    }

    /** The last SMS code the server sent to this mobile number, or null. */
    public static String smsCode(String mobile) {
        Map<?, ?> outbox = (Map<?, ?>) System.getProperties().get(OUTBOX);
        return outbox == null ? null : (String) outbox.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, Part> form = new HashMap<>();
            parseUrlEncoded(exchange.getRequestURI().getRawQuery(), form);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, form);
            } else {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            }
            Part file = files.get(path);
            if (path.equals("upload.json")) {
                reply(exchange, 200, JSON, upload(form.get("upload")));
            } else if (api.serves(path)) {
                Part msg = form.get("msg");
                reply(exchange, 200, JSON, api.call(path, msg == null ? null : msg.text()).toString());
            } else if (path.startsWith("img/") && path.endsWith(".png")) {
                reply(exchange, 200, "image/png", png(PALETTE[Math.floorMod(path.hashCode(), PALETTE.length)]));
            } else if (file != null) {
                reply(exchange, 200, file.type, file.data);
            } else {
                Map<String, String> params = new HashMap<>();
                form.forEach((key, part) -> params.put(key, part.text()));
                String page = api.page(path, params, exchange.getRequestHeaders().getFirst("uid"),
                        exchange.getRequestHeaders().getFirst("sessionKey"));
                reply(exchange, page == null ? 404 : 200, HTML, page == null ? "<h1>404</h1>" : page);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, HTML, "<h1>500</h1>");
        } finally {
            exchange.close();
        }
    }

    /** Stores the uploaded file and answers the URL it is served under. */
    private String upload(Part upload) throws Exception {
        if (upload == null || upload.data.length == 0) {
            return new JSONObject().put("errcode", 1).put("msg", "没有上传文件").toString();
        }
        String name = upload.filename == null ? "" : upload.filename;
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
        String path = "files/" + fileCount.incrementAndGet() + extension;
        String type = upload.type != null ? upload.type : extension.equals(".png") ? "image/png" : "image/jpeg";
        files.put(path, new Part(name, type, upload.data));
        return new JSONObject().put("errcode", 0).put("url", Api.IMAGES + path).toString();
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        reply(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        exchange.getResponseBody().write(data);
    }

    private static void parseUrlEncoded(String text, Map<String, Part> form) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int split = pair.indexOf('=');
            String key = URLDecoder.decode(split < 0 ? pair : pair.substring(0, split), StandardCharsets.UTF_8);
            String value = split < 0 ? "" : URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8);
            form.put(key, new Part(null, null, value.getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** Standard multipart/form-data: each part's name, filename, type and bytes. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, Part> form) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) {
            return;
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int end = next >= 2 && body[next - 2] == '\r' ? next - 2 : next;
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(end, headersEnd + 4));
            String name = header(headers, "[;\\s]name=\"([^\"]*)\"");
            if (name != null) {
                form.put(name, new Part(header(headers, "filename=\"([^\"]*)\""),
                        header(headers, "(?i)content-type:\\s*([^\\r\\n;]+)"), data));
            }
            at = next;
        }
    }

    private static String header(String headers, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(headers);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A 64x64 PNG of one solid colour, written by hand (no AWT in the app's JVM). */
    private static byte[] png(int rgb) throws IOException {
        int size = 64, row = 1 + size * 3;
        byte[] raw = new byte[size * row];
        for (int i = 0; i < raw.length; i++) {
            int column = i % row;
            raw[i] = column == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((column - 1) % 3)));
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
            out.write(raw);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(name);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** One form field or uploaded file. */
    private record Part(String filename, String type, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }
}
