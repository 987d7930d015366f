// Stand-in for the Weibo SDK class com.sina.weibo.sdk.api.a.l (the factory of the share API).
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class l {
    public static d a(Context context, String appKey) {
        return new d(context, appKey);
    }
}
