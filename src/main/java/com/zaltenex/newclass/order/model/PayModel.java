/*
 * A plain holder that PayPresenter.getPayModel fills once from four parallel answers and the pay
 * screens then read; nothing is computed here. Two getters each return the Huabei answer and the
 * interest-free list, so either name reads the same stored value.
 */
package com.zaltenex.newclass.order.model;

import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.order.entity.PayFreeInterestInfo;
import com.velrono.data.server.order.entity.PayMethodInfo;

import java.util.List;

/**
 * What the pay screen and the goods detail's instalment window show about the ways to pay an
 * amount: the pay methods the server offers, Huabei's instalments for the amount, the
 * interest-free activities and JD's IOU activity. A part whose request failed holds an empty
 * response (not successful) or null.
 */
public class PayModel {

    /**
     * The whole Huabei response is kept, not just its data, so readers can check isSuccessful
     * before using it.
     */
    private HBFQMoneyDescRes hbfqMoneyDescRes;
    /**
     * Only the data of the activity response is stored here.
     */
    private List<PayFreeInterestInfo> discountActivityData;
    /**
     * The data of the pay method response; MultiplePayActivity falls back to its own list when
     * this is null.
     */
    private List<PayMethodInfo> payMethodInfoList;
    /**
     * Kept whole, like the Huabei answer; a failed request arrives here as an empty response.
     */
    private JdIOURes jdIOURes;
    private HbMonthPayRes hbMonthPayRes;

    public void setHBFQMoneyDescRes(HBFQMoneyDescRes hbfqMoneyDescRes) {
        this.hbfqMoneyDescRes = hbfqMoneyDescRes;
    }

    /** Huabei's instalments for the amount. */
    public HBFQMoneyDescRes getHbfqRes() {
        return hbfqMoneyDescRes;
    }

    /** The same answer as {@link #getHbfqRes()}, under the name the goods detail reads. */
    public HBFQMoneyDescRes getHbfqInfoRes() {
        return hbfqMoneyDescRes;
    }

    public void setDiscountActivityData(List<PayFreeInterestInfo> discountActivityData) {
        this.discountActivityData = discountActivityData;
    }

    /** The interest-free activities of the amount. */
    public List<PayFreeInterestInfo> getFreeInterestInfoList() {
        return discountActivityData;
    }

    /** The same list as {@link #getFreeInterestInfoList()}, as the pay screen's Huabei row reads it. */
    public List<PayFreeInterestInfo> getHbfqPayInfo() {
        return discountActivityData;
    }

    public List<PayMethodInfo> getPayMethodInfoList() {
        return payMethodInfoList;
    }

    public void setPayMethodInfoList(List<PayMethodInfo> payMethodInfoList) {
        this.payMethodInfoList = payMethodInfoList;
    }

    public JdIOURes getJdIOURes() {
        return jdIOURes;
    }

    public void setJdIOURes(JdIOURes jdIOURes) {
        this.jdIOURes = jdIOURes;
    }

    /**
     * The server's text for Huabei's month pay; null while it sends none, and the pay screen then
     * writes its own from the amount.
     */
    public HbMonthPayRes getHbMonthPayRes() {
        return hbMonthPayRes;
    }

    /** The server's text for Huabei's month pay. */
    public static class HbMonthPayRes {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
