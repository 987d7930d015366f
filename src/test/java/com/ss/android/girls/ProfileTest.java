package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ss.android.girls.main.follow.FollowerActivity;
import com.ss.android.girls.main.like.LikeListActivity;
import com.ss.android.girls.main.profile.ProfileActivity;
import com.ss.android.girls.main.profile.modify.ModifyInfoActivity;
import com.ss.android.girls.module.chooser.MediaChooserActivity;
import com.ss.android.girls.module.login.view.LoginActivity;
import com.ss.android.girls.module.login.view.mobile.MobileLoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import server.Backend;

/** Profile page with follow, edit own profile, follow lists, liked items. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Before
    public void clean() throws Exception {
        // the app's singletons outlive a test in this JVM; each test starts logged out, as a new install does
        com.ss.android.girls.module.profile.login.ProfileLoginListener.getInstance().onLogin(0);
        Backend.reset();
        Backend.LOG.clear();
    }

    /** Starts the app and logs in by phone through the drawer, as a user does. */
    static Activity loggedIn(String mobile) {
        Activity main = AppDriver.launch();
        AppDriver.settle(800);
        AppDriver.drawer(main, R.id.drawer_username);
        Activity login = next(main, LoginActivity.class);
        click(login.findViewById(R.id.tv_mobile_phone_login));
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity phone = Robolectric.buildActivity(MobileLoginActivity.class, intent).setup().get();
        ((EditText) phone.findViewById(R.id.edit_mobile_number)).setText(mobile);
        click(phone.findViewById(R.id.ic_next));
        String code = server.LoginRoutes.SMS.get(mobile);
        int[] boxes = {R.id.edit_captcha_0, R.id.edit_captcha_1, R.id.edit_captcha_2, R.id.edit_captcha_3};
        for (int i = 0; i < 4; i++) {
            ((EditText) phone.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        AppDriver.settle(800);
        shadowOf(login).receiveResult(intent, shadowOf(phone).getResultCode(), null);
        AppDriver.settle(1500);
        return main;
    }

    /** Taps the avatar, picks the second photo in the chooser (unless still selected) and hands back the system crop screen's square picture. */
    static void pickAvatar(Activity modify, boolean select) throws Exception {
        click(modify.findViewById(R.id.avatar));
        Activity chooser = next(modify, MediaChooserActivity.class);
        GridView grid = chooser.findViewById(com.ss.android.girls.module.chooser.R.id.grid);
        if (select) {
            grid.getAdapter().getView(1, null, grid).findViewById(com.ss.android.girls.module.chooser.R.id.fl_select).performClick();
        }
        click(chooser.findViewById(com.ss.android.girls.module.chooser.R.id.tv_finish));
        Intent crop = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap square = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        try (java.io.OutputStream out = new java.io.FileOutputStream(((android.net.Uri) crop.getParcelableExtra("output")).getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(modify).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", square));
        AppDriver.settle(2000);
    }

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        AppDriver.settle(800);
    }

    /** Builds the activity the app started last, checking its class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(expected, intent).setup().get();
        AppDriver.settle(1500);
        return a;
    }

    static List<String> texts(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    /** Nana opens Lily's profile from the feed and follows her: counts move on screen and server; unfollow asks first; report; Lily is in Nana's followings. */
    @Test
    public void followFromProfileShowsInCountsAndFollowingList() {
        Activity main = loggedIn("13800000003");
        openLilyFromFeed(main);
        ProfileActivity profile = next(main, ProfileActivity.class);
        List<String> t = texts(profile);
        assertTrue(t.toString(), t.containsAll(List.of("Lily", "Street style and coffee", "Follow")));
        assertEquals("1", text(profile, R.id.follower_count));

        click(profile.findViewById(R.id.modify_info));
        assertTrue(Backend.follows.get(1003L).contains(1001L));
        assertEquals("2", text(profile, R.id.follower_count));
        assertEquals("Unfollow", text(profile, R.id.modify_info));

        click(profile.findViewById(R.id.modify_info));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Stop following this user?", shadowOf(confirm).getMessage().toString());
        assertTrue(Backend.follows.get(1003L).contains(1001L));
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(Backend.follows.get(1003L).contains(1001L));
        assertEquals("1", text(profile, R.id.follower_count));
        assertEquals("Follow", text(profile, R.id.modify_info));

        click(profile.findViewById(R.id.more_action));
        click(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report"));
        assertEquals("Report sent", AppDriver.toast());
        click(profile.findViewById(R.id.title_bar_follow));
        assertTrue(Backend.follows.get(1003L).contains(1001L));
        profile.finish();
        AppDriver.drawer(main, R.id.drawer_following);
        Activity following = next(main, FollowerActivity.class);
        assertTrue(texts(following).toString(), texts(following).contains("Lily"));
    }

    /** Lily edits her name, gender, signature and avatar (chooser, crop, upload); the profile shows them. */
    @Test
    public void editOwnProfileWithAvatarShowsOnProfile() throws Exception {
        MediaStoreFake.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        MediaStoreFake.add("DCIM/Camera", "me.png", "photo_c.png", "image/png", 300, 0);
        Activity main = loggedIn("13800000001");
        AppDriver.drawer(main, R.id.drawer_username);
        ProfileActivity profile = next(main, ProfileActivity.class);
        assertEquals("Edit profile", text(profile, R.id.modify_info));
        click(profile.findViewById(R.id.modify_info));
        ModifyInfoActivity modify = next(profile, ModifyInfoActivity.class);
        assertEquals("Lily", text(modify, R.id.username));

        // The server has lost the session, so the upload's auth is refused; the avatar can still be picked again.
        java.util.Map<String, Long> sessions = new java.util.HashMap<>(Backend.sessions);
        Backend.sessions.clear();
        pickAvatar(modify, true);
        Backend.sessions.putAll(sessions);
        pickAvatar(modify, false);

        type(modify.findViewById(R.id.username), "Lily Rose");
        type(modify.findViewById(R.id.desc), "Coffee first");
        click(modify.findViewById(R.id.gender));
        click(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Male"));
        click(modify.findViewById(R.id.save));
        AppDriver.settle(1500);
        assertTrue(modify.isFinishing());
        com.google.gson.JsonObject lily = Backend.users.get(1001L);
        assertEquals("Lily Rose", lily.get("screen_name").getAsString());
        assertEquals("Coffee first", lily.get("description").getAsString());
        assertEquals(1, lily.get("gender").getAsInt());
        assertTrue(lily.get("avatar").getAsString(), lily.get("avatar").getAsString().startsWith("up_"));
        assertEquals("Lily Rose", text(profile, R.id.username));
        assertEquals("Coffee first", text(profile, R.id.desc));
        String shown = String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) profile.findViewById(R.id.avatar)).getController());
        assertTrue(shown, shown.contains("/img/" + lily.get("avatar").getAsString()));
    }

    /** Lily's followers from her profile: pages of 30 until the list ends, follow and unfollow from a row, a row opens that profile. */
    @Test
    public void followersListPagesFollowsAndOpensProfile() {
        for (long id = 2001; id <= 2035; id++) {
            Backend.users.put(id, Backend.obj("id", id, "screen_name", "Fan" + id, "avatar", "avatar_default.png"));
            Backend.follows.put(id, new java.util.HashSet<>(List.of(1001L)));
        }
        Activity main = loggedIn("13800000001");
        AppDriver.drawer(main, R.id.drawer_username);
        ProfileActivity profile = next(main, ProfileActivity.class);
        assertEquals("36", text(profile, R.id.follower_count));
        click(profile.findViewById(R.id.follower_count));
        FollowerActivity followers = next(profile, FollowerActivity.class);
        RecyclerView list = followers.findViewById(R.id.recycler_view);
        assertEquals(30, list.getAdapter().getItemCount());
        scrollToEnd(followers, list);
        assertEquals(36, list.getAdapter().getItemCount());
        // At the end a further scroll asks again and the server has no more.
        list.scrollToPosition(0);
        AppDriver.layout(followers.getWindow().getDecorView());
        scrollToEnd(followers, list);
        assertTrue(String.join("\n", Backend.LOG), Backend.LOG.get(Backend.LOG.size() - 1).contains("cursor=36"));
        assertEquals(36, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        assertEquals("Fan2035", rowText(followers, list, R.id.username));
        click(row(followers, list).findViewById(R.id.btn_follow));
        assertTrue(Backend.follows.get(1001L).contains(2035L));
        assertEquals("Unfollow", rowText(followers, list, R.id.btn_follow));
        click(row(followers, list).findViewById(R.id.btn_follow));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(Backend.follows.get(1001L).contains(2035L));
        assertEquals("Follow", rowText(followers, list, R.id.btn_follow));

        click(row(followers, list).findViewById(R.id.username));
        ProfileActivity fan = next(followers, ProfileActivity.class);
        assertEquals("Fan2035", text(fan, R.id.username));
    }

    /** Momo's liked items, newest first: a page of 5, the rest on scrolling to the end, then no further request. */
    @Test
    public void likedListShowsLikedItemsWithPaging() {
        Backend.likes.values().forEach(users -> users.add(1002L));
        Activity main = loggedIn("13800000002");
        AppDriver.drawer(main, R.id.drawer_like_list);
        Activity liked = next(main, LikeListActivity.class);
        assertTrue(texts(liked).contains("Spring look"));
        RecyclerView list = liked.findViewById(R.id.feed_list);
        int firstPage = list.getAdapter().getItemCount();
        scrollToEnd(liked, list);
        int all = list.getAdapter().getItemCount();
        assertTrue(firstPage + " then " + all, all > firstPage);
        list.scrollToPosition(0);
        AppDriver.layout(liked.getWindow().getDecorView());
        scrollToEnd(liked, list);
        assertEquals(all, list.getAdapter().getItemCount());
        assertEquals(2, Backend.LOG.stream().filter(l -> l.contains("/girls/profile/like_items")).count());
    }

    /** Name rules: emoji are dropped, 30 units at most (others than ASCII count 2), empty is refused; leaving with changes asks first. */
    @Test
    public void nameRulesAndLeavingWithChanges() {
        Activity main = loggedIn("13800000001");
        AppDriver.drawer(main, R.id.drawer_username);
        ProfileActivity profile = next(main, ProfileActivity.class);
        click(profile.findViewById(R.id.modify_info));
        ModifyInfoActivity modify = next(profile, ModifyInfoActivity.class);
        EditText name = modify.findViewById(R.id.username);
        type(name, "Li\uD83D\uDE00ly");
        assertEquals("Lily", name.getText().toString());
        type(name, "abcdefghijklmnopqrstuvwxyz0123456789");
        assertEquals("abcdefghijklmnopqrstuvwxyz0123", name.getText().toString());
        assertEquals("The name is too long", AppDriver.toast());
        type(name, "\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u4e00\u4e8c\u4e09\u56db\u4e94\u516d");
        assertEquals(15, name.getText().length());
        type(name, "");
        click(modify.findViewById(R.id.save));
        assertEquals("The name can't be empty", AppDriver.toast());
        assertFalse(modify.isFinishing());

        type(name, "Lily");
        type(modify.findViewById(R.id.desc), "Tea now");
        modify.onBackPressed();
        AppDriver.settle(300);
        assertFalse(modify.isFinishing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(sheet).contains("Save your changes?"));
        click(AppDriver.withText(sheet, "Leave without saving"));
        assertTrue(modify.isFinishing());
        assertEquals("Street style and coffee", Backend.users.get(1001L).get("description").getAsString());
        assertTrue(Backend.LOG.stream().noneMatch(l -> l.contains("modify_user")));
    }

    /** A logged-out user who taps Follow on a profile is sent to login; nothing is followed. */
    @Test
    public void followWhenLoggedOutOpensLogin() {
        Activity main = AppDriver.launch();
        AppDriver.settle(800);
        openLilyFromFeed(main);
        ProfileActivity profile = next(main, ProfileActivity.class);
        click(profile.findViewById(R.id.modify_info));
        next(profile, LoginActivity.class);
        assertTrue(Backend.LOG.stream().noneMatch(l -> l.contains("relation/follow")));
    }

    /** The first row of the list, once laid out. */
    static View row(Activity a, RecyclerView list) {
        AppDriver.layout(a.getWindow().getDecorView());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    static String rowText(Activity a, RecyclerView list, int id) {
        return ((TextView) row(a, list).findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end as a fling does, so it settles there. */
    static void scrollToEnd(Activity a, RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            AppDriver.layout(root);
            root.draw(canvas);
        }
        AppDriver.settle(1000);
    }

    /**
     * What a tap on Lily's name in a feed cell does (FeedCellDepend.goProfile). The cell itself is not tapped: the
     * explore feed only asks for items newer than the last test's, so from the second test of a JVM on it is empty.
     */
    static void openLilyFromFeed(Activity main) {
        ProfileActivity.start(main, 1001L, false, 1, false, 6001L, 1, 1001L, false);
    }

    /** Taps into the field (it takes the focus) and types. */
    static void type(EditText field, String text) {
        field.requestFocus();
        // Robolectric's activity keeps its own current focus instead of asking the window.
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
