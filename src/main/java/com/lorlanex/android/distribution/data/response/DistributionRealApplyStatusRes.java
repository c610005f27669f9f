/*
 * Carries the review status of a real-name application as a nested RealApplyStatusInfo payload on
 * top of the BaseRes fields. The info object keeps the raw auditResult code with its description
 * and the submitted application. It also offers three predicates that each test for one code, so
 * callers branch on isVerifying, isVerifySuccess or isVerifyFailed instead of comparing numbers.
 */
package com.lorlanex.android.distribution.data.response;

import com.lorlanex.android.distribution.data.bean.DistributionRealApplyStatusBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.io.Serializable;

public class DistributionRealApplyStatusRes extends BaseRes {

    public static class RealApplyStatusInfo implements Serializable {
        /**
         * 审核结果
         * 1审核成功
         * 2审核失败
         * 3审核中
         */
        private int auditResult;

        /**
         * Text that accompanies auditResult. It is stored and returned as given, without being
         * derived from the code.
         */
        private String auditResultDesc;

        /**
         * The submitted application details that this status refers to. They may be null if none
         * were set.
         */
        private DistributionRealApplyStatusBean realApply;

        /**
         * 是否是审核中
         */
        public boolean isVerifying() {
            // Each predicate matches exactly one code. With the int default of 0, or any value
            // outside 1 to 3, all three return false, so callers need a fallback branch.
            return auditResult == 3;
        }

        /**
         * 是否审核成功
         */
        public boolean isVerifySuccess() {
            return auditResult == 1;
        }

        /**
         * 是否审核不通过
         */
        public boolean isVerifyFailed() {
            return auditResult == 2;
        }

        public int getAuditResult() {
            return auditResult;
        }

        public void setAuditResult(int auditResult) {
            this.auditResult = auditResult;
        }

        public String getAuditResultDesc() {
            return auditResultDesc;
        }

        public void setAuditResultDesc(String auditResultDesc) {
            this.auditResultDesc = auditResultDesc;
        }

        public DistributionRealApplyStatusBean getRealApply() {
            return realApply;
        }

        public void setRealApply(DistributionRealApplyStatusBean realApply) {
            this.realApply = realApply;
        }
    }

    /**
     * Null until setData is called, so getData().isVerifying() and the other predicates need a
     * null check first.
     */
    private RealApplyStatusInfo data;

    public RealApplyStatusInfo getData() {
        return data;
    }

    public void setData(RealApplyStatusInfo data) {
        this.data = data;
    }
}
