/*
 * Builds the WEIXIN sharer from the Activity's application context rather than the Activity
 * itself, plus the context's app id; the base constructor rejects an empty id.
 */
package com.ss.android.share.core.provider.factory;

import com.ss.android.share.platform.wechat.WeChatFriendSharer;
import com.ss.android.share.core.provider.ShareContext;

public class WeChatFriendSharerFactory
  implements SharletFactory
{
  @Override
  public Object create(ShareContext paramShareContext)
  {
    return createSharer(paramShareContext);
  }

  public WeChatFriendSharer createSharer(ShareContext paramShareContext)
  {
    return new WeChatFriendSharer(paramShareContext.getActivity().getApplicationContext(), paramShareContext.getAppId());
  }
}
