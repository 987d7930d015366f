/*
 * Drives the app under Robolectric against a fake backend to check the explore and follow feeds,
 * the channel sub-tabs, like, report and delete from a cell, the first-launch interests screen and
 * the reporting of opens and impressions. The server starts once for the class, each test begins
 * with Backend.reset() and ends with AppDriver.closeAll(). Each test launches screens, lets queued
 * work run with AppDriver.settle, then checks both the texts on screen and what reached the
 * server, through Backend.LOG, its item list and its like map. The static helpers find views by
 * walking the view tree: feed picks a pager page's list, bar scrolls until an item's bottom bar is
 * attached, and action taps an entry in the more-actions grid. LoginTest reuses feed and bar.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ss.android.common.applog.AppLog;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.detail.DetailActivity;
import com.ss.android.girls.main.feed.explore.ExploreChannelLoader;
import com.ss.android.girls.main.remind.RemindInterestingActivity;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.module.item.store.ItemListCache;
import com.ss.android.girls.module.login.view.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.Backend;
import server.FeedRoutes;

/** Explore feed and its channels, follow feed, item actions, first-launch interests, action reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FeedTest {
    /**
     * Static and run once per class, so every test here talks to the same server process.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Before
    public void clean() throws Exception {
        // Restores the seeded server data, so an item deleted or liked by an earlier test is back
        // before the next one runs.
        Backend.reset();
    }

    @After
    public void leave() {
        // Closes the screens a test left open, so the next launch starts from a fresh main screen.
        AppDriver.closeAll();
    }

    @Test
    public void exploreFeedShowsEveryCellTypeRefreshesAndLoadsMore() throws Exception {
        Activity main = AppDriver.launch();
        // Lets the first page request finish and the list lay out before the adapter is read.
        AppDriver.settle(1500);
        RecyclerView list = feed(main, 0);
        // Collects the view type of every adapter position, attached or not, so cells below the
        // screen count too.
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        // bottom bar, text, image grid, colour block, video
        assertEquals(Set.of(1, 2, 3, 4, 5), types);
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("Spring look") && texts.contains("Lily"));

        // the end of the first page loads the next one
        scrollToEnd(list);
        // Proves the load-more request went out: the same stream path as the first page, with
        // direction=2 and list_type=1.
        assertTrue(Backend.LOG.stream().anyMatch(l -> l.contains("/girls/v2/stream?direction=2&list_type=1")));
        assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list).contains("Eye shadow"));

        // pull to refresh brings what was posted since
        JsonObject fresh = Backend.findItem(6005).deepCopy();
        // The copy gets a new id and a display_time one minute ahead, so it counts as posted after
        // everything on the current first page.
        fresh.addProperty("item_id", 6100);
        fresh.addProperty("title", "Fresh today");
        fresh.addProperty("display_time", System.currentTimeMillis() + 60_000);
        Backend.items.add(fresh);
        // Casting the list's direct parent only works while the list sits straight inside the
        // SwipeRefreshLayout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((View) list.getParent());
        // setRefreshing does not notify the listener, so the private listener is read by
        // reflection and onRefresh is called, as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list).contains("Fresh today"));
        // the list kept for the next launch: the newest page first, each page in feed order
        List<String> kept = new ArrayList<>();
        // Reads the kept list for the same 1 the explore stream sends as list_type. Each entry is
        // cast to FeedItem, so the kept list must hold only feed items.
        for (ItemBase item : ItemListCache.getInstance().loadItemList(main, 1).getData().getData()) {
            kept.add(((FeedItem) item).getItem().getTitle());
        }
        // The refreshed item comes first, followed by the rest of the feed in the order the pages
        // were loaded.
        assertEquals(List.of("Fresh today", "Street food", "Green dress", "Eye shadow", "Spring look", "Five minute makeup",
                "Weekend trip", "Lip colours", "Just words"), kept);
    }

    @Test
    public void channelsFetchedAtStartShowAsSubTabsOnTheNextLaunch() {
        Activity main = AppDriver.launch();
        AppDriver.settle(1500);
        // the first launch has only the stored default channel: no sub-tab bar
        assertFalse(AppDriver.texts(main.getWindow().getDecorView()).contains("Outfit"));
        // Closing and launching again makes the app read the channel list it stored during the
        // first launch.
        AppDriver.closeAll();

        main = AppDriver.launch();
        AppDriver.settle(1500);
        View bar = main.findViewById(R.id.sub_tab_view);
        assertEquals(List.of("Recommend", "Outfit", "Makeup"), AppDriver.texts(bar));
        assertTrue(AppDriver.texts(feed(main, 0)).contains("Weekend trip"));
        // Switching to this sub-tab sends a fresh stream request with list_type=3 and direction=1.
        withText(bar, "Outfit").performClick();
        AppDriver.settle(1500);
        assertTrue(Backend.LOG.stream().anyMatch(l -> l.contains("/girls/v2/stream?direction=1&list_type=3")));
        List<String> texts = AppDriver.texts(feed(main, 0));
        // The list's contents are replaced: an item of this channel shows and an item of the
        // default feed is gone.
        assertTrue(texts.toString(), texts.contains("Spring look") && !texts.contains("Weekend trip"));
    }

    @Test
    public void followTabAsksForLoginThenShowsFollowedUsersItems() {
        Activity main = AppDriver.launch();
        AppDriver.settle(1500);
        ViewPager pager = main.findViewById(R.id.main_pager);
        View tabs = main.findViewById(R.id.category_tab_view);
        ((View) withText(tabs, "Follow").getParent()).performClick();
        AppDriver.settle(500);
        assertEquals(1, pager.getCurrentItem());
        View follow = main.findViewById(R.id.login_view_container);
        assertTrue(AppDriver.texts(follow).contains("Log in with phone number"));
        // and back: the tapped tab's page shows
        ((View) withText(tabs, "Explore").getParent()).performClick();
        AppDriver.settle(500);
        assertEquals(0, pager.getCurrentItem());
        AppDriver.closeAll();

        // loggedIn returns the main screen already logged in as the user with this phone number.
        main = ProfileTest.loggedIn("13800000001"); // Lily follows Momo, not Nana
        pager = main.findViewById(R.id.main_pager);
        // Page 1 of the main pager is the follow feed, as the feed helper also assumes.
        pager.setCurrentItem(1);
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(feed(main, 1));
        assertTrue(texts.toString(), texts.contains("Five minute makeup") && texts.contains("Momo"));
        // Only followed authors' items show, and the login prompt is gone once a user is logged
        // in.
        assertFalse(texts.toString(), texts.contains("Weekend trip") || texts.contains("Log in with phone number"));
    }

    @Test
    public void likeUnlikeReportAndDeleteOwnItemFromTheCell() {
        // logged out, a like asks for login and sends nothing
        Activity main = AppDriver.launch();
        AppDriver.settle(1500);
        bar(feed(main, 0), "Spring look").findViewById(R.id.like).performClick();
        AppDriver.settle(300);
        // The login screen's intent is the next one started. Robolectric only records it, so the
        // like itself is never retried.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // No like request reached the server while logged out.
        assertFalse(Backend.LOG.stream().anyMatch(l -> l.contains("/girls/action/like")));
        AppDriver.closeAll();

        main = ProfileTest.loggedIn("13800000001"); // Lily, author of "Spring look" (liked by 2)
        RecyclerView list = feed(main, 0);
        View bar = bar(list, "Spring look");
        bar.findViewById(R.id.like).performClick();
        AppDriver.settle(800);
        // The count goes from 2 to 3, and the server records user id 1001 for item 6001.
        assertEquals("3", text(bar(list, "Spring look"), R.id.like_count));
        assertTrue(Backend.likes.get(6001L).contains(1001L));
        // The bar is looked up again each time, since the list may rebind or swap the cell after
        // the count changes.
        bar(list, "Spring look").findViewById(R.id.like).performClick();
        AppDriver.settle(800);
        assertEquals("2", text(bar(list, "Spring look"), R.id.like_count));
        assertFalse(Backend.likes.get(6001L).contains(1001L));

        // more actions: another's item can be reported, one's own deleted
        bar(list, "Five minute makeup").findViewById(R.id.share).performClick();
        AppDriver.settle(300);
        // The latest dialog is the more-actions dialog opened by the share button.
        Dialog more = ShadowDialog.getLatestDialog();
        // Another user's item offers no Delete entry.
        assertFalse(AppDriver.texts(more.getWindow().getDecorView()).contains("Delete"));
        action(more, "Report");
        AppDriver.settle(300);
        assertEquals(List.of("Reported, thank you"), AppDriver.texts(ShadowToast.getLatestToast().getView()));

        bar(list, "Spring look").findViewById(R.id.share).performClick();
        AppDriver.settle(300);
        // The cell's item is the user's own, so Delete is offered, and it removes the item from
        // both the list and the server.
        action(ShadowDialog.getLatestDialog(), "Delete");
        AppDriver.settle(1000);
        assertFalse(AppDriver.texts(list).contains("Spring look"));
        // findItem returns null once the server no longer holds the item.
        assertEquals(null, Backend.findItem(6001));
    }

    @Test
    public void firstLaunchAsksForInterestsOncePostsThemAndLaterLaunchesSkipIt() {
        Activity main = AppDriver.launch();
        AppDriver.settle(800);
        // Giving the window focus starts the interests check, and only then is the interests
        // screen started.
        main.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RemindInterestingActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the interests screen is built by hand from the
        // recorded intent.
        Activity remind = Robolectric.buildActivity(RemindInterestingActivity.class, intent).setup().get();
        View finish = remind.findViewById(R.id.bn_finish);
        // Finish stays disabled until at least one interest is picked.
        assertFalse(finish.isEnabled());
        remind.findViewById(R.id.tv_outfit).performClick();
        remind.findViewById(R.id.tv_makeup).performClick();
        finish.performClick();
        AppDriver.settle(800);
        assertTrue(remind.isFinishing());
        // The picks are posted as their ids, joined by a comma in tap order and stored under the
        // device id.
        assertEquals("3,1", FeedRoutes.INTERESTS.get(AppLog.getDeviceId()));

        // focus again (back from the screen) and the next launch: not asked again
        main.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        // Regaining focus after the choice starts nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        AppDriver.closeAll();
        main = AppDriver.launch();
        AppDriver.settle(500);
        main.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void openingAnItemAndSeeingItAreReported() {
        Activity main = AppDriver.launch();
        AppDriver.settle(1500);
        RecyclerView list = feed(main, 0);
        // Reads the counter before the tap, so the check below needs no fixed seed value.
        long before = Backend.findItem(6001).getAsJsonObject("stats").get("go_detail_count").getAsLong();
        withText(list, "Spring look").performClick();
        AppDriver.settle(800);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the tapped item's id as the item_id extra.
        assertEquals(6001, detail.getLongExtra("item_id", 0));
        // Opening the item also reports action=1 for it to the server, which raises its
        // go_detail_count by one.
        assertTrue(Backend.LOG.stream().anyMatch(l -> l.contains("/girls/action/report_action?item_id=6001&action=1")));
        assertEquals(before + 1, Backend.findItem(6001).getAsJsonObject("stats").get("go_detail_count").getAsLong());

        // an item seen for a while and scrolled away is logged as an impression with its stay time
        sleep(600);
        // Scrolling to the last position moves the first item off screen, which ends its stay and
        // logs the impression.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle(500);
        // The logged event must name the stay_item event, the item's id and the discovery
        // category.
        assertTrue(AppLog.getEvents().toString(), AppLog.getEvents().stream()
                .anyMatch(e -> e.contains("stay_item") && e.contains("\"item_id\":6001") && e.contains("discovery")));
    }

    @Test
    public void failedLikeIsUndoneAndABadChannelListKeepsTheStoredTabs() {
        Activity main = ProfileTest.loggedIn("13800000002");
        RecyclerView list = feed(main, 0);
        // Removing the item on the server makes the like request fail while the cell still shows
        // the item.
        Backend.items.remove(Backend.findItem(6003)); // gone on the server meanwhile
        bar(list, "Weekend trip").findViewById(R.id.like).performClick();
        AppDriver.settle(1000);
        // The count that the tap had raised goes back to 1.
        assertEquals("1", text(bar(list, "Weekend trip"), R.id.like_count));
        assertEquals(List.of("Operation failed"), AppDriver.texts(ShadowToast.getLatestToast().getView()));

        // fetchChannelList returns the raw channel list text from the server; here it holds the
        // channel with list_id 3.
        String stored = ExploreChannelLoader.fetchChannelList();
        assertTrue(stored, stored.contains("\"list_id\":3"));
        // Blanking one channel's name makes fetchChannelList return null for the whole list.
        Backend.seed.getAsJsonArray("channels").get(1).getAsJsonObject().addProperty("list_name", "");
        assertEquals(null, ExploreChannelLoader.fetchChannelList());
    }

    // ---- helpers

    /** The feed list of the main pager's page (0 explore, 1 follow). */
    static RecyclerView feed(Activity main, int page) {
        // Searches the pager's attached child pages, since each page's list lives inside one of
        // them.
        ViewPager pager = main.findViewById(R.id.main_pager);
        List<RecyclerView> found = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // the follow page is the one with the login view container
            if ((pager.getChildAt(i).findViewById(R.id.login_view_container) != null) == (page == 1)) {
                find(pager.getChildAt(i), RecyclerView.class, found);
            }
        }
        // On failure the message carries a dump of the pager's view tree.
        assertFalse("no feed on page " + page + "\n" + AppDriver.tree(pager), found.isEmpty());
        // When a page holds more than one list, the first one met depth-first is returned.
        return found.get(0);
    }

    /**
     * Depth-first search that skips any view not VISIBLE, with its whole subtree, and collects
     * only views of the type whose id is feed_list.
     */
    static <T extends View> void find(View v, Class<T> type, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(v) && v.getId() == R.id.feed_list) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** The bottom bar (author, like, comment, share) of the item with the title. */
    static View bar(RecyclerView list, String title) {
        // Up to 20 rounds, scrolling 200 pixels between them, so at most 4000 pixels are searched.
        for (int step = 0; step < 20; step++) {
            boolean seen = false;
            for (int i = 0; i < list.getChildCount(); i++) {
                View cell = list.getChildAt(i);
                // Once the title's cell is seen, seen stays true, so the bar can be that cell or a
                // later one with a like button.
                seen |= AppDriver.withText(cell, title) != null;
                if (seen && cell.findViewById(R.id.like) != null) {
                    return cell;
                }
            }
            list.scrollBy(0, 200);
            AppDriver.settle(50);
        }
        // The message lists the texts on screen when no bar was found.
        throw new AssertionError("no bar for " + title + " in " + AppDriver.texts(list));
    }

    /** Taps the action of the more-actions dialog's grid that shows the text. */
    static void action(Dialog dialog, String text) {
        // Climbs from the matching text to the grid's direct child, since performItemClick needs
        // that item view and its position.
        GridView grid = dialog.findViewById(R.id.actions);
        View item = withText(grid, text);
        while (item.getParent() != grid) {
            item = (View) item.getParent();
        }
        grid.performItemClick(item, grid.getPositionForView(item), 0);
    }

    /**
     * Throws ClassCastException when the view with this id is not a TextView.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View withText(View v, String text) {
        View found = AppDriver.withText(v, text);
        // Fails with the missing text as the message instead of returning null.
        assertNotNull(text, found);
        return found;
    }

    /** Flings the list to its end as a user does, so it stops there with the last cell shown. */
    static void scrollToEnd(RecyclerView list) {
        // Three rounds, because reaching the end can append a page and move the end further down.
        for (int round = 0; round < 3; round++) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            for (int i = 0; i < 100; i++) {
                // Advances the main looper by 100 frames of 16 ms (1.6 s) so the smooth-scroll
                // animation runs to its end.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            AppDriver.settle(1500);
        }
    }

    /**
     * Real time passes, which idling the looper does not provide. An interrupt sets the thread's
     * flag again instead of being dropped.
     */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
