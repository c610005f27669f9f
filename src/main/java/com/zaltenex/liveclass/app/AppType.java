/*
 * The kinds of app; DisplayManager treats None as a free slot entry.
 */
package com.zaltenex.liveclass.app;

public enum AppType {
    None,
    Teacher,
    Student,
    Course,
    Other,
}
