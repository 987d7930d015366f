// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelmsg.WXAppExtendObject: app data that opens the sending app.
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
