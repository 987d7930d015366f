/*
 * Wraps the profile and relation HTTP endpoints and turns each JSON reply into a Response for the
 * caller. Every public method first checks the class-wide PatchProxy hook, then either rejects bad
 * input with error_code 3 or sends a GET or POST through NetworkUtils. The reply must be a JSON
 * object whose status_code is 0, and its "data" field is handed to ProfileJsonParser. An empty
 * body, an exception, a non-zero status or a null parse result all give a failed Response carrying
 * error_code 4. Only getUserProfile fetches through the private fetchJson helper; the other
 * methods repeat its GET/POST-and-parse steps inline.
 */
package com.ss.android.girls.module.profile.data;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.module.profile.R;
import com.ss.android.girls.module.profile.parser.ProfileJsonParser;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.utils.BundleUtils;
import com.ss.android.http.legacy.model.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProfileApi {

    /**
     * Passed into the PatchProxy check at the top of every method here, so one static reference
     * controls whether any method's body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile lets threads that read the field outside the lock in getInstance see a fully
     * constructed object.
     */
    private static volatile ProfileApi instance = null;

    private ProfileApi() {
    }

    public static ProfileApi getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1552, new Class[0], ProfileApi.class)) {
            return (ProfileApi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1552, new Class[0], ProfileApi.class);
        }
        // The outer check skips locking once the instance exists. The inner check stops a second
        // thread that also saw null from building another instance.
        if (instance == null) {
            synchronized (ProfileApi.class) {
                if (instance == null) {
                    instance = new ProfileApi();
                }
            }
        }
        return instance;
    }

    /**
     * Loads one user's profile by id and wraps it in a Response. The error message is localized,
     * except when the server reports a non-zero status; then the server's own status_message is
     * passed on. On success the Response carries the server message too.
     */
    public Response<UserProfile> getUserProfile(Context context, long toUserId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(toUserId)}, this, changeQuickRedirect, false, 1553, new Class[]{Context.class, Long.TYPE}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{context, new Long(toUserId)}, this, changeQuickRedirect, false, 1553, new Class[]{Context.class, Long.TYPE}, Response.class);
        } else if (toUserId < 0) {
            return new Response(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 3));
        } else {
            UrlBuilder urlBuilder = new UrlBuilder("https://api.service.example/girls/profile/user_profile");
            urlBuilder.addParam("to_user_id", toUserId);
            // fetchJson returns null both for an empty body and for any exception, so a failed
            // transfer and unparseable JSON end the same way here.
            JSONObject json = fetchJson(urlBuilder.toString());
            if (json == null) {
                return new Response(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 4));
            }
            // A reply with no status_code defaults to -1 and so counts as a failure, as does any
            // non-zero value.
            int statusCode = json.optInt("status_code", -1);
            String message = json.optString("status_message");
            if (statusCode != 0) {
                return new Response(false, message, null, BundleUtils.createBundle("error_code", 4));
            }
            UserProfile userInfo = ProfileJsonParser.parseUserInfo(json.optString("data"));
            // A null result from the parser becomes a failure with the localized text, even though
            // the server status was 0.
            return userInfo != null ? new Response(true, message, userInfo) : new Response(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 4));
        }
    }

    /**
     * Runs a GET and parses the body as a JSON object. It returns null when the body is empty or
     * when the request or parsing throws; the exception is only printed.
     */
    private JSONObject fetchJson(String searchUrl) {
        if (PatchProxy.isSupport(new Object[]{searchUrl}, this, changeQuickRedirect, false, 1554, new Class[]{String.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{searchUrl}, this, changeQuickRedirect, false, 1554, new Class[]{String.class}, JSONObject.class);
        } else {
            JSONObject result = null;
            try {
                String del = NetworkUtils.executeGet(512000, searchUrl);
                if (!TextUtils.isEmpty(del)) {
                    return new JSONObject(del);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Posts the given form fields to the modify-user endpoint and returns the updated profile that
     * the server sends back.
     */
    public Response<UserProfile> modifyUser(Context context, List<NameValuePair> params) {
        if (PatchProxy.isSupport(new Object[]{context, params}, this, changeQuickRedirect, false, 1555, new Class[]{Context.class, List.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{context, params}, this, changeQuickRedirect, false, 1555, new Class[]{Context.class, List.class}, Response.class);
        } else if (CollectionUtils.isEmpty(params)) {
            return new Response(false, context.getString(R.string.modify_user_fail), null, BundleUtils.createBundle("error_code", 3));
        } else {
            UrlBuilder urlBuilder = new UrlBuilder("https://api.service.example/girls/user/modify_user");
            try {
                // The parameters go in the POST body. An exception from the request, from building
                // the JSONObject or from parsing falls into the catch below and yields
                // modify_user_fail with error_code 4.
                String del = NetworkUtils.executePost(512000, urlBuilder.toString(), params);
                if (TextUtils.isEmpty(del)) {
                    return new Response(false, context.getString(R.string.modify_user_fail), null, BundleUtils.createBundle("error_code", 4));
                }
                JSONObject json = new JSONObject(del);
                int statusCode = json.optInt("status_code", -1);
                String message = json.optString("status_message");
                if (statusCode != 0) {
                    return new Response(false, message, null, BundleUtils.createBundle("error_code", 4));
                }
                UserProfile userInfo = ProfileJsonParser.parseUserInfo(json.optString("data"));
                // This parse failure uses action_fail, not modify_user_fail as the other failures
                // in this method do.
                return userInfo != null ? new Response(true, message, userInfo) : new Response(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 4));
            } catch (Exception e) {
                e.printStackTrace();
                return new Response(false, context.getString(R.string.modify_user_fail), null, BundleUtils.createBundle("error_code", 4));
            }
        }
    }

    /**
     * Follows or unfollows a user. The result carries no payload; only the server status decides
     * success.
     */
    public Response<Object> followUser(Context context, long toUserId, boolean activeFollow) {
        // The boolean is boxed as a Byte of 1 or 0 to build the argument array for the patch
        // dispatch.
        if (PatchProxy.isSupport(new Object[]{context, new Long(toUserId), new Byte(activeFollow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1556, new Class[]{Context.class, Long.TYPE, Boolean.TYPE}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{context, new Long(toUserId), new Byte(activeFollow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1556, new Class[]{Context.class, Long.TYPE, Boolean.TYPE}, Response.class);
        } else {
            // toUserId is sent as given, with no sign check, unlike in getUserProfile.
            List<NameValuePair> params = new ArrayList();
            params.add(new NameValuePair("to_user_id", Long.toString(toUserId)));
            // action 1 follows, action 2 unfollows
            if (activeFollow) {
                params.add(new NameValuePair("action", Integer.toString(1)));
            } else {
                params.add(new NameValuePair("action", Integer.toString(2)));
            }
            UrlBuilder urlBuilder = new UrlBuilder("https://api.service.example/girls/relation/follow");
            try {
                String del = NetworkUtils.executePost(512000, urlBuilder.toString(), params);
                if (TextUtils.isEmpty(del)) {
                    return new Response(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 4));
                }
                JSONObject json = new JSONObject(del);
                int status_code = json.optInt("status_code", -1);
                // Success is just status_code == 0. A non-zero status returns the server message
                // without an error_code bundle, unlike the empty-body and exception paths.
                return new Response(status_code == 0, json.optString("status_message"), null);
            } catch (Exception e) {
                e.printStackTrace();
                return new Response(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 4));
            }
        }
    }

    /**
     * Fetches one page of a user's follow list. Here the result is the module-level UserProfile
     * type built by parseUserList, not the profile type used by the other methods.
     */
    public Response<com.ss.android.girls.module.profile.model.UserProfile> getFollowList(Context context, long toUserId, boolean forMyFollow, long startTime) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(toUserId), new Byte(forMyFollow ? (byte) 1 : (byte) 0), new Long(startTime)}, this, changeQuickRedirect, false, 1557, new Class[]{Context.class, Long.TYPE, Boolean.TYPE, Long.TYPE}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{context, new Long(toUserId), new Byte(forMyFollow ? (byte) 1 : (byte) 0), new Long(startTime)}, this, changeQuickRedirect, false, 1557, new Class[]{Context.class, Long.TYPE, Boolean.TYPE, Long.TYPE}, Response.class);
        } else {
            UrlBuilder urlBuilder = new UrlBuilder("https://api.service.example/girls/relation/get_follow_list");
            urlBuilder.addParam("to_user_id", toUserId);
            // type is 1 when forMyFollow is true and 2 otherwise, so one endpoint serves both list
            // directions.
            if (forMyFollow) {
                urlBuilder.addParam("type", 1);
            } else {
                urlBuilder.addParam("type", 2);
            }
            // startTime is passed as the paging cursor, and each request asks for 30 entries.
            urlBuilder.addParam("cursor", startTime);
            urlBuilder.addParam("count", 30);
            try {
                String del = NetworkUtils.executeGet(512000, urlBuilder.toString());
                if (TextUtils.isEmpty(del)) {
                    return new Response(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 4));
                }
                JSONObject json = new JSONObject(del);
                int statusCode = json.optInt("status_code", -1);
                String message = json.optString("status_message");
                if (statusCode != 0) {
                    return new Response(false, message, null, BundleUtils.createBundle("error_code", 4));
                }
                com.ss.android.girls.module.profile.model.UserProfile userList = ProfileJsonParser.parseUserList(json.optString("data"));
                return userList != null ? new Response(true, message, userList) : new Response(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 4));
            } catch (Exception e) {
                e.printStackTrace();
                return new Response(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 4));
            }
        }
    }
}
