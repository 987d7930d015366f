/*
 * Restricts the registry to channels whose handler class fits Sharelet, and casts each built
 * sharer to that type.
 */
package com.ss.android.share.core.provider;

import com.ss.android.share.core.api.ShareChannel;
import com.ss.android.share.core.api.Sharelet;

public class ShareletProvider extends ShareletRegistry
{
  public ShareletProvider(ShareContext paramShareContext)
  {
    super(paramShareContext, Sharelet.class);
  }

  /**
   * Returns null when the channel is unsupported or maps to no factory.
   */
  public Sharelet getSharelet(ShareChannel paramShareChannel)
  {
    return (Sharelet)createSharelet(paramShareChannel);
  }
}
