/*
 * Opens LocalImagePreviewActivity for a result when a row of a MediaChooserFragment is tapped,
 * passing request code 1002, the fragment's mediaType and maxSelectCount, and the fixed values
 * true and 0. The tapped position and id are not passed, so the call is identical for every row.
 * The fragment itself is passed alongside its activity.
 */
package com.ss.android.girls.module.chooser;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreviewItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MediaChooserFragment fragment;

    PreviewItemClickListener(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 1328, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 1328, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else
            LocalImagePreviewActivity.startForResult(fragment.getActivity(), fragment,
                    1002, fragment.mediaType,
                    true, 0, fragment.maxSelectCount);
    }
}
