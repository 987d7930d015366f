// Stand-in for the Weibo SDK class com.sina.weibo.sdk.api.a.e (a request carrying a single-object message).
package com.sina.weibo.sdk.api.a;

import com.sina.weibo.sdk.api.h;

public class e {
    /** Transaction id. */
    public String a;
    public h b;
}
