/*
 * Parses one video's playback description from a JSON object into a plain data holder with a
 * status, user id, video id, duration and a list of VideoMeta entries. The static fromJson factory
 * reads the top-level fields, then walks the nested video_list object for a caller-given number of
 * numbered entries, parsing each with VideoMeta.fromJson. The getters and setters expose the
 * fields without any validation.
 */
package com.ss.android.girls.mi.videoplay.model;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DataInfo {
    private static final String TAG = "MediaPlay_DataInfo";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are package-private, so fromJson and other classes in this package assign them
     * directly without the setters.
     */
    int status;
    String userId;
    int videoDuration;
    String videoId;
    List<VideoMeta> videoMetas;

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoDuration() {
        return this.videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public List<VideoMeta> getVideoMetas() {
        return this.videoMetas;
    }

    public void setVideoMetas(List<VideoMeta> videoMetas) {
        this.videoMetas = videoMetas;
    }

    /**
     * Returns null when jsonObject is null or count is zero or less; otherwise it always returns a
     * DataInfo, and missing scalar keys fall back to the org.json opt defaults.
     */
    public static DataInfo fromJson(JSONObject jsonObject, int count) {
        DataInfo dataInfo;
        if (PatchProxy.isSupport(new Object[]{jsonObject, new Integer(count)}, null, changeQuickRedirect, true, 2118, new Class[]{JSONObject.class, Integer.TYPE}, DataInfo.class)) {
            return (DataInfo) PatchProxy.accessDispatch(new Object[]{jsonObject, new Integer(count)}, null, changeQuickRedirect, true, 2118, new Class[]{JSONObject.class, Integer.TYPE}, DataInfo.class);
        }
        if (jsonObject != null && count > 0) {
            dataInfo = new DataInfo();
            dataInfo.status = jsonObject.optInt("status");
            dataInfo.userId = jsonObject.optString("user_id");
            dataInfo.videoId = jsonObject.optString("video_id");
            dataInfo.videoDuration = jsonObject.optInt("video_duration");
            // The list is created before video_list is checked, so a missing video_list gives an
            // empty list rather than null.
            dataInfo.videoMetas = new ArrayList<>();
            JSONObject videoListObject = jsonObject.optJSONObject("video_list");
            // Entries are looked up by 1-based names: with count 3 the loop reads video_1, video_2
            // and video_3, and any later keys are ignored.
            for (int i = 0; videoListObject != null && i < count; i++) {
                VideoMeta meta = VideoMeta.fromJson(videoListObject.optJSONObject("video_" + (i + 1)));
                // When VideoMeta.fromJson returns null the entry is skipped, so the list can be
                // shorter than count and list indices need not match entry numbers.
                if (meta != null) {
                    dataInfo.videoMetas.add(meta);
                }
            }
            Logger.d(TAG, "videoMetas size:" + dataInfo.videoMetas.size());
        } else {
            dataInfo = null;
        }
        return dataInfo;
    }
}
