/*
 * Base for a pull-to-refresh list that loads more when scrolled to the end. onCreateView inflates
 * getLayoutResId into rootView, then onActivityCreated runs initViews, which finds views inside
 * rootView, installs the subclass's adapter and attaches the scroll and refresh listeners. Those
 * listeners call the abstract loadMore and refreshData. A subclass therefore supplies the adapter
 * and both loading paths, while this class owns the wiring.
 */
package com.ss.android.girls.main.follow;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ies.uikit.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;

/**
 * 列表fragment，带swipe下拉刷新，滑动底部loadmore
 */
public abstract class FollowListFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by onCreateView; initViews reads it, so initViews must run after the view is created.
     */
    protected View rootView;
    protected RecyclerView.Adapter adapter;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * The empty-state views are only looked up here, and showing or filling them is left to
     * subclasses.
     */
    protected View emptyView;
    protected ImageView emptyImage;
    protected TextView emptyTip;

    /**
     * Both listeners keep this fragment and call its abstract methods; FollowScrollListener also
     * reads adapter and recyclerView, which stay null until initViews runs.
     */
    private RecyclerView.OnScrollListener scrollListener = new FollowScrollListener(this);
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new FollowRefreshListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 781, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 781, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 782,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 782,
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 783, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 783, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // Runs here, after onCreateView has set rootView.
        initViews();
    }

    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 784, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 784, new Class[0], void.class);
            return;
        }
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        emptyView = rootView.findViewById(R.id.empty_view);
        emptyImage = (ImageView) rootView.findViewById(R.id.empty_image);
        emptyTip = (TextView) rootView.findViewById(R.id.empty_tip);

        // createAdapter is called once per initViews, and FollowScrollListener reads this field
        // for the item count.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        // The default LinearLayoutManager lays children out vertically, which the bottom-edge
        // check in FollowScrollListener depends on.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * override支持其它视图
     */
    public int getLayoutResId() {
        // An override must still provide views with the ids that initViews looks up.
        return R.layout.fragment_loadmore;
    }

    public abstract RecyclerView.Adapter createAdapter();

    /**
     * Called each time scrolling stops with the last item fully visible, possibly more than once
     * for the same end of the list.
     */
    public abstract void loadMore();

    /**
     * Called from the swipe gesture, and this base class never clears the refreshing indicator.
     */
    public abstract void refreshData();
}
