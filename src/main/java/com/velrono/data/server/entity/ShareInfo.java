package com.velrono.data.server.entity;

public class ShareInfo implements java.io.Serializable {

    public static class ListBean implements java.io.Serializable {
        public int clsId;
        public String course_name;
        public int start_time;
        public String activity_url;
    }
}
