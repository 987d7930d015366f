/*
 * Keeps the video title on a single line, shows a counter against a 30-character cap, and enables
 * publishing only for a non-blank title within the cap. Removing newlines rewrites the field,
 * which triggers this watcher again with the cleaned text. The counter and button therefore end up
 * reflecting the cleaned title. Unlike the image title watcher, no body field is checked.
 */
package com.ss.android.girls.module.publish;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.view.BaseTextWatcher;

public class VideoTitleTextWatcher extends BaseTextWatcher {
    final PublishVideoActivity activity;
    public static ChangeQuickRedirect changeQuickRedirect;

    VideoTitleTextWatcher(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1734, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1734, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Example: "ab\ncd" becomes "abcd", the length drops from 5 to 4, and that mismatch
        // triggers the rewrite below.
        String content = s.toString().replaceAll("\\n", "");
        if (content.length() != s.length()) {
            activity.titleEdit.setText(content);
            // setText moves the cursor, so it is put back at the position where the edit began.
            activity.titleEdit.setSelection(start);
        }
        // Example: 31 characters shows the exceed message with 1, 20 shows 10 left, and 19 hides
        // the counter.
        if (content.length() > 30) {
            activity.titleLeftText.setVisibility(View.VISIBLE);
            activity.titleLeftText.setText(activity.getString(R.string.input_exceed_size, content.length() - 30));
        } else if (content.length() >= 20) {
            activity.titleLeftText.setVisibility(View.VISIBLE);
            activity.titleLeftText.setText(activity.getString(R.string.input_left_size, 30 - content.length()));
        } else {
            activity.titleLeftText.setVisibility(View.INVISIBLE);
        }
        // Because of the trim, a title of only spaces keeps the button disabled, as an empty title
        // does.
        activity.publishButton.setEnabled(content.trim().length() > 0 && content.length() <= 30);
    }
}
