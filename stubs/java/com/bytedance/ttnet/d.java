// Stand-in for the outside library interface com.bytedance.ttnet.d: what the TTNet library asks of
// the app (context, plugin check, event sink, address, a GET, error codes, shared preferences).
package com.bytedance.ttnet;

import android.content.Context;
import android.location.Address;

import org.json.JSONObject;

import java.util.Map;

public interface d {
    Context a();

    boolean b();

    void a(Context context, String event, String label);

    String[] c();

    String d();

    String e();

    int a(Context context, String key, int defaultValue);

    void a(Context context, JSONObject obj);

    Address a(Context context);

    String a(int maxLength, String url) throws Exception;

    int a(Throwable throwable, String[] remoteHost);

    void a(String event, JSONObject params);

    String b(Context context, String key, String defaultValue);

    void a(Context context, Map<String, ?> values);
}
