/*
 * Keeps the process's one logged-in user in memory and in the "user_info" preferences, and
 * notifies listeners when it changes. showLoginDialog must run first: it stores the context and
 * sink, reloads a saved user, and starts a background session check whose result arrives at the
 * handler as message 1, where a failure clears the user through updateUser. updateUser stores or
 * clears the user, submits a SessionSaveTask for a new one, persists it, and posts message 0 so
 * each listener gets onLogin with the id. The login methods only forward LoginInfo fields to the
 * sink.
 */
package com.ss.android.girls.module.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.girls.mi.login.listener.LoginListener;
import com.ss.android.girls.mi.login.model.LoginInfo;
import com.ss.android.girls.mi.login.platform.ThirdPartyLoginHandler;
import com.ss.android.girls.module.login.model.MobileLogin;
import com.ss.android.girls.module.login.model.UserInfo;
import com.ss.android.girls.module.login.view.LoginActivity;
import com.ss.android.girls.module.login.view.LoginViewTemp;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.mvp.TaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService implements com.ss.android.girls.mi.login.service.LoginService {

    /**
     * Robust hot-patch hook: each method that checks PatchProxy.isSupport returns an installed
     * patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Built inside the constructor with the no-argument Handler constructor, so it uses the Looper
     * of the thread that first calls getInstance; messages 0 and 1 are handled there.
     */
    private Handler messageHandler = new LoginHandler();
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-constructed
     * instance.
     */
    private static volatile LoginService instance = null;
    /**
     * Null until the first addListener call; entries are never removed.
     */
    private List<LoginListener> listeners;
    private UserInfo currentUser;
    /**
     * Set only by showLoginDialog; while it is null, sendLoginNotify, reportEvent and openWebPage
     * do nothing.
     */
    private ThirdPartyLoginHandler eventSink;
    /**
     * Package-private so SessionFetchTask can read it; set only by showLoginDialog.
     */
    Context context;

    private String appId;
    private String appSecret;
    private String redirectUri;

    private LoginService() {

    }

    public static LoginService getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 2136, new Class[0], LoginService.class)) {
            return (LoginService) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 2136, new Class[0], LoginService.class);
        } else {
            // The second check, under the lock, stops two threads that both saw null from each
            // building an instance.
            if (instance == null) {
                synchronized (LoginService.class) {
                    if (instance == null) {
                        instance = new LoginService();
                    }
                }
            }

            return instance;
        }
    }

    private class LoginHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;

        private LoginHandler() {
        }

        // what 0: notify listeners of the current user id; what 1: result of the session check
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 2135, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 2135, new Class[]{Message.class}, Void.TYPE);
            } else {
                switch (msg.what) {
                    case 0:
                        // Listeners run here, after updateUser has returned, and read currentUser
                        // only at this point: if updateUser is called for user 5 and then with
                        // null before the first message is handled, both messages report 0.
                        if (!f.a(LoginService.this.listeners)) {
                            Iterator iterator = LoginService.this.listeners.iterator();

                            while (iterator.hasNext()) {
                                LoginListener listener = (LoginListener) iterator.next();
                                listener.onLogin(LoginService.this.currentUser != null ? LoginService.this.currentUser.getUserId() : 0L);
                            }
                        }
                        break;
                    case 1:
                        // requestSessionCheck is the only sender of what 1; the cast expects the
                        // Response from MobileLogin.checkSession in msg.obj.
                        Response res = (Response) msg.obj;
                        Logger.e("LoginService", "user session expire " + res.isSuccess());
                        // Only a failed check logs out: updateUser(null) stores id 0 and posts
                        // message 0, so listeners get onLogin(0). On success the restored user
                        // stays.
                        if (!res.isSuccess()) {
                            LoginService.this.updateUser((UserInfo) null);
                        }
                    default:
                        break;
                }

            }
        }
    }

    public void updateUser(UserInfo user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, patchRedirect, false, 2137, new Class[]{UserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, patchRedirect, false, 2137, new Class[]{UserInfo.class}, Void.TYPE);
        } else {
            if (user != null) {
                // The task holds the user itself, so whether it runs before or after the field is
                // assigned does not change the id it sends.
                TaskManager.getInstance().submitCallable(new SessionSaveTask(this, user));
                this.currentUser = user;
            } else {
                this.currentUser = null;
            }

            AppLog.a(this.currentUser != null ? this.currentUser.getUserId() : 0L);
            AppLog.a(this.currentUser != null ? this.currentUser.getSessionKey() : "");
            Message msg = this.messageHandler.obtainMessage(0);
            this.messageHandler.sendMessage(msg);
            // Reads preferences through context, so calling updateUser before showLoginDialog has
            // set it throws here, after message 0 is already queued.
            this.saveUserInfo();
        }
    }

    @Override
    public void showLoginDialog(Context context, ThirdPartyLoginHandler eventSink) {
        if (PatchProxy.isSupport(new Object[]{context, eventSink}, this, patchRedirect, false, 2138, new Class[]{Context.class, ThirdPartyLoginHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, eventSink}, this, patchRedirect, false, 2138, new Class[]{Context.class, ThirdPartyLoginHandler.class}, Void.TYPE);
        } else {
            // Order matters: context must be stored before restoreUser reads preferences, and the
            // user is restored before the check starts so that a failed check clears it.
            // restoreUser sets the field directly, so listeners and AppLog.a are not told about
            // the restored user.
            this.context = context;
            this.eventSink = eventSink;
            this.restoreUser();
            this.requestSessionCheck();
        }
    }

    @Override
    public void loginWithCredentials(String appId, String secret, String redirectUri) {
        this.appId = appId;
        this.appSecret = secret;
        this.redirectUri = redirectUri;
    }

    @Override
    public Response<Object> getLoginResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2139, new Class[0], Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2139, new Class[0], Response.class);
        } else {
            // Runs MobileLogin.logout on the calling thread, passes its data as a String to
            // AppLog.a, and returns its success flag and message with the data dropped;
            // currentUser is left unchanged.
            Response res = MobileLogin.logout(this.context);
            AppLog.a((String) res.getData());
            return new Response(res.isSuccess(), res.getMessage(), (Object) null);
        }
    }

    @Override
    public View createLoginView(Context context) {
        return (View) (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 2140, new Class[]{Context.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 2140, new Class[]{Context.class}, View.class) : new LoginViewTemp(context));
    }

    @Override
    public void login(LoginInfo loginInfo) {
        if (PatchProxy.isSupport(new Object[]{loginInfo}, this, patchRedirect, false, 2141, new Class[]{LoginInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loginInfo}, this, patchRedirect, false, 2141, new Class[]{LoginInfo.class}, Void.TYPE);
        } else {
            this.sendLoginNotify(loginInfo);
        }

    }

    @Override
    public void startLogin(Activity activity, LoginInfo loginInfo) {
        if (PatchProxy.isSupport(new Object[]{activity, loginInfo}, this, patchRedirect, false, 2142, new Class[]{Activity.class, LoginInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, loginInfo}, this, patchRedirect, false, 2142, new Class[]{Activity.class, LoginInfo.class}, Void.TYPE);
        } else {
            // A null activity skips both the notify event and the LoginActivity launch.
            if (activity != null) {
                this.sendLoginNotify(loginInfo);
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }

        }
    }

    @Override
    public void addListener(LoginListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 2143, new Class[]{LoginListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 2143, new Class[]{LoginListener.class}, Void.TYPE);
        } else {
            // There is no duplicate check: a listener added twice gets onLogin twice for each
            // message 0.
            if (this.listeners == null) {
                this.listeners = new ArrayList();
            }

            this.listeners.add(listener);
        }
    }

    private void saveUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2144, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2144, new Class[0], Void.TYPE);
        } else {
            SharedPreferences.Editor editor = this.context.getSharedPreferences("user_info", 0).edit();
            if (this.currentUser != null) {
                editor.putLong("user_id", this.currentUser.getUserId());
                editor.putString("session_key", this.currentUser.getSessionKey());
            } else {
                // Logging out writes id 0 but leaves the old session_key in place; restoreUser
                // never reads that key, because it reads the key only when the id is nonzero.
                editor.putLong("user_id", 0L);
            }

            editor.apply();
        }
    }

    private void restoreUser() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2145, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2145, new Class[0], Void.TYPE);
        } else {
            SharedPreferences preferences = this.context.getSharedPreferences("user_info", 0);
            long userId = preferences.getLong("user_id", 0L);
            // Zero is the logged-out marker written by saveUserInfo, and a zero id leaves
            // currentUser as it was. A missing key restores as an empty string.
            if (userId != 0L) {
                this.currentUser = new UserInfo();
                this.currentUser.setUserId(userId);
                this.currentUser.setSessionKey(preferences.getString("session_key", ""));
            }

        }
    }

    private void requestSessionCheck() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2146, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2146, new Class[0], Void.TYPE);
        } else {
            // Passes no task token and uses what 1, so the result is routed to the session-check
            // case of LoginHandler.
            TaskManager.getInstance().submitWithHandler((TaskManager.TaskToken) null, this.messageHandler, new SessionFetchTask(this), 1);
        }
    }

    private void sendLoginNotify(LoginInfo loginInfo) {
        if (PatchProxy.isSupport(new Object[]{loginInfo}, this, patchRedirect, false, 2147, new Class[]{LoginInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loginInfo}, this, patchRedirect, false, 2147, new Class[]{LoginInfo.class}, Void.TYPE);
        } else {
            // Dropped silently when either the info or the sink is missing, for example when login
            // runs before showLoginDialog.
            if (loginInfo != null && this.eventSink != null) {
                JSONObject json = new JSONObject();

                try {
                    // Keys as sent: the token goes under page_type, the nickname under source_page
                    // and the platform under action_source.
                    json.put("page_type", loginInfo.getToken());
                    json.put("source_page", loginInfo.getNickname());
                    json.put("action_source", loginInfo.getPlatform());
                    this.eventSink.onAuthResult("login_notify", json);
                } catch (JSONException exception) {
                    // A failed put skips onAuthResult, so no partial event reaches the sink.
                    exception.printStackTrace();
                }
            }

        }
    }

    public void reportEvent(String event, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{event, jsonObject}, this, patchRedirect, false, 2148, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, jsonObject}, this, patchRedirect, false, 2148, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            if (this.eventSink != null) {
                this.eventSink.onAuthResult(event, jsonObject);
            }

        }
    }

    public void openWebPage(Activity activity, String url, String title) {
        if (PatchProxy.isSupport(new Object[]{activity, url, title}, this, patchRedirect, false, 2149, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, url, title}, this, patchRedirect, false, 2149, new Class[]{Activity.class, String.class, String.class}, Void.TYPE);
        } else {
            if (this.eventSink != null) {
                // Hands the activity, url and title to the sink's startThirdPartyLogin; without a
                // sink the call is ignored.
                this.eventSink.startThirdPartyLogin(activity, url, title);
            }

        }
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public String getRedirectUri() {
        return this.redirectUri;
    }
}
