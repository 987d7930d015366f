// Stand-in for the Weibo SDK class com.sina.weibo.sdk.api.a.f (a request carrying a multi-object message).
package com.sina.weibo.sdk.api.a;

import com.sina.weibo.sdk.api.i;

public class f {
    /** Transaction id. */
    public String a;
    public i b;
}
