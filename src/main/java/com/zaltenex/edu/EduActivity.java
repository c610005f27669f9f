/*
 * Runs one live class screen as a single activity built from presenter and view pairs. startClass
 * initializes the shared Edu instance and creates every presenter once. It then builds either the
 * portrait or the landscape view set, and fills in the module and app views either right away or
 * from a delayed handler message. When the orientation changes, the old orientation's views are
 * destroyed and the new ones are built, while the presenters are kept, so their state survives the
 * switch. Lifecycle changes go out as EventBus events and live plugin calls, and EventBus events
 * from other modules drive quitting, re-entering, sharing and opening actions. release tears
 * everything down once, guarded by the released flag.
 */
package com.zaltenex.edu;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.app.AppControl;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.app.camera.view.StudentCameraPresenter;
import com.zaltenex.edu.app.camera.view.StudentCameraView;
import com.zaltenex.edu.app.camera.view.TeacherCameraPresenter;
import com.zaltenex.edu.app.camera.view.TeacherCameraView;
import com.zaltenex.edu.app.course.CoursePresenter;
import com.zaltenex.edu.app.course.CourseView;
import com.zaltenex.edu.app.deskshare.DeskSharePresenter;
import com.zaltenex.edu.app.deskshare.DeskShareView;
import com.zaltenex.edu.app.preview.PreviewPresenter;
import com.zaltenex.edu.app.preview.PreviewView;
import com.zaltenex.edu.app.whiteboard.WhiteboardPresenter;
import com.zaltenex.edu.app.whiteboard.WhiteboardView;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.component.ad.AdComponent;
import com.zaltenex.edu.component.answercard.AnswerCardComponent;
import com.zaltenex.edu.component.assistant.AssistantComponent;
import com.zaltenex.edu.component.camera.CameraComponent;
import com.zaltenex.edu.component.chat.RoomChatComponent;
import com.zaltenex.edu.component.conversation.ConversationComponent;
import com.zaltenex.edu.component.courseware.CoursewareComponent;
import com.zaltenex.edu.component.goods.GoodsComponent;
import com.zaltenex.edu.component.iap.broadcast.PayResultBroadcastHandler;
import com.zaltenex.edu.component.mic.MicComponent;
import com.zaltenex.edu.component.notice.NoticeComponent;
import com.zaltenex.edu.component.setting.SettingComponent;
import com.zaltenex.edu.component.share.ShareComponent;
import com.zaltenex.edu.component.teacherinfo.TeacherInfoComponent;
import com.zaltenex.edu.component.videoquality.QualityComponent;
import com.zaltenex.liveclass.component.viewstate.Orientation;
import com.zaltenex.edu.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.edu.component.whiteboard.WhiteboardComponent;
import com.zaltenex.edu.module.actionbar.view.ActionBarPresenter;
import com.zaltenex.edu.module.actionbar.view.ActionBarView;
import com.zaltenex.liveclass.module.activity.message.ConfirmQuitClassEvent;
import com.zaltenex.edu.module.activity.message.OnEduActivityEvent;
import com.zaltenex.edu.module.activity.message.OpenActionEvent;
import com.zaltenex.edu.module.activity.message.OpenAssistMiniprogramEvent;
import com.zaltenex.liveclass.module.activity.message.OpenCourseCenterEvent;
import com.zaltenex.liveclass.module.activity.message.QuitClassEvent;
import com.zaltenex.edu.module.activity.message.ReenterClassEvent;
import com.zaltenex.edu.module.ad.view.AdPresenter;
import com.zaltenex.edu.module.ad.view.AdView;
import com.zaltenex.edu.module.answercard.view.AnswerCardPresenter;
import com.zaltenex.edu.module.answercard.view.AnswerCardView;
import com.zaltenex.edu.module.assist.view.AssistPresenter;
import com.zaltenex.edu.module.broswer.view.BrowserPresenter;
import com.zaltenex.edu.module.broswer.view.BrowserView;
import com.zaltenex.edu.module.camcontrol.view.CameraControlPresenter;
import com.zaltenex.edu.module.camcontrol.view.CameraControlView;
import com.zaltenex.edu.module.consultation.view.ConsultationPresenter;
import com.zaltenex.edu.module.consultation.view.ConsultationView;
import com.zaltenex.edu.module.controlbar.view.ControlBarPresenter;
import com.zaltenex.edu.module.controlbar.view.ControlBarView;
import com.zaltenex.edu.module.coupon.view.CouponPresenter;
import com.zaltenex.liveclass.module.coupon.view.CouponView;
import com.zaltenex.edu.module.danmaku.view.DanmakuPresenter;
import com.zaltenex.liveclass.module.danmaku.view.DanmakuView;
import com.zaltenex.edu.module.discuss.view.DiscussPresenter;
import com.zaltenex.edu.module.discuss.view.DiscussView;
import com.zaltenex.edu.module.failhandle.view.FailHandlePresenter;
import com.zaltenex.edu.module.failhandle.view.FailHandleView;
import com.zaltenex.edu.module.floataction.view.FloatActionPresenter;
import com.zaltenex.edu.module.floataction.view.FloatActionView;
import com.zaltenex.edu.module.floatwindow.FloatWindowParamManager;
import com.zaltenex.edu.module.floatwindow.FloatWindowService;
import com.zaltenex.edu.module.gesture.view.GesturePresenter;
import com.zaltenex.edu.module.gesture.view.GestureView;
import com.zaltenex.liveclass.module.goods.message.ShowGoodsDetailEvent;
import com.zaltenex.edu.module.goods.view.GoodsPresenter;
import com.zaltenex.edu.module.goods.view.GoodsView;
import com.zaltenex.edu.module.guide.view.GuidePresenter;
import com.zaltenex.edu.module.guide.view.GuideView;
import com.zaltenex.liveclass.module.miccontrol.view.MicControlPresenter;
import com.zaltenex.liveclass.module.miccontrol.view.MicControlView;
import com.zaltenex.edu.module.notice.view.NoticePresenterP;
import com.zaltenex.liveclass.module.notice.view.NoticeViewP;
import com.zaltenex.liveclass.module.portraitlayout.view.PortraitLayoutPresenter;
import com.zaltenex.liveclass.module.portraitlayout.view.PortraitLayoutView;
import com.zaltenex.edu.module.rank.RankComponent;
import com.zaltenex.edu.module.rank.view.RankPresenter;
import com.zaltenex.edu.module.rank.view.RankView;
import com.zaltenex.edu.module.setting.view.SettingPresenter;
import com.zaltenex.edu.module.setting.view.SettingView;
import com.zaltenex.liveclass.module.share.message.WxShareEvent;
import com.zaltenex.edu.module.share.view.SharePresenter;
import com.zaltenex.edu.module.share.view.ShareView;
import com.zaltenex.edu.module.signal.SignalComponent;
import com.zaltenex.edu.module.signal.view.SignalPresenter;
import com.zaltenex.edu.module.signal.view.SignalView;
import com.zaltenex.edu.module.signin.view.SignInPresenter;
import com.zaltenex.edu.module.signin.view.SignInView;
import com.zaltenex.edu.module.slide.view.SlideControlPresenter;
import com.zaltenex.edu.module.slide.view.SlideControlView;
import com.zaltenex.edu.module.slide.view.SlidePresenter;
import com.zaltenex.edu.module.slide.view.SlideView;
import com.zaltenex.edu.module.tabbar.view.TabBarPresenter;
import com.zaltenex.liveclass.module.tabbar.view.TabBarView;
import com.zaltenex.liveclass.module.teacherappraise.view.TeacherAppraisePresenter;
import com.zaltenex.liveclass.module.teacherappraise.view.TeacherAppraiseView;
import com.zaltenex.edu.module.teacherinfo.view.TeacherInfoPresenter;
import com.zaltenex.edu.module.teacherinfo.view.TeacherInfoView;
import com.zaltenex.edu.module.team.view.TeamPresenter;
import com.zaltenex.edu.module.team.view.TeamView;
import com.zaltenex.edu.module.textinput.view.TextInputPresenter;
import com.zaltenex.edu.module.textinput.view.TextInputView;
import com.zaltenex.edu.module.title.view.TitlePresenter;
import com.zaltenex.edu.module.title.view.TitleView;
import com.zaltenex.edu.module.toolbar.view.ToolbarPresenter;
import com.zaltenex.liveclass.module.toolbar.view.ToolbarView;
import com.zaltenex.edu.module.whiteboardcontrol.view.WhiteboardControlPresenter;
import com.zaltenex.edu.module.whiteboardcontrol.view.WhiteboardControlPresenterL;
import com.zaltenex.edu.module.whiteboardcontrol.view.WhiteboardControlView;
import com.zaltenex.edu.module.whiteboardcontrol.view.WhiteboardControlViewL;
import com.zaltenex.edu.module.whiteboardthumb.view.WhiteboardThumbPresenter;
import com.zaltenex.edu.module.whiteboardthumb.view.WhiteboardThumbView;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.model.ActivityEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMedia;
import com.zaltenex.ghost.utils.FileUtils;
import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.utils.PackageUtils;
import com.zaltenex.ghost.utils.PermissionUtils;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.ghost.widget.base.BaseActivity;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.im.MessageService;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.metrics.MetricsEvent;
import com.zaltenex.metrics.event.EnvironmentEvent;
import com.zaltenex.whiteboard.WhiteboardService;

import de.greenrobot.event.EventBus;

/**
 * Every lifecycle callback after onCreate checks initialized first, so an activity whose Edu init
 * failed only finishes and touches no presenter, view or EventBus registration.
 */
public class EduActivity extends BaseActivity {

    /**
     * Portrait view set and its presenters. addPortraitViews builds these views each time the
     * screen switches to portrait, and destroyPortraitViews(false) drops them on the way to
     * landscape, while the presenters live from initPresenters until release.
     */
    private TabBarPresenter tabBarPresenter;
    private TabBarView tabBarView;
    private DiscussPresenter discussPresenter;
    private DiscussView discussView;
    private ConsultationPresenter consultationPresenter;
    private ConsultationView consultationView;
    private TeacherInfoPresenter teacherInfoPresenter;
    private TeacherInfoView teacherInfoView;
    private TeacherAppraisePresenter teacherAppraisePresenter;
    private TeacherAppraiseView teacherAppraiseView;
    private ControlBarPresenter controlBarPresenter;
    private ControlBarView controlBarView;
    private ToolbarPresenter toolbarPresenter;
    private ToolbarView toolbarView;
    private NoticePresenterP noticePresenter;
    private NoticeViewP noticeView;
    private MicControlPresenter micControlPresenter;
    private MicControlView micControlView;
    private WhiteboardControlPresenter whiteboardControlPresenter;
    private WhiteboardControlView whiteboardControlView;
    private TextInputPresenter textInputPresenter;
    private TextInputView textInputView;

    /**
     * Landscape view set. It follows the same rule as the portrait set, through addLandscapeViews
     * and destroyLandscapeViews.
     */
    private ActionBarPresenter actionBarPresenter;
    private ActionBarView actionBarView;
    private WhiteboardControlPresenterL whiteboardControlPresenterL;
    private WhiteboardControlViewL whiteboardControlViewL;
    private WhiteboardThumbPresenter whiteboardThumbPresenter;
    private WhiteboardThumbView whiteboardThumbView;
    private TitlePresenter titlePresenter;
    private TitleView titleView;
    private SettingPresenter settingPresenter;
    private SettingView settingView;
    private DanmakuPresenter danmakuPresenter;
    private DanmakuView danmakuView;
    private GesturePresenter gesturePresenter;
    private GestureView gestureView;

    /**
     * Module views do not depend on orientation. createModuleViews builds each one only while its
     * field is null, so they stay alive across orientation switches until destroyModuleViews.
     */
    private GoodsPresenter goodsPresenter;
    private GoodsView goodsView;
    private CouponPresenter couponPresenter;
    private CouponView couponView;
    private AdPresenter adPresenter;
    private AdView adView;
    private TeamPresenter teamPresenter;
    private TeamView teamView;
    private RankPresenter rankPresenter;
    private RankView rankView;
    private SharePresenter sharePresenter;
    private ShareView shareView;
    private FloatActionPresenter floatActionPresenter;
    private FloatActionView floatActionView;
    private SlideControlPresenter slideControlPresenter;
    private SlideControlView slideControlView;
    private SlidePresenter slidePresenter;
    private SlideView slideView;
    private CameraControlPresenter cameraControlPresenter;
    private CameraControlView cameraControlView;
    private FailHandlePresenter failHandlePresenter;
    private FailHandleView failHandleView;
    private GuidePresenter guidePresenter;
    private GuideView guideView;
    private PortraitLayoutPresenter portraitLayoutPresenter;
    private PortraitLayoutView portraitLayoutView;
    private AnswerCardPresenter answerCardPresenter;
    private AnswerCardView answerCardView;
    private SignalPresenter signalPresenter;
    private SignalView signalView;
    private BrowserPresenter browserPresenter;
    private BrowserView browserView;
    private SignInPresenter signInPresenter;
    private SignInView signInView;

    /**
     * App views live inside the lc_liveclass_apps container and are bound to appControl by
     * AppType, which receives the current orientation after each addAppViews call.
     */
    private WhiteboardPresenter whiteboardPresenter;
    private WhiteboardView whiteboardView;
    private DeskSharePresenter deskSharePresenter;
    private DeskShareView deskShareView;
    private PreviewPresenter previewPresenter;
    private PreviewView previewView;
    private TeacherCameraPresenter teacherCameraPresenter;
    private TeacherCameraView teacherCameraView;
    private StudentCameraPresenter studentCameraPresenter;
    private StudentCameraView studentCameraView;
    private CoursePresenter coursePresenter;
    private CourseView courseView;
    /**
     * Has no view field. It is built in initPresenters with groupManager and is destroyed together
     * with the module views.
     */
    private AssistPresenter assistPresenter;

    /**
     * edu supplies every service, component and the launcher, and must be initialized by
     * startClass before initPresenters reads from it. release sets appControl, groupManager and
     * screenOrientation to null after teardown.
     */
    private Edu edu = Edu.INSTANCE;
    private AppControl appControl = new AppControl();
    private GroupManager groupManager = new GroupManager();
    /**
     * Starts as None so that the first updateScreenOrientation call with Portrait or Landscape
     * never hits its same-orientation early return.
     */
    private ScreenOrientation screenOrientation = ScreenOrientation.None;
    /**
     * initialized holds the result of edu.init. released becomes true on the first release call
     * and is never reset, which makes release, refreshViews and onConfigurationChanged no-ops
     * afterwards.
     */
    private boolean initialized = false;
    private boolean released = false;
    /**
     * Set only when the saved orientation already matches the requested one. Otherwise it keeps
     * its default true, and startClass takes the branch that logs in to the class room right away.
     */
    private boolean isLandscape = true;
    private String pendingAction = "";
    /**
     * True between startFloatWindowService and stopFloatWindowService. It keeps a second start
     * from sending another service intent.
     */
    private boolean floatWindowStarted = false;
    private boolean awaitingOverlayPermission = false;
    /**
     * The instance initializer below runs before onCreate, so handler is already set when
     * startClass posts the delayed refresh message. release removes the pending message and then
     * sets handler to null.
     */
    private Handler handler;
    {// Weak Handler
        MyEventHandler h = new MyEventHandler();
        h.bind(this);
        handler = h;
    }

    /**
     * A static nested class holds no implicit reference to EduActivity, so the activity arrives
     * only as the bound argument of handleEvent.
     */
    private static class MyEventHandler extends WeakEventHandler<EduActivity> {
        @Override
        public void handleEvent(EduActivity o, int msgWhat) {
            switch (msgWhat) {
                // Message 100 is the delayed view build that startClass posts on the portrait
                // path. Any other message code is ignored.
                case 100:
                    o.refreshViews();
                    break;
            }
        }
    }

    /**
     * Second half of the portrait startup. It creates the module and app views, announces the
     * current orientation, and only then logs in to the class room service, so the views exist
     * before class data arrives.
     */
    public void refreshViews() {
        // Keeps a message delivered after teardown from rebuilding views on the null groupManager
        // and appControl that release leaves behind.
        if (released) {
            return;
        }
        createModuleViews();
        addAppViews(screenOrientation);
        EventBus.getDefault().post(new OnScreenOrientationChangedEvent(screenOrientation));

        edu.loginClassRoomService();
    }

    /**
     * The order of the steps matters. edu.init must succeed before anything else. The layout
     * heights are set before any view is built. The presenters must exist before
     * updateScreenOrientation, because the portrait and landscape views are handed those
     * presenters.
     */
    private void startClass() {
        long startClass = System.currentTimeMillis();
        // init decides whether this activity runs at all. When it fails, nothing is registered,
        // and every lifecycle callback below returns early on the initialized flag.
        initialized = edu.init(this, getIntent());
        // The activity is finished without further setup, and onDestroy then skips release because
        // initialized is false.
        if (!initialized) {
            finish();
            return;
        }

        CLog.logInfo("LC:EduActivity", "onCreate");

        // Registered only after a successful init. This pairs with the unregister in release,
        // which runs only for an initialized activity.
        EventBus.getDefault().register(this);

        initLayout();

        initPresenters();

        // Example: the saved orientation is Portrait and the requested orientation is
        // SCREEN_ORIENTATION_PORTRAIT. They match, so isLandscape becomes false and the portrait
        // views are built at once. With a mismatch, the orientation is only requested here, and
        // the views come from updateScreenOrientation if onConfigurationChanged reports the new
        // orientation.
        ScreenOrientation orientation = OrientationSetting.getOrientation(this);
        if (!isOrientationMatched(orientation, getRequestedOrientation())) {
            setScreenOrientation(orientation);
        } else {
            isLandscape = (orientation == ScreenOrientation.Landscape);
            // Passing false skips createModuleViews and addAppViews. On the portrait path they run
            // later in refreshViews, and the landscape branch below does not call them.
            updateScreenOrientation(orientation, isLandscape);
        }
        // Unregistered in release, so the receiver lives exactly as long as the class session.
        PayResultBroadcastHandler.registerReceiver(this);

        if (!isLandscape) {// 非横屏
            // Builds the course view alone so the course area can appear before the delayed
            // refresh. addAppViews later skips it because the field is no longer null.
            if (courseView == null) {
                ViewGroup container = findViewById(R.id.lc_liveclass_apps);
                courseView = new CourseView(this);
                courseView.setPresenter(coursePresenter);
                container.addView(courseView);
                appControl.bindView(AppType.Course, courseView);
                // Gives appControl the orientation now, because refreshViews will only apply it
                // again after the other app views are added.
                appControl.setScreenOrientation(screenOrientation);
            }
            // the remaining views are created later; wait longer when startup was slow
            long endClass = System.currentTimeMillis();
            // Example: if init and setup took 1200 ms, then 1200 > 1000 and the refresh is posted
            // 1100 ms later. If they took 300 ms, it is posted 600 ms later. Removing message 100
            // first leaves at most one pending refresh.
            if (endClass - startClass > 1000L) {
                handler.removeMessages(100);
                handler.sendEmptyMessageDelayed(100,1100L);
            } else {
                handler.removeMessages(100);
                handler.sendEmptyMessageDelayed(100,600L);
            }
        } else {
            // On this branch no refresh message is posted, so login happens here instead of in
            // refreshViews.
            edu.loginClassRoomService();
        }


    }

    /**
     * Only the positive button's listener calls quitClass. The negative button has no listener.
     */
    private void showQuitConfirmDialog() {
        CommonDialogView.Builder builder = new CommonDialogView.Builder(new Dialog(this, R.style.lc_dialog_fullscreen_dim));

        builder.setContentLayout(R.layout.lc_dlg_common_5)
                .setMessage("您是否要退出课堂？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CLog.logInfo("LC:EduActivity", "did confirm quit class");
                        quitClass();
                    }
                })
                .setCancelable(true)
        .show();
    }

    /**
     * release runs before finish, so teardown does not wait for onDestroy. The later release call
     * from onDestroy then returns early on the released flag.
     */
    private void quitClass() {
        CLog.logInfo("LC:EduActivity", "quitClass");
        release();
        finish();
    }

    /**
     * Idempotent teardown. It stops callbacks first (the handler, EventBus and the pay receiver),
     * then destroys all views with their presenters (true), then the module and app views, and
     * calls edu.uninit last, after every presenter has been destroyed.
     */
    private void release() {
        CLog.logInfo("LC:EduActivity", "try release");
        if (released) {
            return;
        }
        released = true;

        // The float window service is stopped here only when it was started and overlays cannot be
        // drawn. Otherwise a service started by openAppActivity keeps running after this activity
        // finishes.
        if (!PermissionUtils.canDrawOverlays(this) && floatWindowStarted) {
            stopFloatWindowService();
        }

        CLog.logInfo("LC:EduActivity", "do release");

        // The pending refresh is removed before handler is set to null, so a queued message cannot
        // run refreshViews during or after teardown.
        handler.removeMessages(100);
        handler = null;	
        EventBus.getDefault().unregister(this);
        PayResultBroadcastHandler.unregisterReceiver(this);
        // reloadThumbs is called while the thumb view still exists, just before
        // destroyLandscapeViews sets it to null.
        if (whiteboardThumbView != null) {
            whiteboardThumbView.reloadThumbs();
        }
        // Cleared before the views that were built with this group manager are destroyed.
        groupManager.clear();
        // With true, both calls also destroy every presenter. The views of the orientation not on
        // screen are already null, and destroyView ignores null.
        destroyPortraitViews(true);
        destroyLandscapeViews(true);
        destroyModuleViews();
        destroyAppViews();

        edu.uninit();

        // After this point any path that reaches appControl, groupManager or screenOrientation
        // without checking released would throw a NullPointerException.
        groupManager = null;
        appControl = null;
        screenOrientation = null;
    }

    private void showFloatWindowPermissionDialog() {
        CommonDialogView.Builder builder = new CommonDialogView.Builder(new Dialog(this, R.style.lc_dialog_fullscreen_dim));

        builder.setContentLayout(R.layout.lc_dlg_common_5)
                .setMessage("是否前往开启悬浮窗权限？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        awaitingOverlayPermission = true;
                        FloatWindowParamManager.openOverlayPermissionSetting(getApplicationContext());
                        startFloatWindowService();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The launcher travels to FloatWindowService under the KEY_LAUNCHER extra. The action string
     * is the same one that stopFloatWindowService uses.
     */
    private void startFloatWindowService() {
        if (!floatWindowStarted) {
            floatWindowStarted = true;
            Intent intent = new Intent(getApplicationContext(), FloatWindowService.class);
            intent.putExtra("KEY_LAUNCHER", edu.getLauncher());
            intent.setAction("action_service_type");
            startService(intent);
        }
    }

    private void stopFloatWindowService() {
        floatWindowStarted = false;
        Intent intent = new Intent(getApplicationContext(), FloatWindowService.class);
        intent.setAction("action_service_type");
        stopService(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // App.init runs before super.onCreate, so the app context is set up before any restored
        // state is handled.
        App.init(this);
        if (savedInstanceState != null) {
            // Removing the framework's saved fragment state keeps the system from restoring
            // fragments that would have no presenter. All fragments are rebuilt by this activity
            // instead.
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for the whole class. ADJUST_NOTHING keeps the soft keyboard from
        // resizing or panning the class layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.lc_activity_liveclass);
        // Runs before startClass, so a float window from a previous session is gone before the
        // class screen is shown.
        stopFloatWindowService();

        startClass();
    }

    /**
     * Forwards the resume to the other modules through EventBus and to the live plugin, if one
     * exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!initialized) {
            return;
        }
        CLog.logInfo("LC:EduActivity", "onResume");
        EventBus.getDefault().post(new OnEduActivityEvent(ActivityEvent.RESUME));
        ILivePlugin livePlugin = edu.getLivePlugin();
        if (livePlugin != null) {
            livePlugin.onActivityResume(this);
        }
        if (awaitingOverlayPermission && PermissionUtils.canDrawOverlays(this) &&
                pendingAction.startsWith("app://")) {
                openAppActivity(pendingAction);
                CLog.logInfo("LC:EduActivity", "onResume : " + pendingAction);
            awaitingOverlayPermission = false;
        }
    }

    /**
     * Reports the app as being in the foreground. onStop reports the background with the same
     * metric key.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!initialized) {
            return;
        }
        MetricsEvent e = MetricsEvent.create();
        e.setEventName("Environment");
        e.putLabel(EnvironmentEvent.Status.app.getKey(), "foreground");
        e.postType0();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!initialized) {
            return;
        }
        CLog.logInfo("LC:EduActivity", "onPause");
        // After release, presenters and views are gone, so the pause event is not broadcast to the
        // other modules.
        if (!released) {
            EventBus.getDefault().post(new OnEduActivityEvent(ActivityEvent.PAUSE));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!initialized) {
            return;
        }

        MetricsEvent e = MetricsEvent.create();
        e.setEventName("Environment");
        e.putLabel(EnvironmentEvent.Status.app.getKey(), "background");
        e.postType0();

        CLog.logInfo("LC:EduActivity", "onStop");
        // Skipped after release for the same reason as in onPause.
        if (!released) {
            EventBus.getDefault().post(new OnEduActivityEvent(ActivityEvent.STOP));
        }
    }

    /**
     * A new intent ends the current class completely and then starts the activity again with the
     * new intent, instead of reusing the running session.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLog.logDebug("LC:EduActivity", "onNewIntent");
        quitClass();
        startActivity(intent);
    }

    /**
     * If quitClass already ran, release returns at once. The live plugin is notified in either
     * case.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!initialized) {
            return;
        }
        CLog.logInfo("LC:EduActivity", "onDestroy");
        release();

        ILivePlugin livePlugin = edu.getLivePlugin();
        if (livePlugin != null) {
            livePlugin.onActivityDestroy(this);
        }
    }

    /**
     * Any touch that reaches the activity first collapses the landscape whiteboard extension, then
     * goes to the gesture presenter. It returns false when that presenter is gone, for example
     * after release.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (whiteboardControlPresenterL != null) {
            whiteboardControlPresenterL.setExtendVisible(false);
        }
        return gesturePresenter != null && gesturePresenter.onTouchEvent(event);
    }

    /**
     * Back never finishes the activity directly. It only asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        CLog.logInfo("LC:EduActivity", "onBackPressed");
        showQuitConfirmDialog();
    }

    /**
     * Treats ORIENTATION_LANDSCAPE as Landscape and every other value as Portrait. It passes true,
     * so module views, app views and the orientation event follow the swap. Any exception during
     * the rebuild is logged and swallowed rather than crashing the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            if (released) {
                return;
            }
            CLog.logError("LC:EduActivity", "onConfigurationChanged " + newConfig.orientation);
            // The layout metrics are refreshed before any view is rebuilt, so the new views use
            // sizes that match the new orientation.
            ViewLayout.updateMetrics(this);
            ScreenOrientation newScreenOrientation = ScreenOrientation.Portrait;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                newScreenOrientation = ScreenOrientation.Landscape;
            }
            updateScreenOrientation(newScreenOrientation, true);
        } catch (Exception e) {
            CLog.logDebug("LC:EduActivity", "onConfigurationChanged with exception: " + e.getMessage());
        }
    }

    /**
     * Gives the portrait video placeholder and the portrait toolbar container the same height,
     * ViewLayout.portraitMainHeight.
     */
    private void initLayout() {
        CLog.logError("LC:EduActivity", "initLayout");
        View videoPlaceHolder = findViewById(R.id.lc_p_main_video_ph);
        LayoutHelper.setHeight(videoPlaceHolder, ViewLayout.portraitMainHeight);
        View toolbar = findViewById(R.id.lc_p_fragment_toolbar);
        LayoutHelper.setHeight(toolbar, ViewLayout.portraitMainHeight);
    }

    /**
     * Creates every presenter up front from the services and components held by edu, and creates
     * no views. Each cast assumes that the component registered under that ComponentType has that
     * class, and a mismatch throws ClassCastException. A null component passes the cast unchanged.
     */
    private void initPresenters() {
        CLog.logInfo("LC:EduActivity", "initPresenters begin");
        FragmentTransaction tr = getFragmentManager().beginTransaction();
        MediaService mediaService = edu.getMediaService();
        CourseService courseService = edu.getCourseService();
        SuiteService suiteService = edu.getSuiteService();
        InteractiveService interactiveService = edu.getInteractiveService();
        WhiteboardService whiteboardService = edu.getWhiteboardService();
        ClassRoomService classRoomService = edu.getClassRoomService();
        EduLauncher launcher = edu.getLauncher();
        MessageService messageService = edu.getMessageService();
        MicComponent micComponent = (MicComponent) edu.getComponent(ComponentType.Mic);
        RoomChatComponent roomChatComponent = (RoomChatComponent) edu.getComponent(ComponentType.RoomChat);
        AssistantComponent assistantComponent = (AssistantComponent) edu.getComponent(ComponentType.Assistant);
        ConversationComponent conversationComponent = (ConversationComponent) edu.getComponent(ComponentType.Conversation);
        NoticeComponent noticeComponent = (NoticeComponent) edu.getComponent(ComponentType.Notice);
        CameraComponent cameraComponent = (CameraComponent) edu.getComponent(ComponentType.Camera);
        AnswerCardComponent answerCardComponent = (AnswerCardComponent) edu.getComponent(ComponentType.AnswerCard);
        ViewStateComponent viewStateComponent = (ViewStateComponent) edu.getComponent(ComponentType.ViewState);
        WhiteboardComponent whiteboardComponent = (WhiteboardComponent) edu.getComponent(ComponentType.Whiteboard);
        SignalComponent signalComponent = (SignalComponent) edu.getComponent(ComponentType.Signal);
        SettingComponent settingComponent = (SettingComponent) edu.getComponent(ComponentType.Setting);
        GoodsComponent goodsComponent = (GoodsComponent) edu.getComponent(ComponentType.Goods);
        QualityComponent videoQualityComponent = (QualityComponent) edu.getComponent(ComponentType.Quality);
        AdComponent adComponent = (AdComponent) edu.getComponent(ComponentType.Ad);
        ShareComponent shareComponent = (ShareComponent) edu.getComponent(ComponentType.Share);
        RankComponent rankComponent = (RankComponent) edu.getComponent(ComponentType.Rank);
        CoursewareComponent coursewareComponent = (CoursewareComponent) edu.getComponent(ComponentType.Courseware);
        TeacherInfoComponent teacherInfoComponent = (TeacherInfoComponent) edu.getComponent(ComponentType.TeacherInfo);

        tabBarPresenter = new TabBarPresenter(courseService, assistantComponent, viewStateComponent,
                roomChatComponent, teacherInfoComponent);
        discussPresenter = new DiscussPresenter(launcher, roomChatComponent, viewStateComponent, suiteService);
        consultationPresenter = new ConsultationPresenter(this, launcher, assistantComponent,
                conversationComponent, viewStateComponent);
        teacherInfoPresenter = new TeacherInfoPresenter(launcher, teacherInfoComponent, viewStateComponent);
        teacherAppraisePresenter = new TeacherAppraisePresenter();
        controlBarPresenter = new ControlBarPresenter(viewStateComponent);
        toolbarPresenter = new ToolbarPresenter(signalComponent, videoQualityComponent, coursewareComponent,
                launcher);
        noticePresenter = new NoticePresenterP(noticeComponent);
        cameraControlPresenter = new CameraControlPresenter();
        micControlPresenter = new MicControlPresenter();
        whiteboardControlPresenter = new WhiteboardControlPresenter();
        textInputPresenter = new TextInputPresenter(messageService);

        actionBarPresenter = new ActionBarPresenter(micComponent, assistantComponent, rankComponent);
        whiteboardControlPresenterL = new WhiteboardControlPresenterL(this, courseService, suiteService, whiteboardService, whiteboardComponent);
        whiteboardThumbPresenter = new WhiteboardThumbPresenter(suiteService, whiteboardService);
        titlePresenter = new TitlePresenter(courseService, cameraComponent, micComponent, signalComponent, settingComponent,
                noticeComponent, goodsComponent, coursewareComponent, launcher);
        settingPresenter = new SettingPresenter(this, cameraComponent, micComponent, videoQualityComponent, suiteService);
        danmakuPresenter = new DanmakuPresenter(roomChatComponent);
        gesturePresenter = new GesturePresenter(this);

        goodsPresenter = new GoodsPresenter(interactiveService, launcher);
        assistPresenter = new AssistPresenter(suiteService, launcher, this, groupManager);
        couponPresenter = new CouponPresenter(suiteService, launcher, courseService);
        // Requires a non-null launcher, because the app token is read here while the presenter is
        // built.
        adPresenter = new AdPresenter(adComponent, launcher.getAppToken());
        teamPresenter = new TeamPresenter(interactiveService);
        rankPresenter = new RankPresenter(rankComponent, launcher, courseService);
        sharePresenter = new SharePresenter(shareComponent);
        floatActionPresenter = new FloatActionPresenter(suiteService, interactiveService, rankComponent, goodsComponent);
        // Both slide presenters share the activity's appControl, so they act on the same app views
        // that addAppViews binds.
        slideControlPresenter = new SlideControlPresenter(appControl);
        slidePresenter = new SlidePresenter(appControl);
        failHandlePresenter = new FailHandlePresenter(interactiveService, suiteService, whiteboardService, classRoomService);
        guidePresenter = new GuidePresenter();
        portraitLayoutPresenter = new PortraitLayoutPresenter();
        answerCardPresenter = new AnswerCardPresenter(answerCardComponent);
        signalPresenter = new SignalPresenter();
        browserPresenter = new BrowserPresenter();
        signInPresenter = new SignInPresenter(interactiveService);
        whiteboardPresenter = new WhiteboardPresenter(suiteService, whiteboardService, courseService);
        deskSharePresenter = new DeskSharePresenter(suiteService);

        previewPresenter = new PreviewPresenter(courseService, cameraComponent, mediaService);
        teacherCameraPresenter = new TeacherCameraPresenter(mediaService, courseService, suiteService);
        studentCameraPresenter = new StudentCameraPresenter(mediaService, courseService, classRoomService);
        coursePresenter = new CoursePresenter(courseService, suiteService);

        tr.commit();
        CLog.logInfo("LC:EduActivity", "initPresenters end");
    }

    /**
     * Safe to call repeatedly: each view is built only while its field is null, so refreshViews
     * and each orientation change reuse views that already exist. Only slideView is a fragment
     * added here. commitAllowingStateLoss lets the call run from the delayed handler or a
     * configuration change after state may have been saved.
     */
    private void createModuleViews() {

        FragmentTransaction tr = getFragmentManager().beginTransaction();

        if (goodsView == null) {
            goodsView = new GoodsView(this, groupManager);
            goodsView.setPresenter(goodsPresenter);
        }
        if (couponView == null) {
            couponView = new CouponView(this, groupManager);
            couponView.setPresenter(couponPresenter);
        }

        if (adView == null) {
            adView = new AdView(this, groupManager);
            adView.setPresenter(adPresenter);
        }

        if (teamView == null) {
            teamView = new TeamView(this);
            teamView.setPresenter(teamPresenter);
        }

        if (rankView == null) {
            rankView = new RankView(this, groupManager);
            rankView.setPresenter(rankPresenter);
        }

        if (shareView == null) {
            shareView = new ShareView(this, groupManager);
            shareView.setPresenter(sharePresenter);
        }

        // Wraps buttons that already exist in the layout and is fixed to Portrait. It is built
        // once and is not rebuilt on orientation changes.
        if (floatActionView == null) {
            View btnGoods = findViewById(R.id.lc_p_btn_goods);
            View btnCoupon = findViewById(R.id.lc_p_btn_coupon);
            View btnRank = findViewById(R.id.lc_p_btn_rank);
            View btnShare = findViewById(R.id.lc_btn_wx);
            View imageView = findViewById(R.id.lc_icon_view);
            floatActionView = new FloatActionView(ScreenOrientation.Portrait, imageView, (TextView) btnGoods, btnCoupon, btnRank, btnShare);
            floatActionView.setPresenter(floatActionPresenter);
        }

        if (slideControlView == null) {
            View lcBtnShowSide = findViewById(R.id.lc_btn_show_side);
            slideControlView = new SlideControlView(lcBtnShowSide);
            slideControlView.setPresenter(slideControlPresenter);
        }
        if (slideView == null) {
            slideView = new SlideView();
            slideView.setPresenter(slidePresenter);
            tr.add(R.id.lc_l_side_fragment, slideView);
        }
        if (cameraControlView == null) {
            cameraControlView = new CameraControlView(this, groupManager);
            cameraControlView.setPresenter(cameraControlPresenter);
        }
        if (failHandleView == null) {
            failHandleView = new FailHandleView(EduActivity.this);
            failHandleView.setPresenter(failHandlePresenter);
        }
        if (guideView == null) {
            guideView = new GuideView(this, groupManager);
            guideView.setPresenter(guidePresenter);
        }
        if (portraitLayoutView == null) {
            final View centerDiver = findViewById(R.id.lc_p_center_video_diver);
            final View bottomBg = findViewById(R.id.lc_p_bottom_bg);
            portraitLayoutView = new PortraitLayoutView(centerDiver, bottomBg);
            portraitLayoutView.setPresenter(portraitLayoutPresenter);
        }
        if (answerCardView == null) {
            answerCardView = new AnswerCardView(this, groupManager);
            answerCardView.setPresenter(answerCardPresenter);
        }
        if (signalView == null) {
            signalView = new SignalView(this);
            signalView.setPresenter(signalPresenter);
        }
        if (browserView == null) {
            browserView = new BrowserView(this);
            browserView.setPresenter(browserPresenter);
        }
        if (signInView == null) {
            signInView = new SignInView(this, groupManager);
            signInView.setPresenter(signInPresenter);
        }
        tr.commitAllowingStateLoss();
    }

    /**
     * Adds each app view to the container once and binds it to appControl under its AppType. The
     * preview and student camera views share Student, and the whiteboard and desk share views
     * share Other. The whiteboard uses -1 for both sizes, which equals MATCH_PARENT.
     * setScreenOrientation runs on every call, so views that already exist get the new
     * orientation.
     */
    private void addAppViews(ScreenOrientation orientation) {
        ViewGroup liveclassApps = findViewById(R.id.lc_liveclass_apps);
        if (whiteboardView == null) {
            whiteboardView = new WhiteboardView(this);
            whiteboardView.setPresenter(whiteboardPresenter);
            liveclassApps.addView(whiteboardView, -1, -1);
            appControl.bindView(AppType.Other, whiteboardView);
        }
        if (deskShareView == null) {
            deskShareView = new DeskShareView(this);
            deskShareView.setPresenter(deskSharePresenter);
            liveclassApps.addView(deskShareView);
            appControl.bindView(AppType.Other, deskShareView);
        }
        if (previewView == null) {
            previewView = new PreviewView(EduActivity.this);
            previewView.setPresenter(previewPresenter);
            liveclassApps.addView(previewView);
            appControl.bindView(AppType.Student, previewView);
        }
        if (teacherCameraView == null) {
            teacherCameraView = new TeacherCameraView(this);
            teacherCameraView.setAppType(AppType.Teacher);
            teacherCameraView.setPresenter(teacherCameraPresenter);
            liveclassApps.addView(teacherCameraView);
            appControl.bindView(AppType.Teacher, teacherCameraView);
        }
        if (studentCameraView == null) {
            studentCameraView = new StudentCameraView(this);
            studentCameraView.setAppType(AppType.Student);
            studentCameraView.setPresenter(studentCameraPresenter);
            liveclassApps.addView(studentCameraView);
            appControl.bindView(AppType.Student, studentCameraView);
        }
        if (courseView == null) {
            courseView = new CourseView(this);
            courseView.setPresenter(coursePresenter);
            liveclassApps.addView(courseView);
            appControl.bindView(AppType.Course, courseView);
        }
        appControl.setScreenOrientation(orientation);
    }

    /**
     * Each view is destroyed before its presenter, and both fields are set to null, so a later
     * createModuleViews would build fresh instances. Fragment removals are collected into one
     * transaction, and a failing commit is only printed.
     */
    private void destroyModuleViews() {
        FragmentTransaction tr = getFragmentManager().beginTransaction();

        destroyView(goodsView, tr);
        goodsView = null;
        destroyPresenter(goodsPresenter);
        goodsPresenter = null;

        destroyPresenter(assistPresenter);
        assistPresenter = null;

        destroyView(couponView, tr);
        couponView = null;
        destroyPresenter(couponPresenter);
        couponPresenter = null;
        destroyView(adView, tr);
        adView = null;
        destroyPresenter(adPresenter);
        adPresenter = null;
        destroyView(teamView, tr);
        teamView = null;
        destroyPresenter(teamPresenter);
        teamPresenter = null;
        destroyView(rankView, tr);
        rankView = null;
        destroyPresenter(rankPresenter);
        rankPresenter = null;
        destroyView(shareView, tr);
        shareView = null;
        destroyPresenter(sharePresenter);
        sharePresenter = null;
        destroyView(floatActionView, tr);
        floatActionView = null;
        destroyPresenter(floatActionPresenter);
        floatActionPresenter = null;
        destroyView(slideControlView, tr);
        slideControlView = null;
        destroyPresenter(slideControlPresenter);
        slideControlPresenter = null;
        destroyView(slideView, tr);
        slideView = null;
        destroyPresenter(slidePresenter);
        slidePresenter = null;
        destroyView(cameraControlView, tr);
        cameraControlView = null;
        destroyPresenter(cameraControlPresenter);
        cameraControlPresenter = null;
        destroyView(failHandleView, tr);
        failHandleView = null;
        destroyPresenter(failHandlePresenter);
        failHandlePresenter = null;
        destroyView(guideView, tr);
        guideView = null;
        destroyPresenter(guidePresenter);
        guidePresenter = null;
        destroyView(portraitLayoutView, tr);
        portraitLayoutView = null;
        destroyPresenter(portraitLayoutPresenter);
        portraitLayoutPresenter = null;
        destroyView(answerCardView, tr);
        answerCardView = null;
        destroyPresenter(answerCardPresenter);
        answerCardPresenter = null;
        destroyView(signalView, tr);
        signalView = null;
        destroyPresenter(signalPresenter);
        signalPresenter = null;
        destroyView(browserView, tr);
        browserView = null;
        destroyPresenter(browserPresenter);
        browserPresenter = null;
        destroyView(signInView, tr);
        signInView = null;
        destroyPresenter(signInPresenter);
        signInPresenter = null;

        try {
            tr.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same teardown pattern as the module views. appControl.unregister runs after the commit, once
     * every bound app view has been destroyed.
     */
    private void destroyAppViews() {
        FragmentTransaction tr = getFragmentManager().beginTransaction();
        destroyView(whiteboardView, tr);
        whiteboardView = null;
        destroyPresenter(whiteboardPresenter);
        whiteboardPresenter = null;
        destroyView(deskShareView, tr);
        deskShareView = null;
        destroyPresenter(deskSharePresenter);
        deskSharePresenter = null;

        destroyView(previewView, tr);
        previewView = null;
        destroyPresenter(previewPresenter);
        previewPresenter = null;
        destroyView(teacherCameraView, tr);
        teacherCameraView = null;
        destroyPresenter(teacherCameraPresenter);
        teacherCameraPresenter = null;
        destroyView(studentCameraView, tr);
        studentCameraView = null;
        destroyPresenter(studentCameraPresenter);
        studentCameraPresenter = null;
        destroyView(courseView, tr);
        courseView = null;
        destroyPresenter(coursePresenter);
        coursePresenter = null;

        try {
            tr.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        appControl.unregister();
    }

    /**
     * updateScreenOrientation calls this only when the orientation leaves Landscape or None, when
     * the portrait fields are null. The tab bar and discuss fragments are reused and rebound to
     * their presenter if they still exist, while the other views are always new instances.
     */
    private void addPortraitViews() {
        FragmentTransaction tr = getFragmentManager().beginTransaction();
        if (tabBarView == null) {
            tabBarView = new TabBarView();
            tabBarView.setPresenter(tabBarPresenter);
            tr.add(R.id.lc_p_fragment_tab_bar, tabBarView);
        } else {
            tabBarView.setPresenter(tabBarPresenter);
        }
        if(discussView == null) {
            discussView = new DiscussView();
            discussView.setPresenter(discussPresenter);
            // The discuss, consultation and teacher info fragments share one container and are
            // added hidden, so none of them shows until something else reveals it.
            tr.add(R.id.lc_p_fragment_discuss_and_consultation, discussView);
            tr.hide(discussView);
        } else {
            discussView.setPresenter(discussPresenter);
        }

        View br = findViewById(R.id.lc_p_bottom_holder);
        consultationView = new ConsultationView();
        // The consultation user list is anchored to the bottom holder view from the layout.
        consultationView.setUserListAnchor(br);
        consultationView.setPresenter(consultationPresenter);
        tr.add(R.id.lc_p_fragment_discuss_and_consultation, consultationView);
        tr.hide(consultationView);

        teacherInfoView = new TeacherInfoView();
        teacherInfoView.setPresenter(teacherInfoPresenter);
        tr.add(R.id.lc_p_fragment_discuss_and_consultation, teacherInfoView);
        tr.hide(teacherInfoView);

        // Views built with the activity and groupManager are not fragments. They are not added to
        // the transaction and are only destroyed through destroyView.
        teacherAppraiseView = new TeacherAppraiseView(this, groupManager);
        teacherAppraiseView.setPresenter(teacherAppraisePresenter);


        controlBarView = new ControlBarView();
        controlBarView.setPresenter(controlBarPresenter);
        tr.add(R.id.lc_p_fragment_control, controlBarView);

        toolbarView = new ToolbarView();
        toolbarView.setPresenter(toolbarPresenter);
        tr.add(R.id.lc_p_fragment_toolbar, toolbarView);
        noticeView = new NoticeViewP(this, groupManager);
        noticeView.setPresenter(noticePresenter);
        micControlView = new MicControlView(this, groupManager);
        micControlView.setPresenter(micControlPresenter);
        whiteboardControlView = new WhiteboardControlView(this, groupManager);
        whiteboardControlView.setPresenter(whiteboardControlPresenter);
        textInputView = new TextInputView(this);
        textInputView.setPresenter(textInputPresenter);
        tr.commitAllowingStateLoss();
    }

    /**
     * false is passed on an orientation switch, so the presenters and their state survive. true is
     * passed only from release. The consultation conversation is closed only on a switch, because
     * a full release destroys the presenter instead.
     */
    private void destroyPortraitViews(boolean destroyPresenter) {
        FragmentTransaction tr = getFragmentManager().beginTransaction();
        destroyView(tabBarView, tr);
        tabBarView = null;
        if (destroyPresenter) {
            destroyPresenter(tabBarPresenter);
            tabBarPresenter = null;
        }

        destroyView(discussView, tr);
        discussView = null;
        if(destroyPresenter) {
            destroyPresenter(discussPresenter);
            discussPresenter = null;
        }
        if (!destroyPresenter) {
            consultationPresenter.closeConversation();
        }
        destroyView(consultationView, tr);
        consultationView = null;
        if(destroyPresenter) {
            destroyPresenter(consultationPresenter);
            consultationPresenter = null;
        }

        destroyView(teacherInfoView, tr);
        teacherInfoView = null;
        if(destroyPresenter) {
            destroyPresenter(teacherInfoPresenter);
            teacherInfoPresenter = null;
        }

        destroyView(teacherAppraiseView, tr);
        teacherAppraiseView = null;
        if(destroyPresenter) {
            destroyPresenter(teacherAppraisePresenter);
            teacherAppraisePresenter = null;
        }

        destroyView(controlBarView, tr);
        controlBarView = null;
        if (destroyPresenter) {
            destroyPresenter(controlBarPresenter);
            controlBarPresenter = null;
        }

        destroyView(toolbarView, tr);
        toolbarView = null;
        if (destroyPresenter) {
            destroyPresenter(toolbarPresenter);
            toolbarPresenter = null;
        }

        destroyView(noticeView, tr);
        noticeView = null;
        if (destroyPresenter) {
            destroyPresenter(noticePresenter);
            noticePresenter = null;
        }

        destroyView(micControlView, tr);
        micControlView = null;
        if (destroyPresenter) {
            destroyPresenter(micControlPresenter);
            micControlPresenter = null;
        }

        destroyView(whiteboardControlView, tr);
        whiteboardControlView = null;
        if (destroyPresenter) {
            destroyPresenter(whiteboardControlPresenter);
            whiteboardControlPresenter = null;
        }

        destroyView(textInputView, tr);
        textInputView = null;
        if (destroyPresenter) {
            destroyPresenter(textInputPresenter);
            textInputPresenter = null;
        }

        try {
            tr.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The landscape counterpart of addPortraitViews. The thumb view and the title view are both
     * added to the top container in this order. The setting and gesture views are not fragments.
     */
    private void addLandscapeViews() {
        FragmentTransaction tr = getFragmentManager().beginTransaction();

        actionBarView = new ActionBarView();
        actionBarView.setPresenter(actionBarPresenter);
        tr.add(R.id.lc_liveclass_landscape_action_bar, actionBarView);
        whiteboardControlViewL = new WhiteboardControlViewL();
        whiteboardControlViewL.setPresenter(whiteboardControlPresenterL);
        tr.add(R.id.lc_liveclass_landscape_whiteboard_bar, whiteboardControlViewL);

        whiteboardThumbView = new WhiteboardThumbView();
        whiteboardThumbView.setPresenter(whiteboardThumbPresenter);
        tr.add(R.id.lc_liveclass_landscape_top, whiteboardThumbView);

        titleView = new TitleView();
        titleView.setPresenter(titlePresenter);
        tr.add(R.id.lc_liveclass_landscape_top, titleView);

        settingView = new SettingView(this);
        settingView.setPresenter(settingPresenter);

        danmakuView = new DanmakuView();
        danmakuView.setPresenter(danmakuPresenter);
        tr.add(R.id.lc_fragment_danmaku, danmakuView);

        gestureView = new GestureView(this);
        gestureView.setPresenter(gesturePresenter);

        tr.commitAllowingStateLoss();
    }

    /**
     * Mirrors destroyPortraitViews: views are always removed, and presenters only when
     * destroyPresenter is true.
     */
    private void destroyLandscapeViews(boolean destroyPresenter) {
        FragmentTransaction tr = getFragmentManager().beginTransaction();

        destroyView(actionBarView, tr);
        actionBarView = null;
        if (destroyPresenter) {
            destroyPresenter(actionBarPresenter);
            actionBarPresenter = null;
        }

        destroyView(whiteboardControlViewL, tr);
        whiteboardControlViewL = null;
        if (destroyPresenter) {
            destroyPresenter(whiteboardControlPresenterL);
            whiteboardControlPresenterL = null;
        }

        destroyView(whiteboardThumbView, tr);
        whiteboardThumbView = null;
        if (destroyPresenter) {
            destroyPresenter(whiteboardThumbPresenter);
            whiteboardThumbPresenter = null;
        }

        destroyView(titleView, tr);
        titleView = null;
        if (destroyPresenter) {
            destroyPresenter(titlePresenter);
            titlePresenter = null;
        }

        destroyView(settingView, tr);
        settingView = null;
        if (destroyPresenter) {
            destroyPresenter(settingPresenter);
            settingPresenter = null;
        }

        destroyView(danmakuView, tr);
        danmakuView = null;
        if (destroyPresenter) {
            destroyPresenter(danmakuPresenter);
            danmakuPresenter = null;
        }

        destroyView(gestureView, tr);
        gestureView = null;
        if (destroyPresenter) {
            destroyPresenter(gesturePresenter);
            gesturePresenter = null;
        }

        try {
            tr.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape maps to SCREEN_ORIENTATION_LANDSCAPE, and any other value, including None, maps to
     * PORTRAIT. The choice is saved so the next startClass reads it back. Views are not swapped
     * here. That happens when the resulting configuration change reaches onConfigurationChanged.
     * It always returns true.
     */
    private boolean setScreenOrientation(ScreenOrientation newOrientation) {
        CLog.logInfo("LC:EduActivity", "setScreenOrientation "  + newOrientation);
        final int requestOrientation = (newOrientation == ScreenOrientation.Landscape) ?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(requestOrientation);
        OrientationSetting.saveOrientation(this, newOrientation);
        return true;
    }

    /**
     * Only the exact pairs Portrait/PORTRAIT and Landscape/LANDSCAPE match. For example, Portrait
     * with SCREEN_ORIENTATION_UNSPECIFIED returns false, so startClass requests portrait
     * explicitly. None never matches.
     */
    private boolean isOrientationMatched(ScreenOrientation orientation, int requestedOrientation) {
        if (orientation == ScreenOrientation.Portrait && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return true;
        }
        return orientation == ScreenOrientation.Landscape && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns early when the orientation is unchanged, so repeated configuration changes within
     * one orientation do not rebuild anything. The old orientation's views are always destroyed
     * before the new set is added, and presenters are kept (false).
     */
    private void updateScreenOrientation(ScreenOrientation newOrientation, boolean addViews) {
        CLog.logInfo("LC:EduActivity", "updateScreenOrientation " + newOrientation);
        if (screenOrientation == newOrientation) {
            return;
        }
        screenOrientation = newOrientation;
        // Publishes the new orientation through Orientation before any view of the new set is
        // built.
        Orientation.setOrientation(newOrientation);
        String uiOrientation = "";
        if (newOrientation == ScreenOrientation.Portrait) {
            destroyLandscapeViews(false);
            addPortraitViews();
            // In portrait, width is the screen's short side and height the long side. Landscape
            // uses ViewLayout's landscape size instead.
            DevSettingInfo.getInstance().setScreenWidth(ViewLayout.screenShortSide);
            DevSettingInfo.getInstance().setScreenHeight(ViewLayout.screenLongSide);
            uiOrientation = "portrait";
        }
        if (newOrientation == ScreenOrientation.Landscape) {
            destroyPortraitViews(false);
            addLandscapeViews();
            DevSettingInfo.getInstance().setScreenWidth(ViewLayout.landscapeWidth);
            DevSettingInfo.getInstance().setScreenHeight(ViewLayout.landscapeHeight);
            uiOrientation = "landscape";
        }
        MetricsEvent e = MetricsEvent.create();
        e.setEventName("Environment");
        e.putLabel(EnvironmentEvent.Status.ui.uiOrientation.getKey(), uiOrientation);
        e.postType0();
        // Only startClass passes false. onConfigurationChanged always rebuilds the module and app
        // views and posts OnScreenOrientationChangedEvent.
        if (addViews) {
            createModuleViews();
            addAppViews(newOrientation);
            EventBus.getDefault().post(new OnScreenOrientationChangedEvent(newOrientation));
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread handlers on the main thread, so each handler
     * below may touch views and start dialogs directly.
     */
    public void onEventMainThread(WxShareEvent event) {
        shareToWechat(event.getShareInfo());
    }

    public void onEventMainThread(OpenAssistMiniprogramEvent event) {
        ILivePlugin livePlugin = edu.getLivePlugin();
        // Without a live plugin, the mini program cannot open, and the user only sees a toast.
        if (livePlugin == null) {
            Toast.makeText(this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return;
        }
        livePlugin.openAssistMiniProgram(this, event.params);
    }

    /**
     * Only requests the orientation and saves it. The view swap follows through
     * onConfigurationChanged.
     */
    public void onEventMainThread(ChangeScreenOrientationEvent event) {
        setScreenOrientation(event.getScreenOrientation());
    }

    /**
     * The class is torn down and finished before the course center is opened through the live
     * plugin.
     */
    public void onEventMainThread(OpenCourseCenterEvent event) {
        CLog.logInfo("LC:EduActivity", "OpenCourseCenterEvent");
        quitClass();
        openCourseCenter();
    }

    public void onEventMainThread(ReenterClassEvent event) {
        CLog.logInfo("LC:EduActivity", "ReenterClassEvent");
        quitClass();
        // Quits the current class first, then hands the event's reset flag, sub id and room id to
        // edu.setupLauncher.
        edu.setupLauncher(this, event.isReset(), event.getSubSid(), event.getRoomId());
    }

    public void onEventMainThread(QuitClassEvent event) {
        CLog.logInfo("LC:EduActivity", "QuitClassEvent");
        quitClass();
    }

    public void onEventMainThread(ConfirmQuitClassEvent event) {
        showQuitConfirmDialog();
    }

    public void onEventMainThread(OpenActionEvent event) {
        pendingAction = event.action;
        if (pendingAction.startsWith("app://")) {
                if (PermissionUtils.canDrawOverlays(this)) {
                    openAppActivity(event.action);
                } else {
                    showFloatWindowPermissionDialog();
                }
        } else if (pendingAction.startsWith("hqclasssdk://open_course_shop")) {
            EventBus.getDefault().post(new ShowGoodsDetailEvent());
        }
    }

    /**
     * Fragment views are removed through the caller's transaction before destroy is called. Other
     * views only have destroy called. It returns whether a view was present.
     */
    private boolean destroyView(IView view, FragmentTransaction tr) {
        if (view != null) {
            if (view instanceof Fragment) {
                tr.remove((Fragment) view);
                view.destroy();
            } else {
                view.destroy();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns whether a presenter was present and destroyed. null is a no-op.
     */
    private boolean destroyPresenter(IPresenter presenter) {
        if (presenter != null) {
            presenter.destroy();
            return true;
        }
        return false;
    }

    /**
     * Changes the given shareInfo: it sets the WeChat app id from the launcher and fills a missing
     * thumbnail. It returns -1 without a live plugin, and otherwise the plugin's share result.
     */
    public final int shareToWechat(WxShareInfo shareInfo) {
        ILivePlugin livePlugin = edu.getLivePlugin();
        if (livePlugin == null) {
            Toast.makeText(this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return -1;
        }
        shareInfo.setAppId(edu.getLauncher().getWechatAppId());
        // A thumbnail the caller already supplied is kept. Mini program shares get the bundled
        // lc_class_share raw resource, and every other media type gets the app icon data.
        if (shareInfo.getThumbnail() == null) {
            if (shareInfo.getMedia().getType() == WxShareMedia.Type.MiniProgram) {
                shareInfo.setThumbnail(FileUtils.readRawResource(this, R.raw.lc_class_share));
            } else {
                shareInfo.setThumbnail(PackageUtils.getAppIconData(this, edu.getLauncher().getMediaLogPath()));
            }
        }
        int r = livePlugin.wechatShare(this, shareInfo);
        CLog.logInfo("LC:EduActivity", "goWechatShare result: " + r);
        return r;
    }

    /**
     * Returns -1 without a live plugin, and otherwise the plugin's result code.
     */
    public final int openCourseCenter() {
        ILivePlugin livePlugin = edu.getLivePlugin();
        if (livePlugin == null) {
            return -1;
        }

        int r = livePlugin.openCourseCenter(this);
        CLog.logInfo("LC:EduActivity", "onOpenCourseCenter result: " + r);
        return r;
    }

    public final int openAppActivity(String action) {
        if (action.startsWith("app://")) {
            startFloatWindowService();
            quitClass();
        }
        ILivePlugin livePlugin = edu.getLivePlugin();
        if (livePlugin == null) {
            return -1;
        }

        int r = livePlugin.openAppActivity(this, action);
        CLog.logInfo("LC:EduActivity", "onOpenAppActivity action: " + action);
        return r;
    }
}
