/*
 * Reads the app name and default description from string resources once, at construction, and
 * rejects a null context; the title is the same string as the app name.
 */
package com.ss.android.girls.share;

import android.content.Context;

public class AppInfo {
    private final String appName;
    private final String title;
    private final String description;

    public AppInfo(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.appName = context.getString(R.string.app_name);
        this.title = appName;
        this.description = context.getString(R.string.default_app_description);
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
