/*
 * Click handler for the close button that finishes the bug report activity, which drops the typed
 * title, content and drawing.
 */
package com.ss.android.girls.bug_reporter;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {
            final BugReporterActivity activity;

            FinishClickListener(BugReporterActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        }
