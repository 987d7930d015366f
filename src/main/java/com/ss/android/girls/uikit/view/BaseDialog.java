package com.ss.android.girls.uikit.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Themed alert dialogs: setMessage, setPositiveButton, setNegativeButton and show as the platform
 * builder has them.
 */
public class BaseDialog {

    public static class BaseDialogBuilder extends AlertDialog.Builder {
        public BaseDialogBuilder(Context context, int theme) {
            super(context, theme);
        }
    }
}
