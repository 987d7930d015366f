/*
 * Handles a WebView's chrome callbacks. It builds the spinner view shown while a video loads, and
 * it passes a file chosen for a web page back to the page's ValueCallback. The host must forward
 * activity results to handleActivityResult. Only request code 2048 with a pending filePathCallback
 * gets an answer, and the callback is cleared once it receives a value. Both features get their
 * Context from resolveContext.
 */
package com.ss.android.girls.main.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.ref.WeakReference;

public class FileChooserChromeClient extends WebChromeClient {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held weakly so this client does not keep the activity or fragment reachable; get() returns
     * null once they are collected.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    private ValueCallback<Uri> filePathCallback;
    private String cameraImagePath;
    /**
     * While true, a cancelled result keeps the callback pending instead of answering it with null;
     * any handled result clears it.
     */
    private boolean awaitingResult;

    public FileChooserChromeClient(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // When PatchProxy reports a replacement for this method, the call and its result go
        // through accessDispatch and the body below is skipped; the same guard opens most methods
        // in these files.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1093, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1093, new Class[0], View.class);
        }
        Context context = resolveContext();
        if (context != null) {
            FrameLayout loadingView = new FrameLayout(context);
            loadingView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
            ProgressBar progressBar = new ProgressBar(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER;
            loadingView.addView(progressBar, params);
            return loadingView;
        }
        // Null when no activity is reachable, for example after the fragment is detached.
        return null;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, patchRedirect, false, 1094, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, patchRedirect, false, 1094, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (!(requestCode != 2048 || filePathCallback == null)) {
            Uri uri = null;
            // A cancel while awaitingResult is set only clears the flag, so two cancels in a row
            // answer null on the second one.
            if (resultCode != Activity.RESULT_CANCELED || !awaitingResult) {
                // Only a successful result's data URI is used; for any other result, uri stays
                // null and the page receives null.
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    uri = intent.getData();
                }
                // No data returned: the picture was taken with the camera into cameraImagePath
                if (uri == null && intent == null && resultCode == Activity.RESULT_OK) {
                    File cameraFile = new File(cameraImagePath);
                    if (cameraFile.exists()) {
                        uri = Uri.fromFile(cameraFile);
                        Context context = resolveContext();
                        Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        context.sendBroadcast(intent2);
                    }
                }
                // Answering and then nulling the callback means each pending callback gets exactly
                // one value.
                filePathCallback.onReceiveValue(uri);
                awaitingResult = false;
                filePathCallback = null;
            } else {
                awaitingResult = false;
            }
        }
    }

    private Context resolveContext() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1097, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1097, new Class[0], Context.class);
        } else if (fragmentRef != null && fragmentRef.get() != null) {
            return fragmentRef.get().getActivity();
        } else if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }
}
