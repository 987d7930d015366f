/*
 * Enum singleton that carries out the feed's share, copy-link, report and delete actions for items
 * and user profiles. Items are looked up by id through an ItemController, which the constructor
 * fetches once from PluginManager. shareItem loads the item, logs a share event and starts
 * ShareLauncher with a callback that uploads the action when the share succeeds. The copy methods
 * build clipboard text from the item's or user's ShareInfo with tracking parameters added to the
 * URL. delete hands off to FeedCellDepend.
 */
package com.ss.android.girls.main.common;

import android.app.Activity;
import android.content.Context;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.feed.depend.FeedCellDepend;
import com.ss.android.girls.mi.item.model.bean.FeedItem;
import com.ss.android.girls.mi.item.model.bean.ImageItem;
import com.ss.android.girls.mi.item.model.bean.VideoItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.mi.profile.model.ShareInfo;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.share.channel.ShareCallback;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.girls.utils.SourceNameUtils;
import com.ss.android.share.core.api.ShareChannel;

import org.json.JSONObject;

/**
 * The single INSTANCE is built the first time the enum is used, so PluginManager must be able to
 * supply ItemController by then.
 */
public enum ActionHelper {
    INSTANCE;

    /**
     * Set once in the constructor and used by getItem for every item lookup.
     */
    private ItemController mItemRepoService;

    ActionHelper() {
        mItemRepoService = PluginManager.getInstance().getService(ItemController.class);
    }

    /***
     * 分享用户
     */
    public void shareProfile(
            Activity activity,
            UserProfile profile,
            ShareChannel shareChannel,
            int source,
            boolean fromDetail,
            ShareCallback callback) {
        // The profile path only shows a failure toast on null and, unlike shareItem, logs no
        // analytics event.
        if (profile == null) {
            ToastUtils.showToast(activity, R.string.share_fail);
            return;
        }
        ShareLauncher.shareProfile(activity, profile, shareChannel, callback);
    }

    /**
     * 分享卡片
     *
     * @param activity the Activity
     * @param itemId   the id of the item
     * @param channel  the share channel
     * @param from     the source page
     */
    public void shareItem(
            Activity activity,
            long itemId,
            ShareChannel channel,
            int from,
            boolean fromDetail,
            ShareCallback callback) {
        FeedItem item = getItem(itemId);
        // A null item means the load failed or returned something other than a wrapping FeedItem;
        // the user gets the failure toast and no event is logged.
        if (item == null) {
            ToastUtils.showToast(activity, R.string.share_fail);
            return;
        }
        // Logged with cancel set to false before the share screen opens, so "share_to_platform" is
        // recorded whether or not the share later succeeds.
        onShareMobEvent(item, channel, from, fromDetail, false);
        // The wrapper queues the item's action upload on success and then passes the result on to
        // the caller's callback.
        ShareLauncher.shareItem(activity, item, channel, getCallbackWrapper(item, itemId, channel, from, fromDetail, callback));
    }

    public void report(Context activity, long userId) {
        ToastUtils.showToast(activity, R.string.report_success);
    }

    public void copy(Context context, long itemId) {
        // If getItem returns null, copyContent returns without a toast, unlike shareItem.
        copyContent(context, getItem(itemId));
    }

    public void copy(Context context, UserProfile article) {
        copyUser(context, article);
    }

    /***
     * 删除卡片
     */
    public void delete(int type, long itemId, int position) {
        // type, itemId and position are passed through unchanged for FeedCellDepend to remove the
        // cell.
        FeedCellDepend.INSTANCE.deleteItem(type, itemId, position);
    }

    /**
     * 获取卡片内容
     *
     * @return 卡片传输内容
     */
    private FeedItem getItem(long itemId) {
        // Returns null when the response is null, not successful, or its data is not a
        // wrapping FeedItem.
        Response<ItemBase> response = mItemRepoService.loadItem(itemId);
        FeedItem item = null;
        if (response != null && response.isSuccess()) {
            ItemBase data = response.getData();
            // Two FeedItem types exist: the repository model (written out in full here) wraps the
            // imported bean FeedItem, which getItem() unwraps.
            if (data instanceof com.ss.android.girls.mi.item.model.FeedItem) {
                item = ((com.ss.android.girls.mi.item.model.FeedItem) data).getItem();
            }
        }
        return item;
    }

    private void copyContent(Context activity, FeedItem item) {
        if (item == null || activity == null) return;
        // The tip stays empty for item types other than video and image, and for an image item
        // whose image list is empty.
        String clickTip = "";
        if (item instanceof VideoItem) {
            clickTip = activity.getString(R.string.tip_click_video);
        } else if (item instanceof ImageItem) {
            ImageItem imageItem = (ImageItem) item;
            if (!CollectionUtils.isEmpty(imageItem.getImages())) {
                clickTip = activity.getString(R.string.tip_click_image);
            }
        }

        ShareInfo share = item.getShare();
        String label = activity.getString(R.string.clip_title);
        // Three fixed utm parameters are added to the share URL, so copied links can be told apart
        // from other shares.
        UrlBuilder builder = new UrlBuilder(share.getShareUrl());
        builder.addParam("utm_source", "copy_link");
        builder.addParam("utm_campaign", "client_share");
        builder.addParam("utm_medium", "android");

        // copy_pattern takes its arguments in this order: share content, click tip, then the
        // tagged URL.
        String text = String.format(activity.getString(R.string.copy_pattern), share.getContent(), clickTip, builder.toString());
        com.bytedance.common.utility.clipboard.ClipboardCompat.setText(activity, label, text);
    }

    private void copyUser(Context activity, UserProfile user) {
        if (user == null || activity == null) return;
        // User copies always use the generic tip, whatever the profile contains.
        String clickTip = activity.getString(R.string.tip_click);

        ShareInfo share = user.getShare();
        String label = activity.getString(R.string.clip_title);
        UrlBuilder builder = new UrlBuilder(share.getShareUrl());
        builder.addParam("utm_source", "copy_link");
        builder.addParam("utm_campaign", "client_share");
        builder.addParam("utm_medium", "android");

        String text = String.format(activity.getString(R.string.copy_pattern), share.getContent(), clickTip, builder.toString());
        com.bytedance.common.utility.clipboard.ClipboardCompat.setText(activity, label, text);
    }

    private ShareCallback getCallbackWrapper(
            FeedItem item,
            long itemId,
            ShareChannel channel,
            int from,
            boolean fromDetail,
            ShareCallback callback) {
        // Only itemId and callback reach the wrapper, which needs nothing more to queue the upload
        // and forward the result.
        return new ShareCallbackWrapper(this, itemId, callback);
    }

    /**
     * 分享到平台的打点
     */
    private void onShareMobEvent(FeedItem item, ShareChannel shareChannel, int from, boolean fromDetail, boolean cancel) {
        if (item == null) return;
        // Any exception, such as a JSONException from put or a failure while reading item fields,
        // is caught and printed, so logging can never stop the share.
        try {
            JSONObject event = new JSONObject();
            event.put("page_type", fromDetail ? "detail" : "list");
            event.put("source_page", SourceNameUtils.getSourceName(from));
            // A null author throws here; the catch below then skips the whole event.
            event.put("author_id", item.getAuthor().getUserId());
            event.put("item_id", item.getId());
            event.put("item_type", SourceNameUtils.getContentTypeName(item.getType()));
            event.put("platform", getPlatform(shareChannel));
            AppLogProxy.getInstance().logEvent(cancel ? "share_cancel" : "share_to_platform", event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only four channels have names; any other channel, null included, gives an empty platform
     * string in the event.
     */
    private String getPlatform(ShareChannel channel) {
        if (channel == ShareChannel.WEIXIN) {
            return "weixin";
        }
        if (channel == ShareChannel.WEIXIN_MOMENTS) {
            return "weixin_moments";
        }
        if (channel == ShareChannel.QQ) {
            return "qq";
        }
        if (channel == ShareChannel.WEIBO) {
            return "weibo";
        }
        return "";
    }
}
