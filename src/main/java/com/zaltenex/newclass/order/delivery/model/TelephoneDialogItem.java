/*
 * Holds one phone number for an item of a list dialog.
 */
package com.zaltenex.newclass.order.delivery.model;

import com.lorlanex.android.platform.model.ListItemBean;

/**
 * A phone number offered in the dialog that a tapped number in a delivery trace opens.
 */
public class TelephoneDialogItem extends ListItemBean {
    private String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        // The number is also copied into the inherited name, which the list shows; setting it only
        // here keeps the two equal.
        this.name = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
