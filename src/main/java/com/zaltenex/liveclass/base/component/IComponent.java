/*
 * Contract ComponentManager relies on: attach services, tear down, and report the map key.
 */
package com.zaltenex.liveclass.base.component;

import com.zaltenex.liveclass.base.service.IServiceGetter;

public interface IComponent {
    void attachServices(IServiceGetter serviceGetter);

    void destroy();

    ComponentType getType();
}
