/*
 * Tells every listener registered on the publish manager that a publish has started, passing the
 * publish info it was built with; as a Runnable it runs on whatever thread the caller posts it to.
 */
package com.ss.android.girls.module.publish;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.mi.publish.PublishListener;

public class PublishCallbackNotifier implements Runnable {
    final PublishTask publishInfo;
    final PublishManager manager;
    public static ChangeQuickRedirect changeQuickRedirect;

    PublishCallbackNotifier(PublishManager manager, PublishTask publishInfo) {
        this.manager = manager;
        this.publishInfo = publishInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1715, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1715, new Class[0], Void.TYPE);
            return;
        }
        // Listeners are called in list order, and with no listeners registered nothing happens.
        for (PublishListener callback : manager.mPublishCallbacks) {
            callback.onPublishStart(publishInfo);
        }

    }
}
