/*
 * Plain mutable holder for pushed product details. setTags stores the caller's list itself, and
 * getTags returns the live list, so outside changes show through.
 */
package com.zaltenex.edusdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品清单
 */

public class ProductPushData {
    private long productId;
    private String name = "";
    private List<Integer> tags  = new ArrayList<Integer>();
    private int status;
    private int quantity;

    /**
     * productId defaults to 0 and name to "" until set.
     */
    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

}
