/*
 * Finishes its host activity whenever any broadcast arrives, ignoring the intent contents and
 * skipping the call if the activity is already finishing.
 */
package com.bytedance.ies.uikit.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishReceiver extends BroadcastReceiver {
    final HostActivity activity;

    FinishReceiver(HostActivity hostActivity) {
        this.activity = hostActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
