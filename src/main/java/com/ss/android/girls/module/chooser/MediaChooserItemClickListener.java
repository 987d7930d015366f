/*
 * Handles a tap on a directory row. When the activity's media fragment exists and the position is
 * inside the loaded directory list, it passes the position to the fragment's preview, shows that
 * directory's name as the activity title and records the position as the selected index. A Robust
 * patch, when installed, takes the call instead.
 */
package com.ss.android.girls.module.chooser;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaChooserItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The listener reads and writes this activity's fields directly.
     */
    final MediaChooserActivity activity;

    MediaChooserItemClickListener(MediaChooserActivity chooserActivity) {
        this.activity = chooserActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Robust hotfix: hand the call to a patch if one is installed
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 1314,
                new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 1314,
                    new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class);
        } else if (activity.mediaFragment != null && position < activity.directories.size()) {
            activity.mediaFragment.setPreviewPosition(position);
            String directoryName = ((MediaDirectory) ((Pair) activity.directories.get(position)).first).getName();
            // Long names are cut: a 14-character name keeps its first 10 characters plus "...", so
            // the title shows 13 characters.
            if (directoryName.length() > 10) {
                directoryName = directoryName.substring(0, 10) + "...";
            }
            activity.titleView.setText(directoryName);
            activity.selectedIndex = position;
        }
    }

}
