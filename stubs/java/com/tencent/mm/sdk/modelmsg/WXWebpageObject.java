// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelmsg.WXWebpageObject: a web page link.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject(String url) {
        this.webpageUrl = url;
    }
}
