/*
 * Runs the app's main screen: a four-page pager driven by a bottom tab bar, plus the prompts,
 * dialogs and badges shown over it. onCreate reads the stored category's question boxes from
 * preferences, marks one as selected and tags each with a permission level, then builds the
 * fragments that the pager adapter serves. The fragments call back through onFragmentViewReady and
 * onLiveReady to pull the current box list; EventBus messages and the course manager result reload
 * it and post it again. Launch work follows a fixed order: one-shot jump targets stored in
 * preferences come first, the upgrade check runs only when none was found, and the banner and free
 * live course load wait until the first-run guide is dismissed.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velrono.data.server.msgcenter.HQMessage;
import com.velrono.data.server.msgcenter.MessageListRes;
import com.velrono.data.server.msgcenter.UnReadMsgRes;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.base.Manifest;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.task.TaskDispatcher;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BadgeBottomTabIndicator;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BottomTabFragmentPagerAdapter;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BottomTabIndicator;
import com.lorlanex.android.tiku.common.ui.IndexViewPager;
import com.lorlanex.android.tiku.common.ui.customradio.RadioBadgeView;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.frg.CourseTabsFragment;
import com.lorlanex.android.tiku.frg.HomeFragment;
import com.lorlanex.android.tiku.frg.LiveFragment;
import com.lorlanex.android.tiku.frg.MineFragment;
import com.lorlanex.android.tiku.frg.QuestionAllReportFragment;
import com.lorlanex.android.tiku.kickuser.KickUserTimeTicker;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.model.Banner;
import com.lorlanex.android.tiku.model.SplashBanner;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.msgcenter.MessageDetailActivity;
import com.lorlanex.android.tiku.net.download.UpgradePolicy;
import com.lorlanex.android.tiku.ui.home.task.impl.CheckAppUpdateTask;
import com.lorlanex.android.tiku.presenter.HomeActivityPresenter;
import com.lorlanex.android.tiku.service.MyIntentService;
import com.lorlanex.android.tiku.storage.PermissionStorage;
import com.lorlanex.android.tiku.storage.bean.Permission;
import com.lorlanex.android.tiku.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.lorlanex.android.tiku.ui.BannerDialog;
import com.lorlanex.android.tiku.ui.CourseApplyDialog;
import com.lorlanex.android.tiku.ui.GuidePedometer;
import com.lorlanex.android.tiku.ui.GuideWindow;
import com.lorlanex.android.tiku.ui.OnLiveTipsDialog;
import com.lorlanex.android.tiku.ui.PraiseTipPopupWindow;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.DeviceInfo;
import com.lorlanex.android.tiku.utils.DpUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.Utils;
import com.lorlanex.android.tiku.utils.helper.QrScanHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sylera.user.IUserApi;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserBaseRes;
import com.sylera.user.response.UserResponseRes;
import com.umeng.analytics.MobclickAgent;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页
 */
public class HomeActivityV3 extends BaseActivity implements HomeFragment.OnHomeFragmentListener, LiveFragment.OnLiveFragmentListener {

    /**
     * Tab strip tied to homeViewPager in initBottomBar; its tab view 1 carries the live badge, and
     * tabs 1 and 2 supply anchor positions for the guide pages.
     */
    @BindView(R.id.home_bottom_bar)
    BadgeBottomTabIndicator homeBottomBar;

    /**
     * Four-page pager with swiping turned off in initBottomBar, so the page changes only through
     * the tab bar or through setCurrentItem calls made in this class.
     */
    @BindView(R.id.home_view_pager)
    IndexViewPager homeViewPager;

    /**
     * Created in onCreate before any load is started; the callback handed to it routes each free
     * live course response to showFreeLiveTips.
     */
    private HomeActivityPresenter presenter;
    /**
     * Kept as a field so the click listener created in showCourseApplyDialog can dismiss it; each
     * call to showCourseApplyDialog replaces it.
     */
    private CourseApplyDialog courseApplyDialog;


    /**
     * Always sends extra_tab 1 and adds FLAG_ACTIVITY_CLEAR_TOP. The extras are read in onCreate
     * when a new instance is built, or in onNewIntent when a running instance receives the intent;
     * only onNewIntent looks at extra_switch_course_tab.
     */
    public static void start(Context context, boolean switchToCourseTab) {
        Intent starter = new Intent(context, HomeActivityV3.class);
        starter.putExtra("extra_switch_course_tab", switchToCourseTab);
        starter.putExtra("extra_tab", 1);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    // 上次点击“返回”键的时间
    private long lastBackPressTime = 0;

    // UI 相关字段
    HomeFragment homeFragment;
    /**
     * These four instances are created once in createFragments and handed straight to the pager by
     * HomeBottomBarPagerAdapter.getItem, so the fields and the pages refer to the same objects.
     */
    CourseTabsFragment courseTabsFragment;
    QuestionAllReportFragment questionReportFragment;
    MineFragment mineFragment;
    /**
     * Set in initBottomBar; clearLiveBadge and showLiveBadge dereference it, so neither may run
     * before the bottom bar is set up.
     */
    RadioBadgeView badgeTabView;

    /**
     * Passed to UpgradePolicy.create in checkUpgrade. showGuide finds the same layout id again
     * through findViewById.
     */
    @BindView(R.id.rlyt_home_root)
    View mRoot;

    // 启动时里加载的题库列表
    private List<QuestionBox> questionBoxes;

    // 版本升级策略
    private UpgradePolicy upgradePolicy;

    /**
     * Called once, from onCreate, after the unread-message receiver is registered.
     */
    private void startSyncService() {
        MyIntentService.start(this);
    }

    /**
     * EventBus delivers CommonMessage here on the main thread because this activity registers
     * itself in onCreate. The activity also receives its own ON_SWITCH_BOX post from
     * reloadQuestionBoxes, which hands setQuestionBoxes the list it already holds. Any type posted
     * on the default bus that has no case below reaches the default branch and throws.
     */
    public void onEventMainThread(CommonMessage message) {
        switch (message.type) {
            case START_RESELECT_BOX:
                // Request code 200 is the one onActivityResult checks; a RESULT_OK reply that
                // carries data then reloads the boxes.
                ActUtils.toCourseMangerAct(this, 200, false);
                break;
            case ON_SWITCH_BOX:
                // Unchecked cast: whoever posts ON_SWITCH_BOX must put a List<QuestionBox> under
                // the key "questionBoxes", as reloadQuestionBoxes does.
                setQuestionBoxes((List<QuestionBox>) message.getData("questionBoxes"));
                break;
            case ON_TO_LIVE_FRAGMENT: {
                // Page 1 is courseTabsFragment in the adapter's getItem mapping.
                homeViewPager.setCurrentItem(1);
            }
            break;
            case ON_SWITCH_CATEGORY:
                // A category switch is handled by reading the boxes again from preferences rather
                // than from the message payload.
                reloadQuestionBoxes();
                break;
            case ON_SHOW_COURSE_APPLY_DIALOG:
                showCourseApplyDialog();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + message.type);
        }
    }

    /**
     * 刷新Box列表
     */
    private void reloadQuestionBoxes() {
        // loadQuestionBoxes replaces the field with a new list, which is empty when no category is
        // stored. In that case nothing below runs, and the fragments keep whatever list they were
        // last given.
        loadQuestionBoxes();
        if (questionBoxes != null && questionBoxes.size() > 0) {
            // The activity's subscriptions collection is passed so the presenter can add its
            // request to it; the result comes back through freeLiveCallback.
            presenter.loadFreeLiveCourses(HomeActivityV3.this, subscriptions);
            //刷新题库列表
            homeFragment.handleQuestionBoxes(questionBoxes);
            CommonMessage message = new CommonMessage(CommonMessage.Type.ON_SWITCH_BOX);
            message.putData("questionBoxes", questionBoxes);
            // Goes to every registered subscriber, this activity included, which routes it to
            // setQuestionBoxes.
            EventBus.getDefault().post(message);
            // Refreshes the cached splash banner for the category now stored in preferences.
            loadSplashBanner();
        }
    }

    /**
     * Only replaces the reference and logs; it pushes nothing to the fragments. qbs must not be
     * null, because logSelectedBoxCount iterates over it.
     */
    private void setQuestionBoxes(List<QuestionBox> qbs) {
        questionBoxes = qbs;
        logSelectedBoxCount("After updateSelect(): ");
    }

    /**
     * True when no category id is stored, or when that category has no stored boxes. The stored id
     * must parse as an int, or Integer.parseInt throws.
     */
    private boolean hasNoQuestionBox(Context context) {
        String categoryId = EduPrefStore.getInstance().getCategoryId(context);
        if (TextUtils.isEmpty(categoryId)) {
            return true;
        } else {
            List<QuestionBox> boxes = EduPrefStore.getInstance().getQuestionBoxes(context, Integer.parseInt(categoryId));
            return boxes == null || boxes.size() == 0;
        }
    }

    /**
     * After this runs questionBoxes is never null, only possibly empty. For example, with boxes 11
     * and 12 and stored selected id "12", box 12 is selected and its category id is written back.
     * With stored id "99", the loop finds no match and every box stays unselected. With no stored
     * id, the first box becomes selected and its ids are saved.
     */
    private void loadQuestionBoxes() {
        questionBoxes = new ArrayList<>();
        String categoryId = EduPrefStore.getInstance().getCategoryId(this);
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        List<QuestionBox> list = EduPrefStore.getInstance().getQuestionBoxes(this, Integer.parseInt(categoryId));
        if (list != null && list.size() > 0) {
            // 更新权限
            questionBoxes = list;
            // Must run before any selection is set, because updatePermissions clears isSelected on
            // every box.
            updatePermissions(questionBoxes);
            // 获取上一次选中题库
            String prevSelectBox = EduPrefStore.getInstance().getSelectedBoxId(this);
            // A stored id that matches no box leaves nothing selected and writes nothing back.
            if (!TextUtils.isEmpty(prevSelectBox)) {
                // 设置题库选中状态, 没有return，forloop结束
                for (QuestionBox box : questionBoxes) {
                    // The stored id must be numeric for Long.valueOf; equals then compares the
                    // boxed Long ids by value.
                    if (box.getId().equals(Long.valueOf(prevSelectBox))) {
                        box.setIsSelected(true);
                        //同时更新缓存categoryId
                        EduPrefStore.getInstance().setBoxCategoryId(this, "" + box.getCategory_id());
                        return;
                    }
                }
            } else {
                // 没有选中题库, 设置第一个题库为选中状态
                questionBoxes.get(0).setIsSelected(true);
                // Saving the default box id means the next load takes the matching branch above
                // instead of this one.
                EduPrefStore.getInstance().setSelectedBoxId(this, "" + questionBoxes.get(0).getId());
                EduPrefStore.getInstance().setBoxCategoryId(this, "" + questionBoxes.get(0).getCategory_id());
            }
        }
    }

    /**
     * Sets a level on each box from the stored permission record keyed by user id and box id. The
     * level is 0 when there is no record or when getPermisson() is non-null. Otherwise only the
     * first one or two PermissionTwo entries are checked: 1 if either grants, else 2. For example,
     * entries [false, true] give 1 and a single [false] gives 2.
     */
    private void updatePermissions(List<QuestionBox> qbs) {
        int user_id = UserHelper.getUserId(this);
        for (QuestionBox box : qbs) {
            box.setIsSelected(false);
            String id = StringUtils.intToString(user_id, box.getId());
            Permission permission = PermissionStorage.getInstance().findByUidPid(id);
            // A missing record and a record with a first-level permission both end up as level 0.
            if (permission != null) {
                if (permission.getPermisson() != null) {
                    box.setPermission(0);
                } else {
                    List<PermissionTwo> permissionTwos = permission.getPermissionTwos();
                    // When getPermisson() is null the list must have at least one entry, because
                    // get(0) is read on both branches; entries after index 1 are never examined.
                    if (permissionTwos.size() > 1) {
                        if (permissionTwos.get(0).getPermission() || permissionTwos.get(1).getPermission()) {
                            box.setPermission(1);
                        } else {
                            box.setPermission(2);
                        }
                    } else {
                        if (permissionTwos.get(0).getPermission()) {
                            box.setPermission(1);
                        } else {
                            box.setPermission(2);
                        }
                    }
                }
            } else {
                box.setPermission(0);
            }
        }
    }


    /**
     * Order matters here: views are bound before any access, the presenter exists before any load
     * that uses it, and the fragments and adapter are set up in initData before the tab from the
     * intent is applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_3_0);
        ButterKnife.bind(this);
        presenter = new HomeActivityPresenter();
        presenter.setEventCallback(freeLiveCallback);

        // Starts the course manager when no boxes are stored; onCreate still goes on to build the
        // UI behind it.
        openCourseManagerIfNeeded();
        initData();
        registerUnreadReceiver();
        startSyncService();
        loadPopMessages();
        // Registered after initData, so messages posted before this point do not reach the
        // activity.
        EventBus.getDefault().register(this);

        // The chain stops at the first handler that finds stored data. For example, with both a QR
        // URL and paper info stored, only the QR screen opens, the paper info stays stored for a
        // later onNewIntent, and no upgrade check runs.
        if (!handleQrScanExtra()) {
            if (!handlePaperExtra()) {
                if (!handleKnowledgeExtra()) {
                    checkUpgrade(); // 没有需要跳转的详情页时才检查更新
                }
            }
        }

        // 如果有指定的tab, 则切换到指定tab
        int tab = getIntent().getIntExtra("extra_tab", -1);
        // The default -1 leaves the pager on page 0, the page set in initBottomBar.
        if (tab >= 0) {
            homeViewPager.setCurrentItem(tab);
        }

        // The token refresh is attempted only for a logged-in user, since it reads the stored user
        // object.
        if (UserHelper.isLogined(this)) {
            refreshUserSecToken();
        }

        // The static flag is cleared before the delayed call, so one request produces at most one
        // dialog; showCourseApplyDialog checks isFinishing itself.
        if (TenThousandSimExamActivity.needShowApplyDialog) {
            TenThousandSimExamActivity.needShowApplyDialog = false;
            // Posted on the pager, 3000 ms later.
            homeViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCourseApplyDialog();
                }
            }, 3 * 1000);
        }

        // 未显示过引导时先显示引导, 否则直接加载免费直播课程
        if (!EduPrefStore.getInstance().isHomeGuideShown()) {
            // On first run the guide comes first, and the free live course load moves to the
            // guide's dismiss listener in showGuide.
            showGuideWhenReady();
        } else {
            // Its result arrives later through freeLiveCallback.
            presenter.loadFreeLiveCourses(HomeActivityV3.this, subscriptions);
        }

        // Runs on every onCreate; reportChannel returns at once once a report has succeeded.
        reportChannel();
    }

    /**
     * Every outcome ends in handlePopMessages: a list, an error, or a null response, where the
     * last two pass null and lead to loadHomeBanner. onCompleted does nothing.
     */
    private void loadPopMessages() {
        DataApiFactory.getInstance().getMsgCenterApi().getPopMsgList(UserHelper.getUserId(), UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is treated the same as an empty list, so the home
                        // banner still gets its chance.
                        handlePopMessages(null);
                    }

                    @Override
                    public void onNext(MessageListRes messageListRes) {
                        handleResponse(messageListRes);
                    }

                    // A response object with a null data field also arrives as null in
                    // handlePopMessages.
                    public void handleResponse(MessageListRes res) {
                        if (res != null) {
                            handlePopMessages(res.data);
                        } else {
                            handlePopMessages(null);
                        }
                    }
                });
    }

    /**
     * Reads from the intent parameter; getIntent() still returns the intent that created the
     * activity, since setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openCourseManagerIfNeeded();
        // The default -1 means no tab change; the switch flag defaults to false.
        int tab = intent.getIntExtra("extra_tab", -1);
        boolean switchTabs = intent.getBooleanExtra("extra_switch_course_tab", false);
        if (tab >= 0) {
            homeViewPager.setCurrentItem(tab);
            // The inner course tab is switched only when the caller asked for it and tab 1 is
            // shown. For example, start(context, true) sends extra_tab 1 and
            // extra_switch_course_tab true, which selects page 1 and then
            // courseTabsFragment.selectTab(1).
            if (tab == 1 && switchTabs && courseTabsFragment != null) {
                courseTabsFragment.selectTab(1);
            }
        }
        // 再处理二维码
        handleQrScanExtra();
        // Unlike onCreate, all three jump handlers run here regardless of what the previous one
        // found, and no upgrade check follows.
        handlePaperExtra();
        handleKnowledgeExtra();
    }

    /**
     * Runs on creation and on each new intent, so the course manager opens again whenever the
     * stored boxes are still missing.
     */
    private void openCourseManagerIfNeeded() {
        if (hasNoQuestionBox(this)) {
            ActUtils.toCourseMangerAct(this, true, true, true);
        }
    }

    /**
     * upgradePolicy is set only when checkUpgrade ran, which onCreate skips when a jump target was
     * consumed.
     */
    @Override
    protected void onDestroy() {
        if (upgradePolicy != null) {
            upgradePolicy.release();
        }
        if (unreadMsgReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadMsgReceiver);
        }
        // Matches the unconditional register in onCreate.
        EventBus.getDefault().unregister(this);
        // Stops the ticker that refreshUserSecToken restarts after a successful token update.
        KickUserTimeTicker.getInstance().stop();
        super.onDestroy();
    }

    @Override
    protected boolean isTransparentStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press starts a 2000 ms window, and a second press inside it exits. For
        // example, presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms show
        // the toast twice. Because lastBackPressTime starts at 0, the first press always shows the
        // toast. Both branches return true, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 如果连按两次返回键, 则退出App
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show(this, "再按一次退出应用", Toast.LENGTH_SHORT);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // The activity finishes first, then the application-level exit runs.
                finish();
                TikuApp.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 只在第一次获得焦点时检查好评提示
    private boolean guideShown = false;

    /**
     * The check runs on the first focus callback whether focus was gained or lost, and only once
     * per activity instance.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The flag is set after the check, so later focus changes skip the praise logic.
        if (!guideShown) {
            checkPraisePrompt();
            guideShown = true;
        }
    }

    /**
     * The popup offers three outcomes: a store rating, feedback, or close. Each one dismisses the
     * popup first.
     */
    private void showPraiseTip() {
        final PraiseTipPopupWindow popupWindow = new PraiseTipPopupWindow(this);
        popupWindow.setPraiseListener(new PraiseTipPopupWindow.PraiseListener() {
            @Override
            public void onPraiseYes(View v) {
                popupWindow.dismiss();
                // After a yes, the interval used by checkPraisePrompt becomes 5, so the next
                // prompt needs (5 - 1) * 24 h = 96 h of continuous use.
                EduPrefStore.getInstance().setHiddenPeriodicity(HomeActivityV3.this, 5);

                //跳转到应用市场
                try {
                    MobclickAgent.onEvent(HomeActivityV3.this, "good_reputation");
                    HiidoUtil.onEvent(HomeActivityV3.this, "good_reputation");
                    // Opens the store page for this package. If no app handles the market URI, the
                    // exception is caught and a toast is shown instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShort(getApplicationContext(), "您还未安装任何应用市场");
                    LogUtils.e(this, "feedback error", e);
                }
            }

            @Override
            public void onPraiseNo(View v) {
                popupWindow.dismiss();

                //跳转到意见反馈
                MobclickAgent.onEvent(HomeActivityV3.this, "feedback");
                HiidoUtil.onEvent(HomeActivityV3.this, "feedback");
                // A no leads to the feedback screen and leaves the stored periodicity as it was.
                ActUtils.toFeedBackAct(HomeActivityV3.this, false);
            }

            @Override
            public void onPraiseClose(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.show();
    }

    /**
     * Tracks a streak of opens. The streak continues while each open comes within 25 h of the
     * previous one, and the prompt shows once the streak spans (periodicity - 1) days. For
     * example, with periodicity 3 and daily opens, day 0 starts the streak, day 1 is 24 h < 48 h,
     * and day 2 reaches 48 h, shows the tip and restarts the streak. The last-open time is updated
     * on every call.
     */
    private void checkPraisePrompt() {
        Long lastOpenTime = EduPrefStore.getInstance().getLastOpenTime(this);
        Long contBeginTime = EduPrefStore.getInstance().getContBeginTime(this);
        long now = System.currentTimeMillis();
        // Unboxed in the arithmetic below, so the store must return a non-null value.
        Integer hiddenPeriodicity = EduPrefStore.getInstance().getHiddenPeriodicity(this);

        LogUtils.i(this, String.format("lastOpenTime=%s, contBeginTime=%s, curr=%s, hiddenPeriodicity=%s",
                DateUtils.formatDateTime(this, lastOpenTime, 131072),
                DateUtils.formatDateTime(this, contBeginTime, 131072),
                DateUtils.formatDateTime(this, now, 131072),
                hiddenPeriodicity));

        // A zero timestamp (first run) or a clock that moved backwards resets both values to now
        // and skips the prompt.
        if (lastOpenTime == 0 || contBeginTime == 0 ||
                now < contBeginTime || now < lastOpenTime) {
            EduPrefStore.getInstance().setLastOpenTime(HomeActivityV3.this, now);
            EduPrefStore.getInstance().setContBeginTime(HomeActivityV3.this, now);
        } else {
            // One extra hour above a day lets an open a little later than the day before still
            // count as continuous.
            final long MILLIS_OF_25_HOURS = 25 * 3600000L; //用25小时代表一天

            // A gap of 25 h or more breaks the streak: the start moves to now and no prompt is
            // shown.
            if (now - lastOpenTime < MILLIS_OF_25_HOURS) {
                // Example: periodicity 5 needs now - contBeginTime >= 4 * 24 * 3600000 = 345600000
                // ms.
                if (now - contBeginTime >= (hiddenPeriodicity - 1) * 24 * 3600000L) {
                    EduPrefStore.getInstance().setContBeginTime(HomeActivityV3.this, now);

                    showPraiseTip();
                }
            } else {
                //中间有断开使用
                EduPrefStore.getInstance().setContBeginTime(HomeActivityV3.this, now);
            }
            // Updated on both the streak and the gap paths, so the next call measures from this
            // open.
            EduPrefStore.getInstance().setLastOpenTime(HomeActivityV3.this, now);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The box list is loaded before the fragments exist; they receive it later through
        // onFragmentViewReady and onLiveReady.
        loadQuestionBoxes();
        // Must come before initBottomBar, because the adapter's getItem returns these fields and
        // would return null if they were not yet set.
        createFragments();
        initBottomBar();
        loadSplashBanner();
    }

    /**
     * Two update checks start here: UpgradePolicy, whose callback records the new-version flag,
     * and a CheckAppUpdateTask queued on TaskDispatcher and started immediately.
     */
    private void checkUpgrade() {
        upgradePolicy = UpgradePolicy.create(this, mRoot);
        upgradePolicy.setCallback(new UpgradePolicyCallback());
        upgradePolicy.check();
        // The task is added before startTasks so it runs in this same dispatch.
        TaskDispatcher.INSTANCE.addTask(new CheckAppUpdateTask(this, 0, getSupportFragmentManager()));
        TaskDispatcher.INSTANCE.startTasks(this);
    }

    /**
     * With four pages and an offscreen limit of 4, every page stays alive once created, so
     * switching tabs does not rebuild fragments.
     */
    private void initBottomBar() {
        homeViewPager.setAdapter(new HomeBottomBarPagerAdapter(getSupportFragmentManager()));
        homeViewPager.setOffscreenPageLimit(4); //添加缓存
        homeViewPager.setScrollable(false); //禁止滑动
        homeBottomBar.setViewPager(homeViewPager, 0);
        homeBottomBar.setOnPageSelectedListener(new BottomTabIndicator.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Opening page 1 logs analytics and clears the live badge; page 2 only logs; pages
                // 0 and 3 do nothing here.
                if (position == 1) {
                    MobclickAgent.onEvent(HomeActivityV3.this, "Live_tab");
                    HiidoUtil.onEvent(HomeActivityV3.this, "Live_tab");
                    clearLiveBadge();
                } else if (position == 2) {
                    MobclickAgent.onEvent(HomeActivityV3.this, "click_exercises_report");
                    HiidoUtil.onEvent(HomeActivityV3.this, "click_exercises_report");
                }
            }
        });

        // The live badge sits on tab 1 and starts cleared; showFreeLiveTips sets it when a course
        // starts today.
        badgeTabView = homeBottomBar.getTabView(1);
        badgeTabView.getBadgeView().setBadgeStyle(2);
        badgeTabView.getBadgeView().setBadgeBackground(DisplayUtils.dp2px(this, 4), 0xFFFF3131);
        clearLiveBadge();
    }

    /**
     * The badge only takes the values 0 and 1: this sets 0, and showLiveBadge sets 1.
     */
    private void clearLiveBadge() {
        badgeTabView.getBadgeView().setBadgeCount(0);
    }

    private void showLiveBadge() {
        badgeTabView.getBadgeView().setBadgeCount(1);
    }

    /**
     * Only creates the instances; the pager adds them when the adapter is set in initBottomBar.
     */
    private void createFragments() {
        homeFragment = HomeFragment.newInstance();
        courseTabsFragment = CourseTabsFragment.newInstance();
        questionReportFragment = QuestionAllReportFragment.newInstance();
        mineFragment = MineFragment.newInstance();
    }

    /**
     * The page count comes from the string array, but getItem, getPageIcon and getTabViewIds each
     * cover exactly four positions, so the array must hold four titles.
     */
    private class HomeBottomBarPagerAdapter extends BottomTabFragmentPagerAdapter {
        String[] tabTitles;

        public HomeBottomBarPagerAdapter(FragmentManager fm) {
            super(fm);
            // Read once at construction; getCount and getPageTitle both use this array.
            tabTitles = getResources().getStringArray(R.array.home_bottom_bar_tiltes);
        }

        /**
         * Hands out the activity's existing fragment fields rather than new instances.
         */
        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = homeFragment;
                    break;
                case 1:
                    fragment = courseTabsFragment;
                    break;
                case 2:
                    fragment = questionReportFragment;
                    break;
                case 3:
                    fragment = mineFragment;
                    break;
                default:
                    // Any position outside 0 to 3 throws, which happens if the title array grows
                    // past four entries.
                    throw new IllegalArgumentException("Unknown page adapter position:" + i);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The count follows the resource array, not the four fragment fields.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getPageIcon(int pos) {
            switch (pos) {
                case 0:
                    return R.drawable.selector_home_bottom_bar_home;
                case 1:
                    return R.drawable.selector_home_bottom_bar_live;
                case 2:
                    return R.drawable.selector_home_bottom_bar_report;
                case 3:
                    return R.drawable.selector_home_bottom_bar_mine;
                default:
                    throw new IllegalStateException("Unexpected value: " + pos);
            }
        }

        @Override
        public int[] getTabViewIds() {
            return new int[]{
                    R.id.tab1,
                    R.id.tab2,
                    R.id.tab3,
                    R.id.tab4
            };
        }
    }

    /**
     * 处理通知弹框
     */
    private void handlePopMessages(List<HQMessage> popMessages) {
        // Only the first message of type 1 is shown, and finding one skips the home banner. For
        // example, types [2, 1, 1] show only the second message. An empty list, a null list, or no
        // type-1 message falls through to loadHomeBanner.
        if (popMessages != null && popMessages.size() > 0) {
            boolean hasAnnounce = false;
            for (HQMessage msg : popMessages) {
                // Messages of other types are ignored here.
                if (msg.type == 1) {
                    // 展示公告, 跳过BannerDialog
                    showAnnounceDialog(msg);
                    hasAnnounce = true;
                    break;
                }
            }
            // The home banner and an announcement never both appear from one call.
            if (!hasAnnounce) {
                loadHomeBanner();
            }
        } else {
            loadHomeBanner();
        }
    }

    /**
     * 加载首页Banner
     */
    public void loadHomeBanner() {
        // Public, and called from handlePopMessages and from the guide's dismiss listener. The
        // banner is skipped if one was already shown today or while the guide has not been shown
        // yet; only the first banner returned is considered.
        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        long lastShowTs = EduPrefStore.getInstance().getLastBannerShowTime(this);
        // With no stored time the value is 0, which falls on an earlier date, so the first run is
        // not blocked.
        last.setTimeInMillis(lastShowTs);
        if (com.lorlanex.android.tiku.utils.DateUtils.sameDate(now, last)) {
            // 今天显示过一次就不显示了
            return;
        }
        // Until the guide has been shown, the banner waits; the guide's dismiss listener calls
        // this method again later.
        if (!EduPrefStore.getInstance().isHomeGuideShown()) {
            return;
        }
        // The literal arguments "1" and "4" go to the loader unchanged, along with the stored
        // banner category.
        CommonDataLoader.getInstance().loadBanners(this, this, "1", EduPrefStore.getInstance().getBannerCategoryId(this),
                "4", new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object object) {
                        if (object != null) {
                            final List<Banner> banners = (List<Banner>) object;
                            // Only the first element is checked. If its URL is empty, nothing is
                            // shown even when later banners have one.
                            if (banners.size() > 0 && !TextUtils.isEmpty(banners.get(0).url)) {
                                // 展示第一个banner
                                showBannerDialog(banners.get(0));
                            }
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        LogUtils.w("No banner with current category=" +
                                EduPrefStore.getInstance().getCurrentCategory(getApplicationContext()));
                    }
                });

    }

    /**
     * Listens on a local broadcast and shows or hides the count on the mine page. A missing extra
     * or a total of 0 hides it; a total above 0 shows it. Broadcasts that arrive before
     * mineFragment exists are ignored.
     */
    private BroadcastReceiver unreadMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("hqwx.service.action.CHECK_UNREAD_MSG".equals(intent.getAction())) {
                UnReadMsgRes.DataBean mUnreadCount =
                        (UnReadMsgRes.DataBean) intent.getSerializableExtra("extra_unread_data");
                if (mineFragment != null) {
                    // mUnreadCount is null when the intent carries no extra under
                    // "extra_unread_data".
                    if (mUnreadCount != null && mUnreadCount.total > 0) {
                        mineFragment.showAnnounceCount(mUnreadCount.total);
                    } else {
                        mineFragment.hideAnnounceCount();
                    }
                }
            }
        }
    };

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent in this process arrive;
     * onDestroy unregisters it the same way.
     */
    private void registerUnreadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("hqwx.service.action.CHECK_UNREAD_MSG");
        if (unreadMsgReceiver != null) {
            // The filter has one action, the same string onReceive checks.
            LocalBroadcastManager.getInstance(this).registerReceiver(unreadMsgReceiver, filter);
        }
    }

    /**
     * 查看此Banner
     */
    private void showBannerDialog(final Banner banner) {
        // Banners that are not available are dropped. Otherwise the image is decoded with rounded
        // corners on the IO thread and shown on the main thread. A decode failure is only logged,
        // and no show time is written, so a later call on the same day can try again.
        YLog.info(this, "showBannerDialog");
        if (banner.isAvailable()) {
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    try {
                        // get() blocks until the bitmap is ready, which is why this Observable is
                        // subscribed on Schedulers.io().
                        Bitmap bitmap = Glide.with(HomeActivityV3.this).load(banner.path).asBitmap().skipMemoryCache(true).
                                transform(new RoundedCornersTransformation(
                                        HomeActivityV3.this,
                                        8,
                                        1,
                                        RoundedCornersTransformation.CornerType.ALL)).
                                into(Integer.MIN_VALUE,
                                        Integer.MIN_VALUE).get();
                        subscriber.onNext(bitmap);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Load errors are logged only; the user sees nothing.
                            YLog.error(this, e);
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            showBitmapDialog(bitmap);
                        }

                        // The show time is written before the isFinishing check, so the day counts
                        // as used even when the dialog is not displayed.
                        public void showBitmapDialog(Bitmap bitmap) {
                            //加载图片成功后才记录首页弹框显示时间
                            EduPrefStore.getInstance().setLastBannerShowTime(getApplicationContext(), System.currentTimeMillis());

                            // The dialog is built from the decoded bitmap, and its click listener
                            // captures both the dialog and the banner.
                            final BannerDialog dialog = new BannerDialog(HomeActivityV3.this, bitmap);
                            dialog.setBannerClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    //点击跳转
                                    MobclickAgent.onEvent(HomeActivityV3.this, "click_homepage_bigbanner");
                                    HiidoUtil.onEvent(HomeActivityV3.this, "click_homepage_bigbanner");
                                    Banner.jumpByBanner(
                                            HomeActivityV3.this,
                                            banner,
                                            "首页",
                                            "弹窗广告",
                                            null);
                                    // Dismissal is skipped when the activity is already finishing.
                                    if (!HomeActivityV3.this.isFinishing()) {
                                        dialog.dismiss();
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            // The dialog is shown only while the activity is not finishing.
                            if (!HomeActivityV3.this.isFinishing()) {
                                YLog.info(this, "show banner dialog");
                                dialog.showBanner();
                            }
                        }
                    });
        }
    }

    private void showAnnounceDialog(HQMessage msg) {
        // Messages without a body are ignored. The dialog cannot be cancelled by back or by an
        // outside touch, so its button is the only way to close it. After show(), the window width
        // becomes screen width minus 100 px, for example 1080 - 100 = 980 px on a 1080 px screen,
        // with wrap_content height.
        if (msg != null && msg.haveBody) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).
                    inflate(R.layout.announcedialog, null);
            builder.setView(dialogView);
            Dialog dialog = builder.create();
            // Together with setCancelable(false), this makes AnnounceBtnClickListener the only
            // path that dismisses the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // bind view
            TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
            TextView btn = (TextView) dialogView.findViewById(R.id.dialog_btn);
            title.setText(msg.title);
            btn.setOnClickListener(new AnnounceBtnClickListener(msg, dialog));
            // The size change is applied only when the dialog was actually shown.
            if (!isFinishing()) {
                dialog.show();
                int wd = getWindowManager().getDefaultDisplay().getWidth();
                // 根据屏幕本身大小来动态的调节
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                // p.width is in pixels and is not scaled by density.
                p.width = wd - 100;
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(p);
            }
        }
    }

    /**
     * A static nested class, so it holds only the message and the dialog, not the activity.
     */
    private static class AnnounceBtnClickListener implements View.OnClickListener {
        HQMessage message;
        Dialog dialog;

        private AnnounceBtnClickListener(HQMessage msg, Dialog dialog) {
            this.message = msg;
            this.dialog = dialog;
        }

        /**
         * bodyType 1 opens the message detail by id, and 2 or 3 redirect using the body. Any other
         * type only marks the message read and closes the dialog.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // 跳转
            switch (message.bodyType) {
                // This branch passes message.id to MessageDetailActivity.start, while the redirect
                // cases pass message.body.
                case 1:
                    MessageDetailActivity.start(v.getContext(), message.id);
                    break;
                case 2:
                case 3:
                    AppRedirecter.redirect(
                            v.getContext(),
                            message.body,
                            null,
                            "消息中心页",
                            "消息详情",
                            null);
                    break;
            }
            // 更新已读状态
            message.setReaded();
            // The read state is set on the local object and also sent through the intent service,
            // with the id converted to a string.
            MyIntentService.markMessageRead(v.getContext(), String.valueOf(message.id));
            // 关闭dialog
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Only the first returned banner is cached. An empty path keeps the existing cache, a
     * DATA_EMPTY failure clears it, and other failures keep it. The literal values 6 and 2 go to
     * the loader as strings.
     */
    private void loadSplashBanner() {
        // Captured before the request so the cache key is the category current when the request
        // was made, even if it changes before the reply.
        final String categoryId = EduPrefStore.getInstance().getCategoryId(this);
        CommonDataLoader.getInstance().loadSplashBanners(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                List<SplashBanner> splashBanners = (List<SplashBanner>) object;
                if (splashBanners != null && splashBanners.size() > 0) {
                    SplashBanner cacheBanner = splashBanners.get(0);
                    // A blank path returns early without touching the stored banner.
                    if (StringUtils.isEmpty(cacheBanner.path)) {
                        return;
                    }

                    cacheSplashBanner(cacheBanner, categoryId);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // failType must not be null, because equals is called on it.
                if (failType.equals(DataFailType.DATA_EMPTY)) {
                    // 数据为空时清除Banner缓存
                    EduPrefStore.getInstance().saveSplashBanner(getApplicationContext(), categoryId, null);
                }
            }
        }, categoryId, String.valueOf(6), String.valueOf(2));
    }

    /**
     * 缓存SplashBanner
     */
    private void cacheSplashBanner(SplashBanner cacheBanner, String categoryId) {
        // If encoding throws, the stack trace is printed and nothing is saved, so the previous
        // cache stays.
        try {
            // The banner's own path field is overwritten with the encoded form before it is
            // stored.
            cacheBanner.path = GlobalUtils.encodeName(cacheBanner.path);
            EduPrefStore.getInstance().saveSplashBanner(getApplicationContext(), categoryId, cacheBanner);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the live-side fragment once it is ready; it forwards the current list, which is
     * empty rather than null when no category is stored.
     */
    @Override
    public void onLiveReady() {
        courseTabsFragment.setQuestionBoxes(questionBoxes);
    }

    /**
     * Pulled by the home fragment once its views exist, so it is not given the list before then.
     */
    @Override
    public void onFragmentViewReady() {
        homeFragment.handleQuestionBoxes(questionBoxes);
    }

    /**
     * Only onVersionChecked does anything here: it records whether a newer version exists.
     * onUpgradeStart and onUpgradeEnd are empty.
     */
    private class UpgradePolicyCallback implements UpgradePolicy.UpgradePolicyCallBack {

        @Override
        public void onVersionChecked(int currentVersionCode, String serverVersion) {
            // Example: local 120 and current 125 store true; 125 and 125 store false.
            int localVersionCode = Manifest.getVersionCode(TikuApp.getInstance());
            EduPrefStore.getInstance().setHasNewVersion(HomeActivityV3.this, localVersionCode < currentVersionCode);
        }


        @Override
        public void onUpgradeStart() {
        }

        @Override
        public void onUpgradeEnd() {
        }
    }

    /**
     * 处理二维码扫描结果,如果有则跳到对应詳情页
     */
    private boolean handleQrScanExtra() {
        // Read-then-clear: the stored URL is erased whether or not it was empty, so each stored
        // value triggers at most one launch. Returns true only when a screen was started.
        boolean hasScanSolution = false;
        String url = EduPrefStore.getInstance().getQrScanUrl(this);
        // 拿完清空
        EduPrefStore.getInstance().setQrScanUrl(this, "");
        // An empty or cleared value launches nothing and returns false.
        if (!TextUtils.isEmpty(url)) {
            hasScanSolution = true;
            QrScanHelper.launchQrSolutionActivity(this, url, false);
        }
        return hasScanSolution;
    }

    /**
     * 处理试卷跳转信息,如果有则跳到对应詳情页
     */
    private boolean handlePaperExtra() {
        // 试卷处理
        boolean hasPaper = false;
        // Consumed the same way as the QR URL. A non-empty value must hold at least two
        // comma-separated fields, because ids[1] is read.
        String paper = EduPrefStore.getInstance().getPaperInfo(this);
        // 拿完清空
        EduPrefStore.getInstance().setPaperInfo(this, "");
        if (!TextUtils.isEmpty(paper)) {
            hasPaper = true;
            // Example: "123,456" gives ids[0] "123" and ids[1] "456"; any fields after the second
            // are ignored.
            String[] ids = paper.split("[,]");
            ActUtils.toPaperBriefAct(this, false, ids[0], ids[1], "试卷详情");
        }
        return hasPaper;
    }

    /**
     * 处理知识梳理跳转信息,如果有则跳到对应詳情页
     */
    private boolean handleKnowledgeExtra() {
        // Same read-then-clear pattern as handleQrScanExtra, using the knowledge URL and the
        // knowledge launcher.
        boolean hasScanSolution = false;
        String url = EduPrefStore.getInstance().getKnowledgeUrl(this);
        // 拿完清空
        EduPrefStore.getInstance().setKnowledgeUrl(this, "");
        if (!TextUtils.isEmpty(url)) {
            hasScanSolution = true;
            QrScanHelper.launchQrSolutionKnowledgeActivity(this, url, false);
        }
        return hasScanSolution;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the course manager reply with request code 200, RESULT_OK and a non-null intent
        // triggers a reload; every other result is ignored here.
        if (200 == requestCode && resultCode == RESULT_OK && null != data) {
            reloadQuestionBoxes();
        }
    }

    /**
     * 打印题库选中计数
     */
    private void logSelectedBoxCount(String prefix) {
        // Writes a verbose log of how many boxes are marked selected; after loadQuestionBoxes the
        // count is 0 or 1.
        int printSelectBoxCnt = 0;
        for (QuestionBox box : questionBoxes) {
            if (box.getIsSelected()) {
               printSelectBoxCnt++;
            }
        }
        LogUtils.v(this, prefix + "printSelectBoxCnt=" + printSelectBoxCnt);
    }

    /**
     * 刷新用户secToken
     */
    private void refreshUserSecToken() {
        // The stored user's secInfo is sent as the nickname argument, and the call is skipped when
        // it or the device id is empty. Only a successful response changes state: it stores the
        // new secToken and restarts the kick ticker. Errors are ignored.
        String devId = DeviceInfo.getInstance(this).devId;
        String nickname = UserHelper.getUser(this).secInfo;
        IUserApi userApi = UserDataApiFactory.getInstance().getUserApi();
        // Reached only when both values are non-empty; UserHelper.getUser must return a user,
        // which onCreate expects by calling this only when logged in.
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(nickname)) {
            return;
        } else {
            Subscription sub = userApi.updateNicknameAsync(UserHelper.getUserId(this), devId, nickname)
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserResponseRes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(UserResponseRes res) {
                            handleSecTokenResponse(res);
                        }

                        public void handleSecTokenResponse(UserResponseRes res) {
                            if (res.isSuccessful()) {
                                // The user is read again at response time, so any other fields
                                // changed in the meantime are kept and only secToken is replaced.
                                User user = UserHelper.getUser(HomeActivityV3.this);
                                user.secToken = res.data.secToken;
                                UserHelper.saveUser(HomeActivityV3.this, user);
                                // 重新开始强退计时
                                KickUserTimeTicker.getInstance().start();
                            }
                        }
                    });
            // The subscription is added to subscriptions, unlike the popup-message and
            // channel requests made in this class.
            subscriptions.add(sub);
        }
    }

    /**
     * Depends on static state set by TenThousandSimExamActivity: nothing happens unless goodsId >
     * 0. It is reached from the delayed call in onCreate and from the ON_SHOW_COURSE_APPLY_DIALOG
     * event.
     */
    private void showCourseApplyDialog() {
        // goodsId is narrowed to int for openGoodsCourseDetail below.
        if (TenThousandSimExamActivity.goodsId > 0) {
            courseApplyDialog = new CourseApplyDialog(HomeActivityV3.this);
            courseApplyDialog.setBannerClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Uses the application context, so the route does not hold a reference to this
                    // activity.
                    AppRouter.openGoodsCourseDetail(
                            getApplicationContext(),
                            (int) TenThousandSimExamActivity.goodsId,
                            "首页",
                            "万人模考弹窗");
                    if (!isFinishing()) {
                        courseApplyDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Built even while finishing, but shown only when not finishing.
            if (!isFinishing()) {
                courseApplyDialog.showBanner();
            }
        }
    }

    /**
     * 今天有直播课时显示角标, 已预约且正在直播的课程弹框提示
     */
    private void showFreeLiveTips(FreeOnLiveCourseResponse freeOnLiveCourseResponse) {
        // Only status 0 with a non-null data list is processed; anything else changes neither
        // dialogs nor the badge.
        if (freeOnLiveCourseResponse != null && freeOnLiveCourseResponse.status == 0
                && freeOnLiveCourseResponse.data != null) {
            List<FreeOnLiveCourseResponse.CourseBean> todayCourses = new ArrayList<>();
            List<FreeOnLiveCourseResponse.CourseBean> bookedCourses = new ArrayList<>();
            for (int i = 0; i < freeOnLiveCourseResponse.data.size(); i++) {
                FreeOnLiveCourseResponse.CourseBean course = freeOnLiveCourseResponse.data.get(i);
                // Seconds, because startTime and endTime are compared in seconds below.
                long current = System.currentTimeMillis() / 1000;
                // startTime is in seconds, so it is multiplied by 1000L to get the milliseconds
                // isToday expects.
                if (Utils.isToday(course.startTime * 1000L)) {
                    todayCourses.add(course);
                }

                // Live means start < now < end, both in seconds. For example, start 1000, end 4600
                // and now 2000 with isBook "1" qualify; isBook "0", or now 5000, do not.
                if (course.startTime < current && course.endTime > current//直播中
                        && course.isBook != null && course.isBook.equals("1")) {//已预约
                    bookedCourses.add(course);
                }
            }

            // One dialog call per booked live course; showLiveTipDialog skips sections already
            // shown.
            if (bookedCourses.size() > 0) {
                for (FreeOnLiveCourseResponse.CourseBean course : bookedCourses) {
                    showLiveTipDialog(course);
                }
            }

            // Any course starting today sets the badge, whether or not it is booked.
            if (todayCourses.size() > 0) {
                showLiveBadge();
            }
        }
    }

    /**
     * Shows a dialog at most once per section id, using a set of ids kept in PrefStore. The id is
     * recorded only after the dialog is shown, so a call made while finishing leaves it eligible
     * for later.
     */
    private void showLiveTipDialog(FreeOnLiveCourseResponse.CourseBean course) {
        Set<String> showedSections = PrefStore.getInstance().getLiveDialogIds();
        // Ids are stored as strings, so the section id is turned into a string before the lookup.
        if (showedSections != null && showedSections.contains("" + course.sectionId)) {
            return;
        }

        // Built with the course image, teacher name and overview; its click listener only changes
        // the page.
        OnLiveTipsDialog dialog = new OnLiveTipsDialog(HomeActivityV3.this, course.image, course.teacherName,
                course.overview, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Switches to page 1, where clearing the live badge happens through the tab
                // listener.
                homeViewPager.setCurrentItem(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The dialog is shown and recorded only when the activity is not finishing.
        if (!HomeActivityV3.this.isFinishing()) {
            dialog.showTips();

            // A missing stored set is replaced by a new set before the id is added.
            if (showedSections == null) {
                showedSections = new HashSet<>();
            }
            showedSections.add("" + course.sectionId);
            PrefStore.getInstance().setLiveDialogIds(showedSections);
        }
    }

    /**
     * Polls every 200 ms until the home fragment's chapterExerciseItem view exists, because the
     * guide positions depend on it. Polling stops once the activity is finishing.
     */
    private void showGuideWhenReady() {
        // 界面已销毁时不再显示引导
        if (HomeActivityV3.this.isFinishing()) {
            return;
        }
        final View view = findViewById(R.id.rlyt_home_root);
        // 首页布局初始化完成后才显示引导, 否则稍后重试
        if (homeFragment != null && homeFragment.chapterExerciseItem != null) {
            showGuide();
        } else {
            // Reschedules itself, so the checks continue until the views appear or the activity
            // finishes.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideWhenReady();
                }
            }, 200);
        }
    }

    /**
     * Dims the status bar and shows four guide pages anchored to home fragment views and bottom
     * tabs. Dismissal restores the bar and starts the banner and free live loads that onCreate
     * deferred. The guide is marked shown as soon as it opens, so an interrupted guide is not
     * repeated.
     */
    private void showGuide() {
        final View rootView = findViewById(R.id.rlyt_home_root);

        // The colour change applies only on API 21 and above with the transparent status bar
        // enabled; onDismiss applies the same condition when restoring.
        if (isTransparentStatusBarEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#99000000"));
        }

        // The factory builds each page on request; positions 0 to 3 are the only ones handled.
        GuideWindow.showGuide(this, rootView, new GuideWindow.GuideViewFactory() {
            @Override
            public View createPageView(final GuidePedometer pedometer, int position) {
                View view = null;

                // Any other position returns a null view.
                switch (position) {
                    case 0: {
                        view = getLayoutInflater().inflate(R.layout.layout_guide_home_activity_1, null);

                        final ImageView imageGuide = (ImageView) view.findViewById(R.id.image);

                        RelativeLayout.LayoutParams guideParams = (RelativeLayout.LayoutParams) imageGuide.getLayoutParams();
                        // Aligns the image with the left edge of the chapter exercise item.
                        guideParams.leftMargin = homeFragment.chapterExerciseItem.getLeft();
                        if (HomeActivityV3.this.isTransparentStatusBarEnabled()) {
                            // On API 21+ the status bar height is subtracted; otherwise it is
                            // added. For example, a top of 600 px, a 72 px bar and 4 dp = 12 px
                            // give 516 px or 660 px.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21
                                guideParams.topMargin = homeFragment.menuLayout.getTop() -
                                        DpUtils.getStatusBarHeight(HomeActivityV3.this) -
                                        DpUtils.dp2px(HomeActivityV3.this, 4);
                            } else {
                                guideParams.topMargin = homeFragment.menuLayout.getTop() +
                                        DpUtils.getStatusBarHeight(HomeActivityV3.this) -
                                        DpUtils.dp2px(HomeActivityV3.this, 4);
                            }
                        } else {
                            guideParams.topMargin = homeFragment.menuLayout.getTop() +
                                    DpUtils.getStatusBarHeight(HomeActivityV3.this) -
                                    DpUtils.dp2px(HomeActivityV3.this, 4);
                        }
                        imageGuide.setLayoutParams(guideParams);

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                pedometer.nextPage();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                    break;
                    case 1: {
                        view = getLayoutInflater().inflate(R.layout.layout_guide_home_activity_2, null);

                        final ImageView imageGuide = (ImageView) view.findViewById(R.id.image);

                        RelativeLayout.LayoutParams guideParams = (RelativeLayout.LayoutParams) imageGuide.getLayoutParams();
                        // Measured from the wrong-question text view inside its item, shifted 16
                        // dp left.
                        guideParams.leftMargin = homeFragment.wrongQuestionItem.findViewById(R.id.home_item_wrong_question_text).getLeft()
                                - DisplayUtils.dp2px(HomeActivityV3.this, 16);
                        if (HomeActivityV3.this.isTransparentStatusBarEnabled()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21
                                // Sits one item lower than page 0: it adds the measured height of
                                // chapterExerciseItem and subtracts 8 dp instead of 4.
                                guideParams.topMargin = homeFragment.menuLayout.getTop() -
                                        DpUtils.getStatusBarHeight(HomeActivityV3.this) +
                                        homeFragment.chapterExerciseItem.getMeasuredHeight()
                                        - DpUtils.dp2px(HomeActivityV3.this, 8);
                            } else {
                                guideParams.topMargin = homeFragment.menuLayout.getTop() +
                                        DpUtils.getStatusBarHeight(HomeActivityV3.this) +
                                        homeFragment.chapterExerciseItem.getMeasuredHeight()
                                        - DpUtils.dp2px(HomeActivityV3.this, 8);
                            }
                        } else {
                            guideParams.topMargin = homeFragment.menuLayout.getTop() +
                                    DpUtils.getStatusBarHeight(HomeActivityV3.this) +
                                    homeFragment.chapterExerciseItem.getMeasuredHeight()
                                    - DpUtils.dp2px(HomeActivityV3.this, 8);
                        }
                        imageGuide.setLayoutParams(guideParams);

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                pedometer.nextPage();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                    break;
                    case 2: {
                        view = getLayoutInflater().inflate(R.layout.layout_guide_home_activity_3, null);

                        final ImageView imageGuide = (ImageView) view.findViewById(R.id.image);

                        RelativeLayout.LayoutParams guideParams = (RelativeLayout.LayoutParams) imageGuide.getLayoutParams();
                        // Anchored to bottom tab 1, 3 dp to the right of its left edge.
                        guideParams.leftMargin = homeBottomBar.getTabView(1).getLeft() + DisplayUtils.dp2px(HomeActivityV3.this, 3);
                        imageGuide.setLayoutParams(guideParams);

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                pedometer.nextPage();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                    break;
                    case 3: {
                        view = getLayoutInflater().inflate(R.layout.layout_guide_home_activity_4, null);

                        final ImageView imageGuide = (ImageView) view.findViewById(R.id.image);

                        RelativeLayout.LayoutParams guideParams = (RelativeLayout.LayoutParams) imageGuide.getLayoutParams();
                        // Anchored to bottom tab 2, 80 dp to the left of its left edge.
                        guideParams.leftMargin = homeBottomBar.getTabView(2).getLeft() - DisplayUtils.dp2px(HomeActivityV3.this, 80);
                        imageGuide.setLayoutParams(guideParams);

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                // The last page ends the guide instead of advancing, which leads
                                // to the dismiss listener.
                                pedometer.dismissGuide();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                    break;
                }

                return view;
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs however the guide closes.
            @Override
            public void onDismiss() {
                if (isTransparentStatusBarEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }

                // isHomeGuideShown is already true by now, so loadHomeBanner can get past its
                // guide check.
                loadHomeBanner();
                // This is the free live course load that onCreate skipped on first run.
                presenter.loadFreeLiveCourses(HomeActivityV3.this, subscriptions);
            }
        });

        // Set right after the guide is requested, before the user dismisses it.
        EduPrefStore.getInstance().setHomeGuideShown();
    }

    /**
     * Reports the channel until one report succeeds. Success sets the stored flag; an error is
     * only logged, so the next onCreate tries again.
     */
    private void reportChannel() {
        // Once the flag is set, no request is made.
        if (EduPrefStore.getInstance().isChannelReported(this)) {
            return;
        } else {
            UserDataApiFactory.getInstance().getUserApi()
                    .getUserBase(ChannelUtils.getChannel(getApplicationContext()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserBaseRes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            YLog.error(this, e);
                        }

                        @Override
                        public void onNext(UserBaseRes res) {
                            handleChannelResponse(res);
                        }

                        public void handleChannelResponse(UserBaseRes res) {
                            // An unsuccessful response leaves the flag unset, the same as an
                            // error.
                            if (res.isSuccessful()) {
                                EduPrefStore.getInstance().setChannelReported(HomeActivityV3.this, true);
                            }
                        }
                    });
        }
    }

    /**
     * Assigned by the field initializer when the activity object is constructed, so it is already
     * non-null when onCreate passes it to the presenter.
     */
    private HomeActivityPresenter.EventCallback freeLiveCallback = new HomeActivityPresenter.EventCallback() {
        @Override
        public void onFreeLiveCoursesLoaded(FreeOnLiveCourseResponse freeOnLiveCourseResponse) {
            showFreeLiveTips(freeOnLiveCourseResponse);
        }
    };
}
