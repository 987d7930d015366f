/*
 * Builds the default QQ sharer from the context's Activity, app key and app secret; create
 * delegates to the typed createSharer method.
 */
package com.ss.android.share.core.provider.factory;

import com.ss.android.share.platform.qq.QqSharer;
import com.ss.android.share.core.provider.ShareContext;

public class QqSharerFactory
  implements SharletFactory
{
  @Override
  public Object create(ShareContext paramShareContext)
  {
    return createSharer(paramShareContext);
  }

  public QqSharer createSharer(ShareContext paramShareContext)
  {
    return new QqSharer(paramShareContext.getActivity(), paramShareContext.getAppKey(), paramShareContext.getAppSecret());
  }
}
