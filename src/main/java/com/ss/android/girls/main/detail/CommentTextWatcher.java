/*
 * Checks the comment after each edit using its trimmed length. The post view is enabled only for 1
 * to 200 characters, and a toast warns when the text becomes too long.
 */
package com.ss.android.girls.main.detail;

import android.text.Editable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.uikit.view.BaseTextWatcher;
import com.ss.android.girls.uikit.view.ToastUtils;

public class CommentTextWatcher extends BaseTextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDialog dialog;

    CommentTextWatcher(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, 460, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, 460, new Class[]{Editable.class}, Void.TYPE);
        } else {
            String s = editable.toString().trim();
            if (s.length() > 200) {
                // The toast appears only when the text first becomes too long: while post is still
                // enabled, or when the previous length was 0, as with a paste into an empty field.
                // For example, going from 200 to 201 toasts, but going from 201 to 202 does not.
                if (dialog.postView.isEnabled() || dialog.textLength == 0) {
                    ToastUtils.showToast(dialog.activity, R.string.detail_post_length_to_long);
                }
                dialog.postView.setEnabled(false);
            } else if (s.length() == 0) {
                dialog.postView.setEnabled(false);
            } else {
                dialog.postView.setEnabled(true);
            }
            dialog.textLength = s.length();
        }
    }
}
