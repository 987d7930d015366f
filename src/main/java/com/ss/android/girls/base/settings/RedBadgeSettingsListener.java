/*
 * Reacts to a settings update by passing the current red-badge values and the received settings
 * object to the same helpers that DesktopBadgeManager.applyRedBadge uses. The badge values are
 * read back from PreferenceStore.getSettings() instead of being taken from the update. Only the
 * update JSON itself goes to the pop-window object.
 */
package com.ss.android.girls.base.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.BaseApplication;
import com.ss.android.girls.mi.settings.SettingsListener;

import org.json.JSONObject;

public class RedBadgeSettingsListener implements SettingsListener {
    public static ChangeQuickRedirect quickRedirect;

    @Override public void onSettingsUpdated(JSONObject settings) {
        if (PatchProxy.isSupport(new Object[]{settings}, this, quickRedirect, false, 422, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{settings}, this, quickRedirect, false, 422, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A null update does nothing at all, badge included.
        if (settings != null) {
            Context context = BaseApplication.getAppContext();
            com.ss.android.newmedia.redbadge.b.a ntfHelper = com.ss.android.newmedia.redbadge.b.a.a(context);
            ntfHelper.a(PreferenceStore.getSettings().getSetting("desktop_red_badge_args",
                    AppParams.redBadgeArgsDefault).toString());
            // Uses the same > 0 rule as applyRedBadge: a stored 1 shows the badge, 0 hides it.
            ntfHelper.a(PreferenceStore.getSettings().getSetting("is_desktop_red_badge_show", 0) > 0);

            // Unlike applyRedBadge, the whole update is passed as it is rather than wrapped under
            // "tt_push_pop_window_rule".
            com.ss.android.push.window.oppo.c.a(context).a(settings);
            SharedPreferences sp_ = context.getSharedPreferences("test", 0);
            SharedPreferences.Editor e = sp_.edit();
            com.ss.android.push.window.oppo.c.a(context).a(e);
        }
    }
}
