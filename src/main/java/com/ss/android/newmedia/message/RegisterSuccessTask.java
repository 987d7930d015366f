/*
 * Records one sender's successful registration (errcode 0 with its token) in the handler's shared
 * map, persists the whole map as a JSON array string, and schedules a post. It follows the same
 * steps as RegisterFailTask, apart from the errcode and token fields.
 */
package com.ss.android.newmedia.message;

import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.pushmanager.setting.PushSetting;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterSuccessTask extends AsyncTask {
  public static ChangeQuickRedirect changeQuickRedirect;

  final PushRegisterResultHandler owner;

  final int sender;

  final String token;

  RegisterSuccessTask(PushRegisterResultHandler owner, int sender, String token) {
    this.owner = owner;
    this.sender = sender;
    this.token = token;
  }

  @Override
  public Object doInBackground(Object[] params) {
    if (PatchProxy.isSupport(new Object[] { params }, this, changeQuickRedirect, false, 94, new Class[] { Object[].class }, Object.class))
      return PatchProxy.accessDispatch(new Object[] { params }, this, changeQuickRedirect, false, 94, new Class[] { Object[].class }, Object.class); 
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("sender", this.sender);
      jsonObject.put("errcode", 0);
      jsonObject.put("token", this.token);
      if (Logger.debug())
        Logger.d("PushRegisterResultHandler", "onPushRegisterSuccess json = " + jsonObject); 
      JSONArray jsonArray;
      // Updating the map and taking the snapshot under one lock makes the snapshot match the map
      // at that moment, this entry included.
      synchronized (PushRegisterResultHandler.class) {
        this.owner.senderResults.put(Integer.valueOf(this.sender), jsonObject);
        jsonArray = this.owner.toJsonArray(this.owner.senderResults);
      } 
      if (jsonArray != null)
        PushSetting.getInstance().setRegisterResults(jsonArray.toString()); 
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    } 
    // This is scheduled after the try block, so a post is queued even if building or persisting
    // the entry threw. An already pending message 0 covers this result too.
    if (!this.owner.handler.hasMessages(0))
      this.owner.handler.sendEmptyMessageDelayed(0, 15000L); 
    return null;
  }
}
