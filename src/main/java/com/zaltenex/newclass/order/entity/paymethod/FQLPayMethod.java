/*
 * Fixes the FenQiLe method's item type, which ISelectItem also uses as its id; the name goes to
 * PayMethod.
 */
package com.zaltenex.newclass.order.entity.paymethod;

/**
 * Payment by FenQiLe instalments; item type 5 identifies it to the list that renders it.
 */
public class FQLPayMethod extends PayMethod {

    public FQLPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
