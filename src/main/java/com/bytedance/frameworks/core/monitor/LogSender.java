/*
 * Background thread that moves queued LogEntry items into the database through the monitor's db
 * helper and periodically batches the stored rows as JSON. Each loop pass polls one entry, calls
 * monitor.tick(), then runs flushLogs. flushLogs reads up to 100 rows when the row count exceeds
 * threshold or intervalSeconds have passed, adds the header, passes the batch to UploadPolicy and
 * deletes the rows when it agrees. Every registered FlushListener is then notified. A pass that
 * found the queue empty waits on lock for up to 15 seconds or until wakeUp.
 */
package com.bytedance.frameworks.core.monitor;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class LogSender extends Thread {
    private static final String TAG = "logSenderThred";

    private MonitorManager monitor = null;

    /**
     * Shared with producers and polled while holding the list's own monitor, so additions must
     * lock the same list.
     */
    private LinkedList<LogEntry> queue = null;

    private AtomicBoolean stopFlag = new AtomicBoolean();


    private Object lock = new Object();

    private int intervalSeconds;//second

    /**
     * Static, so every LogSender instance notifies the same listeners on each loop pass.
     */
    private static List<FlushListener> listeners = new ArrayList<FlushListener>();

    /**
     * Starts at 0, so the first time test measures whole epoch seconds and passes for any shorter
     * interval.
     */
    private long lastSendTime = 0;

    private JSONObject header = null;

    /**
     * Until setThreshold gets a positive value this is 0, so any stored row passes the count test.
     */
    private int threshold;

    /**
     * The thread takes its entries from queue and stores and uploads them through monitor.
     */
    public LogSender(MonitorManager monitor, LinkedList<LogEntry> queue) {
        this.monitor = monitor;
        this.queue = queue;
    }

    private boolean sendNextLog() {
        LogEntry log = null;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return false;
            }
            log = queue.poll();
        }

        boolean hasLog = false;
        if (log != null && monitor != null) {
            try {
                monitor.getDbHelper().insertLog(log.type, log.value);
            } catch (Exception e) {
            }

            // Set even when insertLog threw, so a failed insert drops the entry and the loop still
            // skips its wait.
            hasLog = true;
        }
        return hasLog;
    }

    @Override
    public void run() {
        while (!isStopped()) {
            boolean ret = sendNextLog();

            monitor.tick();

            if (isStopped()) {
                break;
            }

            flushLogs();

            if (listeners != null && !listeners.isEmpty()) {
                for (FlushListener listener : listeners) {
                    listener.onFlush();
                }
            }

            if (!ret) {
                synchronized (lock) {
                    try {
                        lock.wait(15000);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "Thread wait failed :" + e.toString());
                    }
                }
            }

        }
    }

    private void flushLogs() {
        long now = System.currentTimeMillis();
        MonitorDbHelper dbhelper = monitor.getDbHelper();
        long count = dbhelper.countLogs(null);
        // Integer division: 60999 ms elapsed gives 60, which does not pass an interval of 60,
        // while 61000 ms does.
        if ((count > threshold) || ((now - lastSendTime) / 1000 > intervalSeconds)) {
            JSONObject args = new JSONObject();
            long id = dbhelper.obtainLogs(args, 100);
            if (id >= 0) {
                lastSendTime = now;

                if (args != null) {
                    if (args.length() > 0) {
                        try {
                            if (header != null) {
                                args.put("header", header);
                            }

                            // Rows up to id are deleted only when the policy agrees; otherwise
                            // they are read again on the next flush.
                            if (UploadPolicy.shouldUpload(args.toString())) {
                                dbhelper.deleteLogs(id, true);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "json resolve failed:" + Log.getStackTraceString(e));
                        }
                    } else {
                        // No row parsed as JSON, so the rows just read are deleted instead of
                        // being reread at the head of every batch.
                        dbhelper.deleteLogs(id, true);
                    }
                }
            }
        }
    }

    void wakeUp() {
        synchronized (lock) {
            lock.notify();
        }
    }

    public void setIntervalSeconds(int seconds) {
        if (seconds > 0) {
            this.intervalSeconds = seconds;
        }

    }

    public void setHeader(JSONObject header) {
        if (header != null) {
            if (header.length() > 0) {
                this.header = header;
            }
        }
    }

    public void setThreshold(int threshold) {
        if (threshold > 0) {
            this.threshold = threshold;
        }
    }

    private boolean isStopped() {
        return stopFlag.get();
    }

    public interface FlushListener {
        public void onFlush();
    }
}
