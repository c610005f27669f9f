/*
 * Contract for coupon card views, built from setters that take a UserCouponBean plus a display
 * mode, and a getter that exposes the clickable action view.
 */
package com.zaltenex.newclass.coupon.widget

import android.view.View

import com.velrono.data.server.entity.UserCouponBean

interface ICouponView {
    /**
     * 设置优惠券相关
     */
    fun setCouponStatus(userCouponBean: UserCouponBean, status: Int)

    fun setCouponState(userCouponBean: UserCouponBean, selected: Boolean, enabled: Boolean)

    fun getShowDetailView(): View

    fun setCouponForSpecial(userCouponBean: UserCouponBean)

    fun setCouponForTake(userCouponBean: UserCouponBean)

}
