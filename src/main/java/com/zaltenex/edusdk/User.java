package com.zaltenex.edusdk;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public long uid;
    public String nickname;
    public String avatar;

    /**
     * Returns null on malformed JSON or a missing key; uid is read with getLong, so a value outside
     * the int range is kept as is.
     */
    public static User fromJson(String json) {
        User o = new User();
        try {
            JSONObject obj = new JSONObject(json);
            o.uid = obj.getLong("uid");
            o.nickname = obj.getString("nickname");
            o.avatar = obj.getString("avatar");
            return o;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
