/*
 * Holds one user action on an item (type, item id, id info) plus optional extras parsed from a
 * JSON string when the action is built. The constructor stores the fields and then runs
 * parseExtra, which reads filter_words only for dislike actions, extra only when extraType is 1 or
 * 2, and ad_id and clicked only when those keys exist. Parse errors are logged, and any field not
 * yet read keeps its default (null, 0 or false). isValid requires a non-empty type and positive
 * group and item ids.
 */
package com.ss.android.newmedia.action;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.sdk.ItemIdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemAction {
    public static ChangeQuickRedirect changeRedirect;
	/** 行为类型*/
    public final String actionType;
    /** 行为所针对的对象的id*/
    public final long itemId;
    public final ItemIdInfo itemIdInfo;
    /** 行为的附加信息内容的类型*/
    public int extraType;
    /** 行为的附加信息*/
    public String extraJson;
    
    /** 用于 "Dislike"*/
	public JSONArray filterWords;
	public String extra;
	public long adId;
    public boolean clicked;
    
    public ItemAction(String actionType, ItemIdInfo itemIdInfo, int extraType, long itemId, String strExtra) {
        this.actionType = actionType;
        this.itemId = itemId;
        this.itemIdInfo = itemIdInfo;
        this.extraType = extraType;
        this.extraJson = strExtra;
        // Must come after the assignments above, because isDislike and needsExtra read actionType
        // and extraType.
        parseExtra();
    }

    /**
     * 解析extraJson。
     */
    private void parseExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 2555, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 2555, new Class[0], Void.TYPE);
            return;
        }
    	// A null or empty extraJson leaves every parsed field at its default.
    	if(StringUtils.isEmpty(extraJson)) {
    		return;
    	}
    	// Invalid JSON throws at the next line and is logged here, so no extra field is set.
    	try {
    		JSONObject jsonObject = new JSONObject(extraJson);
    		if(isDislike()) {
    			// A dislike without a usable filter_words leaves filterWords null; extra, ad_id
    			// and clicked are still read.
    			String filterWordsStr = jsonObject.optString("filter_words");
    			try {
    				filterWords = new JSONArray(filterWordsStr);
    			} catch (Exception e) {
    				Logger.e("ItemActionV3", "exception in extractExtra : " + e.toString());
    			}
    		}
    		if(needsExtra()) {
    			extra = jsonObject.optString("extra");
    		}
    		// Without ad_id, adId stays 0; with it, a non-numeric value also yields 0 from
    		// optLong.
    		if(jsonObject.has("ad_id")) {
    			adId = jsonObject.optLong("ad_id");
    		}
            if(jsonObject.has("clicked")) {
            	clicked = jsonObject.optBoolean("clicked");
            }
    	} catch (Exception ex) {
            Logger.e("ItemActionV3", "exception in extractExtra : " + ex.toString());
        }
    }
    
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 2556, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 2556, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // All three must hold; e.g. itemId 5 with group id 0 is invalid.
        if (StringUtils.isEmpty(this.actionType) || this.itemIdInfo.mGroupId <= 0 || this.itemId <= 0) {
            return false;
        }
        return true;
    }

    public boolean isDislike() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 2557, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 2557, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "dislike".equals(actionType);
    }
    
    public boolean needsExtra() {
    	// Only types 1 and 2 carry an extra string; any other value, e.g. 3, leaves extra null.
    	return extraType == 1 || extraType == 2;
    }
}
