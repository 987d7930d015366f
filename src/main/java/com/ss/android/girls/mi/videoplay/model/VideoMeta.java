package com.ss.android.girls.mi.videoplay.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One entry of the play-info video_list: its definition ("360p", "480p", "720p") and the main and
 * backup stream URLs.
 */
public class VideoMeta {
    private String definition;
    private String mainUrl;
    private String backUpUrl;

    public String getDefinition() {
        return definition;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getBackUpUrl() {
        return backUpUrl;
    }

    /**
     * Null for a missing object or one without a main URL.
     */
    public static VideoMeta fromJson(JSONObject json) {
        if (json == null || TextUtils.isEmpty(json.optString("main_url"))) {
            return null;
        }
        VideoMeta meta = new VideoMeta();
        meta.definition = json.optString("definition");
        meta.mainUrl = json.optString("main_url");
        meta.backUpUrl = json.optString("backup_url_1");
        return meta;
    }
}
