/*
 * Shares content to Weibo through the SDK handle obtained from l.a with the platform key. share
 * returns false when isAvailable fails. Otherwise it compares api.b() with 10351 and sends one of
 * two messages. At or above that value it sends a multi-part message holding a web page, the text
 * and, when thumbnail data exists, an image. Below it, the message holds only the web page. Both
 * paths stamp the request with the current time in milliseconds and pass the stored Activity to
 * the send call.
 */
package com.ss.android.share.platform.weibo;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.a.d;
import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.f;
import com.sina.weibo.sdk.api.a.l;
import com.sina.weibo.sdk.api.h;
import com.sina.weibo.sdk.api.i;
import com.ss.android.share.core.model.ShareContent;
import com.ss.android.share.core.api.Sharelet;
import com.ss.android.share.core.api.ShareHandler;

public class WeiboSharer implements ShareHandler, Sharelet
{
  private final Activity activity;
  private final d api;

  public WeiboSharer(Activity paramActivity, String paramString)
  {
    this.activity = paramActivity;
    this.api = l.a(paramActivity, paramString);
    this.api.c();
  }

  private ImageObject createImageObject(ShareContent paramShareContent)
  {
    ImageObject localImageObject = new ImageObject();
    byte[] arrayOfByte = paramShareContent.getImageData();
    // Full image data is used when present, with the thumbnail as the fallback; share calls this
    // only when getThumbData is non-null, so the fallback has bytes to decode.
    if (arrayOfByte != null)
      localImageObject.setImageObject(BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length));
    else
      localImageObject.setImageObject(BitmapFactory.decodeByteArray(paramShareContent.getThumbData(), 0, paramShareContent.getThumbData().length));
    return localImageObject;
  }

  private TextObject createTextObject(ShareContent paramShareContent)
  {
    TextObject localTextObject = new TextObject();
    localTextObject.text = paramShareContent.getText();
    return localTextObject;
  }

  private WebpageObject createWebpageObject(ShareContent paramShareContent)
  {
    WebpageObject localWebpageObject = new WebpageObject();
    localWebpageObject.identify = com.sina.weibo.sdk.a.l.a();
    localWebpageObject.title = paramShareContent.getTitle();
    localWebpageObject.description = paramShareContent.getText();
    localWebpageObject.thumbData = paramShareContent.getThumbData();
    String str = paramShareContent.getTargetUrl();
    // A non-empty URL gets tt_from=weibo, joined with '&' only when '?' appears after index 0.
    if (!TextUtils.isEmpty(str))
      str = str + (str.indexOf("?") > 0 ? "&" : "?") + "tt_from=weibo";
    localWebpageObject.actionUrl = str;
    localWebpageObject.defaultText = paramShareContent.getText();
    return localWebpageObject;
  }

  public boolean isAvailable()
  {
    return this.api.a();
  }

  @Override
  public boolean share(ShareContent paramShareContent, Handler paramHandler)
  {
    if (!isAvailable())
      return false;
    if (this.api.b() >= 10351)
    {
      i multiMessage = new i();
      WebpageObject localWebpageObject = createWebpageObject(paramShareContent);
      TextObject localTextObject = createTextObject(paramShareContent);
      multiMessage.c = localWebpageObject;
      multiMessage.a = localTextObject;
      // The image part is added only when thumbnail data exists, since createImageObject may need
      // to decode the thumbnail.
      if (paramShareContent.getThumbData() != null)
        multiMessage.b = createImageObject(paramShareContent);
      f multiRequest = new f();
      multiRequest.a = String.valueOf(System.currentTimeMillis());
      multiRequest.b = multiMessage;
      return this.api.a(this.activity, multiRequest);
    }
    // Below the threshold only the web page object is sent; the text and image parts are not
    // attached.
    h message = new h();
    message.a = createWebpageObject(paramShareContent);
    e request = new e();
    request.a = String.valueOf(System.currentTimeMillis());
    request.b = message;
    return this.api.a(this.activity, request);
  }
}
