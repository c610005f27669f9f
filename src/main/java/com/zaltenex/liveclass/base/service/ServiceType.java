package com.zaltenex.liveclass.base.service;

/**
 * Keys passed to IServiceGetter.getService.
 */
public enum ServiceType {
    YY,
    Media,
    IM,
    Suite,
    Growth,
    Course,
    Whiteboard,
    Launcher,
    // the edu version's class room and interactive services
    ClassRoom,
    Interactive
}
