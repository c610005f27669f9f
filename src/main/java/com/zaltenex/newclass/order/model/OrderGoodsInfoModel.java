/*
 * Holds one ordered goods line as a plain bean: name, price, type, count, detail lines and tags,
 * each set and read through its own accessor with no validation or defaults.
 */
package com.zaltenex.newclass.order.model;

import java.util.List;

public class OrderGoodsInfoModel {
    private String goodsName;
    private double price;
    private int type;
    private int count;
    /**
     * Both list setters keep the caller's list reference rather than a copy, so later changes to
     * that list show through the getters.
     */
    private List<String> details;
    private List<String> tags;

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public List<String> getTags() {
        return tags;
    }

    public double getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public List<String> getDetails() {
        return details;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }
}
