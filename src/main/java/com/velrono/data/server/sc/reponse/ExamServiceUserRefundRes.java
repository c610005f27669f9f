/*
 * Response body for a refund-status request whose payload is the nested ReFundApplyBean of
 * ReFundStatusBean, not the outer bean, read through getData.
 */
package com.velrono.data.server.sc.reponse;

import com.velrono.data.server.refund.ReFundStatusBean;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * 考试服务-用户退款状态返回
 */
public class ExamServiceUserRefundRes extends BaseRes {
    private ReFundStatusBean.ReFundApplyBean data;

    public ReFundStatusBean.ReFundApplyBean getData() {
        return data;
    }

    public void setData(ReFundStatusBean.ReFundApplyBean data) {
        this.data = data;
    }
}
