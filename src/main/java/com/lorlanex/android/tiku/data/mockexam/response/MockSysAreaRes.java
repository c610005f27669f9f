/*
 * Holds the list of areas a mock exam can be held in, each as a DataBean with an id, a short name
 * and a full name.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

import java.util.List;

public class MockSysAreaRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One area a mock exam is held in; the area screen hands the chosen one back as an extra. */
    public static class DataBean implements java.io.Serializable {
        private int id;
        private String name;
        private String fullName;

        public int getId() {
            return id;
        }

        /**
         * Setters exist only for id and full name, so an area built by hand has a name of null
         * unless something else fills it.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }
    }
}
