/*
 * Declares the user account operations. Fifteen of the eighteen methods return an rx.Observable of
 * a response type, so results reach subscribers. loginSync, loginByTypeSync and getUserDetailSync
 * instead return the response directly and declare throws Exception, so callers must catch or
 * rethrow.
 */
package com.sylera.user;

import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserBaseRes;
import com.sylera.user.response.UserResponseRes;

import java.util.List;

import rx.Observable;

/**
 * 用户相关API接口
 */
public interface IUserApi {
    
    // ==================== 用户认证 ====================
    
    /**
     * 按类型登录
     */
    Observable<UserResponseRes> loginByType(int loginType, String authKey, String phone);
    
    /**
     * 根据令牌获取用户信息
     */
    Observable<UserResponseRes> getUserByToken(String token);
    
    /**
     * 账号密码登录 (RxJava版本)
     */
    Observable<UserResponseRes> login(String account, String password);
    
    /**
     * 验证码登录 (RxJava版本)
     */
    Observable<UserResponseRes> loginByCode(String account, String code, int channel);
    
    /**
     * 注册 (RxJava版本)
     */
    Observable<UserResponseRes> register(String phone, String verifyCode, String password, 
                                        int orgId, int appId);
    
    // ==================== 用户信息 ====================
    
    /**
     * 获取用户基本信息
     */
    Observable<UserBaseRes> getUserBase(String token);
    
    /**
     * 获取用户详细信息
     */
    Observable<UserResponseRes> getUserDetail(long userId, String token);
    
    /**
     * 更新用户昵称
     */
    Observable<UserResponseRes> updateNickname(long userId, String nickname, String token);
    
    /**
     * 更新用户头像
     */
    Observable<UserResponseRes> updateAvatar(long userId, String avatarUrl, String token, String objID);
    
    // ==================== 第三方账号 ====================
    
    /**
     * 绑定第三方账号
     */
    Observable<UserResponseRes> bindThirdAccount(String code, long thirdPartyType, String token);
    
    /**
     * 第三方登录
     */
    Observable<ThirdUserResponse> thirdPartyLogin(String refer, long orgId, 
                                                 List<ThirdOpenIdBean> openIdBeans, 
                                                 ThirdAddInfoBean addInfoBean);
    
    /**
     * Unlike the update methods, this takes no token. The inputs are only userId, phone and objID.
     */
    Observable<UserResponseRes> bindPhone(long userId, String phone, String objID);
    
    /**
     * It produces the response before returning rather than through an Observable. Its parameters
     * are phone and verifyCode, unlike login's account and password.
     */
    UserResponseRes loginSync(String phone, String verifyCode) throws Exception;
    
    UserResponseRes loginByTypeSync(int loginType, String authKey, String phone) throws Exception;
    
    /**
     * It has the same parameters as getUserDetail and getUserDetailAsync; only the return style
     * differs.
     */
    UserResponseRes getUserDetailSync(long userId, String token) throws Exception;
    
    Observable<UserResponseRes> getUserDetailAsync(long userId, String token);
    
    Observable<UserResponseRes> updateNicknameAsync(long userId, String nickname, String token);
    
    /**
     * The order is avatarUrl, objID, token, while updateAvatar takes avatarUrl, token, objID. All
     * three are Strings, so swapped arguments still compile.
     */
    Observable<UserResponseRes> updateAvatarAsync(long userId, String avatarUrl, String objID, String token);
}
