/*
 * Carries a DistributionRealApplyBean payload whose own success flag can override the error this
 * response reports. A failed payload is turned into an HqException ahead of the BaseRes result.
 */
package com.lorlanex.android.distribution.data.response;

import com.lorlanex.android.distribution.data.bean.DistributionRealApplyBean;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.server.BaseRes;

public class DistributionRealApplyRes extends BaseRes {
    private DistributionRealApplyBean data;

    public DistributionRealApplyBean getData() {
        return data;
    }

    public void setData(DistributionRealApplyBean data) {
        this.data = data;
    }

    @Override
    public HqException getHqException() {
        // A null or successful payload defers to BaseRes. A failed payload builds the exception
        // from its code and msg, not from a state field as the commission response does.
        if (data != null && !data.isSuccessful()) {
            return new HqException(data.getCode(), data.getMsg());
        }
        return super.getHqException();
    }
}
