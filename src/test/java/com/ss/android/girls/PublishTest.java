/*
 * Drives publishing end to end under Robolectric against the local backend. A session is planted
 * both on the server and in the app's cookies and login service, the app is launched, and every
 * activity the app starts is built by hand from the intent Robolectric recorded. next() sets the
 * shared controller last and closeIfFinished() reads it, so closeIfFinished needs an earlier
 * next(). Results are checked on Backend's items and request log, on PublishStatusHelper's
 * publishing count, and on the follow feed's texts and image controllers.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/** Publish a note with images and a video, from the main screen's publish button to the server's items. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Runs once for the class; the server then serves every test in it.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @org.junit.Before
    public void noPendingPublish() {
        // PublishStatusHelper is one shared instance, so a publish left pending by an earlier test
        // would otherwise change the counts asserted here, such as 0 after success or 1 after a
        // refused upload.
        com.ss.android.girls.main.feed.follow.PublishStatusHelper.INSTANCE.reset();
    }

    /** A user who has a server session: the app takes it in through the same call a finished login makes. */
    static void loggedIn(long uid) {
        AppDriver.settle(1500); // the start's session check (no session yet) ends first
        // The session key is derived from the user id, e.g. uid 1002 gives p6session1002, and
        // Backend.sessions maps that key back to 1002.
        String key = "p6session" + uid;
        Backend.sessions.put(key, uid);
        // The cookie is set for both the http and the https origin, so requests over either scheme
        // carry the same sessionid.
        CookieManager.getInstance().setCookie("http://example", "sessionid=" + key + "; Domain=example; Path=/");
        CookieManager.getInstance().setCookie("https://example", "sessionid=" + key + "; Domain=example; Path=/");
        // The app-side user carries the same id and key as the server session, so its requests and
        // the server agree on who is logged in.
        com.ss.android.girls.module.login.model.UserInfo user = new com.ss.android.girls.module.login.model.UserInfo();
        user.setUserId(uid);
        user.setSessionKey(key);
        ((com.ss.android.girls.module.login.presenter.LoginService) com.ss.android.girls.shell.PluginManager.getInstance()
                .getService(com.ss.android.girls.mi.login.service.LoginService.class)).updateUser(user);
        // Lets the work started by updateUser finish before the caller launches or relaunches the
        // main screen.
        AppDriver.settle(500);
    }

    /**
     * Null until the first next() call; each next() replaces it, so it always refers to the most
     * recently built screen.
     */
    static org.robolectric.android.controller.ActivityController<? extends Activity> last;

    /** Ends the last built activity as Android does once it has finished. */
    static void closeIfFinished() {
        // Only a screen that has called finish is torn down; one still open keeps running.
        if (last.get().isFinishing()) {
            // Runs pause, stop and destroy in the order Android uses when a finished activity
            // leaves.
            last.pause().stop().destroy();
        }
    }

    /** Builds the next activity the app started. */
    static Activity next() {
        // Reads the application's queue rather than one activity's, so an intent started from any
        // screen is found; each call takes one intent off the queue.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            // The class is resolved from the intent's component name, so this one helper builds
            // the note, video, chooser or any other screen; setup() carries it through to resumed
            // and visible.
            last = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Activity a = last.get();
            AppDriver.settle(300);
            // Lays out the new screen so its views have sizes and children before the test looks
            // them up or taps them.
            AppDriver.layout(a.getWindow().getDecorView());
            return a;
        } catch (ClassNotFoundException e) {
            // Wrapped as unchecked so that callers need not declare ClassNotFoundException.
            throw new IllegalStateException(e);
        }
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // On failure the message is the view's resource entry name, which names the missing view.
        assertNotNull(a.getResources().getResourceEntryName(id), v);
        v.performClick();
        // Lets the work posted by the click run before the next step reads the screen.
        AppDriver.settle(200);
    }

    /**
     * Depth-first search that returns the first ViewPager met in pre-order, or null when the tree
     * has none.
     */
    static android.support.v4.view.ViewPager pager(View v) {
        if (v instanceof android.support.v4.view.ViewPager) {
            return (android.support.v4.view.ViewPager) v;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.support.v4.view.ViewPager p = pager(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /** The follow feed's texts and what its image views are bound to (Fresco controllers name the URLs). */
    static String followFeed(Activity main) {
        // Moves the main pager to its second page, then looks up the follow feed fragment among
        // the activity's fragments; if none is found an AssertionError is thrown.
        pager(main.getWindow().getDecorView()).setCurrentItem(1);
        AppDriver.settle(500);
        AppDriver.layout(main.getWindow().getDecorView());
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ss.android.girls.main.feed.follow.FollowFeedFragment) {
                // Visible texts come first, then every image view's controller, so one contains
                // check can match a caption and an image path.
                return AppDriver.texts(f.getView()) + drawees(f.getView());
            }
        }
        throw new AssertionError("no follow feed");
    }

    static String drawees(View v) {
        if (v instanceof com.facebook.drawee.view.SimpleDraweeView) {
            // Each drawee adds a space and its controller's string, a group adds its children's
            // results in child order, and any other view adds nothing.
            return " " + ((com.facebook.drawee.view.SimpleDraweeView) v).getController();
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(drawees(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** Main screen → publish button → entrance dialog → the note or video button. */
    static Activity openEntrance(Activity main, int button) {
        click(main, R.id.btn_publish);
        Dialog entrance = ShadowDialog.getLatestDialog();
        // When no dialog opened, the message carries the latest toast, which shows what the app
        // reported instead.
        assertNotNull("no entrance dialog, toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), entrance);
        // The given button id chooses the note or the video path out of the entrance dialog.
        entrance.findViewById(button).performClick();
        AppDriver.settle(300);
        return main;
    }

    /** Starts the app logged in as the user, with the storage and camera access the chooser asks for. */
    static Activity launchWithPhotoAccess(long uid) {
        // Permissions are granted before launch, so the chooser finds storage and camera access
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // The session is planted before launch, so the main screen starts logged in.
        loggedIn(uid);
        Activity main = AppDriver.launch();
        AppDriver.settle(1000);
        return main;
    }

    /** Main screen → entrance dialog → the note screen. */
    static Activity openNote(Activity main) {
        openEntrance(main, com.ss.android.girls.module.publish.R.id.iv_note);
        return next();
    }

    /** Taps the note's add-image cell, which opens the chooser. */
    static Activity openChooser(Activity note) {
        ViewGroup grid = note.findViewById(com.ss.android.girls.module.publish.R.id.image_grid);
        // With no images picked yet, the grid's first child is the add cell, and tapping its image
        // opens the chooser.
        grid.getChildAt(0).findViewById(com.ss.android.girls.module.publish.R.id.image).performClick();
        AppDriver.settle(300);
        return next();
    }

    /** Ticks the corner of the chooser cells at the given grid positions, then taps finish. */
    static void choose(Activity chooser, int... positions) {
        GridView grid = chooser.findViewById(com.ss.android.girls.module.chooser.R.id.grid);
        AppDriver.layout(chooser.getWindow().getDecorView());
        for (int p : positions) {
            // Each cell is built fresh from the adapter at the given position, so the tick works
            // even for a position that is not on screen.
            View cell = grid.getAdapter().getView(p, null, grid);
            cell.findViewById(com.ss.android.girls.module.chooser.R.id.fl_select).performClick();
            AppDriver.settle(100);
        }
        click(chooser, com.ss.android.girls.module.chooser.R.id.tv_finish);
        // Tapping finish makes the chooser finish; tearing it down here returns control to the
        // note screen.
        closeIfFinished();
    }

    @Test
    public void noteWithTwoImagesEndsOnServer() throws Exception {
        MediaStoreFake.install();
        // add returns the file's path, used below to compare the served image's size with the
        // picked files.
        String a = MediaStoreFake.add("DCIM/Camera", "a.png", "photo_a.png", "image/png", 300, 0);
        String b = MediaStoreFake.add("DCIM/Camera", "b.png", "photo_b.png", "image/png", 200, 0);
        Activity note = openNote(launchWithPhotoAccess(1002)); // Momo, whom Lily follows
        choose(openChooser(note), 1, 2);
        ViewGroup grid = note.findViewById(com.ss.android.girls.module.publish.R.id.image_grid);
        AppDriver.layout(note.getWindow().getDecorView());
        assertEquals(3, grid.getChildCount()); // two images and the add cell
        ((EditText) note.findViewById(com.ss.android.girls.module.publish.R.id.et_content)).setText("Two photos from the park");
        click(note, com.ss.android.girls.module.publish.R.id.btn_publish);
        // Allows time for both image uploads and the post that follows.
        AppDriver.settle(3000);
        // The newest item is the last one in Backend.items.
        JsonObject last = Backend.items.get(Backend.items.size() - 1);
        assertEquals("Two photos from the park", last.get("text").getAsString());
        assertEquals(2, last.getAsJsonArray("images").size());
        // the feed's image URLs serve the uploaded files
        String url = Backend.item(last, 1002).getAsJsonObject("note").getAsJsonArray("multi_image").get(0).getAsJsonObject()
                .getAsJsonArray("url_list").get(0).getAsJsonObject().get("url").getAsString();
        // Fetches the first image over HTTP; either source file may come first, so its length is
        // compared against both.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            int length = in.readAllBytes().length;
            assertTrue(length == new java.io.File(a).length() || length == new java.io.File(b).length());
        }
        // A successful publish ends with the share dialog open and no publish left pending.
        assertEquals(com.ss.android.girls.main.feed.follow.ShareDialog.class, ShadowDialog.getLatestDialog().getClass());
        assertEquals(0, com.ss.android.girls.main.feed.follow.PublishStatusHelper.INSTANCE.getPublishingCount());
        // Lily follows Momo: her follow feed shows the note with both images
        loggedIn(1001);
        // A fresh launch after switching users loads Lily's follow feed with the new session.
        Activity again = AppDriver.launch();
        AppDriver.settle(1500);
        String feed = followFeed(again);
        assertTrue(feed, feed.contains("Two photos from the park"));
        // Each stored image name must appear as an /img/ path in one of the feed's image
        // controllers.
        for (com.google.gson.JsonElement f : last.getAsJsonArray("images")) {
            assertTrue(feed, feed.contains("/img/" + f.getAsString()));
        }
    }

    /** Video: chooser (single tap delivers), video screen, title, publish → upload/video and post_video. */
    @Test
    public void videoEndsOnServer() throws Exception {
        MediaStoreFake.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        MediaStoreFake.add("DCIM/Camera", "clip.mp4", "photo_c.png", "video/mp4", 400, 12000);
        loggedIn(1002);
        Activity main = AppDriver.launch();
        AppDriver.settle(1000);
        openEntrance(main, com.ss.android.girls.module.publish.R.id.iv_video);
        Activity chooser = next();
        GridView grid = chooser.findViewById(com.ss.android.girls.module.chooser.R.id.grid);
        // Simulates an item click on position 0 with the adapter's id, instead of the corner tick
        // used for images.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, grid.getAdapter().getItemId(0));
        AppDriver.settle(300);
        // The chooser finishes after delivering the video, so it is torn down before the video
        // screen is built.
        closeIfFinished();
        Activity video = next();
        // The chosen file's path reaches the video screen in the video_path extra.
        assertTrue(video.getIntent().getStringExtra("video_path").endsWith("clip.mp4"));
        ((EditText) video.findViewById(com.ss.android.girls.module.publish.R.id.et_title)).setText("My clip");
        click(video, com.ss.android.girls.module.publish.R.id.btn_publish);
        AppDriver.settle(3000);
        JsonObject last = Backend.items.get(Backend.items.size() - 1);
        assertEquals("My clip", last.get("title").getAsString());
        // The stored item names the publishing user as its author.
        assertEquals(1002, last.get("author").getAsLong());
        assertTrue(last.getAsJsonObject("video").get("file").getAsString().endsWith(".mp4"));
        // Lily's follow feed shows the video with its cover
        loggedIn(1001);
        Activity again = AppDriver.launch();
        AppDriver.settle(1500);
        String feed = followFeed(again);
        assertTrue(feed, feed.contains("My clip") && feed.contains("/img/" + last.getAsJsonObject("video").get("cover").getAsString()));
    }

    /** A refused upload ends the publish as failed: nothing is posted and no share dialog opens. */
    @Test
    public void refusedUploadFailsPublish() throws Exception {
        MediaStoreFake.install();
        MediaStoreFake.add("Pictures", "c.png", "photo_c.png", "image/png", 300, 0);
        Activity main = launchWithPhotoAccess(1001);
        Activity note = openNote(main);
        choose(openChooser(note), 1);
        ((EditText) note.findViewById(com.ss.android.girls.module.publish.R.id.et_content)).setText("Should not appear");
        int before = Backend.items.size();
        // The flag is static on PublishRoutes, so the finally block restores it even when the
        // click throws and later tests can still upload.
        server.PublishRoutes.refuseUploads = true;
        try {
            click(note, com.ss.android.girls.module.publish.R.id.btn_publish);
            AppDriver.settle(3000);
        } finally {
            server.PublishRoutes.refuseUploads = false;
        }
        // No item was added, so the post never ran after the refused upload.
        assertEquals(before, Backend.items.size());
        assertTrue(String.join("\n", Backend.LOG).contains("/upload/image -> 403"));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof com.ss.android.girls.main.feed.follow.ShareDialog));
        // the failed publish stays on the follow feed's status card, waiting for retry or cancel
        assertEquals(1, com.ss.android.girls.main.feed.follow.PublishStatusHelper.INSTANCE.getPublishingCount());
        pager(main.getWindow().getDecorView()).setCurrentItem(1);
        AppDriver.settle(500);
        AppDriver.layout(main.getWindow().getDecorView());
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).toString(),
                AppDriver.texts(main.getWindow().getDecorView()).contains("Publish failed, tap to retry"));
    }

    /** Note rules: body required, title at most 30 characters on one line, at most 9 images. */
    @Test
    public void noteRules() throws Exception {
        MediaStoreFake.install();
        for (int i = 0; i < 10; i++) {
            // i % 5 cycles through five fixture images, so the ten entries reuse them twice; the
            // sizes 1000 + i keep every entry distinct.
            MediaStoreFake.add("Download", "many" + i + ".png", "photo_" + "abcde".charAt(i % 5) + ".png", "image/png", 1000 + i, 0);
        }
        Activity note = openNote(launchWithPhotoAccess(1001));
        View publish = note.findViewById(com.ss.android.girls.module.publish.R.id.btn_publish);
        EditText title = note.findViewById(com.ss.android.girls.module.publish.R.id.et_title);
        EditText body = note.findViewById(com.ss.android.girls.module.publish.R.id.et_content);
        // With an empty body the publish button stays disabled.
        assertTrue(!publish.isEnabled());
        body.setText("Body");
        assertTrue(publish.isEnabled());
        click(note, com.ss.android.girls.module.publish.R.id.tv_add_title);
        // The newline is dropped, leaving one line of 10 + 22 = 32 characters; the counter then
        // shows 32 - 30 = 2 too many and publish is disabled.
        title.setText("0123456789\n0123456789012345678901");
        assertEquals("01234567890123456789012345678901", title.getText().toString());
        assertTrue(!publish.isEnabled());
        assertEquals("2 too many", ((android.widget.TextView) note.findViewById(com.ss.android.girls.module.publish.R.id.tv_title_left)).getText().toString());
        // Exactly 30 characters is allowed again.
        title.setText("012345678901234567890123456789");
        assertTrue(publish.isEnabled());

        Activity chooser = openChooser(note);
        GridView cells = chooser.findViewById(com.ss.android.girls.module.chooser.R.id.grid);
        AppDriver.layout(chooser.getWindow().getDecorView());
        // Ticks ten cells, positions 1 to 10; the tenth is refused with the toast asserted below.
        for (int p = 1; p <= 10; p++) {
            cells.getAdapter().getView(p, null, cells).findViewById(com.ss.android.girls.module.chooser.R.id.fl_select).performClick();
        }
        AppDriver.settle(100);
        assertEquals("You can pick at most 9", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(chooser, com.ss.android.girls.module.chooser.R.id.tv_finish);
        closeIfFinished();
        AppDriver.layout(note.getWindow().getDecorView());
        ViewGroup grid = note.findViewById(com.ss.android.girls.module.publish.R.id.image_grid);
        assertEquals(9, ((android.support.v7.widget.RecyclerView) grid).getAdapter().getItemCount()); // nine images, no add cell
        // so the ninth cell is an image: it opens that image's preview, not the picker
        ((android.support.v7.widget.RecyclerView) grid).findViewHolderForAdapterPosition(8).itemView
                .findViewById(com.ss.android.girls.module.publish.R.id.image).performClick();
        AppDriver.settle(300);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.ss.android.girls.module.chooser.LocalImagePreviewActivity.class.getName(), open.getComponent().getClassName());
        // a rotated preview is one screen that still holds the nine images
        android.support.v4.app.FragmentActivity preview = Robolectric.buildActivity(
                com.ss.android.girls.module.chooser.LocalImagePreviewActivity.class, open).setup().recreate().get();
        // After recreation the preview holds a single fragment, not a second copy beside the
        // first.
        assertEquals(1, preview.getSupportFragmentManager().getFragments().size());
        assertEquals("9", ((android.widget.TextView) preview.findViewById(com.ss.android.girls.module.chooser.R.id.select_num)).getText().toString());
    }
}
