package com.ss.android.girls.main.setting;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.uikit.view.ToastUtils;

/**
 * Dialog listener that starts an update check through the activity's presenter.
 */
public class UpdateClickListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SettingActivity activity;

    UpdateClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g.
     *               {@link DialogInterface#BUTTON1}) or the position
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1014, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1014, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Every button of the dialog ends up here, since the which argument is never
            // inspected. The toast is shown before the check is started.
            ToastUtils.showToast(activity, R.string.update_start);
            activity.presenter.checkUpdate();
        }
    }
}
