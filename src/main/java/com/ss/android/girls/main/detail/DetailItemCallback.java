/*
 * Routes a comment rating from the detail view to the presenter. commentId is passed as rateItem's
 * first argument, and the presenter queues an item refresh task only when its item service exists.
 */
package com.ss.android.girls.main.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailItemCallback implements DetailView.CommentActionListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final DetailActivity activity;

  DetailItemCallback(DetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onCommentLiked(long commentId, int rating) {
    if (PatchProxy.isSupport(new Object[]{new Long(commentId), new Integer(rating)}, this, changeQuickRedirect, false, 469, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(commentId), new Integer(rating)}, this, changeQuickRedirect, false, 469, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    }
    activity.presenter.rateItem(commentId, rating);
  }
}
