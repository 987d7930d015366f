/*
 * Runs the home screen: a two-page ViewPager with explore and follow feeds, a CategoryTabView
 * header, a sub-tab bar, a side drawer with profile shortcuts and a holder for the top video
 * player. onCreate builds everything through initViews, and the order there matters: the pager
 * must exist before the category tabs bind to it, and the presenter and profile button must exist
 * before the drawer refreshes the profile. A MainTabPresenter supplies profile data and sub-tab
 * lists, and feed pages register back through registerFeedPage. Page-change callbacks keep the
 * sub-tab bar's horizontal scroll, video positions and tab analytics in step with the selected
 * page.
 */
package com.ss.android.girls.main.feed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.base.app.MainAppHelper;
import com.ss.android.girls.main.feed.depend.FeedCellDepend;
import com.ss.android.girls.main.feed.explore.ExploreFragment;
import com.ss.android.girls.main.feed.explore.SubTabView;
import com.ss.android.girls.main.feed.follow.FollowFeedFragment;
import com.ss.android.girls.main.feed.base.FeedListener;
import com.ss.android.girls.main.follow.FollowerActivity;
import com.ss.android.girls.main.like.LikeListActivity;
import com.ss.android.girls.main.profile.ProfileActivity;
import com.ss.android.girls.main.remind.RemindInterestingActivity;
import com.ss.android.girls.main.setting.SettingActivity;
import com.ss.android.girls.mi.login.model.LoginInfo;
import com.ss.android.girls.mi.login.service.LoginService;
import com.ss.android.girls.mi.profile.listener.ProfileUpdateListener;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.mi.publish.PublishListener;
import com.ss.android.girls.mi.settings.SettingModule;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.uikit.transition.BaseActivity;
import com.ss.android.girls.uikit.image.DraweeImageLoader;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.girls.video.VideoPlayManager;
import com.ss.android.newmedia.patch.PatchSetup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页
 */
public class MainTabActivity extends BaseActivity implements TabScrollCallback, MainTabView {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Setting key that reads true until the first launch; onCreate writes it back as false.
     */
    private static final String KEY_FIRST_OPEN_APP = "first_open_app";
    private FragmentManager fragmentManager;
    private TabPagerAdapter pagerAdapter;
    ViewPager mainPager;
    PageChangeListener pageListener;

    private CategoryTabView categoryTabView;
    DrawerLayout drawer;
    MainTabPresenter presenter;
    LoginService loginHelper;
    private SimpleDraweeView drawerAvatar;
    private TextView drawerUsername;
    private View drawerLikeList;
    private View drawerFollowing;
    private View drawerSetting;
    /**
     * The fixed page list built in initTabData; both the pager adapter and the category tab view
     * receive this same list, so pages and tabs share one order.
     */
    private List<SubTabInfo> tabs;

    /**
     * Permissions found missing in onCreate, in request order; onRequestPermissionsResult matches
     * the result against this list by index.
     */
    List<String> pendingPermissions = new ArrayList<>();
    private SettingModule settings = PluginManager.getInstance().getService(SettingModule.class);
    private FrameLayout topVideoHolder;
    /**
     * True only on the launch that first read the first_open_app setting as true; cleared once the
     * interest screen has been started.
     */
    private boolean firstOpen;
    private SubTabView subTabView;
    private View subTabContainer;
    private SubTabView.TabSelectListener subTabListener = new SubTabSelectListener(this);
    /**
     * Sub-tabs received from the presenter; showSubTabs appends to this list, so repeated calls
     * accumulate entries.
     */
    private List<SubTabInfo> addedTabs = new ArrayList<>();

    private View.OnClickListener clickListener = new MainTabClickListener(this);

    private DrawerLayout.DrawerListener drawerListener = new MainDrawerListener(this);
    private PublishListener publishListener = new PublishStateListener(this);
    private SimpleDraweeView profileButton;

    private CategoryTabView.TabClickCallback tabClickListener = new CategoryTabListener(this);

    /**
     * Feed page listeners keyed by pager position, filled by registerFeedPage.
     */
    SparseArray<FeedListener> feedPages = new SparseArray<FeedListener>();

    int scrollOffset;
    /**
     * When set, registerFeedPage hands pendingTab to the listener registering at position 0, then
     * clears both fields.
     */
    boolean awaitingFeedBind;
    SubTabInfo pendingTab;
    private ProfileUpdateListener profileListener = new MainProfileUpdateListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 747, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 747, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        initViews();

        // Each missing permission is queued; when both are missing, the order is phone state and
        // then accounts, which the result handler's index matching depends on.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.GET_ACCOUNTS);
        }
        // One request is made, with request code 0, and only when at least one permission is
        // missing.
        if (pendingPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    pendingPermissions.toArray(new String[pendingPermissions.size()]),
                    0/**请求码*/);
        }
        // The read defaults to true and the key is then written as false, so firstOpen is true
        // only the first time this runs.
        firstOpen = settings.getSetting(KEY_FIRST_OPEN_APP, true);
        settings.putSetting(KEY_FIRST_OPEN_APP, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 748, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 748, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is ignored unless it lists exactly the queued permissions in the same order;
        // a cancelled request, which delivers empty arrays, stops here whenever something was
        // queued.
        if (permissions.length != pendingPermissions.size()) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (!pendingPermissions.get(i).equals(permissions[i])) {
                return;
            }
        }
        // Index i reads both grantResults and pendingPermissions, which is valid because the names
        // were matched position by position above; the toast names the phone permission, or
        // otherwise the accounts permission.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, pendingPermissions.get(i))) {
                ToastUtils.showToast(this,
                        Manifest.permission.READ_PHONE_STATE.equals(pendingPermissions.get(i)) ? "请允许电话权限" : "请允许通讯录权限");
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 749, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 749, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The video manager is set up on every resume and released in onStop.
        VideoPlayManager.getInstance().setUpEnv(this, topVideoHolder);
        // Only the top edge of the active region is set, to the title bar height in pixels; left,
        // right and bottom stay 0.
        VideoPlayManager.getInstance().setActiveRegion(new Rect(0,
                getResources().getDimensionPixelSize(R.dimen.title_bar_height), 0, 0));
        PatchSetup.init(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 750, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 750, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Runs on any focus change; clearing firstOpen after starting the interest screen keeps
        // later focus changes, including returning from that screen, from opening it again.
        if (firstOpen) {
            Intent intent = new Intent(this, RemindInterestingActivity.class);
            startActivity(intent);
            firstOpen = false;
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 751, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 751, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        VideoPlayManager.getInstance().cleanEnv(this);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 752, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 752, new Class[0], Void.TYPE);
            return;
        }
        // Back first closes an open drawer; otherwise the video manager gets the event, and only
        // when it returns false does the app helper handle it.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!VideoPlayManager.getInstance().onBackPressed()) {
            MainAppHelper.INSTANCE.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 753, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 753, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 754, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 754, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        MainAppHelper.INSTANCE.onDestroy();
        // The presenter was created in initViews; detaching here drops its link to this view.
        presenter.detachView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 755, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 755, new Class[0], Void.TYPE);
            return;
        }
        // The presenter is created first because refreshProfileUi, reached from initDrawer, reads
        // its profile.
        presenter = new MainTabPresenter();
        presenter.setView(this);
        presenter.setProfileUpdateListener(profileListener);
        presenter.registerPublishCallback(publishListener);

        MainAppHelper.INSTANCE.onMainActivityCreate(this);
        findViewById(R.id.btn_publish).setOnClickListener(clickListener);
        profileButton = (SimpleDraweeView) findViewById(R.id.btn_profile);

        // Order matters: tabs must exist before the pager adapter takes them, the pager before the
        // category tabs bind to it, and profileButton before initDrawer refreshes the profile
        // images.
        initTabData();
        initPager();
        initCategoryTabs();
        initDrawer();
        initVideoHolder();
        initSubTabView();
        profileButton.setOnClickListener(clickListener);
        loginHelper = PluginManager.getInstance().getService(LoginService.class);
        // Sub-tab loading starts only after initSubTabView has found subTabView, which showSubTabs
        // writes into.
        presenter.loadSubTabs();
        presenter.cacheSubTabs();
    }

    private void initVideoHolder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 756, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 756, new Class[0], Void.TYPE);
            return;
        }
        topVideoHolder = (FrameLayout) findViewById(R.id.top_video_holder);
    }

    private void initSubTabView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 757, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 757, new Class[0], Void.TYPE);
            return;
        }
        subTabView = (SubTabView) findViewById(R.id.sub_tab_view);
        subTabContainer = findViewById(R.id.sub_tab_view_container);
    }

    private void initDrawer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 758, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 758, new Class[0], Void.TYPE);
            return;
        }
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        drawerAvatar = (SimpleDraweeView) findViewById(R.id.drawer_avatar);
        drawerUsername = (TextView) findViewById(R.id.drawer_username);
        drawerLikeList = findViewById(R.id.drawer_like_list);
        drawerFollowing = findViewById(R.id.drawer_following);
        drawerSetting = findViewById(R.id.drawer_setting);
        refreshProfileUi();

        findViewById(R.id.drawer_root).setOnClickListener(clickListener);
        drawerUsername.setOnClickListener(clickListener);
        drawerAvatar.setOnClickListener(clickListener);
        drawerLikeList.setOnClickListener(clickListener);
        drawerFollowing.setOnClickListener(clickListener);
        drawerSetting.setOnClickListener(clickListener);

        drawer.addDrawerListener(drawerListener);
    }

    private void initTabData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 759, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 759, new Class[0], Void.TYPE);
            return;
        }
        // Each page gets its own Bundle with its fragment_index (0 for explore, 1 for follow);
        // reusing one Bundle would leave both fragments with the last value written.
        tabs = new ArrayList<>();
        Resources resources = getResources();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_index", 0);
        tabs.add(new SubTabInfo(resources.getString(R.string.tab_explore), SubTabInfo.TYPE_DEFAULT, ExploreFragment.class, bundle));
        bundle = new Bundle();
        bundle.putInt("fragment_index", 1);
        tabs.add(new SubTabInfo(resources.getString(R.string.tab_follow), SubTabInfo.TYPE_CUSTOM, FollowFeedFragment.class, bundle));
    }

    private void initCategoryTabs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 760, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 760, new Class[0], Void.TYPE);
            return;
        }
        categoryTabView = (CategoryTabView) findViewById(R.id.category_tab_view);
        // When the layout has no category tab view, the tab list, pager binding and click callback
        // are not set up.
        if (categoryTabView != null) {
            categoryTabView.setTabList(tabs);
            categoryTabView.setViewPager(mainPager);
            categoryTabView.setOnTabClickCallback(tabClickListener);
        }
    }

    private void initPager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 761, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 761, new Class[0], Void.TYPE);
            return;
        }
        mainPager = (ViewPager) findViewById(R.id.main_pager);
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new TabPagerAdapter(this, fragmentManager, tabs);
        mainPager.setAdapter(pagerAdapter);
        // The listener is kept in a field because buildLoginTarget asks it for the selected page.
        pageListener = new PageChangeListener();
        mainPager.addOnPageChangeListener(pageListener);
    }

    final void refreshProfileUi() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 762, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 762, new Class[0], Void.TYPE);
            return;
        }
        UserProfile info = presenter.getProfileInfo();
        // A null profile is treated as logged out: placeholder images and a log-in prompt replace
        // the avatar and name.
        if (info != null) {
            DraweeImageLoader.bindImage(profileButton, info.getAvatar());
            DraweeImageLoader.bindImage(drawerAvatar, info.getAvatar());
            String username = info.getScreenName();
            // Names longer than 8 characters keep their first 8 and are formatted through
            // drawer_username; for example, a 10-character name loses its last 2 characters, while
            // names of 8 or fewer are shown unchanged. getScreenName must not return null here.
            if (username.length() > 8) {
                username = getString(R.string.drawer_username, username.substring(0, 8));
            }
            drawerUsername.setText(username);
        } else {
            profileButton.setImageResource(R.drawable.ic_profile);
            drawerAvatar.setImageResource(R.drawable.ic_avatar_not_login);
            drawerUsername.setText(getString(R.string.click_to_login));
        }
    }

    @Override
    public void registerFeedPage(int positon, FeedListener feedListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(positon), feedListener}, this, patchRedirect, false, 763, new Class[]{Integer.TYPE, FeedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(positon), feedListener}, this, patchRedirect, false, 763, new Class[]{Integer.TYPE, FeedListener.class}, Void.TYPE);
            return;
        }
        // A later registration at the same position replaces the earlier listener.
        feedPages.put(positon, feedListener);
        // Only position 0 receives a deferred sub-tab; registrations at other positions leave the
        // pending choice waiting.
        if (awaitingFeedBind && positon == 0) {
            feedListener.onViewAttached(pendingTab);
            awaitingFeedBind = false;
            pendingTab = null;
        }
    }

    void handleDrawerClick(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, patchRedirect, false, 764, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, patchRedirect, false, 764, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Each drawer entry except settings needs a logged-in profile. Without one, login starts
        // with a target naming the entry, except for the like list, which passes no target.
        if (id == R.id.drawer_following) {
            if (presenter.getProfileInfo() != null) {
                FollowerActivity.startFollowing(this, presenter.getProfileInfo().getUserId());
            } else {
                loginHelper.startLogin(this, buildLoginTarget("click_mine_sidebar_following"));
            }
        } else if (id == R.id.drawer_setting) {
            SettingActivity.launch((Activity) this);
        } else if (id == R.id.drawer_avatar || id == R.id.drawer_username) {
            if (presenter.getProfileInfo() != null) {
                // The boolean argument is true when the avatar rather than the name was tapped;
                // the other arguments are fixed values.
                ProfileActivity.start(this, presenter.getProfileInfo().getUserId(), false, 0, id == R.id.drawer_avatar, 0L, 0, 0L, true);
            } else {
                loginHelper.startLogin(this, buildLoginTarget("click_mine_sidebar_avatar"));
            }
        } else if (id == R.id.drawer_like_list) {
            if (presenter.getProfileInfo() != null) {
                LikeListActivity.launch(this, presenter.getProfileInfo().getUserId());
            } else {
                loginHelper.startLogin((Activity) this, (LoginInfo) null);
            }
        }
    }

    @Override
    public void showSubTabs(List<SubTabInfo> tabInfoList) {
        if (PatchProxy.isSupport(new Object[]{tabInfoList}, this, patchRedirect, false, 765, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabInfoList}, this, patchRedirect, false, 765, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null or empty list is rejected with an exception rather than clearing the bar.
        if (com.bytedance.common.utility.collection.CollectionUtils.isEmpty(tabInfoList)) {
            throw new IllegalArgumentException("Tab list is empty");
        }
        // The whole accumulated list, not just this call's tabs, is handed to subTabView.
        addedTabs.addAll(tabInfoList);
        subTabView.setTabs(addedTabs, subTabListener);
        // Event names keyed by list id are passed to SourceNameUtils; only this call's tabs are
        // included, and for a repeated list id the last tab's name wins.
        SparseArray<String> sourceNames = new SparseArray<>();
        for (SubTabInfo tabInfo : tabInfoList) {
            sourceNames.put(tabInfo.getListId(), tabInfo.getEventName());
        }
        com.ss.android.girls.utils.SourceNameUtils.setSourceNames(sourceNames);
    }

    @Override
    public void scrollSubTab(int scrollY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 766, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 766, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The bar moves only when more than one sub-tab exists; with one tab or none, its
        // container stays where it is.
        if (addedTabs != null && addedTabs.size() > 1) {
            subTabContainer.setScrollY(scrollY);
        }
    }

    /**
     * The last horizontal offset applied by syncSubTabScrollX.
     */
    private int subTabScrollX;

    private void syncSubTabScrollX(int scrollX) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollX)}, this, patchRedirect, false, 767, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollX)}, this, patchRedirect, false, 767, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (addedTabs != null && addedTabs.size() > 1) {
            // Setting the container's horizontal scroll to the pager's pixel offset makes the
            // sub-tab bar slide with the explore page.
            subTabContainer.setScrollX(scrollX);
            subTabScrollX = scrollX;
        }
    }

    LoginInfo buildLoginTarget(String platform) {
        LoginInfo target;
        if (PatchProxy.isSupport(new Object[]{platform}, this, patchRedirect, false, 768, new Class[]{String.class}, LoginInfo.class)) {
            return (LoginInfo) PatchProxy.accessDispatch(new Object[]{platform}, this, patchRedirect, false, 768, new Class[]{String.class}, LoginInfo.class);
        }
        // The token is fixed to "list" and the platform carries the entry name. The nickname holds
        // the source name for the current page: list id 1 for page 0 and 2 for page 1, left unset
        // for any other position. Before any page change the listener reports 0, so the explore
        // source is used.
        target = new LoginInfo();
        target.setToken("list");
        target.setPlatform(platform);
        int position = pageListener.getSelectedPosition();
        if (position == 0) {
            target.setNickname(com.ss.android.girls.utils.SourceNameUtils.getSourceName(1));
        } else if (position == 1) {
            target.setNickname(com.ss.android.girls.utils.SourceNameUtils.getSourceName(2));
        }
        return target;
    }

    /**
     * Records the selected page and keeps video, sub-tab scroll, animations and analytics in step
     * with pager motion.
     */
    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Starts at 0, matching the pager's first page, and changes only in onPageSelected.
         */
        private int selectedPosition;

        private PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, patchRedirect, false, 745, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, patchRedirect, false, 745, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // Runs on every scroll frame: video positions are resynced and feed animations are
            // cleared whichever page is moving.
            VideoPlayManager.getInstance().syncPosition();
            // While position is 0, positionOffsetPixels is how far the explore page has slid
            // toward the follow page, so the sub-tab bar follows it pixel for pixel; other
            // positions leave the bar alone.
            if (position == 0) {
                syncSubTabScrollX(positionOffsetPixels);
            }
            FeedCellDepend.INSTANCE.tryRemoveAnimation(MainTabActivity.this);
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 746, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 746, new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            super.onPageSelected(position);
            selectedPosition = position;
            // Any other position sends enter_tab with an empty JSON object; exceptions while
            // building or sending the event are swallowed, so the scroll sync below always runs.
            try {
                JSONObject jsonObject = new JSONObject();
                if (position == 0) {
                    jsonObject.put("tab_name", "discovery");
                } else if (position == 1) {
                    jsonObject.put("tab_name", "follow");
                }
                AppLogProxy.getInstance().sendEvent("enter_tab", jsonObject);
            } catch (Exception e) {

            }
            // On selection the bar snaps into place: page 1 takes the value returned for this
            // activity by the utility call, and page 0 resets it to 0.
            if (position == 1) {
                syncSubTabScrollX(com.bytedance.common.utility.k.a(MainTabActivity.this));
            } else if (position == 0) {
                syncSubTabScrollX(0);
            }
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }
    }

    /**
     * Builds each page from the shared tabs list, instantiating the fragment class by name with
     * that tab's own arguments.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        public static ChangeQuickRedirect patchRedirect;
        private List<SubTabInfo> tabs;
        private Context context;

        private TabPagerAdapter(Context context, FragmentManager fm, List<SubTabInfo> tabs) {
            super(fm);
            this.context = context;
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 743, new Class[]{Integer.TYPE}, Fragment.class)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 743, new Class[]{Integer.TYPE}, Fragment.class);
            }
            // If instantiation throws, the stack trace is printed and null is returned to the
            // pager.
            Fragment fragment = null;
            try {
                fragment = Fragment.instantiate(context, tabs.get(position).getFragmentClass().getName(), tabs.get(position).getArguments());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The count follows tabs.size(), so it tracks the list the activity built in
            // initTabData.
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 744, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 744, new Class[0], Integer.TYPE)).intValue() : tabs.size();
        }
    }
}
