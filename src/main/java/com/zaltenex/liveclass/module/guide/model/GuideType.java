/*
 * Kinds of feature guide; canShowGuide has no case for None.
 */
package com.zaltenex.liveclass.module.guide.model;

/**
 * Desc: 引导类型
 * <p>
 */
public enum GuideType {
    None,
    MoreAction,
    HandUp,
    Microphone,
    Camera,
    Switch
}
