/*
 * Hooks for adding common parameters to a URL, reporting image-load results with a last-try flag,
 * and recording video log events.
 */
package com.ss.android.girls.mi.videoplay.callback;

import android.content.Context;

import org.json.JSONArray;

public interface IVideoHelperListener {
    String addCommonParams(String url, boolean beforeRequest);

    void onFailure(boolean isLastTry);

    void onFinalImageSet(boolean isLastTry);

    void recordSDKVideoLog(Context context, JSONArray event);
}
