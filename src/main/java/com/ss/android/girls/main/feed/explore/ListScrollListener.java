/*
 * Passes each vertical scroll delta of an ExploreListFragment's list to its parent
 * ExploreFragment, which moves the sub tab bar. Scroll state changes are ignored, and nothing is
 * passed on when the owner has some other parent.
 */
package com.ss.android.girls.main.feed.explore;

import android.support.v7.widget.RecyclerView;

public class ListScrollListener extends RecyclerView.OnScrollListener {
    final ExploreListFragment owner;

    ListScrollListener(ExploreListFragment owner){
        this.owner=owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if(owner.getParentFragment() instanceof ExploreFragment){
            ((ExploreFragment) owner.getParentFragment()).updateTabBarOffset(dy);
        }
    }
}
