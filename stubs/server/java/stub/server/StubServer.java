package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for every outside host the app names (stubs/hosts maps them all to 127.0.0.1): one
 * server, HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, answering by Host header and path.
 * Tests and the start (Start) call start(), once per JVM. Settings, all System properties:
 * <ul>
 * <li>stub.heard: the text the microphone "hears" (Youdao asropenapi here, and the Baidu and
 * iFlytek recogniser stand-ins). When unset, the text of the file stubs/heard.txt, if there is one.
 * <li>stub.code.PHONE: set by the server to the verification code it last sent to PHONE (also
 * logged as "[stub] verification code for PHONE: CODE"; VendorApi.code(PHONE) reads it).
 * <li>stub.keystore: the PKCS12 key of the HTTPS side (password changeit), made by build-res.sh.
 * <li>stub.app.code: the version code the update info (app.html) offers; unset, that of the file
 * (2, newer than the app's 1).
 * <li>stub.down: hosts (comma-separated) that answer nothing, the connection dropped, as when the
 * network is down.
 * <li>stub.now: the time (milliseconds since 1970) modifyMarkReport dates the marks it records
 * with, as if they were sent then; unset, the present.
 * </ul>
 */
public class StubServer {
    static final String DIR = "stubs/server";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final VendorApi VENDOR = new VendorApi();
    /** English word (lower case) or Chinese word to its row of data/words.txt: en, zh, part, phonetic. */
    static final Map<String, String[]> WORDS = new HashMap<>();

    public static synchronized void start() throws Exception {
        // A second Robolectric sandbox loads this class again; the ports are bound only once.
        if (System.getProperty("stub.server.started") != null) return;
        for (String line : Files.readAllLines(new File(DIR, "data/words.txt").toPath())) {
            String[] row = (line + "\t\t\t").split("\t", -1);
            WORDS.put(row[0].toLowerCase(Locale.ROOT), row);
            WORDS.put(row[1], row);
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first among the security providers, and the JDK's own TLS that
        // this server uses cannot set itself up with Conscrypt's EC parameters: set it up without.
        List<Provider> providers = Arrays.asList(Security.getProviders());
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, providers.indexOf(conscrypt) + 1);
        }
        HttpServer http = null;
        // Another JVM on this machine may hold the ports for a while (a run, or other tests): wait up to 5 minutes.
        for (int tries = 0; http == null; tries++) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            } catch (java.net.BindException busy) {
                if (tries == 150) throw busy;
                Thread.sleep(2000);
            }
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.setProperty("stub.server.started", "true");
        System.out.println("[stub] server on 127.0.0.1:80 and 127.0.0.1:443");
    }

    /** The heard text: System property stub.heard, else the file stubs/heard.txt, else "". */
    static String heard() throws IOException {
        String text = System.getProperty("stub.heard");
        File file = new File("stubs/heard.txt");
        if (text == null && file.isFile()) text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return text == null ? "" : text.trim();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (Arrays.asList(System.getProperty("stub.down", "").split(",")).contains(host)) {
                ex.close();
            } else if (path.endsWith("/getAuth")) {
                json(ex, "{\"success\":0}");  // the licence server never authorises
            } else if (host.equals("www.vendor.example") && path.startsWith("/api/")) {
                json(ex, GSON.toJson(VENDOR.call(path.substring(5), p, ex.getRequestHeaders().getFirst("token"))));
            } else if (host.equals("www.vendor.example") && path.equals("/parent/bind")) {
                json(ex, GSON.toJson(VENDOR.bindParent(p.get("student"), p.get("parent_name"))));
            } else if (host.equals("api.fanyi.baidu.com")) {
                JsonObject item = new JsonObject();
                item.addProperty("src", p.get("q"));
                item.addProperty("dst", translate(p.get("q"), p.get("to")));
                JsonObject answer = obj("from", p.get("from"), "to", p.get("to"));
                answer.add("trans_result", array(item));
                json(ex, GSON.toJson(answer));
            } else if (host.equals("api.niutrans.vip")) {
                json(ex, GSON.toJson(obj("from", p.get("from"), "to", p.get("to"), "tgt_text", translate(p.get("src_text"), p.get("to")))));
            } else if (host.equals("translate.google.cn")) {
                json(ex, GSON.toJson(new Object[]{new Object[]{new Object[]{translate(p.get("q"), p.get("tl")), p.get("q"), null, null, 1}}, null, p.get("sl")}));
            } else if (host.equals("www.iciba.com")) {
                json(ex, GSON.toJson(dictionary(p.get("word"))));
            } else if (host.equals("open.iciba.com")) {
                json(ex, new String(Files.readAllBytes(new File(DIR, "data/dsapi.json").toPath()), StandardCharsets.UTF_8));
            } else if (host.endsWith("youdao.com")) {
                json(ex, GSON.toJson(youdao(path, decrypt(p))));
            } else if (host.equals("webapi.xfyun.cn")) {
                json(ex, GSON.toJson(xfyunOcr(p.containsKey("image") ? p.get("image") : URLDecoder.decode(p.get("_body"), "UTF-8"))));
            } else if (path.equals("/kcbnew")) {
                // The robots take the part of newoutput after "<t:", so the answer itself must
                // not contain the markers they split on.
                String answer = chat(p.get("text")).replaceAll("[<>#{}]", "");
                json(ex, GSON.toJson(obj("data", obj("newoutput", "<t:" + answer + ">"))));
            } else if (host.equals("rates.example") || host.equals("huobiduihuan.51240.com")) {
                rates(ex, host.equals("rates.example"));
            } else if (path.endsWith("/app.html") && System.getProperty("stub.app.code") != null) {
                json(ex, new String(Files.readAllBytes(new File(DIR, "www" + path).toPath()), StandardCharsets.UTF_8)
                        .replaceFirst("\"code\":\\d+", "\"code\":" + System.getProperty("stub.app.code")));
            } else if (host.equals("www.baidu.com")) {
                send(ex, 200, "text/html", "<html><body>ok</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                file(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Query and form fields; a body that is not form fields is kept whole under "_body". */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        fields(ex.getRequestURI().getRawQuery(), p);
        fields(body, p);
        p.put("_body", body);
        return p;
    }

    static void fields(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, String text) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return o;
    }

    static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items) a.add(item);
        return a;
    }

    /** Files of www/ by path, for any host; the language lists are one data file. */
    private static void file(HttpExchange ex, String path) throws IOException {
        File f = path.matches(".*/language\\w*\\.html") ? new File(DIR, "data/languages.json") : new File(DIR, "www" + path);
        if (f.isFile() && !path.contains("..")) {
            send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", Files.readAllBytes(f.toPath()));
        } else if (path.endsWith(".wav") && new File(DIR, "www" + path.replaceAll("wav$", "lrc")).isFile()) {
            // Book audio: silence as long as its lyrics, two seconds past the last line.
            String lrc = new String(Files.readAllBytes(new File(DIR, "www" + path.replaceAll("wav$", "lrc")).toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\\[(\\d+):(\\d+)").matcher(lrc);
            int seconds = 2;
            while (m.find()) seconds = Math.max(seconds, Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2)) + 2);
            send(ex, 200, "audio/wav", wav(new byte[8000 * seconds], 8000, 8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] wav(byte[] pcm, int rate, int bits) {
        if (bits == 8) Arrays.fill(pcm, (byte) 128);
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * bits / 8).putShort((short) (bits / 8)).putShort((short) bits)
                .put("data".getBytes()).putInt(pcm.length).put(pcm);
        return b.array();
    }

    /**
     * Word by word with data/words.txt, towards Chinese ("zh...") or English ("en..."); Chinese is
     * cut into the longest words the list knows. Unknown words, and other languages, stay as they are.
     */
    static String translate(String text, String to) {
        if (text == null) return "";
        boolean toZh = String.valueOf(to).startsWith("zh");
        if (!toZh && !String.valueOf(to).startsWith("en")) return text;
        StringBuilder out = new StringBuilder();
        Matcher m = Pattern.compile("\\p{IsHan}+|[A-Za-z']+|\\s+|.").matcher(text);
        while (m.find()) {
            String t = m.group();
            if (t.trim().isEmpty()) {
                if (toZh) out.append(t);
            } else if (Character.isIdeographic(t.codePointAt(0)) && !toZh) {
                for (int i = 0; i < t.length(); ) {
                    int end = t.length();
                    while (end > i + 1 && !WORDS.containsKey(t.substring(i, end))) end--;
                    String[] row = WORDS.get(t.substring(i, end));
                    append(out, row == null ? t.substring(i, end) : row[0]);
                    i = end;
                }
            } else {
                String[] row = toZh ? WORDS.get(t.toLowerCase(Locale.ROOT)) : WORDS.get(t);
                append(out, row == null ? t : toZh ? row[1] : row[0]);
            }
        }
        // Between two Chinese words the spaces of the English text are dropped.
        return out.toString().replaceAll("(?<=[\\p{IsHan}\u3000-\u303f\uff00-\uffef]) +(?=[\\p{IsHan}\u3000-\u303f\uff00-\uffef])", "").trim();
    }

    /** Appends a word, with a space when it follows an English word or stop. */
    private static void append(StringBuilder out, String word) {
        if (out.length() > 0 && String.valueOf(out.charAt(out.length() - 1)).matches("[A-Za-z0-9',.!?;:]") && word.matches("[A-Za-z0-9'\\p{IsHan}].*")) out.append(' ');
        out.append(word);
    }

    /** The iciba word entry: the word, its phonetic, part of speech and meaning from words.txt. */
    private static JsonObject dictionary(String word) {
        String[] row = WORDS.get(String.valueOf(word).toLowerCase(Locale.ROOT));
        if (row == null) row = WORDS.get(word);
        JsonObject info = obj("word_name", word);
        if (row != null) {
            boolean chinese = row[1].equals(word);
            JsonObject part = obj("part", chinese ? "" : row[2], "means", (chinese ? row[0] : row[1]).split("；"));
            info.add("symbols", array(obj("ph_en", row[3], "ph_am", row[3], "parts", array(part))));
        }
        return obj("baesInfo", info);
    }

    /** An answer computed from the question: arithmetic, the time or date, else its translation. */
    static String chat(String question) {
        String q = String.valueOf(question).trim();
        Matcher m = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(加|减|乘以|乘|除以|除|plus|minus|times|divided by|[-+*/×÷xX])\\s*(\\d+(?:\\.\\d+)?)").matcher(q);
        if (m.find()) {
            double a = Double.parseDouble(m.group(1)), b = Double.parseDouble(m.group(3));
            String op = m.group(2);
            double r = op.matches("加|plus|\\+") ? a + b : op.matches("减|minus|-") ? a - b
                    : op.matches("乘以|乘|times|[*×xX]") ? a * b : a / b;
            String value = r == Math.rint(r) && !Double.isInfinite(r) ? String.valueOf((long) r) : String.valueOf(r);
            return m.group(1) + " " + op + " " + m.group(3) + " = " + value;
        }
        boolean chinese = q.codePoints().anyMatch(Character::isIdeographic);
        if (q.matches("(?i).*(几点|时间|what time).*")) {
            return (chinese ? "现在是" : "It is ") + new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date());
        }
        if (q.matches("(?i).*(几号|日期|星期几|what day|date).*")) {
            return chinese ? "今天是" + new SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINA).format(new Date())
                    : "Today is " + new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(new Date());
        }
        return chinese ? "“" + q + "”用英语说是：" + translate(q, "en") : "\"" + q + "\" in Chinese: " + translate(q, "zh");
    }

    /** Rates of data/rates.txt (title TAB value in yuan): a JSON table, or the HTML page the app reads by title. */
    private static void rates(HttpExchange ex, boolean asJson) throws IOException {
        Map<String, String> rates = new LinkedHashMap<>();
        for (String line : Files.readAllLines(new File(DIR, "data/rates.txt").toPath())) {
            String[] row = line.split("\t");
            if (row.length == 2) rates.put(row[0], row[1]);
        }
        if (asJson) {
            json(ex, GSON.toJson(obj("code", 1, "data", rates)));
            return;
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><table>");
        for (Map.Entry<String, String> e : rates.entrySet()) {
            html.append("<tr><td>").append(e.getKey()).append("</td><td title=\"").append(e.getKey()).append("\">")
                    .append(e.getValue()).append("</td></tr>");
        }
        send(ex, 200, "text/html; charset=utf-8", html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The Youdao SDK posts its parameters only as "s" (and "et"): s is the parameter string
     * "k=v&k=v" (or a JSON object), Base64-encoded or plain. Without "s" the fields are used as sent.
     */
    static Map<String, String> decrypt(Map<String, String> p) throws IOException {
        String s = p.get("s");
        if (s == null) return p;
        String plain = s;
        for (Base64.Decoder d : new Base64.Decoder[]{Base64.getDecoder(), Base64.getUrlDecoder()}) {
            try {
                plain = new String(d.decode(s.trim()), StandardCharsets.UTF_8);
                break;
            } catch (IllegalArgumentException notBase64) {
                // try the next alphabet, or take s as it is
            }
        }
        Map<String, String> fields = new HashMap<>();
        if (plain.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(plain).getAsJsonObject().entrySet()) {
                fields.put(e.getKey(), e.getValue().getAsString());
            }
        } else {
            fields(plain, fields);
        }
        return fields;
    }

    private static JsonObject youdao(String path, Map<String, String> p) throws Exception {
        if (path.endsWith("/asropenapi")) {
            String text = heard();
            return text.isEmpty() ? obj("errorCode", "4301") : obj("errorCode", "0", "result", new String[]{text});
        }
        if (path.endsWith("/iseapi")) return evaluate(Base64.getMimeDecoder().decode(String.valueOf(p.get("q"))), p.get("text"), p.get("rate"));
        if (path.endsWith("/ocropenapi")) {
            JsonArray regions = new JsonArray();
            for (List<Ocr.Line> block : Ocr.read(Base64.getMimeDecoder().decode(String.valueOf(p.get("img")))).values()) {
                JsonArray lines = new JsonArray();
                int[] box = null;
                for (Ocr.Line line : block) {
                    JsonArray words = new JsonArray();
                    for (Ocr.Word w : line.words) words.add(obj("boundingBox", corners(w.box), "word", w.text));
                    lines.add(obj("boundingBox", corners(line.box), "text", line.text(), "words", words));
                    box = Ocr.union(box, line.box);
                }
                regions.add(obj("boundingBox", corners(box), "lines", lines));
            }
            return obj("errorCode", "0", "Result", obj("orientation", "UP", "regions", regions));
        }
        return obj("errorCode", "101");
    }

    /** "x1,y1,x2,y2,x3,y3,x4,y4" from left top clockwise. */
    private static String corners(int[] b) {
        return b[0] + "," + b[1] + "," + b[2] + "," + b[1] + "," + b[2] + "," + b[3] + "," + b[0] + "," + b[3];
    }

    private static JsonObject xfyunOcr(String imageBase64) throws Exception {
        JsonArray lines = new JsonArray();
        for (List<Ocr.Line> block : Ocr.read(Base64.getMimeDecoder().decode(imageBase64)).values()) {
            for (Ocr.Line line : block) {
                lines.add(obj("text", line.text(), "location", obj("top_left", obj("x", line.box[0], "y", line.box[1]),
                        "right_bottom", obj("x", line.box[2], "y", line.box[3]))));
            }
        }
        JsonObject document = obj("blocks", array(obj("type", "text", "lines", lines)));
        return obj("code", "0", "desc", "success", "sid", "stub", "data", obj("document", document));
    }

    /**
     * Scores 0-100 from the recording (16-bit mono PCM, WAV or raw) against the text: integrity
     * from the voiced time against about 0.4 s a word, pronunciation from the loudness of the
     * voiced part, fluency from the pauses inside it.
     */
    static JsonObject evaluate(byte[] audio, String text, String rateText) {
        int rate = rateText == null ? 16000 : Integer.parseInt(rateText);
        int offset = 0;
        if (audio.length > 12 && new String(audio, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            for (int i = 12, size; i + 8 <= audio.length && offset == 0; i += 8 + size) {  // the chunks of a WAV file
                String chunk = new String(audio, i, 4, StandardCharsets.US_ASCII);
                size = Math.max(0, ByteBuffer.wrap(audio, i + 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
                if (chunk.equals("fmt ")) rate = ByteBuffer.wrap(audio, i + 12, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (chunk.equals("data")) offset = i + 8;
            }
        }
        ByteBuffer pcm = ByteBuffer.wrap(audio, offset, audio.length - offset).order(ByteOrder.LITTLE_ENDIAN);
        int frame = rate / 50, frames = pcm.remaining() / 2 / frame, first = -1, last = -1, pauses = 0, voicedFrames = 0;
        double loud = 0;
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = 0; i < frame; i++) {
                double v = pcm.getShort();
                sum += v * v;
            }
            double rms = Math.sqrt(sum / frame);
            if (rms > 300) {
                if (first < 0) first = f;
                if (last >= 0 && f - last > 10) pauses++;  // more than 0.2 s of silence
                last = f;
                loud += rms;
                voicedFrames++;
            }
        }
        String[] words = String.valueOf(text).trim().split("\\s+");
        double start = first < 0 ? 0 : first / 50.0, end = last < 0 ? 0 : (last + 1) / 50.0;
        double voiced = end - start, expected = 0.4 * words.length;
        double integrity = first < 0 ? 0 : 100 * Math.min(1, voiced / expected);
        double db = first < 0 ? -90 : 20 * Math.log10(loud / voicedFrames / 32768);
        double pronunciation = first < 0 ? 0 : Math.max(0, Math.min(100, (db + 45) * 100 / 35));
        double fluency = first < 0 ? 0 : Math.max(0, 100 - 100.0 * Math.max(0, pauses - words.length + 1) / words.length
                - (voiced > 2 * expected ? 30 : 0));
        double overall = 0.4 * pronunciation + 0.3 * integrity + 0.3 * fluency;
        JsonArray wordScores = new JsonArray();
        for (int i = 0; i < words.length; i++) {
            wordScores.add(obj("word", words[i], "pronunciation", Math.round(pronunciation),
                    "start", Math.round(100 * (start + voiced * i / words.length)) / 100.0,
                    "end", Math.round(100 * (start + voiced * (i + 1) / words.length)) / 100.0));
        }
        return obj("errorCode", "0", "refText", text, "overall", Math.round(overall), "pronunciation", Math.round(pronunciation),
                "integrity", Math.round(integrity), "fluency", Math.round(fluency), "speed", voiced > 0 ? Math.round(words.length * 60 / voiced) : 0,
                "start", start, "end", end, "words", wordScores);
    }
}
