// Stand-in for the outside library class com.bytedance.common.utility.g (the shared network
// client): a().a(url, pairs) posts the pairs as a form through common.util.NetworkUtils.
package com.bytedance.common.utility;

import android.util.Pair;

import com.ss.android.http.legacy.model.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class g {
    private static final g INSTANCE = new g();

    public static g a() {
        return INSTANCE;
    }

    public String a(String url, List<Pair<String, String>> pairs) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        for (Pair<String, String> p : pairs) {
            params.add(new NameValuePair(p.first, p.second));
        }
        return com.ss.android.common.util.NetworkUtils.executePost(-1, url, params);
    }
}
