/*
 * Applies the choice from the gender sheet opened by showGenderDialog. It writes a gender code
 * into the activity's selectedGender field and refreshes the gender label; saveInfo and isModified
 * read that field later.
 */
package com.ss.android.girls.main.profile.modify;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.view.ActionSheetDialog;

public class GenderDialogListener implements ActionSheetDialog.OnButtonClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ModifyInfoActivity activity;

    GenderDialogListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int which) {
        if (!PatchProxy.isSupport(new Object[]{view, new Integer(which)}, this, patchRedirect, false, 871, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            // The button index follows showGenderDialog's order {male, female}: index 0 becomes
            // code 1 and index 1 becomes code 2, the codes getGenderText maps to the male and
            // female labels. Other indexes leave the field unchanged.
            switch (which) {
                case 0:
                    activity.selectedGender = 1;
                    break;
                case 1:
                    activity.selectedGender = 2;
                    break;
                default:
                    break;
            }
            // The label is reset even for an unmatched index. It then shows the earlier choice, or
            // the unknown label while the field is still -1.
            activity.genderView.setText(activity.getGenderText(activity.selectedGender));
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view, new Integer(which)}, this, patchRedirect, false, 871, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
    }

    @Override
    public void onCancel() {
    }
}
