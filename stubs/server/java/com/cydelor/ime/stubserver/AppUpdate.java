// Stand-in for the app-update server (downloads.example): config.json (AppVersionInfo) listing the APKs that prepare.sh built, and those APKs.
package com.cydelor.ime.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * APKs are &lt;stubserver dir&gt;/apk/ime-&lt;versionCode&gt;-&lt;versionName&gt;.apk; the highest code is
 * latest_apk_info, the others history_apk_info.
 */
final class AppUpdate {
    static final String BASE = "/keyboard/apk/release/";
    private static final Pattern APK = Pattern.compile("ime-(\\d+)-(.+)\\.apk");

    private AppUpdate() {
    }

    static boolean handle(StubServer s, HttpExchange ex, String path) throws IOException {
        if (!path.startsWith(BASE)) {
            return false;
        }
        String file = path.substring(BASE.length());
        List<File> apks = apks(s);
        if (file.equals("config.json")) {
            JsonObject info = new JsonObject();
            JsonArray history = new JsonArray();
            for (int i = 0; i < apks.size(); i++) {
                JsonObject a = describe(apks.get(i), StubServer.origin(ex));
                if (i == 0) {
                    info.add("latest_apk_info", a);
                } else {
                    history.add(a);
                }
            }
            info.add("history_apk_info", history);
            StubServer.sendJson(ex, 200, info.toString());
            return true;
        }
        for (File apk : apks) {
            if (apk.getName().equals(file)) {
                StubServer.sendDownload(ex, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
                return true;
            }
        }
        return false;
    }

    /** Highest versionCode first. */
    private static List<File> apks(StubServer s) {
        List<File> out = new ArrayList<>();
        File[] files = new File(s.dir, "apk").listFiles((d, n) -> APK.matcher(n).matches());
        if (files != null) {
            out.addAll(List.of(files));
        }
        out.sort((a, b) -> Integer.compare(code(b), code(a)));
        return out;
    }

    private static int code(File apk) {
        Matcher m = APK.matcher(apk.getName());
        return m.matches() ? Integer.parseInt(m.group(1)) : 0;
    }

    private static JsonObject describe(File apk, String origin) {
        Matcher m = APK.matcher(apk.getName());
        m.matches();
        JsonObject a = new JsonObject();
        a.addProperty("version_code", Integer.parseInt(m.group(1)));
        a.addProperty("version_name", m.group(2));
        a.addProperty("download_obs_url", origin + BASE + apk.getName());
        a.addProperty("release_time", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(apk.lastModified()))));
        a.addProperty("description", "Version " + m.group(2) + " (" + apk.length() + " bytes)");
        return a;
    }
}
