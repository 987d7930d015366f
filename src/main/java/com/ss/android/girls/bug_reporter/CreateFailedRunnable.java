/*
 * Posted to the main thread when issue creation throws, and shows a short failure toast in the
 * task's activity.
 */
package com.ss.android.girls.bug_reporter;

import android.widget.Toast;

public class CreateFailedRunnable implements Runnable {
        final IssueCreateTask task;

        CreateFailedRunnable(IssueCreateTask task) {
            this.task = task;
        }
        @Override
        public void run() {
            Toast.makeText(task.activity, "创建失败", Toast.LENGTH_SHORT).show();
        }
    }
