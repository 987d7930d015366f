/*
 * Process-wide login listener that keeps the profile repository in step with the login state. A
 * positive user id sets the own user id and loads that profile, and any other id clears it.
 */
package com.ss.android.girls.module.profile.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.login.listener.LoginListener;
import com.ss.android.girls.module.profile.repo.ProfileRepoManager;

public class ProfileLoginListener implements LoginListener {

    /**
     * Created lazily by getInstance; the private constructor keeps other code from making more.
     */
    private static ProfileLoginListener instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProfileLoginListener() {

    }

    public static ProfileLoginListener getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1550, new Class[0], ProfileLoginListener.class)) {
            return (ProfileLoginListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1550, new Class[0], ProfileLoginListener.class);
        }
        // Checked again inside the lock, so a thread that waited on the lock reuses the instance
        // another thread has just made.
        if (instance == null) {
            synchronized (ProfileLoginListener.class) {
                if (instance == null) {
                    instance = new ProfileLoginListener();
                    return instance;
                }
            }
        }
        return instance;
    }

    @Override
    public void onLogin(long userId) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 1551, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 1551, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Example: onLogin(42) stores 42 and then calls getMyProfile, while onLogin(0) or a
        // negative id calls clearMyProfile instead.
        if (userId > 0) {
            ProfileRepoManager.getItemCount().setMyUserId(userId);
            ProfileRepoManager.getItemCount().getMyProfile();
        } else {
            ProfileRepoManager.getItemCount().clearMyProfile();
        }
    }
}
