// Stand-in for the streaming speech server (WebSocket .../voicesearch/<locale>): collects the PCM frames and answers with pocketsphinx's transcript.
package com.cydelor.ime.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Client text frames {"id","data":{"audio":base64 16 kHz 16-bit mono PCM,"status":1}}; each further
 * second of audio brings a partial result {"code":0,"id","data":{"status":1,"result":{"words"}}}. After
 * the last frame (status 2) the server sends {"code":0,"id","data":{"status":1,"result":{"words"}}}, the same with
 * status 2, and closes with 1000. Only English locales are recognised (pocketsphinx-en-us); others get
 * code 1. A binary frame closes with 1003.
 */
public final class VoiceSearch {
    private static final String MODEL = "/usr/share/pocketsphinx/model/en-us";
    private static volatile String lastTranscript;

    private VoiceSearch() {
    }

    /** The transcript of the last finished session, or null. */
    public static String lastTranscript() {
        return lastTranscript;
    }

    static void session(String head, InputStream in, OutputStream out) throws IOException {
        String[] lines = head.split("\r\n");
        String path = lines[0].split(" ").length > 1 ? lines[0].split(" ")[1] : "";
        String key = null;
        for (String l : lines) {
            if (l.toLowerCase(Locale.ROOT).startsWith("sec-websocket-key:")) {
                key = l.substring(l.indexOf(':') + 1).trim();
            }
        }
        int at = path.indexOf("voicesearch/");
        if (key == null || at < 0) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            return;
        }
        String locale = path.substring(at + "voicesearch/".length()).replaceAll("[?/].*", "");
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();

        DataInputStream d = new DataInputStream(in);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        int partialAt = 0;
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        String id = "";
        while (true) {
            int b0 = d.readUnsignedByte();
            int b1 = d.readUnsignedByte();
            int op = b0 & 0x0f;
            long len = b1 & 0x7f;
            if (len == 126) {
                len = d.readUnsignedShort();
            } else if (len == 127) {
                len = d.readLong();
            }
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) {
                d.readFully(mask);
            }
            if (len > 16 << 20) {
                close(out, 1009, "");
                return;
            }
            byte[] payload = new byte[(int) len];
            d.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            if (op == 8) {
                close(out, 1000, "");
                return;
            } else if (op == 9) {
                frame(out, 0xA, payload);
                continue;
            } else if (op == 2) {
                close(out, 1003, "binary frames are not accepted");
                return;
            } else if (op != 1 && op != 0) {
                continue;
            }
            message.write(payload);
            if ((b0 & 0x80) == 0) {
                continue;
            }
            JsonObject m = parse(message.toString(StandardCharsets.UTF_8.name()));
            message.reset();
            JsonObject data = m != null && m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : null;
            if (data == null) {
                send(out, 2, id, "bad frame", 1, "");
                close(out, 1007, "");
                return;
            }
            id = m.has("id") ? m.get("id").getAsString() : id;
            String audio = data.has("audio") ? data.get("audio").getAsString() : "";
            if (!audio.isEmpty()) {
                pcm.write(Base64.getMimeDecoder().decode(audio));
            }
            boolean last = data.has("status") && data.get("status").getAsInt() == 2;
            // while audio streams in, each further second of it brings a partial result (status 1)
            if (!last && pcm.size() - partialAt >= 32000 && locale.toLowerCase(Locale.ROOT).startsWith("en")) {
                partialAt = pcm.size();
                String words = transcribe(pcm.toByteArray());
                if (!words.isEmpty()) {
                    lastTranscript = words;
                    send(out, 0, id, "success", 1, words);
                }
            }
            if (last) {
                if (!locale.toLowerCase(Locale.ROOT).startsWith("en")) {
                    send(out, 1, id, "unsupported language: " + locale, 3, "");
                } else {
                    String words = transcribe(pcm.toByteArray());
                    lastTranscript = words;
                    send(out, 0, id, "success", 1, words);
                    send(out, 0, id, "success", 2, words);
                }
                close(out, 1000, "");
                // wait for the client's close frame, then end
                try {
                    while (d.read() != -1) {
                        // drain
                    }
                } catch (IOException ignored) {
                    // closed
                }
                return;
            }
        }
    }

    /** pocketsphinx_continuous on the raw PCM; its utterances joined with spaces. */
    static String transcribe(byte[] pcm) throws IOException {
        File raw = File.createTempFile("voice", ".raw");
        try {
            Files.write(raw.toPath(), pcm);
            Process p = new ProcessBuilder("pocketsphinx_continuous", "-infile", raw.getPath(), "-samprate", "16000",
                    "-hmm", MODEL + "/en-us", "-lm", MODEL + "/en-us.lm.bin", "-dict", MODEL + "/cmudict-en-us.dict",
                    "-logfn", "/dev/null").redirectErrorStream(false).start();
            p.getOutputStream().close();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(120, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                throw new IOException("pocketsphinx timed out");
            }
            return text.trim().replaceAll("\\s+", " ");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } finally {
            raw.delete();
        }
    }

    private static JsonObject parse(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void send(OutputStream out, int code, String id, String message, int status, String words) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("id", id);
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        JsonObject result = new JsonObject();
        result.addProperty("words", words);
        data.add("result", result);
        o.add("data", data);
        frame(out, 1, o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void close(OutputStream out, int code, String reason) throws IOException {
        byte[] r = reason.getBytes(StandardCharsets.UTF_8);
        byte[] p = new byte[2 + r.length];
        p[0] = (byte) (code >> 8);
        p[1] = (byte) code;
        System.arraycopy(r, 0, p, 2, r.length);
        frame(out, 8, p);
    }

    /** One unmasked, unfragmented server frame. */
    private static void frame(OutputStream out, int op, byte[] payload) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | op);
        if (payload.length < 126) {
            f.write(payload.length);
        } else if (payload.length < 65536) {
            f.write(126);
            f.write(payload.length >> 8);
            f.write(payload.length);
        } else {
            f.write(127);
            for (int i = 7; i >= 0; i--) {
                f.write((int) ((long) payload.length >> (8 * i)));
            }
        }
        f.write(payload);
        out.write(f.toByteArray());
        out.flush();
    }
}
