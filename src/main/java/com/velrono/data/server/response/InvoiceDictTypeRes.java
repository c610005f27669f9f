/*
 * Response wrapping one InvoiceDictTypeBean as data; getData returns it as stored, null when
 * absent.
 */
package com.velrono.data.server.response;

public class InvoiceDictTypeRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.InvoiceDictTypeBean data;

    public com.velrono.data.server.response.InvoiceDictTypeBean getData() {
        return data;
    }
}
