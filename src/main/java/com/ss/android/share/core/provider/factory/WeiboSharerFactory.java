/*
 * Builds the WEIBO sharer from the context's Activity and platform key, rather than the app id,
 * key or secret that the other factories use.
 */
package com.ss.android.share.core.provider.factory;

import com.ss.android.share.platform.weibo.WeiboSharer;
import com.ss.android.share.core.provider.ShareContext;

public class WeiboSharerFactory
  implements SharletFactory
{
  @Override
  public Object create(ShareContext paramShareContext)
  {
    return createSharer(paramShareContext);
  }

  public WeiboSharer createSharer(ShareContext paramShareContext)
  {
    return new WeiboSharer(paramShareContext.getActivity(), paramShareContext.getPlatformKey());
  }
}
