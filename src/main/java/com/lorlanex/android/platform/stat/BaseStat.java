/*
 * Static helpers that send Sensors Analytics events through the SDK's shared instance, either bare
 * or with properties gathered into a JSONObject. The Context parameters are not read by any of
 * these methods. A JSONException while building properties is caught and printed, and the event is
 * then not sent.
 */
package com.lorlanex.android.platform.stat;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策统计基类 所有的埋点都需要调用track相关接口来发送他们的数据
 *
 */

public class BaseStat {
    /**
     * 事件含有属性实现示例
     *
     * @param context
     * @param eventId
     * @param propertyName
     * @param propertyValue
     */
    public static void trackWithProperty(Context context, String eventId, String propertyName,
                                         String propertyValue) {
        try {
            // 需要传递属性时,创建一个空的JSONObject对象
            JSONObject properties = new JSONObject();
            // 添加属性值
            properties.put(propertyName, propertyValue);
            // 发送事件及事件属性
            SensorsDataAPI.sharedInstance().track(eventId, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件含有多个属性
     *
     * @param context
     * @param eventId
     * @param maps
     */
    public static void trackWithProperties(Context context, String eventId, Map<String, Object>
            maps) {
        try {
            JSONObject properties = new JSONObject();
            for (String key : maps.keySet()) {
                // Each map entry becomes one property. A null value removes the key instead of
                // sending null. A NaN or infinite Double makes put throw JSONException, and the
                // whole event is dropped.
                properties.put(key, maps.get(key));
            }
            SensorsDataAPI.sharedInstance().track(eventId, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void track(Context context, String eventId) {
        SensorsDataAPI.sharedInstance().track(eventId);
    }
}
