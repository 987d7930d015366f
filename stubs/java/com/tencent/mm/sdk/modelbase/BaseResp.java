// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelbase.BaseResp: WeChat's reply to a request; errCode 0 is success.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    /** 1 = sign-in (SendAuth), 2 = share (SendMessageToWX). */
    public abstract int getType();
}
