/*
 * Fetches the explore channel list over HTTP and returns the response's data.channels array as a
 * JSON string, or null. Its single method first lets changeQuickRedirect take over the call
 * through PatchProxy. Otherwise it parses the response, checks the status and every channel entry,
 * and turns any failure into a null result.
 */
package com.ss.android.girls.main.feed.explore

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.common.util.NetworkUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 发现
 */
object ExploreChannelLoader {

    /**
     * Passed to PatchProxy on each call to decide whether fetchChannelList is redirected instead
     * of running its own body.
     */
    @JvmField
    var changeQuickRedirect : ChangeQuickRedirect? = null
    /**
     * 拉取发现列表
     */
    @JvmStatic
    fun fetchChannelList(): String?{

        if (PatchProxy.isSupport(arrayOf<Any?>(), null ,changeQuickRedirect , true, 696, arrayOf<Class<*>>(), String::class.java!!)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), null ,changeQuickRedirect , true, 696, arrayOf<Class<*>>(), String::class.java!!) as String?;
        } else {
            // Network errors, a non-object entry, or a missing key (getString and getInt throw
            // JSONException) all land in the empty catch and give null.
            try {
                val jsonStr = NetworkUtils.executeGet(1024, "http://api.example/girls/app/channel_list")
                val data = JSONObject(jsonStr)
                // Only a status_message of exactly "Success" goes on; any other value falls
                // through to null.
                if("Success" == data.getString("status_message")){
                    val dataJson = data.getJSONObject("data")
                    val channelsArr = dataJson?.getJSONArray("channels")
                    val jsonData = if(dataJson != null && channelsArr != null) channelsArr.toString() else null
                    val jsonArray = JSONArray(jsonData)
                    // An empty channels array is not returned; it falls through to null.
                    if(jsonArray.length() != 0){
                        for (i in 0..jsonArray.length() - 1) {
                            val subJson = jsonArray[i] as JSONObject
                            val listName = subJson.getString("list_name")
                            val listId = subJson.getInt("list_id")
                            val eventName = subJson.getString("event_name")
                            // Every entry needs a non-empty list_name, a list_id above 0 and a
                            // non-empty event_name. A single bad entry, such as one with list_id
                            // 0, makes the whole call return null rather than a filtered list.
                            if(listName != null && listName != "" && listId > 0 && eventName != null && eventName != ""){
                                continue
                            }else{
                                return null
                            }
                        }
                        return jsonData
                    }
                }
            }catch (e : Exception){
            }
            return null
        }
    }
}
