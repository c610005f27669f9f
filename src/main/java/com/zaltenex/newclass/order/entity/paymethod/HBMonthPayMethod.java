/*
 * Fixes the Huabei month pay method's item type, which ISelectItem also uses as its id; the name
 * goes to PayMethod.
 */
package com.zaltenex.newclass.order.entity.paymethod;

/**
 * Payment by Huabei monthly pay; item type 7 identifies it to the list that renders it.
 */
public class HBMonthPayMethod extends PayMethod {

    public HBMonthPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
