/*
 * Holds one privilege rule parsed from JSON: a type code, an everyone flag and a uid list.
 * GrowthService matches users against it.
 */
package com.zaltenex.edusdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限
 */

public class Privilege {
    // 类型
    public int privilegeType;
    // 是否为全部用户
    public boolean allUser;
    // 用户id列表
    public List<Integer> uids = new ArrayList<>();


    public static Privilege fromJson(JSONObject json) {
        Privilege privilege = new Privilege();

        try {
            privilege.privilegeType = json.getInt("privilege");
            privilege.allUser = json.getBoolean("isAllUser");
            // "uids" is read last. If it is missing, the type and flag are still set and the list
            // stays empty, because errors are only printed.
            JSONArray array = json.getJSONArray("uids");

            for (int i = 0; i <array.length(); i++) {
                privilege.uids.add(array.getInt(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return privilege;
    }
}
