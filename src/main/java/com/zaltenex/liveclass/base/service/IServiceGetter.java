/*
 * Looks up a service by type; callers cast the returned Object.
 */
package com.zaltenex.liveclass.base.service;

public interface IServiceGetter {
    Object getService(ServiceType type);
}
