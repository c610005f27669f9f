/*
 * Response extending BaseRes with a nested, empty Serializable CSProCategory type.
 */
package com.velrono.data.server.cspro.response;

public class CSProCategoryRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {

    public static class CSProCategory implements java.io.Serializable {
    }
}
