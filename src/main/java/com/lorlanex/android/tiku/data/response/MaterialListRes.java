/*
 * Carries the materials as a list of Materiale items, and getData returns that field itself.
 */
package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.tiku.storage.bean.Materiale;

import java.util.List;

/** The category's teaching materials. */
public class MaterialListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public List<Materiale> data;

    public List<Materiale> getData() {
        return data;
    }
}
