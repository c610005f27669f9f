package com.lorlanex.android.service.studycenter;

/**
 * 推送服务接口
 */
public interface IPushService {

}
