package server;

import static server.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Endpoints of the replacement server for app services: update check and download, patch list, push register, settings and alerts beyond the seed. */
public final class AppRoutes {
    /** The newest release on offer (null: none): update_version_code, version_name, whats_new, download_url, force_update, delay. */
    public static volatile JsonObject release;
    /** Patches by the build (update_version_code) they are for: md5, url (URL-encoded JSON array of mirrors), sign. */
    public static final Map<Long, List<JsonObject>> patches = new ConcurrentHashMap<>();
    /** The push senders each device registered (register_data by did). */
    public static final Map<String, JsonObject> pushSenders = new ConcurrentHashMap<>();

    private AppRoutes() {
    }

    static void register() {
        route("/check_version/v6/", r -> ok(release != null ? release : new JsonObject()));
        route("/service/2/patch/", r -> {
            JsonArray list = new JsonArray();
            patches.getOrDefault(r.longParam("update_version_code"), List.of()).forEach(list::add);
            return ok(obj("patches", list));
        });
        route("/cloudpush/update_sender/", r -> {
            JsonObject data = JsonParser.parseString(r.param("register_data")).getAsJsonObject();
            pushSenders.put(data.get("did").getAsString(), data);
            return obj("reason", "success");
        });
    }

    public static void reset() {
        release = null;
        patches.clear();
        pushSenders.clear();
    }

    /** Offers a new version whose apk (size bytes) is served from the CDN. */
    public static void release(int versionCode, String versionName, String whatsNew, boolean force, int delay, int size) {
        String path = "/apk/girls_" + versionCode + ".apk";
        byte[] apk = new byte[size];
        route(path, r -> new Res(200, "application/vnd.android.package-archive", apk));
        release = obj("update_version_code", versionCode, "version_name", versionName, "whats_new", whatsNew,
                "download_url", CDN + path, "force_update", force, "delay", delay);
    }

    /** Publishes a patch for one build; its mirrors are a missing one and the CDN. Returns its md5. */
    public static String patch(long versionCode, byte[] jar) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(jar)) {
            md5.append(String.format("%02x", b));
        }
        String path = "/patch/" + md5 + ".jar";
        route(path, r -> new Res(200, "application/java-archive", jar));
        JsonArray mirrors = arr(new com.google.gson.JsonPrimitive(CDN + "/patch/missing.jar"), new com.google.gson.JsonPrimitive(CDN + path));
        patches.computeIfAbsent(versionCode, k -> new CopyOnWriteArrayList<>()).add(obj("md5", md5.toString(),
                "url", URLEncoder.encode(mirrors.toString(), StandardCharsets.UTF_8), "sign", String.valueOf(versionCode)));
        return md5.toString();
    }
}
