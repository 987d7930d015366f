/*
 * Asks a remote alert service for app alerts on a background thread. A process-wide singleton
 * holds the application context. fetchAlerts starts a request at once, while fetchAlertIfDue
 * starts one only when more than fifteen minutes have passed since the last due check and a
 * network is available. Each request runs in an AppAlertThread, which builds a GET URL from the
 * access type, language, carrier, operator code and SemUtils additions, then sends it and drops
 * the response.
 */
package com.ss.android.girls.shell;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ies.util.thread.ApiThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.usergrowth.SemUtils;

public class AppAlertManager {

    public static volatile AppAlertManager instance;
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 15 * 60 * 1000 = 900000 ms, that is fifteen minutes.
     */
    private static long checkIntervalMs = 15 * 60 * 1000;

    /**
     * Starting at zero makes the first fetchAlertIfDue call due. The value lives only in memory,
     * and fetchAlerts never updates it.
     */
    private long lastCheckTime = 0;

    final Context appContext;

    private AppAlertManager(Context context) {
        // Keeping only the application context stops the singleton from holding on to an activity.
        appContext = context.getApplicationContext();
    }

    public static AppAlertManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 1755, new Class[]{Context.class}, AppAlertManager.class)) {
            return (AppAlertManager) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 1755, new Class[]{Context.class}, AppAlertManager.class);
        }
        // Double-checked locking on a volatile field creates one instance. Only the context from
        // the first call is ever used.
        if (instance == null) {
            synchronized (AppAlertManager.class) {
                if (instance == null)
                    instance = new AppAlertManager(context);
            }
        }
        return instance;
    }

    public void fetchAlerts() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1756, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1756, new Class[0], Void.TYPE);
            return;
        }
        new AppAlertThread(appContext).execute();
    }

    public void fetchAlertIfDue() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1757, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1757, new Class[0], Void.TYPE);
            return;
        }
        long now = System.currentTimeMillis();
        // The comparison is strict: with the last check at 0, a call at 900000 ms is not due,
        // while one at 900001 ms is.
        if (now - lastCheckTime > checkIntervalMs) {
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                // The time is stored only when a request actually starts, so a call made without a
                // network leaves the next call still due.
                lastCheckTime = now;
                new AppAlertThread(appContext).execute();
            }
        }
    }

    public static class AppAlertThread extends ApiThread {
        public static ChangeQuickRedirect quickRedirect;

        private final String language;
        private final Context appContext;

        public AppAlertThread(Context context) {
            super(null, Priority.NORMAL);
            this.appContext = context.getApplicationContext();
            // The language is read on the calling thread at construction, from the given context's
            // locale.
            this.language = context.getResources().getConfiguration().locale.getLanguage();
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1754, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1754, new Class[0], Void.TYPE);
                return;
            }
            StringBuilder sb = new StringBuilder("https://alert.example/service/2/app_alert/");
            String access = NetworkUtils.getNetworkAccessType(appContext);
            sb.append("?access=").append(access);
            String lang = language;
            if (!StringUtils.isEmpty(lang)) {
                sb.append("&lang=").append(Uri.encode(lang));
            }

            // Any failure while reading telephony data is logged, and the URL goes on without the
            // carrier and mcc_mnc parameters.
            try {
                TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                String carrier = tm.getNetworkOperatorName();
                if (!StringUtils.isEmpty(carrier)) {
                    sb.append("&carrier=").append(Uri.encode(carrier));
                }
                String mcc_mnc = tm.getNetworkOperator();
                if (!StringUtils.isEmpty(mcc_mnc)) {
                    sb.append("&mcc_mnc=").append(Uri.encode(mcc_mnc));
                }
            } catch (Exception e) {
                Logger.w("AlertThread", "prepare app_alert param exception: " + e);
            }
            // Throwable is caught, so even errors raised by SemUtils.updateUrl do not stop the
            // request.
            try {
                SemUtils.updateUrl(appContext, sb);
            } catch (Throwable ignore) {
                Logger.e("AlertThread", "user growth SemUtils.updateUrl() error");
            }

            String alertUrl = sb.toString();
            try {
                // The response is discarded, and failures are only printed.
                NetworkUtils.executeGet(-1, alertUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
