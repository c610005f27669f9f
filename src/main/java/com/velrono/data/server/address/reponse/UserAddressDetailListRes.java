/*
 * Reply to an address list request; data holds one UserAddressDetailBean per saved address.
 */
package com.velrono.data.server.address.reponse;

import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/**
 * 《获取用户收获地址列表》
 */
public class UserAddressDetailListRes extends BaseRes {

    public List<UserAddressDetailBean> data;
}
