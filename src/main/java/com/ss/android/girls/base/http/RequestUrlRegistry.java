/*
 * Writes to a static concurrent map, so calls from any thread are allowed. The success monitor in
 * HttpAdapterClient calls register with each successful URL and its retry string.
 */
package com.ss.android.girls.base.http;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 发出的请求URL注册类。
 * 以URL中 local_request_tag 参数的值为键记录对应信息。
 */
public class RequestUrlRegistry {
    public static ChangeQuickRedirect quickRedirect;
    private static Long nextId = 1L;
    private static String requestTagKey = "local_request_tag";
    private static ConcurrentHashMap<Long,String> requestUrls = new ConcurrentHashMap<Long,String>();

    public static void register(String url, String tag){
        if (PatchProxy.isSupport(new Object[]{url, tag}, (Object) null, quickRedirect, true, 315, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, tag}, (Object) null, quickRedirect, true, 315, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // A null or empty url or tag is ignored. For example, a url ending in
        // ?local_request_tag=42 with tag "1" stores 42 -> "1", and a later call with the same id
        // overwrites it. A non-numeric id makes Long.valueOf throw, which is caught, so nothing is
        // stored.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(tag)) {
            String id = Uri.parse(url).getQueryParameter(requestTagKey);
            if(!TextUtils.isEmpty(id)) {
                try {
                    requestUrls.put(Long.valueOf(id), tag);
                } catch (Exception e) {
                }
            }
        }
    }
}
