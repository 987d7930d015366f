/*
 * Copies the identifying fields of a PlayingInfo and a PlayingConfig at construction and writes
 * them out as one JSON object for the video log. Either argument may be null, which leaves its
 * fields at their defaults.
 */
package com.ss.android.girls.mi.videoplay.model.videolog;

import com.ss.android.girls.mi.videoplay.model.PlayingConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a video log keeps of one playback: its source and where it was played.
 */
public class VideoMetaInfo {
    private String videoId;
    private String path;
    private int width;
    private int height;
    private boolean localVideo;
    private long groupId;
    private String contextName;

    public VideoMetaInfo(PlayingInfo info, PlayingConfig config) {
        if (info != null) {
            videoId = info.getVideoId();
            path = info.getPath();
            width = info.getWidth();
            height = info.getHeight();
            localVideo = info.isLocalVideo();
        }
        if (config != null) {
            groupId = config.getGroupId();
            contextName = config.getContextName();
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPath() {
        return path;
    }

    /**
     * org.json drops a key whose value is put as null, so a missing videoId, path or contextName
     * is left out of the object rather than written as null.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("video_id", videoId).put("path", path).put("width", width).put("height", height)
                .put("local", localVideo).put("group_id", groupId).put("context", contextName);
    }
}
