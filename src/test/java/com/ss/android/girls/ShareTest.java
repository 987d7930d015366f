/*
 * Shares an item, a profile and a just-published post through their share dialogs and checks what
 * reaches WeChat and Weibo. Each test installs the packages it needs into the shadow package
 * manager, opens a screen against the local server and taps a grid entry. It then reads the newest
 * request from the request list kept by WXAPIFactory or by the Weibo side. The share button's text
 * is the share count, so values read before and after show whether a share was counted. Refused
 * channels are checked through the toast, and through the WeChat request count staying the same.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.a.d;
import com.sina.weibo.sdk.api.a.f;
import com.ss.android.girls.main.detail.DetailActivity;
import com.ss.android.girls.main.feed.follow.PublishStatusHelper;
import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.main.profile.ProfileActivity;
import com.ss.android.girls.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** Sharing an item from its detail to WeChat friend, Moments and Weibo; the install and QQ rules. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * DetailActivity.start only records an intent on the main screen; the test builds the activity
     * from it, and the 1500 ms settle lets the item load from the server before its views are
     * read.
     */
    private static Activity openDetail(long itemId) {
        Activity main = AppDriver.launch();
        AppDriver.settle(800);
        DetailActivity.start(main, itemId, 1, 0, 0);
        Activity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppDriver.settle(1500);
        return detail;
    }

    /** Taps the detail's share button, then the dialog's entry at position (0 WeChat, 1 Moments, 2 QQ, 3 Weibo). */
    private static void share(Activity detail, int position) {
        // The share button opens the dialog, so the latest dialog is the one to use.
        detail.findViewById(R.id.tv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.actions);
        // performItemClick needs a row view, so one is made from the adapter; the position doubles
        // as the row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        AppDriver.settle(1000);
    }

    /**
     * Only the package name and versionCode are filled in; the tests install WeChat at version 1
     * and Weibo at 10351.
     */
    private static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The share button's text is the share count, read as a string for comparison.
     */
    private static String shareCount(Activity detail) {
        return String.valueOf(((TextView) detail.findViewById(R.id.tv_share)).getText());
    }

    @Test
    public void shareItemToWeChatFriendMomentsAndWeibo() {
        install("com.tencent.mm", 1);
        install("com.sina.weibo", 10351);
        Activity detail = openDetail(6001);
        // Read before any share, so each later check is an offset from it: +1 after the friend
        // share, still +1 after the replies, +3 after Moments and Weibo.
        String before = shareCount(detail);

        share(detail, 0);
        List<BaseReq> sent = WXAPIFactory.sentRequests();
        // The newest request is the one this share sent; scene 0 is the friend chat, and scene 1
        // below is Moments.
        SendMessageToWX.Req friend = (SendMessageToWX.Req) sent.get(sent.size() - 1);
        assertEquals(0, friend.scene);
        assertEquals("Spring look", friend.message.title);
        assertEquals("Pink coat for the first warm day", friend.message.description);
        String url = ((WXWebpageObject) friend.message.mediaObject).webpageUrl;
        // The link is the item page with tracking parameters, and wxshare_count=1 must come last.
        assertTrue(url, url.startsWith("https://m.static.example/item/6001?") && url.contains("utm_source=weixin") && url.endsWith("tt_from=weixin&wxshare_count=1"));
        assertNotNull(friend.message.thumbData);
        // The thumbnail must be non-empty and at most 32 * 1024 = 32768 bytes.
        assertTrue(friend.message.thumbData.length > 0 && friend.message.thumbData.length <= 32 * 1024);
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), shareCount(detail));
        // WeChat answers through the app's entry screen, which closes: the app counted the share when WeChat
        // took it, so neither a success nor a cancel changes the count, and neither is taken for a sign-in.
        for (int errCode : new int[]{0, -2}) {
            Activity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent(detail, WXEntryActivity.class)
                    .putExtra("wx_resp_type", 2).putExtra("wx_resp_err_code", errCode)).setup().get();
            AppDriver.settle(500);
            assertTrue(entry.isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), shareCount(detail));

        // Moments takes the same WeChat path with scene 1.
        share(detail, 1);
        sent = WXAPIFactory.sentRequests();
        assertEquals(1, ((SendMessageToWX.Req) sent.get(sent.size() - 1)).scene);

        // Position 3 is Weibo; its title comes from the same item and its link ends in
        // tt_from=weibo.
        share(detail, 3);
        List<Object> weibo = d.sentRequests();
        f req = (f) weibo.get(weibo.size() - 1);
        assertEquals("Spring look", req.b.c.title);
        assertTrue(req.b.c.actionUrl, req.b.c.actionUrl.endsWith("tt_from=weibo"));
        // Three counted shares, friend, Moments and Weibo; the replies added none.
        assertEquals(String.valueOf(Integer.parseInt(before) + 3), shareCount(detail));
    }

    @Test
    public void profileShareToWeChatFriend() {
        install("com.tencent.mm", 1);
        Activity main = AppDriver.launch();
        AppDriver.settle(800);
        // Opens user 1002's profile with the other start arguments at zero or false.
        ProfileActivity.start(main, 1002, false, 0, false, 0L, 0, 0L, false);
        Activity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppDriver.settle(1500);
        profile.findViewById(R.id.share).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.actions);
        // Position 0 of the profile's share grid is the WeChat friend share, as on the detail
        // screen.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        AppDriver.settle(1000);
        List<BaseReq> sent = WXAPIFactory.sentRequests();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(sent.size() - 1);
        // The title names the profile's user and the link carries utm_campaign=client_share.
        assertTrue(req.message.title, req.message.title.contains("Momo"));
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("utm_campaign=client_share"));
        assertNotNull(req.message.thumbData);
    }

    @Test
    public void publishShareDialogSharesThePostWithItsLocalImage() {
        install("com.tencent.mm", 1);
        Activity main = AppDriver.launch();
        AppDriver.settle(800);
        // The post's only image is a local file whose path resolves against the working directory,
        // so the test expects to run from the project root.
        PublishTask task = new PublishTask("Tea time", "A cup in the sun", null,
                new String[]{new File("stubs/server/media/photo_b.png").getAbsolutePath()}, 0);
        task.setLocation("A cup in the sun");
        task.setTopic("Tea time");
        // The tag holds the item page URL the shared link is built on; the check below expects
        // that URL followed by query parameters.
        task.setTag("https://m.static.example/item/7001");
        // The dialog is opened straight from the helper, with no publish run.
        PublishStatusHelper.INSTANCE.showShareDialog(main, task);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.share_moments).performClick();
        AppDriver.settle(1000);
        // Picking Moments closes the dialog.
        assertTrue(!dialog.isShowing());
        List<BaseReq> sent = WXAPIFactory.sentRequests();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(sent.size() - 1);
        assertEquals(1, req.scene);
        assertEquals("Tea time", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith("https://m.static.example/item/7001?"));
        assertTrue(req.message.thumbData != null && req.message.thumbData.length > 0);
    }

    @Test
    public void channelNotInstalledAndQqAreRefused() {
        Activity detail = openDetail(6001);
        String before = shareCount(detail);
        // The request count before sharing; it must stay the same, which shows that no refused
        // channel sent anything.
        int wx = WXAPIFactory.sentRequests().size();
        share(detail, 0);
        // Neither app is installed at this point, so the WeChat and Weibo entries each end in a
        // toast.
        assertEquals(detail.getString(R.string.wechat_not_installed), AppDriver.toast());
        share(detail, 3);
        assertEquals(detail.getString(R.string.weibo_not_installed), AppDriver.toast());
        install("com.tencent.mm", 1);
        // QQ gets its own not-supported toast even once WeChat is present.
        share(detail, 2);
        assertEquals(detail.getString(R.string.qq_not_supported), AppDriver.toast());
        assertEquals(wx, WXAPIFactory.sentRequests().size());
        // Refused shares do not change the count.
        assertEquals(before, shareCount(detail));
    }
}
