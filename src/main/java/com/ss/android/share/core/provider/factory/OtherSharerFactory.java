/*
 * Builds the OtherSharer, which is the default for QZONE, from the context's Activity, app key and
 * app secret; create simply delegates to the typed createSharer.
 */
package com.ss.android.share.core.provider.factory;

import com.ss.android.share.platform.qq.OtherSharer;
import com.ss.android.share.core.provider.ShareContext;

public class OtherSharerFactory
  implements SharletFactory
{
  @Override
  public Object create(ShareContext paramShareContext)
  {
    return createSharer(paramShareContext);
  }

  public OtherSharer createSharer(ShareContext paramShareContext)
  {
    return new OtherSharer(paramShareContext.getActivity(), paramShareContext.getAppKey(), paramShareContext.getAppSecret());
  }
}
