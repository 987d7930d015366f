/*
 * Closes the owning LikeListActivity when the view it is attached to is clicked; initViews
 * attaches it to the back button.
 */
package com.ss.android.girls.main.like;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    final LikeListActivity activity;

    BackClickListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
