package com.lorlanex.android.tiku.storage.bean;

import com.lorlanex.android.tiku.storage.dao.DaoSession;
import java.util.List;

/**
 * A first level course; its children are the CourseSecond rows with its id.
 */
public class Course {

    private Long id;
    private String name;
    private Integer is_display;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Course() {
    }

    public Course(Long id, String name, Integer is_display) {
        this.id = id;
        this.name = name;
        this.is_display = is_display;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIs_display() {
        return is_display;
    }

    public void setIs_display(Integer is_display) {
        this.is_display = is_display;
    }

    private List<CourseSecond> children;

    /** The second level courses, read from the database on first call. */
    public List<CourseSecond> getChildren() {
        if (children == null && daoSession != null) {
            children = daoSession.getCourseSecondDao().queryRaw("where COURSE_ID = ?", String.valueOf(id));
        }
        return children;
    }

}
