package com.ss.android.essay.mi_update;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ies.sm.service.ServiceModule;
import com.bytedance.ies.uikit.base.HostActivity;

/**
 * App update at start: start() checks the server in the background and, when a newer version is offered,
 * tells the OnVersionRefreshListener after how many seconds to call tryInstall() with the screen then in front,
 * which offers the update dialog there.
 */
@ServiceModule(moduleClass = "com.ss.android.essay.module.update.UpdateModule", packageName = "com.ss.android.essay.module_update")
public interface UpdateService {
    void init(Context context, b depend);

    void start(Activity activity);

    void setOnVersionRefreshListener(OnVersionRefreshListener listener);

    void tryInstall(HostActivity activity);

    void onAppQuit();
}
