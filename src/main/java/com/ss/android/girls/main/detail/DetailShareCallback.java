/*
 * Handles a share result: on success it increments the activity's share count and shows the new
 * value on the share button, and on failure it leaves both unchanged.
 */
package com.ss.android.girls.main.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.share.channel.ShareCallback;

public class DetailShareCallback implements ShareCallback {

  public static ChangeQuickRedirect changeQuickRedirect;

  final DetailActivity activity;

  DetailShareCallback(DetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onResult(boolean ok) {
    if (PatchProxy.isSupport(new Object[]{new Byte(ok ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 470, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(ok ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 470, new Class[]{Boolean.TYPE}, Void.TYPE);
      return;
    }
    if (ok) {
      activity.shareCount++;
      activity.shareButton.setText(String.valueOf(activity.shareCount));
    }
  }
}
