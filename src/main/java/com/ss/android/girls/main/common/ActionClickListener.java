/*
 * Handles a tap on a tile in the share dialog's grid. It reads the kind of the tapped entry from
 * the dialog's actions list and runs the matching share, report, copy or delete step, either
 * through the dialog or through ActionHelper. It then dismisses the dialog. It reads the dialog's
 * package-private fields directly, so grid positions must line up with that list.
 */
package com.ss.android.girls.main.common;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ShareDialog dialog;

    ActionClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 441, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 441, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // Checked first because sharing casts the dialog's context to Activity. When the check
        // fails, the method returns before dismiss, so the dialog stays open.
        if (!(dialog.context instanceof Activity)) {
            Log.e("ShareDialog", "onItemClick: mContext must be a instance of Activity");
            return;
        }
        int action = dialog.actions.get(position).getKind();
        // Kinds 1 to 4 are the share tiles. An unknown kind does nothing here but still closes the
        // dialog.
        if (action == 2 || action == 3
                || action == 1 || action == 4) {
            ShareDialog.startShare(dialog, action);
        } else if (action == 5) {
            ActionHelper.INSTANCE.report(dialog.context, dialog.targetId);
        } else if (action == 6) {
            dialog.copyLink();
        } else if (action == 7) {
            ActionHelper.INSTANCE.delete(dialog.shareSource, dialog.targetId, dialog.deletePosition);
        }
        dialog.dismiss();
    }
}
