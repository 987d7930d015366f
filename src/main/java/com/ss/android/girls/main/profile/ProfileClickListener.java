/*
 * Handles clicks in the profile title bar. The back button closes ProfileActivity, and the
 * title-bar follow button runs the same onFollowClick that the header's follow button reaches
 * through ProfileActionHandler.
 */
package com.ss.android.girls.main.profile;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;

public class ProfileClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProfileActivity activity;

    ProfileClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A registered patch takes over the click and the id checks below are skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 902,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 902,
                    new Class[]{View.class}, void.class);
            return;
        }
        // Any other view id falls through with no effect.
        int id = v.getId();
        if (id == R.id.btn_back) {
            activity.finish();
        } else if (id == R.id.title_bar_follow) {
            activity.onFollowClick();
        }
    }

}
