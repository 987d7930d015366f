/*
 * Presenter for the main tab screen. It reads the current profile, loads the explore sub-tabs and
 * hands them to MainTabView, and releases repository state when the view detaches. Sub-tab data
 * moves in two steps: cacheSubTabs runs SubTabsCacheTask, which fetches the channel list and saves
 * the raw JSON in preferences, and loadSubTabs submits SubTabsLoader, which parses that saved JSON
 * under code 1, the code onMessage handles. Both loader and fallback build tabs through
 * createSubTab. Both repositories are looked up once from PluginManager in the constructor.
 */
package com.ss.android.girls.main.feed;

import android.os.Bundle;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.main.feed.follow.PublishStatusHelper;
import com.ss.android.girls.main.feed.explore.ExploreListFragment;
import com.ss.android.girls.mi.item.repo.ItemRepository;
import com.ss.android.girls.mi.profile.listener.ProfileUpdateListener;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.mi.publish.PublishListener;
import com.ss.android.girls.mvp.BasePresenter;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.shell.PluginManager;

import java.util.ArrayList;
import java.util.List;

public class MainTabPresenter extends BasePresenter<MainTabView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ProfileRepo profileService;
    private ItemRepository itemService;
    private ProfileUpdateListener profileListener;

    public MainTabPresenter() {
        profileService = PluginManager.getInstance().getService(ProfileRepo.class);
        itemService = PluginManager.getInstance().getService(ItemRepository.class);
    }

    public UserProfile getProfileInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 771, new Class[0],
                UserProfile.class)) {
            return (UserProfile) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 771,
                    new Class[0], UserProfile.class);
        }
        // Returns whatever the profile repository holds. MainTabClickListener reads null as not
        // logged in.
        return profileService.getProfile();
    }

    public void loadSubTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 772, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 772, new Class[0], void.class);
            return;
        }
        // The code 1 given here is the only message code onMessage acts on.
        submitForResult(new SubTabsLoader(this), 1);
    }

    public void cacheSubTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 773, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 773, new Class[0], void.class);
            return;
        }
        // Only stores the fetched list. It does not refresh the shown tabs; it changes what the
        // next loadSubTabs reads.
        submitRunnable(new SubTabsCacheTask(this));
    }

    /**
     * Builds a tab that shows ExploreListFragment, with arguments list_id and need_padding (taken
     * from from2ndBlock). SubTabsLoader passes true whenever more than one tab is cached, and the
     * fallback tab in onMessage always passes false.
     */
    final SubTabInfo createSubTab(int listId, String listName, String eventName, boolean from2ndBlock) {
        if (PatchProxy.isSupport(new Object[]{new Integer(listId), listName, eventName,
                new Byte(from2ndBlock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 774,
                new Class[]{int.class, String.class, String.class, boolean.class}, SubTabInfo.class)) {
            return (SubTabInfo) PatchProxy.accessDispatch(new Object[]{new Integer(listId), listName, eventName,
                    new Byte(from2ndBlock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 774,
                    new Class[]{int.class, String.class, String.class, boolean.class}, SubTabInfo.class);
        }
        Bundle arguments = new Bundle();
        arguments.putInt("list_id", listId);
        arguments.putBoolean("need_padding", from2ndBlock);
        SubTabInfo subTabInfo = new SubTabInfo(listName, listId,
                ExploreListFragment.class, arguments);
        subTabInfo.setEventName(eventName);
        return subTabInfo;
    }

    @Override
    public void onMessage(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 775,
                new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 775,
                    new Class[]{Message.class}, void.class);
            return;
        }
        // Only what == 1 is handled; other messages are ignored.
        switch (message.what) {
            case 1:
                if (message.obj instanceof Response) {
                    Response<List<SubTabInfo>> response = (Response<List<SubTabInfo>>) message.obj;
                    List<SubTabInfo> subTabInfoList = response.getData();
                    // A null or empty result still yields one tab, the default with list id 1 and
                    // event name recommend, so the view never receives an empty list.
                    if (subTabInfoList == null) {
                        subTabInfoList = new ArrayList<>();
                    }
                    if (subTabInfoList.isEmpty()) {
                        subTabInfoList.add(createSubTab(1, "推荐", "recommend", false));
                    }
                    getView().showSubTabs(subTabInfoList);
                } else {
                    // Any obj that is not a Response also falls back to the single default tab.
                    List<SubTabInfo> subTabInfoList = new ArrayList<>();
                    subTabInfoList.add(createSubTab(1, "推荐", "recommend", false));
                    getView().showSubTabs(subTabInfoList);
                }
                break;
        }
    }

    public void setProfileUpdateListener(ProfileUpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 776,
                new Class[]{ProfileUpdateListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 776,
                    new Class[]{ProfileUpdateListener.class}, void.class);
            return;
        }
        // Stores the listener so detachView can clear it later. The same listener is also passed
        // to profileService.cancelRequest straight away.
        profileListener = listener;
        profileService.cancelRequest(profileListener);
    }

    public void registerPublishCallback(PublishListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 777,
                new Class[]{PublishListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 777,
                    new Class[]{PublishListener.class}, void.class);
            return;
        }
        // Registration is kept in the shared PublishStatusHelper instance, not in this presenter.
        PublishStatusHelper.INSTANCE.registerPublishCallback(listener);
    }

    @Override
    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], void.class);
            return;
        }
        // After the base detach, clears the stored profile listener from the repository and
        // removes items 1 and 2 from the item repository.
        super.detachView();
        profileService.clearRequest(profileListener);
        itemService.removeItem(1);
        itemService.removeItem(2);
    }
}
