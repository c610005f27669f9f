/*
 * Declares the account operations the app can request: login variants, SMS and phone checks,
 * registration, password reset, tokens, profile reads and updates, and third-party account
 * binding. Most methods return an RxJava 1 Observable that the caller subscribes to and schedules
 * itself, as the presenters do with an IO thread and the main thread. A few, such as
 * getLoginResponse and getUserSecLoginToken, return a response directly and declare throws
 * Exception.
 */
package com.lorlanex.android.account.repo;

import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.entity.UserInfoUpdateType;
import com.lorlanex.android.account.response.GetMobileRes;
import com.lorlanex.android.account.response.RegisterRes;
import com.lorlanex.android.account.response.ThirdUserInfoArrayRes;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserBaseRes;
import com.lorlanex.android.account.response.UserInfoBeanResponse;
import com.lorlanex.android.account.response.UserInfoDicListRes;
import com.lorlanex.android.account.response.UserNameVerifyRes;
import com.lorlanex.android.account.response.UserResponseRes;

import java.util.List;

import rx.Observable;

public interface IUserApi {
    /**
     * 本地登录
     *
     * @param username
     * @param password
     * @param remember
     * @return
     */
    public Observable<UserResponseRes> login(final String username, final String password, final boolean remember);

    /**
     * Same login with an explicit deviceId between password and remember.
     */
    public Observable<UserResponseRes> login(final String username, final String password, String deviceId,
                                             final boolean remember);

    /**
     * Blocking form: it returns the response on the calling thread from a raw uri and body, so
     * failures surface as thrown exceptions instead of onError.
     */
    public UserResponseRes getLoginResponse(String uri, String body) throws Exception;

    /**
     * Overload with neither deviceId nor remember.
     */
    public Observable<UserResponseRes> login(final String username, final String password);

    /**
     * 手机登录
     *
     * @param mobile
     * @param smsCode
     * @return
     */
    public Observable<UserResponseRes> mobileLogin(String mobile, String smsCode);

    /**
     * 验证手机是否已存在
     *
     * @param mobile 手机号
     * @return
     */
    Observable<UserResponseRes> isMobileEngaged(String mobile);


    /**
     * 第三方登陆
     *
     * @param userId      第三方id
     * @param type        第三方类型
     * @param accessToken 第三方类型
     * @return
     */
    Observable<UserResponseRes> thirdLogin(int userId, String type, String accessToken, String nickName);

    /**
     * 重置密码
     *
     * @param smsCode
     * @param password
     * @return
     */
    Observable<UserResponseRes> resetPassword(long uid, String smsCode, String password);


    /**
     * 开发调试获取token
     *
     * @param uid
     * @param token
     * @return
     */
    Observable<UserResponseRes> getDevToken(long uid, String token);


    /**
     * 用户信息-个人信息-获取用户信息
     *
     * @param token
     * @param userId
     * @param userInfoType 用户信息类型
     * @return
     */
    public Observable<UserInfoBeanResponse> getUserInfo(String token, long userId, int userInfoType);

    /**
     * 用户信息-个人信息-年级、省份
     *
     * @param token
     * @param userId
     * @param intentCourse
     * @return
     */
    Observable<UserResponseRes> updateUserIntentCourse(long userId, String token, String intentCourse);

    /**
     * 用户信息-个人信息-昵称
     *
     * @param token
     * @param userId
     * @param nickName
     * @return
     */
    Observable<UserResponseRes> updateUserNickName(long userId, String token, String nickName);

    /**
     * Header counterpart of updateUserNickName, taking the same userId and token ahead of the new
     * value.
     */
    Observable<UserResponseRes> updateUserHeader(long userId, String token, String header);

    /**
     * 用户信息-个人信息-生日
     */
    Observable<UserResponseRes> updateUserBirthdayAndEmail(long userId, String token, String birthday, String email,
                                                           String address, String realname);


    /**
     * 获取用户代理字典列表
     *
     * @param dicIds
     * @return
     */
    Observable<UserInfoDicListRes> getUserAgentDicList(int[] dicIds);

    /**
     * 验证用户名是否已经存在
     *
     * @param token
     * @return
     */
    Observable<UserResponseRes> isUserExist(String token);

    /**
     * 获取二次加密登录token
     *
     * @param uid
     * @param secInfo
     * @param deviceId
     * @return
     */
    UserResponseRes getUserSecLoginToken(long uid, String secInfo,
                                         String deviceId) throws Exception;

    /**
     * Observable form of getUserSecLoginToken with the same arguments, delivering failures through
     * onError rather than throwing.
     */
    Observable<UserResponseRes> getUserSecLoginTokenRx(long uid, String secInfo,
                                                       String deviceId);

    /**
     * Returns a String synchronously; no Observable is involved.
     */
    String genTrackInfo();

    /**
     * Returns RegisterRes, while phoneRegister below takes no mobile code or sort id and returns
     * UserResponseRes.
     */
    Observable<RegisterRes> register(String username, String mobile, String
            confirm, String mobileCode, String mobileSortId, String password);

    /**
     * Checks a username and answers with its own response type, UserNameVerifyRes.
     */
    Observable<UserNameVerifyRes> usernameVerify(String username);

    Observable<UserResponseRes> phoneRegister(String username, String mobile, String
            confirm, String password);

    /**
     * The verify code presenter passes the phone number as the first parameter.
     */
    Observable<UserResponseRes> smsVerify(String phone, long uid, String purpose);

    /**
     * Answers with GetMobileRes rather than the common UserResponseRes.
     */
    Observable<GetMobileRes> getMobile(String mobile);

    /**
     * Takes a uid and devToken instead of a username and password.
     */
    Observable<UserResponseRes> tokenLogin(long uid, String devToken);

    Observable<UserBaseRes> appActivate(String param);

    Observable<UserResponseRes> getAuthSecLoginToken(long uid, String secToken, String deviceId);

    Observable<UserResponseRes> authSmsCode(long uid, String smsCode);

    /**
     * Sends a list of open ids plus extra info and a nick name, and answers with
     * ThirdUserResponse.
     */
    Observable<ThirdUserResponse> bindThirdUser(String token, long uid, List<ThirdOpenIdBean> openIds,
                                                ThirdAddInfoBean addInfo,
                                                String nickName);

    Observable<UserResponseRes> bindPhone(long uid, String phone, String smsCode,
                                          String token);


    /**
     * Reads third-party bindings for a uid; requestType is passed through as an int.
     */
    Observable<ThirdUserInfoArrayRes> getThirdUserInfo(String token, long uid, int requestType);

    /**
     * Backs UserInfoPresenter.updateUserInfo, which passes all four arguments straight through and
     * hands value and updateType back to its view on success.
     */
    Observable<UserResponseRes> updateUserInfo(long userId, String username, String value,
                                                                    final UserInfoUpdateType updateType);

    /**
     * Unbinding takes the binding's int id, its openId and srvName, with token and userId last,
     * and answers with UserBaseRes.
     */
    Observable<UserBaseRes> unbindThirdUserInfo(int thirdBandId, String openId, String srvName,
                                                String token, long userId);
}
