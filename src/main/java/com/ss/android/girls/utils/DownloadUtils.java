/*
 * Checks the basic arguments, then hands a download to DownloadHelper.addDownload and returns its
 * result, or -1 when the request is not made.
 */
package com.ss.android.girls.utils;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.DownloadHelper;
import com.ss.android.http.legacy.Header;

import java.util.List;

public class DownloadUtils {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Returns -1 without calling the helper for a null or empty url or a null context. Otherwise
     * arguments are forwarded with upload moved ahead of context and a trailing false appended;
     * md5, scope and extraHeaders go through unchecked.
     */
    public static long startDownload(final String url, final String md5, final Context context, final boolean upload, final String scope, List<Header> extraHeaders, boolean notify, boolean noWifiEnqueue) {
        if (PatchProxy.isSupport(new Object[]{url, md5, context, new Byte(upload ? (byte) 1 : (byte) 0), scope, extraHeaders, new Byte(notify ? (byte) 1 : (byte) 0), new Byte(noWifiEnqueue ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 2481, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, String.class, List.class, Boolean.TYPE, Boolean.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{url, md5, context, new Byte(upload ? (byte) 1 : (byte) 0), scope, extraHeaders, new Byte(notify ? (byte) 1 : (byte) 0), new Byte(noWifiEnqueue ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 2481, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, String.class, List.class, Boolean.TYPE, Boolean.TYPE}, Long.TYPE)).longValue();
        } else if (!StringUtils.isEmpty(url) && context != null) {
            return DownloadHelper.addDownload(url, md5, upload, context, scope, extraHeaders, notify, noWifiEnqueue, false);
        } else {
            return -1;
        }
    }
}
