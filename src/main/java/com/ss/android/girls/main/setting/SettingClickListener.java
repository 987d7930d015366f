/*
 * Routes clicks on the settings screen to the matching package-private action of SettingActivity,
 * chosen by view id. One instance is shared by the back button, the title, the feedback, about,
 * update and logout rows, and the event host OK button. A click on a view whose id is not listed
 * here does nothing.
 */
package com.ss.android.girls.main.setting;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;

public class SettingClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1011,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 1011,
                    new Class[]{View.class}, void.class);
            return;
        }
        int id = view.getId();
        if(id == R.id.back) {
            // Back closes the activity directly; no presenter call is made.
            activity.finish();
        } else if(id == R.id.check_update_holder) {
            activity.checkForUpdate();
        } else if(id == R.id.about_holder) {
            // the about entry has no action
        } else if(id == R.id.feedback_holder) {
            activity.openFeedback();
        } else if(id == R.id.logout_holder) {
            activity.confirmLogout();
        } else if(id == R.id.event_host_ok) {
            activity.submitEventHost();
        } else if(id == R.id.title) {
            // Every title tap is forwarded, and onTitleTap decides whether it counts toward
            // unlocking the device-info panel.
            activity.onTitleTap();
        }
    }
}
