/*
 * Exercises the settings screen reached from the main screen's drawer, against the local server
 * whose seed is changed before any launch. Settings are read back through the SettingModule
 * service from PluginManager. Update checks are driven by release entries placed on the server
 * through AppRoutes, and started screens are built by hand from the intents recorded on activity
 * shadows. AppRoutes is reset after each test and the seed after the class, so a release offered
 * in one test does not reach the next. UpdateTest also uses openSettings.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.ss.android.essay.module.update.impl.UpdateActivity;
import com.ss.android.girls.main.setting.SettingActivity;
import com.ss.android.girls.main.web.BrowserActivity;
import com.ss.android.girls.mi.settings.SettingModule;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.shell.PluginManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.AppRoutes;
import server.Backend;

/** The settings screen from the drawer: auto-play switch (off: the feed plays no video by itself), check for update (none / one offered → download screen), feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The seed is edited after the server starts but before any test launches the app, since the
     * app fetches settings as it starts; badge_count 3 is the number the badge test expects to see
     * broadcast.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
        // The server's settings allow the desktop badge (the app fetches them as it starts).
        JsonObject defaults = Backend.seed.getAsJsonObject("settings").getAsJsonObject("default");
        defaults.addProperty("is_desktop_red_badge_show", 1);
        defaults.add("desktop_red_badge_args", Backend.obj("badge_count", 3));
    }

    /**
     * Restores the seed so that the badge settings added above do not outlast this class.
     */
    @AfterClass
    public static void seed() throws Exception {
        Backend.reset();
    }

    /**
     * Clears any release a test set, so the next update check finds none.
     */
    @After
    public void clean() {
        AppRoutes.reset();
    }

    /** Opens settings as a user does: the drawer's settings entry of the started main screen. */
    static Activity openSettings(Activity main) {
        // Lets the main screen finish starting before the drawer is used.
        AppDriver.settle(800);
        AppDriver.drawer(main, R.id.drawer_setting);
        // The drawer only records a start of the settings screen, so the test builds the screen
        // from that intent and keeps any extras the main screen added.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void autoPlaySwitchUpdateCheckAndFeedback() {
        Activity main = AppDriver.launch();
        Activity settings = openSettings(main);
        // The same store the switch writes to, so its effect is read directly.
        SettingModule store = PluginManager.getInstance().getService(SettingModule.class);
        Switch autoPlay = settings.findViewById(R.id.switch_auto_play);
        // Auto-play starts on; one click turns it off.
        assertTrue(autoPlay.isChecked());
        autoPlay.performClick();
        // The video feed reads this key before it starts a video by itself.
        assertFalse(store.getSetting("auto_play_video", true));

        // With no release on the server the check ends in a toast; its view's texts come back as a
        // list, hence the brackets in the expected string.
        settings.findViewById(R.id.check_update_holder).performClick();
        AppDriver.settle(1500);
        assertEquals("[You have the latest version]", AppDriver.texts(ShadowToast.getLatestToast().getView()).toString());

        // Offers build 1001 as version 1.0.1, not forced, with a 40000-byte APK that the log check
        // below matches.
        AppRoutes.release(1001, "1.0.1", "Faster feed", false, 0, 40000);
        settings.findViewById(R.id.check_update_holder).performClick();
        AppDriver.settle(1500);
        // From settings the offer is a plain AlertDialog, not the UpdateDialog shown at start.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version is available", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(100);
        // Accepting only records a start of UpdateActivity; building the screen from that intent
        // runs the download.
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), download.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(UpdateActivity.class, download).setup().get();
        AppDriver.settle(2000);
        // One more second of looper time lets the screen show its finished state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).toString(),
                AppDriver.texts(screen.getWindow().getDecorView()).contains("Download complete"));
        // The server log records path, status and byte count, which ties the download to build
        // 1001's 40000 bytes.
        assertTrue(String.join("\n", Backend.LOG).contains("/apk/girls_1001.apk -> 200 (40000 B)"));

        settings.findViewById(R.id.feedback_holder).performClick();
        // Feedback opens the in-app browser on a fixed page.
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("https://s3.cdn.example/ies/page/girls/feedback.html", feedback.getDataString());

        // Back on the feed, a video cell scrolled into view stays still (VideoTest: it plays by itself when auto-play is on).
        settings.onBackPressed();
        // VideoTest's helpers serve media, scroll a video cell into view, give it surfaces and let
        // 3000 ms pass; with auto-play off the player is still idle afterwards.
        VideoTest.hostMedia();
        VideoTest.scrollToVideo(main);
        VideoTest.createSurfaces(main.getWindow().getDecorView());
        VideoTest.play(3000);
        assertFalse(PluginManager.getInstance().getService(IVideoPlayControlService.class).isPlaying());
    }

    /** Settings and alerts are fetched at start; the badge the settings allow shows once the app is left, and clears on return. */
    @Test
    public void settingsFetchedAtStartDriveDesktopRedBadge() {
        Activity main = AppDriver.launch();
        AppDriver.settle(800);
        String log = String.join("\n", Backend.LOG);
        // Both requests must appear in the start-up log, which is printed on failure.
        assertTrue(log, log.contains("/service/settings/v2/?app=1&default=1") && log.contains("/service/2/app_alert/?access="));
        // The stored value 1 comes from the seed change in the class setup; the default of 0 shows
        // a fetch that did not arrive.
        assertEquals(1, (int) PluginManager.getInstance().getService(SettingModule.class).getSetting("is_desktop_red_badge_show", 0));

        // Pausing the main screen is how leaving the app is shown; two seconds of looper time let
        // the badge broadcast go out.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, lastBadge());
        // Resuming sends a broadcast with count 0, which lastBadge picks up because it reads the
        // newest one.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(0, lastBadge());
    }

    /**
     * Walks the broadcasts newest first and returns the count of the latest badge update; -1 means
     * no such broadcast, or one sent without the extra.
     */
    private static int lastBadge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }
}
