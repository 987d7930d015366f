/*
 * Builds the WeChat message for the friend channel, which WeChatSharerBase sends with scene 0.
 * buildMessage picks one of three payloads. An app message gets an app-extend object carrying a
 * local detail link; otherwise an image share gets an image object; anything else becomes a web
 * page. The image and web page payloads have tracking parameters added to the target URL.
 */
package com.ss.android.share.platform.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.share.core.model.ShareContent;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatFriendSharer extends WeChatSharerBase
{
  public WeChatFriendSharer(Context paramContext, String paramString)
  {
    super(paramContext, paramString, 0);
  }

  private String appendTrackingParams(String paramString)
  {
    // Null or empty URLs are returned unchanged. Because the test is indexOf > 0, a '?' at index 0
    // does not count as an existing query: 'a/b' becomes 'a/b?tt_from=weixin&wxshare_count=1',
    // while 'a/b?x=1' gets '&' instead of '?'.
    if (!TextUtils.isEmpty(paramString))
      return paramString + (paramString.indexOf("?") > 0 ? "&" : "?") + "tt_from=weixin&wxshare_count=1";
    return paramString;
  }

  @Override
  protected WXMediaMessage buildMessage(ShareContent paramShareContent)
  {
    WXMediaMessage localWXMediaMessage = new WXMediaMessage();
    localWXMediaMessage.title = paramShareContent.getTitle();
    localWXMediaMessage.description = paramShareContent.getText();
    localWXMediaMessage.thumbData = paramShareContent.getThumbData();
    // The app-message check comes first, so content flagged as both an app message and an image
    // share is sent as an app message.
    if (paramShareContent.isAppMessage())
    {
      WXAppExtendObject localWXAppExtendObject = new WXAppExtendObject();
      JSONObject localJSONObject = new JSONObject();
      // If put throws, the exception is swallowed and extInfo ends up as the string of an empty
      // JSON object.
      try
      {
        localJSONObject.put("localUrl", "sslocal://detail?groupid=" + paramShareContent.getGroupId() + "&label=weixin_app_message");
      }
      catch (JSONException localJSONException)
      {
      }
      localWXAppExtendObject.extInfo = localJSONObject.toString();
      localWXMediaMessage.mediaObject = localWXAppExtendObject;
    }
    else if (paramShareContent.isImageShare())
    {
      WXImageObject localWXImageObject = new WXImageObject();
      // The image is referenced by URL only, with the friend tracking parameters added; no image
      // bytes are attached here.
      localWXImageObject.imageUrl = appendTrackingParams(paramShareContent.getTargetUrl());
      localWXMediaMessage.mediaObject = localWXImageObject;
    }
    else
    {
      localWXMediaMessage.mediaObject = new WXWebpageObject(appendTrackingParams(paramShareContent.getTargetUrl()));
    }
    return localWXMediaMessage;
  }
}
