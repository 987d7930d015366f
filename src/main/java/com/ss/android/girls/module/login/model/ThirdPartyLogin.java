/*
 * Sends third-party platform credentials to the passport auth endpoints and turns each JSON reply
 * into a Response. loginWithPlatform either signs in, returning a UserInfo, or returns a
 * profile_key. bindPlatform and registerPlatform send a profile_key under that same name and share
 * fetchUser to GET the URL and parse the reply. Every request carries platform_app_id 227, and
 * failures without a server description use the literal message fail. Each method first lets
 * PatchProxy take over when redirector holds a patch.
 */
package com.ss.android.girls.module.login.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.girls.mvp.Response;

import org.json.JSONObject;

public class ThirdPartyLogin {
    public static ChangeQuickRedirect redirector;

    /**
     * The payload type is Object because it is a UserInfo on success but the profile_key String on
     * the new user branch. Optional values go out only when set: accessToken and expiresIn when
     * non-empty, expires and uid when above zero, so passing 0 omits them.
     */
    public static Response<Object> loginWithPlatform(String platform, String accessToken, String expiresIn, long expires, long uid) {
        if (PatchProxy.isSupport(new Object[]{platform, accessToken, expiresIn, new Long(expires), new Long(uid)}, null, ThirdPartyLogin.redirector, true, 2151, new Class[]{String.class, String.class, String.class, Long.TYPE, Long.TYPE}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{platform, accessToken, expiresIn, Long.valueOf(expires), Long.valueOf(uid)}, null, ThirdPartyLogin.redirector, true, 2151, new Class[]{String.class, String.class, String.class, Long.TYPE, Long.TYPE}, Response.class);
        }
        UrlBuilder urlBuilder = new UrlBuilder("https://i.service.example/passport/auth/only_login/");
        urlBuilder.addParam("platform", platform);
        if (!TextUtils.isEmpty(accessToken)) {
            urlBuilder.addParam("access_token", accessToken);
        }
        if (!TextUtils.isEmpty(expiresIn)) {
            // expiresIn is sent under the code parameter; the numeric expires below is the one
            // sent as expires_in.
            urlBuilder.addParam("code", expiresIn);
        }
        if (expires > 0) {
            urlBuilder.addParam("expires_in", expires);
        }
        if (uid > 0) {
            urlBuilder.addParam("uid", uid);
        }
        urlBuilder.addParam("platform_app_id", 227);
        try {
            String response = NetworkUtils.executeGet(51200, urlBuilder.toString());
            if (response == null) {
                return new Response<>(false, "fail", null);
            }
            JSONObject json = new JSONObject(response);
            String message = json.optString("message");
            // Read before the branch so both paths use it. A missing data object ends in fail
            // either way: on success fromJson returns null, and otherwise the optString call
            // throws into the catch.
            JSONObject fetchData = json.optJSONObject("data");
            if (TextUtils.equals(message, "success")) {
                UserInfo user = UserInfo.fromJson(fetchData);
                if (user != null) {
                    return new Response<>(true, "success", user);
                }
            } else {
                // A non-success reply with a non-empty profile_key returns that key as the payload
                // of a failed Response with message new user; without a key it ends in fail.
                String key = fetchData.optString("profile_key");
                if (!TextUtils.isEmpty(key)) {
                    return new Response<>(false, "new user", key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return new Response<>(false, "fail", null);
    }


    /**
     * Sends platform and profileKey to the bind endpoint; the result is whatever fetchUser makes
     * of the reply.
     */
    public static Response<UserInfo> bindPlatform(String platform, String profileKey) {
        if (PatchProxy.isSupport(new Object[]{platform, profileKey}, null, ThirdPartyLogin.redirector, true, 2152, new Class[]{String.class, String.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{platform, profileKey}, null, ThirdPartyLogin.redirector, true, 2152, new Class[]{String.class, String.class}, Response.class);
        }
        UrlBuilder urlBuilder = new UrlBuilder("https://i.service.example/passport/auth/bind/");
        urlBuilder.addParam("platform", platform);
        urlBuilder.addParam("platform_app_id", 227);
        urlBuilder.addParam("profile_key", profileKey);
        return fetchUser(urlBuilder.toString());
    }

    /**
     * Same request shape as bindPlatform but aimed at the register endpoint, so both share
     * fetchUser's parsing and failure rules.
     */
    public static Response<UserInfo> registerPlatform(String platform, String profileKey) {
        if (PatchProxy.isSupport(new Object[]{platform, profileKey}, null, ThirdPartyLogin.redirector, true, 2153, new Class[]{String.class, String.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{platform, profileKey}, null, ThirdPartyLogin.redirector, true, 2153, new Class[]{String.class, String.class}, Response.class);
        }
        UrlBuilder urlBuilder = new UrlBuilder("https://i.service.example/passport/auth/register/");
        urlBuilder.addParam("platform", platform);
        urlBuilder.addParam("platform_app_id", 227);
        urlBuilder.addParam("profile_key", profileKey);
        return fetchUser(urlBuilder.toString());
    }

    /**
     * A success reply with data yields the UserInfo. A non-success reply yields the server's
     * description as the message, and if that reply has no data object, the chained call throws
     * into the catch, giving fail.
     */
    private static Response<UserInfo> fetchUser(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, ThirdPartyLogin.redirector, true, 2154, new Class[]{String.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{url}, null, ThirdPartyLogin.redirector, true, 2154, new Class[]{String.class}, Response.class);
        }
        try {
            String response = NetworkUtils.executeGet(51200, url);
            if (response == null) {
                return new Response<>(false, "fail", null);
            }
            JSONObject json = new JSONObject(response);
            String message = json.optString("message");
            if (TextUtils.equals(message, "success")) {
                UserInfo user = UserInfo.fromJson(json.optJSONObject("data"));
                if (user != null) {
                    return new Response<>(true, "success", user);
                }
            } else {
                String description = json.optJSONObject("data").optString("description");
                return new Response<>(false, description, null);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return new Response<>(false, "fail", null);
    }
}
