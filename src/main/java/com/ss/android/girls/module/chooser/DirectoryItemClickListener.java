/*
 * Relays a tap on a DirectoryChooseDialog row to the dialog's externalItemClickListener with the
 * same parent, view, position and id, then dismisses the dialog. The outside listener therefore
 * runs while the dialog is still showing, and with no outside listener the tap only closes the
 * dialog.
 */
package com.ss.android.girls.module.chooser;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The external listener field is read on each click, not at construction, so a listener
     * assigned later is still used.
     */
    final DirectoryChooseDialog dialog;

    DirectoryItemClickListener(DirectoryChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 1359, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 1359, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            if (dialog.externalItemClickListener != null)
                dialog.externalItemClickListener.onItemClick(parent, view, position, id);
            dialog.dismiss();
        }
    }
}
