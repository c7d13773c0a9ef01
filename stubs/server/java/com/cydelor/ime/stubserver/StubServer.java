// Stand-in for all the servers the app calls: one TLS port on 127.0.0.1; WebSocket upgrades go to VoiceSearch, other requests to a JDK HttpServer routing by path.
package com.cydelor.ime.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/**
 * Start with {@link #start(int)}, end with {@link #stop()}. Its files: the directory named by
 * -Dstubserver.dir (default: the directory of -Djavax.net.ssl.trustStore), made by prepare.sh, holds
 * server.p12, server.properties (the data directory) and the generated APK.
 */
public final class StubServer {
    static final String PASSWORD = "changeit";
    private static StubServer running;

    final File dir;
    final File data;
    private final ServerSocket tls;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServer(File dir, int port) throws IOException {
        this.dir = dir;
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, "server.properties"))) {
            p.load(in);
        }
        data = new File(p.getProperty("data"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        http.createContext("/", this::route);
        http.setExecutor(pool);
        http.start();
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
                ks.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            SSLServerSocket s = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket();
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(InetAddress.getByName(p.getProperty("address", "127.0.0.1")), port), 50);
            tls = s;
        } catch (IOException e) {
            http.stop(0);
            throw e;
        } catch (Exception e) {
            http.stop(0);
            throw new IOException(e);
        }
        pool.execute(this::acceptLoop);
    }

    /** Starts the server on 127.0.0.1:port (443 for the app's https URLs); a running one is stopped first. */
    public static synchronized StubServer start(int port) throws IOException {
        stop();
        String d = System.getProperty("stubserver.dir");
        if (d == null) {
            d = new File(System.getProperty("javax.net.ssl.trustStore", "target/stubserver/trust.p12")).getParent();
        }
        running = new StubServer(new File(d), port);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            try {
                running.tls.close();
            } catch (IOException ignored) {
                // already closed
            }
            running.http.stop(0);
            running.pool.shutdownNow();
            try {
                // the port is free only once the accepting thread has left accept()
                running.pool.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            running = null;
        }
    }

    public int port() {
        return tls.getLocalPort();
    }

    /** Standalone: java ... StubServer [port] (default 443). */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("stub server on 127.0.0.1:" + s.port() + " (data " + s.data + ")");
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!tls.isClosed()) {
            try {
                Socket s = tls.accept();
                pool.execute(() -> serve((SSLSocket) s));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Reads the first request head; a WebSocket upgrade is answered here, anything else is piped to the HttpServer. */
    private void serve(SSLSocket s) {
        try (Socket client = s) {
            s.setSoTimeout(120_000);
            BufferedInputStream in = new BufferedInputStream(s.getInputStream(), 16384);
            in.mark(16384);
            String head = readHead(in);
            if (head == null) {
                return;
            }
            if (head.toLowerCase(Locale.ROOT).contains("\nupgrade: websocket")) {
                VoiceSearch.session(head, in, s.getOutputStream());
                return;
            }
            in.reset();
            try (Socket backend = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
                OutputStream toBackend = backend.getOutputStream();
                pool.execute(() -> pump(in, toBackend, backend));
                pump(backend.getInputStream(), s.getOutputStream(), client);
            }
        } catch (IOException e) {
            // client went away
        }
    }

    private static void pump(InputStream in, OutputStream out, Socket closeAfter) {
        byte[] buf = new byte[16384];
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        }
        try {
            closeAfter.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** The request line and headers up to the blank line, or null at end of stream. */
    static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        int last = 0;
        while ((c = in.read()) != -1) {
            b.write(c);
            last = (last << 8) | c;
            if (last == 0x0d0a0d0a) {
                return b.toString(StandardCharsets.ISO_8859_1.name());
            }
            if (b.size() > 16000) {
                throw new IOException("request head too long");
            }
        }
        return null;
    }

    private void route(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            boolean done = LanguageStore.handle(this, ex, path)
                    || AppUpdate.handle(this, ex, path)
                    || CloudPrediction.handle(this, ex, path)
                    || GifService.handle(this, ex, path)
                    || UserCenter.handle(this, ex, path);
            if (!done) {
                sendJson(ex, 404, "{\"error\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, "{\"error\":\"" + String.valueOf(e).replace("\"", "'") + "\"}");
        } finally {
            ex.close();
        }
    }

    // ---- helpers shared by the service classes ----

    /** "https://host" as the client addressed this server. */
    static String origin(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "https://" + (host == null ? "localhost" : host);
    }

    static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    static JsonElement jsonBody(HttpExchange ex) throws IOException {
        String s = new String(body(ex), StandardCharsets.UTF_8);
        try {
            return JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Query string or form body parameters (first value of each). */
    static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            m.putIfAbsent(k, v);
        }
        return m;
    }

    static void sendJson(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String etag(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(bytes);
            StringBuilder sb = new StringBuilder("\"");
            for (int i = 0; i < 12; i++) {
                sb.append(String.format("%02x", d[i]));
            }
            return sb.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A download as DownloadManager2 resumes it: Content-Length and ETag; "Range: bytes=N-" gives 206,
     * or 416 when N is not inside the file; an If-Match that is not the current ETag gives 412.
     */
    static void sendDownload(HttpExchange ex, String type, byte[] bytes) throws IOException {
        String tag = etag(bytes);
        ex.getResponseHeaders().set("ETag", tag);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String ifMatch = ex.getRequestHeaders().getFirst("If-Match");
        if (ifMatch != null && !ifMatch.trim().equals("*") && !ifMatch.trim().equals(tag)) {
            send(ex, 412, "text/plain", new byte[0]);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null) {
            send(ex, 200, type, bytes);
            return;
        }
        long from = -1;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("bytes=(\\d+)-").matcher(range.trim());
        if (m.matches()) {
            try {
                from = Long.parseLong(m.group(1));
            } catch (NumberFormatException ignored) {
                from = -1;
            }
        }
        if (from < 0 || from >= bytes.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        byte[] part = java.util.Arrays.copyOfRange(bytes, (int) from, bytes.length);
        send(ex, 206, type, part);
    }
}
