package com.ss.android.newmedia.redbadge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Shows the desktop red badge (launcher badge broadcast) while the app is in the background, when settings allow
 * it, and clears it when the app comes back.
 */
public class RedBadgeController {
    private static final long BACKGROUND_DELAY_MS = 1000;
    private static RedBadgeController sInstance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int shownCount;
    private final Runnable showBadge = new Runnable() {
        @Override
        public void run() {
            com.ss.android.newmedia.redbadge.b.a helper = com.ss.android.newmedia.redbadge.b.a.a(context);
            if (helper.a()) {
                int count = 1;
                try {
                    count = new JSONObject(helper.b()).optInt("badge_count", 1);
                } catch (Exception ignored) {
                }
                setBadge(count);
            }
        }
    };

    private RedBadgeController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RedBadgeController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RedBadgeController(context);
        }
        return sInstance;
    }

    public void onResume() {
        handler.removeCallbacks(showBadge);
        if (shownCount > 0) {
            setBadge(0);
        }
    }

    /** A pause not followed by another screen's resume within a second means the app went to the background. */
    public void onPause() {
        handler.removeCallbacks(showBadge);
        handler.postDelayed(showBadge, BACKGROUND_DELAY_MS);
    }

    /** New app log config: the badge state stays as the settings left it. */
    public void onAppLogUpdated() {
    }

    public int getBadgeCount() {
        return shownCount;
    }

    private void setBadge(int count) {
        shownCount = count;
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch != null ? launch.getComponent() : null;
        if (component != null) {
            intent.putExtra("badge_count_class_name", component.getClassName());
        }
        context.sendBroadcast(intent);
    }
}
