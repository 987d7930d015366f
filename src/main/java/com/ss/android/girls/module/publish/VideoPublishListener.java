/*
 * Updates the video publish screen as its publish state changes. onStart hides the end view.
 * onFinish first dismisses what the publish dependency shows for this activity, then shows the end
 * view and hides the play button.
 */
package com.ss.android.girls.module.publish;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishStateListener;

public class VideoPublishListener implements PublishStateListener {
    final PublishVideoActivity activity;
    public static ChangeQuickRedirect changeQuickRedirect;

    VideoPublishListener(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1738, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1738, new Class[0], Void.TYPE);
        } else {
            // INVISIBLE rather than GONE keeps the surrounding layout from shifting when the view
            // comes back.
            activity.videoEndView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1739, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1739, new Class[0], Void.TYPE);
            return;
        }

        // The dismissal goes through PublishService's dependency and is keyed by this activity.
        PublishService.INSTANCE.getDepend().dismissFor(activity);
        activity.videoEndView.setVisibility(View.VISIBLE);
        activity.playButton.setVisibility(View.INVISIBLE);
    }
}
