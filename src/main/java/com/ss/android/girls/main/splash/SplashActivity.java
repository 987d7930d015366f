/*
 * Entry activity that routes the launch: if the starting intent lacks
 * FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, it finishes and restarts itself with that flag and
 * FLAG_ACTIVITY_NEW_TASK added. Once launched with the flag, it opens MainTabActivity and
 * finishes.
 */
package com.ss.android.girls.main.splash;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.feed.MainTabActivity;
import com.ss.android.girls.uikit.transition.BaseActivity;

public class SplashActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1035, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1035, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            Intent intent = getIntent();
            // Example: an intent arriving with flags 0 takes this branch and is reissued with the
            // reset flag; that second launch finds the flag set and goes to MainTabActivity, so
            // the relaunch happens only once.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Clearing the package leaves the intent's other fields, such as its component and
                // action, in place for the relaunch.
                intent.setPackage(null);
                finish();
                startActivity(intent);
            } else {
                startActivity(new Intent(SplashActivity.this, MainTabActivity.class));
                finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
