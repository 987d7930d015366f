/*
 * Runs a video upload on a background thread and reports its progress, completion or failure to a
 * listener on a looper thread. Each instance gets a numeric handle into a static session table.
 * The setters write configuration into that session's string and int maps, and start launches a
 * thread that posts the file and writes the reply fields and a JSON log back into the same maps.
 * The worker calls onNotify, which reads those results, advances mState and posts a Message to
 * mHandler, whose handleMessage hands it to the listener. A read/write lock lets onNotify and
 * start run together while stop and close wait for them, and a zero handle marks a closed
 * uploader.
 */
package com.ss.ttuploader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class TTVideoUploader implements Handler.Callback {

    /**
     * The read side is taken by start and onNotify and the write side by stop and close, so a
     * state change from stop or close never interleaves with a notification being built and
     * posted.
     */
    private final ReentrantReadWriteLock mReadWritedLock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.ReadLock mReadLock;
    private final ReentrantReadWriteLock.WriteLock mWriteLock;

    /**
     * Key into sSessions, non-zero from construction until close sets it to 0; after that the
     * guarded setters, start, stop and close do nothing.
     */
    private long mHandle;

    /**
     * Event codes passed to onNotify and carried as Message.what to the listener; they share
     * values with the state codes below but are a separate set.
     */
    public final static int MsgIsComplete = 0;
    public final static int MsgIsUpdateProgress = 1;
    public final static int MsgIsFail = 2;


    public final static int IsInit = 0;
    public final static int IsStart = 1;
    public final static int IsFail = 2;
    public final static int IsComplete = 3;
    public final static int IsStop = 4;
    public final static int IsClose = 5;

    /**
     * Configuration is stored under keys such as KeyIsPathName and results are read back under the
     * KeyIsGet* keys; KeyIsGetLog sits apart at 100 and holds the JSON log of the latest run.
     */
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

    /**
     * It is -1 until the constructor finishes, then moves from IsInit to IsStart and on to
     * IsComplete, IsFail, IsStop or IsClose; onNotify acts only while it is IsStart.
     */
    private int mState = -1;

    /**
     * Kept for callers that ask: the uploader is plain Java (the upload is one POST to
     * /upload/video, see Session), so there is no native library that could fail to load.
     */
    private static boolean IsErrored = false;

    public static boolean isError() {
        return IsErrored;
    }

    /**
     * Shared by every instance and touched from both the caller's thread and the upload threads,
     * hence the concurrent map. Handles start at 1 so a live handle never equals the 0 that marks
     * a closed uploader.
     */
    private static final Map<Long, Session> sSessions = new ConcurrentHashMap<>();
    private static final AtomicLong sNextHandle = new AtomicLong(1);

    private final long _create() {
        long handle = sNextHandle.getAndIncrement();
        sSessions.put(handle, new Session(this));
        return handle;
    }

    /**
     * Marks the removed session stopped so a worker still running on it leaves its retry loop and
     * skips the failure notification.
     */
    private static void _close(long handle) {
        Session session = sSessions.remove(handle);
        if (session != null) {
            session.stopped = true;
        }
    }

    /**
     * A stopped session is replaced by a fresh copy carrying its settings, poster and any earlier
     * results, so a restart gets a cleared stopped flag while an older thread keeps seeing its own
     * session as stopped. For example, start, stop, start runs the second upload on the copy.
     */
    private static void _start(long handle) {
        Session session = sSessions.get(handle);
        if (session != null && session.stopped) {
            Session fresh = new Session(session.uploader);
            fresh.strings.putAll(session.strings);
            fresh.ints.putAll(session.ints);
            fresh.poster = session.poster;
            sSessions.put(handle, fresh);
            session = fresh;
        }
        if (session != null) {
            new Thread(session, "TTVideoUploader").start();
        }
    }

    private static void _setStringValue(long handle, int key, String value) {
        Session session = sSessions.get(handle);
        if (session != null) {
            session.strings.put(key, value);
        }
    }

    private static void _setIntValue(long handle, int key, int value) {
        Session session = sSessions.get(handle);
        if (session != null) {
            session.ints.put(key, value);
        }
    }

    private static String _getStringValue(long handle, int key) {
        Session session = sSessions.get(handle);
        return session == null ? null : session.strings.get(key);
    }

    private static void _setPoster(long handle, float poster) {
        Session session = sSessions.get(handle);
        if (session != null) {
            session.poster = poster;
        }
    }

    /**
     * Leaves the session in the table so its settings and results stay readable; returns the
     * latest log, or null if no run has written one yet.
     */
    private static String _stop(long handle) {
        Session session = sSessions.get(handle);
        if (session == null) {
            return null;
        }
        session.stopped = true;
        return session.strings.get(KeyIsGetLog);
    }

    /**
     * One upload: the file at KeyIsPathName goes to /upload/video on the video (else file)
     * upload domain, with the cookie and authorization as headers; it is tried 1 + file retry
     * count times. The reply's vid, cover_url and cover_uri become readable under the KeyIsGet*
     * keys, and the result reaches the uploader through onNotify like the native events did.
     */
    private static class Session implements Runnable {
        final TTVideoUploader uploader;
        final Map<Integer, String> strings = new ConcurrentHashMap<>();
        final Map<Integer, Integer> ints = new ConcurrentHashMap<>();
        volatile float poster;
        volatile boolean stopped;

        Session(TTVideoUploader uploader) {
            this.uploader = uploader;
        }

        /**
         * Falls back to def for keys never set; the setters drop negatives, so any stored value is
         * zero or more.
         */
        int getInt(int key, int def) {
            Integer value = ints.get(key);
            return value != null ? value : def;
        }

        @Override
        public void run() {
            // A video upload domain, when set, wins over the file upload domain.
            String domain = strings.get(KeyIsVideoUploadDomain);
            if (domain == null) {
                domain = strings.get(KeyIsFileUploadDomain);
            }
            String url = UploadClient.url(domain, "/upload/video?poster=" + poster);
            String path = strings.get(KeyIsPathName);
            JSONObject log = new JSONObject();
            // Reported when path is null and the loop never runs; otherwise each failed attempt
            // overwrites it with its own message.
            String error = "no video path";
            // Attempts run from 0 to the file retry count inclusive, and the count is read again
            // on each pass, so a count of 2 gives at most three tries. A stop ends the loop before
            // the next try.
            for (int attempt = 0; path != null && attempt <= getInt(KeyIsFileRetryCount, 0) && !stopped; attempt++) {
                try {
                    // When neither was set, the slice size defaults to 512 * 1024 = 524288 and the
                    // slice timeout to 15.
                    JSONObject data = UploadClient.post(url, new File(path), strings.get(KeyIsUploadCookie),
                            strings.get(KeIsAuthorization), getInt(KeyIsSliceSize, 512 * 1024), getInt(KeyIsSliceTimeout, 15),
                            new UploadClient.Progress() {
                                @Override
                                public boolean onProgress(int percent) {
                                    uploader.onNotify(MsgIsUpdateProgress, percent, 0);
                                    // Each progress tick is forwarded to onNotify, and the return
                                    // value tells the client whether the upload is still wanted.
                                    return !stopped;
                                }
                            });
                    // getString throws when the reply lacks vid, which the catch below treats as a
                    // failed attempt and retries; the cover fields are optional and become empty
                    // strings when absent.
                    strings.put(KeyIsGetVideoId, data.getString("vid"));
                    strings.put(KeyIsGetCoverUrl, data.optString("cover_url"));
                    strings.put(KeyIsGetCoverUrI, data.optString("cover_uri"));
                    // On success the log's retries field is the zero-based attempt index, so a
                    // first-try success records 0.
                    putLog(log, "success", attempt);
                    uploader.onNotify(MsgIsComplete, 100, 0);
                    return;
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null".
                    error = String.valueOf(e.getMessage());
                }
            }
            // A stopped session ends without notifying; otherwise the last error goes into the log
            // with retries -1.
            if (!stopped) {
                putLog(log, error, -1);
                uploader.onNotify(MsgIsFail, 0, 0);
            }
        }

        /**
         * Overwrites KeyIsGetLog with the whole log on each call, so onNotify and stop read the
         * latest run's record.
         */
        private void putLog(JSONObject log, String result, int retries) {
            try {
                log.put("event", "video_upload").put("result", result).put("retries", retries)
                        .put("path", strings.get(KeyIsPathName));
            } catch (Exception ignored) {
            }
            strings.put(KeyIsGetLog, log.toString());
        }
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setListener(TTVideoUploaderListener listener) {
        this.mListener = listener;
    }

    /**
     * Throws if no uploader session can be created, so any instance that exists starts with a
     * non-zero handle.
     */
    public TTVideoUploader() throws Exception {
        try {
            mHandle = _create();
        } catch (Throwable e) {
            mHandle = 0;
        }
        if (mHandle == 0) {
            throw new Exception("create uploader fail");
        }
        // A thread with no Looper gets a Handler on the main looper, so listener callbacks then
        // arrive on the main thread rather than on the constructing thread.
        if (Looper.myLooper() != null) {
            mHandler = new Handler(this);
        } else {
            mHandler = new Handler(Looper.getMainLooper(), this);
        }
        mReadLock = mReadWritedLock.readLock();
        mWriteLock = mReadWritedLock.writeLock();

        mState = IsInit;
    }

    /**
     * Called on the upload thread. While the state is IsStart it reads results back from the
     * session and posts the event to mHandler. On the end events it moves to IsComplete or IsFail,
     * so later events are dropped, and nothing is posted once stop or close has changed the state.
     */
    public void onNotify(int event, long progress, int infoType) {
        mReadLock.lock();
        try {
        if (this.mState == IsStart) {
            TTVideoInfo info = null;
            switch (event) {
                case MsgIsComplete: {
                    mEndTime = System.currentTimeMillis();
                    String video_vid = _getStringValue(mHandle, KeyIsGetVideoId);
                    String posterUrl = _getStringValue(mHandle, KeyIsGetCoverUrl);
                    String posterUri = _getStringValue(mHandle, KeyIsGetCoverUrI);
                    // The worker reports completion with progress 100, so the info carries 100.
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
            // An event code outside the three cases still posts a message, with a null obj.
            Message msg = mHandler.obtainMessage();
            msg.what = event;
            msg.obj = info;
            msg.sendToTarget();
        }
        } finally {
            mReadLock.unlock();
        }
    }

    public void onLogInfo(int logID, int title, String msg) {
        if (mListener != null) {
            mListener.onLog(logID, title, msg);
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Without a listener the message is consumed and dropped.
        if (mListener == null) {
            return true;
        }

        long progress = 0;
        int event = msg.what;

        // A null info, as posted for unknown events, reports progress 0.
        TTVideoInfo info = (TTVideoInfo)msg.obj;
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

    /**
     * A null value is ignored, so a key once set can't be cleared through here.
     */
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
        // Negative seconds are ignored; the stored value becomes the poster query parameter of the
        // upload URL.
        if (this.mHandle != 0 && !(second < 0)) {
            _setPoster(mHandle, second);
        }
    }

    public void setSliceTimeout(int timeout) {
        // Negative values are ignored, leaving the earlier value or the session's default in
        // place; zero is stored.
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

    /**
     * Takes only the read lock, so it can overlap a notification. The state becomes IsStart before
     * the thread launches so that the worker's first events are not dropped.
     */
    public void start() {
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

    /**
     * The write lock waits for any onNotify in progress, so once stop returns no new message is
     * posted; messages already queued still reach the listener.
     */
    public void stop() {
        mWriteLock.lock();
        try {
            if (this.mHandle != 0) {
                // The log returned by _stop is forwarded before the state changes.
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
                // keeps a second close from closing the session twice.
                mHandle = 0;
                mState = IsClose;
                // Drops messages already queued for the listener so none arrives after close.
                mHandler.removeCallbacksAndMessages(null);
            }
        } finally {
            mWriteLock.unlock();
        }
    }

    private long mSartTime;
    private long mEndTime;

    /**
     * When parsing throws, json_event stays null and is passed on as null.
     */
    public void addLogToManager(String log){
        JSONObject json_event = null;
        try{
            json_event = new JSONObject(log);
        }catch (Exception e){

        }
        UploadEventManager.instance.addEvent(json_event);
    }
}
