package com.ss.android.girls.share.content;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.share.AppInfo;
import com.ss.android.girls.share.controller.ShareThumbHelper;

/**
 * Share content built from a title, text and link given at construction. Blank text or link falls
 * back to a value from AppInfo. Thumbnails come from a ShareThumbHelper that never draws an
 * overlay icon.
 */
public abstract class ShareContent extends com.ss.android.share.sdk.model.BaseShareContent {
	public static ChangeQuickRedirect quickRedirect;

	final private AppInfo textHelper;
	final private ShareThumbHelper thumbHelper;
	final private Context appContext;

	private final String text;
	private final String linkUrl;
	private final String title;

    /**
     * 包括缩略图在内的分享的内容
     */
    public ShareContent(Context cxt, String title, String text, String linkUrl, String thumbUrl, boolean useGiven) {
        // Only the application context is kept, so this object does not hold on to an Activity
        // passed in.
        this.appContext = cxt.getApplicationContext();
        this.textHelper = new AppInfo(appContext);
        this.text = text;
        this.linkUrl = linkUrl;
        this.title = title;
        this.thumbHelper = new ShareThumbHelper(appContext, thumbUrl, useGiven, ShareThumbHelper.AdditionIconType.NONE);
    }

	/**
	 * 分享的标题
	 */
	@Override
	public String getTitle(){
		return title;
	}

	@Override
	public boolean isTextOnly() {
		return false;
    }

	@Override
	public String getShareUrl() {
		// In each getter, PatchProxy first routes the call to a patched version when one is
		// installed. Otherwise the plain expression after the colon runs.
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1238, new  Class[0], String.class)? (String) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1238, new  Class[0], String.class): textHelper.getAppName();
	}

	@Override
	public String getText() {
		// A null or empty text is replaced by the AppInfo title.
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1239, new  Class[0], String.class)? (String) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1239, new  Class[0], String.class): StringUtils.isEmpty(this.text) ? textHelper.getTitle() : this.text;
	}

	@Override
	public String getLinkUrl() {
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1240, new  Class[0], String.class)? (String) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1240, new  Class[0], String.class): StringUtils.isEmpty(this.linkUrl) ? textHelper.getDescription() : this.linkUrl;
	}

	@Override
	public byte[] getThumbData() {
		// The thumbnail is built on the first call and reused while it is non-empty.
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1241, new  Class[0], byte[].class)? (byte[]) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1241, new  Class[0], byte[].class): thumbHelper.getCachedThumbnail();
	}

	@Override
	public String getThumbUrl() {
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1242, new  Class[0], String.class)? (String) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1242, new  Class[0], String.class): thumbHelper.getImagePath();
	}

	@Override
	public String getThumbFilePath() {
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1243, new  Class[0], String.class)? (String) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1243, new  Class[0], String.class): thumbHelper.resolveImagePath();
	}

	@Override
	public byte[] getThumbBytes() {
		return PatchProxy.isSupport(new  Object[0], this, quickRedirect, false, 1244, new  Class[0], byte[].class)? (byte[]) PatchProxy.accessDispatch(new  Object[0], this, quickRedirect, false, 1244, new  Class[0], byte[].class): thumbHelper.getThumbnailBytes();
	}
}
