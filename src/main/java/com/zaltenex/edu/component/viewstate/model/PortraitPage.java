/*
 * Lists the three pages the portrait layout can show.
 */
package com.zaltenex.edu.component.viewstate.model;

public enum PortraitPage {
    Discuss,
    Consultation,
    TeacherInfo
}
