package com.ss.ttuploader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class TTVideoUploader implements Handler.Callback {

    private final ReentrantReadWriteLock mReadWritedLock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.ReadLock mReadLock;
    private final ReentrantReadWriteLock.WriteLock mWriteLock;

    private long mHandle;

    public final static int MsgIsComplete = 0;
    public final static int MsgIsUpdateProgress = 1;
    public final static int MsgIsFail = 2;


    public final static int IsInit = 0;
    public final static int IsStart = 1;
    public final static int IsFail = 2;
    public final static int IsComplete = 3;
    public final static int IsStop = 4;
    public final static int IsClose = 5;

    public final static int KeyIsPathName = 0;
    public final static int KeyIsUserName = 1;
    public final static int KeyIsFileUploadDomain = 2;
    public final static int KeyIsVideoUploadDomain = 3;
    public final static int KeyIsUploadCookie = 4;
    public final static int KeyIsSliceRetryCount = 5;
    public final static int KeyIsFileRetryCount = 6;
    public final static int KeyIsSliceTimeout = 7;
    public final static int KeyIsSliceSize = 8;
    public final static int KeyIsSocketNum = 9;

    public final static int KeyIsGetVideoId = 10;
    public final static int KeyIsGetCoverUrl = 11;
    public final static int KeyIsGetCoverUrI = 12;
    public final static int KeyIsMaxFailTime = 13;
    public final static int KeIsGetRedirectLocation = 14;

    public final static int KeIsAuthorization = 15;

    public final static int KeyIsGetLog = 100;

    private TTVideoUploaderListener mListener = null;
    private Handler mHandler = null;

    private int mState = -1;

    private static boolean IsErrored = false;
    static {
        try {
            // If the native library fails to load, the failure is only recorded. isError() reports
            // it, and the constructor then fails because _create cannot run.
            System.loadLibrary("ttvideouploader");
        } catch (Throwable e) {
            IsErrored = true;
            e.printStackTrace();
        }
    }

    public static boolean isError() {
        return IsErrored;
    }

    private final native long _create();

    private static native void _close(long handle);

    private static native void _start(long handle);

    private static native void _setStringValue(long handle, int key, String value);

    private static native void _setIntValue(long handle, int key, int value);

    private static native String _getStringValue(long handle, int key);

    private static native void _setPoster(long handle, float poster);

    private static native String _stop(long handle);

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setListener(TTVideoUploaderListener listener) {
        this.mListener = listener;
    }

    /**
     * Throws if the native side cannot create an uploader, so any instance that exists starts with
     * a non-zero handle.
     */
    public TTVideoUploader() throws Exception {
        try {
            mHandle = _create();
        } catch (Throwable e) {
            mHandle = 0;
        }
        if (mHandle == 0) {
            throw new Exception("create native uploader fail");
        }
        // Listener callbacks run on the looper of the constructing thread, or on the main looper
        // if that thread has none.
        if (Looper.myLooper() != null) {
            mHandler = new Handler(this);
        } else {
            mHandler = new Handler(Looper.getMainLooper(), this);
        }
        mReadLock = mReadWritedLock.readLock();
        mWriteLock = mReadWritedLock.writeLock();

        mState = IsInit;
    }

    public void onNotify(int event, long progress, int infoType) {
        // Events count only while uploading. Complete and fail both leave IsStart, so any
        // notification after either one is dropped.
        if (this.mState == IsStart) {
            TTVideoInfo info = null;
            switch (event) {
                case MsgIsComplete: {
                    mEndTime = System.currentTimeMillis();
                    String video_vid = _getStringValue(mHandle, KeyIsGetVideoId);
                    String posterUrl = _getStringValue(mHandle, KeyIsGetCoverUrl);
                    String posterUri = _getStringValue(mHandle, KeyIsGetCoverUrI);
                    info = new TTVideoInfo(video_vid, posterUrl, posterUri, progress, null);
                    String log = _getStringValue(mHandle, KeyIsGetLog);
                    addLogToManager(log);
                    this.mState = IsComplete;
                    break;
                }
                case MsgIsUpdateProgress: {
                    info = new TTVideoInfo(null, null, null, progress, null);
                    break;
                }
                case MsgIsFail: {
                    String log = _getStringValue(mHandle, KeyIsGetLog);
                    String location = _getStringValue(mHandle, KeIsGetRedirectLocation);
                    info = new TTVideoInfo(null, null, null, progress, location);
                    addLogToManager(log);
                    this.mState = IsFail;
                    break;
                }
            }
            // Hands the event to the handler's looper so the listener is never called on the
            // notifying thread. MsgIsComplete, MsgIsUpdateProgress and MsgIsFail become msg.what
            // unchanged.
            Message msg = mHandler.obtainMessage();
            msg.what = event;
            msg.obj = info;
            msg.sendToTarget();
        }
    }

    public void onLogInfo(int logID, int title, String msg) {
        if (mListener != null) {
            mListener.onLog(logID, title, msg);
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        // The message is still reported as handled when no listener is set, so it is simply
        // discarded.
        if (mListener == null) {
            return true;
        }

        long progress = 0;
        int event = msg.what;

        TTVideoInfo info = (TTVideoInfo)msg.obj;
        // An event code other than the three known ones carries no info, so the listener gets
        // progress 0.
        if (info != null) {
            progress = info.mProgress;
        }

        mListener.onNotify(event, progress, (TTVideoInfo)msg.obj);

        return true;
    }

    public void setUserKey(String user_key) {
        setStringValue(TTVideoUploader.KeyIsUserName, user_key);
    }

    public void setPathName(String pathName) {
        setStringValue(TTVideoUploader.KeyIsPathName, pathName);
    }

    public void setFileUploadDomain(String domain) {
        setStringValue(TTVideoUploader.KeyIsFileUploadDomain, domain);
    }

    public void setVideoUploadDomain(String domain) {
        setStringValue(TTVideoUploader.KeyIsVideoUploadDomain, domain);
    }

    public void setUploadCookie(String uploadCookie) {
        setStringValue(TTVideoUploader.KeyIsUploadCookie, uploadCookie);
    }

    public void setStringValue(int key, String value) {
        if (this.mHandle != 0 && value != null) {
            _setStringValue(mHandle, key, value);
        }
    }

    public void setAuthorization(String auth) {
        if (this.mHandle != 0 && auth != null) {
            _setStringValue(mHandle, KeIsAuthorization, auth);
        }
    }

    public void setPoster(float second) {
        // Written as !(second < 0), so zero, positive values and NaN are passed on and negatives
        // are ignored.
        if (this.mHandle != 0 && !(second < 0)) {
            _setPoster(mHandle, second);
        }
    }

    public void setSliceTimeout(int timeout) {
        // Negative values are ignored. After close() the handle is 0, so every setter does
        // nothing.
        if (this.mHandle != 0 && timeout >= 0) {
            _setIntValue(mHandle, KeyIsSliceTimeout, timeout);
        }
    }

    public void setSliceSize(int size) {
        if (this.mHandle != 0 && size >= 0) {
            _setIntValue(mHandle, KeyIsSliceSize, size);
        }
    }

    public void setSocketNum(int num) {
        if (this.mHandle != 0 && num >= 0) {
            _setIntValue(mHandle, KeyIsSocketNum, num);
        }
    }

    public void setSliceReTryCount(int count) {
        if (this.mHandle != 0 && count >= 0) {
            _setIntValue(mHandle, KeyIsSliceRetryCount, count);
        }
    }

    public void setFileRetryCount(int count) {
        if (this.mHandle != 0 && count >= 0) {
            _setIntValue(mHandle, KeyIsFileRetryCount, count);
        }
    }

    public void setMaxFailTime(int time) {
        if (this.mHandle != 0 && time >= 0) {
            _setIntValue(mHandle, KeyIsMaxFailTime, time);
        }
    }

    public void start() {
        // start takes the shared lock while stop and close take the exclusive one. Neither can run
        // while a start is in progress.
        mReadLock.lock();
        try {
            if (this.mHandle != 0) {
                this.mState = IsStart;
                this.mSartTime = System.currentTimeMillis();
                _start(mHandle);
            }
        } finally {
            mReadLock.unlock();
        }
    }

    public void stop() {
        mWriteLock.lock();
        try {
            if (this.mHandle != 0) {
                // The log returned by the native stop is forwarded before the state changes.
                String log = _stop(mHandle);
                addLogToManager(log);
                mState = IsStop;
            }
        } finally {
            mWriteLock.unlock();
        }
    }

    public void close() {
        mWriteLock.lock();
        try {
            if (this.mHandle != 0) {
                _close(mHandle);
                // Zeroing the handle turns later start, stop and setter calls into no-ops, and
                // keeps a second close from closing the native uploader twice.
                mHandle = 0;
                mState = IsClose;
                // Drops events that are still queued, so the listener hears nothing after close.
                mHandler.removeCallbacksAndMessages(null);
            }
        } finally {
            mWriteLock.unlock();
        }
    }

    private long mSartTime;
    private long mEndTime;

    public void addLogToManager(String log){
        JSONObject json_event = null;
        try{
            // A null or unparsable log leaves json_event null, and that null is what gets passed
            // to addEvent.
            json_event = new JSONObject(log);
        }catch (Exception e){

        }
        UploadEventManager.instance.addEvent(json_event);
    }
}
