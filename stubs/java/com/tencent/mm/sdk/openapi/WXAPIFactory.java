// Stand-in for the WeChat SDK class com.tencent.mm.sdk.openapi.WXAPIFactory.
// The stand-in talks to no WeChat: isWXAppInstalled asks the package manager for com.tencent.mm
// (absent on this host), sendReq only records the request (and reports whether it could be
// delivered), and handleIntent turns a reply intent (extras wx_resp_type, wx_resp_err_code,
// wx_resp_err_str; for type 1 also wx_resp_code, wx_resp_state) into a SendAuth.Resp (type 1)
// or a SendMessageToWX.Resp (type 2). It never signs anyone in nor shares anything.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
    private static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandIn(context);
    }

    /** The requests handed to WeChat so far, oldest first. */
    public static List<BaseReq> sentRequests() {
        return new ArrayList<>(SENT);
    }

    private static class StandIn implements IWXAPI {
        private final Context context;
        private String appId;

        StandIn(Context context) {
            this.context = context != null ? context.getApplicationContext() : null;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                return context != null && context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || appId == null || !isWXAppInstalled()) {
                return false;
            }
            SENT.add(req);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            int type = intent == null ? 0 : intent.getIntExtra("wx_resp_type", 0);
            if (handler == null || (type != 1 && type != 2)) {
                return false;
            }
            BaseResp resp = type == 2 ? new SendMessageToWX.Resp() : new SendAuth.Resp();
            resp.errCode = intent.getIntExtra("wx_resp_err_code", -1);
            resp.errStr = intent.getStringExtra("wx_resp_err_str");
            if (resp instanceof SendAuth.Resp) {
                ((SendAuth.Resp) resp).code = intent.getStringExtra("wx_resp_code");
                ((SendAuth.Resp) resp).state = intent.getStringExtra("wx_resp_state");
            }
            handler.onResp(resp);
            return true;
        }
    }
}
