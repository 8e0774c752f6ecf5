/*
 * Stands in for every server the app reaches: the app's backend (Backend), the qiniu upload service, the
 * media hosts (Media) and the upgrade SDK's server (".../command/sec.do"). One per JVM, started by start().
 * Plain HTTP: the JVM's http.proxyHost/http.proxyPort point at this listener, so a request for any host
 * comes here as an absolute URI and is answered by its path. TLS: a second listener, with the keytool
 * certificate of the javax.net.ssl.trustStore file, takes the uploads (the token reply names it) and the
 * upgrade check.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static StandInServer instance;
    private static int tlsPort;

    /** The version the app and the upgrade SDK are offered; null = none newer. */
    static final class Upgrade {
        int versionCode;
        String versionName, notice, url, md5;
        long size;
        int style, processStyle, seq;
    }

    private final Backend backend = new Backend();
    private final Media media = new Media();
    private volatile Upgrade upgrade;
    private volatile boolean down;

    private StandInServer() {
    }

    /**
     * Starts the server once per JVM with the seed data, and returns it. It listens on http.proxyPort
     * (when unset, on a free port that it then sets as the proxy, with http.proxyHost=127.0.0.1).
     */
    public static synchronized StandInServer start() {
        if (instance != null) {
            return instance;
        }
        try {
            StandInServer server = new StandInServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort", 0)), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", server::serve);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
            tlsPort = https.getAddress().getPort();
            server.reset();
            instance = server;
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Back to the seed data: uploads, logins, bans, the upgrade record and a down() are dropped. */
    public void reset() {
        try {
            String seed = new String(Files.readAllBytes(new File(System.getProperty("basedir", "."), "stubs/server/seed.json").toPath()),
                    StandardCharsets.UTF_8);
            media.clearUploads();
            backend.load(seed, media);
            upgrade = null;
            down = false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** While down, every app API request answers HTTP 500, as a backend that is down does; reset() ends it. */
    public void down(boolean down) {
        this.down = down;
    }

    /** Bans the account (a login code, or "third" + regChannelId + ":" + thirdId): its login answers code 1001. */
    public void ban(String account) {
        backend.ban(account);
    }

    /** Offers versionCode/versionName, with its APK, to the app and the upgrade SDK; versionCode 0 = nothing newer. */
    public void setUpgrade(int versionCode, String versionName) {
        setUpgrade(versionCode, versionName, 1, 1, 1);
    }

    /**
     * As above, with the upgrade SDK's strategy: style (alert: 0 none, 1 normal, 2 forced), processStyle
     * (download: 0 hidden, 1 with notification, 2 in DownloadAct with progress) and seq (1 = the alert before
     * the download, 0 = after it).
     * The APK is the build's own package archive (aapt's target/resources.ap_), so its package is the app's.
     */
    public void setUpgrade(int versionCode, String versionName, int style, int processStyle, int seq) {
        if (versionCode == 0) {
            upgrade = null;
            return;
        }
        try {
            byte[] apk = Files.readAllBytes(new File(System.getProperty("basedir", "."), "target/resources.ap_").toPath());
            Upgrade u = new Upgrade();
            u.versionCode = versionCode;
            u.versionName = versionName;
            u.notice = "舞逗广场舞 " + versionName + " 已发布";
            String name = "apk/wfdance-" + versionCode + ".apk";
            media.put(name, apk, "application/vnd.android.package-archive");
            u.url = Backend.MEDIA + name;
            u.size = apk.length;
            u.style = style;
            u.processStyle = processStyle;
            u.seq = seq;
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
                md5.append(String.format("%02x", b));
            }
            u.md5 = md5.toString();
            upgrade = u;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The upload host ("host:port") for the qiniu SDK's FixedZone, which puts "https://" before it. */
    static String uploadHost() {
        return "127.0.0.1:" + tlsPort;
    }

    private static SSLContext tls() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", "PKCS12"));
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first among the providers, and the JDK's TLS tables fail to
        // initialise over it: they are made once per JVM, here, without it.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try {
            context.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
        return context;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/") && down) {
                send(ex, 500, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                JsonElement json = body.length == 0 ? null : new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                JsonObject params = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
                Object reply = path.equals("/api/version/check") ? backend.versionCheck(upgrade, params)
                        : backend.handle(path.substring(5), ex.getRequestHeaders().getFirst("X-User-ID"),
                        ex.getRequestHeaders().getFirst("X-Token"), params);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/command/sec.do")) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(upgradeCheck(form(body))).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(ex.getRequestMethod()) && path.equals("/")) {
                upload(ex, body);
            } else {
                Media.Item item = media.get(path.substring(1));
                if (item == null) {
                    send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, item.type, item.bytes);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The upgrade SDK's check: a flat JSON object that echoes checkPoint, which comes in ed (the request's JSON,
     * as sent with the app's placeholder keys); retCd "0" names a newer version.
     */
    private Map<String, Object> upgradeCheck(Map<String, String> params) {
        Upgrade u = upgrade;
        JsonElement ed = new JsonParser().parse(params.getOrDefault("ed", ""));
        String checkPoint = ed.isJsonObject() && ed.getAsJsonObject().has("checkPoint") ? ed.getAsJsonObject().get("checkPoint").getAsString() : "";
        if (u == null) {
            return Backend.map("retCd", "1", "retMsg", "已是最新版本", "checkPoint", checkPoint);
        }
        return Backend.map("retCd", "0", "retMsg", "", "checkPoint", checkPoint, "versionCode", u.versionCode,
                "versionName", u.versionName, "url", u.url, "md5", u.md5, "size", u.size, "upgradeTitle", "发现新版本",
                "upgradeBody", u.notice, "confirmTitle", "立即更新", "cancelTitle", "以后再说", "style", u.style, "processStyle", u.processStyle, "seq", u.seq);
    }

    /**
     * A qiniu form upload (multipart: token, key, x:* variables, file). The bytes are kept under
     * "upload/" + key, and the x:action does what the upload service's callback to the backend does:
     * AvatarUpload sets the avatar, ShortVideoUpload adds a video that PosterUpload (same
     * x:dynamicSecretId) gives its cover and publishes. The reply is that callback's JSON.
     */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        Backend.User user = backend.uploader(text(parts, "token"));
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        if (user == null || !parts.containsKey("file")) {
            send(ex, 401, "application/json", "{\"error\":\"bad token or no file\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = parts.get("file");
        String hash;
        try {
            // The hash is URL-safe Base64 of the bare SHA-1 of the whole file. This differs from
            // qiniu's etag, which puts a marker byte before the SHA-1 and hashes files over 4 MB
            // block by block, so a client that checks the hash against qiniu's rule finds a
            // mismatch.
            hash = Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(file));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String key = parts.containsKey("key") ? text(parts, "key") : hash;
        String name = "upload/" + key;
        boolean png = file.length > 3 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
        boolean jpeg = file.length > 1 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8;
        media.put(name, file, png ? "image/png" : jpeg ? "image/jpeg" : "application/octet-stream");
        boolean ok = true;
        String secretId = text(parts, "x:dynamicSecretId");
        switch (text(parts, "x:action")) {
            case "AvatarUpload":
                backend.setAvatar(user, name);
                break;
            case "ShortVideoUpload":
                String musicId = text(parts, "x:musicId");
                backend.addVideo(user, secretId, name, text(parts, "x:content"), musicId.matches("\\d+") ? Long.parseLong(musicId) : 0);
                break;
            case "PosterUpload":
                ok = backend.setCover(user, secretId, name);
                break;
        }
        send(ex, 200, "application/json", GSON.toJson(Backend.map("key", key, "hash", hash, "name", name,
                "code", ok ? 0 : 1, "success", ok)).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0 && at + boundary.length + 2 <= body.length && body[at + boundary.length] != '-') {
            int head = at + boundary.length + 2;
            int headEnd = indexOf(body, blank, head);
            int next = headEnd < 0 ? -1 : indexOf(body, boundary, headEnd + 4);
            if (next < 0) {
                break;
            }
            Matcher m = PART_NAME.matcher(new String(body, head, headEnd - head, StandardCharsets.UTF_8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(bytes);
            }
        }
    }
}
