/*
 * Presenter for the settings screen: it looks up update, login and profile services from
 * PluginManager, runs the update-status and login-status checks as Callables through the base
 * presenter's submitForResult, and maps each result back to a SettingView callback in onMessage by
 * its message code. Code 1 carries the update check and code 3 the login check, and other codes
 * are ignored. isLoggedIn answers synchronously from the profile service, and checkUpdate calls
 * straight into the update service with the stored context.
 */
package com.ss.android.girls.main.setting;

import android.content.Context;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.essay.mi_update.a;
import com.ss.android.girls.mi.login.service.LoginService;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.mvp.BasePresenter;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.shell.PluginManager;

public class SettingPresenter extends BasePresenter<SettingView> {

    public static ChangeQuickRedirect changeQuickRedirect;
    a updateManager;
    LoginService loginManager;
    Context context;
    private ProfileRepo profileManager;

    public SettingPresenter(Context context) {
        this.context = context;
        // Each service is looked up once, here; the callables read updateManager and loginManager
        // through this presenter, so these fields are set before any request can run.
        updateManager = PluginManager.getInstance().getService(a.class);
        loginManager = PluginManager.getInstance().getService(LoginService.class);
        profileManager = PluginManager.getInstance().getService(ProfileRepo.class);

    }

    public void loadStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1030, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1030, new Class[0], Void.TYPE);
        } else {
            // Result code 1 selects the update branch of onMessage, which reads the Response built
            // by UpdateStatusCallable.
            submitForResult(new UpdateStatusCallable(this), 1);
        }
    }

    public void checkUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1031, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1031, new Class[0], Void.TYPE);
        } else {
            updateManager.c(context);
        }
    }

    public boolean isLoggedIn() {
        // Returns false when no profile service was found, instead of failing.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1032, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1032, new Class[0], Boolean.TYPE) : profileManager != null ? profileManager.isLoggedIn() : false;
    }

    public void loadLoginState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1033, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1033, new Class[0], Void.TYPE);
        } else {
            // Code 3 pairs this request with the login branch of onMessage.
            submitForResult(new LoginStatusCallable(this), 3);
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1034, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 1034, new Class[]{Message.class}, Void.TYPE);
        } else {
            switch (msg.what) {
                case 1:
                    if (msg.obj instanceof Response) {
                        boolean success = ((Response) msg.obj).isSuccess();
                        // The Response's data object is unboxed as the no-network flag, so the
                        // view learns both whether the check succeeded and whether it failed for
                        // lack of network.
                        boolean noNetwork = (boolean) ((Response) msg.obj).getData();
                        getView().onUpdateResult(success, noNetwork);
                    } else {
                        // Anything that is not a Response, including null, is reported as a failed
                        // check with no network.
                        getView().onUpdateResult(false, true);
                    }
                    break;
                case 3:
                    // A null result, which LoginStatusCallable returns when there is no login
                    // service, is not a Response and so reports false.
                    if (msg.obj instanceof Response && ((Response) msg.obj).isSuccess()) {
                        getView().onLogoutResult(true);
                    } else {
                        getView().onLogoutResult(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDetachedMessage(Message msg) {

    }
}
