/*
 * Callbacks through which profile save results and avatar upload results reach the edit screen,
 * which ModifyInfoActivity implements.
 */
package com.ss.android.girls.main.profile.modify;

import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.mvp.MvpView;

public interface ModifyInfoView extends MvpView {
    void onSaveSuccess(UserProfile user);

    void onSaveError(String error);

    void onAvatarUploaded(boolean succ, String avatar);
}
