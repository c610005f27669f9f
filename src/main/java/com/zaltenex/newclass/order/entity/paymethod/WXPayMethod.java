/*
 * Fixes the WeChat method's item type, which ISelectItem also uses as its id; the name goes to
 * PayMethod.
 */
package com.zaltenex.newclass.order.entity.paymethod;

/**
 * Payment by WeChat Pay; item type 1 identifies it to the list that renders it.
 */
public class WXPayMethod extends PayMethod {

    public WXPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
