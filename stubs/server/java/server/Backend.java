/*
 * Answers the app's HTTP and HTTPS calls from in-memory state. serve wraps each exchange in a Req,
 * looks up the trimmed path in ROUTES, and otherwise falls back to media files under /img/ and
 * /video/. Handlers build JSON envelopes with ok and fail. reset must run before any route reads
 * seed or the state maps; start runs it once.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement backend for the app's *.example hosts: http on 127.0.0.1:80, https on :443 (keystore
 * server.p12). State lives in memory, seeded from seed.json; files under media/ are served as
 * /img/NAME and /video/NAME. Every request is printed and kept in LOG.
 * Add an endpoint with route("/path", r -> ok(...)) in the static block (host is not part of the key).
 * Run: java -cp <classes>:gson.jar server.Backend [dir]   (dir defaults to stubs/server)
 */
public class Backend {
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A raw answer: status, content type, bytes. */
    public static class Res {
        final int status;
        final String type;
        final byte[] body;

        public Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One request; param() reads query and form fields alike, user() is the session's user id (0 = none). */
    public static class Req {
        public final String method, host, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            // The port is dropped, so "a.example:8080" becomes "a.example"; a missing Host header
            // becomes the string "null".
            host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
            String type = header("Content-Type");
            // The form body is parsed after the query, so a form field replaces a query field of
            // the same name.
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                // A pair with no '=' or an empty name is dropped; "a=1=2" gives a the value "1=2".
                if (eq > 0) {
                    params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public long longParam(String name) {
            try {
                // A missing or non-numeric value gives 0, because Long.parseLong(null) also throws
                // a NumberFormatException.
                return Long.parseLong(params.get(name));
            } catch (RuntimeException e) {
                return 0;
            }
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        public String cookie(String name) {
            for (String h : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
                for (String c : h.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
            return null;
        }

        public void setCookie(String name, String value) {
            ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Domain=example; Path=/");
        }

        public long user() {
            String key = cookie("sessionid");
            return key == null ? 0 : sessions.getOrDefault(key, 0L);
        }

        /** Starts a session for userId (cookie sessionid) and returns its key. */
        public String login(long userId) {
            String key = UUID.randomUUID().toString().replace("-", "");
            sessions.put(key, userId);
            setCookie("sessionid", key);
            return key;
        }
    }

    public static final Gson GSON = new Gson();
    public static final List<String> LOG = new CopyOnWriteArrayList<>();
    static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    public static final String CDN = "https://s3.cdn.example";
    static final int PAGE = 5;

    // ---- state
    public static File dir = new File(System.getProperty("server.dir", "stubs/server"));
    public static JsonObject seed;
    public static final Map<Long, JsonObject> users = new ConcurrentHashMap<>();
    public static final List<JsonObject> items = new CopyOnWriteArrayList<>();
    public static final Map<String, Long> sessions = new ConcurrentHashMap<>();
    public static final Map<Long, Set<Long>> likes = new ConcurrentHashMap<>();
    public static final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>();
    public static final Map<Long, List<JsonObject>> comments = new ConcurrentHashMap<>();
    public static final Map<Long, Long> checkIns = new ConcurrentHashMap<>();

    private static HttpServer http;
    private static HttpsServer https;

    public static void route(String path, Handler handler) {
        ROUTES.put(trim(path), handler);
    }

    static {
        route("/service/settings/v2/", r -> ok(seed.get("settings")));
        route("/service/2/app_alert/", r -> ok(seed.get("alerts")));
        route("/girls/user/startup", r -> ok(obj("is_login", r.user() > 0, "user_id", r.user())));
        route("/girls/user/check_in", r -> {
            if (r.user() == 0) {
                return fail(1, "not logged in");
            }
            checkIns.put(r.user(), System.currentTimeMillis());
            return ok(null);
        });
        route("/girls/app/channel_list", r -> {
            JsonObject res = ok(obj("channels", seed.get("channels")));
            res.addProperty("status_message", "Success");
            return res;
        });
        route("/girls/v2/stream", Backend::stream);
        FeedRoutes.register();
        LoginRoutes.register();
        ProfileRoutes.register();
        PublishRoutes.register();
        AppRoutes.register();
        MoreRoutes.register();
    }

    /** direction=1: the newest page above cursor (0 = the newest overall); 2: the next page below cursor. */
    static Object stream(Req r) {
        // With items at times 100, 90 down to 30, cursor 0 gives the page 100 to 60, with min_time
        // 60 and has_more true. Direction 2 with cursor 60 then gives 50, 40, 30 and has_more
        // false. Direction 1 takes the five newest items above cursor, not the five just above it.
        long list = r.longParam("list_type"), cursor = r.longParam("cursor");
        boolean newer = "1".equals(r.param("direction"));
        // list 2 is the follow feed: items by the users the viewer follows
        Set<Long> followed = follows.getOrDefault(r.user(), Collections.emptySet());
        List<JsonObject> inList = items.stream().filter(it -> list == 2 ? followed.contains(it.get("author").getAsLong()) : inList(it, list))
                .sorted(Comparator.comparingLong(Backend::time).reversed()).collect(Collectors.toList());
        List<JsonObject> page = inList.stream().filter(it -> cursor == 0 || (newer ? time(it) > cursor : time(it) < cursor))
                .limit(PAGE).collect(Collectors.toList());
        JsonArray cells = new JsonArray();
        for (JsonObject it : page) {
            cells.add(obj("cell_type", 1, "display_time", time(it), "item", item(it, r.user())));
        }
        // An empty page echoes cursor as both min_time and max_time.
        long min = page.isEmpty() ? cursor : time(page.get(page.size() - 1));
        return ok(obj("has_more", !page.isEmpty() && time(inList.get(inList.size() - 1)) < min, "data", cells,
                "min_time", min, "max_time", page.isEmpty() ? cursor : time(page.get(0))));
    }

    /** Whether the item is in channel list (0 = every item; channel ids skip 2, the app's follow feed). */
    public static boolean inList(JsonObject item, long list) {
        if (list <= 0) {
            return true;
        }
        for (JsonElement c : item.getAsJsonArray("channels")) {
            if (c.getAsLong() == list) {
                return true;
            }
        }
        return false;
    }

    // ---- JSON of the state

    public static long time(JsonObject item) {
        return item.get("display_time").getAsLong();
    }

    public static JsonObject image(String file) {
        int[] wh = pngSize(file);
        return obj("uri", file, "url_list", arr(obj("url", CDN + "/img/" + file)), "width", wh[0], "height", wh[1]);
    }

    public static JsonObject user(long id, long viewer) {
        JsonObject u = users.get(id);
        return obj("id", id, "screen_name", u.get("screen_name").getAsString(),
                "is_following", follows.getOrDefault(viewer, Collections.emptySet()).contains(id),
                "avatar", image(u.get("avatar").getAsString()));
    }

    /** The item as the feed and detail calls show it to viewer. */
    public static JsonObject item(JsonObject it, long viewer) {
        long id = it.get("item_id").getAsLong();
        String text = it.get("text").getAsString();
        JsonObject stats = it.has("stats") ? it.getAsJsonObject("stats").deepCopy() : new JsonObject();
        stats.addProperty("like_count", likes.getOrDefault(id, Collections.emptySet()).size());
        stats.addProperty("comment_count", comments.getOrDefault(id, Collections.emptyList()).size());
        JsonObject o = obj("item_id", id, "item_type", it.get("type").getAsInt(), "title", it.get("title").getAsString(),
                "create_time", time(it), "item_relation", obj("is_like", likes.getOrDefault(id, Collections.emptySet()).contains(viewer)),
                "share", obj("share_url", "https://m.static.example/item/" + id, "title", it.get("title").getAsString(), "content", text),
                "author", user(it.get("author").getAsLong(), viewer), "stats", stats);
        if (it.get("type").getAsInt() == 1) {
            JsonArray images = new JsonArray();
            for (JsonElement f : it.getAsJsonArray("images")) {
                images.add(image(f.getAsString()));
            }
            o.add("note", obj("text", text, "multi_image", images, "multi_thumb", images));
        } else {
            JsonObject v = it.getAsJsonObject("video");
            JsonObject stream = obj("uri", v.get("video_id").getAsString(), "width", v.get("width").getAsInt(), "height", v.get("height").getAsInt(),
                    "url_list", arr(obj("url", CDN + "/video/" + v.get("file").getAsString(), "expires", 0)));
            o.add("video", obj("video_id", v.get("video_id").getAsString(), "text", text, "cover_image", image(v.get("cover").getAsString()),
                    "duration", v.get("duration").getAsInt(), "video_width", v.get("width").getAsInt(), "video_height", v.get("height").getAsInt(),
                    "video_download", stream, "video_low", stream, "video_mid", stream, "video_high", stream));
        }
        return o;
    }

    public static JsonObject findItem(long id) {
        return items.stream().filter(it -> it.get("item_id").getAsLong() == id).findFirst().orElse(null);
    }

    /** Files uploaded by the app (PublishRoutes), served beside media/. */
    public static final File UPLOAD_DIR = new File(System.getProperty("java.io.tmpdir"), "backend-uploads");

    /** A file of media/, else an uploaded one. */
    static File media(String name) {
        File f = new File(dir, "media/" + name);
        return f.isFile() ? f : new File(UPLOAD_DIR, name);
    }

    /** Width and height of a PNG in media/, from its IHDR; 0 x 0 when it is missing. */
    static int[] pngSize(String file) {
        try (RandomAccessFile f = new RandomAccessFile(media(file), "r")) {
            // The PNG signature, the IHDR length and the IHDR type fill bytes 0 to 15, so width
            // and height are the big-endian ints at 16 and 20. A short or missing file gives 0 x
            // 0.
            f.seek(16);
            return new int[]{f.readInt(), f.readInt()};
        } catch (IOException e) {
            return new int[]{0, 0};
        }
    }

    // ---- envelopes and builders

    public static JsonObject ok(JsonElement data) {
        JsonObject o = obj("status_code", 0, "status_message", "success", "message", "success");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    public static JsonObject fail(int code, String message) {
        return obj("status_code", code, "status_message", message, "message", "error", "data", obj("description", message, "error_code", code));
    }

    /** obj("k1", v1, "k2", v2, ...) with JSON, number, boolean or string values. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    public static JsonArray arr(JsonElement... elements) {
        JsonArray a = new JsonArray();
        for (JsonElement e : elements) {
            a.add(e);
        }
        return a;
    }

    // ---- the servers

    /** Loads the seed into fresh state. */
    public static synchronized void reset() throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        users.clear();
        items.clear();
        sessions.clear();
        likes.clear();
        follows.clear();
        comments.clear();
        checkIns.clear();
        LoginRoutes.reset();
        AppRoutes.reset();
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("id").getAsLong(), u.getAsJsonObject().deepCopy());
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject().deepCopy();
            // Seed items are spaced an hour apart in seed order: the first is now and the second
            // is 3600000 ms earlier. The feed therefore lists them in seed order.
            it.addProperty("display_time", now - items.size() * 3600_000L);
            items.add(it);
            Set<Long> l = ConcurrentHashMap.newKeySet();
            if (it.has("liked_by")) {
                it.getAsJsonArray("liked_by").forEach(x -> l.add(x.getAsLong()));
            }
            likes.put(it.get("item_id").getAsLong(), l);
        }
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("follows").entrySet()) {
            Set<Long> s = ConcurrentHashMap.newKeySet();
            f.getValue().getAsJsonArray().forEach(x -> s.add(x.getAsLong()));
            follows.put(Long.parseLong(f.getKey()), s);
        }
    }

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        reset();
        UPLOAD_DIR.mkdirs();
        // Listens where the hosts file points the app's hosts (127.0.0.1 unless a copy of it says otherwise).
        String ip = Files.readAllLines(new File(dir, "hosts").toPath()).stream().filter(l -> !l.startsWith("#"))
                .findFirst().orElse("127.0.0.1").split(" ")[0];
        InetAddress address = InetAddress.getByName(ip);
        http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS reads its EC groups once, from the first provider; Robolectric puts Conscrypt first,
        // which can't give them: let that one-time set-up run without Conscrypt.
        java.security.Provider[] providers = java.security.Security.getProviders();
        // Conscrypt's index is remembered so it can be put back in the same place;
        // insertProviderAt counts from 1.
        int at = -1;
        for (int i = 0; i < providers.length; i++) {
            at = providers[i].getName().equals("Conscrypt") ? i : at;
        }
        java.security.Security.removeProvider("Conscrypt");
        try {
            ssl.createSSLEngine();
        } finally {
            if (at >= 0) {
                java.security.Security.insertProviderAt(providers[at], at + 1);
            }
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", Backend::serve);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("[server] listening on " + ip + ":80 and :443, " + users.size() + " users, " + items.size() + " items");
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
            https = null;
        }
    }

    static void serve(HttpExchange ex) throws IOException {
        int status = 500;
        byte[] out = new byte[0];
        String type = "application/json; charset=utf-8";
        String line = ex.getRequestMethod() + " " + (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI();
        try {
            Req r = new Req(ex);
            Handler h = ROUTES.get(trim(r.path));
            File media = media(new File(r.path).getName());
            // A registered route wins over a media file. A handler that returns null gives a 404.
            Object result = h != null ? h.handle(r)
                    : (r.path.startsWith("/img/") || r.path.startsWith("/video/")) && media.isFile() ? media : null;
            if (result == null) {
                status = 404;
                out = "{\"status_code\":404,\"status_message\":\"not found\",\"message\":\"error\"}".getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof File) {
                status = 200;
                out = Files.readAllBytes(((File) result).toPath());
                type = Files.probeContentType(((File) result).toPath());
            } else if (result instanceof Res) {
                status = ((Res) result).status;
                out = ((Res) result).body;
                type = ((Res) result).type;
            } else {
                status = 200;
                out = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        line += " -> " + status + " (" + out.length + " B)";
        LOG.add(line);
        System.out.println("[server] " + line);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        // -1 tells HttpExchange there is no body; 0 would mean chunked output.
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String trim(String path) {
        // "/a/" and "/a" share one key, while "/" is kept as it is.
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            dir = new File(args[0]);
        }
        start();
    }
}
