/*
 * Starts a share to one ShareChannel for a user profile, a feed item or a publish task. Each entry
 * point first runs checkInstalled, which may show a toast and stop the share. It then returns
 * silently if the source or its share info is null. Otherwise it fills a fresh ShareParams, wraps
 * it in a ShareThumbnailContent and passes both to dispatch. dispatch builds a new ShareDelegate
 * for each call and asks it to share to the channel, reporting through the given callback.
 */
package com.ss.android.girls.main.common;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.share.core.api.ShareChannel;
import com.ss.android.share.core.model.ShareContent;
import com.ss.android.girls.base.R;
import com.ss.android.girls.mi.item.model.bean.FeedItem;
import com.ss.android.girls.mi.item.model.bean.ImageItem;
import com.ss.android.girls.mi.item.model.bean.VideoItem;
import com.ss.android.girls.mi.profile.model.ShareInfo;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.share.AppInstallChecker;
import com.ss.android.girls.share.ShareParams;
import com.ss.android.girls.share.channel.ShareCallback;
import com.ss.android.girls.share.channel.ShareDelegate;
import com.ss.android.girls.share.channel.ShareThumbnailContent;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.image.ImageInfo;

public class ShareLauncher {
    /**
     * Robust hook. Each guarded method below forwards its call when PatchProxy reports support,
     * and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static void shareProfile(Activity activity, UserProfile profile, ShareChannel channel, ShareCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, profile, channel, callback}, null, patchRedirect, true, 453, new Class[]{Activity.class, UserProfile.class, ShareChannel.class, ShareCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, profile, channel, callback}, null, patchRedirect, true, 453, new Class[]{Activity.class, UserProfile.class, ShareChannel.class, ShareCallback.class}, Void.TYPE);
            return;
        }
        // The install check runs before the null checks, so a missing client still shows its toast
        // even when there is nothing to share.
        if (!checkInstalled(activity, channel) || profile == null || profile.getShare() == null) {
            return;
        }
        ShareInfo info = profile.getShare();
        ShareParams sharePrams = new ShareParams();
        // A profile share is never marked as GIF, video or QQ-enabled. The avatar is the thumbnail
        // and the large avatar the main image.
        sharePrams.isGif = false;
        sharePrams.description = info.getContent();
        sharePrams.qqEnabled = false;
        sharePrams.isVideo = false;
        sharePrams.title = info.getTitle();
        sharePrams.targetUrl = info.getShareUrl();
        sharePrams.thumbnail = profile.getAvatar();
        sharePrams.image = profile.getLargeAvatar();
        ShareThumbnailContent content = new ShareThumbnailContent(activity, sharePrams);
        dispatch(activity, content, sharePrams, callback, channel);
    }

    public static void shareItem(Activity activity, FeedItem item, ShareChannel channel, ShareCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, item, channel, callback}, null, patchRedirect, true, 454, new Class[]{Activity.class, FeedItem.class, ShareChannel.class, ShareCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, item, channel, callback}, null, patchRedirect, true, 454, new Class[]{Activity.class, FeedItem.class, ShareChannel.class, ShareCallback.class}, Void.TYPE);
            return;
        }
        if (!checkInstalled(activity, channel) || item == null || item.getShare() == null) {
            return;
        }
        ShareInfo info = item.getShare();
        ShareParams share = new ShareParams();
        share.isGif = false;
        share.description = info.getContent();
        // qqEnabled is true only for an image item with at least one image, and isVideo only
        // for a video item. No item is marked as GIF.
        share.qqEnabled = hasImages(item);
        share.isVideo = item instanceof VideoItem;
        share.targetUrl = info.getShareUrl();
        share.title = info.getTitle();
        // An image item uses its first thumb and first image, each only when that list is non-null
        // and non-empty. A video item uses only its cover as the thumbnail and leaves image unset.
        // Any other item type gets no pictures.
        if (item instanceof ImageItem) {
            if (((ImageItem) item).getThumbs() != null && ((ImageItem) item).getThumbs().size() > 0) {
                share.thumbnail = (ImageInfo) ((ImageItem) item).getThumbs().get(0);
            }
            if (((ImageItem) item).getImages() != null && ((ImageItem) item).getImages().size() > 0) {
                share.image = (ImageInfo) ((ImageItem) item).getImages().get(0);
            }
        } else if (item instanceof VideoItem) {
            if (((VideoItem) item).getCoverImage() != null) {
                share.thumbnail = ((VideoItem) item).getCoverImage();
            }
        }

        ShareThumbnailContent content = new ShareThumbnailContent(activity, share);
        dispatch(activity, content, share, callback, channel);
    }

    public static void sharePublish(Activity activity, PublishTask task, ShareChannel channel, ShareCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, task, channel, callback}, null, patchRedirect, true, 455, new Class[]{Activity.class, PublishTask.class, ShareChannel.class, ShareCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, task, channel, callback}, null, patchRedirect, true, 455, new Class[]{Activity.class, PublishTask.class, ShareChannel.class, ShareCallback.class}, Void.TYPE);
            return;
        }
        if (!checkInstalled(activity, channel) || task == null) {
            return;
        }
        // This entry point sends local image paths instead of ImageInfo objects, and it is the
        // only one that sets showLoading.
        ShareParams params = new ShareParams();
        params.isGif = false;
        params.description = task.getLocation();
        params.qqEnabled = false;
        params.isVideo = false;
        params.title = task.getTopic();
        params.targetUrl = task.getTag();
        params.imagePaths = task.getImagePaths();
        params.showLoading = true;
        ShareThumbnailContent content = new ShareThumbnailContent(activity, params);
        dispatch(activity, content, params, callback, channel);
    }

    private static boolean checkInstalled(Context context, ShareChannel channel) {
        if (PatchProxy.isSupport(new Object[]{context, channel}, null, patchRedirect, true, 456, new Class[]{Context.class, ShareChannel.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, channel}, null, patchRedirect, true, 456, new Class[]{Context.class, ShareChannel.class}, Boolean.TYPE);
        }
        // Starts true and is cleared by any failing branch. WEIXIN and WEIXIN_MOMENTS use the same
        // install check and the same toast.
        boolean result = true;
        if (channel == ShareChannel.WEIXIN_MOMENTS) {
            if (!AppInstallChecker.isWeixinInstalled(context)) {
                result = false;
                ToastUtils.showToast(context, R.string.wechat_not_installed);
            }
        } else if (channel == ShareChannel.WEIXIN) {
            if (!AppInstallChecker.isWeixinInstalled(context)) {
                result = false;
                ToastUtils.showToast(context, R.string.wechat_not_installed);
            }
        } else if (channel == ShareChannel.WEIBO) {
            if (!AppInstallChecker.isWeiboInstalled(context)) {
                result = false;
                ToastUtils.showToast(context, R.string.weibo_not_installed);
            }
        } else if (channel == ShareChannel.QQ) {
            // QQ is always refused with a toast, whatever qqEnabled says, so no QQ share ever
            // reaches dispatch.
            result = false;
            ToastUtils.showToast(context, R.string.qq_not_supported);
        } else {
            // A null or any other channel is refused without a toast.
            result = false;
        }
        return result;
    }

    private static boolean hasImages(FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, patchRedirect, true, 457, new Class[]{FeedItem.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, null, patchRedirect, true, 457, new Class[]{FeedItem.class}, Boolean.TYPE);
        }
        // True only for an ImageItem whose images list is non-null and non-empty. Every other item
        // type gives false.
        if (item instanceof ImageItem) {
            return ((ImageItem) item).getImages() != null && ((ImageItem) item).getImages().size() > 0;
        }
        return false;
    }

    private static void dispatch(Activity activity, ShareContent content, ShareParams params, ShareCallback callback, ShareChannel channel) {
        if (PatchProxy.isSupport(new Object[]{activity, content, params, callback, channel}, null, patchRedirect, true, 459, new Class[]{Activity.class, ShareContent.class, ShareParams.class, ShareCallback.class, ShareChannel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, content, params, callback, channel}, null, patchRedirect, true, 459, new Class[]{Activity.class, ShareContent.class, ShareParams.class, ShareCallback.class, ShareChannel.class}, Void.TYPE);
            return;
        }
        // A new delegate is built for each share and holds that call's activity, content, params
        // and callback.
        ShareDelegate delegate = new ShareDelegate(activity, content, params, callback);
        delegate.dispatchShare(channel);
    }
}
