/*
 * Saves course rows by key and reads one back by its SQLite rowid, through a lazily created
 * singleton.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.Course;
import com.lorlanex.android.tiku.storage.dao.CourseDao;

public class CourseStorage extends BaseStorage {

    private CourseDao courseDao;

    private static CourseStorage instance;

    private CourseStorage() {
        courseDao = TikuApp.getDbProxy().getCourseDao();
    }

    public static CourseStorage getInstance() {
        if (instance == null) {
            instance = new CourseStorage();
        }

        return instance;
    }

    public void save(Course course) {
        courseDao.insertOrReplace(course);
    }

    /**
     * rawId is SQLite's internal rowid, not the entity's key column; returns null when no row has
     * it.
     */
    public Course findByRowId(long rawId) {
        return courseDao.loadByRowId(rawId);
    }
}
