/*
 * Posts the collected push registration results to the server on a background thread, and records
 * the posted list in its owner once the server answers with reason "success". The request sends
 * one JSON string in the register_data form field to the register-result URL, which carries the
 * common push parameters. That string holds the device id, the sender result array and the push
 * SDK list.
 */
package com.ss.android.newmedia.message;

import android.os.AsyncTask;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.pushmanager.PushConstants;
import com.ss.android.pushmanager.app.PushCommonParams;
import com.ss.android.pushmanager.setting.PushSetting;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostRegisterResultTask extends AsyncTask {
  public static ChangeQuickRedirect changeQuickRedirect;

  final PushRegisterResultHandler owner;

  final JSONArray senders;

  PostRegisterResultTask(PushRegisterResultHandler owner, JSONArray senders) {
    this.owner = owner;
    this.senders = senders;
  }

  @Override
  public Object doInBackground(Object[] params) {
    // When PatchProxy reports a redirect for this method, the dispatched result replaces the whole
    // body.
    if (PatchProxy.isSupport(new Object[] { params }, this, changeQuickRedirect, false, 95, new Class[] { Object[].class }, Object.class))
      return PatchProxy.accessDispatch(new Object[] { params }, this, changeQuickRedirect, false, 95, new Class[] { Object[].class }, Object.class); 
    if (this.senders == null)
      return null; 
    try {
      if (Logger.debug())
        Logger.d("PushRegisterResultHandl", "doInBackground: \u53d1\u9001\u6ce8\u518c\u7ed3\u679c senders = " + this.senders); 
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("did", PushSetting.getInstance().getDeviceId());
      jsonObject.put("senders", this.senders);
      jsonObject.put("push_sdk", new JSONArray(PushSetting.getInstance().getPushSdks()));
      Map<String, String> map = PushCommonParams.getInstance().getCommonParams();
      // UrlBuilder puts the common parameters into the URL, apart from the register_data field
      // built below.
      String str = UrlBuilder.buildUrl(PushConstants.REGISTER_RESULT_URL, map);
      ArrayList<Pair<String, String>> arrayList = new ArrayList();
      arrayList.add(new Pair("register_data", jsonObject.toString()));
      String response = com.bytedance.common.utility.g.a().a(str, arrayList);
      if (Logger.debug())
        Logger.d("PushRegisterResultHandl", "doInBackground: response = " + response); 
      // Stays false unless the response parses as JSON whose reason is exactly "success". An empty
      // response, malformed JSON or a missing reason key (getString throws) all leave it false and
      // leave lastSenders untouched, so the next message 1 posts again.
      boolean success = false;
      if (!StringUtils.isEmpty(response))
        try {
          // remember what the server accepted so an unchanged list is not posted again
          if ("success".equals((new JSONObject(response)).getString("reason"))) {
            this.owner.lastSenders = this.senders.toString();
            success = true;
          } 
        } catch (JSONException jsonException) {
          jsonException.printStackTrace();
        }  
      if (Logger.debug())
        Logger.d("PushRegisterResultHandler", "postPushRegisterResult send result = " + success); 
    } catch (Throwable throwable) {
      // Any failure while building or sending is printed and swallowed, and nothing here retries.
      throwable.printStackTrace();
    } 
    return null;
  }
}
