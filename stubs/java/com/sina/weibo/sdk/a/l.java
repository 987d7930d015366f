// Stand-in for the Weibo SDK class com.sina.weibo.sdk.a.l (utilities): a() gives a unique id for a shared object.
package com.sina.weibo.sdk.a;

import java.util.UUID;

public class l {
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
