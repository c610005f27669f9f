/*
 * Carries a PaperContent as data, named by its full class name and read without a getter.
 */
package com.lorlanex.android.tiku.data.response;

public class PaperContentRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.lorlanex.android.tiku.model.wrapper.PaperContent data;
}
