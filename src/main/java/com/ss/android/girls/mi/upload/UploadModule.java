/*
 * Declares the upload service: a four-string file upload, cancelling all uploads, and startUpload,
 * which takes UploadParams and reports through an UploadProgressListener.
 */
package com.ss.android.girls.mi.upload;

@com.bytedance.ies.sm.service.ServiceModule(moduleClass = "com.ss.android.girls.module.upload.UploadModule", packageName = "com.ss.android.girls.module.upload")
public interface UploadModule {
    void uploadFile(String first, String second, String third, String fourth);

    void cancelAll();

    void startUpload(UploadParams params, UploadProgressListener listener);
}
