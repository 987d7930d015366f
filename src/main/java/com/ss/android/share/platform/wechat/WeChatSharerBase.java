/*
 * Holds the WeChat API client and the scene shared by the friend and moments sharers. The
 * constructor validates its inputs, creates the client and registers the app id. share then checks
 * that WeChat is installed, asks the subclass for a message, and sends it tagged with the stored
 * scene.
 */
package com.ss.android.share.platform.wechat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ss.android.share.core.model.ShareContent;
import com.ss.android.share.core.api.Sharelet;
import com.ss.android.share.core.api.ShareHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public abstract class WeChatSharerBase
  implements ShareHandler, Sharelet
{
  private final String appId;
  private final IWXAPI api;
  private final int scene;

  public WeChatSharerBase(Context paramContext, String paramString, int paramInt)
  {
    if (paramContext == null)
      throw new IllegalArgumentException("appContext is null");
    if (TextUtils.isEmpty(paramString))
      throw new IllegalArgumentException("wxappId is empty");
    this.appId = paramString;
    this.api = WXAPIFactory.createWXAPI(paramContext, this.appId, true);
    this.api.registerApp(paramString);
    this.scene = paramInt;
  }

  private boolean sendMessage(WXMediaMessage paramWXMediaMessage)
  {
    SendMessageToWX.Req localReq = new SendMessageToWX.Req();
    localReq.scene = this.scene;
    // The send time in milliseconds serves as the request's transaction string.
    localReq.transaction = String.valueOf(System.currentTimeMillis());
    localReq.message = paramWXMediaMessage;
    return this.api.sendReq(localReq);
  }

  protected abstract WXMediaMessage buildMessage(ShareContent paramShareContent);

  public boolean isAvailable()
  {
    return this.api.isWXAppInstalled();
  }

  @Override
  public boolean share(ShareContent paramShareContent, Handler paramHandler)
  {
    boolean bool = false;
    if (isAvailable())
    {
      WXMediaMessage localWXMediaMessage = buildMessage(paramShareContent);
      if (localWXMediaMessage != null)
        bool = sendMessage(localWXMediaMessage);
    }
    return bool;
  }
}
