/*
 * Fixes the study card method's item type, which ISelectItem also uses as its id; the name goes to
 * PayMethod.
 */
package com.zaltenex.newclass.order.entity.paymethod;

/**
 * Payment by study card; item type 6 identifies it to the list that renders it.
 */
public class StudyCardPayMethod extends PayMethod {

    public StudyCardPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
