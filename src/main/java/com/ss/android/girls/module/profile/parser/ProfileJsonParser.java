/*
 * Turns JSON text from profile responses into profile models and never throws on bad JSON: parse
 * errors are printed and become null or a partly filled result. parseUserInfo unwraps the outer
 * object and hands its user_info field to parseUser. parseUser fills a UserProfile builder and
 * passes the image and share sub-objects to the parser in the mi.profile.json package.
 * parseUserList collects the users array into a list-bearing module-level UserProfile. Each public
 * method first offers the call to a Robust patch and returns the patch's result when one applies.
 */
package com.ss.android.girls.module.profile.parser;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.girls.mi.profile.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileJsonParser {

    // Robust hot-patch hook; when a patch supports a method, the call is dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;

    public static UserProfile parseUserInfo(String jsString) {
        if (PatchProxy.isSupport(new Object[]{jsString}, null, changeQuickRedirect, true, 1618,
                new Class[]{String.class}, UserProfile.class)) {
            return (UserProfile) PatchProxy.accessDispatch(new Object[]{jsString}, null, changeQuickRedirect, true,
                    1618, new Class[]{String.class}, UserProfile.class);
        }

        // Null or empty input returns null before any parse is attempted.
        if (TextUtils.isEmpty(jsString)) {
            return null;
        }
        JSONObject jsonObject = null;
        // A parse failure is only printed, so jsonObject stays null and the check below turns it
        // into a null result.
        try {
            jsonObject = new JSONObject(jsString);
        } catch (JSONException ce) {
            ce.printStackTrace();
        }

        if (jsonObject == null) {
            return null;
        }
        // optString gives the value as text, so a nested object arrives as its JSON text and
        // parseUser parses it again. A missing key gives an empty string, which parseUser maps to
        // null.
        String sessionString = jsonObject.optString("user_info");
        return parseUser(sessionString, true);

    }

    public static UserProfile parseUser(String text, boolean key) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array handed to the patch.
        if (PatchProxy.isSupport(new Object[]{text, new Byte(key ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1619, new Class[]{String.class, boolean.class}, UserProfile.class)) {
            return (UserProfile) PatchProxy.accessDispatch(new Object[]{text, new Byte(key ? (byte) 1 : (byte) 0)},
                    null, changeQuickRedirect, true, 1619, new Class[]{String.class, boolean.class},
                    UserProfile.class);
        }

        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // The builder is created outside the try so build() still runs after an exception.
        // Malformed text therefore yields a profile holding only the fields set before the
        // failure, not null.
        UserProfile.UserProfileBuilder builder = new UserProfile.
                UserProfileBuilder();
        try {
            JSONObject jsonObject = new JSONObject(text);
            // The opt getters do not throw for missing keys: absent numbers become 0, strings
            // become empty and booleans become false.
            builder.setUserId(jsonObject.optLong("user_id"));
            builder.setScreenName(jsonObject.optString("screen_name"));
            builder.setDescription(jsonObject.optString("description"));
            builder.setGender(jsonObject.optInt("gender"));
            builder.setCreateTime(jsonObject.optLong("create_time"));
            builder.setFollowingsCount(jsonObject.optInt("followings_count"));
            builder.setFollowersCount(jsonObject.optInt("followers_count"));
            builder.setFollowing(jsonObject.optBoolean("is_following"));
            builder.setLikeCount(jsonObject.optInt("like_count"));
            builder.setStatus(jsonObject.optInt("status"));
            builder.setUserType(jsonObject.optInt("user_type"));
            builder.setDefaultAvatar(jsonObject.optBoolean("is_default_avatar"));

            {

                // optJSONObject gives null when the key is missing or is not an object, and that
                // null goes straight to parseImage. The key flag is forwarded unchanged to all
                // three image parses but not to parseShare.
                JSONObject v = jsonObject.optJSONObject("avatar");
                builder.setAvatar(com.ss.android.girls.mi.profile.json.ProfileJsonParser.parseImage(v, key));
            }

            {
                JSONObject v = jsonObject.optJSONObject("large_avatar");
                builder.setLargeAvatar(com.ss.android.girls.mi.profile.json.ProfileJsonParser.parseImage(v, key));
            }

            {
                JSONObject v = jsonObject.optJSONObject("back_ground");
                builder.setBackgroundImage(com.ss.android.girls.mi.profile.json.ProfileJsonParser.parseImage(v, key));
            }

            {
                JSONObject v = jsonObject.optJSONObject("share");
                builder.setShare(com.ss.android.girls.mi.profile.json.ProfileJsonParser.parseShare(v));
            }
        } catch (JSONException ce) {
            ce.printStackTrace();
        }

        return builder.build();
    }

    public static com.ss.android.girls.module.profile.model.UserProfile parseUserList(String jsString) {
        if (PatchProxy.isSupport(new Object[]{jsString}, null, changeQuickRedirect, true, 1620,
                new Class[]{String.class}, com.ss.android.girls.module.profile.model.UserProfile.class)) {
            return (com.ss.android.girls.module.profile.model.UserProfile) PatchProxy.accessDispatch(
                    new Object[]{jsString}, null, changeQuickRedirect, true, 1620, new Class[]{String.class},
                    com.ss.android.girls.module.profile.model.UserProfile.class);
        }

        if (TextUtils.isEmpty(jsString)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsString);
        } catch (JSONException ce) {
            ce.printStackTrace();
        }

        if (jsonObject == null) {
            return null;
        }

        List<User> items = new ArrayList<>();
        com.ss.android.girls.module.profile.model.UserProfile result = new com.ss.android.girls.module.profile.model.UserProfile();
        // The list is attached before it is filled, so entries added in the loop appear in the
        // returned result.
        result.setItems(items);
        // The paging values has_more and cursor are carried in the result's loggedIn flag and
        // userId field.
        result.setLoggedIn(jsonObject.optBoolean("has_more"));
        result.setUserId(jsonObject.optLong("cursor"));
        // A missing or non-array users value leaves the list empty rather than returning null.
        JSONArray jsAry = jsonObject.optJSONArray("users");
        if (jsAry != null) {
            int n = jsAry.length();
            if (n > 0) {
                for (int i = 0; i < n; i++) {
                    // Each element goes to the JSONObject overload in the other parser with the
                    // flag set; optJSONObject yields null for a non-object element. Null items are
                    // skipped, so three entries with one null result give a two-item list.
                    User item = com.ss.android.girls.mi.profile.json.ProfileJsonParser.parseUser(jsAry.optJSONObject(i), true);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        }
        return result;
    }

}
