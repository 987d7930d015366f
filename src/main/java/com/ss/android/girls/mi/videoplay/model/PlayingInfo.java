/*
 * Describes where one playback comes from. Builder collects values with chained calls, and build()
 * copies them into the fields all at once; any value not set stays null, 0 or false. The two CDN
 * paths start as null and are only filled later through their setters, so code reading them must
 * allow for null. sameSource tells whether two instances play the same video, and it prefers the
 * video id over the path.
 */
package com.ss.android.girls.mi.videoplay.model;

import android.text.TextUtils;

/**
 * The source of one playback: play path and fallback, video id, sizes, and the CDN paths resolved
 * from the play-info endpoint. Built only through Builder; only the CDN paths change afterwards.
 */
public class PlayingInfo {
    private final String path;
    private final String fallBackPath;
    private final String videoId;
    private final int expires;
    private final boolean localVideo;
    private final int width;
    private final int height;
    private final int maxWidth;
    private final int maxHeight;
    /** Seconds; 0 when unknown. */
    private int duration;
    /** 0 Standard, 1 High, 2 SuperHigh. */
    private int preloadResolution;
    /**
     * Stays null until setCdnPath is called.
     */
    private String cdnPath;
    private String fallbackCdnPath;

    /**
     * Each value is copied when the object is built, so later Builder calls do not change an
     * instance that already exists.
     */
    private PlayingInfo(Builder builder) {
        path = builder.path;
        fallBackPath = builder.fallBackPath;
        videoId = builder.videoId;
        expires = builder.expires;
        localVideo = builder.localVideo;
        width = builder.width;
        height = builder.height;
        maxWidth = builder.maxWidth;
        maxHeight = builder.maxHeight;
        // A Builder that never set a duration leaves 0 here, which means unknown.
        duration = builder.duration;
        preloadResolution = builder.preloadResolution;
    }

    public String getPath() {
        return path;
    }

    public String getFallBackPath() {
        return fallBackPath;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getExpires() {
        return expires;
    }

    public boolean isLocalVideo() {
        return localVideo;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getDuration() {
        return duration;
    }

    public int getPreloadResolution() {
        return preloadResolution;
    }

    public String getCdnPath() {
        return cdnPath;
    }

    public void setCdnPath(String cdnPath) {
        this.cdnPath = cdnPath;
    }

    public String getFallbackCdnPath() {
        return fallbackCdnPath;
    }

    public void setFallbackCdnPath(String fallbackCdnPath) {
        this.fallbackCdnPath = fallbackCdnPath;
    }

    /**
     * Same video id when both have one, otherwise the same path.
     */
    public boolean sameSource(PlayingInfo other) {
        if (other == null) {
            return false;
        }
        // The id decides only when both sides have one. Ids "a" and "a" with different paths give
        // true, and ids "a" and "b" with the same path give false.
        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(other.videoId)) {
            return videoId.equals(other.videoId);
        }
        // If either id is empty, the paths decide. TextUtils.equals handles null, so two null
        // paths count as the same source.
        return TextUtils.equals(path, other.path);
    }

    /**
     * The setters check nothing and each returns the Builder for chaining. Anything never set
     * keeps its default.
     */
    public static class Builder {
        private String path;
        private String fallBackPath;
        private String videoId;
        private int expires;
        private boolean localVideo;
        private int width;
        private int height;
        private int maxWidth;
        private int maxHeight;
        private int duration;
        private int preloadResolution;

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder fallBackPath(String fallBackPath) {
            this.fallBackPath = fallBackPath;
            return this;
        }

        public Builder videoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public Builder expires(int expires) {
            this.expires = expires;
            return this;
        }

        public Builder localVideo(boolean localVideo) {
            this.localVideo = localVideo;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder preloadResolution(int preloadResolution) {
            this.preloadResolution = preloadResolution;
            return this;
        }

        /**
         * Each call creates a new instance from the Builder's current values, so one Builder can
         * produce several instances.
         */
        public PlayingInfo build() {
            return new PlayingInfo(this);
        }
    }
}
