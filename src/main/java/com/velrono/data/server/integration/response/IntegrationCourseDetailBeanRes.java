/*
 * Declares no members; all of its content is inherited from BaseRes.
 */
package com.velrono.data.server.integration.response;

public class IntegrationCourseDetailBeanRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
