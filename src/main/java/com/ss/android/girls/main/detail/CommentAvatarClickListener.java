/*
 * Handles a click on a comment's avatar in the detail list. DetailAdapter creates one listener per
 * bound comment row, and a click opens ProfileActivity with the adapter's activity, item id and
 * current item. The only difference from CommentNameClickListener is the fifth argument, which is
 * true here.
 */
package com.ss.android.girls.main.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.main.profile.ProfileActivity;
import com.ss.android.girls.mi.comment.model.Comment;

public class CommentAvatarClickListener implements View.OnClickListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  final DetailAdapter adapter;
  final Comment comment;

  CommentAvatarClickListener(DetailAdapter adapter, Comment comment) {
    this.adapter = adapter;
    this.comment = comment;
  }

  @Override public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 500, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 500, new Class[]{View.class}, Void.TYPE);
      return;
    }
    // Before setItem has run, item is null, so the type argument is 0 and the author id is 0L.
    ProfileActivity.start(adapter.activity, comment.getCreateTime(), true, 10003, true,
        adapter.itemId, adapter.item == null ? 0 : adapter.item.getType(),
        (adapter.item == null ? 0L : adapter.item.getAuthor().getUserId()), false);
  }
}
