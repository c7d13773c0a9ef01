// Stand-in for the language-package store (storage.example) and the model CDN (cdn.example): config.json and the zips, built from data/packages/<code>/.
package com.cydelor.ime.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * GET .../language_package/ime_lang_conf_20210317/config.json: AllDictConfig listing every package
 * folder whose config.json (DictZipInnerConfig) parses; GET .../&lt;code&gt;.zip: that folder zipped
 * under a top-level &lt;code&gt;/; GET .../&lt;name&gt;_&lt;type&gt;_&lt;version_name&gt;.zip: the same zip
 * when type and version name are the package's current ones (the model CDN path).
 */
final class LanguageStore {
    static final String BASE = "/language_package/ime_lang_conf_20210317/";
    /** Zip bytes per package folder, keyed by a fingerprint of its files so edits are picked up. */
    private static final Map<String, byte[]> ZIPS = new ConcurrentHashMap<>();

    private LanguageStore() {
    }

    static boolean handle(StubServer s, HttpExchange ex, String path) throws IOException {
        if (!path.startsWith(BASE)) {
            return false;
        }
        String file = path.substring(BASE.length());
        File root = new File(s.data, "packages");
        if (file.equals("config.json")) {
            StubServer.sendJson(ex, 200, allDictConfig(root, StubServer.origin(ex) + BASE).toString());
            return true;
        }
        if (!file.endsWith(".zip") || file.contains("/")) {
            return false;
        }
        String stem = file.substring(0, file.length() - 4);
        JsonObject conf = innerConfig(new File(root, stem));
        if (conf != null) {
            StubServer.sendDownload(ex, "application/zip", zip(new File(root, stem)));
            return true;
        }
        for (File dir : packages(root)) {
            JsonObject c = innerConfig(dir);
            String code = dir.getName();
            String want = code + "_" + type(c) + "_" + str(c, "version_name");
            if (c != null && want.equals(stem)) {
                StubServer.sendDownload(ex, "application/zip", zip(dir));
                return true;
            }
        }
        return false;
    }

    static JsonObject allDictConfig(File root, String base) {
        JsonObject all = new JsonObject();
        all.addProperty("language_package_obs_path", base);
        Set<String> userDic = new LinkedHashSet<>();
        JsonArray models = new JsonArray();
        for (File dir : packages(root)) {
            JsonObject c = innerConfig(dir);
            if (c == null) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("name", dir.getName());
            m.addProperty("type", type(c));
            m.addProperty("version_code", c.has("version_code") ? c.get("version_code").getAsInt() : 0);
            m.addProperty("version_name", str(c, "version_name"));
            // No requirement unless the package names one.
            m.addProperty("app_version_require", c.has("app_version_require") ? c.get("app_version_require").getAsInt() : 0);
            JsonArray files = c.has("user_file_list") && c.get("user_file_list").isJsonArray()
                    ? c.getAsJsonArray("user_file_list") : new JsonArray();
            m.add("user_dic", files);
            for (JsonElement f : files) {
                userDic.add(f.getAsString());
            }
            models.add(m);
        }
        JsonArray u = new JsonArray();
        userDic.forEach(u::add);
        all.add("user_dic", u);
        all.add("model_dic_info", models);
        return all;
    }

    private static List<File> packages(File root) {
        File[] dirs = root.listFiles(File::isDirectory);
        if (dirs == null) {
            return new ArrayList<>();
        }
        Arrays.sort(dirs);
        return Arrays.asList(dirs);
    }

    private static JsonObject innerConfig(File dir) {
        File f = new File(dir, "config.json");
        if (!f.isFile()) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String type(JsonObject c) {
        String t = str(c, "model_type");
        return t.isEmpty() ? "ngram" : t;
    }

    private static String str(JsonObject c, String key) {
        return c != null && c.has(key) && !c.get(key).isJsonNull() ? c.get(key).getAsString() : "";
    }

    /** The folder's files under "&lt;code&gt;/", sorted and with fixed times, so the bytes and the ETag only change with the files. */
    static byte[] zip(File dir) throws IOException {
        List<File> files = new ArrayList<>();
        collect(dir, files);
        StringBuilder key = new StringBuilder(dir.getAbsolutePath());
        for (File f : files) {
            key.append('|').append(f.getPath()).append(':').append(f.length()).append(':').append(f.lastModified());
        }
        byte[] cached = ZIPS.get(key.toString());
        if (cached != null) {
            return cached;
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            String base = dir.getParentFile().toPath().toString();
            for (File f : files) {
                String name = f.toPath().toString().substring(base.length() + 1).replace(File.separatorChar, '/');
                ZipEntry e = new ZipEntry(f.isDirectory() ? name + "/" : name);
                e.setTime(946684800000L);
                z.putNextEntry(e);
                if (f.isFile()) {
                    z.write(Files.readAllBytes(f.toPath()));
                }
                z.closeEntry();
            }
        }
        byte[] bytes = b.toByteArray();
        ZIPS.put(key.toString(), bytes);
        return bytes;
    }

    private static void collect(File f, List<File> out) {
        out.add(f);
        File[] kids = f.listFiles();
        if (kids != null) {
            Arrays.sort(kids);
            for (File k : kids) {
                collect(k, out);
            }
        }
    }
}
