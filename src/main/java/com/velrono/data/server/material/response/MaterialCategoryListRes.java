/*
 * Response type that adds no fields of its own to BaseRes.
 */
package com.velrono.data.server.material.response;

public class MaterialCategoryListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
