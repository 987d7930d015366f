/*
 * Shows the follow feed for the signed-in user and swaps it for a login view when no profile is
 * present. handleProfileChanged is the switch: it sets the hasProfile flag, shows either the list
 * or the login container, and hasProfile in turn gates loadMore, updateEmptyState and the publish
 * callbacks. Publish progress appears as a header row in profileAdapter; showPublishStatus creates
 * that row and refreshFeed removes it, while the helper classes in this package feed it events.
 * Work that needs an attached activity (the login view, the share dialog, the status row) is
 * parked in pending fields and replayed by onResume. Most methods first let PatchProxy dispatch to
 * an installed patch and return early when one exists.
 */
package com.ss.android.girls.main.feed.follow;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.feed.SubTabInfo;
import com.ss.android.girls.main.feed.TabScrollCallback;
import com.ss.android.girls.main.feed.base.BaseFeedFragment;
import com.ss.android.girls.main.feed.base.FeedCellAdapter;
import com.ss.android.girls.main.feed.base.FeedListener;
import com.ss.android.girls.main.profile.ProfileFeedAdapter;
import com.ss.android.girls.mi.login.model.LoginInfo;
import com.ss.android.girls.mi.login.service.LoginService;
import com.ss.android.girls.mi.profile.listener.ProfileUpdateListener;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.mi.publish.PublishListener;
import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.shell.PluginManager;

import org.json.JSONObject;

public class FollowFeedFragment extends BaseFeedFragment implements FeedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameLayout loginViewContainer;
    private long currentUserId;
    private LoginService loginService;
    private ProfileRepo profileService;
    private boolean pendingLoginView;
    /**
     * hasProfile is true exactly when the last profile given to handleProfileChanged was non-null;
     * the publish callback classes read it directly.
     */
    boolean pendingShareDialog, hasProfile = false;
    /**
     * Task whose share dialog is waiting for onResume because it finished while the fragment was
     * detached.
     */
    PublishTask pendingShareTask;
    /**
     * pendingPublishReload holds the done flag for the deferred showPublishStatus call made from
     * onResume.
     */
    private boolean pendingPublish, pendingPublishReload;
    private PublishTask pendingPublishItem;
    /**
     * Item behind the publish header row, or null when no row is shown; the callback classes
     * update it in place and redraw position 0.
     */
    UploadCellItem publishStatus;
    ProfileFeedAdapter profileAdapter;
    /**
     * The listeners live in fields: PublishStatusHelper keeps only a weak reference to
     * publishCallback, so this field is what keeps it alive while the fragment exists.
     */
    private ProfileUpdateListener profileListener = new ProfileStateListener(this);
    private PublishActionListener publishActionListener = new PublishActionAdapter(this);
    private PublishListener publishCallback=new PublishStatusCallback(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 706, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 706, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        Bundle args=getArguments();
        if (args != null) {
            // A missing index reads as -1, which skips registering this page with the hosting
            // activity.
            int index = args.getInt("fragment_index", -1);
            if (index >= 0 && getActivity() instanceof TabScrollCallback) {
                ((TabScrollCallback) getActivity()).registerFeedPage( index,this);
            }
        }
        super.onActivityCreated(savedInstanceState);
        initServices();
        // Each call adds a new entry, so a second onActivityCreated on the same fragment makes
        // every publish event reach publishCallback twice.
        PublishStatusHelper.INSTANCE.registerPublishCallback(publishCallback);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 707, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 707, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // A pending login view is handled on its own; while it is set, a pending share dialog or
        // status row waits for a later onResume.
        if (pendingLoginView) {
            pendingLoginView = false;
            // Adds the view only if the tab is still logged out (container visible) and empty, so
            // a login in the meantime or an earlier add leaves it alone.
            if (loginViewContainer.getVisibility() == View.VISIBLE && loginViewContainer.getChildCount() == 0) {
                loginViewContainer.addView(loginService.createLoginView(getActivity()));
            }
        } else {
            if (pendingShareDialog) {
                PublishStatusHelper.INSTANCE.showShareDialog(getActivity(), pendingShareTask);
                pendingShareDialog = false;
                pendingShareTask = null;
            }
            if (pendingPublish) {
                showPublishStatus(pendingPublishItem, pendingPublishReload);
                pendingPublish = false;
                pendingPublishItem=null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration of initServices, so a left screen no longer reloads on login.
        profileService.clearRequest(profileListener);
    }

    @Override
    public void loadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 708, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 708, new Class[0], Void.TYPE);
            return;
        }
        // Without a profile there is no feed to page; handleProfileChanged sets hasProfile before
        // its own loadMore call so that call passes this check.
        if (hasProfile) {
            super.loadMore();
        }
    }

    private void initServices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 709, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 709, new Class[0], Void.TYPE);
            return;
        }
        loginService = PluginManager.getInstance().getService(LoginService.class);
        profileService = PluginManager.getInstance().getService(ProfileRepo.class);
        profileService.cancelRequest(profileListener);
        // The container must be found before handleProfileChanged runs, since that method shows,
        // hides and fills it.
        loginViewContainer = (FrameLayout) rootView.findViewById(R.id.login_view_container);
        // Applies the profile the repository holds right now, so the screen opens in the right
        // state; null means logged out.
        handleProfileChanged(profileService.getProfile());
    }

    @Override
    public void updateEmptyState(boolean isEmpty, int type) {
        if (PatchProxy.isSupport(new Object[]{(byte) (isEmpty ? 1 : 0), new Integer(type)}, this, changeQuickRedirect, false, 710, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isEmpty ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 710, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Suppressed while logged out so the empty view never appears over the login view.
        if (hasProfile) {
            super.updateEmptyState(isEmpty, type);
        }
    }

    void handleProfileChanged(UserProfile profile) {
        if (PatchProxy.isSupport(new Object[]{profile}, this, changeQuickRedirect, false, 711, new Class[]{UserProfile.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{profile}, this, changeQuickRedirect, false, 711, new Class[]{UserProfile.class}, Void.TYPE);
            return;
        }
        hasProfile = profile!=null;
        if (!hasProfile) {
            // Resetting currentUserId to 0 makes the next login reload: logging out from user 42
            // and back in as 42 compares 0 with 42 and loads again.
            adapter.clear();
            currentUserId = 0L;
            refreshLayout.setVisibility(View.GONE);
            loginViewContainer.setVisibility(View.VISIBLE);
            // The login view needs an activity to build; when detached, onResume adds it instead.
            if (getActivity() != null) {
                // The child-count check keeps repeated logouts from stacking several login views.
                if (loginViewContainer.getChildCount() == 0) {
                    loginViewContainer.addView(loginService.createLoginView(getActivity()));
                }
            } else {
                pendingLoginView = true;
            }
            presenter.dismissItem(2);
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
            // refreshFeed drops any publish header; its empty-state update does nothing here
            // because hasProfile is already false.
            refreshFeed();
            // Zeroes the helper's in-progress count.
            PublishStatusHelper.INSTANCE.reset();
        } else if (currentUserId != profile.getUserId()) {
            currentUserId = profile.getUserId();
            refreshLayout.setVisibility(View.VISIBLE);
            loginViewContainer.setVisibility(View.GONE);
            loadMore();
        }
    }

    @Override
    public void onDataCleared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 712, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 712, new Class[0], Void.TYPE);
            return;
        }
        // Reloads only while the logged-in list is on screen.
        if (refreshLayout.getVisibility() == View.VISIBLE && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(true);
            loadMore();
        }
    }

    @Override
    public void onViewAttached(SubTabInfo subTabInfo) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{(byte) (isVisibleToUser ? 1 : 0)}, this, changeQuickRedirect, false, 713, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 713, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible without a profile, a login is started through the login
        // service, with fixed LoginInfo fields that name this tab.
        if (!hasProfile && isVisibleToUser) {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setToken("list");
            loginInfo.setNickname("follow");
            loginInfo.setPlatform("follow_tab");
            loginService.login(loginInfo);
        }
    }

    @Override
    public FeedCellAdapter createAdapter(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, false, 714, new Class[]{RecyclerView.class}, FeedCellAdapter.class)) {
            return (FeedCellAdapter) PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, false, 714, new Class[]{RecyclerView.class}, FeedCellAdapter.class);
        }
        // A typed reference is kept because the publish header calls addHeader and removeHeader on
        // it.
        profileAdapter = new ProfileFeedAdapter(getActivity(), presenter, getFeedType(), recyclerView);
        return profileAdapter;
    }

    @Override
    public int getFeedType() {
        return 2;
    }

    @Override
    public int getLoadType() {
        return 1;
    }

    @Override
    public void onVideoPaused(long stayTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(stayTime)}, this, changeQuickRedirect, false, 715, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(stayTime)}, this, changeQuickRedirect, false, 715, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        super.onVideoPaused(stayTime);
        // Exceptions from building or sending the event are swallowed, so stay-time reporting
        // cannot break the pause handling above.
        try {
            JSONObject logProfile = new JSONObject();
            logProfile.put("tab_name", "follow");
            logProfile.put("stay_time", stayTime);
            AppLogProxy.getInstance().onEvent("stay_tab", logProfile);
        } catch (Exception e) {

        }
    }

    @Override
    public int getEmptyImageRes(int loadType) {
        // Load types 2, 3 and 4 share the error image; any unknown type falls back to the plain
        // empty image, the same as 0.
        switch (loadType) {
            case 1:
                return R.drawable.ic_empty_internet;
            case 2:
            case 3:
            case 4:
                return R.drawable.ic_empty_error;
            case 0:
                return R.drawable.ic_empty;
            default:
                return R.drawable.ic_empty;
        }
    }

    @Override
    public int getEmptyTextRes(int loadType) {
        // Only type 0 gets the follow-specific empty text; unknown types get the generic one.
        switch (loadType) {
            case 1:
                return R.string.empty_network;
            case 2:
            case 3:
            case 4:
                return R.string.empty_error;
            case 0:
                return R.string.empty_no_more_follow;
            default:
                return R.string.empty_no_more;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_feed;
    }

    void showPublishStatus(PublishTask publishTask, boolean isFailed) {
        if (PatchProxy.isSupport(new Object[]{publishTask, new Byte(isFailed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 716, new Class[]{PublishTask.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{publishTask, new Byte(isFailed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 716, new Class[]{PublishTask.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // not attached yet: show it on the next onResume
        if (getActivity()==null){
            pendingPublish=true;
            pendingPublishItem=publishTask;
            pendingPublishReload=isFailed;
            return;
        }
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_publish_status, null);
        // The holder receives publishActionListener, whose retry and cancel handlers act on this
        // same publishStatus item.
        UploadCellHolder holder = new UploadCellHolder(getActivity(), itemView, publishActionListener);
        // Replaces any earlier publishStatus; each call adds another header through addHeader.
        this.publishStatus = new UploadCellItem(getFeedType(), publishTask, publishTask.getMode());
        // The parameter becomes the item's done flag: false for a publish that just started, true
        // for one that failed.
        publishStatus.setDone(isFailed);
        profileAdapter.addHeader(holder, publishStatus);
        recyclerView.scrollToPosition(0);
        // A header row is now present, so the empty view is hidden; this only takes effect while
        // hasProfile is true.
        updateEmptyState(false, 0);
    }

    final void refreshFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 717, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 717, new Class[0], Void.TYPE);
            return;
        }
        // Removes the publish header first, so the empty check counts only the remaining feed
        // items.
        profileAdapter.removeHeader();
        updateEmptyState(adapter.getItemCount() == 0, 0);
        // Posted so the sync runs on a later main-thread turn, after the list changes above.
        recyclerView.post(new VideoPauseTask(this));
    }

    /**
     * Actions on the publish status row; PublishActionAdapter implements them for this fragment.
     */
    public interface PublishActionListener {
        void onRetryPublish(PublishTask task);

        void onCancelPublish(PublishTask task);
    }
}
