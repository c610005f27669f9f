/*
 * Carries a DistributionApplyCommissionBean payload and lets that payload's own success flag
 * decide the error this response reports. A payload-level failure therefore becomes an HqException
 * ahead of whatever BaseRes would report.
 */
package com.lorlanex.android.distribution.data.response;

import com.lorlanex.android.distribution.data.bean.DistributionApplyCommissionBean;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.server.BaseRes;

public class DistributionApplyCommissionRes extends BaseRes {
    private DistributionApplyCommissionBean data;

    public DistributionApplyCommissionBean getData() {
        return data;
    }

    public void setData(DistributionApplyCommissionBean data) {
        this.data = data;
    }

    @Override
    public HqException getHqException() {
        // A null or successful payload falls through to the BaseRes error. A failed payload builds
        // the exception from its state and msg instead.
        if (data != null && !data.isSuccessful()) {
            return new HqException(data.getState(), data.getMsg());
        }
        return super.getHqException();
    }
}
