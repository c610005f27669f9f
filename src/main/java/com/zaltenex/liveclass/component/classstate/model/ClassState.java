package com.zaltenex.liveclass.component.classstate.model;

/**
 * @Description 课程状态类型
 */
public enum ClassState {
    /**
     * 无效
     */
    None,
    /**
     * 上课前
     */
    Before,
    /**
     * 上课时
     */
    On,
    /**
     * 下课后
     */
    After
}
