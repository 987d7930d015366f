/*
 * Receives the loaded directories, passes them to the activity's directory dialog and stores them
 * on the activity, where MediaChooserItemClickListener reads them by position. Nothing happens
 * while the dialog is null. A Robust patch takes the call when installed.
 */
package com.ss.android.girls.module.chooser;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MediaChooserListListener implements MediaChooserActivity.DirectoriesListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final MediaChooserActivity activity;

    MediaChooserListListener(MediaChooserActivity majorCompatActivity) {
        this.activity = majorCompatActivity;
    }

    @Override
    public void onDirectoriesLoaded(List<Pair<MediaDirectory, String>> directories) {
        // Robust hotfix: hand the call to a patch if one is installed
        if (PatchProxy.isSupport(new Object[]{directories}, this, changeQuickRedirect, false, 1315, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{directories}, this, changeQuickRedirect, false, 1315, new Class[]{List.class}, void.class);
        } else if (activity.directoryDialog != null) {
            activity.directoryDialog.setDirectories(directories);
            activity.directories = directories;

            // A null or empty list is still passed on and stored; only the renaming below is
            // skipped.
            if (directories != null && directories.size() > 0) {
                MediaDirectory first = directories.get(0).first;
                // Only the first entry is checked for the all-media directory, which takes the
                // activity's title string as its name.
                if (first.isAllDirectory()) {
                    first.setName(activity.getString(activity.titleResId));

                }
            }
        }
    }
}
