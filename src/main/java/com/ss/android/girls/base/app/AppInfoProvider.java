/*
 * Supplies the app's identity to AppContext consumers: name, app id, version numbers, channel and
 * device id. It is a lazily created singleton whose getInstance stores the given Application in a
 * static field, and each lookup that needs a context reads that field, mostly through ManifestData
 * and AppInfoUtils. The accessors that need a lookup can be taken over by a PatchProxy patch under
 * their own index; those returning the stored context or a fixed value cannot.
 */
package com.ss.android.girls.base.app;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.common.utility.meta.ManifestData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppContext;

public class AppInfoProvider implements AppContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AppInfoProvider instance;
    private static Application appContext;

    private AppInfoProvider() {
    }

    public static AppInfoProvider getInstance(Application appContext) {
        // Index 230 is a static dispatch, so the receiver passed to PatchProxy is null.
        if (PatchProxy.isSupport(new Object[]{appContext}, null, changeQuickRedirect, true, 230, new Class[]{Application.class}, AppInfoProvider.class)) {
            return (AppInfoProvider) PatchProxy.accessDispatch(new Object[]{appContext}, null, changeQuickRedirect, true, 230, new Class[]{Application.class}, AppInfoProvider.class);
        }
        // Only the first call's Application is stored; later calls return the same instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (AppInfoProvider.class) {
                if (instance == null) {
                    instance = new AppInfoProvider();
                    AppInfoProvider.appContext = appContext;
                }
            }
        }
        return instance;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public String getAppName() {
        return "girls";
    }

    @Override
    public String getVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 232, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 232, new Class[0], String.class);
        }
        return ManifestData.getString(appContext, "SS_VERSION_NAME");
    }

    @Override
    public String getChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 233, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 233, new Class[0], String.class);
        }
        return AppInfoUtils.getChannel(appContext);
    }

    @Override
    public String getSubChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 234, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 234, new Class[0], String.class);
        }
        // Returns the same value as getChannel, since both read the channel through
        // AppInfoUtils.getChannel.
        return AppInfoUtils.getChannel(appContext);
    }

    @Override
    public int getVersionCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 235, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 235, new Class[0], Integer.TYPE)).intValue();
        }
        // Read from the SS_VERSION_CODE manifest entry, which differs from getUpdateVersionCode
        // (UPDATE_VERSION_CODE) and getManifestVersionCode (the installed package's versionCode).
        return ManifestData.getInt(appContext, "SS_VERSION_CODE");
    }

    @Override
    public String getDeviceId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 236, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 236, new Class[0], String.class);
        }
        // If the telephony service lookup or getDeviceId throws, the exception is dropped and this
        // initial empty string is returned; a null from getDeviceId is returned as it is.
        String deviceId = "";
        //取得手机的deviceID
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(android.content.Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        return deviceId;
    }

    @Override
    public int getUpdateVersionCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 237, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 237, new Class[0], Integer.TYPE)).intValue();
        }
        return AppInfoUtils.getVersionCode(appContext);
    }

    @Override
    public int getManifestVersionCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 238, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 238, new Class[0], Integer.TYPE)).intValue();
        }
        return AppInfoUtils.getPackageVersionCode(appContext);
    }

    @Override
    public int getAppId() {
        return 1234;
    }

    @Override
    public String getExtraParam() {
        // The extra fields return null and the flags return 0 regardless of context.
        return null;
    }

    @Override
    public long getExtraFlags() {
        return 0;
    }

    @Override
    public String getExtraVersion() {
        return null;
    }

    @Override
    public String getExtraGroup() {
        return null;
    }

    @Override
    public String getExtraFeature() {
        return null;
    }

}
