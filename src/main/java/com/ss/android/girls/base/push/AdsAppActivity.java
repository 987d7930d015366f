/*
 * Acts as a pass-through router: it takes a target URI, logs how the launch happened, starts the
 * matching screen and finishes, all within onCreate. The URI comes from the open_url extra when
 * the action starts with the SDK prefix, and otherwise from the intent data. The URI host picks
 * the destination, and only "detail" is routed. When no target intent is built, needHome is set
 * and onDestroy opens the app's launch intent instead. The parsed URI, host, path and notification
 * flags live in fields so the later private steps can read them, which is why initUriParts runs
 * before startTargetActivity.
 */
package com.ss.android.girls.base.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ies.uikit.base.HostActivity;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.girls.main.detail.DetailActivity;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.newmedia.message.MessageHandler;
import com.ss.android.pushmanager.client.MessageAppManager;
import com.ss.android.sdk.MonitorReporter;

import java.net.URLDecoder;

public class AdsAppActivity extends HostActivity {

  /**
   * Set from the is_from_self extra; when false, the target intent gets FLAG_ACTIVITY_NEW_TASK.
   */
  protected boolean fromSelf = false;

  protected Uri uri;
  protected boolean fromNotification = false;//是否来自notification
  /**
   * Set in startTargetActivity when no target intent exists, and read in onDestroy to fall back to
   * the launch screen.
   */
  private boolean needHome = false;
  protected String source = null; // apns 通知参数
  protected int msgFrom = -1; // 来自哪个通道
  protected int msgId = -1; // 消息id


  protected String host;
  protected String path;

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    if (Logger.debug()) {
      Logger.d("AdsAppBaseActivity", "onNewIntent start task_id = " + getTaskId());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (Logger.debug()) {
      Logger.d("AdsAppBaseActivity", "onCreate start task_id = " + getTaskId());
    }

    Intent intent = getIntent();
    // With no intent there is nothing to route, so the activity closes without launching anything.
    if (intent == null) {
      if (!isFinishing()) {
        finish();
      }
      return;
    }

    String action = intent.getAction();
    fromSelf = intent.getBooleanExtra("is_from_self", false);//是否来自自身

    //解析获取url
    if (!StringUtils.isEmpty(action)) {
      // An indexOf result of 0 means the action starts with this prefix; only such actions are
      // checked for open_url, which then takes precedence over the intent data.
      if (action.indexOf("com.ss.android.sdk.") == 0 ) {
        String urlString = intent.getStringExtra("open_url");
        if (!StringUtils.isEmpty(urlString)) {
          uri = Uri.parse(urlString);
        }
      }
    }
    if (uri == null) {
      uri = intent.getData();
    }

    // If neither source gave a URI, finishing here leaves needHome false, so onDestroy launches
    // nothing either.
    if (uri == null) {
      if (!isFinishing()) {
        finish();
      }
      return;
    }

    fromNotification = intent.getBooleanExtra("from_notification", false);
    if (fromNotification) {
      source = this.getQueryParam("source");
      // Any exception from click handling or tracking is swallowed, so routing still goes ahead.
      try {
        msgFrom = intent.getIntExtra("msg_from", -1);
        msgId = intent.getIntExtra("msg_id", -1);
        MessageHandler.getInstance(this).onMessageClicked(msgId);

        // Channel 1 logs the notify view plus a launch_from click event, channel 2 logs only the
        // alert view, and any other value logs nothing.
        switch (msgFrom) {
          case 1:
            EventLogger.onEvent(this, "apn", "news_notify_view", msgId, -1);
            EventLogger.onEvent(this,"launch_from", "click_apn");

            break;
          case 2:
            EventLogger.onEvent(this, "apn", "news_alert_view", msgId, -1);
            break;
          default:
            break;
        }
        int messageFrom = intent.getIntExtra("message_from", -1);
        String extra = intent.getStringExtra("message_extra");
        // Push tracking needs both a message_from other than -1 and a non-empty extra.
        if (messageFrom != -1 && !StringUtils.isEmpty(extra)) {
          MessageAppManager.inst().trackPush(getApplicationContext(), messageFrom, extra);
        }
      } catch (Exception e) {

      }

    }

    initUriParts();
    trackLaunchLabel();
    startTargetActivity();

    if (Logger.debug()) {
      Logger.d("AdsAppBaseActivity", "onCreate end");
    }

    MessageHandler.getInstance(getApplicationContext()).onClickHandled();

    // finish() runs even if startActivity failed; onDestroy then decides from needHome whether to
    // open the launch screen.
    finish();
  }


  /**
   * Reports the duration from MonitorReporter.getLaunchDuration under the application_to_router
   * key, once the activity is destroyed.
   */
  private void reportApplicationToRouter() {
    MonitorReporter.reportLaunchTime("application_to_router", MonitorReporter.getLaunchDuration());
  }

  private void initUriParts() {
    this.host = uri.getHost();
    this.path = uri.getPath();
  }

  private void trackLaunchLabel() {
    // The gd_label launch event is recorded only when the launch did not come from a notification.
    if (!fromNotification) {
      String gdLabel = this.uri.getQueryParameter("gd_label");
      if (!TextUtils.isEmpty(gdLabel)) {
        EventLogger.onEvent(this, "launch_from", gdLabel);
      }
    }
  }

  private void startTargetActivity() {
    this.needHome = false;
    Intent intent = buildTargetIntent();
    if (intent == null) {
      needHome = true;
    }

    try {
      if (fromNotification && intent != null) {
        intent.putExtra("from_notification", true);
      }
      if (!fromSelf && intent != null)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//保证源在原task 否则新的task
      if (intent != null) {
        startActivity(intent);
      }
    } catch (Exception e) {
      Logger.e("adsapp start", "error=" + e.toString());
    }
  }

  /**
   * Returns the empty string when uri is null or the lookup throws; an absent parameter yields
   * whatever getQueryParameter returns for it.
   */
  public String getQueryParam(String key) {
    String value = "";
    try {
      if (uri != null) {
        value = uri.getQueryParameter(key);
      }
    } catch (Exception e) {
      // ignore
    }

    return value;
  }

  @Override
  public void onPause() {
    super.onPause();

    if (Logger.debug()) {
      Logger.d("AdsAppBaseActivity", "onPause start task_id = " + getTaskId());
    }
  }

  @Override
  public void onDestroy() {
    // Opening the package's launch intent here means a URI with an unrouted host still brings the
    // user into the app.
    if (needHome) {
      startActivity(PackageUtils.getLaunchIntent(this, getPackageName()));
    }

    super.onDestroy();
    reportApplicationToRouter();
  }


  private Intent buildTargetIntent() {
    if (this.uri != null) {
      Logger.d("scheme", "scheme is " + this.uri.toString());
      try {
        // appParam is URL-decoded as UTF-8 and logged; failures in decoding or logging are ignored
        // and do not block routing.
        String appParam = this.uri.getQueryParameter("appParam");
        if (!TextUtils.isEmpty(appParam)) {
          AppLogProxy.getInstance().onEvent(this, "web_app_param",
              URLDecoder.decode(appParam, "UTF-8"));
        }
      } catch (Exception e) {
      }
    }
    // For example, host detail with item_id=42 opens the detail screen for item 42, while any
    // other host returns null.
    if ("detail".equals(host)) {
      return buildDetailIntent();
    }
    return null;
  }


  private Intent buildDetailIntent() {
    // Without a numeric item_id nothing is opened and the launch screen shows instead.
    try {
      return DetailActivity.getStartIntent(this, Long.parseLong(uri.getQueryParameter("item_id")));
    } catch (NumberFormatException e) {
      return null;
    }
  }
}
