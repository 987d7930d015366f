/*
 * Persists the auto-play setting: each check change on the switch this listener is attached to is
 * written straight to PreferenceStore, with no check or feedback to the user.
 */
package com.ss.android.girls.main.setting;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.settings.PreferenceStore;

public class AutoPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SettingActivity activity;

    AutoPlaySwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When a Robust patch is loaded for this method, PatchProxy runs it in place of the body;
        // the boolean is boxed as a Byte 1 or 0 to fit the patch call's argument array.
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1013, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1013, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Writes the raw checked state: turning the switch off stores false and on stores
            // true, replacing the stored value on every change.
            PreferenceStore.getInstance().put("auto_play_video", isChecked);
        }
    }
}
