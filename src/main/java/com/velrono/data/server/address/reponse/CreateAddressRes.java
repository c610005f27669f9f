/*
 * Reply to an address create call; data carries the new address id.
 */
package com.velrono.data.server.address.reponse;

import com.velrono.data.server.address.entity.CreateAddressBean;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * 《创建用户收货地址》
 */
public class CreateAddressRes extends BaseRes {

    public CreateAddressBean data;
}
