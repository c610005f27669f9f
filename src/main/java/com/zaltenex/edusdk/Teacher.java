/*
 * Builds a Teacher from a JSON string, returning null when the text is malformed or any of the six
 * keys is missing or of the wrong type.
 */
package com.zaltenex.edusdk;

import org.json.JSONException;
import org.json.JSONObject;

public class Teacher {
    public String name;
    public int fansCount;
    public boolean isConcern;
    public String weibo;
    public String wechat;
    public int flowers;

    public static Teacher fromJson(String json) {
        Teacher o = new Teacher();
        try {
            // The object is returned only after every field is read, so callers never receive a
            // partly filled Teacher.
            JSONObject obj = new JSONObject(json);
            o.name = obj.getString("name");
            o.fansCount = obj.getInt("fansCount");
            o.isConcern = obj.getBoolean("isConcern");
            o.weibo = obj.getString("weibo");
            o.wechat = obj.getString("wechat");
            o.flowers = obj.getInt("flowers");
            return o;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
