/*
 * Drives the app's push handling end to end under Robolectric, against the local test server
 * started once per class. Each test hands JSON message bodies with an id to the push window
 * manager. It then reads posted notifications from the shadow NotificationManager, popup titles
 * from the latest shadow dialog and started intents from the application shadow. Following a
 * notification or a popup's open button goes through AdsAppActivity, which reaches DetailActivity
 * for a valid detail link and the launcher otherwise. The registration test reads what the server
 * recorded under this device's id.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ss.android.common.applog.AppLog;
import com.ss.android.girls.base.push.AdsAppActivity;
import com.ss.android.girls.main.detail.DetailActivity;
import com.ss.android.push.window.oppo.OppoPushWindowManager;
import com.ss.android.push.window.oppo.OppoPushWindowManager.PushMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.AppRoutes;

/** A push message shows a notification whose tap opens the item's detail; the router's rules; the channel's registration. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Runs before any test launches the app, so the app's start-up requests have a server to
     * reach.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * Scans the notifications the shadow manager recorded and matches on the title extra;
     * String.valueOf turns a missing title into "null", so a notification with no title will not
     * match a real one. Returns null when nothing matches, which is how the tests show that a
     * message was not posted.
     */
    private static Notification shown(Application app, String title) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void pushMessageNotificationOpensItemDetailAndShowsOnce() {
        AppDriver.launch();
        AppDriver.settle(800);
        Application app = RuntimeEnvironment.getApplication();
        // The title is filled in per delivery so the two deliveries can be told apart; open_url
        // points at item 6003, which the detail screen must receive as its item_id extra.
        String message = "{\"title\":\"%s\",\"text\":\"Lake, boats and a blue sky\",\"open_url\":\"snssdk1234://detail?item_id=6003\"}";
        // Both deliveries share id 701 and the extra {"rid":1}; only the title differs.
        OppoPushWindowManager.onPushMessage(app, new PushMessage(701, String.format(message, "Weekend trip"), "{\"rid\":1}"));
        AppDriver.settle(1000);
        Notification n = shown(app, "Weekend trip");
        assertNotNull(n);
        // The same message delivered again is not shown again.
        OppoPushWindowManager.onPushMessage(app, new PushMessage(701, String.format(message, "Again"), "{\"rid\":1}"));
        AppDriver.settle(1000);
        // Looked up by the new title, so null means the repeat posted nothing under it.
        assertNull(shown(app, "Again"));

        // The content intent is a PendingIntent; its saved Intent is replayed through
        // AppDriver.follow, and the activity that comes back is the screen a tap would reach.
        Activity detail = AppDriver.follow(shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(DetailActivity.class, detail.getClass());
        // A default of 0 makes a missing extra fail the check instead of passing by chance.
        assertEquals(6003L, detail.getIntent().getLongExtra("item_id", 0));
    }

    @Test
    public void routerSendsMissingIdOrUnknownTargetToLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent is the expected fallback; only its component is compared.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Three bad links: no item_id, a non-numeric item_id, and a host other than detail.
        for (String url : new String[]{"snssdk1234://detail", "snssdk1234://detail?item_id=x", "snssdk1234://profile?item_id=6003"}) {
            ActivityController<AdsAppActivity> router = Robolectric.buildActivity(AdsAppActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
            // setup() runs create through resume, and by then the router has already called
            // finish.
            assertTrue(router.get().isFinishing());
            // Nothing is started while the router is alive; the launcher start appears only after
            // pause, stop and destroy.
            assertNull(url, shadowOf(app).peekNextStartedActivity());
            router.pause().stop().destroy();
            // getNextStartedActivity consumes the intent, so the next link's peek starts from an
            // empty queue; the url is the failure message, naming the link that broke.
            assertEquals(url, launcher.getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
        }
    }

    @Test
    public void channelRegistrationReachesPushServer() {
        AppDriver.launch();
        AppDriver.settle(500);
        // Advances the main looper's clock by 16 seconds so work that the app posts with a delay
        // comes due before the server's record is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        AppDriver.settle(1000);
        // The server keys what it received by device id; on failure the whole map is printed to
        // show which ids did report.
        JsonObject data = AppRoutes.pushSenders.get(AppLog.getDeviceId());
        assertNotNull(AppRoutes.pushSenders.toString(), data);
        // Only the first sender is checked: errcode 0 and a token of "token-" plus the device id.
        JsonObject sender = data.getAsJsonArray("senders").get(0).getAsJsonObject();
        assertEquals(0, sender.get("errcode").getAsInt());
        assertEquals("token-" + AppLog.getDeviceId(), sender.get("token").getAsString());
    }

    /**
     * Reads the title view of the dialog shown last, so it reports the popup now on screen.
     */
    private static String popupTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.push_popup_title)).getText().toString();
    }

    @Test
    public void popupsOverOpenAppShowByPriorityAndOpenTheirItem() {
        AppDriver.launch();
        AppDriver.settle(800);
        Application app = RuntimeEnvironment.getApplication();
        // Style 1 with a priority gives a popup over the open app instead of a notification; the
        // third format argument makes the item ids 6001 to 6004, so Low opens 6002 and High opens
        // 6003.
        String message = "{\"title\":\"%s\",\"text\":\"t\",\"style\":1,\"priority\":%d,\"open_url\":\"snssdk1234://detail?item_id=600%d\"}";
        // First arrives alone and shows at once; the settle lets it appear before the next two
        // arrive, so priority only orders the ones that wait behind it.
        OppoPushWindowManager.onPushMessage(app, new PushMessage(801, String.format(message, "First", 1, 1), ""));
        AppDriver.settle(500);
        OppoPushWindowManager.onPushMessage(app, new PushMessage(802, String.format(message, "Low", 2, 2), ""));
        // High (priority 9) arrives after Low (priority 2) but comes up before it once First goes.
        OppoPushWindowManager.onPushMessage(app, new PushMessage(803, String.format(message, "High", 9, 3), ""));
        AppDriver.settle(500);
        assertEquals("First", popupTitle());
        // Shown as a popup, First posts no notification.
        assertNull(shown(app, "First"));
        // Closing a popup brings up the next one waiting, which is High.
        ShadowDialog.getLatestDialog().findViewById(R.id.push_popup_close).performClick();
        AppDriver.settle(100);
        assertEquals("High", popupTitle());
        // Opening High starts AdsAppActivity with High's own link to item 6003, and the queue
        // moves on to Low.
        ShadowDialog.getLatestDialog().findViewById(R.id.push_popup_open).performClick();
        AppDriver.settle(100);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AdsAppActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("snssdk1234://detail?item_id=6003", open.getDataString());
        assertEquals("Low", popupTitle());

        // The screen under a popup closes; a later popup shows over the next screen.
        AppDriver.launch();
        AppDriver.settle(800);
        // Later shows over the newly launched screen, so popups follow whichever screen is in
        // front.
        OppoPushWindowManager.onPushMessage(app, new PushMessage(804, String.format(message, "Later", 1, 4), ""));
        AppDriver.settle(500);
        assertEquals("Later", popupTitle());
    }
}
