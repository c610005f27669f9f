package com.zaltenex.edu.base.component;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.base.service.IServiceGetter;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.service.course.CourseService;

/**
 * 组件基类
 * 功能组件可以继承自该类实现组件功能
 */
public abstract class BaseComponent implements IComponent {
    /**
     * Set by init and cleared by uninit, so getService works only between those two calls; calling
     * it outside that window throws NullPointerException.
     */
    private IServiceGetter serviceGetter;

    /**
     * The launcher's course id.
     */
    protected long getCourseId() {
        EduLauncher launcher = (EduLauncher) getService(ServiceType.Launcher);
        return launcher.getCourseId();
    }

    /** The current user's uid, from the course service. */
    protected long getMyUid() {
        CourseService courseService = (CourseService) getService(ServiceType.Course);
        return courseService.getMyUid();
    }

    @Override
    public final Object getService(ServiceType type) {
        return serviceGetter.getService(type);
    }

    @Override
    public final void init(IServiceGetter serviceGetter) {
        this.serviceGetter = serviceGetter;
        // The getter is stored before onInit, so subclasses can already call getService inside
        // onInit.
        onInit();
    }

    @Override
    public final void uninit() {
        // The getter is cleared before onUninit runs, so subclasses must not call getService from
        // onUninit.
        serviceGetter = null;
        onUninit();
    }

    protected void onInit() {
        initServices();
        onStart();
        registerEvents();
    }

    protected void onUninit() {
        unregisterEvents();
        onStop();
        release();
    }

    // The hooks a component takes its services and listeners in, once initialised, and lets them
    // go in, as it is uninitialised (each component uses one of the pairs).
    protected void initServices() {
    }

    protected void onStart() {
    }

    protected void registerEvents() {
    }

    protected void unregisterEvents() {
    }

    protected void onStop() {
    }

    protected void release() {
    }
}
