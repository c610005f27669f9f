/*
 * Course category a user can choose, with parent links; natural ordering sorts by sort in
 * descending order.
 */
package com.lorlanex.android.tiku.model;

import java.io.Serializable;

/**
 * 意向课程分类
 */

public class IntentCourseCategory implements Comparable<IntentCourseCategory>, Serializable {

    public int id;
    public int level;
    public String name;
    public int parent_id;
    public String parent_ids;
    public int sort;


    @Override
    public int compareTo(IntentCourseCategory another) {
        // Higher sort comes first: sort 5 against 3 returns -1, so 5 is placed before 3.
        if (this.sort > another.sort) {
            return -1;
        } else if (this.sort < another.sort) {
            return 1;
        } else {
            return 0;
        }
    }
}
