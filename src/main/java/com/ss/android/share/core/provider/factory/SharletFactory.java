/*
 * The registry calls create with its ShareContext, once per requested sharer.
 */
package com.ss.android.share.core.provider.factory;

import com.ss.android.share.core.provider.ShareContext;

public abstract interface SharletFactory<T>
{
  public abstract T create(ShareContext paramShareContext);
}
