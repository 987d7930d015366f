/*
 * Fades in the profile title bar as the header scrolls away. It writes a 0-to-1 ratio into
 * ProfileActivity.alpha and asks the activity to apply it through updateTitleAlpha.
 */
package com.ss.android.girls.main.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProfileScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProfileActivity activity;

    ProfileScrollListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this,
                changeQuickRedirect, false, 901,
                new Class[]{RecyclerView.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this,
                    changeQuickRedirect, false, 901,
                    new Class[]{RecyclerView.class, int.class, int.class}, void.class);
            return;
        }
        View firstChild = recyclerView.getChildAt(0);
        int position = recyclerView.getChildAdapterPosition(firstChild);
        // Adapter position 0 is the header row. Its ratio is the fraction scrolled off the top:
        // top -150 with height 300 gives 150 / 300 = 0.5, and top 0 gives 0.
        if (position == 0) {
            int top = firstChild.getTop();
            int height = firstChild.getHeight();
            // Multiplying by 1f makes this a float division, so the ratio is not truncated to 0.
            activity.alpha = (-top * 1f) / (height);
            activity.updateTitleAlpha();
        } else {
            // Once the header is off screen the ratio is pinned at 1. updateTitleAlpha is called
            // only when the value is still below 1, not on every later scroll event.
            if (activity.alpha < 1) {
                activity.alpha = 1;
                activity.updateTitleAlpha();
            }
        }
    }

}
