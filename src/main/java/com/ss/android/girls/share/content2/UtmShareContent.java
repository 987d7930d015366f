/*
 * Wraps a ShareContent for one share channel and replaces its target URL with a copy tagged with
 * utm_source, utm_campaign and utm_medium query parameters. The tagged URL is computed once, in
 * the constructor, and cached in shareUrl. Every other getter forwards to the wrapped content
 * unless a Robust patch in changeQuickRedirect takes over by method id. Channels other than the
 * five named ones get an empty utm_source.
 */
package com.ss.android.girls.share.content2;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.share.core.model.AbsShareContent;
import com.ss.android.share.core.model.ShareContent;
import com.ss.android.share.core.api.ShareChannel;

public class UtmShareContent extends AbsShareContent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null before buildShareUrl runs, because that method reads its getTargetUrl
     * twice.
     */
    private ShareContent shareContent;
    /**
     * Only selects the utm_source value; nothing reads it after the URL is built.
     */
    private ShareChannel channel;
    /**
     * Stays null when the wrapped URL is empty, and then getTargetUrl returns null rather than the
     * original URL.
     */
    private String shareUrl;

    public UtmShareContent(ShareContent baseShareContent, ShareChannel sharelet) {
        this.shareContent = baseShareContent;
        this.channel = sharelet;
        // Called last, so that both fields above are set; calling it earlier would dereference a
        // null shareContent.
        buildShareUrl();
    }

    /**
     * Appends UTM tracking parameters for the target channel to the wrapped content's URL.
     */
    public void buildShareUrl() {
        // A patch for id 1208 replaces all of the URL building, so shareUrl then holds whatever
        // the patch leaves there.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1208, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1208, new Class[0], Void.TYPE);
            return;
        }
        // An empty target URL skips the tagging entirely.
        if (!StringUtils.isEmpty(this.shareContent.getTargetUrl())) {
            // Any channel not matched below, including null, keeps this empty value as utm_source.
            String chanelName = "";
            if (this.channel == ShareChannel.WEIXIN) {
                chanelName = "weixin";
            } else if (this.channel == ShareChannel.WEIXIN_MOMENTS) {
                chanelName = "weixin_moments";
            } else if (this.channel == ShareChannel.QQ) {
                chanelName = "qq";
            } else if (this.channel == ShareChannel.QZONE) {
                chanelName = "qzone";
            } else if (this.channel == ShareChannel.WEIBO) {
                chanelName = "weibo";
            }

            // Example: channel QZONE adds utm_source=qzone, utm_campaign=client_share and
            // utm_medium=android to the wrapped URL; UrlBuilder decides how the query string is
            // joined.
            UrlBuilder builder = new UrlBuilder(this.shareContent.getTargetUrl());
            builder.addParam("utm_source", chanelName);
            builder.addParam("utm_campaign", "client_share");
            builder.addParam("utm_medium", "android");
            this.shareUrl = builder.toString();
        }

    }

    /**
     * This getter does not go through PatchProxy and returns the cached value; if the wrapped URL
     * changes after construction, the change appears only after buildShareUrl is called again.
     */
    @Override
    public String getTargetUrl() {
        return this.shareUrl;
    }

    @Override
    public boolean isImageShare() {
        // From here on, each getter forwards to the wrapped content under its own patch id.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1209, new Class[0], Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1209, new Class[0], Boolean.TYPE)).booleanValue() : this.shareContent.isImageShare();
    }

    @Override
    public boolean isTextShare() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1210, new Class[0], Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1210, new Class[0], Boolean.TYPE)).booleanValue() : this.shareContent.isTextShare();
    }

    @Override
    public String getTitle() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1211, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1211, new Class[0], String.class) : this.shareContent.getTitle();
    }

    @Override
    public String getDescription() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1212, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1212, new Class[0], String.class) : this.shareContent.getDescription();
    }

    @Override
    public String getText() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1213, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1213, new Class[0], String.class) : this.shareContent.getText();
    }

    @Override
    public byte[] getImageData() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1214, new Class[0], byte[].class) ? (byte[])PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1214, new Class[0], byte[].class) : this.shareContent.getImageData();
    }

    @Override
    public String getImageUrl() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1215, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1215, new Class[0], String.class) : this.shareContent.getImageUrl();
    }

    @Override
    public String getThumbUrl() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1216, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1216, new Class[0], String.class) : this.shareContent.getThumbUrl();
    }

    @Override
    public byte[] getThumbData() {
        // Unlike the target URL, the thumbnail bytes come from the wrapped content unchanged.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1217, new Class[0], byte[].class) ? (byte[])PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1217, new Class[0], byte[].class) : this.shareContent.getThumbData();
    }

    @Override
    public long getGroupId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1219, new Class[0], Long.TYPE) ? ((Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1219, new Class[0], Long.TYPE)).longValue() : this.shareContent.getGroupId();
    }
}
