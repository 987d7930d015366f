// Stand-in for the Weibo SDK class com.sina.weibo.sdk.api.h (a single-object Weibo message).
package com.sina.weibo.sdk.api;

public class h {
    public WebpageObject a;
}
