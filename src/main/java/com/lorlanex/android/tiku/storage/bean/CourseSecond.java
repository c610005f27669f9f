package com.lorlanex.android.tiku.storage.bean;

/**
 * A second level course under a Course.
 */
public class CourseSecond {

    private Long id;
    private Long courseId;
    private String name;
    private Integer is_display;

    public CourseSecond() {
    }

    public CourseSecond(Long id, Long courseId, String name, Integer is_display) {
        this.id = id;
        this.courseId = courseId;
        this.name = name;
        this.is_display = is_display;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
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


}
