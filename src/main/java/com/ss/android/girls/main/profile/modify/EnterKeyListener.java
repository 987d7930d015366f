/*
 * Tells the description field that an Enter key press was handled, and leaves all other editor
 * actions to the default handling.
 */
package com.ss.android.girls.main.profile.modify;

import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EnterKeyListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect patchRedirect;
    final ModifyInfoActivity activity;

    EnterKeyListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, patchRedirect, false, 867, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, patchRedirect, false, 867, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (event == null || event.getKeyCode() != 66) {
            return false;
        } else {
            return true;
        }
    }
}
