/*
 * An empty response type built on BaseRes and marked Serializable.
 */
package com.velrono.data.server.material.response;

public class MaterialListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
