/*
 * Flips the clicked view's selected state on each click, so the view itself holds the on/off
 * value; the dialog passed in is kept in a field.
 */
package com.ss.android.essay.module.update.impl;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectToggleClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final UpdateDialog dialog;

    SelectToggleClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 2519, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 2519, new Class[]{View.class},
                    void.class);
        } else {
            // A view that starts unselected becomes selected on the first click and unselected
            // again on the second.
            v.setSelected(!v.isSelected());
        }
    }
}
