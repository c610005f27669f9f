/*
 * Coupon reply for one product, where data splits CouponDetail entries into a usable list and an
 * unusable list. The getters return the stored lists themselves, so a change a caller makes to one
 * shows up in this object.
 */
package com.velrono.data.server.response;

import com.velrono.data.server.coupon.entity.CouponDetail;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/**
 * 商品对应的可用的优惠券和不可用的优惠券
 */

public class GoodsCouponListRes extends BaseRes {
    private CouponListData data;

    public CouponListData getData() {
        return data;
    }

    public void setData(CouponListData data) {
        this.data = data;
    }

    /**
     * Either list stays null when not set, and nothing here swaps it for an empty list. Check data
     * and each list before iterating.
     */
    public static class CouponListData {
        private List<CouponDetail> availableCouponList; // 可用的优惠券列表
        private List<CouponDetail> unavailableCouponList; // 不可用的优惠券列表

        public List<CouponDetail> getAvailableCouponList() {
            return availableCouponList;
        }

        public List<CouponDetail> getUnavailableCouponList() {
            return unavailableCouponList;
        }

        public void setAvailableCouponList(List<CouponDetail> availableCouponList) {
            this.availableCouponList = availableCouponList;
        }

        public void setUnavailableCouponList(List<CouponDetail> unavailableCouponList) {
            this.unavailableCouponList = unavailableCouponList;
        }
    }
}
