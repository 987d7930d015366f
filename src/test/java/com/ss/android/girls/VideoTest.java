/*
 * Drives the app end to end under Robolectric to check video playback on two paths: a video cell
 * in the feed that plays on its own, is paused and resumed with its play button and then continues
 * in the detail screen, and a detail screen opened by a deep link whose controller shows time
 * labels and takes a seek and a mute. Each test calls hostMedia before any player is prepared, and
 * createSurfaces on a screen's decor view once it is laid out, before it reads the player. The
 * test holds one IVideoPlayControlService reference from PluginManager and queries it on both
 * screens. App time moves only through play and AppDriver.settle, which advance the main looper.
 * The server starts once per class, Backend is reset before each test, and every activity is
 * closed after it.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ss.android.common.applog.AppLog;
import com.ss.android.girls.main.detail.DetailActivity;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.shell.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Backend;

/** Video playback in the feed and the detail through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Runs once before any test; per-test state is cleared in clean() instead.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Before
    public void clean() throws Exception {
        // Each test starts from the backend's reset state, whatever the previous test changed.
        Backend.reset();
    }

    @After
    public void leave() {
        // Closes the activities so no screen from one test is still open in the next.
        AppDriver.closeAll();
    }

    /** The host's part: Robolectric's player decodes nothing, so every stream is given a length (12 s). */
    static void hostMedia() {
        // Every data source gets the same info: 12000 is the duration in ms that the tests check
        // through getDuration and the "00:12" label, and 100 is the preparation delay in ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(12000, 100));
    }

    /** The host's part: Robolectric never creates surfaces, so each SurfaceView's callbacks hear it here. */
    static void createSurfaces(View v) {
        if (v instanceof SurfaceView) {
            // The callbacks are copied first, so a callback that adds or removes callbacks inside
            // surfaceCreated cannot break the loop with a ConcurrentModificationException.
            for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                cb.surfaceCreated(((SurfaceView) v).getHolder());
            }
        } else if (v instanceof ViewGroup) {
            // Walks depth first into every child, so a SurfaceView nested at any depth is reached;
            // other leaf views are skipped.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                createSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    static int id(String name) {
        // Looks up a view id by its resource name at run time; getIdentifier gives 0 when no such
        // id exists.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Plays for the given time of the app's clock. */
    static void play(long ms) {
        // Advances the main looper's clock by ms and runs every posted message and delayed
        // callback due in that span, so player position and timers move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Scrolls the feed as a user does until the first video cell stands at its top; returns that cell. */
    static View scrollToVideo(Activity main) {
        RecyclerView feed = main.findViewById(id("feed_list"));
        // Tries at most 20 scroll steps, then fails with the feed's texts to show what was on
        // screen.
        for (int i = 0; i < 20; i++) {
            for (int c = 0; c < feed.getChildCount(); c++) {
                View cell = feed.getChildAt(c);
                // A cell counts as a video cell when it holds a view with the id video_cover.
                if (cell.findViewById(id("video_cover")) != null) {
                    // Scrolls by the cell's current top, so a cell at top 640 px moves up 640 px
                    // to the list's top.
                    feed.smoothScrollBy(0, cell.getTop());
                    AppDriver.settle(800);
                    return cell;
                }
            }
            feed.smoothScrollBy(0, feed.getHeight() / 2);
            AppDriver.settle(500);
        }
        throw new AssertionError("no video cell in the feed " + AppDriver.texts(feed));
    }

    @Test
    public void videoAutoPlaysInFeedPausesResumesAndDetailContinuesIt() {
        // Set before launch so any player prepared afterwards reports the 12 s length.
        hostMedia();
        Activity main = AppDriver.launch();
        AppDriver.settle(1500);
        scrollToVideo(main);
        // Runs after the scroll, so SurfaceViews in cells bound by scrolling are included; a view
        // added later gets no callback from this call.
        createSurfaces(main.getWindow().getDecorView());
        AppDriver.settle(300);
        IVideoPlayControlService player = PluginManager.getInstance().getService(IVideoPlayControlService.class);
        play(3000);
        assertTrue(player.isPlaying());
        assertEquals(12000, player.getDuration());
        // The 2500 ms floor leaves 500 ms of the 3000 ms played for the 100 ms preparation delay
        // and for the start of playback.
        assertTrue(String.valueOf(player.getCurrentPosition()), player.getCurrentPosition() >= 2500);

        // The feed shows only the play button over the video: pause and resume.
        main.findViewById(id("play_view")).performClick();
        play(2000);
        assertFalse(player.isPlaying());
        int paused = player.getCurrentPosition();
        AppDriver.settle(250); // the controller drops a second tap within 200 ms
        main.findViewById(id("play_view")).performClick();
        play(100);
        assertTrue(player.isPlaying());
        // Read after 2000 ms in pause, the position still lies between 2500 and 3500, which shows
        // it did not advance while paused.
        assertTrue(String.valueOf(paused), paused >= 2500 && paused < 3500);

        // The detail of the playing item goes on with the same video.
        AppDriver.withText(main.findViewById(id("feed_list")), "Five minute makeup").performClick();
        // getNextStartedActivity gives the intent the click started, and follow builds that
        // activity from it.
        Activity detail = AppDriver.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(DetailActivity.class, detail.getClass());
        createSurfaces(detail.getWindow().getDecorView());
        AppDriver.settle(500);
        assertTrue(player.isPlaying());
        // At least 3000 ms means the detail went on from the feed's position instead of starting
        // again at 0.
        assertTrue(String.valueOf(player.getCurrentPosition()), player.getCurrentPosition() >= 3000);
        // Another 10000 ms carries the position past the 12000 ms length, so playback has ended.
        play(10000);
        assertFalse(player.isPlaying());
        String events = AppLog.getEvents().toString();
        assertTrue(events, events.contains("video_play {") && events.contains("video_over {") && events.contains("\"progress_pct\":100"));
    }

    @Test
    public void detailFromLinkPlaysWithControllerTimeAndSeek() {
        hostMedia();
        // Opens the detail of item 6006 straight from the link, without passing through the feed.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1234://detail?item_id=6006"));
        Activity detail = AppDriver.follow(link);
        AppDriver.settle(1000);
        assertEquals(DetailActivity.class, detail.getClass());
        createSurfaces(detail.getWindow().getDecorView());
        AppDriver.settle(300);
        IVideoPlayControlService player = PluginManager.getInstance().getService(IVideoPlayControlService.class);
        play(3000);
        assertTrue(player.isPlaying());
        // A tap on the video shows the controller with time and length; a drag of its bar seeks.
        detail.findViewById(id("video_cover")).performClick();
        AppDriver.settle(200);
        List<String> texts = AppDriver.texts(detail.getWindow().getDecorView());
        // Besides the "00:12" length, elapsed time after about 3 s of play must show as "00:02" or
        // "00:03".
        assertTrue(texts.toString(), texts.contains("00:12") && texts.stream().anyMatch(t -> t.matches("00:0[23]")));
        SeekBar bar = detail.findViewById(id("play_seekbar"));
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // Start, change and stop follow a real drag; three quarters of the bar is 9000 of 12000
        // ms, hence the 9000 floor checked below.
        drag.onProgressChanged(bar, bar.getMax() * 3 / 4, true);
        drag.onStopTrackingTouch(bar);
        play(200);
        assertTrue(String.valueOf(player.getCurrentPosition()), player.getCurrentPosition() >= 9000);

        // Mute by the controller's button; a change of the device volume (the manifest's receiver) turns sound on again.
        ImageView mute = detail.findViewById(id("mute_btn"));
        mute.performClick();
        AppDriver.settle(200);
        // Compares the resource id the mute button's drawable was created from.
        assertEquals(sound("sound_off"), shadowOf(mute.getDrawable()).getCreatedFromResId());
        // Delivered to the receiver declared in the manifest for this action.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        AppDriver.settle(200);
        assertEquals(sound("sound_on"), shadowOf(mute.getDrawable()).getCreatedFromResId());
    }

    static int sound(String name) {
        // Looks up a drawable by name; getIdentifier gives 0 when none exists.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", RuntimeEnvironment.getApplication().getPackageName());
    }
}
