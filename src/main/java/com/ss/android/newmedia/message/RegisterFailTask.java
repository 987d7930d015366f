/*
 * Records one sender's registration failure (errcode 1 with the error message) in the handler's
 * shared map, persists the whole map, and schedules a post. The map update and the array snapshot
 * happen together under the class lock, so the persisted string includes this entry.
 */
package com.ss.android.newmedia.message;

import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.pushmanager.setting.PushSetting;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterFailTask extends AsyncTask {
  public static ChangeQuickRedirect changeQuickRedirect;

  final String errorMessage;

  final PushRegisterResultHandler owner;

  final int sender;

  RegisterFailTask(PushRegisterResultHandler owner, int sender, String errorMessage) {
    this.owner = owner;
    this.sender = sender;
    this.errorMessage = errorMessage;
  }

  @Override
  public Object doInBackground(Object[] params) {
    if (PatchProxy.isSupport(new Object[] { params }, this, changeQuickRedirect, false, 92, new Class[] { Object[].class }, Object.class))
      return PatchProxy.accessDispatch(new Object[] { params }, this, changeQuickRedirect, false, 92, new Class[] { Object[].class }, Object.class); 
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("sender", this.sender);
      jsonObject.put("errcode", 1);
      jsonObject.put("errmsg", this.errorMessage);
      if (Logger.debug())
        Logger.d("PushRegisterResultHandler", "onPushRegisterFail json = " + jsonObject); 
      JSONArray jsonArray;
      synchronized (PushRegisterResultHandler.class) {
        // Replaces any earlier result for this sender, so a later failure overwrites an earlier
        // success.
        this.owner.senderResults.put(Integer.valueOf(this.sender), jsonObject);
        jsonArray = this.owner.toJsonArray(this.owner.senderResults);
      } 
      if (jsonArray != null)
        PushSetting.getInstance().setRegisterResults(jsonArray.toString()); 
      // Only one message 0 is queued at a time. Results that arrive within the 15000 ms window
      // join the same post instead of each scheduling their own.
      if (!this.owner.handler.hasMessages(0))
        this.owner.handler.sendEmptyMessageDelayed(0, 15000L); 
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    } 
    return null;
  }
}
