/*
 * Single enum instance that supplies the app-specific values and actions the update module's
 * interface b asks for. Both app names return the same fixed string, the version-check address
 * comes from a_2.d, and download requests are handed to DownloadUtils.startDownload.
 */
package com.ss.android.girls.main.update;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.essay.mi_update.b;
import com.ss.android.girls.utils.DownloadUtils;
import com.ss.android.newmedia.a_2;

import org.json.JSONObject;

public enum UpdateServiceDepend implements b {
    /**
     * As an enum constant, INSTANCE is the only instance and is created once when the enum class
     * loads, which makes it a ready-made singleton.
     */
    INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public String getAppName() {
        return "\u6ce1\u8299\u793e\u533a";
    }

    @Override
    public String getVerboseAppName() {
        return "\u6ce1\u8299\u793e\u533a";
    }

    @Override
    public String getCheckVersionUrl() {
        return a_2.d;
    }

    @Override
    public void monitorStatusRate(String status, int type, JSONObject extraJson) {

    }

    @Override
    public long downloadUrlLink(String link, String fileName, Context context, JSONObject extra) {
        // A loaded Robust patch for this method takes over here, and its boxed result is cast back
        // to long.
        if (PatchProxy.isSupport(new Object[]{link, fileName, context, extra}, this, changeQuickRedirect, false, 1038, new Class[]{String.class, String.class, Context.class, JSONObject.class}, Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[]{link, fileName, context, extra}, this, changeQuickRedirect, false, 1038, new Class[]{String.class, String.class, Context.class, JSONObject.class}, Long.TYPE);
        }else {
            // Returns the long that startDownload gives back, passing the link, file name and
            // context with fixed values for the remaining arguments.
            return DownloadUtils.startDownload(link, fileName, context, true, null, null, false, false);
        }
    }

    @Override
    public void onEvent(Context context, String tag, String label, long value, long ext_value, JSONObject extJson) {

    }
}
