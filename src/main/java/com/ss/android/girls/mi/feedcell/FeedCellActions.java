/*
 * Interface of operations a feed cell calls on its host, passed in through
 * FeedCellFactory.setActions. The video calls come in groups. autoPlay and clickCover share one
 * parameter shape and report playback through a FeedVideoCallback. bindVideo ties a View to a
 * long, and unbindVideo releases it by that long.
 */
package com.ss.android.girls.mi.feedcell;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface FeedCellActions {
    void autoPlay(Context context, View view, long j, int i, int i2, int i3, int i4, FeedVideoCallback feedVideoCallback);

    void bindVideo(Context context, View view, long j, long j2);

    void clickCover(Context context, View view, long j, int i, int i2, int i3, int i4, FeedVideoCallback feedVideoCallback);

    void doAction(Context context, long j, int i, int i2, int i3, int i4);

    void goDetail(Context context, long j, int i, int i2, long j2, int i3, boolean z, int i4);

    void goProfile(Activity activity, long j, int i, boolean z, long j2, int i2, long j3);

    void gotoLoginPage(Activity activity, int i, int i2);

    boolean isLogin();

    /**
     * likeOrUnlike and shareImmediately are the methods that report back through a
     * FeedActionCallback. The other calls return nothing, except isLogin, which returns a boolean.
     */
    void likeOrUnlike(Context context, float f, boolean z, int i, int i2, long j, long j2, FeedActionCallback feedActionCallback);

    void notifyItemChanged(int i, int i2);

    void onVisibilityChanged(boolean z, long j, int i);

    void replayVideo();

    void shareImmediately(Activity activity, long j, int i, int i2, FeedActionCallback feedActionCallback);

    void showShareDialog(Activity activity, long j, int i, long j2, int i2, int i3);

    void unbindVideo(Context context, long j);
}
