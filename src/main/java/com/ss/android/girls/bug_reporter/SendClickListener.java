/*
 * Click handler for the send button that hands off to sendReport, where the screenshot is saved
 * and the text is checked before sending.
 */
package com.ss.android.girls.bug_reporter;

import android.view.View;

public class SendClickListener implements View.OnClickListener {
            final BugReporterActivity activity;

            SendClickListener(BugReporterActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                activity.sendReport();
            }
        }
