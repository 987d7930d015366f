/*
 * Answers a tap on an ActionSheetDialog button by showing the report-success toast in
 * ProfileActivity.
 */
package com.ss.android.girls.main.profile;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.uikit.view.ActionSheetDialog;
import com.ss.android.girls.uikit.view.ToastUtils;

public class ReportResultListener implements ActionSheetDialog.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProfileActivity activity;

    ReportResultListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View dialogView, int btnIndex) {
        // A registered patch takes over the tap and the toast below is skipped.
        if (PatchProxy.isSupport(new Object[]{dialogView, new Integer(btnIndex)}, this, changeQuickRedirect, false,
                903, new Class[]{View.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialogView, new Integer(btnIndex)}, this, changeQuickRedirect,
                    false, 903, new Class[]{View.class, int.class}, void.class);
            return;
        }
        // Every button index gives the same toast, and neither btnIndex nor dialogView is read.
        ToastUtils.showToast(activity, R.string.profile_report_success);
    }

    /**
     * Cancelling the sheet shows nothing.
     */
    @Override
    public void onCancel() {
    }
}
