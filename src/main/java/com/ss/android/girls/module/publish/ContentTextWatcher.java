/*
 * Shows a character counter for the body text and decides whether the publish button is enabled,
 * every time the body changes. Each change compares the body length with a 2000-character cap. The
 * result sets an over-limit or remaining-count message in the activity's counter view. Publishing
 * is enabled only when the body is non-blank and within the cap, and the activity's title is at
 * most 30 characters, so this watcher and the title watcher must keep the same limits.
 */
package com.ss.android.girls.module.publish;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.view.BaseTextWatcher;

public class ContentTextWatcher extends BaseTextWatcher {
    final PublishImageActivity activity;
    public static ChangeQuickRedirect changeQuickRedirect;

    ContentTextWatcher(PublishImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When a Robust patch is loaded for this method, the patched code runs in its place and
        // the body below is skipped; the same pattern guards every method in these files.
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1705, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1705, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        String content = s.toString();
        // Example: 2005 characters shows the exceed message with 5, 1990 shows 10 left, and
        // anything under 1980 hides the counter; INVISIBLE keeps the counter's layout space
        // reserved.
        if (content.length() > 2000) {
            activity.contentLeftView.setVisibility(View.VISIBLE);
            activity.contentLeftView.setText(activity.getString(R.string.input_exceed_size, content.length() - 2000));
        } else if (content.length() >= 1980) {
            activity.contentLeftView.setVisibility(View.VISIBLE);
            activity.contentLeftView.setText(activity.getString(R.string.input_left_size, 2000 - content.length()));
        } else {
            activity.contentLeftView.setVisibility(View.INVISIBLE);
        }
        // The title is measured raw here, while the body is both trimmed for emptiness and
        // length-checked untrimmed.
        activity.publishButton.setEnabled(content.trim().length() > 0 && content.length() <= 2000 && activity.titleEdit.length() <= 30);
    }
}
