// Stand-in for the GIF servers (oauth.example token, search.example image search, gif-resources.example category packs), drawing its GIFs from data/gif/catalog.txt.
package com.cydelor.ime.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * POST .../oauth2/v3/token (form: grant_type=client_credentials, client_id, client_secret):
 * {"access_token","token_type":"Bearer","expires_in"}.
 * GET /apis/search/v1.0.0/image/search?q&amp;ps&amp;pn with "Authorization: Bearer &lt;token&gt;" (401 when unknown
 * or expired): SearchImageData of the catalogue GIFs whose title or category holds every query word,
 * ps per page, page pn (from 1). GET /gif/media/&lt;id&gt;.gif|.mp4 (the MP4 made by ffmpeg), /gif/page/&lt;id&gt;.
 * GET /keyboard/gif/release/&lt;lang&gt;/&lt;idx&gt;_&lt;tab&gt;.zip: the category's GIFs under "&lt;idx&gt;_&lt;tab&gt;/".
 */
public final class GifService {
    static final String SEARCH = "/apis/search/v1.0.0/image/search";
    static final String PACKS = "/keyboard/gif/release/";
    static final String MEDIA = "/gif/media/";
    static final String PAGE = "/gif/page/";
    private static final int SIZE = 64;

    /** Seconds a new token lives; tests may shorten it. */
    public static volatile int tokenLifetimeSeconds = 3600;
    /** token -> client id and expiry (epoch ms). */
    private static final Map<String, Object[]> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> GIFS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private GifService() {
    }

    /** One catalogue entry: category (as in catalog.txt) and title. */
    private static final class Item {
        final String id;
        final String category;
        final String title;

        Item(String id, String category, String title) {
            this.id = id;
            this.category = category;
            this.title = title;
        }
    }

    static boolean handle(StubServer s, HttpExchange ex, String path) throws IOException {
        if (path.endsWith("/oauth2/v3/token")) {
            token(ex);
        } else if (path.equals(SEARCH)) {
            search(s, ex);
        } else if (path.startsWith(MEDIA)) {
            media(s, ex, path.substring(MEDIA.length()));
        } else if (path.startsWith(PAGE)) {
            Item it = find(s, path.substring(PAGE.length()));
            if (it == null) {
                return false;
            }
            String html = "<html><body><h1>" + it.title + "</h1><img src=\"" + MEDIA + it.id + ".gif\"></body></html>";
            StubServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith(PACKS) && path.endsWith(".zip")) {
            return pack(s, ex, URLDecoder.decode(path.substring(PACKS.length()), StandardCharsets.UTF_8));
        } else {
            return false;
        }
        return true;
    }

    private static void token(HttpExchange ex) throws IOException {
        Map<String, String> form = StubServer.params(new String(StubServer.body(ex), StandardCharsets.UTF_8));
        if (!"POST".equals(ex.getRequestMethod()) || !"client_credentials".equals(form.get("grant_type"))) {
            StubServer.sendJson(ex, 400, "{\"error\":\"unsupported_grant_type\"}");
            return;
        }
        String id = form.getOrDefault("client_id", "");
        // In this stub, any non-empty client_id and client_secret receive a token. A real OAuth
        // 2.0 token endpoint answers invalid_client when the secret does not match the registered
        // client.
        if (id.isEmpty() || form.getOrDefault("client_secret", "").isEmpty()) {
            StubServer.sendJson(ex, 401, "{\"error\":\"invalid_client\"}");
            return;
        }
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        String token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        int life = tokenLifetimeSeconds;
        TOKENS.put(token, new Object[] {id, System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(life)});
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", life);
        StubServer.sendJson(ex, 200, o.toString());
    }

    private static void search(StubServer s, HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Object[] t = auth != null && auth.startsWith("Bearer ") ? TOKENS.get(auth.substring(7).trim()) : null;
        String appId = ex.getRequestHeaders().getFirst("X-Kit-AppID");
        if (t == null || (long) t[1] < System.currentTimeMillis() || (appId != null && !appId.equals(t[0]))) {
            StubServer.sendJson(ex, 401, "{\"error\":\"invalid_token\"}");
            return;
        }
        Map<String, String> q = StubServer.params(ex.getRequestURI().getRawQuery());
        int ps = Math.max(1, Math.min(50, intOr(q.get("ps"), 20)));
        int pn = Math.max(1, intOr(q.get("pn"), 1));
        String[] words = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Item> hits = new ArrayList<>();
        for (Item it : catalog(s)) {
            // every catalogue item is a GIF, so "gif" in a query matches all
            String text = (it.title + " " + it.category + " gif").toLowerCase(Locale.ROOT);
            boolean all = !words[0].isEmpty();
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all) {
                hits.add(it);
            }
        }
        String origin = StubServer.origin(ex);
        String published = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(new File(s.data, "gif/catalog.txt").lastModified()));
        JsonArray data = new JsonArray();
        for (int i = (pn - 1) * ps; i < hits.size() && i < pn * ps; i++) {
            Item it = hits.get(i);
            JsonObject d = new JsonObject();
            d.addProperty("click_url", origin + PAGE + it.id);
            d.addProperty("title", it.title);
            JsonObject thumb = new JsonObject();
            thumb.addProperty("url", origin + MEDIA + it.id + ".mp4");
            d.add("thumbnail", thumb);
            JsonObject src = new JsonObject();
            src.addProperty("width", String.valueOf(SIZE));
            src.addProperty("height", String.valueOf(SIZE));
            src.addProperty("image_content_url", origin + MEDIA + it.id + ".gif");
            src.addProperty("image_hostpage_url", origin + PAGE + it.id);
            src.addProperty("publish_time", published);
            d.add("source_image", src);
            data.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        StubServer.sendJson(ex, 200, o.toString());
    }

    private static void media(StubServer s, HttpExchange ex, String file) throws IOException {
        int dot = file.lastIndexOf('.');
        Item it = dot < 0 ? null : find(s, file.substring(0, dot));
        if (it == null) {
            StubServer.sendJson(ex, 404, "{\"error\":\"not found\"}");
            return;
        }
        if (file.endsWith(".gif")) {
            StubServer.sendDownload(ex, "image/gif", gif(it));
        } else if (file.endsWith(".mp4")) {
            StubServer.sendDownload(ex, "video/mp4", mp4(s, it));
        } else {
            StubServer.sendJson(ex, 404, "{\"error\":\"not found\"}");
        }
    }

    private static boolean pack(StubServer s, HttpExchange ex, String file) throws IOException {
        int slash = file.lastIndexOf('/');
        String tab = file.substring(slash + 1, file.length() - 4);
        int us = tab.indexOf('_');
        if (us < 1 || slash < 1) {
            return false;
        }
        String name = norm(tab.substring(us + 1));
        int idx;
        try {
            idx = Integer.parseInt(tab.substring(0, us));
        } catch (NumberFormatException e) {
            return false;
        }
        List<String> categories = new ArrayList<>();
        for (Item it : catalog(s)) {
            if (!categories.contains(it.category)) {
                categories.add(it.category);
            }
        }
        String category = null;
        for (String c : categories) {
            if (norm(c).equals(name)) {
                category = c;
            }
        }
        if (category == null && idx < categories.size()) {
            category = categories.get(idx);
        }
        if (category == null) {
            return false;
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            ZipEntry d = new ZipEntry(tab + "/");
            d.setTime(946684800000L);
            z.putNextEntry(d);
            z.closeEntry();
            for (Item it : catalog(s)) {
                if (it.category.equals(category)) {
                    ZipEntry e = new ZipEntry(tab + "/" + it.id + ".gif");
                    e.setTime(946684800000L);
                    z.putNextEntry(e);
                    z.write(gif(it));
                    z.closeEntry();
                }
            }
        }
        StubServer.sendDownload(ex, "application/zip", b.toByteArray());
        return true;
    }

    private static String norm(String tabName) {
        return tabName.toLowerCase(Locale.ENGLISH).replace("!", "").replace("'", "").trim();
    }

    private static int intOr(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** catalog.txt lines "category: title, title, ..."; ids are "&lt;n&gt;-&lt;title-words&gt;". */
    private static List<Item> catalog(StubServer s) throws IOException {
        List<Item> out = new ArrayList<>();
        for (String line : Files.readAllLines(new File(s.data, "gif/catalog.txt").toPath(), StandardCharsets.UTF_8)) {
            int colon = line.indexOf(':');
            if (line.startsWith("#") || colon < 0) {
                continue;
            }
            String category = line.substring(0, colon).trim();
            for (String title : line.substring(colon + 1).split(",")) {
                String t = title.trim();
                if (!t.isEmpty()) {
                    out.add(new Item(out.size() + "-" + t.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"), category, t));
                }
            }
        }
        return out;
    }

    private static Item find(StubServer s, String id) throws IOException {
        for (Item it : catalog(s)) {
            if (it.id.equals(id)) {
                return it;
            }
        }
        return null;
    }

    /** An animated GIF: a ball circling over a colour taken from the title, with the title's initials. */
    static byte[] gif(Item it) throws IOException {
        byte[] cached = GIFS.get(it.id);
        if (cached != null) {
            return cached;
        }
        System.setProperty("java.awt.headless", "true");
        ImageWriter w = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int frames = 6;
        Color bg = Color.getHSBColor((it.title.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f);
        StringBuilder initials = new StringBuilder();
        for (String word : it.title.split(" ")) {
            initials.append(Character.toUpperCase(word.charAt(0)));
        }
        try (ImageOutputStream out = ImageIO.createImageOutputStream(b)) {
            w.setOutput(out);
            w.prepareWriteSequence(null);
            for (int f = 0; f < frames; f++) {
                BufferedImage img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setColor(bg);
                g.fillRect(0, 0, SIZE, SIZE);
                double a = 2 * Math.PI * f / frames;
                g.setColor(Color.WHITE);
                g.fillOval((int) (SIZE / 2 - 6 + 20 * Math.cos(a)), (int) (SIZE / 2 - 6 + 20 * Math.sin(a)), 12, 12);
                g.setColor(Color.BLACK);
                g.setStroke(new BasicStroke(1));
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 14));
                g.drawString(initials.toString(), 6, SIZE - 8);
                g.dispose();
                ImageTypeSpecifier type = ImageTypeSpecifier.createFromRenderedImage(img);
                IIOMetadata meta = w.getDefaultImageMetadata(type, null);
                String fmt = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(fmt);
                IIOMetadataNode gce = child(root, "GraphicControlExtension");
                gce.setAttribute("disposalMethod", "none");
                gce.setAttribute("userInputFlag", "FALSE");
                gce.setAttribute("transparentColorFlag", "FALSE");
                gce.setAttribute("delayTime", "15");
                gce.setAttribute("transparentColorIndex", "0");
                if (f == 0) {
                    IIOMetadataNode app = new IIOMetadataNode("ApplicationExtension");
                    app.setAttribute("applicationID", "NETSCAPE");
                    app.setAttribute("authenticationCode", "2.0");
                    app.setUserObject(new byte[] {1, 0, 0});
                    child(root, "ApplicationExtensions").appendChild(app);
                }
                meta.setFromTree(fmt, root);
                w.writeToSequence(new IIOImage(img, null, meta), null);
            }
            w.endWriteSequence();
        } finally {
            w.dispose();
        }
        byte[] bytes = b.toByteArray();
        GIFS.put(it.id, bytes);
        return bytes;
    }

    private static IIOMetadataNode child(IIOMetadataNode root, String name) {
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i).getNodeName().equals(name)) {
                return (IIOMetadataNode) root.item(i);
            }
        }
        IIOMetadataNode n = new IIOMetadataNode(name);
        root.appendChild(n);
        return n;
    }

    /**
     * The GIF as H.264 MP4, made once by ffmpeg under &lt;stubserver dir&gt;/gif-cache; one at a time,
     * as concurrent requests for one id would write the same files.
     */
    private static synchronized byte[] mp4(StubServer s, Item it) throws IOException {
        File cache = new File(s.dir, "gif-cache");
        File mp4 = new File(cache, it.id + ".mp4");
        if (!mp4.isFile()) {
            cache.mkdirs();
            File src = new File(cache, it.id + ".gif");
            Files.write(src.toPath(), gif(it));
            File tmp = new File(cache, it.id + ".tmp.mp4");
            Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-i", src.getPath(),
                    "-pix_fmt", "yuv420p", "-movflags", "+faststart", tmp.getPath())
                    .redirectErrorStream(true).redirectOutput(new File(cache, "ffmpeg.log")).start();
            try {
                if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0 || !tmp.renameTo(mp4)) {
                    p.destroyForcibly();
                    throw new IOException("ffmpeg failed for " + it.id);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
        return Files.readAllBytes(mp4.toPath());
    }
}
