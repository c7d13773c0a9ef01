// Stand-in for the user-centre feedback server (usercenter.example): template from data/usercenter, drawn captchas, and the feedback it accepts.
package com.cydelor.ime.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * POST .../usercenter/api/config/v1/common/getFeedbackTemplate {"type":"box",...}: {"rtnCode":0,"result":[...]}
 * from data/usercenter/feedback_template.json. POST .../getValidationCode {"number"}: a PNG of a new
 * 4-character code remembered for that number. POST .../createFeedback: rtnCode 1 "validate code is
 * invalid" unless validateCode matches (each code is used once), 2 when the items don't fit the
 * template, else 0 and the request is kept ({@link #submissions()}).
 */
public final class UserCenter {
    static final String BASE = "usercenter/api/config/v1/common/";
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final List<JsonObject> SUBMISSIONS = Collections.synchronizedList(new ArrayList<>());

    private UserCenter() {
    }

    /** The code last drawn for a captcha number, or null. */
    public static String captchaCode(String number) {
        return CODES.get(number);
    }

    /** Accepted feedback requests, oldest first. */
    public static List<JsonObject> submissions() {
        synchronized (SUBMISSIONS) {
            return new ArrayList<>(SUBMISSIONS);
        }
    }

    static boolean handle(StubServer s, HttpExchange ex, String path) throws IOException {
        int i = path.indexOf(BASE);
        if (i < 0) {
            return false;
        }
        String op = path.substring(i + BASE.length());
        JsonElement e = StubServer.jsonBody(ex);
        JsonObject req = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        switch (op) {
            case "getFeedbackTemplate":
                if (!req.has("type")) {
                    StubServer.sendJson(ex, 200, "{\"rtnCode\":1,\"rtnDesc\":\"type is missing\"}");
                } else {
                    JsonObject o = new JsonObject();
                    o.addProperty("rtnCode", 0);
                    o.add("result", template(s));
                    StubServer.sendJson(ex, 200, o.toString());
                }
                return true;
            case "getValidationCode":
                String number = str(req, "number");
                if (number.isEmpty()) {
                    StubServer.sendJson(ex, 200, "{\"rtnCode\":1,\"rtnDesc\":\"number is missing\"}");
                    return true;
                }
                StringBuilder code = new StringBuilder();
                for (int k = 0; k < 4; k++) {
                    code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
                }
                CODES.put(number, code.toString());
                StubServer.send(ex, 200, "image/png", captcha(code.toString()));
                return true;
            case "createFeedback":
                StubServer.sendJson(ex, 200, create(s, req));
                return true;
            default:
                return false;
        }
    }

    private static String create(StubServer s, JsonObject req) throws IOException {
        JsonObject v = req.has("validateCode") && req.get("validateCode").isJsonObject() ? req.getAsJsonObject("validateCode") : new JsonObject();
        String expected = CODES.remove(str(v, "number"));
        if (expected == null || !expected.equalsIgnoreCase(str(v, "code").trim())) {
            return "{\"rtnCode\":1,\"rtnDesc\":\"validate code is invalid\"}";
        }
        JsonArray t = template(s);
        JsonArray items = req.has("items") && req.get("items").isJsonArray() ? req.getAsJsonArray("items") : new JsonArray();
        if (items.size() != t.size()) {
            return "{\"rtnCode\":2,\"rtnDesc\":\"items do not match the template\"}";
        }
        for (int k = 0; k < t.size(); k++) {
            JsonObject want = t.get(k).getAsJsonObject();
            JsonObject got = items.get(k).isJsonObject() ? items.get(k).getAsJsonObject() : new JsonObject();
            if (!str(want, "key").equals(str(got, "key")) || !str(want, "type").equals(str(got, "type"))) {
                return "{\"rtnCode\":2,\"rtnDesc\":\"items do not match the template\"}";
            }
            if (want.has("items") && !str(got, "value").isEmpty()) {
                for (String choice : str(got, "value").split("\\|")) {
                    boolean known = false;
                    for (JsonElement opt : want.getAsJsonArray("items")) {
                        known |= choice.equals(str(opt.getAsJsonObject(), "key"));
                    }
                    if (!known) {
                        return "{\"rtnCode\":2,\"rtnDesc\":\"unknown choice " + choice.replace("\"", "") + "\"}";
                    }
                }
            }
        }
        SUBMISSIONS.add(req);
        return "{\"rtnCode\":0,\"rtnDesc\":\"success\"}";
    }

    private static JsonArray template(StubServer s) throws IOException {
        File f = new File(s.data, "usercenter/feedback_template.json");
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** The code in dark letters on a light ground, each letter turned a little, over a few lines. */
    private static byte[] captcha(String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 120, 40);
        g.setColor(new Color(0x9AA5B1));
        for (int k = 0; k < 5; k++) {
            g.drawLine(RANDOM.nextInt(120), RANDOM.nextInt(40), RANDOM.nextInt(120), RANDOM.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        g.setColor(new Color(0x1F2933));
        for (int k = 0; k < code.length(); k++) {
            Graphics2D c = (Graphics2D) g.create();
            c.translate(12 + k * 26, 30);
            c.rotate((RANDOM.nextDouble() - 0.5) * 0.5);
            c.drawString(String.valueOf(code.charAt(k)), 0, 0);
            c.dispose();
        }
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
