/*
 * Wraps a ShareContent and answers each AbsShareContent query by forwarding to it, so a
 * ShareContent can be used where an AbsShareContent is expected. Each getter first checks the
 * static Robust hook under its own method id, from 1220 to 1229, and returns the patch's result
 * when one is installed. Otherwise it reads the wrapped object at call time, so later changes to
 * that object show through.
 */
package com.ss.android.girls.share.content2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.share.core.model.AbsShareContent;
import com.ss.android.share.core.model.ShareContent;

public class DelegatingShareContent extends AbsShareContent {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Not null-checked; with a null here, every unpatched getter throws NullPointerException.
	 */
	private ShareContent content;

	/**
	 * Keeps the reference it is given; no value is read until a getter is called.
	 */
	public DelegatingShareContent(ShareContent content) {
		this.content = content;
	}

	/**
	 * Each getter passes its own id (here 1220), an empty argument array and its return type to
	 * PatchProxy, which uses them to pick the patched method.
	 */
	@Override
	public String getTargetUrl() {
		// The target URL passes through as is; UtmShareContent is the wrapper that rewrites it.
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1220, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1220, new Class[0], String.class) : this.content.getTargetUrl();
	}

	@Override
	public boolean isImageShare() {
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1221, new Class[0], Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1221, new Class[0], Boolean.TYPE)).booleanValue() : this.content.isImageShare();
	}

	@Override
	public boolean isTextShare() {
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1222, new Class[0], Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1222, new Class[0], Boolean.TYPE)).booleanValue() : this.content.isTextShare();
	}

	@Override
	public long getGroupId() {
		// When patched, the result comes back boxed as a Long and is unboxed here; unpatched, it
		// is the wrapped group id.
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1223, new Class[0], Long.TYPE) ? ((Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1223, new Class[0], Long.TYPE)).longValue() : this.content.getGroupId();
	}

	@Override
	public String getTitle() {
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1224, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1224, new Class[0], String.class) : this.content.getTitle();
	}

	@Override
	public String getDescription() {
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1225, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1225, new Class[0], String.class) : this.content.getText();
	}

	@Override
	public String getText() {
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1226, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1226, new Class[0], String.class) : this.content.getText();
	}

	@Override
	public byte[] getImageData() {
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1227, new Class[0], byte[].class) ? (byte[])PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1227, new Class[0], byte[].class) : this.content.getImageData();
	}

	@Override
	public String getImageUrl() {
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1228, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1228, new Class[0], String.class) : this.content.getImageUrl();
	}

	@Override
	public String getThumbUrl() {
		// Only the thumbnail URL is forwarded; getThumbData is not overridden here, so it comes
		// from AbsShareContent.
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1229, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1229, new Class[0], String.class) : this.content.getThumbUrl();
	}
}
