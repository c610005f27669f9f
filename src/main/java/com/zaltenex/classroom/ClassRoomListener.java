package com.zaltenex.classroom;

/**
 * Callbacks raised by ClassRoomService; every registered listener receives each event in turn on
 * the calling thread.
 */
public interface ClassRoomListener {


    /**
     * 《登录相关回调》
     *
     * @param ret       是否成功
     * @param errCode   错误码
     * @param errInfo   错误信息
     */
    void onLogin(boolean ret, int errCode, String errInfo);

    /**
     * 被其他终端踢下线
     *
     * @param reason 描述
     */
    void onBeOther(String reason);

    /**
     * token过期
     */
    void onTokenExpire();

    /**
     * 切换直播token
     *
     * @param errcode 切换错误码
     * @param errInfo 错误信息
     */
    void onSwitchLiveToken(int errcode, int accountType, String errInfo);

    /**
     * 更新直播token
     *
     * @param tips 提示
     */
    void onUpdateLiveToken(byte[] tips);

    /**
     * 被踢出房间
     *
     * @param reason 原因
     */
    void onBekickOut(String reason);

    /**
     * 网络状态改变了
     *
     * @param status 网络状态
     */
    void onNetStatusChanged(int status);

    /**
     * 用户进入房间
     *
     * @param ret     是否成功
     * @param errInfo 错误信息
     */
    void onEnterClassroom(boolean ret, String errInfo);

    /**
     * 离开房间
     *
     * @param reason 原因
     */
    void onLeaveClassroom(int reason);

    /**
     * 房间相关信息--房间信息
     *
     * @param ctx 上下文
     */
    void onRoomInfoChanged(long ctx);

    /**
     * 用户数量改变
     *
     * @param userCount 用户数量
     */
    void onUserCountChanged(int userCount);

    /**
     * Fired by ClassRoomService only when the platform read from the room-info callback differs
     * from the last one it parsed; the property may be empty if the native query returned nothing.
     */
    void onLivePlatformChange(LiveProperty liveProperty);

    /**
     * Delivers the nickname as a string built with the platform default charset from native bytes.
     */
    void onNickName(String name);

}
