/*
 * Plain bean holding a product id, an int stage number and its display name. No field is derived
 * from another, and each is read and written only through its getter and setter.
 */
package com.velrono.data.server.cspro.entity;

public class CSProStagesBean {

    private int productId;
    private int stage;
    private String stageName;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
}
