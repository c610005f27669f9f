/*
 * Response wrapping one OrderInfo and deciding from it and the status whether the order is paid.
 */
package com.velrono.data.server.response;

import com.velrono.data.server.entity.OrderInfo;

public class OrderInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public OrderInfo data;

    /**
     * The order is paid: the server says so (status 10003), or the order it sends is.
     */
    public boolean isPaySuccessful() {
        // mStatus and isSuccessful are inherited from BaseRes. The status test alone is enough
        // even when data is null, while the second branch needs a successful reply with a nested
        // orderInfo.
        return (mStatus != null && mStatus.code == 10003)
                || (isSuccessful() && data != null && data.orderInfo != null && data.orderInfo.isOrderPaySuccessful());
    }
}
