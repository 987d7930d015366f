/*
 * Supplies the fields of the shared base share-content model: the link is returned as given, while
 * title and text are read at call time with a fallback. Every image getter goes through one
 * ShareThumbHelper built in the constructor. Only the thumbnail bytes are cached, inside that
 * helper. Each public getter except getTargetUrl and isTextShare first asks PatchProxy whether a
 * Robust patch replaces it, and otherwise runs its own expression.
 */
package com.ss.android.girls.share.content;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.share.AppInfo;
import com.ss.android.girls.share.controller.ShareThumbHelper;

/**
 * Share content built from a link, title and text given at construction. Blank title or text falls
 * back to a value from AppInfo. Thumbnails come from a ShareThumbHelper that never draws an
 * overlay icon.
 */
public abstract class ShareContent extends com.ss.android.share.core.model.AbsShareContent {
	/**
	 * Checked by each PatchProxy.isSupport call below; the integer passed with it tells the
	 * patched methods apart.
	 */
	public static ChangeQuickRedirect quickRedirect;

	final private AppInfo textHelper;
	final private ShareThumbHelper thumbHelper;
	final private Context appContext;

	private final String targetUrl;
	private final String title;
	private final String text;

    /**
     * 包括缩略图在内的分享的内容
     */
    public ShareContent(Context cxt, String targetUrl, String title, String text, String thumbUrl, boolean useGiven) {
        // Both helpers get the application context, so they do not keep the context passed in,
        // which may be an Activity.
        this.appContext = cxt.getApplicationContext();
        this.textHelper = new AppInfo(appContext);
        this.targetUrl = targetUrl;
        this.title = title;
        this.text = text;
        // useGiven becomes the helper's raw-image flag. When it is true, getImageUrl and both byte
        // getters use thumbUrl exactly as passed, with no cache lookup and no default icon file.
        this.thumbHelper = new ShareThumbHelper(appContext, thumbUrl, useGiven, ShareThumbHelper.AdditionIconType.NONE);
    }

	@Override
	public String getTargetUrl(){
		return targetUrl;
	}

	@Override
	public boolean isTextShare() {
		// A fixed false marks this content as an image share rather than a text-only one.
		return false;
    }

	public String getShareUrl() {
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1238, new  Class[0], String.class)? (String) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1238, new  Class[0], String.class): textHelper.getAppName();
	}

	/**
	 * 分享的标题
	 */
	@Override
	public String getTitle() {
		// A null or empty title is replaced by the AppInfo title.
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1239, new  Class[0], String.class)? (String) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1239, new  Class[0], String.class): StringUtils.isEmpty(this.title) ? textHelper.getTitle() : this.title;
	}

	@Override
	public String getText() {
		// The same empty check as getTitle, except that the fallback is the AppInfo description.
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1240, new  Class[0], String.class)? (String) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1240, new  Class[0], String.class): StringUtils.isEmpty(this.text) ? textHelper.getDescription() : this.text;
	}

	@Override
	public byte[] getThumbData() {
		// The helper builds these bytes once and keeps them. An empty result is not kept, so a
		// failed build is retried on the next call.
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1241, new  Class[0], byte[].class)? (byte[]) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1241, new  Class[0], byte[].class): thumbHelper.getCachedThumbnail();
	}

	@Override
	public String getThumbUrl() {
		// Returns thumbUrl unchanged, which can differ from getImageUrl: that one may swap in a
		// locally cached file or the default icon file.
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1242, new  Class[0], String.class)? (String) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1242, new  Class[0], String.class): thumbHelper.getImagePath();
	}

	@Override
	public String getImageUrl() {
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1243, new  Class[0], String.class)? (String) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1243, new  Class[0], String.class): thumbHelper.resolveImagePath();
	}

	@Override
	public byte[] getImageData() {
		// Decoded at up to 720 px and compressed again on each call; unlike getThumbData, nothing
		// is cached.
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1244, new  Class[0], byte[].class)? (byte[]) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1244, new  Class[0], byte[].class): thumbHelper.getThumbnailBytes();
	}
}
