package com.ss.android.girls.share.controller;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.share.sdk.ShareDispatcher;
import com.ss.android.girls.share.content2.DelegatingShareContent;
import com.ss.android.girls.share.content2.UtmShareContent;
import com.ss.android.share.core.api.ShareChannel;
import com.ss.android.share.core.model.ShareContent;
import com.ss.android.share.sdk.model.ShareMiddleware;

import java.util.HashSet;
import java.util.Set;

/**
 * Subclasses implement performShare. dispatchShare is final, so the middleware and content
 * replacement always happens before the share.
 */
public abstract class ShareController {
	public static ChangeQuickRedirect quickRedirect;

	protected final Activity activity;

	protected ShareContent shareCallback;

	protected ShareMiddleware middleware;

	private final static Set<ShareChannel> limitedChannels = new HashSet<ShareChannel>();
	private final static Set<ShareChannel> allChannels = new HashSet<ShareChannel>();

	protected ShareDispatcher session;

	static {
		limitedChannels.add(ShareChannel.WEIXIN);
		limitedChannels.add(ShareChannel.QZONE);
		limitedChannels.add(ShareChannel.WEIXIN_MOMENTS);

		allChannels.add(ShareChannel.WEIXIN);
		allChannels.add(ShareChannel.QZONE);
		allChannels.add(ShareChannel.QQ);
		allChannels.add(ShareChannel.WEIBO);
		allChannels.add(ShareChannel.WEIXIN_MOMENTS);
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

		// A null from either hook keeps the current middleware or content.
		ShareMiddleware middleware = createMiddleware(channel, this.middleware);
		if (middleware != null) {
			this.middleware = middleware;
		}

		// The current content is what gets wrapped, so each dispatchShare call adds another
		// wrapper around the previous one.
		ShareContent wrapCallback = wrapCallback(channel, shareCallback);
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

    public ShareContent wrapCallback(ShareChannel channel, ShareContent share) {
        if (PatchProxy.isSupport(new Object[]{channel, share}, this, quickRedirect, false, 1197, new Class[]{ShareChannel.class, ShareContent.class}, ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[]{channel, share}, this, quickRedirect, false, 1197, new Class[]{ShareChannel.class, ShareContent.class}, ShareContent.class);
        }

        // QZONE gets an extra DelegatingShareContent inside the UtmShareContent.
        // Every channel, null included, gets a UtmShareContent, so the body never returns
        // null.
        if (ShareChannel.QZONE == channel) {
            share = new DelegatingShareContent(share);
        }

        return new UtmShareContent(share, channel);
    }

	public boolean canShareVia(ShareChannel channel) {
		if (PatchProxy.isSupport(new Object[]{channel}, this, quickRedirect, false, 1198, new Class[]{ShareChannel.class}, Boolean.TYPE)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{channel}, this, quickRedirect, false, 1198, new Class[]{ShareChannel.class}, Boolean.TYPE);
		}

		// Content must already be set. A null channel or one outside allChannels gives false.
		if (allChannels.contains(channel) && shareCallback != null) {
			return true;
		}

		return false;
	}
}
