package server;

import static server.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** Endpoints of the replacement server for feeds, item detail, item actions, comments, interests, video play info. */
public final class FeedRoutes {
    private FeedRoutes() {
    }

    static void register() {
        // ---- item detail, comments, video play info (helper p2)
        route("/girls/item/item_detail", r -> {
            JsonObject it = findItem(r.longParam("item_id"));
            return it == null ? fail(4, "item not found") : ok(obj("item", item(it, r.user())));
        });
        route("/girls/comment/item_comments", r -> {
            JsonObject it = findItem(r.longParam("item_id"));
            if (it == null) {
                return fail(4, "item not found");
            }
            List<JsonObject> all = comments.getOrDefault(r.longParam("item_id"), Collections.emptyList());
            int from = (int) Math.min(Math.max(r.longParam("offset"), 0), all.size()), to = Math.min(from + COMMENT_PAGE, all.size());
            JsonArray page = new JsonArray();
            for (JsonObject c : all.subList(from, to)) {
                page.add(comment(c, r.user()));
            }
            return ok(obj("has_more", to < all.size(), "total", all.size(), "comments", page));
        });
        route("/girls/comment/post", r -> {
            long itemId = r.longParam("item_id");
            String text = r.param("text");
            if (r.user() == 0) {
                return fail(1, "not logged in");
            } else if (findItem(itemId) == null) {
                return fail(4, "item not found");
            } else if (text == null || text.trim().isEmpty()) {
                return fail(2, "empty comment");
            }
            return ok(obj("comment", comment(addComment(itemId, r.user(), text), r.user())));
        });
        route("/girls/video/play_info", r -> {
            String vid = String.valueOf(r.param("video_id"));
            for (JsonObject it : items) {
                JsonObject v = it.getAsJsonObject("video");
                if (v != null && vid.equals(v.get("video_id").getAsString())) {
                    String url = CDN + "/video/" + v.get("file").getAsString();
                    JsonObject meta = obj("definition", "480p", "main_url", url, "backup_url_1", url,
                            "vwidth", v.get("width").getAsInt(), "vheight", v.get("height").getAsInt());
                    return obj("code", 0, "message", "success", "video_info", obj("data", obj("status", 10,
                            "user_id", it.get("author").getAsString(), "video_id", vid, "video_duration", v.get("duration").getAsInt(),
                            "video_list", obj("video_1", meta))));
                }
            }
            return obj("code", 404, "message", "video not found");
        });
        registerActions();
    }

    // ---- item actions and interests (helper p1)

    /** Interests posted from the first-launch screen, by device id. */
    public static final Map<String, String> INTERESTS = new ConcurrentHashMap<>();
    /** report_action codes the app sends and the counters they move. */
    static final String[] ACTION_COUNTERS = {null, "go_detail_count", "play_count", "share_count"};

    static void registerActions() {
        route("/girls/action/like", r -> {
            JsonObject it = findItem(r.longParam("item_id"));
            if (r.user() == 0) {
                return fail(1, "not logged in");
            } else if (it == null) {
                return fail(4, "item not found");
            }
            Set<Long> by = likes.computeIfAbsent(r.longParam("item_id"), k -> ConcurrentHashMap.newKeySet());
            if ("1".equals(r.param("choice"))) {
                by.add(r.user());
            } else if ("2".equals(r.param("choice"))) {
                by.remove(r.user());
            } else {
                return fail(2, "bad choice");
            }
            return ok(obj("like_count", by.size()));
        });
        route("/girls/action/report_action", r -> {
            JsonObject it = findItem(r.longParam("item_id"));
            int action = (int) r.longParam("action");
            if (it == null) {
                return fail(4, "item not found");
            } else if (action < 1 || action > 6) {
                return fail(2, "bad action");
            }
            if (action < ACTION_COUNTERS.length) {
                if (!it.has("stats")) {
                    it.add("stats", new JsonObject());
                }
                JsonObject stats = it.getAsJsonObject("stats");
                String key = ACTION_COUNTERS[action];
                stats.addProperty(key, (stats.has(key) ? stats.get(key).getAsLong() : 0) + 1);
            }
            return ok(null);
        });
        route("/girls/item/delete", r -> {
            JsonObject it = findItem(r.longParam("item_id"));
            if (r.user() == 0) {
                return fail(1, "not logged in");
            } else if (it == null) {
                return fail(4, "item not found");
            } else if (it.get("author").getAsLong() != r.user()) {
                return fail(3, "not your item");
            }
            items.remove(it);
            likes.remove(r.longParam("item_id"));
            comments.remove(r.longParam("item_id"));
            return ok(null);
        });
        route("/girls/app/post_user_interest", r -> {
            String interests = r.param("interests");
            if (!"POST".equals(r.method) || interests == null || !interests.matches("\\d+(,\\d+)*")) {
                return fail(2, "bad interests");
            }
            INTERESTS.put(String.valueOf(r.param("device_id")), interests);
            return ok(null);
        });
    }

    static final int COMMENT_PAGE = 10;
    static final AtomicLong COMMENT_IDS = new AtomicLong(90000);

    /** Stores a comment of user on the item, newest first. */
    public static JsonObject addComment(long itemId, long userId, String text) {
        JsonObject c = obj("id", COMMENT_IDS.incrementAndGet(), "item_id", itemId, "user_id", userId, "text", text,
                "create_time", System.currentTimeMillis());
        comments.computeIfAbsent(itemId, k -> new CopyOnWriteArrayList<>()).add(0, c);
        return c;
    }

    /** A stored comment as the app reads it (COMMENT of the item_comments and post answers). */
    static JsonObject comment(JsonObject c, long viewer) {
        JsonObject o = c.deepCopy();
        o.addProperty("group_id", c.get("item_id").getAsLong());
        o.addProperty("status", 1);
        o.add("user_info", user(c.get("user_id").getAsLong(), viewer));
        return o;
    }
}
