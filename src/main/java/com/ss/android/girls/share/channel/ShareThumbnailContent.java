/*
 * Describes a link share with a title, a description and a thumbnail, since both isImageShare and
 * isTextShare return false. The constructor passes the params to the parent along with a thumbnail
 * address chosen by pickThumbUrl, and keeps showLoading as addIcon. getThumbData later builds the
 * thumbnail bytes from that address through ShareThumbHelper.
 */
package com.ss.android.girls.share.channel;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.share.ShareParams;
import com.ss.android.girls.share.content.ShareContent;
import com.ss.android.girls.share.controller.ShareThumbHelper;
import com.ss.android.girls.uikit.image.ImageCacheUtils2;
import com.ss.android.image.ImageInfo;

public class ShareThumbnailContent extends ShareContent {
    private final String title2;
    private boolean addIcon;
    private final Context context;
    private final ShareParams shareInfo;
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public boolean isImageShare() {
        return false;
    }

    public ShareThumbnailContent(Context context, ShareParams params) {
        // pickThumbUrl has to be static because it runs before the parent constructor finishes.
        // showLoading is used twice: as the parent's last argument and as the flag that lets local
        // image paths win.
        super(context, params.targetUrl, params.title, params.description, pickThumbUrl(params, params.showLoading), params.showLoading);
        addIcon = params.showLoading;
        this.context = context;
        shareInfo = params;
        title2 = params.description;
    }

    // Prefers the local image paths, then the cached thumbnail, then the cached share image

    private static String pickThumbUrl(ShareParams shareInfo, boolean addIcon) {
        if (PatchProxy.isSupport(new Object[]{shareInfo, new Byte(addIcon ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 1249, new Class[]{ShareParams.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{shareInfo, new Byte(addIcon ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 1249, new Class[]{ShareParams.class, Boolean.TYPE}, String.class);
        }
        String thumbPath = "";
        ImageInfo thumbImage = shareInfo.thumbnail;
        ImageInfo shareImage = shareInfo.image;

        if (addIcon) {
            // Local paths are tried only when addIcon is true, so with it false the lookup starts
            // at the cached thumbnail.
            thumbPath = ImageCacheUtils2.firstAvailablePath(shareInfo.imagePaths);
        }
        // Each later step runs only when the previous one gave null or an empty string. Once a
        // step yields text, the remaining lookups are skipped. If every step misses, the last
        // lookup's result is returned unchanged.
        if (TextUtils.isEmpty(thumbPath)) {
            thumbPath = ImageCacheUtils2.findCachedImageUrl(thumbImage);
        }
        if (TextUtils.isEmpty(thumbPath)) {
            thumbPath = ImageCacheUtils2.findCachedImageUrl(shareImage);
        }

        return thumbPath;
    }

    @Override
    public byte[] getThumbData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1250, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1250, new Class[0], byte[].class);
        }
        // A new helper is built on every call from the address held by the parent, the addIcon
        // flag and an icon type taken from the same params. Its cached thumbnail bytes are
        // returned as they are.
        ShareThumbHelper shareHelper = new ShareThumbHelper(context, getThumbUrl(), addIcon, ShareThumbHelper.AdditionIconType.get(shareInfo));
        return shareHelper.getCachedThumbnail();
    }

    @Override
    public boolean isTextShare() {
        return false;
    }
}
