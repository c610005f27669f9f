/*
 * List item that passes its display name to the parent and keeps a numeric type.
 */
package com.velrono.data.server.faq.entity;

import com.lorlanex.android.platform.model.ListItemBean;

public class ListDialogItemBean extends ListItemBean {

    public ListDialogItemBean(int type, String name) {
        super(name);
        this.type = type;
    }

    public int type;
}
