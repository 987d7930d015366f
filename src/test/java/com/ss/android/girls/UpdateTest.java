/*
 * Checks the update offer the app makes as it starts and the download screen, with releases placed
 * on the local server through AppRoutes and cleared after each test. The offer at start is the
 * latest dialog, counted only when it is an UpdateDialog still showing. Downloads are checked
 * through the server log line for the APK path. The download screen is reached through the
 * settings check, as in SettingsTest, and a 404 on a moved path drives its retry state.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.ss.android.essay.module.update.impl.UpdateActivity;
import com.ss.android.essay.module.update.impl.UpdateDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import server.AppRoutes;
import server.Backend;

/** The update check at start offers a newer version in a dialog; accept downloads it; a forced one can only be taken or the app left. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void clean() {
        AppRoutes.reset();
    }

    /** The update dialog showing after the app started, or null. */
    private static Dialog startAndGetOffer() {
        AppDriver.launch();
        AppDriver.settle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any other latest dialog, or an UpdateDialog already dismissed, counts as no offer.
        return dialog instanceof UpdateDialog && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void newerVersionOfferedAtStartAndAcceptDownloadsIt() {
        // Offers build 1001 as 1.0.1, not forced, with a 30000-byte APK.
        AppRoutes.release(1001, "1.0.1", "Faster feed", false, 0, 30000);
        Dialog offer = startAndGetOffer();
        List<String> texts = AppDriver.texts(offer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("New version 1.0.1") && texts.contains("Faster feed") && texts.contains("Later"));
        offer.findViewById(R.id.update_accept).performClick();
        // Accept closes the dialog at once; the download runs during the settle that follows.
        assertFalse(offer.isShowing());
        AppDriver.settle(1500);
        assertTrue(String.join("\n", Backend.LOG).contains("/apk/girls_1001.apk -> 200 (30000 B)"));
    }

    @Test
    public void onlyNewerVersionsOfferedAndRefusingForcedUpdateLeavesApp() {
        // Build 1000 is taken as the installed one, so the same build gets no offer.
        AppRoutes.release(1000, "1.0.0", "Same build", false, 0, 100);
        assertEquals(null, startAndGetOffer());

        // A forced release: the ignore button is gone, refusing reads Exit, and refusing finishes
        // the main screen.
        AppRoutes.release(1002, "1.0.2", "Must have", true, 0, 100);
        Activity main = AppDriver.launch();
        AppDriver.settle(1500);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpdateDialog);
        assertEquals(View.GONE, offer.findViewById(R.id.update_ignore).getVisibility());
        assertTrue(AppDriver.texts(offer.getWindow().getDecorView()).contains("Exit"));
        offer.findViewById(R.id.update_refuse).performClick();
        AppDriver.settle(300);
        assertFalse(offer.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void downloadScreenRetriesAfterFailedDownloadAndExitLeavesIt() {
        AppRoutes.release(1003, "1.0.3", "Fixes", false, 0, 5000);
        String path = "/apk/girls_1003_b.apk";
        // Points the download at a path the server does not serve yet, so the first try gets a
        // 404.
        AppRoutes.release.addProperty("download_url", Backend.CDN + path);
        Activity settings = SettingsTest.openSettings(AppDriver.launch());
        settings.findViewById(R.id.check_update_holder).performClick();
        AppDriver.settle(1500);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(100);
        Activity screen = Robolectric.buildActivity(UpdateActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        AppDriver.settle(1000);
        // One more second of looper time lets the screen show the failed state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> texts = AppDriver.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Download stopped") && texts.contains("Retry"));
        assertTrue(String.join("\n", Backend.LOG).contains(path + " -> 404"));

        // Serves 5000 zero bytes at that path, so the retry succeeds.
        Backend.route(path, r -> new Backend.Res(200, "application/vnd.android.package-archive", new byte[5000]));
        screen.findViewById(R.id.update_retry).performClick();
        AppDriver.settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        texts = AppDriver.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Download complete") && texts.contains("Install now"));
        screen.findViewById(R.id.update_exit).performClick();
        // Exit finishes the download screen.
        assertTrue(screen.isFinishing());
    }
}
