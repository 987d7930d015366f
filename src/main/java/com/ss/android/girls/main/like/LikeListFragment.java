/*
 * Shows one user's liked items as a feed built on BaseFeedFragment and backed by a
 * LikeListPresenter. The user id comes from the "uid" argument, and only a positive id lets base
 * setup run and triggers the first loadMore. The base hooks cancelLoad and startLoad map to the
 * presenter's first-page and next-page loads. updateItems either replaces the list and scrolls to
 * the top or appends to it.
 */
package com.ss.android.girls.main.like;

import android.os.Bundle;

import com.ss.android.girls.base.R;
import com.ss.android.girls.main.feed.base.BaseFeedFragment;
import com.ss.android.girls.main.feed.base.FeedPresenter;
import com.ss.android.girls.mi.item.model.ItemBase;

import java.util.List;

public class LikeListFragment extends BaseFeedFragment {
    private long userId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        userId = getArguments().getLong("uid", 0);
        // With a non-positive id, super.onActivityCreated is skipped entirely, so the base class
        // does none of its setup.
        if (userId > 0) {
            super.onActivityCreated(savedInstanceState);
            loadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.setVisibleToUser(true);
        // Posts message 1 to the base class handler with zero delay, so it is handled on a later
        // pass of the looper after resume.
        handler.sendEmptyMessageDelayed(1, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.setVisibleToUser(false);
    }

    @Override
    public FeedPresenter createPresenter() {
        return new LikeListPresenter(getFeedType());
    }

    private LikeListPresenter getPresenter() {
        return (LikeListPresenter) presenter;
    }

    @Override
    public void cancelLoad() {
        getPresenter().loadFirstPage(userId);
    }

    @Override
    public void startLoad() {
        getPresenter().loadNextPage(userId);
    }

    @Override
    public void updateItems(List<ItemBase> items, boolean clear) {
        // When clear is true the results replace the adapter contents and the list jumps to
        // position 0; otherwise they are added after the existing items.
        if (clear) {
            adapter.setItems(items);
            recyclerView.scrollToPosition(0);
        } else {
            adapter.appendItems(items);
        }
    }

    @Override
    public int getEmptyImageRes(int errorCode) {
        // Code 1 picks the network image, codes 2 to 4 the error image, and 0 or any unlisted code
        // the plain empty image.
        switch (errorCode) {
            case 1: {
                return R.drawable.ic_empty_internet;
            }
            case 2:
            case 3:
            case 4: {
                return R.drawable.ic_empty_error;
            }

            case 0: {
                return R.drawable.ic_empty;
            }
        }
        return R.drawable.ic_empty;
    }

    @Override
    public int getEmptyTextRes(int errorCode) {
        // Uses the same code grouping as getEmptyImageRes, with 0 and unlisted codes showing the
        // no-more text.
        switch (errorCode) {
            case 1: {
                return R.string.empty_network;
            }
            case 2:
            case 3:
            case 4: {
                return R.string.empty_error;
            }

            case 0: {
                return R.string.empty_no_more;
            }
        }
        return R.string.empty_no_more;
    }

    @Override
    public int getFeedType() {
        return 10004;
    }
}
