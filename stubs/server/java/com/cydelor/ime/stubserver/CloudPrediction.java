// Stand-in for the cloud prediction server (cloud-api.example): CloudBean candidates computed from the word lists in data/words/.
package com.cydelor.ime.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * POST /search/api/petalkeyboard/v1/word/predict {"lang","word"}: the words that follow the word's last
 * token in the list's phrases (for Chinese, the rest of phrases starting with it), then completions of it.
 * POST .../word/recognize {"lang","spell","prefix","type"}: for Chinese, phrases whose pinyin is the
 * spell ("nine": the spell in phone-key digits), starts with it, or has it as initials; for other
 * languages, words starting with the spell, then words one edit away.
 * Word list lines: "phrase&lt;TAB&gt;count", for Chinese "hanzi&lt;TAB&gt;pin yin&lt;TAB&gt;count".
 */
public final class CloudPrediction {
    static final String BASE = "/search/api/petalkeyboard/v1/word/";
    private static final int MAX = 10;
    private static final String KEYS = "22233344455566677778889999";
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());

    private CloudPrediction() {
    }

    private static final class Entry {
        final String text;
        final String pinyin;
        final long count;

        Entry(String text, String pinyin, long count) {
            this.text = text;
            this.pinyin = pinyin;
            this.count = count;
        }
    }

    /** The requests answered, oldest first: the path's last part and the JSON body. */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    static boolean handle(StubServer s, HttpExchange ex, String path) throws IOException {
        if (!path.equals(BASE + "predict") && !path.equals(BASE + "recognize")) {
            return false;
        }
        JsonElement body = StubServer.jsonBody(ex);
        JsonObject req = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        REQUESTS.add(path.substring(BASE.length()) + " " + req);
        List<Entry> words = words(s, str(req, "lang"));
        JsonObject bean = new JsonObject();
        if (words == null) {
            bean.addProperty("retno", 1);
            bean.addProperty("retmsg", "unsupported language: " + str(req, "lang"));
        } else {
            List<String> result = path.endsWith("predict")
                    ? predict(words, str(req, "word"))
                    : recognize(words, str(req, "spell"), "nine".equals(str(req, "type")));
            JsonArray a = new JsonArray();
            result.forEach(a::add);
            bean.addProperty("retno", 0);
            bean.addProperty("retmsg", "success");
            bean.add("result", a);
        }
        StubServer.sendJson(ex, 200, bean.toString());
        return true;
    }

    static List<String> predict(List<Entry> words, String word) {
        Set<String> out = new LinkedHashSet<>();
        String w = word.trim().toLowerCase(Locale.ROOT);
        if (w.isEmpty()) {
            return new ArrayList<>();
        }
        boolean cjk = !words.isEmpty() && words.get(0).pinyin != null;
        if (cjk) {
            for (String key : new String[] {w, w.substring(w.length() - 1)}) {
                for (Entry e : words) {
                    if (e.text.length() > key.length() && e.text.startsWith(key)) {
                        out.add(e.text.substring(key.length()));
                    }
                }
            }
        } else {
            String[] tokens = w.split("\\s+");
            String last = tokens[tokens.length - 1];
            for (Entry e : words) {
                String[] t = e.text.split(" ");
                for (int i = 0; i + 1 < t.length; i++) {
                    if (t[i].equals(last)) {
                        out.add(t[i + 1]);
                    }
                }
            }
            for (Entry e : words) {
                if (!e.text.contains(" ") && e.text.length() > last.length() && e.text.startsWith(last)) {
                    out.add(e.text);
                }
            }
        }
        return limit(out);
    }

    static List<String> recognize(List<Entry> words, String spell, boolean nine) {
        Set<String> out = new LinkedHashSet<>();
        String sp = spell.toLowerCase(Locale.ROOT).replace("'", "").replace(" ", "");
        if (sp.isEmpty()) {
            return new ArrayList<>();
        }
        boolean cjk = !words.isEmpty() && words.get(0).pinyin != null;
        // A 9-key spell may come as key digits or already as letters.
        nine &= sp.chars().allMatch(Character::isDigit);
        if (cjk) {
            for (int tier = 0; tier < 3; tier++) {
                for (Entry e : words) {
                    String full = e.pinyin.replace(" ", "");
                    StringBuilder initials = new StringBuilder();
                    for (String syl : e.pinyin.split(" ")) {
                        initials.append(syl.charAt(0));
                    }
                    String f = nine ? digits(full) : full;
                    String i = nine ? digits(initials.toString()) : initials.toString();
                    boolean hit = tier == 0 ? f.equals(sp) : tier == 1 ? f.startsWith(sp) : i.equals(sp);
                    if (hit) {
                        out.add(e.text);
                    }
                }
            }
        } else {
            for (Entry e : words) {
                if (!e.text.contains(" ") && e.text.startsWith(sp)) {
                    out.add(e.text);
                }
            }
            for (Entry e : words) {
                if (!e.text.contains(" ") && oneEdit(sp, e.text)) {
                    out.add(e.text);
                }
            }
        }
        return limit(out);
    }

    private static List<String> limit(Set<String> s) {
        List<String> l = new ArrayList<>(s);
        return l.size() > MAX ? l.subList(0, MAX) : l;
    }

    private static String digits(String letters) {
        StringBuilder b = new StringBuilder();
        for (char c : letters.toCharArray()) {
            b.append(c >= 'a' && c <= 'z' ? KEYS.charAt(c - 'a') : c);
        }
        return b.toString();
    }

    /** Levenshtein distance exactly 1. */
    private static boolean oneEdit(String a, String b) {
        if (Math.abs(a.length() - b.length()) > 1 || a.equals(b)) {
            return false;
        }
        int i = 0;
        while (i < a.length() && i < b.length() && a.charAt(i) == b.charAt(i)) {
            i++;
        }
        if (a.length() == b.length()) {
            return a.substring(i + 1).equals(b.substring(i + 1));
        }
        return a.length() > b.length() ? a.substring(i + 1).equals(b.substring(i)) : a.substring(i).equals(b.substring(i + 1));
    }

    /** The list that data/words/languages.txt names for a language ("English", "Pinyin 26 keys", "conf_de"); null when none. Most frequent first. */
    static List<Entry> words(StubServer s, String lang) throws IOException {
        File dir = new File(s.data, "words");
        String l = lang.trim().toLowerCase(Locale.ROOT);
        File f = null;
        for (String line : Files.readAllLines(new File(dir, "languages.txt").toPath(), StandardCharsets.UTF_8)) {
            int colon = line.indexOf(':');
            if (line.startsWith("#") || colon < 0) {
                continue;
            }
            for (String name : line.substring(colon + 1).split(",")) {
                if (name.trim().equals(l)) {
                    f = new File(dir, line.substring(0, colon).trim() + ".txt");
                }
            }
        }
        if (f == null || !f.isFile()) {
            return null;
        }
        List<Entry> out = new ArrayList<>();
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            String[] p = line.split("\t");
            if (line.startsWith("#") || p.length < 2) {
                continue;
            }
            long count = Long.parseLong(p[p.length - 1].trim());
            out.add(new Entry(p[0].trim().toLowerCase(Locale.ROOT), p.length > 2 ? p[1].trim() : null, count));
        }
        out.sort((a, b) -> Long.compare(b.count, a.count));
        return out;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
