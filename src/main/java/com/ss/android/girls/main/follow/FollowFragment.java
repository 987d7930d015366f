/*
 * Shows one user's follower or following list, with listType and uid read from the fragment
 * arguments, and wires FollowPresenter results into a FollowAdapter. Refresh and load-more
 * requests go to the presenter under the loading flag, and the presenter answers through
 * FollowView callbacks that either replace or append rows and then stop the refresh spinner. Row
 * taps reach FollowClickListener and loaded profiles reach ProfileChangeListener, and both call
 * back into presenter and adapter2. Lifecycle callbacks pass the current row ids to the presenter
 * so profiles it loads can update matching rows.
 */
package com.ss.android.girls.main.follow;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.mi.profile.listener.ProfileLoadListener;
import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.uikit.view.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class FollowFragment extends FollowListFragment implements FollowView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onActivityCreated, so onResume, onPause, onDestroy and the click listeners depend
     * on that having run first.
     */
    FollowPresenter presenter;

    //type: 1 粉丝列表，2 关注列表
    int listType;
    /**
     * The account whose list is shown, passed to the presenter together with listType.
     */
    private long userId;
    /**
     * Lets only one request start from loadMore or refreshData at a time. Only onFollowListLoaded
     * and onFanListLoaded clear it, so a request that never reports back blocks both.
     */
    private boolean loading = false;

    /**
     * Built in the constructor so it already exists when createAdapter passes it to the adapter.
     */
    private FollowListener listener;
    /**
     * Assigned only in createAdapter; onResume, onPause, onDestroy and both listener classes
     * dereference it without a null check.
     */
    FollowAdapter adapter2;

    protected ProfileLoadListener profileListener;

    public FollowFragment() {
        // Both helpers keep a reference to this fragment and read its fields when their callbacks
        // fire.
        listener = new FollowClickListener(this);
        profileListener = new ProfileChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 797, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 797, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onActivityCreated(savedInstanceState);
            // getArguments must not be null; a missing "type" or "uid" key reads as 0, which
            // matches neither list type in showEmptyState.
            Bundle args = getArguments();

            listType = args.getInt("type");
            userId = args.getLong("uid");

            presenter = new FollowPresenter(listType, userId);
            presenter.setView(this);

            // The first load does not set loading, so a refresh or load-more started while it runs
            // is not blocked.
            presenter.loadFanList();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 798, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // The ids are a snapshot taken now, and profileListener writes any loaded profile back
            // into the matching row.
            presenter.reloadProfiles(adapter2.getUserIds(), profileListener);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 799, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 799, new Class[0], Void.TYPE);
        } else {
            super.onPause();
            presenter.loadProfiles(adapter2.getUserIds(), profileListener);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 800, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 800, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // The view is detached before the reload, but profileListener reaches adapter2
            // directly, so rows can still be updated afterwards.
            presenter.detachView();
            presenter.reloadProfiles(adapter2.getUserIds(), profileListener);
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 801, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 801, new Class[0], Void.TYPE);
        } else {
            super.initViews();
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 802, new Class[0], RecyclerView.Adapter.class)) {
            return (RecyclerView.Adapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 802, new Class[0], RecyclerView.Adapter.class);
        } else {
            // The adapter starts empty and is kept in adapter2 as well, so rows arrive only
            // through the presenter callbacks.
            return adapter2 = new FollowAdapter(getActivity(), null, listener);
        }
    }

    @Override
    public void onFollowListLoaded(List<User> followings) {
        if (PatchProxy.isSupport(new Object[]{followings}, this, changeQuickRedirect, false, 803, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{followings}, this, changeQuickRedirect, false, 803, new Class[]{List.class}, Void.TYPE);
        } else {
            // A non-empty page is appended; an empty or null page shows the empty state only when
            // no rows exist yet, so existing rows stay visible when a later page comes back empty.
            if (!com.bytedance.common.utility.collection.CollectionUtils.isEmpty(followings))
                adapter2.addItems(followings, false);
            else if (adapter2.getItemCount() == 0)
                showEmptyState(followings);
            // Clearing loading here lets the next loadMore or refreshData start, and the spinner
            // turned on by loadMore is stopped.
            loading = false;
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFanListLoaded(List<User> followers) {
        if (PatchProxy.isSupport(new Object[]{followers}, this, changeQuickRedirect, false, 804, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{followers}, this, changeQuickRedirect, false, 804, new Class[]{List.class}, Void.TYPE);
        } else {
            // Replaces every row, so a null or empty result with an already filled list clears it
            // and then shows the empty state.
            adapter2.replaceItems(followers);
            if (adapter2.getItemCount() == 0)
                showEmptyState(followers);
            loading = false;
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void loadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 805, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 805, new Class[0], Void.TYPE);
        } else if (!loading) {
            // The flag is set before the request so a second scroll event arriving meanwhile
            // returns without calling the presenter again.
            loading = true;
            presenter.loadFollowList();
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 806, new Class[0], Void.TYPE);
        } else if (!loading) {
            loading = true;
            // Unlike loadMore this does not turn the spinner on itself; it is only switched off
            // when the result arrives.
            presenter.loadFanList();
        }
    }

    @Override
    public void onFollowResult(boolean fail, int position) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fail ? (byte) 1 : (byte) 0), new Integer(position)}, this, changeQuickRedirect, false, 807, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fail ? (byte) 1 : (byte) 0), new Integer(position)}, this, changeQuickRedirect, false, 807, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!fail && getActivity() != null) {
            adapter2.updateFollowState(position, false);
            ToastUtils.showToast(getActivity(), R.string.profile_follow_fail);
        } else if (fail) {
            // Failures while building the JSON or logging are swallowed, so logging never
            // interrupts the list.
            try {
                User cuser = adapter2.getItem(position);

                JSONObject data = new JSONObject();
                data.put("page_type", "list");
                data.put("source_page", listType == 1 ? "follower_list" : "following_list");
                // A position with no row gives author_id 0 instead of failing.
                if (cuser != null)
                    data.put("author_id", cuser.getUserId());
                else
                    data.put("author_id", 0);
                AppLogProxy.getInstance().logEvent("follow", data);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onUnfollowResult(boolean fail, int position) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fail ? (byte) 1 : (byte) 0), new Integer(position)}, this, changeQuickRedirect, false, 808, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fail ? (byte) 1 : (byte) 0), new Integer(position)}, this, changeQuickRedirect, false, 808, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!fail && getActivity() != null) {
            adapter2.updateFollowState(position, true);
            ToastUtils.showToast(getActivity(), R.string.profile_un_follow_fail);
        } else if (fail) {
            // Same payload as the follow event, logged under "unfollow"; listType 1 reports
            // follower_list and any other value following_list.
            try {
                User cuser = adapter2.getItem(position);

                JSONObject data = new JSONObject();
                data.put("page_type", "list");
                data.put("source_page", listType == 1 ? "follower_list" : "following_list");
                if (cuser != null)
                    data.put("author_id", cuser.getUserId());
                else
                    data.put("author_id", 0);
                AppLogProxy.getInstance().logEvent("unfollow", data);
            } catch (Exception e) {
            }
        }
    }

    private void showEmptyState(List<User> bucket) {
        if (PatchProxy.isSupport(new Object[]{bucket}, this, changeQuickRedirect, false, 809, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bucket}, this, changeQuickRedirect, false, 809, new Class[]{List.class}, Void.TYPE);
        } else if (com.bytedance.common.utility.collection.CollectionUtils.isEmpty(bucket)) {
            // A null result is shown as an error state with its own image and text, separate from
            // a list that is merely empty.
            if (bucket == null) {
                FollowFragment.this.refreshLayout.setVisibility(View.GONE);
                FollowFragment.this.emptyView.setVisibility(View.VISIBLE);

                FollowFragment.this.emptyImage.setImageResource(R.drawable.ic_empty_error);
                FollowFragment.this.emptyTip.setText(R.string.empty_error);
            } else {
                FollowFragment.this.refreshLayout.setVisibility(View.GONE);
                FollowFragment.this.emptyView.setVisibility(View.VISIBLE);

                FollowFragment.this.emptyImage.setImageResource(R.drawable.ic_empty);
                // Only listType 1 or 2 sets a tip; any other value keeps whatever text emptyTip
                // already had.
                if (listType == 1)
                    FollowFragment.this.emptyTip.setText(R.string.empty_follower);
                else if (listType == 2)
                    FollowFragment.this.emptyTip.setText(R.string.empty_follow);
            }
        }
    }
}
