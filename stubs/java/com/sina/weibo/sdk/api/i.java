// Stand-in for the Weibo SDK class com.sina.weibo.sdk.api.i (a Weibo message of text, image and web page).
package com.sina.weibo.sdk.api;

public class i {
    public TextObject a;
    public ImageObject b;
    public WebpageObject c;
}
