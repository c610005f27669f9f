/*
 * Order record built on BaseEntity, with capitalised public fields and a private expiry time that
 * stays 0 until setExpireTime is called.
 */
package com.velrono.data.server.cart.entity;

import com.lorlanex.android.platform.server.base.BaseEntity;

public class OrderEntity extends BaseEntity {

    public String Date;
    public String Code;
    public float Amount;
    public int PayType;
    public int Id;
    public int Status;

    private long expireTime = 0; // 过期时间

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
