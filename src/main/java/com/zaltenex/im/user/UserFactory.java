/*
 * Builds User objects from server JSON. The byte entry points decode with the platform default
 * charset and delegate to fromJson or listFromJson. Parse failures are caught and printed, so
 * single-user calls yield null, and list calls yield a list that is empty when the input is null
 * or not an array.
 */
package com.zaltenex.im.user;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器数据格式转换为用户对象
 */

public class UserFactory {
    public static User fromBytes(byte[] dataBytes) {
        if (dataBytes == null) {
            return null;
        }
        String jsonString = new String(dataBytes);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return fromJson(jsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 服务器返回的格式
     * [{"uid": 1, "nickName": "user1", "status": 1}, ...]
     */
    public static List<User> listFromBytes(byte[] dataBytes) {
        if (dataBytes == null) {
            return new ArrayList<>();
        }
        String jsonString = new String(dataBytes);
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            return listFromJson(jsonArray);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * 从JSON数组解析用户列表，跳过无法解析的项
     */
    public static List<User> listFromJson(JSONArray jsonArray) {
        List<User> list = new ArrayList<>();
        // A malformed element drops only that user; the loop continues, so later users are still
        // returned.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                User user = fromJson(jsonObject);
                if (user != null) {
                    list.add(user);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static User fromJson(JSONObject jsonObject) {
        try {
            // Starts from the default User, so role stays STUDENT and level stays 0, because this
            // format carries neither. The key here is nickName, unlike the nickname key in message
            // senders.
            User user = new User();
            user.setUserId(jsonObject.getLong("uid"));
            user.setNickname(jsonObject.getString("nickName"));
            // An unknown status code stores a null state instead of failing.
            user.setState(UserState.fromCode(jsonObject.getInt("status")));
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
