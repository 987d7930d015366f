/*
 * Upload parameters for images: the shared UploadParams settings plus an array of file paths.
 * ImageParamsBuilder copies the base fields through applyTo and then adds its own files.
 */
package com.ss.android.girls.mi.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UploadImageParams extends UploadParams {
    private String[] files;

    public String[] getFiles() {
        return files;
    }

    public static class ImageParamsBuilder extends UploadParamsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String[] files;

        /**
         * Overrides the abstract build, so code holding only an UploadParamsBuilder still gets
         * UploadImageParams.
         */
        @Override
        public UploadParams build() {
            return buildImageParams();
        }

        /**
         * Returns ImageParamsBuilder, but the base setters return UploadParamsBuilder, so call
         * setFiles before them or keep a typed reference.
         */
        public ImageParamsBuilder setFiles(String[] files) {
            this.files = files;
            return this;
        }

        public UploadImageParams buildImageParams() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1790, new Class[0], UploadImageParams.class)) {
                return (UploadImageParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1790, new Class[0], UploadImageParams.class);
            }
            UploadImageParams uploadImageParams = new UploadImageParams();
            applyTo(uploadImageParams);
            // The array reference is shared, not copied.
            uploadImageParams.files = this.files;
            return uploadImageParams;
        }
    }
}
