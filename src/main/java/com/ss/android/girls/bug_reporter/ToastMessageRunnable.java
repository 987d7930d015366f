/*
 * Runs on the main thread after issue creation and shows the given message, either success with
 * the issue key or failure, as a short toast in the task's activity.
 */
package com.ss.android.girls.bug_reporter;

import android.widget.Toast;

public class ToastMessageRunnable implements Runnable {
        final IssueCreateTask task;
        final String message;

        ToastMessageRunnable(IssueCreateTask task, String message) {
            this.task = task;
            this.message = message;
        }
        @Override
        public void run() {
            Toast.makeText(task.activity, message, Toast.LENGTH_SHORT).show();
        }
    }
