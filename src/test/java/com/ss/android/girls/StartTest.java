/*
 * Launches the app from its launcher intent against the local server and checks that it settles on
 * MainTabActivity showing both channel tabs and a feed item, and that the server log holds the
 * channel list and stream requests.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ss.android.girls.main.feed.MainTabActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Backend;

/** The start and the network path: the launcher intent leads through the splash to the main screen, fed by the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void launcherReachesMainScreenWithChannelsAndFeed() {
        Activity screen = AppDriver.launch();
        // 1500 ms lets the splash pass and the feed load before the texts are read.
        AppDriver.settle(1500);
        assertEquals(MainTabActivity.class, screen.getClass());
        List<String> texts = AppDriver.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Explore") && texts.contains("Follow"));
        assertTrue(texts.toString(), texts.contains("Spring look"));
        String log = String.join("\n", Backend.LOG);
        assertTrue(log, log.contains("/girls/app/channel_list"));
        assertTrue(log, log.contains("/girls/v2/stream"));
    }
}
