/*
 * Shows a user's profile screen: start packs the caller's context into intent extras, onCreate
 * reads them back and, for a non-negative uid, initPresenter wires a ProfilePresenter, the title
 * bar views, a ProfileFeedFragment and its header cell, then asks for the user's info. The
 * presenter answers through the ProfileView callbacks: onGetUserInfo stores currentUser, rebuilds
 * the header cell and refreshes the title bar, while follow and unfollow results show a toast on
 * failure or log an analytics event on success. The shared alpha field drives the title bar fade
 * in updateTitleAlpha, and enterTime, set in onResume, lets onPause report how long the page
 * stayed up. UnfollowClickListener reads this activity's package-private presenter and currentUser
 * directly.
 */
package com.ss.android.girls.main.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.mi.login.model.LoginInfo;
import com.ss.android.girls.mi.login.service.LoginService;
import com.ss.android.girls.mi.profile.listener.ProfileUpdateListener;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.uikit.transition.BaseActivity;
import com.ss.android.girls.uikit.transition.StatusBarUtils;
import com.ss.android.girls.uikit.view.ActionSheetDialog;
import com.ss.android.girls.uikit.view.BaseDialog;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.girls.utils.SourceNameUtils;
import com.ss.android.girls.video.VideoPlayManager;

import org.json.JSONObject;

public class ProfileActivity extends BaseActivity implements ProfileView {
    /**
     * Robust patch hook: every method here except getLayoutId first passes its arguments to
     * PatchProxy.isSupport with this field, and when that reports a patch, accessDispatch runs in
     * its place and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Profile being shown; onCreate finishes at once on a negative value, while zero passes its
     * check.
     */
    long uid;
    /**
     * These flags, together with itemId, authorId, listId and itemType below, come from the intent
     * extras and are read only by reportPageEvent to shape the analytics payload.
     */
    private boolean isAvatarEntry, isSelfPage, inDetail;
    private long enterTime, itemId, authorId;
    private int listId, itemType;
    private LoginService loginSession;
    private ProfileRepo profileSession;
    /**
     * True only when the profile repo exists, reports a login, and its profile's user id equals
     * uid; it hides the title follow button and is reported as Y or N.
     */
    boolean isSelf;
    private View titleBar;
    private ImageView backButton;
    private TextView titleUsername, titleFollow;
    /**
     * Result of StatusBarUtils.applyDarkStatusBar; updateTitleAlpha uses it to choose a white or a
     * light-gray status bar tint.
     */
    private boolean lightStatusBar;
    private FrameLayout videoContainer;
    ProfilePresenter presenter;
    ProfileFeedFragment feedFragment;
    /**
     * Title bar opacity, read as a fraction of 0xFF by updateTitleAlpha; starting at 0 means a
     * fully transparent bar.
     */
    float alpha = 0f;
    /**
     * Null until the first non-null onGetUserInfo; that null state is what lets onGetUserInfo
     * start the feed load exactly once, and onFollowClick does nothing while it lasts.
     */
    UserProfile currentUser;
    /**
     * Each listener is built once per activity with a reference to it: the scroll listener goes to
     * the feed fragment, the click listener to the title views, followListener to
     * presenter.refresh and headerListener to the header holder.
     */
    private RecyclerView.OnScrollListener scrollListener = new ProfileScrollListener(this);

    private View.OnClickListener clickListener = new ProfileClickListener(this);

    ActionSheetDialog.OnButtonClickListener videoCallback = new ReportResultListener(this);

    private ProfileUpdateListener followListener = new ProfileLoadListener(this);

    private ProfileHeaderListener headerListener = new ProfileActionHandler(this);

    public static void start(Activity fromActivity, long uid, boolean inDetail, int listId, boolean isAvatarEntry,
                             long itemId, int itemType, long authorId, boolean isSelfPage) {
        // Booleans are passed to PatchProxy boxed as a Byte holding 1 or 0.
        if (PatchProxy.isSupport(new Object[]{fromActivity, new Long(uid), new Byte(inDetail ? (byte) 1 : (byte) 0), new Integer(listId), new Byte(isAvatarEntry ? (byte) 1 : (byte) 0), new Long(itemId), new Integer(itemType), new Long(authorId), new Byte(isSelfPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 909, new Class[]{Activity.class, Long.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fromActivity, new Long(uid), new Byte(inDetail ? (byte) 1 : (byte) 0), new Integer(listId), new Byte(isAvatarEntry ? (byte) 1 : (byte) 0), new Long(itemId), new Integer(itemType), new Long(authorId), new Byte(isSelfPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 909, new Class[]{Activity.class, Long.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // These extras keys must match the ones onCreate reads back; a key missing from the bundle
        // reads back as 0 or false there.
        Intent start = new Intent(fromActivity, ProfileActivity.class);
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putBoolean("in_detail", inDetail);
        args.putInt("list_id", listId);
        args.putBoolean("is_avatar", isAvatarEntry);
        args.putLong("item_id", itemId);
        args.putInt("item_type", itemType);
        args.putLong("author_id", authorId);
        args.putBoolean("is_self", isSelfPage);
        start.putExtras(args);
        fromActivity.startActivity(start);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 910, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 910, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras();
        uid = args.getLong("uid");
        isAvatarEntry = args.getBoolean("is_avatar");
        isSelfPage = args.getBoolean("is_self");
        inDetail = args.getBoolean("in_detail");
        listId = args.getInt("list_id");
        itemId = args.getLong("item_id");
        itemType = args.getInt("item_type");
        authorId = args.getLong("author_id");
        // Only negative ids are rejected; finishing here skips initPresenter, so the views,
        // feedFragment and presenter all stay unset.
        if (uid < 0) {
            finish();
            Log.e("ProfileActivity", "onMainActivityCreate: uid is lower than 0");
            return;
        }

        initPresenter();
    }

    @Override
    public void initStatusBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 911, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 911, new Class[0], Void.TYPE);
            return;
        }
        // Content is drawn under a transparent status bar, then the title bar root is pushed down
        // by statusHeight; the margin is added to rather than set, so each call shifts it again.
        Window window = getWindow();
        // Lay the content out behind the transparent status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        lightStatusBar = StatusBarUtils.applyDarkStatusBar(this);
        int statusHeight = com.bytedance.common.utility.k.e(this);
        View titleRoot = findViewById(R.id.title_bar_root);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleRoot.getLayoutParams();
        marginLayoutParams.topMargin += statusHeight;
        titleRoot.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 912, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 912, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The video environment is set up on every resume and torn down in onStop, so it is bound
        // to this activity only between those two callbacks.
        VideoPlayManager.getInstance().setUpEnv(this, videoContainer);
        VideoPlayManager.getInstance().setActiveRegion(new Rect(0, getResources().getDimensionPixelSize(R.dimen.title_bar_height), 0, 0));
        // Reset on each resume, so each stay_profile event covers only the latest stretch: resume
        // at 1,000 ms and pause at 6,000 ms report stay_time 5000.
        enterTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 913, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 913, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Sends stay_profile, timed from the enterTime set in onResume.
        reportPageEvent(false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 914, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 914, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        VideoPlayManager.getInstance().cleanEnv(this);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 915, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 915, new Class[0], Void.TYPE);
            return;
        }
        // The video manager gets the back press first; only when it returns false does the
        // activity handle it itself.
        if (!VideoPlayManager.getInstance().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 916, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 916, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The presenter is never created when onCreate finishes early on an invalid uid
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 917, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 917, new Class[0], Void.TYPE);
            return;
        }
        loginSession = PluginManager.getInstance().getService(LoginService.class);
        profileSession = PluginManager.getInstance().getService(ProfileRepo.class);
        // Short-circuits on a missing repo or no login, so getProfile is consulted only while the
        // repo reports a login.
        isSelf = profileSession != null && profileSession.isLoggedIn() && profileSession.getProfile().getUserId() == uid;
        presenter = new ProfilePresenter(uid);
        presenter.setView(this);
        presenter.refresh(isSelf, followListener);
        // Order matters: addFeedFragment must run before setupHeader, which calls into
        // feedFragment, and the views must be bound before requestUserInfo, because onGetUserInfo
        // writes to the title views.
        bindViews();
        addFeedFragment();
        setupHeader();
        findVideoContainer();
        requestUserInfo(uid);
        // Sends enter_profile, which carries no stay_time.
        reportPageEvent(true);
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 918, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 918, new Class[0], Void.TYPE);
            return;
        }
        // The title bar root, back button and follow label all share the single clickListener.
        titleBar = findViewById(R.id.title_bar_root);
        backButton = findViewById(R.id.btn_back);
        titleUsername = findViewById(R.id.title_bar_username);
        titleFollow = findViewById(R.id.title_bar_follow);
        titleBar.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        titleFollow.setOnClickListener(clickListener);
    }

    private void addFeedFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 919, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 919, new Class[0], Void.TYPE);
            return;
        }
        // The fragment gets the same uid through its arguments and receives scrollListener before
        // it is added to the container.
        feedFragment = new ProfileFeedFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        feedFragment.setArguments(args);
        feedFragment.setScrollListener(scrollListener);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.container, feedFragment);
        ft.commit();
    }

    private void setupHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 920, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 920, new Class[0], Void.TYPE);
            return;
        }
        // With a null profile, buildHeaderParams yields a bare cell holding only the feed type and
        // id 0; onGetUserInfo later hands the fragment a full cell.
        ProfileCell item = buildHeaderParams(null);
        View header = LayoutInflater.from(this).inflate(R.layout.profile_header, null);

        // The avatar gets the same statusHeight offset that initStatusBar adds to the title bar
        // root.
        int statusHeight = com.bytedance.common.utility.k.e(this);
        View avatar = header.findViewById(R.id.avatar);
        ViewGroup.MarginLayoutParams avatarLayoutParams = (ViewGroup.MarginLayoutParams) avatar.getLayoutParams();
        avatarLayoutParams.topMargin += statusHeight;
        avatar.setLayoutParams(avatarLayoutParams);

        feedFragment.bindCell(new ProfileHeaderHolder(this, header, headerListener), item);
    }

    private void findVideoContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 921, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 921, new Class[0], Void.TYPE);
            return;
        }
        videoContainer = this.findViewById(R.id.fl_video);
    }

    final void refreshUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 922, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 922, new Class[0], Void.TYPE);
            return;
        }
        // Needs currentUser set; onGetUserInfo assigns it just before calling here.
        titleUsername.setText(currentUser.getScreenName());
        // The follow label is hidden on one's own profile or when already following; when shown it
        // is reset to the follow text, unselected, and given the current alpha so it fades with
        // the title bar.
        titleFollow.setVisibility(isSelf || currentUser.isFollowing() ? View.GONE : View.VISIBLE);
        if (titleFollow.getVisibility() == View.VISIBLE) {
            titleFollow.setText(R.string.profile_follow);
            titleFollow.setSelected(false);
            titleFollow.setAlpha(alpha);
        }
        updateTitleAlpha();
    }

    public void requestUserInfo(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 923, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 923, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        presenter.loadUserInfo(uid);
    }

    final void onFollowClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 924, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 924, new Class[0], Void.TYPE);
            return;
        }
        // A logged-out user is sent to login with fixed LoginInfo values, and this click does
        // nothing more.
        if (!profileSession.isLoggedIn()) {
            LoginInfo info = new LoginInfo();
            info.setToken("list");
            info.setNickname("profile");
            info.setPlatform("click_follow");
            loginSession.startLogin(this, info);
            return;
        }
        // Nothing happens until user info has loaded; a followed user gets a confirmation dialog
        // whose positive button runs UnfollowClickListener, otherwise presenter.loadFollowers is
        // called directly with the shown user's id.
        if (currentUser != null) {
            if (currentUser.isFollowing()) {
                new BaseDialog.BaseDialogBuilder(this, R.style.CustomAlertDialog)
                        .setMessage(getString(R.string.ensure_unfollow_tip))
                        .setPositiveButton(R.string.ensure_not_follow, new UnfollowClickListener(this))
                        .setNegativeButton(R.string.cancel_not_follow, null)
                        .show();
            } else {
                presenter.loadFollowers(currentUser.getUserId());
            }
        }
    }

    /**
     * Callbacks the header holder receives through headerListener; ProfileActionHandler supplies
     * them for this activity.
     */
    interface ProfileHeaderListener {
        void onHeaderRelease();

        void onHeaderRefresh();

        void onHeaderReady();

        void onHeaderFailed();
    }

    ProfileCell buildHeaderParams(UserProfile profile) {
        if (PatchProxy.isSupport(new Object[]{profile}, this, changeQuickRedirect, false, 925, new Class[]{UserProfile.class}, ProfileCell.class)) {
            return (ProfileCell) PatchProxy.accessDispatch(new Object[]{profile}, this, changeQuickRedirect, false, 925, new Class[]{UserProfile.class}, ProfileCell.class);
        }
        // Every cell starts from the fragment's feed type and id 0L; a null profile returns that
        // bare cell, otherwise counts, images, text and ids are copied in and isSelf sets the
        // selected flag.
        ProfileCell.CellBuilder builder = new ProfileCell.CellBuilder(feedFragment.getFeedType(), 0L);
        if (profile == null) {
            return builder.build();
        }

        builder.setPageCount(profile.getLikeCount())
                .setCover(profile.getLargeAvatar())
                .setAvatar(profile.getAvatar())
                .setBanner(profile.getAvatar())
                .setSignature(profile.getDescription())
                .setFollowerCount(profile.getFollowersCount())
                .setFollowingCount(profile.getFollowingsCount())
                .setUserName(profile.getScreenName())
                .setProfileId(profile.getUserId())
                .setSelected(isSelf)
                .setVerified(profile.isFollowing())
                .setVip(feedFragment.isAutoLoad());

        return builder.build();
    }

    final void updateTitleAlpha() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 926, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 926, new Class[0], Void.TYPE);
            return;
        }
        // Alpha becomes the top byte over white, the cast applying before the shift: 0 gives
        // 0x00FFFFFF, fully clear; 0.5 gives 127 (127.5 truncated), so 0x7FFFFFFF; 1 gives
        // 0xFFFFFFFF, opaque white.
        int colorValue = (int) (alpha * 0xFF) << 24 | 0xFFFFFF;
        titleBar.setBackgroundColor(colorValue);
        titleUsername.setAlpha(alpha);
        if (!isSelf) titleFollow.setAlpha(alpha);
        // The back icon turns black only above half opacity, so at 0.6 but not at exactly 0.5.
        if (alpha > 0.5) backButton.setImageResource(R.drawable.ic_back_black);
        else backButton.setImageResource(R.drawable.ic_back_white);
        // With lightStatusBar the status bar takes the same white tint; otherwise the same alpha
        // is laid over gray 0xDDDDDD, so alpha 1 gives 0xFFDDDDDD.
        if (lightStatusBar) {
            getWindow().setStatusBarColor(colorValue);
        } else {
            colorValue = (int) (alpha * 0xFF) << 24 | 0xDDDDDD;
            getWindow().setStatusBarColor(colorValue);
        }
    }

    @Override
    public void onFollowResult(boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 927, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 927, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Failure only shows a toast; success logs a follow event keyed by this page's uid, and
        // any exception while building or sending it is swallowed.
        if (!success) {
            ToastUtils.showToast(this, R.string.profile_follow_fail);
        } else {
            try {
                JSONObject params = new JSONObject();
                params.put("page_type", "list");
                params.put("source_page", "profile");
                params.put("author_id", uid);
                AppLogProxy.getInstance().logEvent("follow", params);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onUnfollowResult(boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 928, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 928, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Mirrors onFollowResult, with the unfollow failure text and event name.
        if (!success) {
            ToastUtils.showToast(this, R.string.profile_un_follow_fail);
        } else {
            try {
                JSONObject params = new JSONObject();
                params.put("page_type", "list");
                params.put("source_page", "profile");
                params.put("author_id", uid);
                AppLogProxy.getInstance().logEvent("unfollow", params);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onGetUserInfo(UserProfile profile) {
        if (PatchProxy.isSupport(new Object[]{profile}, this, changeQuickRedirect, false, 929, new Class[]{UserProfile.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{profile}, this, changeQuickRedirect, false, 929, new Class[]{UserProfile.class}, Void.TYPE);
            return;
        }
        // A null profile is logged and ignored, leaving any earlier currentUser and header cell in
        // place.
        if (profile == null) {
            Log.e("ProfileActivity", "onGetUserInfo: user is null");
            return;
        }
        ProfileCell cell = buildHeaderParams(profile);
        // currentUser is still null only for the first result, so only then does the fragment get
        // the cell together with a load; later results just swap the cell. The assignment below
        // must stay after this check, or the first result would look like a repeat.
        if (currentUser == null) {
            feedFragment.setCellAndLoad(cell);
        } else {
            feedFragment.setCell(cell);
        }
        currentUser = profile;
        refreshUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    private void reportPageEvent(boolean enter) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 930, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 930, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Exceptions are swallowed, so a failure while building or sending the event never breaks
        // the lifecycle callbacks that call this.
        try {
            JSONObject params = new JSONObject();
            params.put("action_source", isAvatarEntry ? "click_avatar" : "click_nickname");
            params.put("is_self", isSelf ? "Y" : "N");

            // Lists 10001 and 10002 report only their source name and list page type; otherwise a
            // self page reports mine_sidebar with the uid, and anything else reports detail or
            // list plus the item's type, id and author.
            if (listId == 10001 || listId == 10002) {
                params.put("source_page", SourceNameUtils.getSourceName(listId));
                params.put("page_type", "list");
            } else if (isSelfPage) {
                params.put("source_page", "mine_sidebar");
                params.put("author_id", uid);
            } else {
                params.put("page_type", inDetail ? "detail" : "list");
                params.put("source_page", SourceNameUtils.getSourceName(listId));
                params.put("item_type", SourceNameUtils.getContentTypeName(itemType));
                params.put("item_id", itemId);
                params.put("author_id", authorId);
            }
            if (!enter) {
                params.put("stay_time", System.currentTimeMillis() - enterTime);
            }
            // list_name is added on top of any branch whenever SourceNameUtils reports that it
            // knows listId.
            if (SourceNameUtils.containsSource(listId)) {
                params.put("list_name", SourceNameUtils.getSourceNameOrEmpty(listId));
            }

            AppLogProxy.getInstance().logEvent(enter ? "enter_profile" : "stay_profile", params);
        } catch (Exception ignored) {
        }
    }
}
