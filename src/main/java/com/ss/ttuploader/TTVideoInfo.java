package com.ss.ttuploader;

/**
 * What one video upload event reports: after completion the video id and the cover url and uri,
 * while uploading the progress in percent, after a failure the redirect location if any.
 */
public class TTVideoInfo {
    public String mVideoId;
    public String mCoverUrl;
    public String mCoverUri;
    public long mProgress;
    public String mLocation;

    public TTVideoInfo(String videoId, String coverUrl, String coverUri, long progress, String location) {
        mVideoId = videoId;
        mCoverUrl = coverUrl;
        mCoverUri = coverUri;
        mProgress = progress;
        mLocation = location;
    }
}
