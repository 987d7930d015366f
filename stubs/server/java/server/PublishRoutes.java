package server;

import static server.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Endpoints of the replacement server for publishing: auth, image and video upload, post note/video. */
public final class PublishRoutes {
    /** Upload auth hashes handed out by get_auth → the user they belong to. */
    static final Map<String, Long> AUTHS = new ConcurrentHashMap<>();
    /** Uploaded files: image uri or video id → the stored file name (served like media/). */
    public static final Map<String, String> UPLOADS = new ConcurrentHashMap<>();
    /** While set, every upload is refused (as a full or failing upload service would). */
    public static volatile boolean refuseUploads;
    static final AtomicLong NEXT_ID = new AtomicLong(9000);

    private PublishRoutes() {
    }

    static void register() {
        route("/girls/openapi/get_auth", r -> {
            if (r.user() == 0) {
                return fail(1, "not logged in");
            }
            String auth = UUID.randomUUID().toString().replace("-", "");
            AUTHS.put(auth, r.user());
            return ok(obj("AuthSha1", auth));
        });
        route("/upload/image", r -> upload(r, "img", ".png"));
        route("/upload/video", r -> upload(r, "vid", ".mp4"));
        route("/girls/item/post_note", r -> {
            if (r.user() == 0) {
                return fail(1, "not logged in");
            }
            String text = r.param("text");
            if (text == null || text.trim().isEmpty()) {
                return fail(2, "text is empty");
            }
            JsonArray images = new JsonArray();
            if (r.param("uris") != null && !r.param("uris").isEmpty()) {
                for (String uri : r.param("uris").split(",")) {
                    if (!UPLOADS.containsKey(uri)) {
                        return fail(3, "unknown image " + uri);
                    }
                    images.add(UPLOADS.get(uri));
                }
            }
            JsonObject it = newItem(r.user(), 1, r.param("title"), text);
            it.add("images", images);
            return posted(it);
        });
        route("/item/post_video", r -> {
            String vid = r.param("video_id");
            if (r.user() == 0) {
                return fail(1, "not logged in");
            }
            if (vid == null || !UPLOADS.containsKey(vid)) {
                return fail(3, "unknown video " + vid);
            }
            // The server decodes no video: the cover is the poster the upload wrote, the size a default.
            JsonObject it = newItem(r.user(), 2, r.param("title"), "");
            it.add("video", obj("video_id", vid, "file", UPLOADS.get(vid), "cover", UPLOADS.get(vid + ".cover"),
                    "width", 480, "height", 270, "duration", 0));
            return posted(it);
        });
    }

    /** Stores the raw body under a new uri when the Authorization header is a live auth hash. */
    static Object upload(Req r, String kind, String ext) throws Exception {
        String auth = r.header("Authorization");
        if (refuseUploads || auth == null || !AUTHS.containsKey(auth)) {
            return new Res(403, "application/json", GSON.toJson(fail(403, "upload refused")).getBytes("UTF-8"));
        }
        if (r.body.length == 0) {
            return fail(2, "empty file");
        }
        String uri = kind + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        String name = "up_" + uri + ext;
        Files.write(new File(UPLOAD_DIR, name).toPath(), r.body);
        UPLOADS.put(uri, name);
        if (kind.equals("vid")) {
            // The poster frame: the server can't decode video, so the cover is a plain grey frame.
            java.awt.image.BufferedImage cover = new java.awt.image.BufferedImage(480, 270, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = cover.getGraphics();
            g.setColor(java.awt.Color.GRAY);
            g.fillRect(0, 0, 480, 270);
            javax.imageio.ImageIO.write(cover, "png", new File(UPLOAD_DIR, "up_" + uri + "_cover.png"));
            UPLOADS.put(uri + ".cover", "up_" + uri + "_cover.png");
            return ok(obj("vid", uri, "cover_uri", "up_" + uri + "_cover.png", "cover_url", CDN + "/img/up_" + uri + "_cover.png"));
        }
        return ok(obj("uri", uri, "url", CDN + "/img/" + name));
    }

    static JsonObject newItem(long author, int type, String title, String text) {
        JsonObject it = obj("item_id", NEXT_ID.incrementAndGet(), "type", type, "author", author, "channels", new JsonArray(),
                "title", title == null ? "" : title, "text", text, "display_time", System.currentTimeMillis());
        return it;
    }

    static JsonObject posted(JsonObject it) {
        items.add(it);
        likes.put(it.get("item_id").getAsLong(), ConcurrentHashMap.newKeySet());
        long id = it.get("item_id").getAsLong();
        return ok(obj("item_id", id, "share", obj("content", it.get("text").getAsString(), "title", it.get("title").getAsString(),
                "share_url", "https://m.static.example/item/" + id)));
    }
}
