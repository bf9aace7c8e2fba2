/*
 * Thin static wrappers that pass analytics events straight to MobclickAgent: an event id alone,
 * with a label, with a string map, or with a map and an integer. Nothing is stored or checked
 * here.
 */
package com.torsanor.xdt.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EventCount {  
    /** 
     * onEvent<BR> 
     * @param ctx android.content.Context
     * @param eventId java.lang.String
     * @param label java.lang.String
     */  
    public static void onEvent(final Context ctx, final String eventId,  
            final String label)  
    {  
        MobclickAgent.onEvent(ctx, eventId, label);  
    }  
  
    public static void onEvent(final Context ctx, final String eventId)  
    {  
        MobclickAgent.onEvent(ctx, eventId);  
    }  
      
    public static void onEvent(Context ctx, String eventId, HashMap<String, String> map) {
    	MobclickAgent.onEvent(ctx, eventId, map);
    }
    
    /**
     * du is passed unchanged as the integer argument of onEventValue.
     */
    public static void onEventValue(Context context, String eventId, Map<String, String> m, int du)
    {
    	MobclickAgent.onEventValue(context, eventId, m, du);
    }
}
