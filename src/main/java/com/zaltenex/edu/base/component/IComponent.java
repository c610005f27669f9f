package com.zaltenex.edu.base.component;

import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.edu.base.service.IServiceGetter;
import com.zaltenex.liveclass.base.service.ServiceType;

/**
 * 组件接口
 */

public interface IComponent {
    /**
     * 获取组件类型
     * @return 组件类型
     */
    ComponentType getType();

    /**
     * 初始化
     * @param serviceGetter 服务获取
     */
    void init(IServiceGetter serviceGetter);

    /**
     * 取消初始化
     */
    void uninit();

    /**
     * 获取服务实例
     * @param serviceType 服务类型
     * @return 服务实例
     */
    Object getService(ServiceType serviceType);
}
