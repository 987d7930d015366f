/*
 * Restores the static like icon after BottomBarViewHolder's like animation finishes.
 */
package com.ss.android.girls.module.feedcell.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class LikeAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Holds the holder so it can reach its package-visible likeIcon and likeAnimation.
     */
    final BottomBarViewHolder viewHolder;

    LikeAnimatorListener(BottomBarViewHolder holder) {
        viewHolder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        viewHolder.likeAnimation.setVisibility(View.INVISIBLE);
        viewHolder.likeIcon.setVisibility(View.VISIBLE);
    }
}
