/*
 * Publish entry points: init takes the UI controller, and startPublish launches publishing from an
 * activity with a request code. A PublishListener registers for callbacks, and retry resubmits a
 * task.
 */
package com.ss.android.girls.mi.publish;

import android.app.Activity;

@com.bytedance.ies.sm.service.ServiceModule(moduleClass = "com.ss.android.girls.module.publish.PublishModule", packageName = "com.ss.android.girls.module.publish")
public interface PublishApi {
    void init(PublishUiController uiController);

    void startPublish(Activity activity, int requestCode);

    void registerPublishCallback(PublishListener listener);

    void retry(PublishTask task);
}
