/*
 * Runnable that scrolls the detail activity to adapter position 1, which is the comment-section
 * row in DetailAdapter, and keeps a reference to the activity until it runs.
 */
package com.ss.android.girls.main.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailDelayedTask implements Runnable {

  public static ChangeQuickRedirect changeQuickRedirect;

  final DetailActivity activity;

  DetailDelayedTask(DetailActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 468, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 468, new Class[0], Void.TYPE);
      return;
    }
    activity.scrollToPosition(1);
  }
}
