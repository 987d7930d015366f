/*
 * Builds the WeChat moments message, which WeChatSharerBase sends with scene 1. Unlike the friend
 * sharer, it ignores the app-message and image flags and always sends a web page. A non-empty
 * target URL gets tt_from=weixin_moments, joined with '&' when a '?' appears after index 0 and
 * with '?' otherwise.
 */
package com.ss.android.share.platform.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.share.core.model.ShareContent;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WeChatMomentsSharer extends WeChatSharerBase
{
  public WeChatMomentsSharer(Context paramContext, String paramString)
  {
    super(paramContext, paramString, 1);
  }

  @Override
  protected WXMediaMessage buildMessage(ShareContent paramShareContent)
  {
    WXMediaMessage localWXMediaMessage = new WXMediaMessage();
    localWXMediaMessage.title = paramShareContent.getTitle();
    localWXMediaMessage.description = paramShareContent.getText();
    localWXMediaMessage.thumbData = paramShareContent.getThumbData();
    String str = paramShareContent.getTargetUrl();
    if (!TextUtils.isEmpty(str))
      str = str + (str.indexOf("?") > 0 ? "&" : "?") + "tt_from=weixin_moments&wxshare_count=1";
    localWXMediaMessage.mediaObject = new WXWebpageObject(str);
    return localWXMediaMessage;
  }
}
