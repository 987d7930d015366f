/*
 * Makes the phone-number account calls: requesting an SMS code, refreshing a captcha, logging in
 * with the code, logging out, checking in and checking whether the session is still valid. Each
 * method issues one synchronous GET through NetworkUtils and parses the JSON reply with
 * JSONObject. Every method except checkIn returns a Response whose failure message falls back to a
 * localized string read through the Context. A null reply or an exception ends in that fallback,
 * except that checkSession counts a null reply or an IOException as still logged in. Only logout
 * changes shared state, by clearing the user held by LoginService.
 */
package com.ss.android.girls.module.login.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.girls.module.login.R;
import com.ss.android.girls.module.login.presenter.LoginService;
import com.ss.android.girls.mvp.Response;

import org.json.JSONObject;

public class MobileLogin {
    /**
     * Never assigned in this class; every method hands it to PatchProxy, and when a patch takes
     * over the call, the patch's result is returned instead of running the body.
     */
    public static ChangeQuickRedirect redirector;

    /**
     * Requests an SMS code for mobile. On success the payload is the retry_time read from data. On
     * a non-success message the Response message is the server's description, there is no payload,
     * and the attached Bundle carries error_code, captcha_data and error_description.
     */
    public static Response<Integer> sendLoginCode(Context context, String mobile, String captcha) {
        if (PatchProxy.isSupport(new Object[]{context, mobile, captcha}, null, MobileLogin.redirector, true, 2156, new Class[]{Context.class, String.class, String.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{context, mobile, captcha}, null, MobileLogin.redirector, true, 2156, new Class[]{Context.class, String.class, String.class}, Response.class);
        }
        UrlBuilder urlBuilder = new UrlBuilder("https://i.service.example/passport/mobile/send_code/");
        urlBuilder.addParam("mobile", mobile);
        urlBuilder.addParam("type", 24);
        // The captcha is added only when non-empty, so a request with a null or empty captcha
        // sends just mobile and type.
        if (!TextUtils.isEmpty(captcha)) {
            urlBuilder.addParam("captcha", captcha);
        }
        try {
            String response = NetworkUtils.executeGet(51200, urlBuilder.toString());
            if (response == null) {
                return new Response<>(false, context.getString(R.string.action_fail), null);
            }
            JSONObject json = new JSONObject(response);
            String message = json.optString("message");
            if (TextUtils.equals(message, "success")) {
                JSONObject fetchData = json.optJSONObject("data");
                int retryTime = fetchData.optInt("retry_time");
                return new Response<>(true, "success", retryTime);
            } else {
                // Reached for any message other than success; if the reply has no data object,
                // fetchData is null, the next call throws and the catch returns the action_fail
                // response.
                JSONObject fetchData = json.optJSONObject("data");
                String desc = fetchData.optString("description");
                int errorCode = fetchData.optInt("error_code");
                String captchaData = fetchData.optString("captcha");
                Bundle bundle = new Bundle();
                bundle.putInt("error_code", errorCode);
                bundle.putString("captcha_data", captchaData);
                bundle.putString("error_description", desc);
                Response<Integer> ret = new Response<>(false, desc, null);
                ret.setExtra(bundle);
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return new Response<>(false, context.getString(R.string.action_fail), null);
    }

    /**
     * Fetches a new captcha: only a success message yields a payload, the captcha string from
     * data, and every other reply ends in the action_fail response.
     */
    public static Response<String> refreshCaptcha(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, MobileLogin.redirector, true, 2157, new Class[]{Context.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{context}, null, MobileLogin.redirector, true, 2157, new Class[]{Context.class}, Response.class);
        }
        try {
            String response = NetworkUtils.executeGet(51200, "https://i.service.example/user/refresh_captcha/");
            if (response == null) {
                return new Response<>(false, context.getString(R.string.action_fail), null);
            }
            JSONObject json = new JSONObject(response);
            String message = json.optString("message");
            if (TextUtils.equals(message, "success")) {
                JSONObject fetchData = json.optJSONObject("data");
                String captcha = fetchData.optString("captcha");
                return new Response<>(true, "success", captcha);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Response<>(false, context.getString(R.string.action_fail), null);
    }

    /**
     * Logs in with the SMS code. A non-success reply returns the server's description as the
     * message. A success reply with a data object becomes a UserInfo payload, while success
     * without data makes fromJson return null and falls through to action_fail.
     */
    public static Response<UserInfo> loginWithSms(Context context, String mobile, String smsCode) {
        if (PatchProxy.isSupport(new Object[]{context, mobile, smsCode}, null, MobileLogin.redirector, true, 2158, new Class[]{Context.class, String.class, String.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{context, mobile, smsCode}, null, MobileLogin.redirector, true, 2158, new Class[]{Context.class, String.class, String.class}, Response.class);
        }
        UrlBuilder urlBuilder = new UrlBuilder("https://i.service.example/passport/mobile/sms_login/");
        urlBuilder.addParam("mobile", mobile);
        urlBuilder.addParam("code", smsCode);
        try {
            String response = NetworkUtils.executeGet(51200, urlBuilder.toString());
            if (response == null) {
                return new Response<>(false, context.getString(R.string.action_fail), null);
            }
            JSONObject json = new JSONObject(response);
            String message = json.optString("message");
            if (!TextUtils.equals(message, "success")) {
                JSONObject fetchData = json.optJSONObject("data");
                String desc = fetchData.optString("description");
                return new Response<>(false, desc, null);
            }
            UserInfo user = UserInfo.fromJson(json.optJSONObject("data"));
            if (user != null) {
                return new Response<>(true, "success", user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Response<>(false, context.getString(R.string.action_fail), null);
    }

    /**
     * Only a success reply clears the user in LoginService, so a failed logout leaves the stored
     * user in place; the payload is the session_key read from the top level of the reply, not from
     * data.
     */
    public static Response<String> logout(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, MobileLogin.redirector, true, 2159, new Class[]{Context.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{context}, null, MobileLogin.redirector, true, 2159, new Class[]{Context.class}, Response.class);
        }
        Logger.e("MobileLoginModel", "log out ");
        try {
            String response = NetworkUtils.executeGet(1024 * 50, "https://iu.service.example/2/user/logout/");
            if (response == null) {
                return new Response<>(false, context.getString(R.string.logout_fail), null);
            }
            JSONObject json = new JSONObject(response);
            // Unlike the optString reads elsewhere, getString throws when message is absent, and
            // the catch turns that into logout_fail.
            String message = json.getString("message");
            if ("success".equals(message)) {
                String sessionKey = json.optString("session_key");
                Logger.e("MobileLoginModel", "log out success");
                LoginService.getInstance().updateUser((UserInfo) null);

                return new Response<>(true, "success", sessionKey);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return new Response<>(false, context.getString(R.string.logout_fail), null);
    }

    /**
     * Returns nothing and reports failures only through the log or a printed stack trace; userId
     * appears in the log lines but is not added to the request.
     */
    public static void checkIn(long userId) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId)}, null, MobileLogin.redirector, true, 2160, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId)}, null, MobileLogin.redirector, true, 2160, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        try {
            String response = NetworkUtils.executeGet(1024 * 50, "https://i.service.example/girls/user/check_in");
            if (response == null) {
                Logger.i("MobileLoginModel", "check in for user " + userId + "failed");
                return;
            }
            JSONObject json = new JSONObject(response);
            json.optInt("status_code", -1);
            Logger.e("MobileLoginModel", "check in for user " + userId + json.optString("status_message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the startup endpoint whether the session is still logged in. Failure carries the
     * server's status_message when status_code is non-zero, data is absent or is_login is false.
     */
    public static Response<Object> checkSession(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, MobileLogin.redirector, true, 2161, new Class[]{Context.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{context}, null, MobileLogin.redirector, true, 2161, new Class[]{Context.class}, Response.class);
        }
        Logger.e("MobileLoginModel", "check session expire ");
        try {
            String response = NetworkUtils.executeGet(1024 * 50, "https://i.service.example/girls/user/startup");
            if (response == null) {
                // Server not reached: the session is not disproved, so the stored user stays.
                Logger.e("MobileLoginModel", "check session failed");
                return new Response<>(true, null, null);
            }
            JSONObject json = new JSONObject(response);
            int code = json.optInt("status_code", -1);
            String message = json.optString("status_message");
            // For example, status_code 0 with data holding is_login true gives success;
            // status_code 0 with is_login false, status_code 3, or a missing status_code read as
            // -1 gives failure.
            if (code == 0) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    return data.optBoolean("is_login") ? new Response<>(true, "success", null) : new Response<>(false, message, null);
                }
            }
            return new Response<>(false, message, null);
        } catch (Exception e) {
            e.printStackTrace();
            // An IOException keeps the session just as a null reply does, while JSON parse errors
            // and other exceptions fall through to action_fail.
            if (e instanceof java.io.IOException) {
                return new Response<>(true, null, null);
            }
        }
        return new Response<>(false, context.getString(R.string.action_fail), null);
    }
}
