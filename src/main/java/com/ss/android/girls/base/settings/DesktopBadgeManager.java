/*
 * Copies red-badge and pop-window settings between the shared settings module and helper objects,
 * in both directions. applyRedBadge reads three settings (the badge arguments as JSON, a show flag
 * kept as an int, and the pop-window rule) and passes them on. captureRedBadge goes the other way:
 * it reads from the badge helper and stores the arguments and the flag. Both go through
 * PreferenceStore.getSettings() with the same keys, so what one writes the other reads.
 */
package com.ss.android.girls.base.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DesktopBadgeManager {
    public static ChangeQuickRedirect quickRedirect;

    public static void applyRedBadge(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 417, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 417, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        com.ss.android.newmedia.redbadge.b.a ntfHelper = com.ss.android.newmedia.redbadge.b.a.a(context);
        // The stored JSON object is passed on in its string form; the empty redBadgeArgsDefault
        // would give "{}".
        String appName = (String) PreferenceStore.getSettings().getSetting("desktop_red_badge_args", AppParams.redBadgeArgsDefault).toString();
        ntfHelper.a(appName);
        // Any positive stored value means show, so 0, a negative value or the default 0 all mean
        // hide.
        boolean isShow = PreferenceStore.getSettings().getSetting("is_desktop_red_badge_show", Integer.valueOf(0)).intValue() > 0;
        ntfHelper.a(isShow);

        JSONObject ruleSettings = PreferenceStore.getSettings().getSetting("tt_push_pop_window_rule", AppParams.popWindowRuleDefault);
        JSONObject msg = new JSONObject();
        try {
            // If put throws, the exception is swallowed and the still-empty msg is passed on
            // anyway.
            msg.put("tt_push_pop_window_rule", ruleSettings);
        } catch (JSONException e) {

        }
        com.ss.android.push.window.oppo.c.a(context).a(msg);
        // Mode 0 is Context.MODE_PRIVATE; an editor for the preferences file "test" is handed on,
        // and this method itself neither writes to it nor commits it.
        SharedPreferences sp_ = context.getSharedPreferences("test", 0);
        SharedPreferences.Editor edit = sp_.edit();
        com.ss.android.push.window.oppo.c.a(context).a(edit);
    }


    public static void captureRedBadge(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 418, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 418, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        com.ss.android.newmedia.redbadge.b.a ntfHelper = com.ss.android.newmedia.redbadge.b.a.a(context);
        try {
            // If b() does not give valid JSON, the parse exception is swallowed and the stored
            // arguments stay as they were, but the show flag below is still written.
            JSONObject ntfConf = new JSONObject(ntfHelper.b());
            PreferenceStore.getSettings().putSetting("desktop_red_badge_args", ntfConf);
        } catch (Exception e) {

        }
        boolean isShow = ntfHelper.a();
        // The flag is stored as 1 or 0, which matches the > 0 test in applyRedBadge.
        PreferenceStore.getSettings().putSetting("is_desktop_red_badge_show", Integer.valueOf(isShow ? 1 : 0));
    }
}
