/*
 * onCreate builds the offer from UpdateHelper state. Whether the update is forced decides
 * cancelability, the ignore toggle and the refuse text; whether an apk is already on disk decides
 * the accept text. Clicks go to listener objects built with the dialog, both flags and the helper.
 * onLabelEvent sends labels to the module's depend, and sendUpdateData stores the ignore choice.
 * ForceUpdateProgressThread mirrors the download into the progress bar and then opens the
 * installer or offers a retry.
 */
package com.ss.android.essay.module.update.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.ies.common.update.UpdateHelper;
import com.ss.android.essay.mi_update.b;
import com.ss.android.essay.module.update.UpdateModule;

import java.io.File;

/**
 * Offers a newer version: accept downloads (or installs an apk already downloaded), refuse closes (a refused
 * forced update closes the app), and the toggle asks not to be reminded of this version again.
 */
public class UpdateDialog extends Dialog {
    private final UpdateHelper helper;
    private View ignoreToggle;
    private ProgressBar progressBar;
    private TextView acceptButton;

    public UpdateDialog(Context context, UpdateHelper helper) {
        super(context);
        this.helper = helper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        // A forced update gives no dismissal by back press, no ignore toggle, and an exit button
        // in place of refuse.
        boolean forcible = helper.isForceUpdate();
        boolean downloaded = helper.getDownloadedApkFile() != null;
        setCancelable(!forcible);
        // Touching outside never dismisses, even when the update is not forced, so the user has to
        // pick a button.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.update_title)).setText(getContext().getString(R.string.upd_title, helper.getVersionName()));
        ((TextView) findViewById(R.id.update_whats_new)).setText(helper.getWhatsNew());
        progressBar = (ProgressBar) findViewById(R.id.update_progress);
        ignoreToggle = findViewById(R.id.update_ignore);
        ignoreToggle.setVisibility(forcible ? View.GONE : View.VISIBLE);
        ignoreToggle.setOnClickListener(new SelectToggleClickListener(this));
        acceptButton = (TextView) findViewById(R.id.update_accept);
        acceptButton.setText(downloaded ? R.string.upd_install : R.string.upd_accept);
        acceptButton.setOnClickListener(new AcceptClickListener(this, forcible, downloaded, helper));
        TextView refuseButton = (TextView) findViewById(R.id.update_refuse);
        refuseButton.setText(forcible ? R.string.upd_exit : R.string.upd_refuse);
        refuseButton.setOnClickListener(new RefuseClickListener(this, forcible, downloaded, helper));
        // The two flags give four labels: for example, forced with the apk present gives
        // forcible_downloaded_show, and neither flag gives show.
        String label = forcible ? (downloaded ? "forcible_downloaded_show" : "forcible_show") : (downloaded ? "downloaded_show" : "show");
        onLabelEvent(label);
    }

    void onLabelEvent(String label) {
        // The depend is null until UpdateServiceImpl.init has run, and the event is dropped in
        // that case.
        b logger = UpdateModule.getInstance().getEventLogger();
        if (logger != null) {
            // Value, extra value and extra json are fixed, so only the label carries information.
            logger.onEvent(getContext(), "update_dialog", label, 0L, 0L, null);
        }
    }

    /** Keeps what the user chose besides accept/refuse: not to be reminded of this version. */
    void sendUpdateData(UpdateHelper helper) {
        // The null check covers a call made before onCreate inflated the layout.
        if (ignoreToggle != null && ignoreToggle.isSelected()) {
            helper.ignoreCurrentVersion();
        }
    }

    /**
     * While a forced update downloads, the dialog stays open and shows the progress; when the apk is there the
     * installer opens, when the download fails accept can be pressed again.
     */
    class ForceUpdateProgressThread extends Thread {
        @Override
        public void run() {
            // View changes are posted to the UI thread through acceptButton, because the loop
            // itself runs on this thread.
            acceptButton.post(new Runnable() {
                @Override
                public void run() {
                    acceptButton.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
            // If the download has not started by the time the loop is reached, the loop is skipped
            // and the result is read at once, so whoever starts this thread should start the
            // download first.
            while (helper.isDownloading()) {
                // Samples progress every 300 ms until the helper stops downloading.
                progressBar.setProgress(helper.getProgress());
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // Read once after the loop ends; a null apk means the download failed or was
            // cancelled.
            final File apk = helper.getDownloadedApkFile();
            acceptButton.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    acceptButton.setEnabled(true);
                    if (apk != null) {
                        helper.onInstallStarted();
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                        // The constructor accepts any Context, so the flag is added for the case
                        // where it is not an Activity.
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(installIntent);
                    } else {
                        // Accept is enabled again and now shows retry; its listener still holds
                        // the downloaded flag it received in onCreate.
                        acceptButton.setText(R.string.upd_retry);
                    }
                }
            });
        }
    }
}
