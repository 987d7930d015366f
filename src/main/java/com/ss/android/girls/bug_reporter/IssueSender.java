/*
 * Singleton that holds the tracker session and the reporting setup shared with IssueCreateTask.
 * config sets the assignee and project before sending. send reads the WebView cookies for the
 * tracker and pulls out the token, then either opens LoginActivity or starts an IssueCreateTask
 * that reads the fields set here. Results come back through mHandler, which runs on the main
 * looper so the tasks can show toasts.
 */
package com.ss.android.girls.bug_reporter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.Map;

public enum  IssueSender {
    INSTANCE;

    private static final String HOME_PAGE = "https://tracker.example/secure/Dashboard.jspa";
    private static final String PRE_CREATE = "https://tracker.example/secure/QuickCreateIssue!default.jspa?decorator=none";
    private static final String ATTACH_FILE = "https://tracker.example/rest/internal/2/AttachTemporaryFile";
    private static final String CREATE_ISSUE = "https://tracker.example/secure/QuickCreateIssue.jspa?decorator=none";
    private static final String TOKEN = "atlassian.xsrf.token";
    private static final String FORM_TOKEN = "formToken";

    String mToken;
    String mCookie;
    String mReporter;

    String mAssignee;
    int mProjectId;

    Handler mHandler = new Handler(Looper.getMainLooper());

    private Map<String, String> mCookieMap;

    public void config(String assignee, int projectId) {
        mAssignee = assignee;
        mProjectId = projectId;

    }

    public void send(Activity activity, String title, String description, String filePath) {
        mCookie = CookieManager.getInstance().getCookie(HOME_PAGE);
        mCookieMap = parseCookie(mCookie);
        mToken = mCookieMap.get(TOKEN);
        // A missing token, or one without the suffix that LoginWebViewClient also checks, sends
        // the user to log in instead; the report is not kept, so the user must send again after
        // logging in.
        if (TextUtils.isEmpty(mToken)|| !mToken.endsWith("lin")) {
            login(activity);
        } else {
            create(activity, title, description, filePath);
        }
    }

    private void login(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
    private Map<String, String> parseCookie(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null) {
            String[] pairs = s.split("; ");
            for (String pair : pairs) {
                // The limit of 2 keeps any '=' inside a value, so "a=b=c" yields key a and value
                // b=c, while a pair with no '=' is skipped.
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    map.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return map;
    }

    private void create(Activity act, String title, String description, String filePath) {
        new IssueCreateTask(this, filePath, title, description, act).start();
    }


}
