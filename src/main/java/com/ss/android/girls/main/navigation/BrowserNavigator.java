/*
 * Handles third-party login by opening the app's BrowserActivity, and reports auth results to the
 * app event log. startThirdPartyLogin builds an activity intent from its arguments and starts it
 * from the given activity. onAuthResult hands its two arguments unchanged to AppLogProxy's shared
 * instance. The class keeps no instance state.
 */
package com.ss.android.girls.main.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.main.web.BrowserActivity;
import com.ss.android.girls.mi.login.platform.ThirdPartyLoginHandler;
import com.ss.android.girls.shell.AppLogProxy;

import org.json.JSONObject;

public class BrowserNavigator implements ThirdPartyLoginHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.ss.android.girls.mi.login.platform.ThirdPartyLoginHandler
    public void startThirdPartyLogin(Activity context, String platform, String url) {
        if (PatchProxy.isSupport(new Object[]{context, platform, url}, this, changeQuickRedirect, false, 858, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, platform, url}, this, changeQuickRedirect, false, 858, new Class[]{Activity.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // The platform argument, parsed as a URI, becomes the intent's data. The url argument is
        // attached only as the "title" extra, and only when it is non-null and non-empty;
        // otherwise the activity receives no title extra.
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setData(Uri.parse(platform));
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("title", url);
        }
        context.startActivity(intent);
    }

    @Override // com.ss.android.girls.mi.login.platform.ThirdPartyLoginHandler
    public void onAuthResult(String presenterId, JSONObject authResult) {
        if (PatchProxy.isSupport(new Object[]{presenterId, authResult}, this, changeQuickRedirect, false, 857, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{presenterId, authResult}, this, changeQuickRedirect, false, 857, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            // Both arguments pass through as they are, with no null check here.
            AppLogProxy.getInstance().sendEvent(presenterId, authResult);
        }
    }
}
