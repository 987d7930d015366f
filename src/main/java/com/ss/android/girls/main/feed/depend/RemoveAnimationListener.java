/*
 * When the animation ends, asks the FeedCellDepend to remove it, passing the stored context cast
 * to Activity, so the context given at construction must be an Activity.
 */
package com.ss.android.girls.main.feed.depend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;

public class RemoveAnimationListener extends AnimatorListenerAdapter {
    final FeedCellDepend depend;
    final Context context;

    RemoveAnimationListener(FeedCellDepend depend, Context context) {
        this.depend = depend;
        this.context = context;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        depend.tryRemoveAnimation((Activity) context);
    }
}
