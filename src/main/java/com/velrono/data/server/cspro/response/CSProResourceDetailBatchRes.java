/*
 * Serializable response extending BaseRes without declaring any fields of its own.
 */
package com.velrono.data.server.cspro.response;

public class CSProResourceDetailBatchRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
