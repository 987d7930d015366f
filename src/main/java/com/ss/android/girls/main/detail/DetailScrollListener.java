/*
 * Scroll listener for the detail comment list, with two jobs on each scroll. It requests the next
 * page of comments once the user reaches the bottom, and it finishes a pending scroll-to-item by
 * aligning the target row with the top of the list. Both jobs read and write flags on the
 * activity: commentPending, pendingScroll and scrollTarget.
 */
package com.ss.android.girls.main.detail;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailScrollListener extends RecyclerView.OnScrollListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  final DetailActivity activity;

  /**
   * Stays -1 until the first scroll state change, so onScrolled calls caused only by layout never
   * start a page load.
   */
  private int lastScrollState = -1;

  DetailScrollListener(DetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 464, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 464, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
      return;
    }
    super.onScrollStateChanged(recyclerView, newState);
    lastScrollState = newState;
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 465, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 465, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    }
    super.onScrolled(recyclerView, dx, dy);

    // 列表滑到底部时加载更多评论
    if (activity.adapter.getCommentCount() > 0) {
      int childCount = activity.commentList.getChildCount();
      int itemCount = activity.commentList.getLayoutManager().getItemCount();
      int firstVisibleItemPosition =
          ((LinearLayoutManager) activity.commentList.getLayoutManager())
              .findFirstVisibleItemPosition();

      // True when the last adapter row is attached; for example, first visible 2 plus 4 children
      // equals 6 items.
      if ((firstVisibleItemPosition + childCount == itemCount) && lastScrollState != -1) {
        // commentPending blocks repeat requests while one is outstanding, and canScrollVertically
        // with 1 being false means the list is at its bottom edge.
        if (!activity.commentPending && !ViewCompat.canScrollVertically(activity.commentList, 1)) {
          activity.presenter.loadComments(activity.itemId);
          activity.commentPending = true;
        }
      }
    }

    // 将目标项滚动到列表顶部
    if (activity.pendingScroll) {
      activity.pendingScroll = false;

      // scrollTarget is an adapter position; subtracting the first visible position gives the
      // child index, so target 1 with first visible 0 is child 1.
      int target = activity.scrollTarget - activity.layoutManager.findFirstVisibleItemPosition();
      activity.scrollTarget = -1;

      // A target row that is not currently attached is skipped, and the pending scroll is dropped.
      if (target >= 0 && target < activity.commentList.getChildCount()) {
        View targetView = activity.commentList.getChildAt(target);
        int scrollFix = targetView.getTop();

        // Scrolling by the child's top moves that row to the top edge; a top of 300 scrolls down
        // by 300 pixels.
        activity.commentList.scrollBy(0, scrollFix);
      }
    }
  }
}
