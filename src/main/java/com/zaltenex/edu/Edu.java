/*
 * Edu is the process-wide hub that builds, links and tears down the live-class services for one
 * classroom session. init reads an EduLauncher from the Intent and creates the metrics, classroom,
 * course, media, suite, interactive, whiteboard and message services, then the component manager,
 * in that order, because later services are built from the classroom service's context or handle.
 * Entering the classroom happens asynchronously: the classroom listener's onEnterClassroom calls
 * initLivePlatform, which joins the media room and logs in the other services. Suite and
 * whiteboard callbacks share suiteLoginFailed and whiteboardOpen to arm a ten-second timer whose
 * handler, onLoginTimeout, works out class state from the whiteboard's teacher. Results reach the
 * UI as EventBus posts, and uninit releases everything so init can run again.
 */
package com.zaltenex.edu;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zaltenex.classroom.ClassRoomListener;
import com.zaltenex.classroom.ClassRoomListenerImpl;
import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.classroom.LiveProperty;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.edu.app.common.message.OnAppUsingEvent;
import com.zaltenex.edu.base.component.ComponentManager;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.edu.base.component.IComponent;
import com.zaltenex.edu.base.service.IServiceGetter;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.component.camera.message.OnClassPermissionChangedEvent;
import com.zaltenex.liveclass.component.chat.model.SmileysUtils;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorBegin;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorEnd;
import com.zaltenex.edu.component.handup.message.OnHandUpStudentChangedEvent;
import com.zaltenex.edu.component.log.Path;
import com.zaltenex.liveclass.component.message.message.ReLoginIMEvent;
import com.zaltenex.liveclass.component.robot.message.OnRobotNumberUpdateEvent;
import com.zaltenex.edu.module.activity.message.RetryClassEvent;
import com.zaltenex.hqbase.feedback.FeedbackCallback;
import com.zaltenex.liveclass.module.feedback.FeedbackController;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.edu.service.growth.event.OnMediaFailEvent;
import com.zaltenex.edu.service.media.MediaListenerImpl;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.utils.FileUtils;
import com.zaltenex.ghost.utils.StringUtils;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.im.IMListener;
import com.zaltenex.im.IMListenerImpl;
import com.zaltenex.im.IMLog;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.metrics.MetricsEvent;
import com.zaltenex.metrics.MetricsListener;
import com.zaltenex.metrics.MetricsService;
import com.zaltenex.metrics.event.MediaEvent;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;
import com.facebook.soloader.SoLoader;
import com.lorlanex.android.highavailable.HighAvailable;
import com.lorlanex.android.highavailable.log.HALog;
import com.lorlanex.android.highavailable.log.HALogger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * A single-constant enum gives one instance per process; init and uninit synchronize on it, and
 * the listener callbacks read and write the same fields.
 */
public enum Edu {
    INSTANCE;

    private static final String SUB_TAG = "LC:Edu";

    /**
     * The class is static, so it holds no implicit reference to Edu; the instance is handed over
     * through bind. Any message code other than MSG_LOGIN_TIMEOUT is ignored.
     */
    private static class MyEventHandler extends WeakEventHandler<Edu> {

        @Override
        public void handleEvent(Edu instance, int msgCode) {
            if (msgCode == MSG_LOGIN_TIMEOUT) {
                instance.onLoginTimeout();
            }
        }
    }

    /**
     * Set from the Intent in init. Almost every init and login step reads from it, so those steps
     * must not run before init has stored a non-null launcher.
     */
    private EduLauncher launcher;

    private InteractiveService interactiveService;
    /**
     * Each listener is kept in a field so the matching uninit helper can remove the exact object
     * it added.
     */
    private ClassRoomListener classRoomListener;

    private SuiteListener suiteListener;
    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;
    private MessageService messageService;

    private IMListener imListener;
    private MediaService mediaService;
    private MediaListenerImpl mediaListener;
    private ComponentManager componentManager;

    /**
     * Created by reflection in init and left null if that fails. The token-expiry path checks it
     * for null, and uninit does not clear it.
     */
    private ILivePlugin livePlugin;

    private SuiteService suiteService;
    private ClassRoomService classRoomService;
    private CourseService courseService;
    /**
     * Empty until the first init, which sets both this and whiteboardCacheDir to the cache dir
     * plus "whiteboard". uninit does not clear them, so later inits reuse the same paths.
     */
    private String whiteboardDataDir = "";
    private String whiteboardCacheDir = "";

    /**
     * Guards init and uninit: init returns early when it is true, and uninit returns early when it
     * is false.
     */
    private boolean initialized = false;
    /**
     * Holds the isScreenRecord flag from the last media token-refresh request. onUpdateLiveToken
     * reads it to choose between re-entering the media room and only updating the room id.
     */
    private boolean liveTokenRefreshed = false;
    /**
     * True from a live-platform change until onSwitchLiveToken reports success. While it is set,
     * media token-refresh requests are ignored.
     */
    private boolean livePlatformSwitching = false;

    private static final int MSG_LOGIN_TIMEOUT = 100;
    /**
     * Milliseconds passed to sendEmptyMessageDelayed, so the login timeout fires ten seconds after
     * the timer is started.
     */
    private static final int DELAY_LOGIN_TIMEOUT = 10000;

    /**
     * Null between uninit and the next init. The timer helpers check for null, so calls in that
     * window do nothing.
     */
    private Handler timeoutHandler;

    //进入教室后课堂服务是否失败
    private boolean suiteLoginFailed;

    /**
     * Set by the whiteboard open and close callbacks. onLoginTimeout acts only while it is true.
     */
    private boolean whiteboardOpen;

    /**
     * The enum constructor runs once per process. init creates the handler again after uninit.
     */
    Edu() {
        timeoutHandler = createTimeoutHandler();
    }

    /**
     * Called from the constructor and again in init after uninit has nulled the field, so each
     * session gets a freshly bound handler.
     */
    private Handler createTimeoutHandler() {
        MyEventHandler handler = new MyEventHandler();
        handler.bind(this);
        return handler;
    }

    public ILivePlugin getLivePlugin() {
        return livePlugin;
    }

    /**
     * These service getters return null before init and after uninit, because each uninit helper
     * nulls its field.
     */
    public MediaService getMediaService() {
        return mediaService;
    }

    public MessageService getMessageService() {
        return messageService;
    }

    public SuiteService getSuiteService() {
        return suiteService;
    }

    public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    /**
     * 统计服务离开房间
     */
    private void leaveMetricsRoom() {
        // Pairs with enterRoom in initMetricsService. uninit calls it only after all services are
        // torn down.
        MetricsService.getInstance().leaveRoom();
    }


    /**
     * 登录课堂服务
     */
    private void loginSuiteService() {
        CLog.logInfo(SUB_TAG, "loginSuiteService");
        // Does nothing while the suite service is null, which is the case before init and after
        // uninit.
        if (suiteService == null) return;
        suiteService.login(launcher.getLessonId());
    }


    /**
     * 登录互动服务
     */
    private void loginInteractiveService() {
        CLog.logInfo(SUB_TAG, "loginInteractiveService");
        if (interactiveService == null) return;
        interactiveService.login();
    }

    /**
     * 登录教室服务
     */
    protected void loginClassRoomService() {
        // When StringUtils.isEmpty reports the launcher name as empty, the empty string is used
        // instead, so both services receive the same name value.
        String userName = StringUtils.isEmpty(launcher.getAppUsername()) ? "" : launcher.getAppUsername();
        if (courseService != null) {
            courseService.setMyName(userName);

        }
        if (classRoomService != null) {
            classRoomService.login(launcher.getAppToken(), userName, launcher.getUserAvatar());
        }
    }

    /**
     * 登录白板
     */
    private void loginWhiteboardService() {
        CLog.logInfo(SUB_TAG, "loginWhiteboardService");

        if (whiteboardService == null) return;
        whiteboardService.login();
    }

    /**
     * EventBus delivers this event because init registers the instance. It re-runs the IM login
     * with the same launcher credentials.
     */
    public void onEvent(ReLoginIMEvent event) {
        loginMessageService();
    }


    /**
     * 登录消息服务
     */
    private void loginMessageService() {
        // A uid of zero or less skips the IM login and only logs. A positive uid is passed as both
        // the first and the second argument.
        if (launcher.getAppUid() > 0) {
            messageService.login(launcher.getAppUid(), launcher.getAppUid(), launcher.getAppToken(), launcher.getSid(), launcher.getSubSid());
        } else {
            CLog.logDebug(SUB_TAG, "app user uid is " + launcher.getAppUid() + ", not login im service");
        }
    }

    // 延迟触发登录超时处理
    private void startLoginRetryTimer() {
        // Removing any pending timeout first means repeated calls restart the ten-second wait
        // rather than queue a second timeout.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(MSG_LOGIN_TIMEOUT);
            timeoutHandler.sendEmptyMessageDelayed(MSG_LOGIN_TIMEOUT, DELAY_LOGIN_TIMEOUT);
        }
    }

    private void stopLoginRetryTimer() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(MSG_LOGIN_TIMEOUT);
        }
    }

    /**
     * Runs on the handler when the delay ends. It acts only when the suite login has failed and a
     * whiteboard is open. It then takes the teacher uid from the whiteboard service and posts the
     * same teacher, class-state and main-display updates a successful suite login would drive. It
     * does not restart the timer.
     */
    public void onLoginTimeout() {
        if (suiteLoginFailed && whiteboardOpen) {
            // 进入房间失败，而且白板已经开启
            long teacherUid = whiteboardService.getTeacherUid();
            if (teacherUid > 0) {
                // 去掉非老师的流
                List<Long> remoteStreams = mediaService.getRemoteStreams();
                for (int i = 0; i < remoteStreams.size(); ++i) {
                    long uid = remoteStreams.get(i);
                    if (uid != teacherUid) {
                        remoteStreams.remove(i);
                        --i;
                    }
                }
            }

            int teacherDisplayAppId;
            // The teacher app is chosen only when the teacher's video stream is active. In that
            // case a default-app OnAppUsingEvent is posted first and the teacher-app one follows
            // below; otherwise only the default app is posted.
            if (mediaService.isVideoStreamActive(teacherUid)) {
                teacherDisplayAppId = AppId.TEACHER;
                EventBus.getDefault().post(new OnAppUsingEvent(AppId.DEFAULT));
            } else {
                teacherDisplayAppId = AppId.DEFAULT;
            }

            CLog.logInfo(SUB_TAG, "suite login fial whitboard  teacheruid: " + teacherUid + ",appid:" +
                    teacherDisplayAppId);
            interactiveService.setTeacherUid(teacherUid);
            // The cast keeps only the low 32 bits of the long uid, as the suite callbacks also do.
            courseService.setTeacherUid((int) teacherUid);
            courseService.setLocalChatEnabled(teacherUid != 0);

            EventBus.getDefault().post(new OnAppUsingEvent(teacherDisplayAppId));
            // A positive teacher uid means the class is treated as running; zero or below maps to
            // Before.
            if (teacherUid > 0) {
                EventBus.getDefault().post(new OnClassStateChangedEvent(ClassState.On));
            } else {
                EventBus.getDefault().post(new OnClassStateChangedEvent(ClassState.Before));
            }


            // The two app ids map to the teacher view and the other view; these are the only
            // values teacherDisplayAppId can hold here.
            if (teacherDisplayAppId == AppId.TEACHER) {
                EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Teacher));
            } else if (teacherDisplayAppId == AppId.DEFAULT) {
                EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Other));
            }

        }
    }

    /**
     * init sets the launcher's context to null, so this gives it one again before start. The room
     * id and sub sid are overwritten only when reset is true.
     */
    protected void setupLauncher(Context context, boolean reset, long subSid, long roomId) {
        launcher.setContext(context);
        if (reset) {
            launcher.setRoomId(roomId);
            launcher.setSubSid(subSid);
        }
        launcher.start();
    }

    /**
     * Each uninit helper follows the same order: remove the listener, log out, uninit, then null
     * both fields, so getters and null checks elsewhere see the service as gone.
     */
    private void uninitClassRoomService() {
        if (classRoomService != null) {
            classRoomService.removeListener(classRoomListener);
            classRoomService.logout();
            classRoomService.uninit();

            classRoomListener = null;
            classRoomService = null;
        }
    }

    private void uninitComponentManager() {
        if (componentManager != null) {
            componentManager.uninitComponents();
            componentManager = null;
        }
    }

    private void uninitCourseService() {
        if (courseService != null) {
            CLog.logInfo(SUB_TAG, "uninitCourseService");
            courseService.release();
            courseService = null;
        }
    }

    /**
     * The media service only detaches its listener and leaves the room before both fields are
     * nulled.
     */
    private void uninitMediaService() {
        CLog.logInfo(SUB_TAG, "uninitMediaService");
        if (mediaService != null) {
            mediaService.removeListener(mediaListener);
            mediaService.leaveRoom();

            mediaListener = null;
            mediaService = null;
        }
    }

    /**
     * The message service is logged out before destroy, and only then are its listener and field
     * released.
     */
    private void uninitMessageService() {
        if (messageService != null) {
            messageService.removeListener(imListener);
            messageService.logout();
            messageService.destroy();

            imListener = null;
            messageService = null;
        }
    }

    private void uninitInteractiveService() {
        if (interactiveService != null) {
            CLog.logInfo(SUB_TAG, "uninitInteractiveService");
            interactiveService.uninit();
            interactiveService = null;
        }
    }

    private void uninitSuiteService() {
        if (suiteService != null) {
            CLog.logInfo(SUB_TAG, "uninitSuiteService");
            suiteService.removeListener(suiteListener);
            suiteService.uninit();
            suiteService = null;
            suiteListener = null;
        }
    }

    private void uninitWhiteboardService() {
        if (whiteboardService != null) {
            CLog.logInfo(SUB_TAG, "uninitWhiteboardService");
            whiteboardService.removeListener(whiteboardListener);
            whiteboardService.logout();
            whiteboardService.uninit();

            whiteboardListener = null;
            whiteboardService = null;
        }
    }

    /**
     * Tears down in roughly the reverse order of init. Components go first because they pull
     * services through the getter. Each uninit helper nulls its field, so later getters return
     * null. The flags are cleared at the start, so a re-entrant or repeated call returns early.
     */
    public synchronized void uninit() {
        CLog.logInfo(SUB_TAG, "uninit begin");
        if (!initialized) {
            return;
        }
        initialized = false;
        liveTokenRefreshed = false;
        livePlatformSwitching = false;
        // After this, ReLoginIMEvent and RetryClassEvent are no longer delivered to this instance.
        EventBus.getDefault().unregister(this);
        // Re-enables feedback, which init disabled for the time in class.
        FeedbackController.enable();
        uninitComponentManager();
        uninitMessageService();
        uninitWhiteboardService();
        uninitInteractiveService();
        uninitSuiteService();
        uninitMediaService();
        uninitCourseService();
        uninitClassRoomService();

        // Leaves the metrics room only after the services that might still report into it are
        // gone.
        leaveMetricsRoom();

        // Any pending timeout is cancelled before the handler is dropped, so onLoginTimeout cannot
        // fire into a torn-down session; init builds a new handler.
        stopLoginRetryTimer();
        timeoutHandler = null;

        // Clears the shared login flags so the next session starts with no failed suite login and
        // no open whiteboard.
        suiteLoginFailed = false;
        whiteboardOpen = false;
        CLog.logInfo(SUB_TAG, "uninit end");
        // Logging stops last so the "uninit end" line is still written.
        CLog.stopLogging();
    }

    public void onEvent(RetryClassEvent event) {
        // Type 1 retries the suite login and type 2 re-runs the interactive login; any other value
        // is ignored.
        if (event.retryType == 1) {
            suiteService.retryLogin();
        } else if (event.retryType == 2) {
            loginInteractiveService();
        }
    }

    public CourseService getCourseService() {
        return courseService;
    }

    public InteractiveService getInteractiveService() {
        return interactiveService;
    }

    public EduLauncher getLauncher() {
        return launcher;
    }

    /**
     * 初始化媒体服务
     */
    private void initMediaService(Context context) {
        // The media log directory lies under the launcher's log path and is created when it is not
        // already a directory.
        String mediaServicePath = Path.getMediaPath(launcher.getMediaLogPath());
        File dir = new File(mediaServicePath);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        CLog.logInfo(SUB_TAG, "initMediaService");
        mediaService = new MediaService();
        mediaService.init(context.getApplicationContext(), mediaServicePath);
        // The join callback only logs. A token-refresh request is ignored while a platform switch
        // is pending or after the classroom service is gone. Otherwise it records isScreenRecord
        // and asks the classroom service for a new token with false; the token itself arrives in
        // onUpdateLiveToken.
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onJoinRoomSuccess(String channel, String uid, int elapsed) {
                CLog.logInfo(SUB_TAG, "onJoinRoomSuccess : channel : " + channel + ",uid : " + uid + ",elapsed : " + elapsed);
            }

            @Override
            public void onLiveTokenRefresh(boolean isScreenRecord) {
                if (!livePlatformSwitching && classRoomService != null) {
                    liveTokenRefreshed = isScreenRecord;
                    classRoomService.refreshLiveToke(false);
                }
            }


        };
        mediaService.addListener(mediaListener);

    }

    private void initMetricsService(Context context, String metricsPath) {
        File dir = new File(metricsPath);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }

        // When both whiteboard directories start empty, they default to the same cache-dir path.
        if (TextUtils.isEmpty(whiteboardDataDir)) {
            whiteboardDataDir = context.getCacheDir().getAbsolutePath() + File.separator + "whiteboard";
        }
        dir = new File(whiteboardDataDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }

        MetricsService.getInstance().init(metricsPath, whiteboardDataDir, launcher.getMediaLogPath(),
                launcher.getAppVersion(), "1.1.0");
        // The listener supplies device status text on request. On a warning it uploads the live
        // log, and the upload result is only logged.
        MetricsService.getInstance().setMetricsListener(new MetricsListener() {
            @Override
            public String getSystemStatus() {
                return DevSettingInfo.getInstance().getLivePhoneInfo();
            }

            @Override
            public void onWarnning() {
                FeedbackController.submitLiveLog(new FeedbackCallback() {
                    @Override
                    public void onResult(boolean ok) {
                        if (ok) {
                            CLog.logInfo(SUB_TAG, "metrics onWarnning uploadinclass success");
                        } else {
                            CLog.logInfo(SUB_TAG, "metrics onWarnning uploadingclass fail");
                        }
                    }
                }, "metrics uplaod");
            }
        });
        // Registers this session with the metrics service, combining launcher identity and lesson
        // fields with device details from DevSettingInfo.
        MetricsService.getInstance().enterRoom(launcher.getAppUid(), launcher.getAppUsername(), launcher.getRoomId(), launcher.getSid(),
                launcher.getSubSid(), launcher.getLessonId(), launcher.getCourseName(), launcher.isDebugEnabled(),
                DevSettingInfo.getInstance().getOsVersion(), DevSettingInfo.getInstance().getModel(),
                DevSettingInfo.getInstance().getCpuAbi(), DevSettingInfo.getInstance().getCpuCoreCount(),
                DevSettingInfo.getInstance().getTotalMemory());
    }

    public ClassRoomService getClassRoomService() {
        return classRoomService;
    }

    /**
     * Returns true at once if already initialized. It returns false only when the Intent has no
     * launcher, and true after a full setup. A failure to load smileys is only printed and does
     * not stop init.
     */
    public synchronized boolean init(Context context, Intent intent) {
        if (initialized) {
            return true;
        }

        try {
            SmileysUtils.getInstance().loadSmileys(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // The native libraries are loaded before any service object is created, so the services
        // below can rely on them.
        SoLoader.init(context.getApplicationContext(), false);
        SoLoader.loadLibrary("hqwxbase");
        SoLoader.loadLibrary("hqwxclassroom");
        SoLoader.loadLibrary("hqwxwhiteboard");
        launcher = (EduLauncher) intent.getSerializableExtra("KEY_LAUNCHER");
        if (launcher == null) {
            Log.e(SUB_TAG, "got null launcher");
            return false;
        }

        // The context is cleared here; setupLauncher assigns one later.
        launcher.setContext(null);

        // 反射加载LivePlugin
        try {
            // Any exception from creating the plugin, including a bad class or a failed cast,
            // leaves livePlugin null instead of failing init.
            livePlugin = (ILivePlugin) launcher.getPluginClass().newInstance();
        } catch (Exception e) {
            livePlugin = null;
        }


        CLog.startLogging(launcher.getMediaLogPath());

        // Every method of this logger is empty, so the high-availability library's log output is
        // dropped.
        HALog.setLogger(new HALogger() {
            @Override
            public void info(String tag, String msg) {
            }

            @Override
            public void debug(String tag, String msg) {

            }

            public void w(String tag, String msg) {

            }

            @Override
            public void error(String tag, String msg) {

            }
        });
        HighAvailable.init(context);
        HighAvailable.setEnabled(launcher.isTrackEnabled());

        // After uninit the handler is null, so a new one is bound before any login can start the
        // timer.
        if (timeoutHandler == null) {
            timeoutHandler = createTimeoutHandler();
        }

        EventBus.getDefault().register(this);
        CLog.logInfo(SUB_TAG, "Edu: 1.1.0, 180");
        CLog.logInfo(SUB_TAG, "EduSdk: 1.0.23-64, 64");
        CLog.logInfo(SUB_TAG, "Whiteboard: 1.0.22-62, 62");
        CLog.logInfo(SUB_TAG, "IM: 1.0.11-47-SNAPSHOT, 47");
        CLog.logInfo(SUB_TAG, "Launcher: " + launcher.toString());

        // Feedback stays disabled for the whole session; uninit re-enables it.
        FeedbackController.disable();
        ViewLayout.updateMetrics(context);

        // Order matters. The classroom service must exist before the course, suite, interactive
        // and whiteboard services, which take it, its ctx or its getClassroomService handle. The
        // component manager comes last so initComponents can reach every service through the
        // getter.
        initMetricsService(context, Path.getMetricsPath(launcher.getMediaLogPath()));
        initClassRoomService(context, Path.getSignallingPath(launcher.getMediaLogPath())); // 初始化课堂服务
        initCourseService(launcher.getAppName(), launcher.getCourseName(), launcher.getAppUsername());
        initMediaService(context);
        initSuiteService();
        initInteractiveService();
        initWhiteboardService(context, Path.getWhiteboardPath(launcher.getMediaLogPath()),
                launcher.getAppUid());
        initMessageService(context, Path.getImPath(launcher.getMediaLogPath()));
        initComponentManager(context);

        // Set only after every step has run, so if a step throws, the flag stays false and a later
        // init starts over.
        initialized = true;
        CLog.logInfo(SUB_TAG, "init end");
        return true;
    }

    /**
     * 初始化消息服务
     */
    private void initMessageService(Context context, String messageServicePath) {
        File dir = new File(messageServicePath);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }

        // The message service runs in the student role. Its IMLog forwards each library log call
        // into CLog, so IM lines land in the session log.
        messageService = new MessageService(context, launcher.getOrgId(), launcher.getMediaLogPath(),
                launcher.getAppIMKey(), RoleType.STUDENT, messageServicePath, new IMLog() {

            @Override
            public void i(String tag, String msg) {
                CLog.logInfo(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                CLog.logWarn(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                CLog.logDebug(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                CLog.logError(tag, msg);
            }
        });
        // An empty subclass keeps IMListenerImpl's behaviour. It is stored so uninit can remove
        // the same instance.
        imListener = new IMListenerImpl() {};

        messageService.addListener(imListener);
    }

    /**
     * 初始化视频
     * @param liveRoomId
     */
    private void initLivePlatform(String liveRoomId) {
        // Called from onEnterClassroom only after a successful entry. It tags all later metrics
        // with the current platform and app id and posts one platform event. It then sets the
        // media platform and enters the media room. Only after that does it log in the suite,
        // whiteboard, message and interactive services, in that order.
        LiveProperty liveProperty = classRoomService.getCurLivePlatform();
        Map<String, String> labels = new HashMap<>();
        labels.put("media_platform", liveProperty.platform);
        labels.put("media_appid", liveProperty.appId);
        MetricsService.getInstance().setGlobalLabel(labels);

        MetricsEvent metricsEvent = MetricsEvent.create();
        metricsEvent.putLabel(MediaEvent.Status.platform.platformAppid.getKey(), liveProperty.appId);
        metricsEvent.putIntLabel(MediaEvent.Status.platform.platformArea.getKey(), liveProperty.area);
        metricsEvent.putLabel(MediaEvent.Status.platform.platformName.getKey(), liveProperty.platform);
        metricsEvent.postType0();

        CLog.logInfo(SUB_TAG, "initLivePlatform:" + liveProperty.platform + "," + liveProperty.appId + "," +
                liveProperty.area);
        mediaService.setLivePlatform(liveProperty.platform);
        mediaService.enterRoom(liveRoomId, String.valueOf(launcher.getRoomId()), String.valueOf
                (launcher.getAppUid()), liveProperty.appId, liveProperty.area);
        loginSuiteService();
        loginWhiteboardService();
        loginMessageService();
        loginInteractiveService();

        // The course name from the launcher is replaced only when the classroom reports a
        // non-empty room name.
        String roomName = classRoomService.getRoomName();
        if (!StringUtils.isEmpty(roomName)) {
            courseService.setCourseName(roomName);
        }
    }

    /**
     * 初始化教室服务
     */
    private void initClassRoomService(final Context context, String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        classRoomService = new ClassRoomService();
        long roomId = launcher.getRoomId();
        String logPath = launcher.getMediaLogPath();
        int orgId = launcher.getOrgId();
        String signKey = launcher.getAppSecret();
        String deviceId = DevSettingInfo.getInstance().getDeviceId();
        String maxAddress = DevSettingInfo.getInstance().getMacAddress();
        // The sign key is written as *** so the secret never reaches the log.
        CLog.logInfo(SUB_TAG, "initClassRoomService roomId : " + roomId +",appId:" + logPath + ",orgId:" + orgId + ",versionName:"
                + "1.1.0" + ",signKey:***" + ",deviceId:" + deviceId + ",maxAddress:" +
                maxAddress + "," + launcher.isDebugEnabled());
        classRoomService.init(roomId, launcher.getLessonId(), path, logPath, orgId,
                "1.1.0", signKey, deviceId, maxAddress, launcher.isDebugEnabled());
        classRoomListener = new ClassRoomListenerImpl() {
            @Override
            public void onEnterClassroom(boolean ok, String liveRoomId) {
                CLog.logInfo(SUB_TAG, "onEnterClassroom:" + ok + "," + liveRoomId);
                if (ok)
                    initLivePlatform(liveRoomId);

            }

            @Override
            public void onLivePlatformChange(LiveProperty liveProperty) {
                if (liveProperty != null && !StringUtils.isEmpty(liveProperty.platform) && classRoomService !=
                        null) {
                    livePlatformSwitching = true;
                    classRoomService.refreshLiveToke(true);
                }

            }

            @Override
            public void onLogin(boolean ok, int code, String msg) {
                // Code 1018 is logged as token expiry and passed to the plugin, if one exists. The
                // cast requires the context given to init to be an EduActivity.
                if (code == 1018) {
                    CLog.logInfo(SUB_TAG, "onLogin TokenExpired");
                    if (livePlugin != null) {
                        CLog.logInfo(SUB_TAG, "livePlugin update tokenExpired");
                        livePlugin.updateEduToken((EduActivity) context, false);
                    }
                }

            }

            @Override
            public void onNetStatusChanged(int status) {
                CLog.logInfo(SUB_TAG, "onNetStatusChanged:" + status);
            }

            @Override
            public void onSwitchLiveToken(int code, int liveCode, String message) {
                CLog.logInfo(SUB_TAG, "onSwitchLiveToken : " + code + "," + liveCode + "," + message);
                if (code == 0 && liveCode == 0) {
                    LiveProperty liveProperty = classRoomService.getCurLivePlatform();
                    mediaService.switchPlatformAndJoinRoom(message, liveProperty.platform,
                            String.valueOf(launcher.getAppUid()), liveProperty.appId, liveProperty.area);
                    livePlatformSwitching = false;
                } else {
                    EventBus.getDefault().post(new OnMediaFailEvent(6,
                            "老师切换了直播平台，需要重新进入"));
                }
            }

            @Override
            public void onUpdateLiveToken(byte[] bytes) {
                if (mediaService != null) {
                    LiveProperty liveProperty = classRoomService.getCurLivePlatform();
                    if (liveTokenRefreshed &&
                            "agoralive".equals(liveProperty.platform)) {
                        mediaService.enterRoom(new String(bytes), String.valueOf(launcher.getRoomId()),
                                String.valueOf(launcher.getAppUid()), liveProperty.appId, liveProperty.area);
                    } else {
                        mediaService.setRoomId(new String(bytes));
                    }
                }
            }
        };
        classRoomService.addListener(classRoomListener);

    }

    /**
     * 初始化课程服务
     */
    private void initCourseService(String appName, String courseName, String userName) {
        // Needs the launcher and classRoomService, so it must run after initClassRoomService. The
        // uid is narrowed to int by the cast.
        CLog.logInfo(SUB_TAG, "initCourseService");
        courseService = new CourseService();
        courseService.init(launcher, userName, courseName, appName, classRoomService);
        courseService.setMyUid((int) launcher.getAppUid());
    }

    /**
     * 初始化课堂服务
     */
    private void initSuiteService() {
        CLog.logInfo(SUB_TAG, "initSuiteService");
        suiteService = new SuiteService();
        suiteService.setMyUid(launcher.getAppUid());
        // Shares the classroom service's ctx and signalling log path, so initClassRoomService must
        // have run first.
        suiteService.init(classRoomService.getCtx(), Path.getSignallingPath(launcher.getMediaLogPath()), launcher.getOrgId(),
                launcher.getMediaLogPath(), 180);

        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onClassBegin(long teacherUid) {
                CLog.logInfo(SUB_TAG, "suite class begin, teacher uid: " + teacherUid);
                interactiveService.setTeacherUid(teacherUid);
                courseService.setTeacherUid((int) teacherUid);
                courseService.setLocalChatEnabled(true);
                mediaService.blockRemoteStreams(suiteService.getVrTeacherUids());
                EventBus.getDefault().post(new OnClassStateChangedEvent(ClassState.On));
            }

            @Override
            public void onClassEnd(int planTime) {
                CLog.logInfo(SUB_TAG, "suite class end");
                courseService.setLocalChatEnabled(false);
                EventBus.getDefault().post(new OnClassStateChangedEvent(ClassState.After));
            }

            @Override
            public void onLoginResp(boolean ok, int teacherDisplayAppId, String attachedData) {
                if (ok) {
                    suiteLoginFailed = false;
                    stopLoginRetryTimer();
                    long teacherUid = suiteService.getTeacherUid();
                    CLog.logInfo(SUB_TAG, "suite login success, teacher uid: " + teacherUid);
                    interactiveService.setTeacherUid(teacherUid);
                    courseService.setTeacherUid((int) teacherUid);
                    courseService.setLocalChatEnabled(teacherUid != 0);
                    mediaService.blockRemoteStreams(suiteService.getVrTeacherUids());

                    if (teacherUid > 0) {
                        EventBus.getDefault().post(new OnClassStateChangedEvent(ClassState.On));
                    } else {
                        EventBus.getDefault().post(new OnClassStateChangedEvent(ClassState.Before));
                    }

                } else {
                    CLog.logDebug(SUB_TAG, "suite login fail, reason: " + teacherDisplayAppId);
                    // 登录失败，启动倒计时
                    if (!suiteLoginFailed) {
                        suiteLoginFailed = true;
                        startLoginRetryTimer();
                    }
                }
            }

            @Override
            public void onTeachingAppUse(int appId) {
                // App changes are ignored while chat is disabled, that is before the class begins
                // and after it ends.
                if (!courseService.isLocalChatEnabled()) return;
                CLog.logInfo(SUB_TAG, "onTeachingAppUse appId : " + appId);

                // An app id of 0 is treated as the default app. Both teacher ids switch to the
                // teacher view. Ids other than teacher and default post only the OnAppUsingEvent,
                // without a display change.
                if (appId == 0) {
                    appId = AppId.DEFAULT;
                }
                CLog.logInfo(SUB_TAG, "appId : " + appId);
                EventBus.getDefault().post(new OnAppUsingEvent(appId));
                if (appId == AppId.TEACHER || appId == AppId.TEACHER_SECONDARY) {
                    EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Teacher));
                } else if (appId == AppId.DEFAULT) {
                    EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Other));
                }
            }

            @Override
            public void onClassPermissionUpdate(int type, boolean bAllow) {
                CLog.logInfo(SUB_TAG, "type：" + type + ",permission:" + bAllow);
                EventBus.getDefault().post(new OnClassPermissionChangedEvent(type, bAllow));
            }

            @Override
            public void onFetchLog(String msg) {
                // Uploads the live log tagged with the suite's message and reports the success
                // flag back to the suite service.
                FeedbackController.submitLiveLog(new FeedbackCallback() {
                    @Override
                    public void onResult(boolean ok) {
                        suiteService.requestFetchLogResp(ok);
                    }
                }, msg);
            }

            @Override
            public void onRobotUpdate(boolean open, int num) {
                // A closed robot is reported as a count of 0, whatever num was.
                if (!open) num = 0;
                EventBus.getDefault().post(new OnRobotNumberUpdateEvent(num));
            }

            @Override
            public void onHandupStudentUpdate(List<Long> uids) {
                EventBus.getDefault().post(new OnHandUpStudentChangedEvent(uids));
            }

            @Override
            public void onClassroomBehaviorBegin(int behaviortype) {
                EventBus.getDefault().post(new OnClassroomBehaviorBegin(behaviortype));
            }

            @Override
            public void onClassroomBehaviorEnd(int behaviortype) {
                EventBus.getDefault().post(new OnClassroomBehaviorEnd(behaviortype));
            }
        };
        suiteService.addListener(suiteListener);
    }

    /**
     * 初始化互动服务
     */
    private void initInteractiveService() {
        CLog.logInfo(SUB_TAG, "initInteractiveService");
        interactiveService = new InteractiveService();
        // Uses the same ctx and signalling path as the suite service.
        interactiveService.init(classRoomService.getCtx(), Path.getSignallingPath(launcher.getMediaLogPath()));
    }

    /**
     * 初始化白版服务
     */
    private void initWhiteboardService(Context context, String path, long uid) {
        CLog.logInfo(SUB_TAG, "initWhiteboardService");
        if (TextUtils.isEmpty(whiteboardCacheDir)) {
            whiteboardCacheDir = context.getCacheDir().getAbsolutePath() + File.separator + "whiteboard";
        }
        File dir = new File(whiteboardCacheDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        whiteboardService = new WhiteboardService();
        dir = new File(path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        // The whiteboard is tied to the classroom through getClassroomService and receives the
        // launcher uid passed into this method.
        whiteboardService.init(path, whiteboardCacheDir, classRoomService.getClassroomService(), uid);
        whiteboardService.setBackgroundColor(0xFF303031);
        whiteboardService.setDrawingType(9999);
        whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onLoginSuccess(String reason) {
                CLog.logInfo(SUB_TAG, "login whiteboard success");
            }

            // Opening while the suite login is failed restarts the ten-second timer, so
            // onLoginTimeout runs even if the failure came first. Closing cancels any pending
            // timeout.
            @Override
            public void onWhiteboardOpen() {
                whiteboardOpen = true;
                if (suiteLoginFailed) {
                    startLoginRetryTimer();
                }
            }

            @Override
            public void onWhiteboardClose() {
                whiteboardOpen = false;
                stopLoginRetryTimer();
            }

            @Override
            public void onWhiteboardEnableEditDidChange(int pageId, int mode) {

            }
        };
        whiteboardService.addListener(whiteboardListener);

        // Only the pause file's existence is checked. When it is absent, all three drawables are
        // copied to the whiteboard's paths on a new thread, using the application context.
        if (!new File(whiteboardService.getAudioPausePath()).exists()) {
            new Thread() {
                public void run() {
                    FileUtils.copyRawResource(App.getContext(), R.drawable.lc_content_type_audio_play,
                            whiteboardService.getAudioPlayPath());
                    FileUtils.copyRawResource(App.getContext(), R.drawable.lc_content_type_audio_pause,
                            whiteboardService.getAudioPausePath());
                    FileUtils.copyRawResource(App.getContext(), R.drawable.lc_content_type_video,
                            whiteboardService.getVideoPath());
                }
            }.start();
        }
    }

    /**
     * Builds the manager only once per init, since uninit nulls it. The getter reads the fields at
     * call time, so after uninit every service type resolves to null; unknown types always get
     * null.
     */
    private void initComponentManager(Context context) {
        if (componentManager == null) {
            IServiceGetter serviceGetter = new IServiceGetter() {
                @Override
                public Object getService(ServiceType type) {
                    if (type == ServiceType.ClassRoom) {
                        return classRoomService;
                    } else if (type == ServiceType.Media) {
                        return mediaService;
                    } else if (type == ServiceType.IM) {
                        return messageService;
                    } else if (type == ServiceType.Suite) {
                        return suiteService;
                    } else if (type == ServiceType.Interactive) {
                        return interactiveService;
                    } else if (type == ServiceType.Course) {
                        return courseService;
                    } else if (type == ServiceType.Whiteboard) {
                        return whiteboardService;
                    } else if (type == ServiceType.Launcher) {
                        return launcher;
                    }

                    return null;
                }
            };
            componentManager = new ComponentManager(serviceGetter);
            componentManager.initComponents(context);
        }
    }

    /**
     * Returns null, with a debug log, before init and after uninit.
     */
    public IComponent getComponent(ComponentType type) {
        if (componentManager != null) {
            return componentManager.getComponent(type);
        } else {
            CLog.logDebug(SUB_TAG, "ComponentManager is null");
            return null;
        }
    }
}
