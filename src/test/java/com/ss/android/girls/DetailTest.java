/*
 * Exercises the item detail screen against the fake backend. It covers comment paging, the post
 * dialog's length and blank rules, posting, the author link, deep links with and without an item
 * id, and the large image viewer. Backend.reset runs before each test and AppDriver.closeAll after
 * it, so seeded comments and items and started activities do not carry over. The shown, next and
 * scroll helpers are package-level, so other tests in the package can reuse them.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.detail.DetailActivity;
import com.ss.android.girls.main.profile.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import server.Backend;
import server.FeedRoutes;

/** Item detail with comments (page, post, author link) and its deep link; the large image viewer. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Before
    public void clean() throws Exception {
        Backend.reset();
    }

    @After
    public void leave() {
        AppDriver.closeAll();
    }

    /** Host's part: Robolectric never tells views their window is shown, so image views would start no loads. */
    static void shown(View v) {
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window, so hidden branches are told false. The recursion visits every descendant depth
        // first.
        v.onVisibilityAggregated(v.isShown());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shown(((ViewGroup) v).getChildAt(i));
        }
    }

    static Activity next() {
        // Follows whatever the application started last; with nothing queued, follow gets null and
        // returns null.
        return AppDriver.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Scrolls the comment list as a finger does, by the given pixels. */
    static void scroll(RecyclerView list, int dy) {
        // smoothScrollBy animates over frames, and the settle lets the scroll and any page request
        // it triggers finish. A positive dy scrolls down, a negative one up.
        list.smoothScrollBy(0, dy);
        AppDriver.settle(600);
    }

    @Test
    public void feedItemDetailPagesCommentsPostsOneAndLinksTheAuthor() {
        // Twelve comments by user 1002 on item 6001, more than the first page of 10 can hold.
        for (int i = 1; i <= 12; i++) {
            FeedRoutes.addComment(6001, 1002, "Comment " + i);
        }
        Activity main = ProfileTest.loggedIn("13800000003");
        // Cleared, so next() follows the detail screen and not an intent left over from logging
        // in.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppDriver.withText(main.getWindow().getDecorView(), "Spring look").performClick();
        Activity detail = next();
        AppDriver.settle(1000);
        assertEquals(DetailActivity.class, detail.getClass());
        RecyclerView list = detail.findViewById(R.id.rv_comments);
        // header, section, the first page of 10 (newest first); more pages follow, so no footer yet
        assertEquals(12, list.getAdapter().getItemCount());
        scroll(list, 10000);
        // the end of the list asked for the next page: 2 more and the end footer
        assertEquals(15, list.getAdapter().getItemCount());
        scroll(list, 10000);
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("Comment 1") && texts.contains("没有更多了"));
        String log = String.join("\n", Backend.LOG);
        // The request log proves that the second page was asked for at offset 10, right after the
        // first page.
        assertTrue(log, log.contains("item_comments?item_id=6001&offset=10"));

        detail.findViewById(R.id.tv_pre_post).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // over 200 characters or only blanks: no posting
        EditText field = dialog.findViewById(R.id.et_post);
        // A char array of 201 NULs with each NUL replaced by 'a' gives 201 characters, one over
        // the 200 limit.
        field.setText(new String(new char[201]).replace('\0', 'a'));
        assertFalse(dialog.findViewById(R.id.tv_post).isEnabled());
        // The toast appears while typing, without any press of the post button.
        assertEquals(detail.getString(R.string.detail_post_length_to_long), AppDriver.toast());
        field.setText("   ");
        assertFalse(dialog.findViewById(R.id.tv_post).isEnabled());
        field.setText("Lovely coat");
        assertTrue(dialog.findViewById(R.id.tv_post).isEnabled());
        dialog.findViewById(R.id.tv_post).performClick();
        AppDriver.settle(1000);
        // The stored list keeps the newest comment at index 0. User 1003 is the account that
        // loggedIn("13800000003") signed in.
        assertEquals("Lovely coat", Backend.comments.get(6001L).get(0).get("text").getAsString());
        assertEquals(1003, Backend.comments.get(6001L).get(0).get("user_id").getAsLong());
        // Scroll back to the top, then by the first child's height, so that part of the list is in
        // view again.
        scroll(list, -10000);
        scroll(list, list.getChildAt(0).getHeight());
        texts = AppDriver.texts(list);
        // The posted comment's text must come right after the "Nana" text, and "Comment 12" must
        // still be listed.
        assertTrue(texts.toString(), texts.indexOf("Lovely coat") == texts.indexOf("Nana") + 1 && texts.contains("Comment 12"));

        AppDriver.withText(list, "Momo").performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile extras must carry 1002, the commenter's user id used in addComment above.
        assertTrue(profile.getExtras().toString(), profile.getExtras().toString().contains("1002"));
    }

    @Test
    public void deepLinkOpensAnUncachedItemAndBadLinksAreHarmless() {
        // an item the app can't have seen yet
        JsonObject fresh = Backend.findItem(6008).deepCopy();
        // deepCopy leaves item 6008 itself unchanged while the copy becomes item 7001.
        fresh.addProperty("item_id", 7001);
        fresh.addProperty("title", "Linked only");
        Backend.items.add(fresh);
        Activity detail = AppDriver.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1234://detail?item_id=7001")));
        AppDriver.settle(1000);
        assertEquals(DetailActivity.class, detail.getClass());
        List<String> texts = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Linked only") && texts.contains("Momo"));
        // The log shows that the app fetched the item's detail from the server, since it had no
        // copy of it.
        assertTrue(String.join("\n", Backend.LOG).contains("/girls/item/item_detail?item_id=7001"));

        // logged out, the comment field asks for a login
        detail.findViewById(R.id.tv_pre_post).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        // String.valueOf keeps the message readable when no intent was started.
        assertTrue(String.valueOf(login), login != null && login.getComponent().getClassName().endsWith("LoginActivity"));

        // no item id: the link screen closes without opening a detail
        Activity link = AppDriver.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1234://detail")));
        assertFalse(link instanceof DetailActivity);
        // The link activity finishes on its own; AppDriver.follow returns it because it started
        // nothing else.
        assertTrue(link.isFinishing());
        // an item the server doesn't have: the detail tells so and shows no item
        detail = AppDriver.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1234://detail?item_id=999")));
        AppDriver.settle(1000);
        // The server's error text reaches the user as the toast.
        assertEquals("item not found", AppDriver.toast());
        assertFalse(AppDriver.texts(detail.getWindow().getDecorView()).contains("Linked only"));

        // logged in, another linked item: its section counts its comments, and one posted here too
        fresh = fresh.deepCopy();
        fresh.addProperty("item_id", 7002);
        Backend.items.add(fresh);
        FeedRoutes.addComment(7002, 1002, "First!");
        ProfileTest.loggedIn("13800000003");
        // follow keeps walking through started activities after building the first one, so queued
        // login intents must be cleared or follow would open them too.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail = AppDriver.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1234://detail?item_id=7002")));
        AppDriver.settle(1000);
        assertEquals(DetailActivity.class, detail.getClass());
        RecyclerView list = detail.findViewById(R.id.rv_comments);
        scroll(list, list.getChildAt(0).getHeight());
        // One comment was seeded, so the section header must show a count of 1.
        assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list).contains("Comments (1)"));
        detail.findViewById(R.id.tv_pre_post).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_post)).setText("Me too");
        dialog.findViewById(R.id.tv_post).performClick();
        AppDriver.settle(1000);
        // The count rises to 2 right after posting, without reopening the screen.
        assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list).contains("Comments (2)"));
    }

    @Test
    public void largeImageViewerSwipesSavesAndShares() {
        // Opened without logging in; the viewer below expects item 6003 to have 3 images.
        Activity detail = AppDriver.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1234://detail?item_id=6003")));
        AppDriver.settle(1500);
        ViewPager header = detail.findViewById(R.id.image_pager);
        // Tapping the header's first page opens the viewer dialog at image 1.
        header.getChildAt(0).performClick();
        AppDriver.settle(1500);
        Dialog viewer = ShadowDialog.getLatestDialog();
        TextView page = viewer.findViewById(R.id.page_number);
        assertEquals("1/3", page.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.image_pager);
        pager.setCurrentItem(1, true);
        // The settle lets the animated page change finish so the page label updates.
        AppDriver.settle(1000);
        assertEquals("2/3", page.getText().toString());

        // Without this, the viewer's image views start no loads, and save would have no image to
        // write.
        shown(viewer.getWindow().getDecorView());
        AppDriver.settle(1500);
        viewer.findViewById(R.id.tv_save).performClick();
        AppDriver.settle(300);
        assertEquals(detail.getString(R.string.save_success), AppDriver.toast());
        // Exactly one non-empty file must appear in the public Pictures/girls folder.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "girls").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);

        viewer.findViewById(R.id.tv_share).performClick();
        AppDriver.settle(300);
        // Share must open a new dialog that is showing, distinct from the viewer.
        assertTrue(ShadowDialog.getLatestDialog() != viewer && ShadowDialog.getLatestDialog().isShowing());
    }
}
