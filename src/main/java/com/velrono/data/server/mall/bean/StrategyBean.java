/*
 * One strategy entry: strategyType, id and strategyTop, all kept as strings and returned unchanged
 * by their getters.
 */
package com.velrono.data.server.mall.bean;

public class StrategyBean implements java.io.Serializable {
    public java.lang.String strategyType;
    public String id;
    public String strategyTop;

    public java.lang.String getStrategyType() {
        return strategyType;
    }

    public String getId() {
        return id;
    }

    public String getStrategyTop() {
        return strategyTop;
    }
}
