package com.ss.android.girls.share.controller;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.share.sdk.ShareDispatcher;
import com.ss.android.share.sdk.channel.ShareChannel;
import com.ss.android.share.sdk.model.ShareCallback;
import com.ss.android.share.sdk.model.ShareMiddleware;

import java.util.HashSet;
import java.util.Set;

/**
 * Subclasses implement performShare. dispatchShare is final, so the middleware and callback
 * replacement always happens before the share.
 */
public abstract class ShareController {
	public static ChangeQuickRedirect quickRedirect;

	protected final Activity activity;

	protected ShareCallback shareCallback;

	protected ShareMiddleware middleware;

	private final static Set<ShareChannel> limitedChannels = new HashSet<ShareChannel>();
	private final static Set<ShareChannel> allChannels = new HashSet<ShareChannel>();

	protected ShareDispatcher session;

	static {
		limitedChannels.add(ShareChannel.LIMITED_MAIN);
		limitedChannels.add(ShareChannel.LIMITED_WRAPPED);
		limitedChannels.add(ShareChannel.LIMITED_OTHER);

		allChannels.add(ShareChannel.LIMITED_MAIN);
		allChannels.add(ShareChannel.LIMITED_WRAPPED);
		allChannels.add(ShareChannel.EXTRA_MAIN);
		allChannels.add(ShareChannel.EXTRA_OTHER);
		allChannels.add(ShareChannel.LIMITED_OTHER);
	}

	public ShareController(Activity activity) {
		this.activity = activity;
		this.session = new ShareDispatcher();
	}

	abstract public boolean performShare(ShareChannel channel);

	/**
	 * 先替换中间件和回调,再执行分享
	 */
	public final boolean dispatchShare(ShareChannel channel) {
		if (PatchProxy.isSupport(new Object[]{channel}, this, quickRedirect, false, 1196, new Class[]{ShareChannel.class}, Boolean.TYPE)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{channel}, this, quickRedirect, false, 1196, new Class[]{ShareChannel.class}, Boolean.TYPE);
		}

		// A null from either hook keeps the current middleware or callback.
		ShareMiddleware middleware = createMiddleware(channel, this.middleware);
		if (middleware != null) {
			this.middleware = middleware;
		}

		// The current shareCallback is what gets wrapped, so each dispatchShare call adds another
		// wrapper around the previous one.
		ShareCallback wrapCallback = wrapCallback(channel, shareCallback);
		if (wrapCallback != null) {
			this.shareCallback = wrapCallback;
		}

		return performShare(channel);
	}

	/**
	 * The default returns null, which leaves the middleware unchanged.
	 */
	public ShareMiddleware createMiddleware(ShareChannel channel, ShareMiddleware chain) {
		return null;
	}

    public ShareCallback wrapCallback(ShareChannel channel, ShareCallback share) {
        if (PatchProxy.isSupport(new Object[]{channel, share}, this, quickRedirect, false, 1197, new Class[]{ShareChannel.class, ShareCallback.class}, ShareCallback.class)) {
            return (ShareCallback) PatchProxy.accessDispatch(new Object[]{channel, share}, this, quickRedirect, false, 1197, new Class[]{ShareChannel.class, ShareCallback.class}, ShareCallback.class);
        }

        // LIMITED_WRAPPED gets an extra DelegateShareCallback inside the ChannelShareCallback.
        // Every channel, null included, gets a ChannelShareCallback, so the body never returns
        // null.
        if (ShareChannel.LIMITED_WRAPPED == channel) {
            share = new com.ss.android.girls.share.callback.DelegateShareCallback(share);
        }

        return new com.ss.android.girls.share.callback.ChannelShareCallback(share, channel);
    }

	public boolean canShareVia(ShareChannel channel) {
		if (PatchProxy.isSupport(new Object[]{channel}, this, quickRedirect, false, 1198, new Class[]{ShareChannel.class}, Boolean.TYPE)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{channel}, this, quickRedirect, false, 1198, new Class[]{ShareChannel.class}, Boolean.TYPE);
		}

		// A callback must already be set. A null channel or one outside allChannels gives false.
		if (allChannels.contains(channel) && shareCallback != null) {
			return true;
		}

		return false;
	}
}
