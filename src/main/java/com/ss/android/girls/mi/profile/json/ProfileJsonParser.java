/*
 * Turns JSON objects from the profile feature into model objects: a User, its avatar ImageInfo,
 * and a ShareInfo. parseUser reads the user keys into a User.UserBuilder. It hands the nested
 * avatar object to parseImage with the same snake flag, so both levels use one key style. Each
 * static method first lets PatchProxy dispatch to a registered replacement, then reads keys with
 * opt calls, so absent keys give defaults instead of exceptions. A null argument produces an
 * object with no parsed values rather than an error.
 */
package com.ss.android.girls.mi.profile.json;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.profile.model.ShareInfo;
import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.image.ImageInfo;

import org.json.JSONObject;

public class ProfileJsonParser {
    /**
     * Shared redirect handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static User parseUser(JSONObject json, boolean snake) {
        // The boolean is boxed as a Byte of 1 or 0 because the argument array holds objects.
        if (PatchProxy.isSupport(new Object[]{json, new Byte(snake ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1624, new Class[]{JSONObject.class, Boolean.TYPE}, User.class)) {
            return (User) PatchProxy.accessDispatch(new Object[]{json, new Byte(snake ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1624, new Class[]{JSONObject.class, Boolean.TYPE}, User.class);
        }
        User.UserBuilder builder = new User.UserBuilder();
        // Null input builds a User that carries only the builder's defaults.
        if (json == null) {
            return builder.build();
        }
        // optLong, optString and optBoolean fall back to 0, an empty string and false when a key
        // is absent.
        builder.setUserId(json.optLong("id"));
        builder.setScreenName(json.optString("screen_name"));
        builder.setFollowing(json.optBoolean("is_following"));
        // optJSONObject yields null when avatar is absent or not an object, and parseImage turns
        // that into an ImageInfo with two empty strings.
        builder.setAvatar(parseImage(json.optJSONObject("avatar"), snake));
        return builder.build();

    }

    public static ImageInfo parseImage(JSONObject json, boolean snake) {
        if (PatchProxy.isSupport(new Object[]{json, new Byte(snake ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1625, new Class[]{JSONObject.class, Boolean.TYPE}, ImageInfo.class)) {
            return (ImageInfo) PatchProxy.accessDispatch(new Object[]{json, new Byte(snake ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1625, new Class[]{JSONObject.class, Boolean.TYPE}, ImageInfo.class);
        }
        String uri = "";
        String url = "";

        ImageInfo imageInfo;
        if (json == null) {
            imageInfo = new ImageInfo(uri, url);
        } else {
            // True selects the underscore keys (uri, url_list, width, height); false selects the
            // m-prefixed keys (mUri, mUrlList, mWidth, mHeight).
            if (snake) {
                uri = json.optString("uri");
                url = json.optString("url_list");
                imageInfo = new ImageInfo(uri, url);
                // A missing width or height reads as 0 through optInt.
                imageInfo.mWidth = json.optInt("width");
                imageInfo.mHeight = json.optInt("height");
            } else {
                uri = json.optString("mUri");
                url = json.optString("mUrlList");
                imageInfo = new ImageInfo(uri, url);
                imageInfo.mWidth = json.optInt("mWidth");
                imageInfo.mHeight = json.optInt("mHeight");
            }
        }
        return imageInfo;
    }

    public static ShareInfo parseShare(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 1626, new Class[]{JSONObject.class}, ShareInfo.class)) {
            return (ShareInfo) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 1626, new Class[]{JSONObject.class}, ShareInfo.class);
        }
        ShareInfo info = new ShareInfo();
        // Null json returns a ShareInfo on which no setter was called.
        if (json != null) {
            info.setShareUrl(json.optString("share_url"));
            info.setTitle(json.optString("title"));
            info.setContent(json.optString("content"));
        }
        return info;
    }
}
