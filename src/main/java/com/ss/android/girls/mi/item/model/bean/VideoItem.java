/*
 * A FeedItem for video, read by Gson. It holds the videoId, text, a cover ImageInfo, a float
 * duration, the video width and height, and four VideoStream variants read from video_download,
 * video_high, video_low and video_mid. Any stream missing from the JSON stays null. getHigh is the
 * only stream getter shown here, so callers must expect null from it.
 */
package com.ss.android.girls.mi.item.model.bean;

import com.google.gson.annotations.SerializedName;
import com.ss.android.image.ImageInfo;

public class VideoItem extends FeedItem {
    @SerializedName("cover_image")
    private ImageInfo coverImage;
    @SerializedName("video_download")
    private VideoStream download;
    /**
     * duration is a float, so fractional values from the JSON are kept.
     */
    @SerializedName("duration")
    private float duration;
    /**
     * These come from video_width and video_height and default to 0 when absent.
     */
    @SerializedName("video_height")
    private int height;
    @SerializedName("video_high")
    private VideoStream high;
    @SerializedName("video_low")
    private VideoStream low;
    @SerializedName("video_mid")
    private VideoStream mid;
    @SerializedName("text")
    private String text;
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("video_width")
    private int width;

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String str) {
        this.videoId = str;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String str) {
        this.text = str;
    }

    public ImageInfo getCoverImage() {
        return this.coverImage;
    }

    public void setCoverImage(ImageInfo imageInfo) {
        this.coverImage = imageInfo;
    }

    public void setDuration(float f) {
        this.duration = f;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int i) {
        this.height = i;
    }

    public void setDownload(VideoStream videoStream) {
        this.download = videoStream;
    }

    public void setLow(VideoStream videoStream) {
        this.low = videoStream;
    }

    public void setMid(VideoStream videoStream) {
        this.mid = videoStream;
    }

    public VideoStream getHigh() {
        return this.high;
    }

    public void setHigh(VideoStream videoStream) {
        this.high = videoStream;
    }
}
