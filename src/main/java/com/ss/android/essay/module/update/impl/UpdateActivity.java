/*
 * onCreate reads the UpdateHelper from the module's service and finishes at once if there is no
 * helper or no update. UpdateTask redraws progress, status and buttons from the helper and, while
 * a download runs, reposts itself on progressBar's queue every 500 ms. handleActionClick acts on
 * the current download state and then restarts that drawing. onDestroy cancels the task, so no
 * queued run touches the views after the screen is gone.
 */
package com.ss.android.essay.module.update.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.ies.common.update.UpdateHelper;
import com.bytedance.ies.uikit.base.HostActivity;
import com.ss.android.essay.module.update.UpdateModule;

import java.io.File;

/**
 * The download screen of an accepted update: progress, cancel while downloading, retry after a failure or a
 * cancel, install once downloaded, and exit (which stops the download).
 */
public class UpdateActivity extends HostActivity {
    /**
     * Stays null when onCreate finished early, which is why onDestroy checks it.
     */
    UpdateTask updateTask;
    UpdateHelper updateHelper;
    private ProgressBar progressBar;
    private TextView statusText;
    private TextView retryButton;
    private View cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateHelper = UpdateModule.getInstance().getService().getHelper();
        // getHelper returns null before UpdateServiceImpl.init has run. Finishing here, before
        // setContentView, leaves every view field unset and updateTask null.
        if (updateHelper == null || !updateHelper.hasUpdate()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_update);
        ((TextView) findViewById(R.id.update_title)).setText(getString(R.string.upd_title, updateHelper.getVersionName()));
        progressBar = (ProgressBar) findViewById(R.id.update_progress);
        statusText = (TextView) findViewById(R.id.update_status);
        retryButton = (TextView) findViewById(R.id.update_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        cancelButton = findViewById(R.id.update_cancel);
        cancelButton.setOnClickListener(new CancelActivityClickListener(this));
        findViewById(R.id.update_exit).setOnClickListener(new ExitClickListener(this));
        updateTask = new UpdateTask();
        // Called directly rather than posted, so the first state is drawn before the screen
        // appears. It reposts itself only while a download is running.
        updateTask.run();
    }

    @Override
    protected void onDestroy() {
        // updateTask is null when onCreate finished early.
        if (updateTask != null) {
            updateTask.cancel();
        }
        super.onDestroy();
    }

    /** Cancels a running download; otherwise installs the downloaded apk or downloads again. */
    void handleActionClick() {
        File apk = updateHelper.getDownloadedApkFile();
        // The running download is checked before the apk, so a click during a download always
        // cancels it and never installs.
        if (updateHelper.isDownloading()) {
            updateHelper.cancelUpdate();
        } else if (apk != null) {
            updateHelper.onInstallStarted();
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            startActivity(installIntent);
        } else {
            updateHelper.startDownload();
        }
        if (updateTask == null) {
            updateTask = new UpdateTask();
        }
        // Redraws at once after the click; if the click started a download, the task keeps
        // polling. A cancelled task stays cancelled, so this run then returns without touching any
        // view.
        updateTask.run();
    }

    /** Shows the download state now and again every half second until cancelled. */
    class UpdateTask implements Runnable {
        /**
         * Once true, run returns without touching views and never reposts; nothing resets it.
         */
        private boolean cancelled;

        void cancel() {
            cancelled = true;
            // Removes any pending delayed run, so nothing queued fires after cancel.
            progressBar.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Drops any pending run first, so calling run from a click does not leave two polling
            // chains going at once.
            progressBar.removeCallbacks(this);
            if (cancelled) {
                return;
            }
            boolean downloading = updateHelper.isDownloading();
            boolean downloaded = updateHelper.getDownloadedApkFile() != null;
            // A finished apk shows as 100 whatever getProgress reports.
            progressBar.setProgress(downloaded ? 100 : updateHelper.getProgress());
            // Three states: downloading with its percentage, downloaded, or failed. A cancelled
            // download has no apk, so it also shows the failed text.
            statusText.setText(downloading ? getString(R.string.upd_downloading, updateHelper.getProgress())
                    : getString(downloaded ? R.string.upd_downloaded : R.string.upd_failed));
            cancelButton.setVisibility(downloading ? View.VISIBLE : View.GONE);
            retryButton.setVisibility(downloading ? View.GONE : View.VISIBLE);
            // The retry button also serves as install once the apk exists; handleActionClick picks
            // its action from the same state.
            retryButton.setText(downloaded ? R.string.upd_install : R.string.upd_retry);
            if (downloading) {
                // Polling stops once the download ends. For example, at 40% it redraws every 500
                // ms until isDownloading turns false, then shows install or retry one last time.
                progressBar.postDelayed(this, 500);
            }
        }
    }
}
