/*
 * Unlike the other beans here, it is not Serializable and keeps private fields behind getters and
 * setters. Each value is set by its own setter. Nothing derives totalMoney, eachMoney or monthFee
 * from the others, so a caller that changes one must update the rest itself.
 */
package com.velrono.data.server.order.entity;

/**
 * One Huabei instalment option of an order: the stage count, each stage's money and the
 * service fee per stage, and whether the fee is waived (interest-free).
 */
public class HBFQPayUnitInfo {
    private int stageCount;
    private float eachMoney;
    private float monthFee;
    private float totalMoney;
    private boolean freeInterest;

    public int getStageCount() {
        return stageCount;
    }

    public void setStageCount(int stageCount) {
        this.stageCount = stageCount;
    }

    public float getEachMoney() {
        return eachMoney;
    }

    public void setEachMoney(float eachMoney) {
        this.eachMoney = eachMoney;
    }

    public float getMonthFee() {
        return monthFee;
    }

    public void setMonthFee(float monthFee) {
        this.monthFee = monthFee;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public boolean isFreeInterest() {
        return freeInterest;
    }

    /**
     * freeInterest is stored on its own. Setting it to true leaves monthFee and totalMoney
     * unchanged.
     */
    public void setFreeInterest(boolean freeInterest) {
        this.freeInterest = freeInterest;
    }
}
