/*
 * Maps share channels to factories and builds a sharer for a channel on demand, passing the stored
 * ShareContext. The constructor copies a channel-to-factory map, then keeps only the channels
 * whose handler class ShareClassUtil.isAssignable accepts against the given sharelet type.
 * createSharelet checks that set before looking in the map. Without an explicit map, the static
 * default map is refilled with fresh factories on every construction and is shared by all
 * instances.
 */
package com.ss.android.share.core.provider;

import com.ss.android.share.platform.util.ShareClassUtil;
import com.ss.android.share.core.provider.factory.OtherSharerFactory;
import com.ss.android.share.core.provider.factory.QqSharerFactory;
import com.ss.android.share.core.provider.factory.SharletFactory;
import com.ss.android.share.core.provider.factory.WeChatFriendSharerFactory;
import com.ss.android.share.core.provider.factory.WeChatSharerFactory;
import com.ss.android.share.core.provider.factory.WeiboSharerFactory;
import com.ss.android.share.core.api.ShareChannel;
import com.ss.android.share.core.api.ShareletBase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ShareletRegistry
{
  /**
   * Static and shared by every instance; each call to createDefaultSharelets overwrites its five
   * entries with new factory objects.
   */
  private static final Map<ShareChannel, SharletFactory<? extends ShareletBase>> defaultSharelets = new HashMap();
  private final Map<ShareChannel, SharletFactory<? extends ShareletBase>> sharelets = new HashMap();
  private final ShareContext shareContext;
  /**
   * Filled once in the constructor; createSharelet serves only channels in this set, even when the
   * map holds a factory for other channels.
   */
  private final Set<ShareChannel> supportedChannels = new HashSet();
  private final Class<? extends ShareletBase> sharletType;

  public ShareletRegistry(ShareContext paramShareContext, Class<? extends ShareletBase> paramClass)
  {
    this(paramShareContext, paramClass, createDefaultSharelets());
  }

  public ShareletRegistry(ShareContext paramShareContext, Class<? extends ShareletBase> paramClass, Map<ShareChannel, SharletFactory<? extends ShareletBase>> paramMap)
  {
    if (paramShareContext == null)
      throw new IllegalArgumentException("share context is null");
    if (paramClass == null)
      throw new IllegalArgumentException("sharelet interface is null");
    this.shareContext = paramShareContext;
    this.sharletType = paramClass;
    // putAll copies the entries, so later changes to the caller's map do not alter this registry's
    // factories.
    this.sharelets.putAll(paramMap);
    Iterator localIterator = this.sharelets.keySet().iterator();
    while (localIterator.hasNext())
    {
      ShareChannel localShareChannel = (ShareChannel)localIterator.next();
      if (ShareClassUtil.isAssignable(localShareChannel.handlerClass, this.sharletType))
        this.supportedChannels.add(localShareChannel);
    }
  }

  private static Map<ShareChannel, SharletFactory<? extends ShareletBase>> createDefaultSharelets()
  {
    defaultSharelets.put(ShareChannel.WEIXIN, new WeChatFriendSharerFactory());
    defaultSharelets.put(ShareChannel.WEIXIN_MOMENTS, new WeChatSharerFactory());
    defaultSharelets.put(ShareChannel.QQ, new QqSharerFactory());
    defaultSharelets.put(ShareChannel.QZONE, new OtherSharerFactory());
    defaultSharelets.put(ShareChannel.WEIBO, new WeiboSharerFactory());
    return defaultSharelets;
  }

  /**
   * Each call asks the factory's create for a new object, returning null when the channel is
   * outside supportedChannels or its map entry is null.
   */
  protected ShareletBase createSharelet(ShareChannel paramShareChannel)
  {
    ShareletBase localShareletBase = null;
    if (this.supportedChannels.contains(paramShareChannel))
    {
      SharletFactory localSharletFactory = this.sharelets.get(paramShareChannel);
      if (localSharletFactory != null)
        localShareletBase = (ShareletBase)localSharletFactory.create(this.shareContext);
    }
    return localShareletBase;
  }
}
