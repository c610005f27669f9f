/*
 * Generic response whose payload type the caller chooses; it counts as successful only when the
 * base check passes and data is non-null.
 */
package com.velrono.data.server.sc.reponse;

import com.lorlanex.android.platform.server.BaseRes;

/**
 * 新服务接口对接基础返回，data为null时视为不成功
 */
public class SCBaseResponseRes<T> extends BaseRes {

    public T data;

    public T getData() {
        return data;
    }

    @Override
    public boolean isSuccessful() {
        // The && short-circuits, so data is looked at only after the base check passes; a passing
        // base result with a null payload still reports failure.
        return super.isSuccessful() && (data != null);
    }

    public void setData(T data) {
        this.data = data;
    }

}
