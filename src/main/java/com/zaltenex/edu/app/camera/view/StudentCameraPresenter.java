/*
 * Chooses which non-teacher remote stream the student camera tile shows, and runs an elapsed-time
 * label while video is on screen. When a stream starts, its uid is taken at once if local chat is
 * enabled; otherwise pendingVideo is set, and when the class turns On the first non-teacher stream
 * is taken. When a stream stops, an offline message clears the target; otherwise another
 * non-ignored, non-teacher stream is chosen, or the target is cleared. While a local camera
 * preview exists, stream starts are ignored. When the preview goes away, the first non-teacher
 * stream is shown again. The nickname requested in onVideoShown comes back through the
 * ClassRoomService listener.
 */
package com.zaltenex.edu.app.camera.view;

import com.zaltenex.classroom.ClassRoomListener;
import com.zaltenex.classroom.ClassRoomListenerImpl;
import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.CLog;
import com.zaltenex.edu.app.camera.message.OnCameraPreviewCreateEvent;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.ghost.utils.TimeUtils;
import com.zaltenex.ghost.weak.WeakEventHandler;

import java.util.List;

public class StudentCameraPresenter extends CameraPresenter {
    /**
     * Set when a student stream starts while local chat is disabled; the next class-state On event
     * clears it and picks a stream.
     */
    private boolean pendingVideo = false;
    private ClassRoomListener classRoomListener;
    private ClassRoomService classRoomService;
    private CourseService courseService;
    private boolean previewCreated;

    /**
     * Refreshes the time label by re-posting message 104 every 300 ms; getTarget returning null
     * stops the loop.
     */
    private static class MyEventHandler extends WeakEventHandler<StudentCameraPresenter> {
        /**
         * -1 means not started; the first updateTime sets it to now, so the label counts from when
         * the video first showed.
         */
        private long startTime = -1;

        /**
         * Clears both the start time and any queued tick, so the next shown video counts from
         * zero.
         */
        public void resetTimer() {
            startTime = -1;
            removeMessages(104);
        }


        @Override
        public void handleEvent(StudentCameraPresenter reference, int what) {
            switch (what) {
                case 104:
                    updateTime();
                    break;
            }
        }

        /**
         * Each tick formats now minus startTime, for example 65000 ms elapsed, and queues the next
         * tick 300 ms later. removeMessages keeps only one tick queued. With no view, no tick is
         * queued and the loop stops.
         */
        public void updateTime() {
            StudentCameraPresenter presenter = getTarget();
            if (presenter == null) {
                return;
            }
            if (startTime < 0) {
                startTime = System.currentTimeMillis();
            }
            String time = TimeUtils.formatDuration(System.currentTimeMillis() - startTime);
            if (presenter.view != null) {
                presenter.view.setTime(time);
                removeMessages(104);
                sendEmptyMessageDelayed(104, 300);
            }
        }
    }

    private MyEventHandler eventHandler;


    public StudentCameraPresenter(MediaService mediaService, CourseService courseService, ClassRoomService classRoomService) {
        super(mediaService);

        eventHandler = new MyEventHandler();
        eventHandler.bind(this);
        previewCreated = false;
        this.courseService = courseService;
        this.classRoomService = classRoomService;
        classRoomListener = new ClassRoomListenerImpl() {
            @Override
            public void onNickName(String nickName) {
                if (view != null) {
                    view.setName(nickName);
                }
            }
        };
        this.classRoomService.addListener(classRoomListener);
    }

    @Override
    protected void onVideoShown() {
        eventHandler.updateTime();
        // The nickname arrives later through onNickName, which sets it on the view.
        if (targetUid > 0 && mediaService.isVideoStreamActive(targetUid)) {
            classRoomService.getNickName(targetUid);
        }
    }

    @Override
    protected void onVideoHidden() {
        eventHandler.resetTimer();
    }


    public void onEventMainThread(OnClassStateChangedEvent event) {
        if (event.getState() == ClassState.On) {
            long teacherUid = courseService.getTeacherUid();
            // teacherUid must be known so the teacher's own stream is skipped.
            if (pendingVideo && teacherUid > 0) {
                pendingVideo = false;
                for (long uid : mediaService.getRemoteStreams()) {
                    if (uid != teacherUid) {
                        setTargetUid(uid);
                        break;
                    }
                }
            }
        }
    }


    @Override
    protected void onVideoStreamStart2(long uid) {
        // While the local preview exists, new streams do not take over the tile.
        if (previewCreated) {
            return;
        }
        if (uid != courseService.getTeacherUid()) {
            // An exception from courseService is logged and leaves the target unchanged.
            try {
                if (courseService.isLocalChatEnabled()) {
                    setTargetUid(uid);
                } else {
                    pendingVideo = true;
                }
            } catch (Exception e) {
                CLog.logInfo("StudentCameraPresenter", "onVideoStreamStart error" + e.getMessage());
            }
        }
    }

    @Override
    protected void onVideoStreamStop2(long uid, boolean isOfflineMessageReceived) {
        // An offline message clears the target, and onReset sets the view uid to -1 so the next
        // showVideo binds again.
        if (isOfflineMessageReceived) {
            setTargetUid(0);
            if (view != null) {
                view.onReset();
            }
        } else {
            long teacherUid = courseService.getTeacherUid();
            // A stopped teacher stream does not affect the student tile.
            if (teacherUid == uid) {
                return;
            }
            List<Long> remoteStreams = mediaService.getRemoteStreams();
            int size = remoteStreams.size();
            // With no streams or no known teacher, the target is cleared. If the only stream left
            // is the teacher's or the stopped one, it is also cleared. Otherwise the first
            // non-ignored stream that is neither is chosen: for example, with streams teacher, 7
            // and 9 and uid 7 stopped, 9 becomes the target. If no stream qualifies, the target
            // stays as it was.
            if (size <= 0 || teacherUid <= 0) {
                setTargetUid(0);
            } else if (size == 1 && (remoteStreams.get(0) == teacherUid || remoteStreams.get(0) == uid)) {
                setTargetUid(0);
            } else {
                for (Long rmUid : remoteStreams) {
                    if (mediaService.isStreamIgnored(rmUid)) {
                        continue;
                    }
                    if (rmUid != teacherUid && rmUid != uid) {
                        setTargetUid(rmUid);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        eventHandler.release();
        classRoomService.removeListener(classRoomListener);
    }

    public void onEventMainThread(OnCameraPreviewCreateEvent event) {
        // A created preview clears the target; a removed one restores the first non-teacher
        // stream.
        previewCreated = event.created;
        if (previewCreated) {
            setTargetUid(0);
        } else {
            long teacherUid = courseService.getTeacherUid();
            if (teacherUid > 0) {
                for (long uid : mediaService.getRemoteStreams()) {
                    if (uid != teacherUid) {
                        setTargetUid(uid);
                        if (view != null) {
                            // Marks the video as playing at once, which hides the loading holder.
                            view.updatePlaying(true);
                        }
                        break;
                    }
                }
            }
        }
    }
}
