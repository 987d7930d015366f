/*
 * Maps video uploader notifications to main-thread tasks: code 1 forwards progress, code 2 closes
 * the uploader and reports failure, and code 0 closes it and reports the video id and cover fields
 * as JSON. Other codes are ignored.
 */
package com.ss.android.girls.module.upload;

import com.ss.ttuploader.TTVideoInfo;
import com.ss.ttuploader.TTVideoUploaderListener;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploadListener implements TTVideoUploaderListener {

    final MediaUploader uploader;

    VideoUploadListener(MediaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onNotify(int notifyFlag, long value, TTVideoInfo info) {
        switch (notifyFlag) {
            case 1: // progress
                uploader.handler.post(new VideoProgressTask(this, value));
                break;
            case 2: // failed
                // Close runs right away, before the posted task, so by the time the callback hears
                // of the result the uploader is already closed.
                uploader.videoUploader.close();
                uploader.handler.post(new VideoFailedTask(this));
                break;
            case 0: // finished
                uploader.videoUploader.close();
                JSONObject json = new JSONObject();
                // A JSONException keeps the keys put before it, and the success task is still
                // posted.
                try {
                    json.put("vid", info.mVideoId);
                    json.put("image_cover_uri", info.mCoverUri);
                    json.put("image_cover_url", info.mCoverUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                uploader.handler.post(new VideoSuccessTask(this, json));
                break;
        }
    }

    @Override
    public void onLog(int level, int type, String log) {

    }
}
