// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelmsg.SendMessageToWX: a share request (scene 0 = chat, 1 = Moments) and its reply.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public int scene;
        public WXMediaMessage message;
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 2;
        }
    }
}
