/*
 * Callbacks the settings presenter uses to report update-check and logout outcomes to
 * SettingActivity.
 */
package com.ss.android.girls.main.setting;

import com.ss.android.girls.mvp.MvpView;

public interface SettingView extends MvpView {

    void onUpdateResult(boolean update, boolean error);
    void onLogoutResult(boolean success);
}
