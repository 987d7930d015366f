/*
 * Declares the UI side of publishing: showing and dismissing the publish surface, and running or
 * retrying a task with progress reports. It also opens a media picker, shows a popup at an anchor
 * view, attaches to a FrameLayout and requests permissions.
 */
package com.ss.android.girls.mi.publish;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public interface PublishUiController {
    void show(Context context);

    void dismiss();

    void dismissFor(Context context);

    void publishTask(PublishTask task, PublishProgressListener listener);

    void showMediaPicker(Activity activity, int requestCode, int count, MediaSelectionListener listener);

    void showPopup(Context context, View anchor, int width, int height, int gravity, String url, PublishStateListener listener);

    void hideAll();

    void attachToLayout(Context context, FrameLayout frameLayout);

    void requestPermissions(Activity activity, int requestCode, int type, String[] permissions, PublishExtrasListener listener);

    /**
     * Unlike requestPermissions, this takes the listener before the permission array.
     */
    void requestPermissionWithRationale(Activity activity, int requestCode, String rationale, PublishExtrasListener listener, String[] permissions);

    boolean isShowing();

    void retryTask(PublishTask task, PublishProgressListener listener);
}
