/*
 * Response for registering a promote ambassador, with a nested RegisterPromoteAmbassadorBean
 * payload. The payload carries its own boolean status and a CrmSaleCodeBean. Success is thus split
 * across two levels: the outer BaseRes result and the inner status.
 */
package com.lorlanex.android.distribution.data.response;

import com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean;
import com.lorlanex.android.platform.server.BaseRes;

public class DistributionRegisterPromoteAmbassadorRes extends BaseRes {

    private RegisterPromoteAmbassadorBean data;

    /**
     * Delegates straight to BaseRes and does not look at the nested status. A true result here
     * says nothing about data.isSuccessful().
     */
    @Override
    public boolean isSuccessful() {
        return super.isSuccessful();
    }

    public RegisterPromoteAmbassadorBean getData() {
        return data;
    }

    public void setData(RegisterPromoteAmbassadorBean data) {
        this.data = data;
    }

    public static class RegisterPromoteAmbassadorBean {

        private boolean status;

        /**
         * Package-private, unlike status, so code in this package can read it without the getter.
         */
        CrmSaleCodeBean saleCodeBean;

        public CrmSaleCodeBean getSaleCodeBean() {
            return saleCodeBean;
        }

        public void setSaleCodeBean(CrmSaleCodeBean saleCodeBean) {
            this.saleCodeBean = saleCodeBean;
        }

        /**
         * Reports the raw status flag, which is false until setStatus(true) is called.
         */
        public boolean isSuccessful() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
