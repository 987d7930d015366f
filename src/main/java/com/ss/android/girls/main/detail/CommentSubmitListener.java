/*
 * Takes the text submitted from the comment dialog and hands it to the detail presenter, which
 * posts it under the activity's current item id. It then records a confirm-button event.
 */
package com.ss.android.girls.main.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.shell.AppLogProxy;

public class CommentSubmitListener implements CommentDialog.CommentListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final DetailActivity activity;

  CommentSubmitListener(DetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onSubmit(String comment) {
    if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 467, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 467, new Class[]{String.class}, Void.TYPE);
      return;
    }
    activity.presenter.postComment(activity.itemId, comment);
    // The event is logged whenever onSubmit runs, even if postComment only showed a login prompt
    // or did nothing because a service was missing.
    AppLogProxy.getInstance().onEvent("click_comment_confirm_button", activity.buildStatsJson());
  }
}
