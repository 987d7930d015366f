package com.ss.android.girls.module.videoplay.controller;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.girls.mi.videoplay.callback.IVideoHelperListener;

import java.util.Map;

/**
 * Builds the play-info request for a video id: the engine's extra parameters are appended, and the
 * app's common parameters when a helper listener is set.
 */
public class TTVideoApiParser {
    static final String PLAY_INFO_URL = "https://api.example/girls/video/play_info";

    private IVideoHelperListener videoHelperListener;

    public void setVideoHelperListener(IVideoHelperListener videoHelperListener) {
        this.videoHelperListener = videoHelperListener;
    }

    /**
     * Null for an empty video id.
     */
    public String urlWithVideoId(String videoId, Map params) {
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(PLAY_INFO_URL).buildUpon().appendQueryParameter("video_id", videoId);
        if (params != null) {
            for (Object key : params.keySet()) {
                builder.appendQueryParameter(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        String url = builder.build().toString();
        return videoHelperListener == null ? url : videoHelperListener.addCommonParams(url, true);
    }
}
