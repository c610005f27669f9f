/*
 * Declares nothing of its own; all of its content comes from BaseRes.
 */
package com.velrono.data.server.response;

public class CSCategoryPhaseListBeanRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
