package com.lorlanex.android.account.presenter;

import com.lorlanex.android.account.entity.UserInfoDicListBean;
import com.lorlanex.android.account.entity.UserInfoResBean;
import com.lorlanex.android.account.entity.UserInfoUpdateType;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.mvp.MvpView;

public interface UserInfoContract {
    /**
     * Each request reports success or failure exactly once through these callbacks.
     */
    interface View extends MvpView {
        /**
         * 个人信息-职位和就读院校success
         *
         * @param dicListBean
         */
        void onGetUserAgentDicListSuccess(UserInfoDicListBean dicListBean, boolean needShowProgress);

        /**
         * 个人信息-职位和就读院校failed
         *
         * @param throwable
         */
        void onGetUserAgentDicListFailed(Throwable throwable, boolean needShowProgress);


        /**
         * 获取个人信息success
         *
         * @param userInfoResBean
         */
        void onGetUserInfoSuccess(UserInfoResBean userInfoResBean);

        /**
         * 获取个人信息failed
         *
         * @param throwable
         */
        void onGetUserInfoFailed(Throwable throwable);

        /**
         * 更新个人信息 success
         *
         * @param data
         * @param value 更新的信息
         */
        void onUpDateUserInfoSuccess(UserResponseRes.UserResponseData data, String value, UserInfoUpdateType updateType);

        /**
         * 更新个人信息 failed
         *
         * @param throwable
         */
        void onUpDateUserInfoFailed(Throwable throwable);
    }

    /**
     * Typical order is to load the user info, then the dictionary lists for choices, then send
     * updates.
     */
    interface Presenter {
        /**
         * 个人信息-职位、院校
         * @param dicIds
         */
        void getUserAgentDicList(int[] dicIds, boolean needShowProgress);

        /**
         *
         * @param username 用户名
         * @param userId 用户id
         * @param type 用户信息类型
         */
        void getUserInfo(String username, long userId, int type);

        /**
         * 更新个人信息
         * @param userId
         * @param username
         * @param value 待更新的值
         * @param updateType {@link com.lorlanex.android.account.entity.UserInfoUpdateType}
         */
        void updateUserInfo(long userId, String username, String value, UserInfoUpdateType updateType);
    }
}
