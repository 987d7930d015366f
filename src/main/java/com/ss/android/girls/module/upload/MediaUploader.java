/*
 * Implements the upload service: startUpload stores the callback and starts an image or video
 * upload on a new uploader object, configured from the request and from the static UploadConfig
 * values that uploadFile sets. Listener objects receive the uploader's notifications and, like the
 * error paths here, deliver results by posting small Runnable tasks to a handler bound to the main
 * looper, so the callback is invoked on the main thread. The uploader fields, callback and handler
 * are shared with those tasks and listeners through package access, and cancelAll stops and closes
 * whichever uploaders exist before reporting code 2.
 */
package com.ss.android.girls.module.upload;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.girls.mi.upload.UploadConfig;
import com.ss.android.girls.mi.upload.UploadImageParams;
import com.ss.android.girls.mi.upload.UploadParams;
import com.ss.android.girls.mi.upload.UploadProgressListener;
import com.ss.android.girls.mi.upload.UploadModule;
import com.ss.android.girls.mi.upload.UploadVideoParams;
import com.ss.ttuploader.TTImageUploader;
import com.ss.ttuploader.TTVideoUploader;

import java.io.File;

public class MediaUploader implements UploadModule {

    TTImageUploader imageUploader;
    TTVideoUploader videoUploader;
    /**
     * Replaced on each startUpload; tasks read it when they run, so a result posted for an earlier
     * upload reaches whichever callback is current at that moment.
     */
    UploadProgressListener callback;
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void startUpload(UploadParams params, UploadProgressListener callback) {
        this.callback = callback;

        // Params of any other type start nothing and produce no callback.
        if( params instanceof UploadImageParams) uploadImages((UploadImageParams) params);
        else if( params instanceof UploadVideoParams) uploadVideo((UploadVideoParams) params);
    }

    @Override
    public void cancelAll() {
        if( imageUploader != null ) {
            imageUploader.stop();
            imageUploader.close();
        }
        if( videoUploader != null ) {
            videoUploader.stop();
            videoUploader.close();
        }
        // Posted whether or not any uploader existed, so a set callback gets code 2 on every
        // cancel.
        handler.post(new CancelNotifier(this));
    }

    @Override
    public void uploadFile(String uploadHost, String uploadPath, String bucket, String accessToken) {
        // Stored in static fields shared by all instances; uploadImages and uploadVideo read them
        // when they start, so this must run before startUpload to take effect.
        UploadConfig.uploadHost = uploadHost;
        UploadConfig.uploadPath = uploadPath;
        UploadConfig.bucket = bucket;
        UploadConfig.accessToken = accessToken;
    }

    private void uploadImages(UploadImageParams params) {
        try {

            // 检查文件是否存在，并获取文件大小
            int fileCount = params.getFiles().length;
            long[] files = new long[fileCount];

            // Stops at the first missing path, where MissingFileNotifier reports code 0 and no
            // uploader is created; the collected sizes feed the listener's weighted progress.
            for( int i = 0; i < fileCount; ++i ) {
                String path = params.getFiles()[i];
                File file = new File(path);
                if( !file.exists() ) {
                    handler.post(new MissingFileNotifier(this));
                    return;
                }
                files[i] = file.length();
            }

            // 开始上传
            imageUploader = new TTImageUploader();
            // The listener gets the file count and sizes, and reaches back into this object for
            // handler, callback and imageUploader.
            imageUploader.setListener(new ImageUploadListener(this, fileCount, files) );
            // The arguments go where they are written: uploadPath to the file domain, getFilePath
            // to the upload cookie, uploadHost to the user key, bucket to the image domain and
            // getFileId to the authorization; both sides must change together.
            imageUploader.setFileUploadDomain(UploadConfig.uploadPath);
            imageUploader.setFileRetryCount(params.getFileRetryCount());
            imageUploader.setSocketNum(params.getSocketNum());
            imageUploader.setSliceTimeout(params.getSliceTimeout());
            imageUploader.setUploadCookie(params.getFilePath());
            imageUploader.setUserKey(UploadConfig.uploadHost);
            imageUploader.setMaxFailTime(params.getMaxFailTime());
            imageUploader.setSliceSize(params.getSliceSize());
            imageUploader.setSliceReTryCount(params.getSliceRetryCount());
            imageUploader.setFilePath(fileCount, params.getFiles());
            imageUploader.setImageUploadDomain(UploadConfig.bucket);
            imageUploader.setAuthorization(params.getFileId());
            imageUploader.start();
        }
        catch (Exception e) {
            // Any exception during the checks or setup, such as a null file array, reports code 1
            // through StartFailedTask.
            handler.post(new StartFailedTask(this));
        }
    }

    public void uploadVideo(UploadVideoParams params) {
        try {

            // 开始上传
            videoUploader = new TTVideoUploader();
            videoUploader.setListener(new VideoUploadListener(this));
            videoUploader.setFileUploadDomain(UploadConfig.uploadPath);
            videoUploader.setFileRetryCount(params.getFileRetryCount());
            videoUploader.setSocketNum(params.getSocketNum());
            videoUploader.setSliceTimeout(params.getSliceTimeout());
            videoUploader.setUploadCookie(params.getFilePath());
            videoUploader.setUserKey(UploadConfig.uploadHost);
            videoUploader.setMaxFailTime(params.getMaxFailTime());
            videoUploader.setSliceSize(params.getSliceSize());
            videoUploader.setSliceReTryCount(params.getSliceRetryCount());
            // Video setup passes getCoverPath as the path name, accessToken as the video domain
            // and getQuality as the poster, as written.
            videoUploader.setPathName(params.getCoverPath());
            videoUploader.setVideoUploadDomain(UploadConfig.accessToken);
            videoUploader.setPoster(params.getQuality());
            videoUploader.setAuthorization(params.getFileId());
            videoUploader.start();
        }
        catch (Exception e) {
            // As on the image path, a setup failure reports code 1 so the publish ends.
            e.printStackTrace();
            handler.post(new StartFailedTask(this));
        }
    }
}
