/*
 * Holds the reply of the profile dictionary call: one map object whose seven lists give the
 * allowed choices for each profile field. There are no setters, so the lists are filled only by
 * reflection, as Gson does. Any list the reply lacks stays null, and callers must check for that
 * before use.
 */
package com.lorlanex.android.account.entity;

import java.util.ArrayList;

public class UserInfoDicListBean {
    /**
     * Null until parsing fills it, and also null if the reply has no such object.
     */
    private UserAgentDicMapBean userAgentDicMap;

    public UserAgentDicMapBean getUserAgentDicMap() {
        return userAgentDicMap;
    }

    /**
     * One list of choices for each dictionary field of the profile.
     */
    public static class UserAgentDicMapBean {
        private ArrayList<UserInfoDicItemBean> eduList;
        private ArrayList<UserInfoDicItemBean> applayPlaceList;
        private ArrayList<UserInfoDicItemBean> graduateYearList;
        private ArrayList<UserInfoDicItemBean> employmentYearList;
        private ArrayList<UserInfoDicItemBean> inDustryList;
        private ArrayList<UserInfoDicItemBean> professionalList;
        private ArrayList<UserInfoDicItemBean> positionList;

        /**
         * Each getter returns the list itself, not a copy, so a caller's changes show in the bean.
         */
        public ArrayList<UserInfoDicItemBean> getEduList() {
            return eduList;
        }

        public ArrayList<UserInfoDicItemBean> getApplayPlaceList() {
            return applayPlaceList;
        }

        public ArrayList<UserInfoDicItemBean> getGraduateYearList() {
            return graduateYearList;
        }

        public ArrayList<UserInfoDicItemBean> getEmploymentYearList() {
            return employmentYearList;
        }

        public ArrayList<UserInfoDicItemBean> getInDustryList() {
            return inDustryList;
        }

        public ArrayList<UserInfoDicItemBean> getProfessionalList() {
            return professionalList;
        }

        public ArrayList<UserInfoDicItemBean> getPositionList() {
            return positionList;
        }
    }
}
