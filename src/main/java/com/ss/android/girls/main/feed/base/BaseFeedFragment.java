/*
 * Base screen for a scrolling feed. It inflates a swipe-refresh list, builds a FeedPresenter and a
 * FeedCellAdapter through overridable factories, and receives loaded items back through the
 * FeedView callbacks. The loading flag lets only one request run at a time: it is set when a
 * request starts and cleared only in showItems or showMoreItems. Visibility hints, resume and
 * pause, scrolling and new data each post or cancel handler message 1, whose handling picks the
 * most visible cell and calls onRefresh on it. When getLoadType returns 1 or 2, an item listener
 * is registered with the presenter while paused, so updated items are rebound.
 */
package com.ss.android.girls.main.feed.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ies.uikit.base.BaseFragment;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.base.R;
import com.ss.android.girls.mi.feedcell.cells.CellListener;
import com.ss.android.girls.mi.item.listener.ItemListener;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.model.RankedFeedItem;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.mi.settings.SettingModule;
import com.ss.android.girls.module.cellbase.CellViewHolder;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.girls.video.VideoPlayManager;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseFeedFragment extends BaseFragment implements WeakHandler.IHandler, FeedView {
    /**
     * WeakHandler is given this fragment as its IHandler. Every message sent here uses what 1, so
     * removeMessages(1) cancels a pending autoplay check.
     */
    protected Handler handler = new WeakHandler(this);

    protected View rootView;
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected FeedCellAdapter adapter;
    protected View emptyView;
    protected ImageView emptyImage;
    protected TextView emptyTip;

    protected FeedPresenter presenter;

    /**
     * When true, the next showItems or showMoreItems issues one loadMore after clearing loading,
     * then resets this flag.
     */
    protected boolean pendingRefreshDone = false;
    protected boolean loading = false; // 用于数据请求状态控制
    /**
     * startTime and endTime bound the current visible period; their difference goes to
     * onVideoPaused when visibility ends or the fragment pauses.
     */
    protected long startTime;
    protected long endTime;
    /**
     * Last value passed to setUserVisibleHint, compared with the new value to detect a change.
     */
    protected boolean userVisible;
    /**
     * Set when a visibility hint arrives before initViews has created the adapter.
     */
    private boolean adapterNotReady;
    /**
     * True between onResume and onPause; a visibility hint posts the autoplay check only while
     * this is set.
     */
    private boolean resumed2;

    /**
     * May be null, and handleMsg then treats autoplay as off.
     */
    private SettingModule settingsProvider = PluginManager.getInstance().getService(SettingModule.class);

    private RecyclerView.OnScrollListener scrollListener = new FeedScrollListener(this);
    private SwipeRefreshLayout.OnRefreshListener refreshListener
            = new FeedRefreshListener(this);
    private ItemListener itemActionListener = new FeedItemActionListener(this);

    public abstract int getFeedType();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter must exist before initViews, which sets its view and passes it to the
        // adapter.
        presenter = createPresenter();
        initViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving view releases any video bound to the activity.
        if (!isVisibleToUser) {
            VideoPlayManager.getInstance().unbind(getActivity());
        }
        // Example: shown at 1000 ms and hidden at 6000 ms reports onVideoPaused(5000).
        if(!userVisible && isVisibleToUser) {
            startTime = System.currentTimeMillis();
        } else if(userVisible && !isVisibleToUser) {
            endTime = System.currentTimeMillis();
        }
        if(userVisible && !isVisibleToUser) {
            onVideoPaused(endTime - startTime);
        }
        userVisible = isVisibleToUser;
        if(adapter != null) {
            adapter.setVisibleToUser(isVisibleToUser);
        } else {
            adapterNotReady = true;
        }
        // Becoming visible while resumed schedules the autoplay check at once; any other case
        // drops a pending check.
        if(isVisibleToUser && resumed2) {
            handler.sendEmptyMessageDelayed(1, 0);
        } else {
            handler.removeMessages(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed2 = true;
        if(userVisible) {
            adapter.setVisibleToUser(true);
        }
        // The next period starts at resume, so time spent paused is not counted.
        startTime = System.currentTimeMillis();
        if(userVisible) {
            handler.sendEmptyMessageDelayed(1, 0);
        }
        // Shown again: stop the listener onPause added, so pauses do not stack it up.
        if(getLoadType() == 1) {
            presenter.removeItem(getFeedType(), itemActionListener);
        } else if (getLoadType() == 2) {
            presenter.removeItemById(getItemId(), itemActionListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed2 = false;
        endTime = System.currentTimeMillis();
        // Only a visible fragment reports its period, matching what setUserVisibleHint reports on
        // hide.
        if(userVisible) {
            adapter.setVisibleToUser(false);
            onVideoPaused(endTime - startTime);
        }
        // 1: listen by feed type, 2: listen by item id
        if(getLoadType() == 1) {
            presenter.addItem(getFeedType(), itemActionListener);
        } else if(getLoadType() == 2) {
            presenter.addItemById(getItemId(), itemActionListener);
        }
        // No autoplay check may run while paused.
        handler.removeMessages(1);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener added in the last onPause is dropped, so it no longer rebinds items into
        // this view's adapter.
        if(getLoadType() == 1) {
            presenter.removeItem(getFeedType(), itemActionListener);
        } else if (getLoadType() == 2) {
            presenter.removeItemById(getItemId(), itemActionListener);
        }
    }


    /**
     * Returning 0 registers no item listener; subclasses return 1 or 2 to enable it.
     */
    public int getLoadType() {
        return 0;
    }

    /**
     * Read only when getLoadType returns 2.
     */
    public long getItemId() {
        return 0;
    }

    /**
     * Receives the visible time in milliseconds and does nothing here.
     */
    public void onVideoPaused(long visibleTime) {

    }

    public void initViews() {
        presenter.setView(this);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.feed_list);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyImage = (ImageView) rootView.findViewById(R.id.empty_image);
        emptyTip = (TextView) rootView.findViewById(R.id.empty_tip);

        adapter = createAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setItemAnimator(null);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setColorSchemeResources(R.color.girls_primary_red);
        // apply the visibility hint received before the adapter existed
        if(adapterNotReady) {
            adapter.setVisibleToUser(userVisible);
        }

        // mCircleView is a private field of the support SwipeRefreshLayout, read by reflection so
        // that the spinner view can be watched. If the field is missing or cannot be read, the
        // exception is printed and no listener is added.
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            if (field != null) {
                field.setAccessible(true);
                final View view = (View) field.get(refreshLayout);
                view.getViewTreeObserver().addOnGlobalLayoutListener(new RefreshCircleListener(this, view));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Runs only when no load is in progress. It sets loading, asks the presenter for loadMorePage
     * and releases the playing video. The pull-to-refresh listener calls this.
     */
    public void loadMore() {
        if (!loading) {
            loading = true;
            cancelLoad();
            VideoPlayManager.getInstance().unbind(getActivity());
        }
    }

    /**
     * Asks the presenter for preloadPage under the same loading guard; loading stays set until a
     * later showItems or showMoreItems.
     */
    public void loadLocal() {
        if (!loading) {
            loading = true;

            presenter.preloadPage(getFeedType());
        }
    }

    /**
     * Shows the spinner before calling refreshPage. The scroll listener calls this when the end of
     * the list is reached.
     */
    public void refresh() {
        if (!loading) {
            refreshLayout.setRefreshing(true);
            loading = true;
            startLoad();
        }
    }

    /**
     * Null views mean initViews has not run yet. The empty view appears only if both resource ids
     * are positive, so with the default getters returning 0 the list simply stays visible until a
     * subclass overrides both.
     */
    public void updateEmptyState(boolean isEmpty, int feedType) {
        if(emptyView == null || emptyImage == null || emptyTip == null) return;
        if(isEmpty && emptyView.getVisibility() == View.GONE) {
            int drawableRes = getEmptyImageRes(feedType);
            int stringRes = getEmptyTextRes(feedType);
            if(drawableRes > 0 && stringRes > 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(drawableRes);
                emptyTip.setText(stringRes);
                recyclerView.setVisibility(View.GONE);
            }
        } else if(!isEmpty && (emptyView.getVisibility() == View.VISIBLE || recyclerView.getVisibility() == View.GONE)) {
            // Data exists, so the empty view is hidden whenever it is showing or the list was
            // hidden.
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showItems(List<ItemBase> items, int feedType) {
        // An empty result shows a toast only when the fragment is attached and visible;
        // updateItems ignores the empty list, so the current cells remain.
        if (CollectionUtils.isEmpty(items)) {
            if(getActivity() != null && getUserVisibleHint()) {
                ToastUtils.showToast(getActivity(), R.string.no_more_data);
            }
        }
        updateItems(items, true);
        // The empty state follows the adapter's count after insertion, not the size of this batch.
        updateEmptyState(adapter.getItemCount() == 0, feedType);
        loading = false;
        refreshLayout.setRefreshing(false);
        // loading was cleared above, so the queued loadMore passes its guard.
        if (pendingRefreshDone) {
            loadMore();
            pendingRefreshDone = false;
        }
        // New cells may need autoplay, so the check is posted while visible.
        if (userVisible) {
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    @Override
    public void showMoreItems(List<ItemBase> items, int feedType) {
        updateItems(items, false);
        updateEmptyState(adapter.getItemCount() == 0, feedType);
        loading = false;
        refreshLayout.setRefreshing(false);
        if (pendingRefreshDone) {
            loadMore();
            pendingRefreshDone = false;
        }
    }

    @Override
    public void showLoading(int feedType) {
        adapter.refreshItem(feedType);
    }

    public void cancelLoad() {
        presenter.loadMorePage(getFeedType());
    }

    public void startLoad() {
        presenter.refreshPage(getFeedType());
    }


    /**
     * The clear flag is passed to insertItems and, when set, the list returns to position 0; a
     * null or empty list skips both steps.
     */
    public void updateItems(List<ItemBase> items, boolean clear) {
        if (!CollectionUtils.isEmpty(items)) {
            adapter.insertItems(items, clear);
            if (clear) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Overridable factory, called once from onActivityCreated before any view is bound.
     */
    public FeedPresenter createPresenter() {
        return new FeedPresenter(getFeedType());
    }

    /**
     * Called from initViews with the list that the adapter will be attached to.
     */
    public FeedCellAdapter createAdapter(RecyclerView recyclerView) {
        return new FeedCellAdapter(getActivity(), presenter, getFeedType(), recyclerView);
    }

    public int getLayoutId() {
        return R.layout.fragment_main_feed;
    }

    /**
     * Called through FeedItemActionListener when the presenter reports an updated item.
     */
    public void onFeedItemAction(FeedItem item) {
        adapter.bindItem(item);
    }

    /**
     * 0 means no empty image; see updateEmptyState.
     */
    public int getEmptyImageRes(int feedType) {
        return 0;
    }

    public int getEmptyTextRes(int feedType) {
        return 0;
    }

    @Override
    public void showItemDeleted(long id, int feedType) {
        adapter.removeGroup(id, feedType);
        // The player position is resynced on a later main-thread turn, after the group removal has
        // been handed to the adapter.
        recyclerView.post(new VideoResumeTask(this));
    }

    @Override
    public void handleMsg(Message msg) {
        if(msg.what == 1) {
            // Autoplay needs the auto_play_video setting (default true), an available network, and
            // a visible refresh layout.
            boolean autoPlay = settingsProvider != null && settingsProvider.getSetting("auto_play_video", true) && NetworkUtils.isNetworkAvailable(getActivity());
            if(refreshLayout.getVisibility() == View.VISIBLE && autoPlay) {
                int childCount = recyclerView.getChildCount();
                double max = 0;
                RecyclerView.ViewHolder result = null;
                // pick the cell that is more than 75% visible and shows the largest part
                for(int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                    if(!(holder instanceof CellListener)) continue;
                    Rect rect = new Rect();
                    child.getLocalVisibleRect(rect);
                    // Example: a 400-pixel cell with 320 pixels visible gives 0.8 and qualifies,
                    // while 280 pixels gives 0.7 and is skipped. Holders that are not CellListener
                    // are never chosen.
                    double visibleRatio = (rect.bottom - rect.top) * 1.0 / child.getMeasuredHeight();
                    if(visibleRatio > 0.75 && max < visibleRatio) {
                        max = visibleRatio;
                        result = holder;
                    }
                }
                // If the chosen cell's item is not the one bound to the player, the current video
                // is released first. findVideoItem yields null for cells it does not match.
                if(result != null) {
                    if(result instanceof CellViewHolder) {
                        long cellId = ((CellViewHolder) result).getCellId();
                        if(!VideoPlayManager.getInstance().isBound(findVideoItem(cellId))) {
                            VideoPlayManager.getInstance().unbind(getActivity());
                        }
                    }
                    ((CellListener) result).onRefresh();
                }
            }
        }
    }

    /**
     * Loads the item by id through ItemController. It returns the item only when the load
     * succeeds, the cell type is 1 and the inner item type is 2; any other case returns null.
     */
    private RankedFeedItem findVideoItem(long cellId) {
        Response<ItemBase> response = PluginManager.getInstance().getService(ItemController.class).loadItem(cellId);
        if(response.isSuccess()) {
            ItemBase itemBase = response.getData();
            if(itemBase.getCellType() == 1) {
                FeedItem feedItem = (FeedItem) itemBase;
                if(feedItem.getItem().getType() == 2) {
                    return (RankedFeedItem) feedItem;
                }
            }
        }
        return null;
    }
}
