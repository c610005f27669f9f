/*
 * Base class for components that get their services from an IServiceGetter and publish lifecycle
 * events. attachServices stores the getter and then runs the onAttached hook. destroy emits
 * "destroy" on the event stream, completes the stream, drops the getter and then runs onDestroy.
 * The course helpers cast the Course service to CourseService and read one value from it.
 */
package com.zaltenex.liveclass.base.component;

import com.zaltenex.liveclass.base.service.IServiceGetter;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.service.course.CourseService;

import rx.Observable;
import rx.subjects.PublishSubject;

public abstract class BaseComponent implements IComponent {
    private IServiceGetter serviceGetter;

    /**
     * Subscribers to observeEvents see only events sent after they subscribe. Once destroy
     * completes the subject, it ignores later onNext calls, so a second destroy sends nothing.
     */
    private PublishSubject<String> eventSubject = PublishSubject.create();

    @Override
    public final void attachServices(IServiceGetter serviceGetter) {
        this.serviceGetter = serviceGetter;
        onAttached();
    }

    @Override
    public final void destroy() {
        eventSubject.onNext("destroy");
        eventSubject.onCompleted();

        serviceGetter = null;
        onDestroy();
    }

    protected Observable<String> observeEvents() {
        return eventSubject.asObservable();
    }

    /**
     * serviceGetter is null before attachServices and after destroy, so this and the course
     * helpers throw NullPointerException outside that window.
     */
    public final Object getService(ServiceType type) {
        return serviceGetter.getService(type);
    }


    protected long getCourseId() {
        // The course's channel id, the launcher's sid.
        CourseService courseService = (CourseService) getService(ServiceType.Course);
        return courseService.getSid();
    }

    /** The user's uid in the channel, kept by the course service as its lesson mode. */
    protected long getMyUid() {
        CourseService courseService = (CourseService) getService(ServiceType.Course);
        return courseService.getLessonMode();
    }

    protected long getCourseTypeId() {
        CourseService courseService = (CourseService) getService(ServiceType.Course);
        return courseService.getSsid();
    }

    protected void onAttached() {
    }

    protected void onDestroy() {
    }
}
