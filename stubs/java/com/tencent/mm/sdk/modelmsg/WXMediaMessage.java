// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelmsg.WXMediaMessage: the shared message (title, text, thumbnail, media object).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** The payload of a message: web page, image or app data. */
    public interface IMediaObject {
    }
}
