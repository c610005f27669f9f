/*
 * Keeps the teacher camera tile bound to the teacher's stream and announces its appearance and
 * removal on EventBus. A start of the teacher's stream sets the target and posts ShowVideoEvent.
 * If local chat is disabled, pendingStart defers this until the class turns On, and any other
 * class state clears the target. On the YY path, a size callback from SuiteService for the
 * teacher's local video mutes the teacher's remote audio once and passes the size to the view.
 * When the teacher's stream stops, that mute is undone and a size of 0x0 is reported.
 */
package com.zaltenex.edu.app.camera.view;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.app.camera.message.HideTeacherCamearViewEvent;
import com.zaltenex.edu.app.camera.message.ShowVideoEvent;
import com.zaltenex.edu.app.camera.message.StopVideoEvent;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;

import de.greenrobot.event.EventBus;

public class TeacherCameraPresenter extends CameraPresenter {
    private boolean pendingStart = false;
    /**
     * True after a positive size for the teacher's local video has been seen; it decides whether
     * audio is muted on start and unmuted on stop.
     */
    private boolean videoSizeReported = false;
    private CourseService courseService;
    private SuiteService suiteService;
    private SuiteListener suiteListener;

    public TeacherCameraPresenter(MediaService mediaService, CourseService courseService, SuiteService suiteService) {
        super(mediaService);
        this.courseService = courseService;
        this.suiteService = suiteService;
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onVideoSizeChanged(boolean local, long uid, int width, int height) {
                if (TeacherCameraPresenter.this.mediaService.isYYLive()) {
                    CLog.logInfo("TeacherCameraPresenter", "onVideoSizeChanged：" + local + "," + uid + "," + width + "," + height + "," + TeacherCameraPresenter.this.suiteService.getTeacherUid());
                    if (local && uid == TeacherCameraPresenter.this.suiteService.getTeacherUid() && view != null && width > 0 && height > 0) {
                        // Mutes only on the first report; later size changes are only passed to
                        // the view.
                        if (!videoSizeReported) {
                            TeacherCameraPresenter.this.mediaService.setRemoteAudioMute(uid, true);
                        }
                        videoSizeReported = true;
                        view.onVideoSizeChange(width, height);
                    }
                }
            }

        };
        this.suiteService.addListener(suiteListener);
    }


    @Override
    protected void onVideoStreamStart2(long uid) {

        // Any stream start while local chat is off sets pendingStart, not only the teacher's.
        if (!courseService.isLocalChatEnabled()) {
            pendingStart = true;
            return;
        }
        long teacherUid = courseService.getTeacherUid();
        if (teacherUid > 0 && teacherUid == uid) {
            setTargetUid(uid);
            EventBus.getDefault().post(new ShowVideoEvent(true));
            // If a size was already reported, the remote audio of the newly started teacher stream
            // is muted too.
            if (videoSizeReported) {
                mediaService.setRemoteAudioMute(uid, true);
            }
        }
    }

    @Override
    protected void onVideoStreamStop2(long uid, boolean isOfflineMessageReceived) {
        if (courseService.getTeacherUid() == uid) {
            setTargetUid(0);
            EventBus.getDefault().post(new StopVideoEvent(true));
            // Unmutes only when a size report had muted it, then resets the flag for the next
            // stream.
            if (videoSizeReported) {
                mediaService.setRemoteAudioMute(uid, false);
                videoSizeReported = false;
            }
            if (view != null) {
                // A size of 0x0 tells the view that the teacher's video is gone.
                view.onVideoSizeChange(0, 0);
                if (isOfflineMessageReceived) {
                    view.onReset();
                }
            }
        }
    }

    public void onEventMainThread(HideTeacherCamearViewEvent event) {
        setTargetUid(0);
    }

    public void onEventMainThread(OnClassStateChangedEvent event) {
        if (event.getState() == ClassState.On) {
            long teacherUid = courseService.getTeacherUid();
            if (pendingStart && teacherUid > 0) {
                pendingStart = false;
                // Picks the teacher's stream only if it is still among the remote streams;
                // otherwise the target stays unchanged.
                for (long uid : mediaService.getRemoteStreams()) {
                    if (uid == teacherUid) {
                        setTargetUid(uid);
                        EventBus.getDefault().post(new ShowVideoEvent(true));
                        break;
                    }
                }
            }
        } else {
            // Any state other than On removes the teacher video.
            setTargetUid(0);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        suiteService.removeListener(suiteListener);
        suiteListener = null;
        suiteService = null;
    }


}
