/*
 * Upload parameters for video: the shared UploadParams settings plus a cover path and a float
 * quality. VideoParamsBuilder fills both in buildVideoParams after applyTo has copied the base
 * fields.
 */
package com.ss.android.girls.mi.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UploadVideoParams extends UploadParams {
    private String coverPath;
    private float quality;

    public static class VideoParamsBuilder extends UploadParamsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String coverPath;
        private float quality;

        /**
         * Lets callers holding only the base builder type get UploadVideoParams.
         */
        @Override
        public UploadParams build() {
            return buildVideoParams();
        }

        /**
         * Returns VideoParamsBuilder so it chains with itself, but the base setters return the
         * base type, so call this one first.
         */
        public VideoParamsBuilder setCoverPath(String coverPath) {
            this.coverPath = coverPath;
            return this;
        }

        public UploadVideoParams buildVideoParams() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1792, new Class[0], UploadVideoParams.class)) {
                return (UploadVideoParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1792, new Class[0], UploadVideoParams.class);
            }
            UploadVideoParams uploadVideoParams = new UploadVideoParams();
            // applyTo runs first so the base fields are set before the video fields are added.
            applyTo(uploadVideoParams);
            uploadVideoParams.coverPath = this.coverPath;
            uploadVideoParams.quality = this.quality;
            return uploadVideoParams;
        }
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public float getQuality() {
        return this.quality;
    }
}
