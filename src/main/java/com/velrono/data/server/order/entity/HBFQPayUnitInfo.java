package com.velrono.data.server.order.entity;

public class HBFQPayUnitInfo implements java.io.Serializable {
    public int stageCount;
    public boolean freeInterest;
    public int eachMoney;
    public int monthFee;

    public int getStageCount() {
        return stageCount;
    }

    public boolean isFreeInterest() {
        return freeInterest;
    }

    public void setFreeInterest(boolean freeInterest) {
        this.freeInterest = freeInterest;
    }

    public int getEachMoney() {
        return eachMoney;
    }

    public int getMonthFee() {
        return monthFee;
    }
}
