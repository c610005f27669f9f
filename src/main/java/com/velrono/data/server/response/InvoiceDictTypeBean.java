/*
 * Serializable pair of String lists, normal and other, each returned by its getter as the same
 * list object, or null.
 */
package com.velrono.data.server.response;

public class InvoiceDictTypeBean implements java.io.Serializable {
    public java.util.List<java.lang.String> normal;
    public java.util.List<java.lang.String> other;

    public java.util.List<java.lang.String> getNormal() {
        return normal;
    }

    public java.util.List<java.lang.String> getOther() {
        return other;
    }
}
