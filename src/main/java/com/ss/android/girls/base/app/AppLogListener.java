/*
 * Reacts to AppLog configuration updates by pushing fresh device state to settings, alerts, the
 * push and message subsystems and the red badge controller. It is a lazily built singleton that
 * keeps the Application passed to the first getInstance call and uses it as the context for every
 * step. The boolean onConfigUpdate overload does nothing; all the work is in the no-argument one.
 */
package com.ss.android.girls.base.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.girls.base.settings.PreferenceStore;
import com.ss.android.girls.base.settings.RedBadgeSettingsListener;
import com.ss.android.girls.shell.AppAlertManager;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.message.config.MessageConfigHelper;
import com.ss.android.newmedia.redbadge.RedBadgeController;
import com.ss.android.pushmanager.app.PushCommonParams;
import com.ss.android.pushmanager.client.MessageAppManager;
import com.ss.android.pushmanager.client.PushClientManager;
import com.ss.android.pushmanager.client.PushStarter;
import com.ss.android.pushmanager.setting.PushSetting;

import java.util.HashMap;

public class AppLogListener implements AppLog.ConfigUpdateListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile AppLogListener instance;
    private static Context appContext;

    private AppLogListener() {
    }

    public static AppLogListener getInstance(Application appContext) {
        if (PatchProxy.isSupport(new Object[]{appContext}, null, changeQuickRedirect, true, 228, new Class[]{Application.class}, AppLogListener.class)) {
            return (AppLogListener) PatchProxy.accessDispatch(new Object[]{appContext}, null, changeQuickRedirect, true, 228, new Class[]{Application.class}, AppLogListener.class);
        }
        // Later calls reuse the first instance and keep the first Application, even when a
        // different one is passed.
        if (instance == null) {
            synchronized (AppLogListener.class) {
                if (instance == null) {
                    instance = new AppLogListener();
                    AppLogListener.appContext = appContext;
                }
            }
        }
        return instance;
    }

    @Override
    public void onConfigUpdate(boolean isActivation) {
    }

    @Override
    public void onConfigUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 229, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 229, new Class[0], Void.TYPE);
            return;
        }
        // Settings and alerts are fetched only once AppLog has both a device id and an install id;
        // the push and badge steps below run on every update regardless.
        if (!TextUtils.isEmpty(AppLog.getDeviceId()) && !TextUtils.isEmpty(AppLog.getInstallId())) {
            PreferenceStore.getInstance().fetchSettings(appContext, new RedBadgeSettingsListener());
            AppAlertManager.getInstance(appContext).fetchAlerts();
        }
        // AppLog fills this map with its common request parameters, which MessageAppManager then
        // receives.
        HashMap params = new HashMap();
        AppLog.putCommonParams(params);
        MessageAppManager.inst().handleAppLogUpdate(appContext, params);
        PushClientManager.getInstance().updateAppConfig(appContext, BaseAppData.getInstance().getAppConfig());
        // The common params come from PushCommonParams and are stored in PushSetting before the
        // message config is updated and the push service is started.
        PushSetting.getInstance().saveCommonParams(PushCommonParams.getInstance().getCommonParams());
        MessageConfigHelper.update(appContext);
        PushStarter.start(appContext);
        RedBadgeController.getInstance(appContext).onAppLogUpdated();
    }
}
