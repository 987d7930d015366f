// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelmsg.SendMessageToWX: a share request (scene 0 = chat, 1 = Moments).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public int scene;
        public WXMediaMessage message;
    }
}
