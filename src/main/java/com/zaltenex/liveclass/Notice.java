/*
 * Represents one course notice parsed from JSON. Notices are compared by content for equality and
 * ordered by id, and toSdkNotices converts a list into the SDK's own Notice objects. time and
 * active take no part in equality, hashing, the text form or conversion.
 */
package com.zaltenex.liveclass;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告
 */
public class Notice implements Comparable<Notice> {

    public long     id    = 0;              // 活动ID
    public int      uid     = 0;            // 主播UID
    public boolean  enable = false;         // 显示
    public String   text   = "";            // 文本
    public String   link   = "";            // 链接
    public int      type    = 0;            // 弹窗类型
    public int      openMode = 0;           // 打开模式
    public long     time   = 0;             // 发布时间

    public boolean active = false;          // 公告是否处于显示状态,不参与解析

    public static Notice parse(JSONObject json) {
        Notice notice = new Notice();

        // time is read with optLong before the try, so it stays filled even when a later key is
        // missing.
        notice.time = json.optLong("time", 0);
        // Keys are read in order, and the first missing or mistyped one stops parsing. Fields read
        // before it keep their values, the rest keep their defaults, and a Notice is still
        // returned.
        try {
            notice.id = json.getLong("id");
            notice.uid = json.getInt("uid");
            notice.enable = json.getBoolean("enable");
            notice.text = json.getString("text");
            notice.link = json.getString("link");
            notice.type = json.getInt("type");
            notice.openMode = json.getInt("openMode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notice;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // Requires the exact class, so an instance of a subclass never equals a Notice.
        if (Notice.class == obj.getClass()) {
            final Notice other = (Notice) obj;
            if (id != other.id)
                return false;
            if (uid != other.uid)
                return false;
            if (enable!= other.enable)
                return false;
            if(!text.equals(other.text))
                return false;
            if(!link.equals(other.link))
                return false;
            if(type != other.type)
                return false;
            if(!(openMode == other.openMode))
                return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields that equals compares, so equal notices always hash alike.
        int hash = 7;
        hash = 47 * hash + Long.valueOf(id).hashCode();
        hash = 47 * hash + Integer.valueOf(uid).hashCode();
        hash = 47 * hash + Boolean.valueOf(enable).hashCode();
        hash = 47 * hash + (text.hashCode());
        hash = 47 * hash + (link.hashCode());
        hash = 47 * hash + Integer.valueOf(type).hashCode();
        hash = 47 * hash + Integer.valueOf(openMode).hashCode();
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id: ").append(id)
                .append(", uid: ").append(uid)
                .append(", enable: ").append(enable)
                .append(", text: ").append(text)
                .append(", link: ").append(link)
                .append(", type: ").append(type)
                .append(", openMode: ").append(openMode);
        return sb.toString();
    }

    @Override
    public int compareTo(Notice another) {
        // Looks at id alone: ids 5 and 9 give -1, and two notices with equal ids tie even if their
        // text differs.
        if (this.id < another.id) {
            return -1;
        } else if (this.id > another.id) {
            return 1;
        } else {
            return 0;
        }
    }

    /** The signalling SDK's form of these notices, which the live class's notice views show. */
    public static java.util.List<com.zaltenex.edusdk.Notice> toSdkNotices(java.util.List<Notice> notices) {
        // Copies field by field into new objects, keeping input order; an empty list gives an
        // empty result.
        java.util.List<com.zaltenex.edusdk.Notice> result = new java.util.ArrayList<>();
        for (Notice notice : notices) {
            com.zaltenex.edusdk.Notice n = new com.zaltenex.edusdk.Notice();
            n.id = notice.id;
            n.uid = notice.uid;
            n.enable = notice.enable;
            n.text = notice.text;
            n.link = notice.link;
            n.type = notice.type;
            n.openMode = notice.openMode;
            result.add(n);
        }
        return result;
    }
}
