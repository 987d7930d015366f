/*
 * Turns the play-info answer into a code, a message and, only when a video_info object is present,
 * a VideoInfo holding the DataInfo built from its data object; fields are set once in fromJson and
 * only read afterwards.
 */
package com.ss.android.girls.mi.videoplay.model;

import org.json.JSONObject;

/**
 * Answer of the play-info endpoint:
 * {"code":0,"message":"success","video_info":{"data":{"video_id","video_duration","video_list":{"video_1":..}}}}.
 */
public class VideoResponse {
    private int code;
    private String message;
    private VideoInfo videoInfo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public static VideoResponse fromJson(JSONObject json) {
        VideoResponse response = new VideoResponse();
        response.code = json.optInt("code");
        response.message = json.optString("message");
        JSONObject info = json.optJSONObject("video_info");
        if (info != null) {
            response.videoInfo = new VideoInfo();
            JSONObject data = info.optJSONObject("data");
            // The count handed to DataInfo is the number of keys in video_list, so video_1 to
            // video_3 gives 3; a missing data or video_list gives 0, and data itself may reach
            // DataInfo.fromJson as null.
            JSONObject list = data == null ? null : data.optJSONObject("video_list");
            response.videoInfo.dataInfo = DataInfo.fromJson(data, list == null ? 0 : list.length());
        }
        return response;
    }

    public static class VideoInfo {
        private DataInfo dataInfo;

        public DataInfo getDataInfo() {
            return dataInfo;
        }
    }
}
