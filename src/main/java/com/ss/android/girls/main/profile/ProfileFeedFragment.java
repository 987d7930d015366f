/*
 * Shows one user's feed under a profile header cell, keeping the header's data in currentCell and
 * its view holder in cellData. The profile id in currentCell drives loading. startLoad asks the
 * presenter for the latest items, while cancelLoad asks it for more items and asks a hosting
 * ProfileActivity for user info; both do nothing while the id is not positive. Header work
 * requested before the adapter can take it is recorded in pending flags and replayed in
 * onActivityCreated. After the first page that holds at least one item beyond the header, the cell
 * is rebuilt once with vip cleared and pushed back through setCell.
 */
package com.ss.android.girls.main.profile;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.main.feed.base.BaseFeedFragment;
import com.ss.android.girls.main.feed.base.FeedCellAdapter;
import com.ss.android.girls.main.feed.base.FeedPresenter;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.module.cellbase.CellViewHolder;

import java.util.List;

public class ProfileFeedFragment extends BaseFeedFragment {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Runs during construction. getFeedType returns the constant 10000, so the starting cell has
     * type 10000, id 0 and profile id 0, which keeps startLoad and cancelLoad inert until a cell
     * with a positive profile id arrives.
     */
    private ProfileCell currentCell = new ProfileCell(getFeedType(), 0);
    private CellViewHolder cellData;

    /**
     * Kept so onActivityCreated can attach it when setScrollListener ran before the RecyclerView
     * existed.
     */
    private RecyclerView.OnScrollListener scrollListener;

    // Header updates requested before the adapter is ready are applied in onActivityCreated
    private boolean hasPendingBinding;
    /**
     * Set by setCell when the adapter has no header yet. pendingCell then holds the cell to show,
     * and currentCell is not updated until onActivityCreated applies it.
     */
    private boolean hasPendingCell;
    private ProfileCell pendingCell;
    /**
     * Stays true until a page with at least one item beyond the header has been shown; isAutoLoad
     * exposes it.
     */
    private boolean autoLoadPending = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // As in the other methods guarded the same way, an installed patch runs in place of the
        // body and the method returns.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 943, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 943, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Attaches a listener stored earlier by setScrollListener.
        if (recyclerView != null && scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        // setCell defers only when the adapter has no header, so the stored header is added first
        // and the pending replacement then applies to it.
        if (hasPendingBinding) {
            ((ProfileFeedAdapter) adapter).addHeader(cellData, currentCell);
            hasPendingBinding = false;
        }
        if (hasPendingCell) {
            currentCell = pendingCell;
            ((ProfileFeedAdapter) adapter).replaceHeader(currentCell);
            hasPendingCell = false;
        }
    }

    @Override
    public void loadMore() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 944, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 944, new Class[0], Void.TYPE);
            return;
        }
        // Only a null currentCell, which bindCell or setCell can store, blocks the base load.
        if (currentCell != null) {
            super.loadMore();
        }
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 945, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 945, new Class[0], Void.TYPE);
            return;
        }
        if (currentCell != null) {
            super.refresh();
        }
    }

    @Override
    public void showItems(List<ItemBase> itemList, int messageCount) {
        if (PatchProxy.isSupport(new Object[]{itemList, new Integer(messageCount)}, this, quickRedirect, false, 946, new Class[]{List.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemList, new Integer(messageCount)}, this, quickRedirect, false, 946, new Class[]{List.class, int.class}, Void.TYPE);
            return;
        }
        // An empty list leaves the items already shown in place; otherwise they are replaced and
        // the list returns to the top. The base showItems is not called, so this method clears
        // loading and the refresh spinner itself.
        if(!CollectionUtils.isEmpty(itemList)){
            adapter.setItems(itemList);
            recyclerView.scrollToPosition(0);
        }
        loading = false;
        refreshLayout.setRefreshing(false);

        // When the base pendingRefreshDone flag is set, loadMore runs once and the flag is then
        // cleared.
        if(pendingRefreshDone){
            loadMore();
            pendingRefreshDone = false;
        }

        if (autoLoadPending) {
            // Counts items past the header. With a header and no feed items the count is 1, not
            // greater than 1, so the flag stays set; with a header and one item the count is 2 and
            // the one-time rebuild runs.
            if (adapter.getItemCount() > (adapter.hasHeader() ? 1 : 0)) {
                autoLoadPending = false;
                if (currentCell != null) {
                    // Copies the cell with vip forced to false and routes it through setCell,
                    // which replaces the header now or defers the change if no header exists yet.
                    currentCell = new ProfileCell.CellBuilder(currentCell).setVip(false).build();
                    setCell(currentCell);
                 }
            }
        }
        // Posts message 1 to the base handler with no delay once the items are in place; onResume
        // posts the same message.
        handler.sendEmptyMessageDelayed(1, 0);
    }

    @Override
    public void showMoreItems(List<ItemBase> newItemList, int messageCount) {
        if (PatchProxy.isSupport(new Object[]{newItemList, new Integer(messageCount)}, this, quickRedirect, false, 947, new Class[]{List.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newItemList, new Integer(messageCount)}, this, quickRedirect, false, 947, new Class[]{List.class, int.class}, Void.TYPE);
            return;
        }
        // Unlike showItems, the base handling runs first, and the same one-time vip reset is then
        // checked against the longer list.
        super.showMoreItems(newItemList, messageCount);
        if (autoLoadPending) {
            if (adapter.getItemCount() > (adapter.hasHeader() ? 1 : 0)) {
                autoLoadPending = false;
                if (currentCell != null) {
                    currentCell = new ProfileCell.CellBuilder(currentCell).setVip(false).build();
                    setCell(currentCell);
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 948, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 948, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Tells the adapter the page is visible; onPause reverses this.
        adapter.setVisibleToUser(true);
        handler.sendEmptyMessageDelayed(1, 0);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 949, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 949, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        adapter.setVisibleToUser(false);
    }

    @Override
    public void cancelLoad() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 950, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 950, new Class[0], Void.TYPE);
            return;
        }
        // Requests further items for this profile and, when hosted by ProfileActivity, its user
        // info. A profile id of 0 or less, as in the initial cell, skips both.
        if (currentCell.getProfileId() > 0) {
            getProfileAdapter().loadMore(currentCell.getProfileId());
            if (getActivity() instanceof ProfileActivity) {
                ((ProfileActivity) getActivity()).requestUserInfo(currentCell.getProfileId());
            }
        }
    }

    @Override
    public void startLoad() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 951, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 951, new Class[0], Void.TYPE);
            return;
        }
        // Loads the newest items for this profile only when the id is positive.
        if (currentCell.getProfileId() > 0) {
            getProfileAdapter().loadLatest(currentCell.getProfileId());
        }
    }

    /**
     * Casts the base presenter; createPresenter returns a ProfileFeedPresenter, so the cast holds.
     */
    private ProfileFeedPresenter getProfileAdapter() {
        return (ProfileFeedPresenter) presenter;
    }

    @Override
    public FeedPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 952, new Class[0], FeedPresenter.class)) {
            return (FeedPresenter) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 952, new Class[0], FeedPresenter.class);
        }
        return new ProfileFeedPresenter(getFeedType());
    }

    @Override
    public FeedCellAdapter createAdapter(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, quickRedirect, false, 953, new Class[]{RecyclerView.class}, FeedCellAdapter.class)) {
            return (FeedCellAdapter) PatchProxy.accessDispatch(new Object[]{recyclerView}, this, quickRedirect, false, 953, new Class[]{RecyclerView.class}, FeedCellAdapter.class);
        }
        // This is the ProfileFeedAdapter that the header methods cast adapter to.
        return new ProfileFeedAdapter(getActivity(), presenter, getFeedType(), recyclerView);
    }

    @Override
    public int getFeedType() {
        return 10000;
    }

    @Override
    public long getItemId() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 954, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 954, new Class[0], Long.TYPE)).longValue();
        }
        // Reports the current profile id, or 0 when there is no cell. While a setCell call is
        // deferred, this is still the previous cell's id.
        return currentCell != null ? currentCell.getProfileId() : 0;
    }

    @Override
    public int getLoadType() {
        return 2;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 955, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 955, new Class[0], Void.TYPE);
            return;
        }
        // Detaches the presenter from this view after the base teardown.
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Stores the cell and its view holder, then adds the header at once if the adapter exists.
     * Otherwise only the flag is set, and onActivityCreated adds the header from the stored pair.
     * currentCell changes in both cases.
     */
    public void bindCell(CellViewHolder cellViewHolder, ProfileCell item) {
        if (PatchProxy.isSupport(new Object[]{cellViewHolder, item}, this, quickRedirect, false, 956, new Class[]{CellViewHolder.class, ProfileCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellViewHolder, item}, this, quickRedirect, false, 956, new Class[]{CellViewHolder.class, ProfileCell.class}, Void.TYPE);
            return;
        }
        currentCell = item;
        cellData = cellViewHolder;
        ProfileFeedAdapter adapter = (ProfileFeedAdapter) this.adapter;
        if (adapter != null) {
            adapter.addHeader(cellViewHolder, item);
            hasPendingBinding = false;
        } else {
            hasPendingBinding = true;
        }
    }

    public void setCell(ProfileCell item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, 957, new Class[]{ProfileCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, 957, new Class[]{ProfileCell.class}, Void.TYPE);
            return;
        }
        // Needs a non-null adapter. currentCell is updated only when the header can be replaced
        // right away.
        if (adapter.hasHeader()) {
            currentCell = item;
            ((ProfileFeedAdapter) adapter).replaceHeader(item);
        } else {
            hasPendingCell = true;
            pendingCell = item;
        }
    }

    /**
     * loadMore checks currentCell, so when setCell defers, the null check sees the previous cell
     * rather than item.
     */
    public void setCellAndLoad(ProfileCell item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, 958, new Class[]{ProfileCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, 958, new Class[]{ProfileCell.class}, Void.TYPE);
            return;
        }
        setCell(item);
        loadMore();
    }

    /**
     * Stores the listener for onActivityCreated and attaches it now if the RecyclerView already
     * exists.
     */
    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        if (PatchProxy.isSupport(new Object[]{scrollListener}, this, quickRedirect, false, 959, new Class[]{RecyclerView.OnScrollListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scrollListener}, this, quickRedirect, false, 959, new Class[]{RecyclerView.OnScrollListener.class}, Void.TYPE);
            return;
        }
        this.scrollListener = scrollListener;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public boolean isAutoLoad() {
        return autoLoadPending;
    }
}
