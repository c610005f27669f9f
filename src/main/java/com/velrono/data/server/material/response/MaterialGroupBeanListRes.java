/*
 * Declares nothing beyond extending BaseRes and implementing Serializable.
 */
package com.velrono.data.server.material.response;

public class MaterialGroupBeanListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
