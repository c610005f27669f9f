package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.TimeKeeperBean;
import com.lorlanex.android.tiku.storage.dao.TimeKeeperBeanDao;

import java.util.List;

/**
 * Stores timing records keyed by a string made from user id, "_" and lesson id.
 */
public class TimeKeeperStorage extends BaseStorage {
    private static TimeKeeperStorage instance;

    private TimeKeeperBeanDao timeKeeperDao;

    private TimeKeeperStorage() {
        timeKeeperDao = TikuApp.getInstance().getTimeKeeperBeanDao();
    }

    public static TimeKeeperStorage getInstance() {
        if(instance == null) {
            instance = new TimeKeeperStorage();
        }
        return instance;
    }

    /**
     * The lookup key is user id and lesson id joined by "_", matching what saveForUser writes;
     * only the first match is returned, or null.
     */
    public TimeKeeperBean getByUserAndLesson(int lessonId, int userID){
        List<TimeKeeperBean> list = timeKeeperDao.queryRaw("where user_id_and_lesson_id = ?",
                String.valueOf(userID) + "_" + String.valueOf(lessonId));
        if(list != null && list.size() > 0){
            return list.get(0);
        }

        return null;
    }

    /**
     * Sets the joined key before saving so an existing record for the same user and lesson is
     * replaced, e.g. user 7 and lesson 42 give "7_42".
     */
    public void saveForUser(TimeKeeperBean bean, int userID){
        bean.setUser_id_and_lesson_id(String.valueOf(userID)
                + "_" + bean.getLesson_id());

        timeKeeperDao.insertOrReplace(bean);
    }
}
