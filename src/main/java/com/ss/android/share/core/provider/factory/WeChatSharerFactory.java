/*
 * Builds the WeChatMomentsSharer that is the WEIXIN_MOMENTS default, from the Activity's
 * application context and app id; create delegates to createSharer.
 */
package com.ss.android.share.core.provider.factory;

import com.ss.android.share.platform.wechat.WeChatMomentsSharer;
import com.ss.android.share.core.provider.ShareContext;

public class WeChatSharerFactory
  implements SharletFactory
{
  @Override
  public Object create(ShareContext paramShareContext)
  {
    return createSharer(paramShareContext);
  }

  public WeChatMomentsSharer createSharer(ShareContext paramShareContext)
  {
    return new WeChatMomentsSharer(paramShareContext.getActivity().getApplicationContext(), paramShareContext.getAppId());
  }
}
