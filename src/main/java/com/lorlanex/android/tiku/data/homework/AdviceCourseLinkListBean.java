/*
 * Holds one goods group id, kept as text, with its getter.
 */
package com.lorlanex.android.tiku.data.homework;

public class AdviceCourseLinkListBean implements java.io.Serializable {
    public String goodsGroupId;

    public String getGoodsGroupId() {
        return goodsGroupId;
    }
}
