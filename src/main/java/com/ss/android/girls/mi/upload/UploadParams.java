/*
 * Holds the settings for one upload: file id and path, retry counts, slice size and timeout,
 * socket count and a failure limit. Instances have no setters. The nested UploadParamsBuilder
 * keeps defaults, collects values through chained setters, and its applyTo writes them into a
 * fresh instance, which works because a nested class may write the outer class's private fields.
 * Subclass builders create their own subtype, call applyTo, then add subtype fields.
 */
package com.ss.android.girls.mi.upload;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UploadParams {
    private int fileRetryCount;
    private String fileId;
    private String filePath;
    private int maxFailTime;
    private int sliceRetryCount;
    private int sliceSize;
    private int sliceTimeout;
    private int socketNum;

    /**
     * Abstract because build must come from a subclass that chooses the concrete params type.
     */
    public static abstract class UploadParamsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Defaults used when a setter is never called: no file or slice retries, maxFailTime 120,
         * sliceTimeout 15 and one socket.
         */
        private int fileRetryCount = 0;
        private int maxFailTime = 120;
        private int sliceRetryCount = 0;
        /**
         * 512 * 1024 gives 524288.
         */
        private int sliceSize = 512 * 1024;
        private int sliceTimeout = 15;
        private int socketNum = 1;

        /**
         * fileId and filePath stay null unless set.
         */
        private String fileId;

        private String filePath;

        /**
         * Every setter returns UploadParamsBuilder, so after any of them the chain no longer sees
         * subclass methods. Values are stored unchecked, including zero or negative ones.
         */
        public UploadParamsBuilder setFileRetryCount(int fileRetryCount) {
            this.fileRetryCount = fileRetryCount;
            return this;
        }

        public UploadParamsBuilder setSocketNum(int socketNum) {
            this.socketNum = socketNum;
            return this;
        }

        public UploadParamsBuilder setSliceTimeout(int sliceTimeout) {
            this.sliceTimeout = sliceTimeout;
            return this;
        }

        public UploadParamsBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public UploadParamsBuilder setMaxFailTime(int maxFailTime) {
            this.maxFailTime = maxFailTime;
            return this;
        }

        public UploadParamsBuilder setSliceSize(int sliceSize) {
            this.sliceSize = sliceSize;
            return this;
        }

        public UploadParamsBuilder setSliceRetryCount(int sliceRetryCount) {
            this.sliceRetryCount = sliceRetryCount;
            return this;
        }

        public UploadParamsBuilder setFileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public abstract UploadParams build();

        /**
         * Copies all eight builder fields onto the given instance, overwriting whatever it held.
         * The builder is not reset, so one builder can fill several instances with the same
         * values.
         */
        public void applyTo(UploadParams uploadParams) {
            if (PatchProxy.isSupport(new Object[]{uploadParams}, this, changeQuickRedirect, false, 1791, new Class[]{UploadParams.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{uploadParams}, this, changeQuickRedirect, false, 1791, new Class[]{UploadParams.class}, Void.TYPE);
                return;
            }
            uploadParams.fileRetryCount = this.fileRetryCount;
            uploadParams.socketNum = this.socketNum;
            uploadParams.sliceTimeout = this.sliceTimeout;
            uploadParams.filePath = this.filePath;
            uploadParams.maxFailTime = this.maxFailTime;
            uploadParams.sliceSize = this.sliceSize;
            uploadParams.sliceRetryCount = this.sliceRetryCount;
            uploadParams.fileId = this.fileId;
            // Logs the numeric settings at error level on each call, leaving filePath and fileId
            // out of the message.
            Log.e("UploadParams", "fileRetryCount:" + this.fileRetryCount + ",socketNum:" + this.socketNum + ",sliceTimeout:" + this.sliceTimeout + ",maxFailTime:" + this.maxFailTime + ",sliceSize:" + this.sliceSize + ",sliceRetryCount:" + this.sliceRetryCount);
        }
    }

    public int getFileRetryCount() {
        return this.fileRetryCount;
    }

    public int getSocketNum() {
        return this.socketNum;
    }

    public int getSliceTimeout() {
        return this.sliceTimeout;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public int getMaxFailTime() {
        return this.maxFailTime;
    }

    public int getSliceSize() {
        return this.sliceSize;
    }

    public int getSliceRetryCount() {
        return this.sliceRetryCount;
    }

    public String getFileId() {
        return this.fileId;
    }
}
