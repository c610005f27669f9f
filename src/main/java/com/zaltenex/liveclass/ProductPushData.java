/*
 * Carries product-push data handed over with SuiteListener.onProductPushEnable; its title starts
 * as an empty string.
 */
package com.zaltenex.liveclass;

import java.util.ArrayList;
import java.util.List;

public class ProductPushData {

    /**
     * 标题
     */
    private String title = "";

    public ProductPushData() {
        new ArrayList<>();
    }

    public void setTypeCode(int typeCode) {
    }

    public void setClassId(long classId) {
    }

    public void setCouponIds(List<Integer> couponIds) {
    }
}
