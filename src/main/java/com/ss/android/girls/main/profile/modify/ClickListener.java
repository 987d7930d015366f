/*
 * Routes clicks on the profile edit screen to ModifyInfoActivity by view id: back, save, the
 * gender row, and the avatar image or its label. One shared instance is set on all five views in
 * initViews, so the view id is the only thing that tells the clicks apart.
 */
package com.ss.android.girls.main.profile.modify;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;

public class ClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ModifyInfoActivity activity;

    ClickListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports a patch for this method, the body is skipped and the call goes
        // to the patch below.
        if (!PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 868, new Class[]{View.class}, Void.TYPE)) {
            int id = v.getId();
            if (id == R.id.back) {
                activity.onBackPressed();
            } else if (id == R.id.save) {
                activity.saveInfo();
            } else if (id == R.id.gender) {
                activity.showGenderDialog();
            } else if (id == R.id.avatar || id == R.id.tv_modify_avatar) {
                activity.pickAvatar();
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 868, new Class[]{View.class}, Void.TYPE);
    }
}
