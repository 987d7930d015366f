/*
 * Keeps the image post's title on a single line, shows a counter against a 30-character cap, and
 * decides whether the publish button is enabled. The body rules are the same as the body
 * watcher's. Removing newlines writes the cleaned text back into the field, which fires this
 * watcher again. That second pass finds no newlines and only updates the counter and the button.
 */
package com.ss.android.girls.module.publish;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.view.BaseTextWatcher;

public class TitleTextWatcher extends BaseTextWatcher {
    final PublishImageActivity activity;
    public static ChangeQuickRedirect changeQuickRedirect;

    TitleTextWatcher(PublishImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1704, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1704, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The regex removes every newline character, including pasted ones; carriage returns are
        // kept.
        String content = s.toString().replaceAll("\\n", "");
        if (content.length() != s.length()) {
            activity.titleEdit.setText(content);
            // setText moves the cursor, so it is put back at the position where the edit began.
            activity.titleEdit.setSelection(start);
        }
        // Example: 33 characters shows the exceed message with 3, 25 shows 5 left, and under 20
        // hides the counter.
        if (content.length() > 30) {
            activity.titleLeftView.setVisibility(View.VISIBLE);
            activity.titleLeftView.setText(activity.getString(R.string.input_exceed_size, content.length() - 30));
        } else if (content.length() >= 20) {
            activity.titleLeftView.setVisibility(View.VISIBLE);
            activity.titleLeftView.setText(activity.getString(R.string.input_left_size, 30 - content.length()));
        } else {
            activity.titleLeftView.setVisibility(View.INVISIBLE);
        }
        // An empty title still allows publishing here; the body must be non-blank and at most 2000
        // characters.
        activity.publishButton.setEnabled(content.length() <= 30 && activity.contentEdit.getText().toString().trim().length() > 0 && activity.contentEdit.length() <= 2000);
    }
}
