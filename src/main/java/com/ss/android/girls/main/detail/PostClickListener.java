/*
 * Submits the comment when the post view is tapped. The trimmed input goes to the dialog's
 * CommentListener if one is set, and the dialog is dismissed either way.
 */
package com.ss.android.girls.main.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PostClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDialog dialog;

    PostClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 461, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 461, new Class[]{View.class}, Void.TYPE);
        } else {
            // A disabled post view does not deliver clicks, so CommentTextWatcher's length checks
            // control whether this path runs.
            if (dialog.listener != null) {
                dialog.listener.onSubmit(dialog.inputField.getText().toString().trim());
            }
            dialog.dismiss();
        }
    }
}
