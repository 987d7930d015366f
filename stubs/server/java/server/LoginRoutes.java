package server;

import static server.Backend.*;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/** Endpoints of the replacement server for login, captcha, session, check-in, logout, third-party sign-in. */
public final class LoginRoutes {
    /** The SMS code last "sent" to each number (a test reads it here as a user reads the SMS). */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();
    /** How many codes each number asked for; from the third on the server wants a picture captcha. */
    public static final Map<String, Integer> SENDS = new ConcurrentHashMap<>();
    /** The picture captcha's text, by the client's captcha cookie. */
    public static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    /** Third-party accounts ("platform:identity") to user ids, and pending new accounts by profile_key. */
    public static final Map<String, Long> ACCOUNTS = new ConcurrentHashMap<>();
    static final Map<String, String> PENDING = new ConcurrentHashMap<>();
    public static final int FREE_SENDS = 2;
    private static final Random RANDOM = new Random();

    private LoginRoutes() {
    }

    static void register() {
        route("/passport/mobile/send_code", LoginRoutes::sendCode);
        route("/user/refresh_captcha", r -> ok(obj("captcha", newCaptcha(r))));
        route("/passport/mobile/sms_login", r -> {
            String mobile = r.param("mobile"), code = r.param("code");
            if (code == null || !code.equals(SMS.get(mobile))) {
                return fail(1202, "Wrong verification code");
            }
            SMS.remove(mobile);
            SENDS.remove(mobile);
            long id = users.values().stream().filter(u -> u.has("mobile") && u.get("mobile").getAsString().equals(mobile))
                    .map(u -> u.get("id").getAsLong()).findFirst().orElseGet(() -> newUser(mobile));
            return userInfo(r, id);
        });
        route("/2/user/logout", r -> {
            String key = r.cookie("sessionid");
            if (key != null) {
                sessions.remove(key);
            }
            r.setCookie("sessionid", "; Max-Age=0"); // expired: the client drops it
            JsonObject res = ok(null);
            res.addProperty("session_key", "");
            return res;
        });
        route("/passport/auth/only_login", r -> {
            String platform = r.param("platform");
            String who = r.param("uid") != null ? r.param("uid") : r.param("code") != null ? r.param("code") : r.param("access_token");
            if (platform == null || who == null) {
                return fail(1001, "Authorization failed");
            }
            Long id = ACCOUNTS.get(platform + ":" + who);
            if (id != null) {
                return userInfo(r, id);
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            PENDING.put(key, platform + ":" + who);
            JsonObject res = fail(1011, "New user");
            res.getAsJsonObject("data").addProperty("profile_key", key);
            return res;
        });
        // bind: the account joins the user who just signed in by phone; register: it gets a new user.
        route("/passport/auth/bind", r -> {
            String account = PENDING.get(String.valueOf(r.param("profile_key")));
            if (account == null || r.user() == 0) {
                return fail(1012, account == null ? "Sign-in expired" : "Not logged in");
            }
            PENDING.remove(r.param("profile_key"));
            ACCOUNTS.put(account, r.user());
            return userInfo(r, r.user());
        });
        route("/passport/auth/register", r -> {
            String account = PENDING.remove(String.valueOf(r.param("profile_key")));
            if (account == null) {
                return fail(1012, "Sign-in expired");
            }
            long id = newUser(null);
            ACCOUNTS.put(account, id);
            return userInfo(r, id);
        });
    }

    /** Forgets codes, captchas and third-party accounts (with Backend.reset). */
    static void reset() {
        for (Map<?, ?> m : new Map<?, ?>[]{SMS, SENDS, CAPTCHAS, ACCOUNTS, PENDING}) {
            m.clear();
        }
    }

    static Object sendCode(Req r) throws Exception {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(1101, "Invalid phone number");
        }
        int sends = SENDS.getOrDefault(mobile, 0);
        String sid = r.cookie("captcha_sid");
        if (sends >= FREE_SENDS && (sid == null || !String.valueOf(r.param("captcha")).equalsIgnoreCase(CAPTCHAS.get(sid)))) {
            JsonObject res = fail(1105, r.param("captcha") == null ? "Enter the picture code" : "Wrong picture code");
            res.getAsJsonObject("data").addProperty("captcha", newCaptcha(r));
            return res;
        }
        SENDS.put(mobile, sends + 1);
        SMS.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
        return ok(obj("retry_time", 60));
    }

    /** A new 4-digit picture captcha for this client, as base64 PNG. */
    static String newCaptcha(Req r) throws Exception {
        String sid = r.cookie("captcha_sid");
        if (sid == null) {
            sid = UUID.randomUUID().toString().replace("-", "");
            r.setCookie("captcha_sid", sid);
        }
        String text = String.format("%04d", RANDOM.nextInt(10000));
        CAPTCHAS.put(sid, text);
        return Base64.getEncoder().encodeToString(png(text));
    }

    /** The digits drawn 3x5 dots each, 4 px a dot. */
    static byte[] png(String digits) throws Exception {
        String[] font = {"75557", "26227", "71747", "71717", "55711", "74717", "74757", "71111", "75757", "75717"};
        BufferedImage img = new BufferedImage(digits.length() * 16 + 4, 28, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, 0xEEEEEE);
            }
        }
        for (int i = 0; i < digits.length(); i++) {
            String glyph = font[digits.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((glyph.charAt(row) - '0' & 4 >> col) != 0) {
                        for (int p = 0; p < 16; p++) {
                            img.setRGB(4 + i * 16 + col * 4 + p % 4, 4 + row * 4 + p / 4, 0x333333);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static long newUser(String mobile) {
        long id = users.keySet().stream().mapToLong(Long::longValue).max().orElse(1000) + 1;
        JsonObject u = obj("id", id, "screen_name", "User" + id, "avatar", "avatar_default.png", "description", "", "gender", 0);
        if (mobile != null) {
            u.addProperty("mobile", mobile);
        }
        users.put(id, u);
        return id;
    }

    /** The UserInfo reply, starting a session for the user. */
    static JsonObject userInfo(Req r, long id) {
        JsonObject u = users.get(id);
        return ok(obj("user_id", id, "session_key", r.login(id), "name", u.get("screen_name").getAsString(),
                "description", u.has("description") ? u.get("description").getAsString() : "",
                "avatar_url", CDN + "/img/" + u.get("avatar").getAsString()));
    }
}
