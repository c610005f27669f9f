/*
 * Extends BaseRes unchanged, so it carries only the base response's content.
 */
package com.velrono.data.server.response;

public class DiscoverCourseRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
