package com.velrono.data.server.address;

import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.address.reponse.CreateAddressRes;
import com.velrono.data.server.address.reponse.UserAddressDetailListRes;
import com.lorlanex.android.platform.server.BaseRes;

import rx.Observable;

/**
 * 《收货地址接口请求》
 */
public interface IAddressApi {

    /**
     * 获取用户收获地址列表
     *
     * @param token 用户登录token
     */
    Observable<UserAddressDetailListRes> getUserAddressDetailList(String token);

    /**
     * 修改用户收获地址
     *
     * @param userAddressDetailBean 用户收获地址
     * @param token                 用户登录token
     */
    Observable<BaseRes> changeUserAddressDetail(UserAddressDetailBean userAddressDetailBean, String token);

    /**
     * 添加用户收货地址
     *
     * @param userAddressDetailBean 用户收货地址
     * @param token                 用户登录token
     */
    Observable<CreateAddressRes> addUserAddressDetail(UserAddressDetailBean userAddressDetailBean, String token);

    /**
     * 删除用户收货地址信息
     *
     * @param userAddressId 收获地址ID
     * @param token         用户登录token
     */
    Observable<BaseRes> deleteUserAddress(long userAddressId, String token);

    /**
     * 设置默认地址
     */
    Observable<BaseRes> setDefaultAddress(long userAddressId, String token);
}
