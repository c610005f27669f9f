/*
 * Holds one system notice read from JSON. Ordering uses only id, while equals and hashCode use all
 * seven fields. So two notices with the same id compare as 0 without being equal, and a sorted set
 * keeps only one of them.
 */
package com.zaltenex.edusdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息通知
 */

public class Notice implements Comparable {
    public long id = 0;
    public int uid = 0;
    public boolean enable = false;
    public String text = "";
    public String link = "";
    public int type = 0;
    public int openMode = 0;

    @Override
    public int compareTo(Object obj) {
        // Casting means any non-Notice argument throws ClassCastException.
        return compareById((Notice) obj);
    }

    /**
     * Never returns null. On the first missing or wrongly typed key, parsing stops, and later
     * fields keep their defaults. For example, without "link" the result has id, uid, enable and
     * text set, link "", and type and openMode 0.
     */
    public static Notice fromJson(JSONObject json) {
        Notice notice = new Notice();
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

    public int compareById(Notice other) {
        // Explicit comparisons avoid the overflow a subtraction of two long ids could produce when
        // cast to int.
        if(this.id < other.id) {
            return -1;
        } else if(this.id > other.id) {
            return 1;
        }

        return 0;
    }

    @Override
    public int hashCode() {
        int hashno = 7;
        hashno = 47 * hashno + Long.valueOf(this.id).hashCode();
        hashno = 47 * hashno + Integer.valueOf(this.uid).hashCode();
        hashno = 47 * hashno + Boolean.valueOf(this.enable).hashCode();
        // text and link must be non-null here and in equals, or a NullPointerException is thrown.
        hashno = 47 * hashno + this.text.hashCode();
        hashno = 47 * hashno + this.link.hashCode();
        hashno = 47 * hashno + Integer.valueOf(this.type).hashCode();
        hashno = 47 * hashno + Integer.valueOf(this.openMode).hashCode();
        return hashno;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // The exact class check means a subclass instance is never equal to a plain Notice.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final Notice other = (Notice) obj;

        if(this.id != other.id) {
            return false;
        }

        if (this.uid != other.uid) {
            return false;
        }

        if (this.enable != other.enable) {
            return false;
        }

        if (!this.text.equals(other.text)) {
            return false;
        }

        if (!this.link.equals(other.link)) {
            return false;
        }

        if(this.type != other.type) {
            return false;
        }

        if(this.openMode != other.openMode) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        String out = "id: " + this.id + ", uid: " + this.uid + ", enable: " + this.enable +
                ", text: " + this.text + ", link: " + this.link + ", type: " + this.type + ", openMode: " + this.openMode;
        return out;
    }
}
