/*
 * Wraps one UpdateHelper built by init, which must run before every other method because each of
 * them dereferences helper. start runs the network check on a worker thread and posts the helper's
 * delay to the listener on the main looper. tryInstall then shows the dialog, and the offered flag
 * keeps it to one showing until onAppQuit clears the flag. b, c and c(Context) serve the on-demand
 * path: b blocks on the network, c reads the last answer, and c(Context) starts the download and
 * opens UpdateActivity.
 */
package com.ss.android.essay.module.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ies.common.update.UpdateHelper;
import com.bytedance.ies.uikit.base.HostActivity;
import com.ss.android.essay.mi_update.OnVersionRefreshListener;
import com.ss.android.essay.mi_update.UpdateService;
import com.ss.android.essay.mi_update.a;
import com.ss.android.essay.mi_update.b;
import com.ss.android.essay.module.update.impl.UpdateActivity;
import com.ss.android.essay.module.update.impl.UpdateDialog;

/**
 * Checks at start and offers the update dialog once per run; checks on demand for the settings screen and opens
 * the download screen.
 */
public class UpdateServiceImpl implements UpdateService, a {
    /**
     * Bound to the main looper, so the listener runs on the UI thread even though the check runs
     * on a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateHelper helper;
    private OnVersionRefreshListener listener;
    /**
     * Set when the dialog is shown and cleared only by onAppQuit, so repeated tryInstall calls in
     * one run show the dialog at most once.
     */
    private boolean offered;

    @Override
    public void init(Context context, b depend) {
        UpdateModule.setDepend(depend);
        // helper stays null until this runs; UpdateActivity checks for that null and finishes.
        helper = new UpdateHelper(context, depend);
    }

    public UpdateHelper getHelper() {
        return helper;
    }

    @Override
    public void start(Activity activity) {
        new Thread("update-check") {
            @Override
            public void run() {
                // checkUpdate blocks on the network, hence the thread. The listener is called only
                // when the server answered, offers a newer version and the user has not ignored
                // it.
                if (helper.checkUpdate() && helper.hasUpdate() && !helper.isIgnored()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read when the posted runnable runs, so a listener
                            // set after start but before the answer still receives it.
                            if (listener != null) {
                                listener.onVersionRefresh(helper.getDelay());
                            }
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void setOnVersionRefreshListener(OnVersionRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void tryInstall(HostActivity activity) {
        // The isFinishing check keeps the dialog from being shown on an activity that is already
        // going away.
        if (!offered && helper.hasUpdate() && !helper.isIgnored() && !activity.isFinishing()) {
            offered = true;
            new UpdateDialog(activity, helper).show();
        }
    }

    /** The next start of the main screen may offer the update again. */
    @Override
    public void onAppQuit() {
        offered = false;
    }

    @Override
    public boolean b() {
        // Blocks the calling thread until the server answers or the check fails.
        return helper.checkUpdate();
    }

    @Override
    public boolean c() {
        return helper.hasUpdate();
    }

    @Override
    public void c(Context context) {
        helper.onUpdateAccepted();
        // An apk that has already been downloaded is reused; otherwise a download starts, and
        // UpdateActivity then shows its progress.
        if (helper.getDownloadedApkFile() == null) {
            helper.startDownload();
        }
        Intent intent = new Intent(context, UpdateActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
