/*
 * Runs one live class screen. onCreate fills the shared LiveClass from the launch intent. If that
 * works, it builds every presenter once, subscribes to RxBus events, picks the screen orientation
 * and logs in. Each orientation change swaps the portrait or landscape view set and reuses the
 * common and app views, while all presenters live until teardown. releaseClass tears everything
 * down once, guarded by the released flag. It is reached from onDestroy, the quit dialog, the
 * quit, reenter and course-center events, and onNewIntent. The public methods hand payment,
 * sharing and course-center requests to the live plugin and read class ids from the launcher.
 */
package com.zaltenex.liveclass;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zaltenex.edu.OrientationSetting;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.model.ActivityEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.ghost.thirdsdk.wechat.WxPayInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMedia;
import com.zaltenex.ghost.utils.FileUtils;
import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.utils.PackageUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.base.BaseActivity;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.im.MessageService;
import com.zaltenex.liveclass.app.AppControl;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.app.camera.view.StudentCameraPresenter;
import com.zaltenex.liveclass.app.camera.view.StudentCameraView;
import com.zaltenex.liveclass.app.camera.view.TeacherCameraPresenter;
import com.zaltenex.liveclass.app.camera.view.TeacherCameraView;
import com.zaltenex.liveclass.app.course.CoursePresenter;
import com.zaltenex.liveclass.app.course.CourseView;
import com.zaltenex.liveclass.app.deskshare.DeskSharePresenter;
import com.zaltenex.liveclass.app.deskshare.DeskShareView;
import com.zaltenex.liveclass.app.preview.PreviewPresenter;
import com.zaltenex.liveclass.app.preview.PreviewView;
import com.zaltenex.liveclass.app.webshare.WebSharePresenter;
import com.zaltenex.liveclass.app.webshare.WebShareView;
import com.zaltenex.liveclass.app.whiteboard.WhiteboardPresenter;
import com.zaltenex.liveclass.app.whiteboard.WhiteboardView;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.component.ad.AdComponent;
import com.zaltenex.liveclass.component.answercard.AnswerCardComponent;
import com.zaltenex.liveclass.component.assistant.AssistantComponent;
import com.zaltenex.liveclass.component.camera.CameraComponent;
import com.zaltenex.liveclass.component.chat.RoomChatComponent;
import com.zaltenex.liveclass.component.conversation.ConversationComponent;
import com.zaltenex.liveclass.component.courseware.CoursewareComponent;
import com.zaltenex.liveclass.component.goods.GoodsComponent;
import com.zaltenex.liveclass.component.iap.broadcast.PayResultBroadcastHandler;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.component.notice.NoticeComponent;
import com.zaltenex.liveclass.component.setting.SettingComponent;
import com.zaltenex.liveclass.component.share.ShareComponent;
import com.zaltenex.liveclass.component.teacherinfo.TeacherInfoComponent;
import com.zaltenex.liveclass.component.videoquality.QualityComponent;
import com.zaltenex.liveclass.component.viewstate.Orientation;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.liveclass.component.whiteboard.WhiteboardComponent;
import com.zaltenex.liveclass.module.actionbar.view.ActionBarPresenter;
import com.zaltenex.liveclass.module.actionbar.view.ActionBarView;
import com.zaltenex.liveclass.module.activity.message.ConfirmQuitClassEvent;
import com.zaltenex.liveclass.module.activity.message.ForceLoginEvent;
import com.zaltenex.liveclass.module.activity.message.LogoutIMEvent;
import com.zaltenex.liveclass.module.activity.message.OnLiveClassActivityEvent;
import com.zaltenex.liveclass.module.activity.message.OpenCourseCenterEvent;
import com.zaltenex.liveclass.module.activity.message.QuitClassEvent;
import com.zaltenex.liveclass.module.activity.message.ReenterClassEvent;
import com.zaltenex.liveclass.module.ad.view.AdPresenter;
import com.zaltenex.liveclass.module.ad.view.AdView;
import com.zaltenex.liveclass.module.answercard.view.AnswerCardPresenter;
import com.zaltenex.liveclass.module.answercard.view.AnswerCardView;
import com.zaltenex.liveclass.module.broswer.view.BrowserPresenter;
import com.zaltenex.liveclass.module.broswer.view.BrowserView;
import com.zaltenex.liveclass.module.camcontrol.view.CameraControlPresenter;
import com.zaltenex.liveclass.module.camcontrol.view.CameraControlView;
import com.zaltenex.liveclass.module.consultation.view.ConsultationPresenter;
import com.zaltenex.liveclass.module.consultation.view.ConsultationView;
import com.zaltenex.liveclass.module.controlbar.view.ControlBarPresenter;
import com.zaltenex.liveclass.module.controlbar.view.ControlBarView;
import com.zaltenex.liveclass.module.coupon.view.CouponPresenter;
import com.zaltenex.liveclass.module.coupon.view.CouponView;
import com.zaltenex.liveclass.module.danmaku.view.DanmakuPresenter;
import com.zaltenex.liveclass.module.danmaku.view.DanmakuView;
import com.zaltenex.liveclass.module.discuss.view.DiscussPresenter;
import com.zaltenex.liveclass.module.discuss.view.DiscussView;
import com.zaltenex.liveclass.module.failhandle.view.FailHandlePresenter;
import com.zaltenex.liveclass.module.failhandle.view.FailHandleView;
import com.zaltenex.liveclass.module.floataction.view.FloatActionPresenter;
import com.zaltenex.liveclass.module.floataction.view.FloatActionView;
import com.zaltenex.liveclass.module.gesture.view.GesturePresenter;
import com.zaltenex.liveclass.module.gesture.view.GestureView;
import com.zaltenex.liveclass.module.goods.view.GoodsPresenter;
import com.zaltenex.liveclass.module.goods.view.GoodsView;
import com.zaltenex.liveclass.module.guide.view.GuidePresenter;
import com.zaltenex.liveclass.module.guide.view.GuideView;
import com.zaltenex.liveclass.module.miccontrol.view.MicControlPresenter;
import com.zaltenex.liveclass.module.miccontrol.view.MicControlView;
import com.zaltenex.liveclass.module.notice.view.NoticePresenterP;
import com.zaltenex.liveclass.module.notice.view.NoticeViewP;
import com.zaltenex.liveclass.module.portraitlayout.view.PortraitLayoutPresenter;
import com.zaltenex.liveclass.module.portraitlayout.view.PortraitLayoutView;
import com.zaltenex.liveclass.module.rank.RankComponent;
import com.zaltenex.liveclass.module.rank.view.RankPresenter;
import com.zaltenex.liveclass.module.rank.view.RankView;
import com.zaltenex.liveclass.module.setting.view.SettingPresenter;
import com.zaltenex.liveclass.module.setting.view.SettingView;
import com.zaltenex.liveclass.module.share.message.WxShareEvent;
import com.zaltenex.liveclass.module.share.view.SharePresenter;
import com.zaltenex.liveclass.module.share.view.ShareView;
import com.zaltenex.liveclass.module.signal.SignalComponent;
import com.zaltenex.liveclass.module.signal.view.SignalPresenter;
import com.zaltenex.liveclass.module.signal.view.SignalView;
import com.zaltenex.liveclass.module.signin.view.SignInPresenter;
import com.zaltenex.liveclass.module.signin.view.SignInView;
import com.zaltenex.liveclass.module.slide.view.SlideControlPresenter;
import com.zaltenex.liveclass.module.slide.view.SlideControlView;
import com.zaltenex.liveclass.module.slide.view.SlidePresenter;
import com.zaltenex.liveclass.module.slide.view.SlideView;
import com.zaltenex.liveclass.module.tabbar.view.TabBarPresenter;
import com.zaltenex.liveclass.module.tabbar.view.TabBarView;
import com.zaltenex.liveclass.module.teacherappraise.view.TeacherAppraisePresenter;
import com.zaltenex.liveclass.module.teacherappraise.view.TeacherAppraiseView;
import com.zaltenex.liveclass.module.teacherinfo.view.TeacherInfoPresenter;
import com.zaltenex.liveclass.module.teacherinfo.view.TeacherInfoView;
import com.zaltenex.liveclass.module.textinput.view.TextInputPresenter;
import com.zaltenex.liveclass.module.textinput.view.TextInputView;
import com.zaltenex.liveclass.module.title.view.TitlePresenter;
import com.zaltenex.liveclass.module.title.view.TitleView;
import com.zaltenex.liveclass.module.toolbar.view.ToolbarPresenter;
import com.zaltenex.liveclass.module.toolbar.view.ToolbarView;
import com.zaltenex.liveclass.module.videoquality.view.VideoQualityLPresenter;
import com.zaltenex.liveclass.module.videoquality.view.VideoQualityLView;
import com.zaltenex.liveclass.module.videoquality.view.VideoQualityPPresenter;
import com.zaltenex.liveclass.module.videoquality.view.VideoQualityPView;
import com.zaltenex.liveclass.module.whiteboardcontrol.view.WhiteboardControlPresenter;
import com.zaltenex.liveclass.module.whiteboardcontrol.view.WhiteboardControlPresenterL;
import com.zaltenex.liveclass.module.whiteboardcontrol.view.WhiteboardControlView;
import com.zaltenex.liveclass.module.whiteboardcontrol.view.WhiteboardControlViewL;
import com.zaltenex.liveclass.module.whiteboardthumb.view.WhiteboardThumbPresenter;
import com.zaltenex.liveclass.module.whiteboardthumb.view.WhiteboardThumbView;
import com.zaltenex.liveclass.service.auth.AuthService;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.liveclass.service.media.MediaService;
import com.zaltenex.liveclass.service.lorlator.YYService;
import com.zaltenex.whiteboard.WhiteboardService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 直播课主活动
 */
public class LiveClassActivity extends BaseActivity {
    /**
     * Shared singleton that supplies the services, components, launcher and live plugin used
     * below. init in onCreate and uninit at the end of releaseClass bracket this activity's use of
     * it.
     */
    private LiveClass liveClass = LiveClass.INSTANCE;
    /**
     * Receives every app view, registered by AppType in addAppViews, and is handed to the slide
     * presenters. It is destroyed in removeAppViews after those views are released.
     */
    private AppControl appControl = new AppControl();
    /**
     * Passed to most views that are not fragments. releaseClass clears it before any view is
     * removed.
     */
    private GroupManager groupManager = new GroupManager();
    /**
     * Starts as None, so the first updateScreenOrientation call with Portrait or Landscape never
     * matches the stored value and always builds the views.
     */
    private ScreenOrientation screenOrientation = ScreenOrientation.None;

    /**
     * Result of liveClass.init. When false the activity has already finished, and every lifecycle
     * callback returns early: no events are posted and no release is attempted.
     */
    private boolean initialized = false;
    /**
     * Set once at the start of releaseClass. It makes a second release a no-op, stops pause and
     * stop events after teardown, and blocks the force-login rejoin and orientation rebuilds once
     * presenters are gone.
     */
    private boolean released = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.init(this);
        if (null != savedInstanceState) {
            // The platform stores fragment state under this key. Removing it stops the base class
            // from recreating old fragments, whose presenters would not exist;
            // updateScreenOrientation always creates fresh ones.
            savedInstanceState.remove("android:fragments");//不恢复系统保存的 Fragment 状态
        }
        // Called after the bundle is edited, so the base class only sees the state without the
        // saved fragments.
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //键盘弹出时不调整窗口布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The layout must be set before initLayout and the add*Views methods look up containers
        // with findViewById.
        setContentView(R.layout.lc_activity_liveclass);

        // init reads the launch intent. On failure the activity finishes before any presenter,
        // subscription or receiver exists, so onDestroy has nothing to release.
        initialized = liveClass.init(this, getIntent());
        if (!initialized) {
            finish();
            return;
        }
        CLog.info("LC:LiveClassActivity", "onCreate");

        // The order matters: sizes first, then presenters, which every view needs, then event
        // subscriptions. initScreenOrientation then creates the views that attach to those
        // presenters, and login runs last once all of them are wired.
        initLayout();
        initPresenters();
        subscribeEvents();
        initScreenOrientation();
        // Paired with the unregisterReceiver call at the top of releaseClass.
        PayResultBroadcastHandler.registerReceiver(this);

        // Runs after every presenter and view is in place, so events produced by the login have
        // subscribers.
        liveClass.login();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!initialized) {
            return;
        }
        CLog.info("LC:LiveClassActivity", "onResume");
        // Posts RESUME to every RxBus subscriber. Unlike pause and stop, this post does not check
        // the released flag.
        RxBus.getInstance().post(new OnLiveClassActivityEvent(ActivityEvent.RESUME));

        // The plugin is optional; with none set, only the bus event is sent.
        ILivePlugin livePlugin = liveClass.getLivePlugin();
        if (livePlugin != null) {
            livePlugin.onActivityResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!initialized) {
            return;
        }
        CLog.info("LC:LiveClassActivity", "onPause");
        // Skipped after release because the presenters that would react have been destroyed and
        // liveClass has been uninitialised.
        if (!released) {
            RxBus.getInstance().post(new OnLiveClassActivityEvent(ActivityEvent.PAUSE));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!initialized) {
            return;
        }
        CLog.info("LC:LiveClassActivity", "onStop");
        if (!released) {
            // Same guard as onPause: after teardown no STOP event is posted.
            RxBus.getInstance().post(new OnLiveClassActivityEvent(ActivityEvent.STOP));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!initialized) {
            return;
        }
        CLog.info("LC:LiveClassActivity", "onDestroy");

        // releaseClass returns at once if quitClass already ran, so a quit followed by the normal
        // destroy releases only once.
        releaseClass();

        // The plugin is told about the destroy even when the release itself was skipped as a
        // repeat.
        ILivePlugin livePlugin = liveClass.getLivePlugin();
        if (livePlugin != null) {
            livePlugin.onActivityDestroy(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLog.warn("LC:LiveClassActivity", "onNewIntent");
        // The running class is released and this activity finished first, then the new intent is
        // started as a separate launch that runs its own onCreate.
        quitClass();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        CLog.info("LC:LiveClassActivity", "onBackPressed");
        // super.onBackPressed is not called, so Back never closes the screen directly; the class
        // ends only when the user confirms the dialog.
        showQuitConfirmDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // All work is inside try, so an exception while rebuilding views is logged with its
            // message and swallowed instead of crashing the activity.
            super.onConfigurationChanged(newConfig);
            // After release there are no presenters to attach new views to, so the change is
            // ignored.
            if (released) {
                return;
            }
            CLog.debug("LC:LiveClassActivity", "onConfigurationChanged " + newConfig.orientation);
            // Sizes are recomputed before the view swap, so views built for the new orientation
            // read the new dimensions.
            ViewLayout.updateSizes(this);
            // Only ORIENTATION_LANDSCAPE maps to Landscape; any other value, including undefined,
            // is treated as Portrait.
            updateScreenOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? ScreenOrientation.Landscape : ScreenOrientation.Portrait);
        } catch (Exception ex) {
            CLog.warn("LC:LiveClassActivity", "onConfigurationChanged with exception: " + ex.getMessage());
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity unhandled by its child views first sets the
        // landscape whiteboard control's enabled state to false.
        if (landscapeWhiteboardControlPresenter != null) {
            landscapeWhiteboardControlPresenter.setEnabledState(false);
        }
        // Returns false once the gesture presenter is gone, which it is after
        // removeLandscapeViews(true) during release.
        return gesturePresenter != null ? gesturePresenter.onTouchEvent(event) : false;
    }

    private void initLayout() {
        CLog.debug("LC:LiveClassActivity", "initLayout");
        // The main video placeholder and the portrait toolbar container both get
        // ViewLayout.portraitVideoHeight, so the toolbar area matches the video area's height.
        LayoutHelper.setHeight(
                findViewById(R.id.lc_p_main_video_ph),
                ViewLayout.portraitVideoHeight);
        LayoutHelper.setHeight(
                findViewById(R.id.lc_p_fragment_toolbar),
                ViewLayout.portraitVideoHeight);
    }

    private void initPresenters() {
        CLog.info("LC:LiveClassActivity", "initPresenters begin");

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // Each service is fetched once and the same instance is handed to every presenter that
        // needs it.
        AuthService authService = liveClass.getAuthService();
        YYService yyService = liveClass.getYYService();
        CourseService courseService = liveClass.getCourseService();
        MediaService mediaService = liveClass.getMediaService();
        SuiteService suiteService = liveClass.getSuiteService();
        GrowthService growthService = liveClass.getGrowthService();
        WhiteboardService whiteboardService = liveClass.getWhiteboardService();
        LiveClassLauncher launcher = liveClass.getLauncher();

        // getComponent's return type is inferred from the assignment. A component object is shared
        // by every presenter it is passed to; for example viewStateComponent goes to the tab bar,
        // discuss, consultation, teacher info and control bar presenters.
        MicComponent micComponent = liveClass.getComponent(ComponentType.Mic);
        RoomChatComponent roomChatComponent = liveClass.getComponent(ComponentType.RoomChat);
        AssistantComponent assistantComponent = liveClass.getComponent(ComponentType.Assistant);
        ConversationComponent conversationComponent = liveClass.getComponent(ComponentType.Conversation);
        NoticeComponent noticeComponent = liveClass.getComponent(ComponentType.Notice);
        CameraComponent cameraComponent = liveClass.getComponent(ComponentType.Camera);
        AnswerCardComponent answerCardComponent = liveClass.getComponent(ComponentType.AnswerCard);
        ViewStateComponent viewStateComponent = liveClass.getComponent(ComponentType.ViewState);
        WhiteboardComponent whiteboardComponent = liveClass.getComponent(ComponentType.Whiteboard);
        SignalComponent signalComponent = liveClass.getComponent(ComponentType.Signal);
        SettingComponent settingComponent = liveClass.getComponent(ComponentType.Setting);
        GoodsComponent goodsComponent = liveClass.getComponent(ComponentType.Goods);
        QualityComponent qualityComponent = liveClass.getComponent(ComponentType.Quality);
        AdComponent adComponent = liveClass.getComponent(ComponentType.Ad);
        ShareComponent shareComponent = liveClass.getComponent(ComponentType.Share);
        RankComponent rankComponent = liveClass.getComponent(ComponentType.Rank);
        CoursewareComponent coursewareComponent = liveClass.getComponent(ComponentType.Courseware);
        TeacherInfoComponent teacherInfoComponent = liveClass.getComponent(ComponentType.TeacherInfo);

        // Presenters
        tabBarPresenter = new TabBarPresenter(
                courseService,
                assistantComponent,
                viewStateComponent,
                roomChatComponent,
                teacherInfoComponent);
        // Every presenter is created here, whatever the starting orientation. The add*Views
        // methods only attach views to presenters built in this method, so they must not run
        // before it.
        discussPresenter = new DiscussPresenter(launcher, roomChatComponent, viewStateComponent);
        consultationPresenter = new ConsultationPresenter(this, launcher, assistantComponent, conversationComponent, viewStateComponent);
        teacherInfoPresenter = new TeacherInfoPresenter(launcher, teacherInfoComponent, viewStateComponent);
        teacherAppraisePresenter = new TeacherAppraisePresenter(launcher);
        controlBarPresenter = new ControlBarPresenter(viewStateComponent);
        toolbarPresenter = new ToolbarPresenter(signalComponent, qualityComponent, coursewareComponent, launcher);
        noticePresenter = new NoticePresenterP(noticeComponent);
        cameraControlPresenter = new CameraControlPresenter();
        micControlPresenter = new MicControlPresenter();
        whiteboardControlPresenter = new WhiteboardControlPresenter();
        textInputPresenter = new TextInputPresenter();
        portraitVideoQualityPresenter = new VideoQualityPPresenter();

        actionBarPresenter = new ActionBarPresenter(mediaService, courseService, micComponent, assistantComponent, rankComponent);
        landscapeWhiteboardControlPresenter = new WhiteboardControlPresenterL(this, courseService, suiteService, whiteboardService, whiteboardComponent);
        whiteboardThumbPresenter = new WhiteboardThumbPresenter(suiteService, whiteboardService);
        titlePresenter = new TitlePresenter(courseService, cameraComponent, micComponent, signalComponent, settingComponent, noticeComponent, goodsComponent, coursewareComponent, launcher);
        settingPresenter = new SettingPresenter(this, cameraComponent, micComponent, qualityComponent);
        danmakuPresenter = new DanmakuPresenter(roomChatComponent);
        landscapeVideoQualityPresenter = new VideoQualityLPresenter();
        gesturePresenter = new GesturePresenter(this);
        goodsPresenter = new GoodsPresenter(suiteService, launcher);
        couponPresenter = new CouponPresenter(suiteService, launcher, courseService);
        // The ad presenter receives the app token read from the launcher at this moment.
        adPresenter = new AdPresenter(adComponent, launcher.getAppToken());
        rankPresenter = new RankPresenter(rankComponent, launcher, courseService);
        sharePresenter = new SharePresenter(shareComponent);
        floatActionPresenter = new FloatActionPresenter(suiteService, rankComponent);
        // Both slide presenters share appControl with the app views that addAppViews registers
        // into it.
        slideControlPresenter = new SlideControlPresenter(appControl);
        slidePresenter = new SlidePresenter(appControl);
        // The fail-handling presenter is given the auth, YY, suite and whiteboard services
        // together.
        failHandlePresenter = new FailHandlePresenter(authService, yyService, suiteService, whiteboardService);
        guidePresenter = new GuidePresenter();
        portraitLayoutPresenter = new PortraitLayoutPresenter();
        answerCardPresenter = new AnswerCardPresenter(answerCardComponent);
        signalPresenter = new SignalPresenter();
        browserPresenter = new BrowserPresenter();
        signInPresenter = new SignInPresenter(growthService);

        // Presenters for the views placed in the apps container; they are destroyed only in
        // removeAppViews.
        whiteboardPresenter = new WhiteboardPresenter(mediaService, suiteService, whiteboardService);
        webSharePresenter = new WebSharePresenter(suiteService);
        deskSharePresenter = new DeskSharePresenter(mediaService, suiteService);
        previewPresenter = new PreviewPresenter(courseService, cameraComponent);
        teacherCameraPresenter = new TeacherCameraPresenter(mediaService);
        studentCameraPresenter = new StudentCameraPresenter(mediaService, courseService, growthService);
        coursePresenter = new CoursePresenter(courseService, suiteService, whiteboardService);

        transaction.commit();

        CLog.info("LC:LiveClassActivity", "initPresenters end");
    }

    private void subscribeEvents() {
        // Rx 事件处理
        RxBus.getInstance().toObservable(ChangeScreenOrientationEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ChangeScreenOrientationEvent>() {
            @Override
            public void call(ChangeScreenOrientationEvent event) {
                handleScreenOrientationChange(event);
            }

            public void handleScreenOrientationChange(ChangeScreenOrientationEvent event) {
                // Only requests an orientation and saves it; the view swap follows when the change
                // is reported through onConfigurationChanged.
                setScreenOrientation(event.getScreenOrientation());
            }
        });
        RxBus.getInstance().toObservable(ConfirmQuitClassEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ConfirmQuitClassEvent>() {
            @Override
            public void call(ConfirmQuitClassEvent event) {
                handleConfirmQuitClass(event);
            }

            public void handleConfirmQuitClass(ConfirmQuitClassEvent event) {
                // Lets any component ask for the same confirmation dialog that Back shows.
                showQuitConfirmDialog();
            }

        });
        RxBus.getInstance().toObservable(OpenCourseCenterEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<OpenCourseCenterEvent>() {
            @Override
            public void call(OpenCourseCenterEvent event) {
                handleOpenCourseCenter(event);
            }

            public void handleOpenCourseCenter(OpenCourseCenterEvent event) {
                CLog.info("LC:LiveClassActivity", "OpenCourseCenterEvent");
                // The class is released and the activity finishing before the plugin is asked to
                // open the course center.
                quitClass();
                openCourseCenter();
            }

        });
        RxBus.getInstance().toObservable(ReenterClassEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ReenterClassEvent>() {
            @Override
            public void call(ReenterClassEvent event) {
                handleReenterClass(event);
            }

            public void handleReenterClass(ReenterClassEvent event) {
                CLog.info("LC:LiveClassActivity", "ReenterClassEvent");
                // The current class is released first. The relaunch then starts a new class from
                // this activity, with the reenter flag and sub-channel id carried by the event.
                quitClass();
                liveClass.startLaunch(LiveClassActivity.this, event.isReenter(), event.getSubSid());
            }

        });
        RxBus.getInstance().toObservable(QuitClassEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<QuitClassEvent>() {
            @Override
            public void call(QuitClassEvent event) {
                handleQuitClass(event);
            }

            public void handleQuitClass(QuitClassEvent event) {
                CLog.info("LC:LiveClassActivity", "QuitClassEvent");
                quitClass();
            }

        });
        RxBus.getInstance().toObservable(ForceLoginEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ForceLoginEvent>() {
            @Override
            public void call(ForceLoginEvent event) {
                handleForceLogin(event);
            }

            public void handleForceLogin(ForceLoginEvent event) {
                try {
                    // Rejoins the channel only while the class is still alive. Any exception from
                    // the YY service is printed and swallowed, so the subscription stays active.
                    if (!released) {
                        liveClass.getYYService().joinChannelWithMultiKick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        RxBus.getInstance().toObservable(LogoutIMEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<LogoutIMEvent>() {
            @Override
            public void call(LogoutIMEvent event) {
                handleLogoutIM(event);
            }

            public void handleLogoutIM(LogoutIMEvent event) {
                // The message service can be null, in which case the event is ignored.
                MessageService messageService = liveClass.getMessageService();
                if (messageService != null) {
                    messageService.logout();
                }
            }

        });
        RxBus.getInstance().toObservable(WxShareEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<WxShareEvent>() {
            @Override
            public void call(WxShareEvent event) {
                handleWxShare(event);
            }

            public void handleWxShare(WxShareEvent event) {
                // goWechatShare fills in the app id and a thumbnail before handing the info to the
                // plugin.
                goWechatShare(event.getShareInfo());
            }

        });
    }

    private void initScreenOrientation() {
        CLog.info("LC:LiveClassActivity", "initScreenOrientation");

        // The saved preference decides the start orientation. If the activity has not already
        // requested that orientation, it is only requested here and the views are built when the
        // change is reported. Otherwise no change will arrive, so the views are built directly.
        ScreenOrientation targetOrientation = OrientationSetting.getOrientation(this);
        if (!isOrientationMatched(targetOrientation, getRequestedOrientation())) {
            setScreenOrientation(targetOrientation);
        } else {
            updateScreenOrientation(targetOrientation);
        }
    }

    /**
     * Any value other than Landscape, including None, requests portrait. The value is saved so the
     * next launch starts the same way, and the method always returns true.
     */
    private boolean setScreenOrientation(ScreenOrientation targetOrientation) {
        CLog.info("LC:LiveClassActivity", "setScreenOrientation " + targetOrientation);
        setRequestedOrientation(targetOrientation == ScreenOrientation.Landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        OrientationSetting.saveOrientation(this, targetOrientation);
        return true;
    }

    /**
     * True only for the two exact pairs, Portrait with SCREEN_ORIENTATION_PORTRAIT and Landscape
     * with SCREEN_ORIENTATION_LANDSCAPE. For example, Landscape against
     * SCREEN_ORIENTATION_UNSPECIFIED, or None against anything, gives false.
     */
    private boolean isOrientationMatched(ScreenOrientation targetOrientation, int requestedOrientation) {
        if (targetOrientation == ScreenOrientation.Portrait && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return true;
        } else if (targetOrientation == ScreenOrientation.Landscape && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    private void updateScreenOrientation(ScreenOrientation newOrientation) {
        CLog.info("LC:LiveClassActivity", "updateScreenOrientation " + newOrientation);

        // Repeated reports of the same orientation are ignored, so configuration changes that keep
        // the orientation never rebuild views.
        if (screenOrientation == newOrientation) {
            return;
        }
        screenOrientation = newOrientation;
        // The static holder is updated before any view is built, so views created below read the
        // new orientation.
        Orientation.setOrientation(screenOrientation);

        if (newOrientation == ScreenOrientation.Portrait) {
            // Passing false removes only the other orientation's views and keeps its presenters,
            // which the next swap attaches to again.
            removeLandscapeViews(false);
            addPortraitViews();
        }
        if (newOrientation == ScreenOrientation.Landscape) {
            removePortraitViews(false);
            addLandscapeViews();
        }
        // Common and app views are created only where their fields are null, so they are built on
        // the first call and reused on every later swap.
        addCommonViews(newOrientation);
        addAppViews(newOrientation);

        // Posted after all views exist, so subscribers reacting to the change can reach the new
        // views.
        RxBus.getInstance().post(new OnScreenOrientationChangedEvent(newOrientation));

        // 上报画面切换
        StateReporter.reportServiceState(newOrientation == ScreenOrientation.Landscape ? "HQ_CLASS_ENTER_LANDSCAPE" : "HQ_CLASS_ENTER_PORTRAIT", true, 0, "");
    }

    //region Portrait Only Views
    private TabBarView tabBarView;
    /**
     * Each view field below is null while in landscape and after release. Its presenter field is
     * null only after release.
     */
    private TabBarPresenter tabBarPresenter;

    private DiscussView discussView;
    private DiscussPresenter discussPresenter;

    private ConsultationView consultationView;
    private ConsultationPresenter consultationPresenter;

    private TeacherInfoView teacherInfoView;
    private TeacherInfoPresenter teacherInfoPresenter;

    private TeacherAppraiseView teacherAppraiseView;
    private TeacherAppraisePresenter teacherAppraisePresenter;

    private ControlBarView controlBarView;
    private ControlBarPresenter controlBarPresenter;

    private ToolbarView toolbarView;
    private ToolbarPresenter toolbarPresenter;

    private NoticeViewP noticeView;
    private NoticePresenterP noticePresenter;

    private MicControlView micControlView;
    private MicControlPresenter micControlPresenter;

    private WhiteboardControlView whiteboardControlView;
    private WhiteboardControlPresenter whiteboardControlPresenter;

    private TextInputView textInputView;
    private TextInputPresenter textInputPresenter;

    private VideoQualityPView portraitVideoQualityView;
    private VideoQualityPPresenter portraitVideoQualityPresenter;

    private void addPortraitViews() {
        // All portrait fragments go into one transaction. The views built with this activity and
        // groupManager are not fragments: they attach to their presenters directly and never enter
        // the transaction.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        tabBarView = new TabBarView();
        tabBarView.attachPresenter(tabBarPresenter);
        // The tab bar uses attachPresenter while most fragments here use setPresenter; both link
        // the view to the presenter built in initPresenters.
        transaction.add(R.id.lc_p_fragment_tab_bar, tabBarView);

        discussView = new DiscussView();
        discussView.setPresenter(discussPresenter);
        // Glide's request manager is bound to this activity, so image loads follow its lifecycle.
        discussView.setRequestManager(Glide.with(this));
        // Discuss, consultation and teacher info share one container and are all added hidden, so
        // none shows until something makes it visible.
        transaction.add(R.id.lc_p_fragment_discuss_and_consultation, discussView);
        transaction.hide(discussView);

        View bottomView = findViewById(R.id.lc_p_bottom_holder);
        consultationView = new ConsultationView();
        // The consultation view is given the bottom holder as its mask view.
        consultationView.setMaskView(bottomView);
        consultationView.setPresenter(consultationPresenter);
        consultationView.setRequestManager(Glide.with(this));
        transaction.add(R.id.lc_p_fragment_discuss_and_consultation, consultationView);
        transaction.hide(consultationView);

        teacherInfoView = new TeacherInfoView();
        teacherInfoView.setPresenter(teacherInfoPresenter);
        transaction.add(R.id.lc_p_fragment_discuss_and_consultation, teacherInfoView);
        transaction.hide(teacherInfoView);

        teacherAppraiseView = new TeacherAppraiseView(this, groupManager);
        teacherAppraiseView.attachPresenter(teacherAppraisePresenter);

        controlBarView = new ControlBarView();
        controlBarView.setPresenter(controlBarPresenter);
        transaction.add(R.id.lc_p_fragment_control, controlBarView);

        toolbarView = new ToolbarView();
        toolbarView.setPresenter(toolbarPresenter);
        transaction.add(R.id.lc_p_fragment_toolbar, toolbarView);

        noticeView = new NoticeViewP(this, groupManager);
        noticeView.attachPresenter(noticePresenter);

        micControlView = new MicControlView(this, groupManager);
        micControlView.attachPresenter(micControlPresenter);

        whiteboardControlView = new WhiteboardControlView(this, groupManager);
        whiteboardControlView.attachPresenter(whiteboardControlPresenter);

        textInputView = new TextInputView(this);
        textInputView.setPresenter(textInputPresenter);

        portraitVideoQualityView = new VideoQualityPView(this);
        portraitVideoQualityView.attachPresenter(portraitVideoQualityPresenter);

        // commitAllowingStateLoss does not throw if the activity state was already saved, which
        // can happen when an orientation change arrives late.
        transaction.commitAllowingStateLoss();
    }

    /**
     * With all false, for an orientation swap, only the views are removed and the presenters stay
     * for the next portrait build. With all true, for teardown, each presenter is destroyed and
     * nulled as well.
     */
    private void removePortraitViews(boolean all) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        removeView(tabBarView, transaction);
        tabBarView = null;
        if (all) {
            releasePresenter(tabBarPresenter);
            tabBarPresenter = null;
        }

        removeView(discussView, transaction);
        discussView = null;
        if (all) {
            releasePresenter(discussPresenter);
            discussPresenter = null;
        }

        if (!all) {
            // On a swap the open conversation is closed before its view goes; on full teardown the
            // presenter is destroyed instead.
            consultationPresenter.closeConversation();
        }
        removeView(consultationView, transaction);
        consultationView = null;
        if (all) {
            releasePresenter(consultationPresenter);
            consultationPresenter = null;
        }

        removeView(teacherInfoView, transaction);
        teacherInfoView = null;
        if (all) {
            releasePresenter(teacherInfoPresenter);
            teacherInfoPresenter = null;
        }

        // Removing a view that is not a fragment only calls its release; the transaction is not
        // involved for it.
        removeView(teacherAppraiseView, transaction);
        teacherAppraiseView = null;
        if (all) {
            releasePresenter(teacherAppraisePresenter);
            teacherAppraisePresenter = null;
        }

        removeView(controlBarView, transaction);
        controlBarView = null;
        if (all) {
            releasePresenter(controlBarPresenter);
            controlBarPresenter = null;
        }

        removeView(toolbarView, transaction);
        toolbarView = null;
        if (all) {
            releasePresenter(toolbarPresenter);
            toolbarPresenter = null;
        }

        removeView(noticeView, transaction);
        noticeView = null;
        if (all) {
            releasePresenter(noticePresenter);
            noticePresenter = null;
        }

        removeView(micControlView, transaction);
        micControlView = null;
        if (all) {
            releasePresenter(micControlPresenter);
            micControlPresenter = null;
        }

        removeView(whiteboardControlView, transaction);
        whiteboardControlView = null;
        if (all) {
            releasePresenter(whiteboardControlPresenter);
            whiteboardControlPresenter = null;
        }

        removeView(textInputView, transaction);
        textInputView = null;
        if (all) {
            releasePresenter(textInputPresenter);
            textInputPresenter = null;
        }

        removeView(portraitVideoQualityView, transaction);
        portraitVideoQualityView = null;
        if (all) {
            releasePresenter(portraitVideoQualityPresenter);
            portraitVideoQualityPresenter = null;
        }

        try {
            // Commit failures are printed and swallowed, so the landscape, common and app teardown
            // in releaseClass still runs.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region Landscape Views
    private ActionBarView actionBarView;
    /**
     * Each landscape view field is null while in portrait and after release. Its presenter field
     * is null only after release.
     */
    private ActionBarPresenter actionBarPresenter;

    private WhiteboardControlViewL landscapeWhiteboardControlView;
    private WhiteboardControlPresenterL landscapeWhiteboardControlPresenter;

    private WhiteboardThumbView whiteboardThumbView;
    private WhiteboardThumbPresenter whiteboardThumbPresenter;

    private TitleView titleView;
    private TitlePresenter titlePresenter;

    private SettingView settingView;
    private SettingPresenter settingPresenter;

    private DanmakuView danmakuView;
    private DanmakuPresenter danmakuPresenter;

    private VideoQualityLView landscapeVideoQualityView;
    private VideoQualityLPresenter landscapeVideoQualityPresenter;

    private GestureView gestureView;
    private GesturePresenter gesturePresenter;

    private void addLandscapeViews() {
        // The landscape fragments share one transaction. The setting, video quality and gesture
        // views are not fragments and attach to their presenters directly.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        actionBarView = new ActionBarView();
        actionBarView.setPresenter(actionBarPresenter);
        transaction.add(R.id.lc_liveclass_landscape_action_bar, actionBarView);

        landscapeWhiteboardControlView = new WhiteboardControlViewL();
        landscapeWhiteboardControlView.setPresenter(landscapeWhiteboardControlPresenter);
        transaction.add(R.id.lc_liveclass_landscape_whiteboard_bar, landscapeWhiteboardControlView);
        whiteboardThumbView = new WhiteboardThumbView();
        whiteboardThumbView.setPresenter(whiteboardThumbPresenter);
        // The whiteboard thumbnail and title fragments are both added to the same top container.
        transaction.add(R.id.lc_liveclass_landscape_top, whiteboardThumbView);
        titleView = new TitleView();
        titleView.setPresenter(titlePresenter);
        transaction.add(R.id.lc_liveclass_landscape_top, titleView);

        settingView = new SettingView(this);
        settingView.bindPresenter(settingPresenter);

        danmakuView = new DanmakuView();
        danmakuView.setPresenter(danmakuPresenter);
        transaction.add(R.id.lc_fragment_danmaku, danmakuView);

        landscapeVideoQualityView = new VideoQualityLView(this);
        landscapeVideoQualityView.attachPresenter(landscapeVideoQualityPresenter);

        gestureView = new GestureView(this);
        // The gesture view uses the same presenter that onTouchEvent forwards to, so touches reach
        // it through both paths while in landscape.
        gestureView.attach(gesturePresenter);

        transaction.commitAllowingStateLoss();
    }

    /**
     * Mirrors removePortraitViews: all false keeps the presenters for the next landscape build,
     * and all true destroys and nulls them.
     */
    private void removeLandscapeViews(boolean all) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        removeView(actionBarView, transaction);
        actionBarView = null;
        if (all) {
            releasePresenter(actionBarPresenter);
            actionBarPresenter = null;
        }

        removeView(landscapeWhiteboardControlView, transaction);
        landscapeWhiteboardControlView = null;
        if (all) {
            releasePresenter(landscapeWhiteboardControlPresenter);
            landscapeWhiteboardControlPresenter = null;
        }

        removeView(whiteboardThumbView, transaction);
        whiteboardThumbView = null;
        if (all) {
            releasePresenter(whiteboardThumbPresenter);
            whiteboardThumbPresenter = null;
        }

        removeView(titleView, transaction);
        titleView = null;
        if (all) {
            releasePresenter(titlePresenter);
            titlePresenter = null;
        }

        removeView(settingView, transaction);
        settingView = null;
        if (all) {
            releasePresenter(settingPresenter);
            settingPresenter = null;
        }

        removeView(danmakuView, transaction);
        danmakuView = null;
        if (all) {
            releasePresenter(danmakuPresenter);
            danmakuPresenter = null;
        }

        removeView(landscapeVideoQualityView, transaction);
        landscapeVideoQualityView = null;
        if (all) {
            releasePresenter(landscapeVideoQualityPresenter);
            landscapeVideoQualityPresenter = null;
        }

        removeView(gestureView, transaction);
        gestureView = null;
        if (all) {
            // Once the gesture presenter is nulled, onTouchEvent stops forwarding touches and
            // returns false.
            releasePresenter(gesturePresenter);
            gesturePresenter = null;
        }

        try {
            // As in the portrait teardown, commit errors are printed and do not stop the release.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region Common Views
    private GoodsView goodsView;
    /**
     * Common views are created on the first updateScreenOrientation call and then kept across
     * orientation swaps by the null checks in addCommonViews. They and their presenters are
     * destroyed only in removeCommonViews during release.
     */
    private GoodsPresenter goodsPresenter;

    private CouponView couponView;
    private CouponPresenter couponPresenter;

    private AdView adView;
    private AdPresenter adPresenter;

    private RankView rankView;
    private RankPresenter rankPresenter;

    private ShareView shareView;
    private SharePresenter sharePresenter;

    private FloatActionView floatActionView;
    private FloatActionPresenter floatActionPresenter;

    private SlideControlView slideControlView;
    private SlideControlPresenter slideControlPresenter;

    private SlideView slideView;
    private SlidePresenter slidePresenter;

    private CameraControlView cameraControlView;
    private CameraControlPresenter cameraControlPresenter;

    private FailHandleView failHandleView;
    private FailHandlePresenter failHandlePresenter;

    private GuideView guideView;
    private GuidePresenter guidePresenter;

    private PortraitLayoutView portraitLayoutView;
    private PortraitLayoutPresenter portraitLayoutPresenter;

    private AnswerCardView answerCardView;
    private AnswerCardPresenter answerCardPresenter;

    private SignalView signalView;
    private SignalPresenter signalPresenter;

    private BrowserView browserView;
    private BrowserPresenter browserPresenter;

    private SignInView signInView;
    private SignInPresenter signInPresenter;

    private void addCommonViews(ScreenOrientation orientation) {
        // Each view is built only if its field is null, so a later call adds nothing and the
        // commit is then empty. The slide view is the only fragment here; the rest attach to their
        // presenters directly.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (goodsView == null) {
            goodsView = new GoodsView(this, groupManager);
            goodsView.attach(goodsPresenter);
        }
        if (couponView == null) {
            couponView = new CouponView(this, groupManager);
            couponView.setPresenter(couponPresenter);
        }
        if (adView == null) {
            adView = new AdView(this, groupManager);
            adView.attachPresenter(adPresenter);
        }
        if (rankView == null) {
            rankView = new RankView(this, groupManager);
            rankView.setPresenter(rankPresenter);
        }
        if (shareView == null) {
            shareView = new ShareView(this, groupManager);
            shareView.setPresenter(sharePresenter);
        }

        if (floatActionView == null) {
            // The float action view wraps existing layout buttons and is always created with
            // Portrait, whatever orientation is passed in.
            View goodsBtn = findViewById(R.id.lc_p_btn_goods);
            View couponBtn = findViewById(R.id.lc_p_btn_coupon);
            TextView goodsTip = (TextView) findViewById(R.id.lc_goods_add_one);
            View rankBtn = findViewById(R.id.lc_p_btn_rank);
            floatActionView = new FloatActionView(ScreenOrientation.Portrait, goodsBtn, couponBtn, goodsTip, rankBtn);
            floatActionView.setPresenter(floatActionPresenter);
        }

        if (slideControlView == null) {
            View sidesInView = findViewById(R.id.lc_btn_show_side);
            // Wraps the existing show-side button from the layout instead of creating a new view.
            slideControlView = new SlideControlView(sidesInView);
            slideControlView.attachPresenter(slideControlPresenter);
        }
        if (slideView == null) {
            slideView = new SlideView();
            slideView.attachPresenter(slidePresenter);
            // The slide fragment goes into the side container and is kept across orientation swaps
            // like the other common views.
            transaction.add(R.id.lc_l_side_fragment, slideView);
        }

        if (cameraControlView == null) {
            cameraControlView = new CameraControlView(this, groupManager);
            cameraControlView.attachPresenter(cameraControlPresenter);
        }

        if (failHandleView == null) {
            failHandleView = new FailHandleView(this);
            failHandleView.attachPresenter(failHandlePresenter);
        }

        if (guideView == null) {
            guideView = new GuideView(this, groupManager);
            guideView.setPresenter(guidePresenter);
        }

        if (portraitLayoutView == null) {
            // Wraps the center divider and bottom background that already exist in the layout.
            View centerVideoDivider = findViewById(R.id.lc_p_center_video_diver);
            View bottomBackground = findViewById(R.id.lc_p_bottom_bg);
            portraitLayoutView = new PortraitLayoutView(centerVideoDivider, bottomBackground);
            portraitLayoutView.setPresenter(portraitLayoutPresenter);
        }

        if (answerCardView == null) {
            answerCardView = new AnswerCardView(this, groupManager);
            answerCardView.setPresenter(answerCardPresenter);
        }

        if (signalView == null) {
            signalView = new SignalView(this);
            signalView.attachPresenter(signalPresenter);
        }

        if (browserView == null) {
            browserView = new BrowserView(this);
            browserView.attachPresenter(browserPresenter);
        }

        if (signInView == null) {
            signInView = new SignInView(this, groupManager);
            signInView.attachPresenter(signInPresenter);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * Unlike the orientation-specific removals, this always destroys the presenters; it is only
     * called from releaseClass.
     */
    private void removeCommonViews() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        removeView(goodsView, transaction);
        goodsView = null;
        releasePresenter(goodsPresenter);
        goodsPresenter = null;

        removeView(couponView, transaction);
        couponView = null;
        releasePresenter(couponPresenter);
        couponPresenter = null;

        removeView(adView, transaction);
        adView = null;
        releasePresenter(adPresenter);
        adPresenter = null;

        removeView(rankView, transaction);
        rankView = null;
        releasePresenter(rankPresenter);
        rankPresenter = null;

        removeView(shareView, transaction);
        shareView = null;
        releasePresenter(sharePresenter);
        sharePresenter = null;

        removeView(floatActionView, transaction);
        floatActionView = null;
        releasePresenter(floatActionPresenter);
        floatActionPresenter = null;

        removeView(slideControlView, transaction);
        slideControlView = null;
        releasePresenter(slideControlPresenter);
        slideControlPresenter = null;

        removeView(slideView, transaction);
        slideView = null;
        releasePresenter(slidePresenter);
        slidePresenter = null;

        removeView(cameraControlView, transaction);
        cameraControlView = null;
        releasePresenter(cameraControlPresenter);
        cameraControlPresenter = null;

        removeView(failHandleView, transaction);
        failHandleView = null;
        releasePresenter(failHandlePresenter);
        failHandlePresenter = null;

        removeView(guideView, transaction);
        guideView = null;
        releasePresenter(guidePresenter);
        guidePresenter = null;

        removeView(portraitLayoutView, transaction);
        portraitLayoutView = null;
        releasePresenter(portraitLayoutPresenter);
        portraitLayoutPresenter = null;

        removeView(answerCardView, transaction);
        answerCardView = null;
        releasePresenter(answerCardPresenter);
        answerCardPresenter = null;

        removeView(signalView, transaction);
        signalView = null;
        releasePresenter(signalPresenter);
        signalPresenter = null;

        removeView(browserView, transaction);
        browserView = null;
        releasePresenter(browserPresenter);
        browserPresenter = null;

        removeView(signInView, transaction);
        signInView = null;
        releasePresenter(signInPresenter);
        signInPresenter = null;

        try {
            // Commit errors are printed and swallowed so removeAppViews and liveClass.uninit still
            // run.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region App Views
    private WhiteboardView whiteboardView;
    /**
     * App views are placed straight into the apps container rather than added as fragments. Like
     * the common views, they are created once and kept across orientation swaps.
     */
    private WhiteboardPresenter whiteboardPresenter;

    private WebShareView webShareView;
    private WebSharePresenter webSharePresenter;

    private DeskShareView deskShareView;
    private DeskSharePresenter deskSharePresenter;

    private PreviewView previewView;
    private PreviewPresenter previewPresenter;

    private TeacherCameraView teacherCameraView;
    private TeacherCameraPresenter teacherCameraPresenter;

    private StudentCameraView studentCameraView;
    private StudentCameraPresenter studentCameraPresenter;

    private CourseView courseView;
    private CoursePresenter coursePresenter;

    private void addAppViews(ScreenOrientation orientation) {
        // The container is looked up on every call, though views are added to it only on the first
        // one.
        ViewGroup appsContainer = (ViewGroup) findViewById(R.id.lc_liveclass_apps);

        if (whiteboardView == null) {
            whiteboardView = new WhiteboardView(this);
            whiteboardView.setPresenter(whiteboardPresenter);
            // -1 for both width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the
            // whiteboard fills the container; the other app views use the default parameters of
            // addView.
            appsContainer.addView(whiteboardView, -1, -1);
            // Each app view is registered with appControl under an AppType. Whiteboard, web share
            // and desk share share Other, while preview and student camera both use Student.
            appControl.registerView(AppType.Other, whiteboardView);
        }
        if (webShareView == null) {
            webShareView = new WebShareView(this);
            webShareView.setPresenter(webSharePresenter);
            appsContainer.addView(webShareView);
            appControl.registerView(AppType.Other, webShareView);
        }
        if (deskShareView == null) {
            deskShareView = new DeskShareView(this);
            deskShareView.setPresenter(deskSharePresenter);
            appsContainer.addView(deskShareView);
            appControl.registerView(AppType.Other, deskShareView);
        }
        if (previewView == null) {
            previewView = new PreviewView(this);
            previewView.setPresenter(previewPresenter);
            appsContainer.addView(previewView);
            appControl.registerView(AppType.Student, previewView);
        }
        if (teacherCameraView == null) {
            teacherCameraView = new TeacherCameraView(this);
            // The camera views are also told their own AppType, which matches the type they are
            // registered under.
            teacherCameraView.setAppType(AppType.Teacher);
            teacherCameraView.setPresenter(teacherCameraPresenter);
            appsContainer.addView(teacherCameraView);
            appControl.registerView(AppType.Teacher, teacherCameraView);
        }
        if (studentCameraView == null) {
            studentCameraView = new StudentCameraView(this);
            studentCameraView.setAppType(AppType.Student);
            studentCameraView.setPresenter(studentCameraPresenter);
            appsContainer.addView(studentCameraView);
            appControl.registerView(AppType.Student, studentCameraView);
        }
        if (courseView == null) {
            courseView = new CourseView(this);
            courseView.setPresenter(coursePresenter);
            appsContainer.addView(courseView);
            appControl.registerView(AppType.Course, courseView);
        }

        // Runs on every orientation change, so appControl learns the new orientation even though
        // its views are reused.
        appControl.setOrientation(orientation);
    }

    private void removeAppViews() {
        // removeView is used only for the fragment case; views that are not fragments are just
        // released, and the transaction stays empty for them.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        removeView(whiteboardView, transaction);
        whiteboardView = null;
        releasePresenter(whiteboardPresenter);
        whiteboardPresenter = null;

        removeView(webShareView, transaction);
        webShareView = null;
        releasePresenter(webSharePresenter);
        webSharePresenter = null;

        removeView(deskShareView, transaction);
        deskShareView = null;
        releasePresenter(deskSharePresenter);
        deskSharePresenter = null;

        removeView(previewView, transaction);
        previewView = null;
        releasePresenter(previewPresenter);
        previewPresenter = null;

        removeView(teacherCameraView, transaction);
        teacherCameraView = null;
        releasePresenter(teacherCameraPresenter);
        teacherCameraPresenter = null;

        removeView(studentCameraView, transaction);
        studentCameraView = null;
        releasePresenter(studentCameraPresenter);
        studentCameraPresenter = null;

        removeView(courseView, transaction);
        courseView = null;
        releasePresenter(coursePresenter);
        coursePresenter = null;

        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // appControl is destroyed only after all registered views and their presenters have been
        // released.
        appControl.destroy();
    }
    //endregion

    //region View Helpers
    private boolean removeView(IView view, FragmentTransaction transaction) {
        boolean removed = false;
        if (view != null) {
            if (view instanceof Fragment) {
                Fragment fragment = (Fragment) view;
                // Fragments are also taken out through the caller's transaction, which the caller
                // commits; release is called in both branches.
                transaction.remove(fragment);
                view.release();
                removed = true;
            } else {
                view.release();
                removed = true;
            }
        }
        return removed;
    }

    private boolean releasePresenter(IPresenter presenter) {
        // This local flag only reports a non-null presenter and is separate from the activity's
        // released field.
        boolean released = false;
        if (presenter != null) {
            // A null presenter is skipped, so repeated teardown or a never-built presenter does
            // not fail here.
            presenter.destroy();
            released = true;
        }
        return released;
    }

    private void showQuitConfirmDialog() {
        // A new dialog is built on each call, so pressing Back twice or posting
        // ConfirmQuitClassEvent twice can show two dialogs.
        Dialog dialog = new Dialog(this, R.style.lc_dialog_fullscreen_dim);
        new CommonDialogView.Builder(dialog)
            .setLayout(R.layout.lc_dlg_common_5)
            .setMessage("您是否要退出课堂？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    CLog.info("LC:LiveClassActivity", "did confirm quit class");
                    // Releases and finishes first; the tracking call then records the button press
                    // on the dialog.
                    quitClass();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            })
            .setCancelable(true)
            .show();
    }
    //endregion

    private void quitClass() {
        CLog.info("LC:LiveClassActivity", "quitClass");
        // The release happens before finish, so by the time onDestroy runs released is already
        // true and the second release returns at once.
        releaseClass();
        finish();
    }

    private void releaseClass() {
        CLog.info("LC:LiveClassActivity", "try release");
        if (released) {
            return;
        }
        // The flag is set before any teardown step, so a nested or later call, such as the one
        // from onDestroy, returns immediately even if a step below throws.
        released = true;
        CLog.info("LC:LiveClassActivity", "do release");

        // Undoes the registration made in onCreate.
        PayResultBroadcastHandler.unregisterReceiver(this);

        // The thumbnail list is released while the view field is still set; removeLandscapeViews
        // nulls that field just after.
        if (whiteboardThumbView != null) {
            whiteboardThumbView.releaseList();
        }
        // groupManager is cleared before the views that were given it are released.
        groupManager.clear();
        // Passing true destroys the portrait and landscape presenters too. Both sets are cleared
        // whatever the current orientation, and null views are simply skipped.
        removePortraitViews(true);
        removeLandscapeViews(true);
        removeCommonViews();
        removeAppViews();
        // liveClass is uninitialised last, after every view and presenter has been released.
        liveClass.uninit();
    }

    /**
     * 微信支付
     */
    public final int goWechatPay(String appId,
                                 String partnerId,
                                 String prepayId,
                                 String packageValue,
                                 String nonceStr,
                                 String timestamp,
                                 String signature) {
        // Without a plugin the user sees a toast and -1 is returned; otherwise the plugin's result
        // is logged and returned unchanged.
        ILivePlugin livePlugin = liveClass.getLivePlugin();
        if (livePlugin == null) {
            Toast.makeText(LiveClassActivity.this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return -1;
        }
        // The payment fields are passed through as given, with the fixed source tag added as the
        // last field of WxPayInfo.
        int result = livePlugin.wechatPay(
                LiveClassActivity.this,
                new WxPayInfo(
                        appId,
                        partnerId,
                        prepayId,
                        packageValue,
                        nonceStr,
                        timestamp,
                        signature,
                        "from_live_class_sdk"));
        CLog.info("LC:LiveClassActivity", "goWechatPay result: " + result);
        return result;
    }

    /**
     * 支付宝支付
     */
    public final int goAlipay(String orderInfo) {
        // Same flow as goWechatPay: -1 with a toast when no plugin is set, or else the plugin's
        // result for the order string.
        ILivePlugin livePlugin = liveClass.getLivePlugin();
        if (livePlugin == null) {
            Toast.makeText(LiveClassActivity.this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return -1;
        }
        int result = livePlugin.aliPay(LiveClassActivity.this, orderInfo);
        CLog.info("LC:LiveClassActivity", "goAlipay result: " + result);
        return result;
    }

    /**
     * 微信分享
     */
    public final int goWechatShare(WxShareInfo wxShareInfo) {
        // Returns -1 with a toast when no plugin is set. Otherwise the share info passed in is
        // changed in place before the plugin receives it.
        ILivePlugin livePlugin = liveClass.getLivePlugin();
        if (livePlugin == null) {
            Toast.makeText(LiveClassActivity.this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return -1;
        }
        // The app id is always overwritten with the launcher's fallback id, whatever the caller
        // set.
        wxShareInfo.setAppId(liveClass.getLauncher().getWechatAppIdFallback());
        // A thumbnail is filled in only when none is set. Mini-program shares get the bundled raw
        // image, and every other media type gets the app icon for the launcher's app id.
        if (wxShareInfo.getThumbData() == null) {
            if (wxShareInfo.getMedia().getType() == WxShareMedia.Type.MiniProgram) {
                wxShareInfo.setThumbData(FileUtils.readRawResource(this, R.raw.lc_class_share));
            } else {
                wxShareInfo.setThumbData(PackageUtils.getAppIconData(this, liveClass.getLauncher().getAppId()));
            }
        }

        int result = livePlugin.wechatShare(LiveClassActivity.this, wxShareInfo);
        CLog.info("LC:LiveClassActivity", "goWechatShare result: " + result);
        return result;
    }

    public final int openCourseCenter() {
        // Unlike the payment and share calls, a missing plugin returns -1 without a toast. The
        // ReenterClass handler reaches this after quitClass has already run.
        ILivePlugin livePlugin = liveClass.getLivePlugin();
        if (livePlugin == null) {
            return -1;
        }
        int result = livePlugin.openCourseCenter(LiveClassActivity.this);
        CLog.info("LC:LiveClassActivity", "onOpenCourseCenter result: " + result);
        return result;
    }

    /**
     * 获取直播课堂 id
     */
    public final long getRoomId() {
        // Each id getter reads the launcher held by liveClass at call time; nothing is cached in
        // the activity.
        return liveClass.getLauncher().getLessonId();
    }

    /**
     * 获取课班 id
     */
    public final long getCourseId() {
        // Returns the launcher's getSid value.
        return liveClass.getLauncher().getSid();
    }

    /**
     * 获取子班 id
     */
    public final long getClassId() {
        // Returns the launcher's getSubSid value, the same sub id the reenter event passes when
        // relaunching.
        return liveClass.getLauncher().getSubSid();
    }
}
