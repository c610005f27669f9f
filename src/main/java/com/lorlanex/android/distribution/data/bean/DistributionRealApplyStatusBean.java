/*
 * Holds the stored result of a real-name application: the submitted personal and bank details, ID
 * photo references, a state code with its message, and timestamps. Apart from getters and setters,
 * the only logic is getStarBankCardId, which masks the bank card number for display so that only
 * its last four characters stay visible.
 */
package com.lorlanex.android.distribution.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class DistributionRealApplyStatusBean implements Serializable {

    private String address;
    private String bankCardId;
    private String cardBack;
    private String cardFront;

    private String cardId;
    private long createDate;
    private long id;
    private String name;
    private String nationality;
    private String phone;
    private int platformType;
    private String requestId;
    private int schId;
    /**
     * Unlike DistributionApplySaveUploadBean, sex here has no -1 default, so an unset value reads
     * as 0.
     */
    private int sex;
    private int state;
    private long uid;
    private long updateDate;
    private String stateMsg;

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

    public long getCreateDate() {
        return createDate;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPhone() {
        return phone;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getSchId() {
        return schId;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Returns null, empty, or up-to-four-character numbers unchanged. Otherwise it takes
     * everything before the last four characters and replaces that text with the same number of
     * '*'. Example: "6222001234" has 10 characters, so the prefix "622200" becomes six stars,
     * giving "******1234".
     */
    public String getStarBankCardId() {
        if (TextUtils.isEmpty(bankCardId) || bankCardId.length() <= 4) return bankCardId;
        int starNumberCount = bankCardId.length() - 4;
        String starString = bankCardId.substring(0, starNumberCount);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < starNumberCount; i++) {
            stringBuffer.append("*");
        }
        return bankCardId.replace(starString, stringBuffer.toString());
    }

    public int getState() {
        return state;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public long getUid() {
        return uid;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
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

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSchId(int schId) {
        this.schId = schId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateMsg(String stateMsg) {
        this.stateMsg = stateMsg;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}
