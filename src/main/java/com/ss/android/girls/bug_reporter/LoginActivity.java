/*
 * Hosts a JavaScript-enabled WebView on the tracker dashboard so the user can log in, and
 * LoginWebViewClient finishes the activity once the token cookie passes its check. parseCookie
 * splits a cookie string into name/value pairs the same way IssueSender does, and it is
 * package-visible for that client.
 */
package com.ss.android.girls.bug_reporter;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_login);
        WebView wv = (WebView) findViewById(R.id.webview);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("https://tracker.example/secure/Dashboard.jspa");
        wv.setWebViewClient(new LoginWebViewClient(this));
    }

    final Map<String, String> parseCookie(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null) {
            String[] pairs = s.split("; ");
            for (String pair : pairs) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    map.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return map;
    }
}
