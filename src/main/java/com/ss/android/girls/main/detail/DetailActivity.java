/*
 * Shows one feed item in detail: a header with the item's media, title, text, browse count and
 * time, a comment list below it, and a bottom bar for follow, like, share and comment. onCreate
 * reads the item id, list id, click type and picture index from the intent, builds the views, then
 * gives a DetailPresenter this activity as its view and asks it to load the item and its comments.
 * The presenter's callbacks (showItem, showComments, showComment, hideLoading, showError and
 * others) fill the adapter and update the bar. The fields followed, liked, likeCount and
 * shareCount hold the bar's state between replies, and showItemStats resets them from the item.
 * Lifecycle methods report the item to the ItemController and log enter and stay events that share
 * the same JSON keys.
 */
package com.ss.android.girls.main.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.common.ShareDialog;
import com.ss.android.girls.main.feed.MainTabActivity;
import com.ss.android.girls.main.profile.ProfileActivity;
import com.ss.android.girls.mi.comment.model.Comment;
import com.ss.android.girls.mi.item.listener.ItemListener;
import com.ss.android.girls.mi.item.model.bean.ImageItem;
import com.ss.android.girls.mi.item.model.bean.VideoItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.mi.login.model.LoginInfo;
import com.ss.android.girls.mi.login.service.LoginService;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.uikit.image.DraweeImageLoader;
import com.ss.android.girls.uikit.transition.BaseActivity;
import com.ss.android.girls.uikit.view.BaseDialog;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.girls.utils.KeyboardUtils;
import com.ss.android.girls.utils.NumberFormatUtils;
import com.ss.android.girls.utils.SourceNameUtils;
import com.ss.android.image.ImageInfo;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends BaseActivity implements View.OnClickListener, DetailView2, ItemListener {

    /**
     * Read from the "item_id" extra in onCreate, with -1 when the extra is missing; it is passed
     * to the presenter, the tracker, the adapter and every log event.
     */
    long itemId;
    private int listId;
    /**
     * A value of 1 makes both log events report "click_comment" and makes the first showComments
     * call scroll the list; other values, including the default -1, report "click_item".
     */
    private int clickType;
    /**
     * Only ImageHeaderHolder uses it, and it defaults to 0 when the intent has no "pic_index".
     */
    private int picIndex;

    private View backButton;
    private View moreButton;
    private SimpleDraweeView avatarView;
    private TextView usernameView;
    TextView followButton;
    ProgressBar followProgress;
    private TextView commentButton;
    private TextView likeButton;

    TextView shareButton;
    RecyclerView commentList;
    LinearLayoutManager layoutManager;
    DetailAdapter adapter;

    private View headerView;
    private ViewGroup mediaContainer;
    private TextView titleView;
    private TextView contentView;
    private TextView browseTimesView;
    private TextView timeView;

    private View footerView;

    /**
     * Stays null until showItem binds a FeedItem, so click handlers and log builders check it
     * before reading the author or type.
     */
    com.ss.android.girls.mi.item.model.bean.FeedItem item;
    DetailPresenter presenter;
    /**
     * Assigned only in showItem, and only for video or image items; while it is null, back goes
     * straight to finishing the screen.
     */
    private DetailView mediaHandler;

    /**
     * Bar state: set from the item in showItemStats, changed locally by taps and presenter
     * callbacks, and read to choose between the unfollow dialog and a follow request.
     */
    private boolean followed;
    private boolean liked;
    private int likeCount;

    /**
     * Taken from the item's share count in showItemStats; a count of 0 shows the plain share label
     * instead of a number.
     */
    int shareCount;

    /**
     * Looked up from the PluginManager when the activity is constructed, so it can be null; each
     * use checks it first.
     */
    private ItemController statsTracker = PluginManager.getInstance().getService(ItemController.class);
    private ProfileRepo userProvider = PluginManager.getInstance().getService(ProfileRepo.class);

    /**
     * Reset in each onStart so that stay_time in onStop covers only the latest visible period.
     */
    private long enterTime;

    /**
     * Both showComments and showAuthorName clear this flag.
     */
    boolean commentPending;

    /**
     * Makes the clickType 1 scroll happen only once, even though showComments runs again for every
     * later page of comments.
     */
    private boolean commentScrolled;

    /**
     * Written by scrollToPosition together with pendingScroll, so the pending alignment knows
     * which position was requested.
     */
    int scrollTarget;

    boolean pendingScroll;

    /**
     * Does nothing when the activity is null or the id is negative; the four extras set here are
     * the ones onCreate reads back.
     */
    public static void start(Activity activity, long itemId, int listId, int clickType, int picIndex) {
        if (activity == null || itemId < 0) return;
        Intent starter = new Intent(activity, DetailActivity.class);
        starter.putExtra("item_id", itemId);
        starter.putExtra("click_type", clickType);
        starter.putExtra("list_id", listId);
        starter.putExtra("pic_index", picIndex);
        activity.startActivity(starter);
    }

    /**
     * Sets only the item id, so onCreate sees list_id -1, click_type -1 and pic_index 0; callers
     * get null when the activity is null or the id is negative.
     */
    public static Intent getStartIntent(Activity activity, long itemId) {
        if (activity == null || itemId < 0) return null;
        Intent starter = new Intent(activity, DetailActivity.class);
        starter.putExtra("item_id", itemId);
        return starter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemId = getIntent().getLongExtra("item_id", -1);
        clickType = getIntent().getIntExtra("click_type", -1);
        listId = getIntent().getIntExtra("list_id", -1);
        picIndex = getIntent().getIntExtra("pic_index", 0);

        // initViews must run first because it finds commentList, which initRecycler gives a layout
        // manager and initHeader uses as the parent of the header, footer and adapter.
        initViews();
        initRecycler();
        initHeader();

        // The presenter starts after the adapter exists, because its callbacks (showComments,
        // showItem) use the adapter.
        presenter = new DetailPresenter(listId);
        presenter.setView(this);
        presenter.loadItem(itemId);
        presenter.loadComments(itemId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends this item's detail update to the tracker each time the screen comes to the front,
        // and again in onDestroy; onPause sends updateItem instead.
        if (statsTracker != null) statsTracker.updateItemDetail(itemId, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (statsTracker != null) statsTracker.updateItem(itemId, this);
    }

    /**
     * While the media holder consumes the back press, back is swallowed and the screen stays. When
     * this screen was the task root, MainTabActivity is started after finishing, so the app is not
     * exited.
     */
    @Override
    public void onBackPressed() {
        // Gives the media holder the first chance to handle back; when it returns false, or when
        // there is no holder, the screen finishes.
        if (mediaHandler != null) {
            if (mediaHandler.onBackPressed()) return;
            super.onBackPressed();
            if (isTaskRoot()) startActivity(new Intent(this, MainTabActivity.class));
        } else {
            super.onBackPressed();
            if (isTaskRoot()) startActivity(new Intent(this, MainTabActivity.class));
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        moreButton = findViewById(R.id.iv_more_action);
        avatarView = findViewById(R.id.item_avatar);
        usernameView = findViewById(R.id.tv_item_username);
        followButton = findViewById(R.id.tv_follow);
        followProgress = findViewById(R.id.pb_follow);
        commentButton = findViewById(R.id.tv_pre_post);
        likeButton = findViewById(R.id.tv_like);
        shareButton = findViewById(R.id.tv_share);
        commentList = findViewById(R.id.rv_comments);

        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        usernameView.setOnClickListener(this);
    }

    private void initHeader() {
        // The list is passed as parent only so the layout params resolve; attachToRoot is false
        // because the adapter places the header and footer itself.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_detail_header, commentList, false);

        mediaContainer = headerView.findViewById(R.id.fl_media);
        titleView = headerView.findViewById(R.id.tv_title);
        contentView = headerView.findViewById(R.id.tv_content);
        browseTimesView = headerView.findViewById(R.id.tv_browse_times);
        timeView = headerView.findViewById(R.id.tv_item_time);

        footerView = LayoutInflater.from(this).inflate(R.layout.layout_detail_footer, commentList, false);

        // The adapter owns the header and footer views, so fields such as titleView and
        // mediaContainer stay valid while the adapter displays them.
        adapter = new DetailAdapter(this, itemId, listId, headerView, footerView);
        commentList.setAdapter(adapter);
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        commentList.setLayoutManager(layoutManager);
        // The scroll listener gets this activity, so it can read the fields this class leaves
        // package-visible.
        commentList.addOnScrollListener(new DetailScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_more_action) {
            // Logs the tap with the shared keys from buildStatsJson, then opens the same share
            // dialog as the share button.
            AppLogProxy.getInstance().logEvent("click_action_more_button", buildStatsJson());
            showShareDialog(this, itemId);
        } else if (id == R.id.item_avatar) {
            // The avatar and the name both open the author's profile; the two calls differ only in
            // the fourth argument.
            if (item != null) ProfileActivity.start(this, item.getAuthor().getUserId(), true, listId, true, itemId, item.getType(), item.getAuthor().getUserId(), false);
        } else if (id == R.id.tv_item_username) {
            if (item != null) ProfileActivity.start(this, item.getAuthor().getUserId(), true, listId, false, itemId, item.getType(), item.getAuthor().getUserId(), false);
        } else if (id == R.id.tv_follow) {
            if (!checkLogin("click_follow")) return;
            // A followed author is unfollowed only after the dialog, whose positive button goes to
            // DetailDialogClickListener; a not-followed author is followed at once.
            if (followed) {
                if (item != null) {
                    new BaseDialog.BaseDialogBuilder(this, R.style.CustomAlertDialog)
                            .setMessage(getString(R.string.ensure_unfollow_tip))
                            .setPositiveButton(R.string.ensure_not_follow, new DetailDialogClickListener(this))
                            .setNegativeButton(R.string.cancel_not_follow, null)
                            .show();
                }
            } else if (item != null) {
                presenter.followUser(item.getAuthor().getUserId());
                // The button is swapped for a spinner until a presenter callback (hideLoading,
                // showLoading, showFollowState or showError) shows it again.
                followButton.setVisibility(View.INVISIBLE);
                followProgress.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_like) {
            if (!checkLogin("click_like")) return;
            // The like is optimistic: the request goes out and liked flips before any reply. The
            // count changes only when the item is loaded; for example, unliking at 1 gives 0 and
            // shows the plain like label, while a count that falls below 0 shows "0".
            presenter.setItemLiked(itemId, !liked);
            liked = !liked;
            if (item != null) {
                if (liked) likeCount++; else likeCount--;
                if (likeCount == 0) {
                    likeButton.setText(R.string.detail_like);
                } else {
                    likeButton.setText(likeCount < 0 ? "0" : NumberFormatUtils.formatCount(likeCount));
                }
                likeButton.setSelected(liked);
            }
        } else if (id == R.id.tv_share) {
            showShareDialog(this, itemId);
        } else if (id == R.id.tv_pre_post) {
            if (!checkLogin("click_comment_textfield")) return;
            AppLogProxy.getInstance().logEvent("click_comment_textfield", buildStatsJson());
            // The dialog gets the current item, which may still be null, and reports a submitted
            // comment to CommentSubmitListener.
            new CommentDialog(this, new CommentSubmitListener(this), item, listId).show();
        }
    }

    /**
     * Builds the keys shared by click logs; before the item loads, item_id and author_id are 0 and
     * the type name is looked up for 0. A JSONException is printed and the JSON built so far is
     * returned.
     */
    final JSONObject buildStatsJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("page_type", "detail");
            json.put("source_page", SourceNameUtils.getSourceName(listId));
            json.put("item_type", SourceNameUtils.getContentTypeName(item != null ? item.getType() : 0));
            json.put("item_id", item == null ? 0L : item.getId());
            json.put("author_id", item == null ? 0L : item.getAuthor().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        JSONObject json = new JSONObject();
        try {
            json.put("page_type", "detail");
            json.put("source_page", SourceNameUtils.getSourceName(listId));
            if (clickType == 1) {
                json.put("action_source", "click_comment");
            } else {
                json.put("action_source", "click_item");
            }
            json.put("item_type", SourceNameUtils.getContentTypeName(item != null ? item.getType() : 0));
            json.put("item_id", itemId);
            json.put("author_id", item == null ? 0L : item.getAuthor().getUserId());
            // Time since the latest onStart; for example, onStart at 10,000 ms and onStop at
            // 25,500 ms logs 15,500.
            json.put("stay_time", System.currentTimeMillis() - enterTime);
            // list_name is added only when SourceNameUtils knows this list id.
            if (SourceNameUtils.containsSource(listId)) {
                json.put("list_name", SourceNameUtils.getSourceNameOrEmpty(listId));
            }
            AppLogProxy.getInstance().logEvent("stay_detail", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeComment is called before detachView, while the presenter is still attached to this
        // view.
        presenter.removeComment(itemId);
        presenter.detachView();
        if (statsTracker != null) statsTracker.updateItemDetail(itemId, this);
    }

    @Override
    public void showComments(List<Comment> list, boolean hasMore) {
        // Each page is appended; when the user arrived from a comment tap, the first page posts
        // DetailDelayedTask so the scroll runs after the list has laid out the new rows.
        adapter.appendComments(list, hasMore);
        commentPending = false;
        if (clickType == 1 && !commentScrolled) {
            commentScrolled = true;
            commentList.post(new DetailDelayedTask(this));
        }
    }

    /**
     * Chooses the scroll by where the target lies among the visible rows. With first 3 and last 8,
     * position 5 is child 5 − 3 = 2, and scrolling by that child's top brings it to the top edge;
     * position 2 is at or above first and is simply scrolled to; position 12 is below last, so it
     * is scrolled into view and pendingScroll is set.
     */
    void scrollToPosition(int position) {
        scrollTarget = position;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (position <= first) {
            commentList.scrollToPosition(position);
        } else if (position <= last) {
            View target = commentList.getChildAt(position - first);
            commentList.scrollBy(0, target.getTop());
        } else {
            // Target is below the visible range; flag that the alignment is still pending
            commentList.scrollToPosition(position);
            pendingScroll = true;
        }
    }

    @Override
    public void showAuthorName(String name) {
        // The name argument is ignored; the only effect is clearing commentPending.
        commentPending = false;
    }

    @Override
    public void showComment(Comment comment) {
        // After a comment is posted, the keyboard is hidden and the comment is added to the
        // adapter, with no reload from the server.
        ToastUtils.showToast(this, R.string.detail_post_success);
        KeyboardUtils.hideSoftInput(this);
        adapter.addComment(comment);
    }

    @Override
    public void showLikeCount(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Only an FeedItem is handled. bindItem must run before the log below, because the log reads
     * this.item's author. Items that are neither video nor image leave mediaHandler null, so back
     * then always leaves the screen.
     */
    @Override
    public void showItem(ItemBase item) {
        if (item instanceof FeedItem) {
            adapter.setItem(((FeedItem) item).getItem());
            bindItem((FeedItem) item);
            if (((FeedItem) item).getItem() instanceof VideoItem) {
                mediaHandler = new VideoDetailHolder((FrameLayout) findViewById(R.id.fl_video), mediaContainer, commentList, this, new DetailItemCallback(this), listId);
            } else if (((FeedItem) item).getItem() instanceof ImageItem) {
                mediaHandler = new ImageHeaderHolder(this, mediaContainer, picIndex);
            }
            if (mediaHandler != null) {
                mediaHandler.showItem(((FeedItem) item).getItem());
            }
            JSONObject json = new JSONObject();
            try {
                json.put("page_type", "detail");
                json.put("source_page", SourceNameUtils.getSourceName(listId));
                if (clickType == 1) {
                    json.put("action_source", "click_comment");
                } else {
                    json.put("action_source", "click_item");
                }
                // The type is read from the inner item, which bindItem has just stored in
                // this.item.
                json.put("item_type", SourceNameUtils.getContentTypeName(((FeedItem) item).getItem().getType()));
                json.put("item_id", itemId);
                json.put("author_id", this.item.getAuthor().getUserId());
                if (SourceNameUtils.containsSource(listId)) {
                    json.put("list_name", SourceNameUtils.getSourceNameOrEmpty(listId));
                }
                AppLogProxy.getInstance().logEvent("enter_detail", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showItemStats(com.ss.android.girls.mi.item.model.bean.FeedItem item) {
        // The follow button is hidden on the user's own items, matched by user id; with no profile
        // the button is always set up. This runs from bindItem and from onItemUpdated, so it also
        // refreshes the bar after the item changes.
        if (userProvider.getProfile() == null || item.getAuthor().getUserId() != userProvider.getProfile().getUserId()) {
            followed = item.getAuthor().isFollowing();
            followButton.setText(followed ? R.string.detail_followed : R.string.detail_follow);
            followButton.setSelected(followed);
            // Only a not-followed button gets the left drawable; a followed one has none.
            followButton.setCompoundDrawablesWithIntrinsicBounds(followed ? null :
                    getDrawable(R.drawable.ic_detail_follow_left), null, null, null);
        } else {
            followButton.setVisibility(View.INVISIBLE);
        }
        shareCount = item.getStats().getShareCount();
        if (shareCount == 0) {
            shareButton.setText(R.string.detail_share);
        } else {
            shareButton.setText(NumberFormatUtils.formatCount(item.getStats().getShareCount()));
        }
        // liked comes from the item's relation flag, which replaces any local toggle made before
        // the refresh.
        liked = item.getRelation().isFlagged();
        likeCount = item.getStats().getLikeCount();
        if (item.getStats().getLikeCount() == 0) {
            likeButton.setText(R.string.detail_like);
        } else {
            int cnt = item.getStats().getLikeCount();
            // A negative count shows "0" rather than a negative number.
            likeButton.setText(cnt < 0 ? "0" : NumberFormatUtils.formatCount(cnt));
        }
        likeButton.setSelected(liked);
    }

    private void bindItem(FeedItem data) {
        // The wrapper carries the inner bean; every view here reads from the bean, which is also
        // kept in this.item.
        com.ss.android.girls.mi.item.model.bean.FeedItem item = data.getItem();
        this.item = item;
        showItemStats(item);

        ImageInfo profileImg = item.getAuthor().getAvatar();
        DraweeImageLoader.bindImageWithOptions(avatarView, profileImg, null, null);
        usernameView.setText(item.getAuthor().getScreenName());

        // A null or empty title hides the view. bindItem runs only from showItem, so the view
        // is not shown again.
        if (!TextUtils.isEmpty(item.getTitle())) {
            titleView.setText(item.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        browseTimesView.setText(getString(R.string.detail_browse_times, item.getStats().getGoDetailCount()));
        // The creation time is formatted with the device's default locale and time zone.
        timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getCreateTime()));

        // Image items show their text; video items hide the content view; any other type leaves it
        // unchanged.
        if (item instanceof ImageItem) {
            ImageItem ii = (ImageItem) item;
            contentView.setText(ii.getText());
        } else if (item instanceof VideoItem) {
            contentView.setVisibility(View.GONE);
        }
    }

    // Returns true only when a login service exists and the user is logged in; otherwise starts login if possible
    private boolean checkLogin(String source) {
        // With no login service, the action is blocked and no login screen is shown.
        LoginService svc = PluginManager.getInstance().getService(LoginService.class);
        if (svc == null) return false;
        if (!userProvider.isLoggedIn()) {
            // The login request carries the list's source name, the fixed token "detail" and the
            // click source passed in by the caller.
            LoginInfo info = new LoginInfo();
            info.setNickname(SourceNameUtils.getSourceName(listId));
            info.setToken("detail");
            info.setPlatform(source);
            svc.startLogin(this, info);
            return false;
        }
        return true;
    }

    @Override
    public void showCommentCount(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void hideLoading() {
        // Marks the author as followed and shows the followed style; because followed was just set
        // to true, the left drawable is removed. The button then replaces the spinner.
        followed = true;
        followButton.setText(R.string.detail_followed);
        followButton.setSelected(true);
        followButton.setCompoundDrawablesWithIntrinsicBounds(followed ? null :
                getDrawable(R.drawable.ic_detail_follow_left), null, null, null);
        followButton.setVisibility(View.VISIBLE);
        followProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showFollowState(String msg) {
        // Shows the message and brings the button back without changing the follow state.
        ToastUtils.showToast(this, msg);
        followButton.setVisibility(View.VISIBLE);
        followProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoading() {
        // Restores the not-followed style, including the left drawable because followed is now
        // false, and hides the spinner.
        followed = false;
        followButton.setText(R.string.detail_follow);
        followButton.setSelected(false);
        followButton.setCompoundDrawablesWithIntrinsicBounds(followed ? null :
                getDrawable(R.drawable.ic_detail_follow_left), null, null, null);
        followButton.setVisibility(View.VISIBLE);
        followProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String msg) {
        // Same recovery as showFollowState: a toast, and the button replaces the spinner with the
        // follow state unchanged.
        ToastUtils.showToast(this, msg);
        followButton.setVisibility(View.VISIBLE);
        followProgress.setVisibility(View.INVISIBLE);
    }

    void showShareDialog(Context ctx, long itemId) {
        // Both the more button and the share button open this dialog for the item and the current
        // list id.
        ShareDialog dlg = new ShareDialog(ctx, ShareDialog.buildActions(false, true), itemId, listId, true, 0);
        // Share results go to DetailShareCallback, which holds this activity.
        dlg.setShareCallback(new DetailShareCallback(this));
        dlg.show();
    }

    @Override
    public void onItemUpdated(FeedItem itemData) {
        // Refreshes only the bar from the updated item; the header, title and media stay as bound
        // in showItem.
        showItemStats(itemData.getItem());
    }
}
