// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelmsg.SendAuth: the sign-in request and its reply.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** Authorization code the app's server trades for a token. */
        public String code;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }
}
