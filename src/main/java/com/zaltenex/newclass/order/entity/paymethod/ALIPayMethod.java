/*
 * Fixes the Alipay method's item type, which ISelectItem also uses as its id; the name goes to
 * PayMethod.
 */
package com.zaltenex.newclass.order.entity.paymethod;

/**
 * Payment by Alipay; item type 2 identifies it to the list that renders it.
 */
public class ALIPayMethod extends PayMethod {

    public ALIPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
