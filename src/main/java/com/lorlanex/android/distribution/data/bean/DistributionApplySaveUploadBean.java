/*
 * Collects the fields of a real-name application form as the user fills them in, and tells the
 * form whether its first page is complete. Setters store values as given, except setBankCardId,
 * which strips spaces first. isEnableButtonForFirstPage checks the sex choice and five text
 * fields. toString prints every field.
 */
package com.lorlanex.android.distribution.data.bean;

import android.text.TextUtils;

public class DistributionApplySaveUploadBean {
    private String address;
    private String bankCardId;
    private String cardBack;
    private String cardFront;
    private String cardId;
    private String name;
    private String phone;
    // -1 means not chosen yet
    private int sex = -1;


    public String getAddress() {
        return address;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public String getCardBack() {
        return cardBack;
    }

    public String getCardFront() {
        return cardFront;
    }

    public String getCardId() {
        return cardId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }


    /**
     * Returns true only when sex is 0 or higher and name, cardId, bankCardId, phone and address
     * are all non-null and non-empty. The ID photos cardFront and cardBack are not checked.
     * Example: sex 1 with all five strings set gives true, while sex -1 gives false whatever the
     * strings hold.
     */
    public boolean isEnableButtonForFirstPage() {
        if (sex < 0) return false;
        if (TextUtils.isEmpty(name)) return false;
        if (TextUtils.isEmpty(cardId)) return false;
        if (TextUtils.isEmpty(bankCardId)) return false;
        if (TextUtils.isEmpty(phone)) return false;
        if (TextUtils.isEmpty(address)) return false;
        return true;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankCardId(String bankCardId) {
        // Removes every space character, so a number typed in groups such as "6222 0000 1111" is
        // stored as "622200001111". Null stays null, which the first-page check treats as empty.
        if (bankCardId != null){
            this.bankCardId = bankCardId.replaceAll(" ","");
        }else {
            this.bankCardId = bankCardId;
        }
    }

    public void setCardBack(String cardBack) {
        this.cardBack = cardBack;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Any negative value puts the form back into the not-chosen state that blocks the first page.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        return "ApplySaveUploadBean{" +
                "address='" + address + '\'' +
                ", bankCardId='" + bankCardId + '\'' +
                ", cardBack='" + cardBack + '\'' +
                ", cardFront='" + cardFront + '\'' +
                ", cardId='" + cardId + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", sex=" + sex +
                '}';
    }
}
