/*
 * Pay method that carries an account string, set after construction through setAccount, and
 * reports the fixed item type 4.
 */
package com.zaltenex.newclass.order.entity.paymethod;

public class JDPayMethod extends PayMethod{

    public JDPayMethod(String name) {
        super(name);
    }

    public void setAccount(String account) {
        this.account = account;
    }
    private String account;

    public String getAccount() {
        return account;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
