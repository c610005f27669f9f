/*
 * Extends the camera presenter for the student window, where bus events choose which student's
 * camera to show. A platform-student event sets the camera id, and updateDisplay then calls
 * onStreamShown. That call starts an elapsed-time counter and asks GrowthService for the user's
 * info. The reply comes back as OnUserInfoEvent and sets the name. Hiding resets the timer, and
 * destroy releases the handler.
 */
package com.zaltenex.liveclass.app.camera.view;

import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.utils.TimeUtils;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.liveclass.app.camera.message.OnPlatformStudentChangedEvent;
import com.zaltenex.liveclass.app.camera.message.OnUserInfoEvent;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.liveclass.service.media.MediaService;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class StudentCameraPresenter extends CameraPresenter {

    private GrowthService growthService;

    private CourseService courseService;

    /**
     * tickTimer returns early when getTarget() yields null, so queued ticks do nothing once the
     * presenter is gone.
     */
    private MyEventHandler timerHandler = (MyEventHandler) new MyEventHandler().bind(this);

    public StudentCameraPresenter(MediaService mediaService,
                                  CourseService courseService,
                                  GrowthService growthService) {
        super(mediaService);

        this.courseService = courseService;
        this.growthService = growthService;

        RxBus.getDefault().toObservable(OnUserInfoEvent.class)
                .takeUntil(getObservable())
                .filter(new Func1<OnUserInfoEvent, Boolean>() {
                    @Override public Boolean call(OnUserInfoEvent onUserInfoEvent) {
                        return isCurrentUser(onUserInfoEvent);
                    }

                    public Boolean isCurrentUser(OnUserInfoEvent event) {
                        // Events for other users are dropped before the main-thread hop; comparing
                        // with cameraId also drops replies that arrive after the camera has
                        // switched.
                        return event.getUser().uid == cameraId;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnUserInfoEvent>() {
                    @Override public void call(OnUserInfoEvent onUserInfoEvent) {
                        onUserInfo(onUserInfoEvent);
                    }

                    public void onUserInfo(OnUserInfoEvent event) {
                        // setName also reveals the info bar that showContent hid.
                        view.setName(event.getUser().nickname);
                    }
                });

        RxBus.getDefault().toObservable(OnPlatformStudentChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnPlatformStudentChangedEvent>() {
                    @Override public void call(OnPlatformStudentChangedEvent onPlatformStudentChangedEvent) {
                        onPlatformStudentChanged(onPlatformStudentChangedEvent);
                    }

                    public void onPlatformStudentChanged(OnPlatformStudentChangedEvent event) {
                        List<Integer> studentIds = event.getStudentIds();

                        long cameraId;
                        // Example: ids [1234, 7] with lesson mode 2 show camera 1234. Null, an
                        // empty list, or a first id equal to the lesson mode gives 0 and clears
                        // the window. Later ids are never read.
                        if (studentIds == null || studentIds.size() <= 0
                                || studentIds.get(0).intValue() == courseService.getLessonMode()) {
                            cameraId = 0L;
                        } else {
                            cameraId = studentIds.get(0).intValue();
                        }

                        setCameraId(cameraId);
                    }
                });

        // With placeholders on, a chosen student without a stream still gets content, the timer
        // and the name lookup.
        setShowPlaceholder(true);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Cancels pending ticks after super.destroy has unregistered the media listener.
        timerHandler.release();

        courseService = null;
    }

    /**
     * Runs on every show, including the repeats caused by progress callbacks. The timer keeps its
     * start time, so a repeat only reschedules the next tick.
     */
    @Override
    protected void onStreamShown() {
        timerHandler.tickTimer();

        // The name arrives later as OnUserInfoEvent; it is queried again on each show.
        growthService.queryUserInfo(cameraId);
    }

    @Override
    protected void onStreamHidden() {
        // Clearing the start time makes the next show count from zero.
        timerHandler.resetTimer();
    }

    private static class MyEventHandler extends WeakEventHandler<StudentCameraPresenter> {

        /**
         * -1 means not started; the first tick after a reset sets it.
         */
        private long startTime = -1;

        public void tickTimer() {
            StudentCameraPresenter presenter = getTarget();
            if (presenter == null) return;

            if (startTime < 0) {
                startTime = System.currentTimeMillis();
            }

            // Example: started at 10,000 ms and now at 75,500 ms gives 65,500 ms, which TimeUtils
            // formats for the time label.
            long elapsedTime = System.currentTimeMillis() - startTime;
            String timeString = TimeUtils.formatDuration(elapsedTime);

            if (presenter.view != null) {
                presenter.view.setTime(timeString);

                // refresh interval = 300ms
                removeMessages(104);
                // Removing first keeps at most one pending tick, so repeated onStreamShown calls
                // do not stack timers. Ticks stop while no view is attached.
                sendEmptyMessageDelayed(104, 300L);
            }
        }

        /**
         * Only clears the timer state; the label keeps its last text until showContent resets the
         * info.
         */
        public void resetTimer() {
            startTime = -1;
            removeMessages(104);
        }

        @Override
        public void handleMessage(StudentCameraPresenter presenter, int what) {
            // Each delayed tick re-enters tickTimer, which updates the label and queues the next
            // tick.
            if (what == 104) {
                tickTimer();
            }
        }
    }

}
