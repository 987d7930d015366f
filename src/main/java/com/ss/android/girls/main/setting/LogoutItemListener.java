/*
 * Handles taps on the logout action sheet that SettingActivity.confirmLogout shows. Only index 0
 * triggers the presenter's loadLoginState; cancelling does nothing.
 */
package com.ss.android.girls.main.setting;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.view.ActionSheetDialog;

public class LogoutItemListener implements ActionSheetDialog.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SettingActivity activity;

    LogoutItemListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(View itemView, int which) {
        if (PatchProxy.isSupport(new Object[]{itemView, new Integer(which)}, this, changeQuickRedirect, false, 1012,
                new Class[]{View.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{itemView, new Integer(which)}, this, changeQuickRedirect, false,
                    1012, new Class[]{View.class, int.class}, void.class);
            return;
        }
        // Index 0 is the single button, R.string.setting_logout, that confirmLogout puts on the
        // sheet.
        if(which == 0) {
            activity.presenter.loadLoginState();
        }
    }

    @Override public void onCancel() {}
}
