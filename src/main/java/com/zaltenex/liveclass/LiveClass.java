/*
 * Process-wide enum singleton that builds and tears down the live-class runtime. init loads native
 * libraries, builds the auth, YY, course, media, suite, growth, whiteboard and message services
 * plus the component manager, and uninit releases them in roughly the reverse order. Login runs as
 * a chain of callbacks: login either goes straight to the YY login or first fetches a token
 * through the auth service, a successful YY login schedules the channel join, and a successful
 * join schedules the suite, growth and IM logins. Suite callbacks decide when the whiteboard logs
 * in and out and turn protocol events into RxBus events, while incoming YY service data is routed
 * by service type to the suite, growth or whiteboard service.
 */
package com.zaltenex.liveclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zaltenex.edusdk.Course;
import com.zaltenex.edusdk.GrowthListener;
import com.zaltenex.edusdk.GrowthListenerImpl;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.edusdk.Teacher;
import com.zaltenex.edusdk.User;
import com.zaltenex.ghost.utils.NumberUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.utils.SimpleDownloader;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.app.camera.message.OnPlatformStudentChangedEvent;
import com.zaltenex.liveclass.app.camera.message.OnTeacherCameraChangedEvent;
import com.zaltenex.liveclass.app.camera.message.OnUserAudioVolumeEvent;
import com.zaltenex.liveclass.app.camera.message.OnUserInfoEvent;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.liveclass.app.common.message.OnAppUsingEvent;
import com.zaltenex.liveclass.base.component.ComponentManager;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.component.IComponent;
import com.zaltenex.liveclass.base.service.IServiceGetter;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.camera.message.OnClassPermissionChangedEvent;
import com.zaltenex.liveclass.component.chat.model.SmileysUtils;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorBegin;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorEnd;
import com.zaltenex.liveclass.component.handup.message.OnHandUpStudentChangedEvent;
import com.zaltenex.liveclass.component.message.message.ReLoginIMEvent;
import com.zaltenex.liveclass.component.myinfo.message.OnMyUidChangedEvent;
import com.zaltenex.liveclass.component.robot.message.OnRobotNumberUpdateEvent;
import com.zaltenex.liveclass.module.feedback.FeedbackController;
import com.zaltenex.liveclass.service.auth.AuthListener;
import com.zaltenex.liveclass.service.auth.AuthService;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.liveclass.service.growth.event.OnCourseInfoEvent;
import com.zaltenex.liveclass.service.media.MediaListener;
import com.zaltenex.liveclass.service.media.MediaListenerImpl;
import com.zaltenex.liveclass.service.media.MediaService;
import com.zaltenex.liveclass.service.lorlator.YYListener;
import com.zaltenex.liveclass.service.lorlator.YYListenerImpl;
import com.zaltenex.liveclass.service.lorlator.YYService;
import com.zaltenex.whiteboard.IDownloader;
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
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import rx.Subscription;
import rx.functions.Action1;

public enum LiveClass {
    /**
     * The single enum constant is the only instance, so every service field below is shared by
     * every caller of LiveClass.INSTANCE.
     */
    INSTANCE;
    // service instances
    private CourseService courseService;
    /**
     * Like the other service fields, this is set by its init method during init and nulled by the
     * matching uninit method, so the getters below return null before init and after uninit.
     */
    private AuthService authService;
    private YYService yyService;
    private MediaService mediaService;
    private SuiteService suiteService;
    private GrowthService growthService;
    private WhiteboardService whiteboardService;
    private MessageService messageService;

    // launcher instances
    private LiveClassLauncher launcher;
    /**
     * Built reflectively from the launcher's plugin class in init, and left null if that
     * instantiation throws.
     */
    private ILivePlugin livePlugin;

    // others
    private ComponentManager componentManager;
    /**
     * Subscription to ReLoginIMEvent made in initMessageService, kept here so uninitMessageService
     * can unsubscribe it.
     */
    private Subscription imReLoginSubscription = null;
    // listeners
    private AuthListener authListener;
    /**
     * Listeners are kept in fields so the uninit methods can reach them; yyListener and
     * suiteListener are nulled there, and the others are replaced on the next init.
     */
    private YYListener yyListener;
    private MediaListener mediaListener;
    private SuiteListener suiteListener;
    private GrowthListener growthListener;
    private WhiteboardListener whiteboardListener;

    /**
     * Static handler bound to this instance by attach in init; it runs the delayed join (101) and
     * login-all (102) steps of the login chain.
     */
    private MyEventHandler eventHandler = new MyEventHandler();
    /**
     * The downloader and whiteboardDir are set up on the first initWhiteboardService and, since
     * uninit never resets them, are reused by later inits.
     */
    private IDownloader downloader = null;
    private String whiteboardDir = "";
    /**
     * Guards init and uninit: a second init returns true without doing any work, and uninit does
     * nothing unless an init completed.
     */
    private boolean initialized = false;
    /** The class screen that init was given, while the class is set up. */
    private WeakReference<Activity> activity;

    public CourseService getCourseService() {
        return courseService;
    }

    public AuthService getAuthService() {
        return authService;
    }

    public YYService getYYService() {
        return yyService;
    }

    public MediaService getMediaService() {
        return mediaService;
    }

    public SuiteService getSuiteService() {
        return suiteService;
    }

    public GrowthService getGrowthService() {
        return growthService;
    }

    public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    public MessageService getMessageService() {
        return messageService;
    }

    /** The class screen, or null when no class is set up or the screen is gone. */
    public Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    public LiveClassLauncher getLauncher() {
        return launcher;
    }

    public ILivePlugin getLivePlugin() {
        return livePlugin;
    }

    /**
     * Gives the launcher a context and starts it. The subSid is only overridden when
     * startImmediately is true; otherwise the launcher keeps the one it already holds. Needs init
     * first, since launcher is set there.
     */
    protected void startLaunch(Context context, boolean startImmediately, long subSid) {
        launcher.setContext(context);

        if (startImmediately) {
            launcher.setSubSid(subSid);
        }

        launcher.start();
    }

    /**
     * Synchronized with uninit so the two cannot interleave. If the intent carries no launcher,
     * init returns false with initialized still false, so a later call runs the whole setup again,
     * including smiley and native-library loading.
     */
    public synchronized boolean init(Context context, Intent intent) {
        if (initialized) {
            return true;
        }

        // Smiley loading failures are printed and then ignored, so init goes on without them.
        try {
            SmileysUtils.getInstance().loadSmileys(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // The native libraries are loaded before any service below is constructed.
        SoLoader.init(context.getApplicationContext(), false);
        SoLoader.loadLibrary("hqbjni");
        SoLoader.loadLibrary("hqblog");
        SoLoader.loadLibrary("edusdk");
        SoLoader.loadLibrary("whiteboard");
        SoLoader.loadLibrary("hqim");
        // Held weakly so this singleton does not keep the screen alive; a context that is not an
        // Activity leaves it null.
        activity = context instanceof Activity ? new WeakReference<>((Activity) context) : null;
        launcher = (LiveClassLauncher) intent.getSerializableExtra("KEY_LAUNCHER");
        if (launcher == null) {
            Log.e("LC:LiveClass", "got null launcher");
            return false;
        }
        // The launcher keeps no context after init; startLaunch supplies one when launching.
        launcher.setContext(null);
        try {
            // newInstance needs an accessible no-arg constructor. Any exception here, including a
            // failed cast to ILivePlugin, leaves livePlugin null, so callers of getLivePlugin must
            // check for null.
            livePlugin = (ILivePlugin) launcher.getPluginClass().newInstance();
        } catch (Exception e) {
            livePlugin = null;
        }

        CLog.setAppId(launcher.getAppId());
        // Routes the high-availability library's debug, info and error logs into CLog, which was
        // given the app id just above.
        HALog.setLogger(new HALogger() {
            @Override
            public void debug(String tag, String message) {
                CLog.debug(tag, message);
            }

            @Override
            public void info(String tag, String message) {
                CLog.info(tag, message);
            }

            @Override
            public void error(String tag, String message) {
                CLog.error(tag, message);
            }
        });
        HighAvailable.init(context);
        HighAvailable.setLogEnabled(launcher.isEnableLessonLog());

        CLog.info("LC:LiveClass", "LiveClass: 1.15.9, 22");
        CLog.info("LC:LiveClass", "HqbLog: 0.0.2-81, 81");
        CLog.info("LC:LiveClass", "EduSdk: 1.5.1-3, 3");
        CLog.info("LC:LiveClass", "Whiteboard: 1.2.0-2-SNAPSHOT, 2");
        CLog.info("LC:LiveClass", "IM: 1.4.2-4-SNAPSHOT, 4");
        CLog.info("LC:LiveClass", "Launcher: " + launcher.toString());
        FeedbackController.enable();
        ViewLayout.updateSizes(context);

        // Order matters: YY is built before course and media, because initCourseService takes
        // yyService's handler manager and initMediaService attaches yyService's media. The
        // component manager comes after every service exists.
        initAuthService();

        initYYService(context, launcher.getYyAppKey(), launcher.getYyAppId(), launcher.getLorlaTorLogPath());
        initCourseService(context, launcher.getAppName(), launcher.getCourseName(),
                launcher.getAppUsername(), launcher.getSid(), launcher.getSubSid());
        initMediaService();
        initSuiteService();
        initGrowthService(context);
        initWhiteboardService(context);
        initMessageService(context);
        initComponentManager(context);

        // Attached only once all services exist, since its messages call joinChannel and loginAll,
        // which use yyService and courseService.
        eventHandler.attach(this);
        StateReporter.setSid(launcher.getSid());
        StateReporter.setSubSid(launcher.getSubSid());

        initialized = true;
        CLog.info("LC:LiveClass", "init end");
        return true;
    }

    /**
     * Tears down in about the reverse of init: components first, then IM, whiteboard, growth,
     * suite, media, course, YY, and auth last. initialized is cleared first, so a later init
     * rebuilds everything.
     */
    public synchronized void uninit() {
        CLog.info("LC:LiveClass", "uninit begin");
        if (!initialized) {
            return;
        }

        initialized = false;
        activity = null;
        FeedbackController.disable();
        eventHandler.detach();
        uninitComponentManager();
        uninitMessageService();
        uninitWhiteboardService();
        uninitGrowthService();
        uninitSuiteService();
        uninitMediaService();
        uninitCourseService();
        uninitYYService();
        uninitAuthService();
        // Replaces any reporter installed during the class with the default one.
        StateReporter.setReporter(new StateReporter.DefaultStateReporter());
        CLog.info("LC:LiveClass", "uninit end");
    }

    /**
     * Start of the login chain. With a YY account on the launcher it logs into YY directly;
     * otherwise it asks the auth service for a token, and onAuthSuccess goes on to loginYYService.
     * Needs init first.
     */
    protected void login() {
        if (!TextUtils.isEmpty(launcher.getYyAccount())) {
            loginYYService();
        } else {
            authService.requestToken();
        }
    }

    /**
     * Builds the course service from the launcher, the channel ids and YY's handler manager, so
     * yyService must already exist.
     */
    private void initCourseService(Context context, String name, String business, String courseName, long sid, long ssid) {
        CLog.info("LC:LiveClass", "initCourseService");
        courseService = new CourseService();
        courseService.init(context, launcher, sid, ssid, courseName, business, name, yyService.getHandlerMgr());
    }

    private void uninitCourseService() {
        if (courseService != null) {
            CLog.info("LC:LiveClass", "uninitCourseService");
            courseService.release();
            courseService = null;
        }
    }

    /**
     * The auth service logs in with the launcher's org id, app uid and app token.
     */
    private void initAuthService() {
        authService = new AuthService();
        authService.setLoginInfo(launcher.getOrgId(), launcher.getAppUid(), launcher.getAppToken());
        authListener = new AuthListener() {
            @Override
            public void onAuthSuccess(String yyAccount, String yyInfo, String yySid, String businessName) {
                launcher.setYyUsername(yyAccount);
                launcher.setYyAccountToken(yyInfo);
                launcher.setYyAccountSecret(yySid);
                launcher.setAppUsername(businessName);
                courseService.setCourseName(businessName);
                loginYYService();
            }

            @Override
            public void onAuthFailed(int err, String code, String message, String cause) {
            }
        };

        authService.addListener(authListener);
    }

    private void uninitAuthService() {
        if (authService != null) {
            CLog.info("LC:LiveClass", "uninitAuthService");
            authService.clearListeners();
            authService = null;
        }
    }

    /**
     * This listener drives the middle of the login chain and dispatches incoming service data.
     */
    private void initYYService(Context context, String appKey, String appId, String logPath) {
        CLog.info("LC:LiveClass", "initYYService");
        yyService = new YYService();
        yyService.init(context, appKey, appId, logPath);
        yyListener = new YYListenerImpl() {
            @Override
            public void onLoginResult(boolean success, int code, int udbRes, String str) {
                // On success, message 101 is posted with a 500 ms delay and the handler then calls
                // joinChannel. A failure is only logged, and the chain stops there.
                if (success) {
                    eventHandler.sendEmptyMessageDelayed(101, 500);
                } else {
                    CLog.error("LC:LiveClass", "login fail " + code + ", " + udbRes + ", " + str);
                }
            }

            @Override
            public void onJoinChannelResult(boolean success, int errId, String str) {
                CLog.debug("LC:LiveClass", "onJoinChannel result:" + errId);
                // After the join, the YY service subscriptions are set up and the own uid becomes
                // the course lesson mode and is reported. Message 102 then runs loginAll 500 ms
                // later, and OnMyUidChangedEvent tells RxBus listeners the uid.
                if (success) {
                    yyService.subscribeServices(AppId.getSubscribeList());
                    int uid = yyService.getMyUid();
                    courseService.setLessonMode(uid);
                    StateReporter.setMyUid(uid);
                    eventHandler.sendEmptyMessageDelayed(102, 500);
                    RxBus.getDefault().post(new OnMyUidChangedEvent(uid));
                } else {
                    CLog.error("LC:LiveClass", "join channel fail " + errId);
                }
            }

            @Override
            public void onKicked(int code, String str, boolean canForceJoin) {
                CLog.error("LC:LiveClass", "on kick " + code);
            }

            @Override
            public void onServiceData(int svcType, byte[] data) {
                CLog.debug("LC:LiveClass", "onData svcType:" + svcType);
                if (svcType == AppId.SUITE) {
                    if (suiteService != null) {
                        suiteService.onProtocolArrived(data);
                    }
                } else if (svcType == AppId.GROWTH_MAIN || svcType == AppId.GROWTH_EXTRA) {
                    if (growthService != null) {
                        growthService.onProtocolArrived(svcType, data);
                    }
                } else if (svcType == AppId.WHITEBOARD) {
                    if (whiteboardService != null) {
                        whiteboardService.onProtocolArrived(data);
                    }
                }
            }
        };

        yyService.addListener(yyListener);
    }

    /**
     * Uses token login when the launcher has a YY username, which onAuthSuccess sets; otherwise it
     * logs in with the plain YY account and its info.
     */
    protected void loginYYService() {
        CLog.info("LC:LiveClass", "loginYYService");
        if (!TextUtils.isEmpty(launcher.getYyUsername())) {
            yyService.loginWithToken(launcher.getYyUsername(), launcher.getYyAccountToken(),
                    launcher.getYyAccountSecret());
        } else {
            yyService.login(launcher.getYyAccount(), launcher.getYyAccountInfo());
        }
    }

    /**
     * Joins the channel given by the course service's sid and ssid; it is reached only through
     * handler message 101.
     */
    private void joinChannel() {
        yyService.joinChannel(courseService.getSid(), courseService.getSsid());
    }

    /**
     * Reached through handler message 102 after the channel join, because each of these logins
     * uses the lesson mode set from the joined uid.
     */
    private void loginAll() {
        queryChannelInfo();
        loginSuiteService();
        loginGrowthService();
        loginMessageService();
        // The whiteboard logs in once the class begins.
    }

    private void queryChannelInfo() {
        CLog.info("LC:LiveClass", "queryChannelInfo");
        if (yyService != null) {
            yyService.queryChannelInfo();
        }
    }

    /**
     * Leaves the channel and logs out before releasing the YY service.
     */
    private void uninitYYService() {
        if (yyService != null) {
            CLog.info("LC:LiveClass", "uninitYYService");
            yyService.leaveChannel();
            yyService.logout();
            yyService.release();
            yyListener = null;
            yyService = null;
        }
    }

    /**
     * Static, so it holds no implicit LiveClass reference; the base class passes in the attached
     * instance. Unknown message codes are ignored.
     */
    private static class MyEventHandler extends WeakEventHandler<LiveClass> {

        @Override
        public void onMessage(LiveClass instance, int msg) {
            switch (msg) {
                case 101:
                    instance.joinChannel();
                    break;
                case 102:
                    instance.loginAll();
                    break;
            }
        }
    }

    /**
     * Attaches YY's media object, so this must run after initYYService. The listener reposts its
     * callback's two values as an OnUserAudioVolumeEvent on RxBus.
     */
    private void initMediaService() {
        CLog.info("LC:LiveClass", "initMediaService");
        mediaService = new MediaService();
        mediaService.attachMediaVideo(yyService.getMedia());
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onVideoSizeChanged(int uid, int volume) {
                RxBus.getDefault().post(new OnUserAudioVolumeEvent(uid, volume));
            }
        };
        mediaService.addListener(mediaListener);
    }

    private void uninitMediaService() {
        if (mediaService != null) {
            CLog.info("LC:LiveClass", "uninitMediaService");
            mediaService.detachMediaVideo();
            mediaService = null;
        }
    }

    /**
     * Suite protocol bytes go out through YY on the SUITE service id, to the course sid and ssid
     * as read at send time.
     */
    private void initSuiteService() {
        CLog.info("LC:LiveClass", "initSuiteService");
        suiteService = new SuiteService();
        suiteService.init(launcher.getAppId(), launcher.getLessonId(), launcher.getAppUid(), launcher.getOrgId());
        suiteService.setProtocolSender(new SuiteService.ProtocolSender() {
            @Override
            public void send(byte[] data) {
                yyService.sendData(AppId.SUITE, courseService.getSid(), courseService.getSsid(), data);
            }
        });
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onStageChanged(int error) {
                if (error == 0) {
                    int teacherUid = suiteService.getTeacherUid();
                    CLog.info("LC:LiveClass", "suite login success, teacher uid: " + teacherUid);
                    growthService.setTeacherUid(teacherUid);
                    courseService.setStarted(teacherUid != 0);
                    if (teacherUid != 0) {
                        loginWhiteboardService();
                    }
                    RxBus.getDefault().post(new OnClassStateChangedEvent(teacherUid == 0 ? ClassState.Before : ClassState.On));
                    int appId = suiteService.getAppId();
                    RxBus.getDefault().post(new OnAppUsingEvent(appId));
                    RxBus.getDefault().post(new OnTeacherCameraChangedEvent(teacherUid, suiteService.isTeacherCameraOn()));
                    if (appId == AppId.TEACHER) {
                        RxBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Teacher));
                    }
                } else {
                    CLog.error("LC:LiveClass", "suite login fail, reason: " + error);
                }
            }

            @Override
            public void onItemPending(int teacherUid) {
                CLog.info("LC:LiveClass", "suite class begin, teacher uid: " + teacherUid);
                growthService.setTeacherUid(teacherUid);
                courseService.setClassState(teacherUid);
                courseService.setStarted(true);
                loginWhiteboardService();
                RxBus.getDefault().post(new OnClassStateChangedEvent(ClassState.On));
            }

            @Override
            public void onItemDone(int time) {
                CLog.info("LC:LiveClass", "suite class end");
                courseService.setStarted(false);
                whiteboardService.resetWhiteboardInfo();
                whiteboardService.logout();
                RxBus.getDefault().post(new OnClassStateChangedEvent(ClassState.After));
            }

            @Override
            public void onItemUpdated(int type) {
                RxBus.getDefault().post(new OnAppUsingEvent(type));
            }

            // onSuiteEnd and onSuiteCleared report the current teacher's camera as on and off
            // respectively.
            @Override
            public void onSuiteEnd() {
                RxBus.getDefault().post(new OnTeacherCameraChangedEvent(suiteService.getTeacherUid(), true));
            }

            @Override
            public void onSuiteCleared() {
                RxBus.getDefault().post(new OnTeacherCameraChangedEvent(suiteService.getTeacherUid(), false));
            }

            // Failure and cancel callbacks become classroom behavior begin and end events carrying
            // the same type.
            @Override
            public void onItemFailed(int type) {
                RxBus.getDefault().post(new OnClassroomBehaviorBegin(type));
            }

            @Override
            public void onItemCancelled(int type) {
                RxBus.getDefault().post(new OnClassroomBehaviorEnd(type));
            }

            @Override
            public void onIdsLoaded(List<Integer> ids) {
                RxBus.getDefault().post(new OnHandUpStudentChangedEvent(ids));
            }

            @Override
            public void onIdsRemoved(List<Integer> ids) {
                RxBus.getDefault().post(new OnPlatformStudentChangedEvent(ids));
            }

            @Override
            public void onStatesLoaded(Map<Integer, Boolean> states) {
                RxBus.getDefault().post(new OnClassPermissionChangedEvent(states));
            }

            @Override
            public void onItemStateChanged(boolean enabled, int number) {
                // A disabled state always posts 0 as the robot number: (false, 5) posts 0, while
                // (true, 5) posts 5.
                if (!enabled) {
                    number = 0;
                }

                RxBus.getDefault().post(new OnRobotNumberUpdateEvent(number));
            }
        };

        suiteService.addListener(suiteListener);
    }

    /**
     * Needs the lesson mode set in onJoinChannelResult, so it runs only through loginAll.
     */
    private void loginSuiteService() {
        CLog.info("LC:LiveClass", "loginSuiteService");
        if (suiteService != null) {
            suiteService.login(courseService.getLessonMode(), courseService.getSid(), courseService.getSsid());
        }
    }

    private void uninitSuiteService() {
        if (suiteService != null) {
            CLog.info("LC:LiveClass", "uninitSuiteService");
            suiteService.uninit();
            suiteService = null;
            suiteListener = null;
        }
    }

    /**
     * Growth registers two service ids, and its sender passes the given id through; onServiceData
     * routes both ids back to this service.
     */
    private void initGrowthService(Context context) {
        CLog.info("LC:LiveClass", "initGrowthService");
        growthService = new GrowthService();
        growthService.init(AppId.GROWTH_MAIN, AppId.GROWTH_EXTRA);
        growthService.setProtocolSender(new GrowthService.ProtocolSender() {
            @Override
            public void sendProtocol(int svid, byte[] data) {
                yyService.sendData(svid, courseService.getSid(), courseService.getSsid(), data);
            }
        });
        growthListener = new GrowthListenerImpl() {
            @Override
            public void onTeacherInfo(Teacher teacher) {
                CLog.info("LC:LiveClass", "onTeacherInfoResp name: " + teacher.name);
                courseService.setTeacherName(teacher.name);
            }

            @Override
            public void onCourseInfo(Course course) {
                CLog.info("LC:LiveClass", "onCourseInfoResp courseName: " + course.courseName + ", courseId: " + course.courseId
                        + ", classId: " + course.classId + ", lessonId: " + course.lessonId);
                courseService.setClassTitle(course.courseName);
                courseService.setStartTime(course.courseId);
                courseService.setEndTime(course.classId);
                courseService.setServerTime(course.lessonId);
                EventBus.getDefault().post(new OnCourseInfoEvent(course));
            }

            @Override
            public void onUserInfo(User user) {
                CLog.info("LC:LiveClass", "onUserInfoResp name: " + user.nickname);
                RxBus.getDefault().post(new OnUserInfoEvent(user));
            }
        };
        growthService.addListener(growthListener);
    }

    private void loginGrowthService() {
        CLog.info("LC:LiveClass", "loginGrowthService");
        if (growthService != null) {
            growthService.login(courseService.getLessonMode(), courseService.getSid(), courseService.getSsid());
        }
    }

    private void uninitGrowthService() {
        if (growthService != null) {
            CLog.info("LC:LiveClass", "uninitGrowthService");
            growthService.uninit();
            growthService = null;
        }
    }

    /**
     * The cache-directory path is worked out only while whiteboardDir is empty, and the folder is
     * created if it does not exist yet.
     */
    private void initWhiteboardService(Context context) {
        CLog.info("LC:LiveClass", "initWhiteboardService");
        if (TextUtils.isEmpty(whiteboardDir)) {
            whiteboardDir = context.getCacheDir().getAbsolutePath() + File.separator + "whiteboard";
        }
        File dir = new File(whiteboardDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        if (downloader == null) {
            downloader = new SimpleDownloader(whiteboardDir);
        }
        whiteboardService = new WhiteboardService();
        whiteboardService.init(downloader, whiteboardDir);
        whiteboardService.setProtocolSender(new WhiteboardService.ProtocolSender() {
            @Override
            public void send(byte[] data) {
                yyService.sendData(AppId.WHITEBOARD, courseService.getSid(), courseService.getSsid(), data);
            }
        });
        whiteboardService.setBackgroundColor(0xFF303031);
        whiteboardService.setTouchMode(3);
        whiteboardListener = new WhiteboardListenerImpl();
        whiteboardService.addListener(whiteboardListener);
    }

    /**
     * Called when the suite reports a started class, not from loginAll; it uses only the lesson
     * mode and the ssid.
     */
    private void loginWhiteboardService() {
        CLog.info("LC:LiveClass", "loginWhiteboardService");
        if (whiteboardService != null) {
            whiteboardService.login(courseService.getLessonMode(), courseService.getSsid());
        }
    }

    /**
     * The listener is removed first, then the service logs out and uninits.
     */
    private void uninitWhiteboardService() {
        if (whiteboardService != null) {
            CLog.info("LC:LiveClass", "uninitWhiteboardService");
            whiteboardService.removeListener(whiteboardListener);
            whiteboardService.logout();
            whiteboardService.uninit();
            whiteboardService = null;
        }
    }

    /**
     * The IM service is only built here; its first login comes from loginAll. Any RxBus post of
     * ReLoginIMEvent repeats loginMessageService until uninitMessageService unsubscribes.
     */
    private void initMessageService(Context context) {
        messageService = new MessageService(context, launcher.getOrgId(), launcher.getAppId(),
                launcher.getAppIMKey(), RoleType.STUDENT);
        imReLoginSubscription = RxBus.getDefault().toObservable(ReLoginIMEvent.class).subscribe(new Action1<ReLoginIMEvent>() {
            @Override
            public void call(ReLoginIMEvent event) {
                loginMessageService();
            }
        });
    }

    private void loginMessageService() {
        // An app uid of 0 or below skips the IM login and only logs an error. The account is the
        // lesson mode turned into a long through its string form.
        if (launcher.getAppUid() > 0) {
            final long account = NumberUtils.toLong(String.valueOf(courseService.getLessonMode()));
            messageService.login(account, launcher.getAppUid(), launcher.getAppToken(),
                    launcher.getSid(), launcher.getSubSid());
        } else {
            CLog.error("LC:LiveClass", "app user uid is " + launcher.getAppUid() + ", not login im service");
        }
    }

    private void uninitMessageService() {
        if (messageService != null) {
            messageService.logout();
            messageService.destroy();
            messageService = null;
        }
        // The subscription is dropped even when the message service was already null.
        if (imReLoginSubscription != null) {
            RxBus.unsubscribe(imReLoginSubscription);
            imReLoginSubscription = null;
        }
    }

    /**
     * Built once per init/uninit cycle; the null check keeps a second call from replacing a live
     * manager.
     */
    private void initComponentManager(Context context) {
        if (componentManager == null) {
            // The getter reads the fields at call time, so a component gets whatever service
            // currently exists, or null after uninit; an unlisted type returns null.
            IServiceGetter serviceGetter = serviceType -> {
                if (serviceType == ServiceType.YY) {
                    return yyService;
                }
                if (serviceType == ServiceType.Media) {
                    return mediaService;
                }
                if (serviceType == ServiceType.IM) {
                    return messageService;
                }
                if (serviceType == ServiceType.Suite) {
                    return suiteService;
                }
                if (serviceType == ServiceType.Growth) {
                    return growthService;
                }
                if (serviceType == ServiceType.Course) {
                    return courseService;
                }
                if (serviceType == ServiceType.Whiteboard) {
                    return whiteboardService;
                }
                if (serviceType == ServiceType.Launcher) {
                    return launcher;
                }
                return null;
            };
            componentManager = new ComponentManager(serviceGetter);
            componentManager.init(context);
        }
    }

    private void uninitComponentManager() {
        if (componentManager != null) {
            componentManager.destroy();
            componentManager = null;
        }
    }

    /**
     * The cast is unchecked: T is whatever the caller assigns the result to, so a wrong type fails
     * at the caller with a ClassCastException. It logs and returns null when no manager exists,
     * that is, before init or after uninit.
     */
    @SuppressWarnings("unchecked")
    public <T extends IComponent> T getComponent(ComponentType componentType) {
        if (componentManager != null) {
            return (T) componentManager.getComponent(componentType);
        }
        CLog.error("LC:LiveClass", "ComponentManager is null");
        return null;
    }
}
