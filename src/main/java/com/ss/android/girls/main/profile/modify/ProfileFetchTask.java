/*
 * Wraps a profile update as a Callable so that AvatarUploadPresenter.uploadProfile can submit it
 * under message id 2. The Response it returns is the object that onMessage later checks for
 * success. call delegates to fetchProfile, which sends the stored profile to the presenter's
 * ProfileRepo.
 */
package com.ss.android.girls.main.profile.modify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class ProfileFetchTask implements Callable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AvatarUploadPresenter presenter;
    final UserProfile profile;

    ProfileFetchTask(AvatarUploadPresenter presenter, UserProfile p) {
        this.presenter = presenter;
        this.profile = p;
    }

    @Override
    public Object call() throws Exception {
        return fetchProfile();
    }

    public Response fetchProfile() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 889, new Class[0], Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 889,
                    new Class[0], Response.class);
        }
        // Any exception from updateProfile leaves call unchanged, since both methods declare
        // throws Exception.
        return presenter.profileService.updateProfile(profile);
    }

}
