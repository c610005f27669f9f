/*
 * Adds no fields to BaseRes; its whole shape is inherited.
 */
package com.velrono.data.server.study.response;

public class LiveCalendarTipRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
