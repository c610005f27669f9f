/*
 * Saves second-level course rows through a lazily created singleton that replaces rows with
 * matching keys inside one transaction.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.CourseSecond;
import com.lorlanex.android.tiku.storage.dao.CourseSecondDao;

import java.util.List;

public class CourseSecondStorage extends BaseStorage {

    private CourseSecondDao courseSecondDao;

    private static CourseSecondStorage instance;

    private CourseSecondStorage() {
        courseSecondDao = TikuApp.getDbProxy().getCourseSecondDao();
    }

    public static CourseSecondStorage getInstance() {
        if (instance == null) {
            instance = new CourseSecondStorage();
        }

        return instance;
    }

    /**
     * Existing keys are overwritten rather than rejected.
     */
    public void saveAll(List<CourseSecond> data) {
        courseSecondDao.insertOrReplaceInTx(data);
    }
}
