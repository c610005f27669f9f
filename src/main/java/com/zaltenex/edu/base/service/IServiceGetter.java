package com.zaltenex.edu.base.service;

import com.zaltenex.liveclass.base.service.ServiceType;

/**
 * 服务获取
 */

public interface IServiceGetter {
    /**
     * 获取指定服务实例
     * @param serviceType 服务类型
     * @return 服务实例
     */
    Object getService(ServiceType serviceType);
}
