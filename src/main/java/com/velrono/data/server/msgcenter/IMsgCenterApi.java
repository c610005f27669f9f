/*
 * Declares the message-center calls: unread counts, message lists, a single message body,
 * bulletins and marking messages read. All but getMessageListRes return an RxJava 1 Observable.
 */
package com.velrono.data.server.msgcenter;

import rx.Observable;

/**
 * 获取消息中心列表接口
 */
public interface IMsgCenterApi {

    /**
     * 检查当前消息数
     *
     * @param mtypeList 消息类型列表
     */
    Observable<UnReadMsgRes> checkUserNewMsg(long uid, String token, int... mtypeList);

    /**
     * Blocking form of getMsgBody: it returns the parsed body directly and throws instead of
     * emitting onError.
     */
    MessageListRes getMessageListRes(long msgId, long uid, String token) throws Exception;

    /**
     * 获取消息体
     */
    Observable<MessageListRes> getMsgBody(long msgId, long uid, String token);

    /**
     * 获取消息列表
     */
    Observable<MessageListRes> getMsgList(long uid, String token, int mtype, long msgId, int rows);

    /**
     * 获取弹出消息列表
     */
    Observable<MessageListRes> getPopMsgList(long uid, String token);


    Observable<MessageGongGaoRes> getUserBulletin(long uid, String ed24olToken, int gid);

    /**
     * 设置消息已读
     *
     * @param msgIdList 消息id,多个以","分隔
     */
    Observable<BaseResponse> updateUserMsgRead(long uid, String ed24olToken, String msgIdList);
}
