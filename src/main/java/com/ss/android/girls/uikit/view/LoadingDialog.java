package com.ss.android.girls.uikit.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with one line of text, shown while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public void updateMessage(String message) {
        setMessage(message);
    }
}
