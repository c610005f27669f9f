package com.zaltenex.liveclass.module.teacherappraise.event;

/**
 * Event of add appraise
 */
public class AddTeacherAppraiseEvent {
    // Add appraise event
}
