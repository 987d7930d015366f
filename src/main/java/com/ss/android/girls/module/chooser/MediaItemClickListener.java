/*
 * Routes taps on the chooser grid. The capture entry starts a new capture unless the selection is
 * already full. Other entries are either selected directly or opened in preview, depending on the
 * fragment's select type. After such a tap, the hosting activity receives the current selected
 * count if it implements SelectCountListener.
 */
package com.ss.android.girls.module.chooser;

import android.view.View;
import android.widget.AdapterView;

import com.bytedance.common.utility.k;
import com.ss.android.girls.media_manager.MediaItem;
import com.ss.android.girls.media_manager.MediaManager;
import com.ss.android.girls.module.chooser.R;

public class MediaItemClickListener implements AdapterView.OnItemClickListener {

    final MediaChooserFragment fragment;

    MediaItemClickListener(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final MediaItem item = fragment.adapter.getMedia(position);
        // id -1 marks the entry that takes a new picture
        if (item.getId() == -1L) {
            // Once the selected count reaches the fragment's maximum, the limit message goes to
            // k.a and no capture starts. For example, a maximum of 3 with 3 already selected stops
            // here.
            if (fragment.mediaManager.getSelectedCount() >= fragment.maxSelectCount) {
                // A maximum above 1 uses the plural text with the maximum as its argument. A
                // maximum of 1 or less uses the single-choice text.
                String limitMessage = fragment.maxSelectCount > 1 ?
                        fragment.getActivity().getString(R.string.media_choose_select_limit_error, fragment.maxSelectCount) :
                        fragment.getActivity().getString(R.string.media_choose_only_single);
                k.a(fragment.getActivity(), limitMessage);
                return;
            }
            fragment.takeMedia();
            return;
        }
        // select type 0 picks the item directly, otherwise the preview is opened
        if (fragment.selectType == 0) {
            fragment.chooseMedia(item);
        } else {
            fragment.openPreview(position);
        }
        // The count comes from the MediaManager singleton, not from the fragment's mediaManager
        // field. The capture path returns earlier, so it never reaches this notification.
        if (fragment.getActivity() instanceof SelectCountListener) {
            ((SelectCountListener)fragment.getActivity()).onSelectCountChanged(MediaManager.getInstance().getSelectedCount());
        }
    }
}
