/*
 * Dialog button handler that unfollows the author of the activity's current item. It switches the
 * follow control to its progress state while the request is handled.
 */
package com.ss.android.girls.main.detail;

import android.content.DialogInterface;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailDialogClickListener implements DialogInterface.OnClickListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  final DetailActivity activity;

  DetailDialogClickListener(DetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 466, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 466, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
      return;
    }
    // The pressed button is not checked, so any button wired to this listener unfollows; if no
    // item is loaded, the click does nothing.
    if (activity.item != null) {
      activity.presenter.unfollowUser(activity.item.getAuthor().getUserId());
      // The button is hidden and the spinner shown right away, even when unfollowUser only shows a
      // login prompt.
      activity.followButton.setVisibility(View.INVISIBLE);
      activity.followProgress.setVisibility(View.VISIBLE);
    }
  }
}
