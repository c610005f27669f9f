/*
 * A read-only pair of avatar URL and nickname for the buyer, Serializable so it can be passed in
 * an Intent or Bundle.
 */
package com.lorlanex.android.distribution.data.bean;

import java.io.Serializable;

/**
 * The buyer of a promoted order, as the profit detail shows them.
 */
public class DistributionBuyUserBean implements Serializable {
    private String faceUrl;
    private String nickName;

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
