/*
 * Checks one path from settings to the in-app browser: the settings screen is built straight from
 * an explicit intent rather than through the launcher, and its feedback row must start the
 * browser. The browser must then show a "Feedback" text, hand the feedback page's URL to its
 * WebView, and finish on back.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ss.android.girls.main.setting.SettingActivity;
import com.ss.android.girls.main.web.BrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The settings screen's feedback row opens the in-app browser on the feedback page, with its title. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void feedbackPageOpensWithTitle() {
        Activity settings = AppDriver.follow(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(com.ss.android.girls.base.R.id.feedback_holder).performClick();
        // The click only records the intent, so the target class can be checked here before
        // AppDriver.follow builds the activity it names.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        Activity browser = AppDriver.follow(open);
        // Gives the browser's asynchronous work more time on the main looper than follow's own 300
        // ms, so the title is set before the texts are read.
        AppDriver.settle(500);
        List<String> texts = AppDriver.texts(browser.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Feedback"));
        WebView web = browser.findViewById(com.ss.android.girls.base.R.id.ss_webview);
        // Robolectric's WebView shadow records loadUrl calls without fetching anything, so this
        // compares the recorded URL.
        assertEquals("https://s3.cdn.example/ies/page/girls/feedback.html", shadowOf(web).getLastLoadedUrl());
        // back with no page history closes the browser
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
