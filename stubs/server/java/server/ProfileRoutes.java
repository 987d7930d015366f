package server;

import static server.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/** Endpoints of the replacement server for profiles, edit profile, follow lists, follow/unfollow, user works, liked items. */
final class ProfileRoutes {
    static final String DEFAULT_AVATAR = "avatar_default.png";

    private ProfileRoutes() {
    }

    static void register() {
        route("/girls/profile/user_profile", r -> {
            long id = r.longParam("to_user_id");
            return users.containsKey(id) ? ok(obj("user_info", profile(id, r.user()))) : fail(4, "User not found");
        });
        route("/girls/user/modify_user", ProfileRoutes::modify);
        route("/girls/relation/follow", r -> {
            long me = r.user(), to = r.longParam("to_user_id");
            String action = r.param("action");
            if (me == 0) {
                return fail(1, "not logged in");
            }
            if (!users.containsKey(to) || to == me) {
                return fail(4, "Invalid user");
            }
            Set<Long> mine = follows.computeIfAbsent(me, k -> ConcurrentHashMap.newKeySet());
            if ("1".equals(action)) {
                mine.add(to);
            } else if ("2".equals(action)) {
                mine.remove(to);
            } else {
                return fail(2, "Invalid action");
            }
            return ok(null);
        });
        // type 1: the user's followers, 2: whom the user follows; cursor is the offset of the page.
        route("/girls/relation/get_follow_list", r -> {
            long id = r.longParam("to_user_id"), cursor = r.longParam("cursor");
            int count = (int) Math.max(1, r.longParam("count"));
            if (!users.containsKey(id)) {
                return fail(4, "User not found");
            }
            List<Long> all = ("1".equals(r.param("type")) ? followers(id).stream()
                    : follows.getOrDefault(id, Collections.emptySet()).stream())
                    .sorted(Comparator.reverseOrder()).collect(Collectors.toList());
            JsonArray list = new JsonArray();
            all.stream().skip(cursor).limit(count).forEach(u -> list.add(user(u, r.user())));
            long next = Math.min(all.size(), cursor + count);
            return ok(obj("has_more", next < all.size(), "cursor", next, "users", list));
        });
        route("/girls/item/user_works", r -> {
            long id = r.longParam("user_id");
            return page(r, r.longParam("max_time"), it -> it.get("author").getAsLong() == id);
        });
        route("/girls/profile/like_items", r -> {
            long me = r.user();
            if (me == 0) {
                return fail(1, "not logged in");
            }
            return page(r, r.longParam("cursor"), it -> likes.getOrDefault(it.get("item_id").getAsLong(), Collections.emptySet()).contains(me));
        });
    }

    /** The followers of a user. */
    static List<Long> followers(long id) {
        return follows.entrySet().stream().filter(e -> e.getValue().contains(id)).map(java.util.Map.Entry::getKey)
                .collect(Collectors.toList());
    }

    /** The full profile of a user as viewer sees it. */
    static JsonObject profile(long id, long viewer) {
        JsonObject u = users.get(id);
        String avatar = u.get("avatar").getAsString();
        long likesGot = items.stream().filter(it -> it.get("author").getAsLong() == id)
                .mapToLong(it -> likes.getOrDefault(it.get("item_id").getAsLong(), Collections.emptySet()).size()).sum();
        String name = u.get("screen_name").getAsString();
        String desc = u.has("description") ? u.get("description").getAsString() : "";
        return obj("user_id", id, "screen_name", name, "description", desc,
                "gender", u.has("gender") ? u.get("gender").getAsInt() : 0, "create_time", 0,
                "followings_count", follows.getOrDefault(id, Collections.emptySet()).size(),
                "followers_count", followers(id).size(),
                "is_following", follows.getOrDefault(viewer, Collections.emptySet()).contains(id),
                "like_count", likesGot, "status", 1, "user_type", 0, "is_default_avatar", DEFAULT_AVATAR.equals(avatar),
                "avatar", image(avatar), "large_avatar", image(avatar),
                "share", obj("share_url", "https://m.static.example/user/" + id, "title", name, "content", desc));
    }

    /** Changes the fields the form holds (name, description, gender, avatar_uri) of the logged-in user. */
    static Object modify(Req r) {
        long me = r.user();
        if (me == 0) {
            return fail(1, "not logged in");
        }
        JsonObject u = users.get(me);
        String name = r.param("name"), gender = r.param("gender"), avatar = r.param("avatar_uri");
        if (name != null && name.trim().isEmpty()) {
            return fail(2, "Name is empty");
        }
        if (gender != null && !gender.matches("[012]")) {
            return fail(2, "Invalid gender");
        }
        String file = avatar == null ? null : PublishRoutes.UPLOADS.getOrDefault(avatar, media(avatar).isFile() ? avatar : null);
        if (avatar != null && file == null) {
            return fail(3, "Unknown image " + avatar);
        }
        if (name != null) {
            u.addProperty("screen_name", name);
        }
        if (r.param("description") != null) {
            u.addProperty("description", r.param("description"));
        }
        if (gender != null) {
            u.addProperty("gender", Integer.parseInt(gender));
        }
        if (file != null) {
            u.addProperty("avatar", file);
        }
        return ok(obj("user_info", profile(me, me)));
    }

    /** One page of the items that match, newest first, below cursor (0 = from the newest). */
    static Object page(Req r, long cursor, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> all = items.stream().filter(filter).sorted(Comparator.comparingLong(Backend::time).reversed())
                .collect(Collectors.toList());
        List<JsonObject> page = all.stream().filter(it -> cursor == 0 || time(it) < cursor).limit(PAGE).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        page.forEach(it -> list.add(item(it, r.user())));
        long min = page.isEmpty() ? cursor : time(page.get(page.size() - 1));
        return ok(obj("has_more", !page.isEmpty() && time(all.get(all.size() - 1)) < min, "min_time", min, "items", list));
    }
}
