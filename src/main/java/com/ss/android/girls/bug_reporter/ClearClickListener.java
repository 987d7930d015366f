/*
 * Click handler that erases every finished stroke on the activity's PaintView and leaves the
 * screenshot beneath in place.
 */
package com.ss.android.girls.bug_reporter;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {
            final BugReporterActivity activity;

            ClearClickListener(BugReporterActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                activity.paintView.clearDrawing();
            }
        }
