/*
 * Response body whose payload is a UserLastRestudyBean, carried beside the shared BaseRes result
 * fields and read back through getData.
 */
package com.velrono.data.server.sc.reponse;

import com.velrono.data.server.refund.UserLastRestudyBean;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * 考试服务-是否可在免费复读
 */
public class ExamServiceUserLastRestudyRes extends BaseRes {
    private UserLastRestudyBean data;

    public UserLastRestudyBean getData() {
        return data;
    }

    public void setData(UserLastRestudyBean data) {
        this.data = data;
    }
}
