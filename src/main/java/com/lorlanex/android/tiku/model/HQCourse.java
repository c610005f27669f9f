/*
 * Course or subject node of the question bank with category ids and names, access level
 * (resource), expiry and timing fields. A tree can be built through children and level. Natural
 * ordering compares only second_category in ascending order.
 */
package com.lorlanex.android.tiku.model;

import java.io.Serializable;
import java.util.List;

/**
 * 题库的科目和章节
 */

public class HQCourse implements Serializable, Comparable<HQCourse> {
    /**
     * Child nodes of this course, forming the tree together with level.
     */
    public List<HQCourse> children;

    public int level;

    public List<HQCourse> getChildren() {

        return children;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Only the value 1 counts as expired; 0 and any other value count as not expired.
     */
    public boolean isExpired() {
        return is_expired == 1;
    }

    public void setChildren(List<HQCourse> children) {
        this.children = children;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 分类id
     */
    public int category_id;
    /**
     * 课程id
     */
    public int course_id;

    public int class_type;
    /**
     * 分类名字
     */
    public String category_name;
    /**
     * 科目名字
     */
    public String name;
    /**
     * 一级分类id
     */
    public int first_category;
    /**
     * 老师的名字
     */
    public String teacher_name;
    /**
     * 二级科目id
     */
    public int second_category;
    public String second_category_name;

    public int sub_classid;

    /**
     * 课程权限<br>
     * 0 已购买<br>
     * 1 白名单<br>
     * 2 试听<br>
     * 4 未购买<br>
     */
    public int resource;

    /**
     * Values for resource, as listed in its comment; 3 is not defined.
     */
    public static final int RESOURCE_BUY = 0;
    public static final int RESOURCE_WHITE_LIST = 1;
    public static final int RESOURCE_TRY = 2;
    public static final int RESOURCE_NOT_BUY = 4;

    public int is_expired;
    public long start_time;
    public long end_time;

    // 课程类型：0：录播， 1：直播回放
    public int type;

    public HQCourse course;

    /**
     * Values for type: 0 is recorded and 1 is live replay.
     */
    public static final int TYPE_RECOED = 0;
    public static final int TYPE_LIVE_HISTORY = 1;

    public double show_priority;

    /**
     * 预约/开通状态
     */
    public int sign_status;

    public boolean isChecked;

    @Override
    public int compareTo(HQCourse another) {
        // Courses with the same second_category compare as equal whatever their other fields, so
        // sorting keeps only the grouping by second category; a stable sort leaves equal courses
        // in their input order.
        if (this.second_category > another.second_category) {
            return 1;
        } else if (this.second_category == another.second_category) {
            return 0;
        } else {
            return -1;
        }
    }
}
