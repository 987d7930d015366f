/*
 * Keeps the latest registration result for each push sender, persists them, and decides when to
 * post them. loadSenders restores the persisted results into senderResults and queues message 1
 * two minutes later. RegisterSuccessTask and RegisterFailTask update the map and queue message 0
 * fifteen seconds later. handleMsg runs on the main looper, turns the map into a JSON array and
 * starts a PostRegisterResultTask, which sets lastSenders after a server success. Every read and
 * write of senderResults here and in those tasks happens under the PushRegisterResultHandler class
 * lock.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.pushmanager.setting.PushSetting;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushRegisterResultHandler implements com.bytedance.common.utility.collection.WeakHandler.IHandler {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Volatile so that the double-checked creation in getInstance publishes a fully built instance
   * to other threads.
   */
  private static volatile PushRegisterResultHandler instance;
  /**
   * Array string of the last list the server accepted. It is held only in memory, so it is null
   * after each process start and the first message 1 then posts.
   */
  String lastSenders;
  /**
   * Keyed by sender id. A LinkedHashMap keeps first-insertion order when a sender's result is
   * replaced, so the string compared with lastSenders is stable. Example: sender 1 succeeds, 2
   * fails, then 1 fails, and the array stays [1's failure, 2's failure].
   */
  Map<Integer, JSONObject> senderResults = new LinkedHashMap();

  /**
   * Bound to the main looper, so handleMsg runs there whichever thread sends the message.
   */
  WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

  public static PushRegisterResultHandler getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 111, new Class[0], PushRegisterResultHandler.class))
      return (PushRegisterResultHandler)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 111, new Class[0], PushRegisterResultHandler.class);
    if (instance == null)
      synchronized (PushRegisterResultHandler.class) {
        if (instance == null)
          instance = new PushRegisterResultHandler();
      }
    return instance;
  }

  @Override
  public void handleMsg(Message message) {
    if (PatchProxy.isSupport(new Object[] { message }, this, changeQuickRedirect, false, 116, new Class[] { Message.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { message }, this, changeQuickRedirect, false, 116, new Class[] { Message.class }, Void.TYPE);
      return;
    } 
    if (message == null)
      return; 
    // 0: post the collected results; 1: post them only if they differ from the last accepted ones
    switch (message.what) {
      default:
        return;
      case 0:
      case 1:
        break;
    } 
    JSONArray jsonArray;
    synchronized (PushRegisterResultHandler.class) {
      jsonArray = toJsonArray(this.senderResults);
      if (jsonArray == null)
        return; 
    } 
    // Message 0 posts unconditionally. Message 1 posts unless lastSenders equals the current array
    // string. Pending 0 messages are removed first, so a queued one does not repeat this post.
    if (message.what != 1 || this.lastSenders == null || !this.lastSenders.equals(jsonArray.toString())) {
      this.handler.removeMessages(0);
      com.bytedance.common.utility.b.a.a(new PostRegisterResultTask(this, jsonArray));
    } 
  }

  private PushRegisterResultHandler() {}

  /**
   * Copies the map's values in iteration order into a new array. A null or empty map gives an
   * empty array, not null.
   */
  JSONArray toJsonArray(Map<Integer, JSONObject> map) {
    if (PatchProxy.isSupport(new Object[] { map }, this, changeQuickRedirect, false, 115, new Class[] { Map.class }, JSONArray.class))
      return (JSONArray)PatchProxy.accessDispatch(new Object[] { map }, this, changeQuickRedirect, false, 115, new Class[] { Map.class }, JSONArray.class); 
    JSONArray jsonArray = new JSONArray();
    if (map == null || map.isEmpty())
      return jsonArray; 
    try {
      Iterator<Map.Entry<Integer, JSONObject>> iterator = map.entrySet().iterator();
      while (true) {
        if (iterator.hasNext()) {
          Map.Entry<Integer, JSONObject> entry = iterator.next();
          jsonArray.put(entry.getValue());
          continue;
        } 
        return jsonArray;
      } 
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      return jsonArray;
    } 
  }

  public void loadSenders(Context context) {
    if (PatchProxy.isSupport(new Object[] { context }, this, changeQuickRedirect, false, 114, new Class[] { Context.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { context }, this, changeQuickRedirect, false, 114, new Class[] { Context.class }, Void.TYPE);
      return;
    } 
    if (context == null)
      return; 
    try {
      String str = PushSetting.getInstance().getRegisterResults();
      if (!StringUtils.isEmpty(str)) {
        JSONArray jsonArray = new JSONArray(str);
        int i = jsonArray.length();
        int j = 0;
        while (true) {
          if (j < i) {
            JSONObject jsonObject = jsonArray.optJSONObject(j);
            // Entries without a positive sender are skipped, including those lacking the key,
            // which read as -1.
            int sender = jsonObject.optInt("sender", -1);
            if (sender > 0)
              synchronized (PushRegisterResultHandler.class) {
                this.senderResults.put(Integer.valueOf(sender), jsonObject);
              }  
            j++;
            continue;
          } 
          break;
        } 
      } 
    } catch (Throwable throwable) {}
    // After 120000 ms (two minutes), message 1 posts the restored results only if they differ from
    // the last accepted list.
    this.handler.sendEmptyMessageDelayed(1, 120000L);
  }

  public void sendRegisterFail(Context context, int sender, String errorMessage) {
    if (PatchProxy.isSupport(new Object[] { context, Integer.valueOf(sender), errorMessage }, this, changeQuickRedirect, false, 113, new Class[] { Context.class, int.class, String.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { context, Integer.valueOf(sender), errorMessage }, this, changeQuickRedirect, false, 113, new Class[] { Context.class, int.class, String.class }, Void.TYPE);
      return;
    } 
    if (context == null || StringUtils.isEmpty(errorMessage))
      return; 
    com.bytedance.common.utility.b.a.a(new RegisterFailTask(this, sender, errorMessage));
  }

  public void sendRegisterSuccess(Context context, int sender, String token) {
    if (PatchProxy.isSupport(new Object[] { context, Integer.valueOf(sender), token }, this, changeQuickRedirect, false, 112, new Class[] { Context.class, int.class, String.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { context, Integer.valueOf(sender), token }, this, changeQuickRedirect, false, 112, new Class[] { Context.class, int.class, String.class }, Void.TYPE);
      return;
    } 
    // An empty token records nothing, so the sender keeps any earlier result.
    if (context == null || StringUtils.isEmpty(token))
      return; 
    com.bytedance.common.utility.b.a.a(new RegisterSuccessTask(this, sender, token));
  }
}
