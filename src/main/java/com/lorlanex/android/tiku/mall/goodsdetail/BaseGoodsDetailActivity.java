/*
 * Renders a course-group product page: a collapsing header with name, schedule, enrolment and
 * price, an optional inline video player, and a RecyclerView of sections (details, schedule,
 * teachers, reviews), each tied to a tab. Subclasses supply bindExtraInfo and reloadData;
 * bindGoodsDetail and showGoodsDetail read goodsGroupDetail, so it must be assigned before either
 * runs. tabOffsets holds the adapter position where each tab's section starts and is shared by
 * tab-click scrolling and scroll-driven tab selection. Full screen follows device orientation:
 * enterFullScreen and exitFullScreen request an orientation, and onConfigurationChanged resizes
 * the player. Service, gift and coupon rows open bottom dialogs, and coupons can be collected
 * through an Rx call held in compositeSubscription.
 */
package com.lorlanex.android.tiku.mall.goodsdetail;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.IVideoPlayer;

import com.bumptech.glide.Glide;
import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.IGoodsApi;
import com.velrono.data.server.goodsdetail.entity.EvaluateBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupDetailBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupMultiSpecificationBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.lorsato.common.widget.PriceView;
import com.lorsato.common.widget.tabLayout.TabLayout;
import com.lorsato.utils.StringUtils;
import com.lorlanex.android.platform.ShareType;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.NetworkUtil;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.TitleBar;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.mall.goodsdetail.adapter.GoodsDetailAdapter;
import com.lorlanex.android.tiku.mall.goodsdetail.bean.CourseRecordDetailBean;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.BaseGoodsDetailInfoModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.AllInfoViewModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsCommentModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsCouponInfoModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsGiftInfoModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsIntroduceModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsServiceInfoModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsTeacherModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GrayItemDividerModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ItemDataExceptionModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ItemTitleModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ScheduleCategoryModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ScheduleCourseModel;
import com.lorlanex.android.tiku.mall.goodsdetail.mediacontroller.CourseDetailMediaController;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GoodsDetailScheduleCourseHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.widget.CommonBottomListDialog;
import com.lorlanex.android.tiku.mall.goodsdetail.widget.CustomCoordinatorLayout;
import com.lorlanex.android.tiku.mall.goodsdetail.widget.GoodsDetailActivityView;
import com.lorlanex.android.tiku.mall.presenter.IBassDataUI;
import com.lorlanex.android.tiku.storage.CategoryStorage;
import com.lorlanex.android.tiku.storage.bean.Category;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 商品详情页基类
 */
public abstract class BaseGoodsDetailActivity extends BaseActivity implements View.OnClickListener, IBassDataUI {

    protected TitleBar titleBar;

    protected CustomCoordinatorLayout coordinatorLayout;
    protected AppBarLayout appBarLayout;
    private SharePopWindow sharePopWindow;
    /**data error layout*/
    protected LoadingDataStatusView loadingStatusView;

    /**course info layout*/
    protected TextView classNameView;
    protected TextView timeRangeView;
    protected TextView limitNumView;

    protected View contentLayout;
    protected View infoLayout;
    protected TabLayout tabLayout;
    protected View serviceLayout;
    protected TextView serviceText;
    protected View presentLayout;
    protected TextView presentText;
    protected View couponLayout;
    protected TextView couponText;
    protected PriceView priceView;
    protected TextView oldPriceView;
    /**video layout*/
    protected View videoLayoutView;
    /**
     * Inflated at most once, by setupMediaView, and only for media types 1 and 2. Until then
     * videoLayoutView and the video views below stay null.
     */
    protected ViewStub videoViewStub;
    protected View videoImgLayout;
    protected ImageView videoBackImg;
    protected ImageView videoBannerImg;
    protected ImageView videoShareImg;
    protected ImageView videoPlayIcon;
    protected FrameLayout courseContentLayout;
    /**
     * Created in initVideoPlayer, so it is null for image-only goods. Most callers check for null
     * before using it.
     */
    protected CourseDetailMediaController mediaController;
    /**
     * The single playlist entry built in initVideoPlayer, replayed when the play icon is tapped.
     */
    private CourseRecordDetailBean courseRecordBean;
    protected GoodsDetailActivityView activityView;

    protected View saleTotalLayout;

    protected View courseInfoView;
    protected View shadowView;

    protected RecyclerView recyclerView;
    protected GoodsDetailAdapter detailAdapter;


    /**
     * Read only by reportShareSuccess: 0 and 1 each log a success event, and -1 or any other value
     * logs nothing.
     */
    protected int shareType = -1;

    protected FrameLayout bottomContentLayout;

    /**
     * This class only reads this field. While it is null, bindGoodsDetail and the app-bar offset
     * listener do nothing, and showGoodsDetail treats the details and teacher sections as empty.
     */
    protected GoodsGroupDetailBean goodsGroupDetail;
    protected List<GoodsGroupMultiSpecificationBean> specificationList = new ArrayList<>();
    /**
     * Set by the play-state listener on pause and start. On return to portrait it decides whether
     * the pause overlay is shown again.
     */
    private boolean isVideoPaused;
    /**
     * Number of gift entries, not the number of gift categories shown in presentText.
     */
    protected int giftCount;
    protected int goodsId;
    /**
     * Review total reported by the server, which can exceed the three comments shown in the list.
     */
    protected int evaluateTotal;
    /**
     * Screen y of the class name, captured each time the app bar is fully expanded. The offset
     * listener compares the scroll distance against it to decide when the title bar shows the
     * name.
     */
    private int titleTop;
    private List<GoodsServiceInfo> serviceInfos;
    private List<GoodsGiftInfo> giftInfos;
    private List<UserCouponBean> couponInfos;
    /**
     * Full schedule from the last showGoodsDetail call, kept so canPreListen can scan products
     * that were cut from the eight-row preview.
     */
    protected List<GoodsGroupProductList> productList;
    /**
     * Covers only the schedule rows actually added to the list. canPreListen falls back to a full
     * scan when it is false.
     */
    protected boolean hasPreListen = false;
    /**
     * Never started in this class; onDestroy cancels it if a subclass assigned one.
     */
    protected CountDownTimer countDownTimer;
    protected long startTimeMillis;
    protected long endTimeMillis;
    protected int screenWidth;
    protected int videoHeight;
    /**
     * Set right away by enterFullScreen and exitFullScreen and again by onConfigurationChanged.
     * The back key and pause overlay logic read it.
     */
    protected boolean isFullScreen = false;
    /**
     * Built disabled in onCreate. It is enabled in landscape or when the player is unlocked, and
     * disabled in portrait, on lock and on destroy.
     */
    protected OrientationEventListener orientationListener;
    /**
     * Reused by the app-bar offset callback so no Rect is allocated on every scroll frame.
     */
    private Rect visibleRect = new Rect();
    /**
     * Entry i is the adapter position of the first item of tab i. Offsets are appended in the same
     * order tabs are added, so tab and offset indices stay aligned.
     */
    private List<Integer> tabOffsets = new ArrayList<>(4);
    /**
     * Last coupon dialog shown. A successful collect call updates this dialog's adapter, so a new
     * dialog replaces the target of later results.
     */
    private CommonBottomListDialog couponDialog;
    /**
     * Each coupon item carries this listener, and the tapped view's tag holds its UserCouponBean.
     * Users who are not logged in are sent to login instead of collecting.
     */
    private View.OnClickListener couponClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickCouponCollect");
            if (UserHelper.isLogined()) {
                final UserCouponBean coupon = (UserCouponBean) v.getTag();
                if (coupon != null) {
                    IGoodsApi goodsApi = DataApiFactory.getInstance().getGoodsApi();
                    // doOnSubscribe sits below subscribeOn(io), so it runs on the thread that
                    // calls subscribe, here the main thread in onClick, which lets the progress
                    // dialog show. The dialog is dismissed in onCompleted or onError.
                    compositeSubscription.add(goodsApi.pullSurpriseCoupon(coupon.couponId, UserHelper.getAuthorization())
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    ProgressDialogUtil.showDialog(BaseGoodsDetailActivity.this);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BaseRes>() {
                                @Override
                                public void onCompleted() {
                                    ProgressDialogUtil.dismissDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    YLog.error(this, e);
                                    ProgressDialogUtil.dismissDialog();
                                }

                                @Override
                                public void onNext(BaseRes res) {
                                    handleCollectResult(res);
                                }

                                // On success the coupon is matched by couponId among the dialog's
                                // models, its state is set to 1 and that row is redrawn. On
                                // failure the server message is shown when a status is present.
                                private void handleCollectResult(BaseRes res) {
                                    if (res.isSuccessful()) {
                                        if (couponDialog != null) {
                                            List<Visitable> models = couponDialog.getAdapter().getData();
                                            int position = 0;
                                            if (models != null && models.size() > 0) {
                                                for (int i = 0; i < models.size(); i++) {
                                                    // The cast holds because showCouponDialog fills the
                                                    // dialog only with GoodsCouponInfoModel items.
                                                    if (((GoodsCouponInfoModel) models.get(i)).coupon.couponId == coupon.couponId) {
                                                        // 已领取
                                                        ((GoodsCouponInfoModel) models.get(i)).coupon.state = 1;
                                                        position = i;
                                                        break;
                                                    }
                                                }
                                            }
                                            couponDialog.getAdapter().notifyItemChanged(position);
                                        }

                                    } else if (res.mStatus != null) {
                                        ToastUtil.showMessage(getApplicationContext(), res.mStatus.msg);
                                    }
                                }
                            }));
                }
            } else {
                AppRouter.startLoginActivity(BaseGoodsDetailActivity.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Attached to the "see all" row, which showGoodsDetail adds only when the schedule holds more
     * than eight rows.
     */
    private View.OnClickListener allScheduleClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            AllScheduleActivity.start(BaseGoodsDetailActivity.this, goodsId);
            StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickAllTimetable");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Attached to the "see all" row under reviews, added only when more than three comments came
     * back. It logs two events and opens the full review list.
     */
    private View.OnClickListener allReviewClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            StatAgent.onEvent(BaseGoodsDetailActivity.this, "Home_CourseDetail_clickAllCourseReviews");
            TabTotalGoodsEvaluateListActivity.start(BaseGoodsDetailActivity.this, goodsId);
            StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickAllComment");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private GoodsDetailScheduleCourseHolder.OnScheduleCourseClickListener scheduleCourseClickListener = new GoodsDetailScheduleCourseHolder.OnScheduleCourseClickListener() {

        @Override
        public void onCourseClick(GoodsGroupProductList.GoodsGroupProductBean product) {
            // A categoryId of 0 uses a fixed string resource. Any other id is looked up in
            // CategoryStorage, and the name stays empty if the lookup returns null.
            String subCategoryName = "";
            if (product.categoryId == 0) {
                subCategoryName = getString(R.string.tab_course_schedule_zero_secondcategory_name);
            } else {
                Category category = CategoryStorage.getInstance().getCategory(product.categoryId);
                if (category != null) {
                    subCategoryName = category.getName();
                }
            }
            if (product.isSupportPreListen()) {
                StatAgent.onEvent(BaseGoodsDetailActivity.this, "Home_CourseDetail_CourseCatalogue_clickAudition");
            }
            CourseScheduleDetailActivity.start(BaseGoodsDetailActivity.this, product.categoryId, subCategoryName, product.productName, product.objId, product.type);
        }
    };
    /**
     * Keeps isVideoPaused and the controller's loading, error, play-status and pause overlays in
     * step with the player.
     */
    private IVideoPlayer.OnPlayStateChangeListener videoPlayStateListener = new IVideoPlayer.OnPlayStateChangeListener() {

        @Override
        public void onPlayPrepare() {
        }

        @Override
        public void onPlayStart() {
            isVideoPaused = false;
            if (mediaController != null) {
                mediaController.hideLoadingView();
                mediaController.hideErrorView();
                mediaController.setPlayStatus(true);
            }
        }

        @Override
        public void onPlayStop() {
        }

        @Override
        public void onPlayResumed() {
            mediaController.setPlayStatus(true);
            mediaController.hidePauseView();
        }

        @Override
        public void onPlayPaused() {
            isVideoPaused = true;
            mediaController.setPlayStatus(false);
            // The pause overlay is skipped in full screen. When the activity returns to portrait,
            // onConfigurationChanged shows it again if playback is still paused.
            if (!isFullScreen)
                mediaController.showPauseView();
        }

    };
    private IVideoPlayer.OnCompletionListener videoCompletionListener = new IVideoPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IVideoPlayer mp) {
            // Completion counts as a failure when playback stopped more than 5000 ms before the
            // end. For a 60000 ms video, stopping at 50000 gives 50000 < 55000, so the error view
            // shows; stopping at 57000 is a normal completion.
            if (mp != null && mp.getCurrentPosition() < mp.getDuration() - 5000) {
                if (mediaController != null) {
                    mediaController.showErrorView();
                }
            } else {
                if (mediaController != null) {
                    mediaController.handlePlayComplete();
                    mediaController.showPauseView();
                }
            }
        }
    };
    private IVideoPlayer.OnErrorListener videoErrorListener = new IVideoPlayer.OnErrorListener() {

        @Override
        public boolean onError(IVideoPlayer mp, int what, int extra) {
            // Logs and toasts the player's what/extra codes as they come, then stops playback and
            // shows the error view.
            YLog.info(this, "player onError: " + what + "/" + extra);

            if (mediaController != null) {
                mediaController.stopPlayback();
                mediaController.showErrorView();
            }
            ToastUtil.showMessage(getApplicationContext(), "播放器出错(" + what + "/" + extra + ")");
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up views and one-time listeners only. No data is requested here, and the tabs and
        // list stay empty until showGoodsDetail runs.
        setContentView(R.layout.base_goods_detail_activity_layout);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The share icon is built in code with 10dp padding on each side and set as the title
        // bar's right view. Tapping it opens the same share popup as the video header's share
        // button.
        ImageView rightImageView = new ImageView(this);
        rightImageView.setImageResource(R.mipmap.goods_live_detail_share_icon);
        int padding = DisplayUtils.dip2px(getApplicationContext(), 10);
        rightImageView.setPadding(padding, padding, padding, padding);
        titleBar.setRightCustomView(rightImageView);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {
                showSharePopup();
            }
        });
        titleBar.setMiddleGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        coordinatorLayout = (CustomCoordinatorLayout) findViewById(R.id.main_content);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        loadingStatusView = (LoadingDataStatusView) findViewById(R.id.course_detail_data_error_view);
        classNameView = (TextView) findViewById(R.id.category_course_detail_class_name);
        timeRangeView = (TextView) findViewById(R.id.category_course_detail_time_range);
        limitNumView = (TextView) findViewById(R.id.category_course_detail_limit_num);

        contentLayout = findViewById(R.id.category_course_content_layout);
        priceView = (PriceView) findViewById(R.id.category_course_detail_real_price);
        oldPriceView = (TextView) findViewById(R.id.category_course_detail_old_price);
        // Draws the original price with a strike-through line.
        oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        infoLayout = findViewById(R.id.category_course_info_layout);
        videoViewStub = (ViewStub) findViewById(R.id.category_course_detail_view_stub);
        tabLayout = (TabLayout) findViewById(R.id.category_course_detail_tab_layout);
        activityView = (GoodsDetailActivityView) findViewById(R.id.goods_detail_activity_view);
        saleTotalLayout = findViewById(R.id.category_sale_total_layout);
        serviceLayout = findViewById(R.id.view_service_content);
        serviceText = (TextView) findViewById(R.id.text_service_content);
        presentLayout = findViewById(R.id.view_present_content);
        presentText = (TextView) findViewById(R.id.text_present_content);
        couponLayout = findViewById(R.id.view_coupon_content);
        couponText = (TextView) findViewById(R.id.text_coupon_content);
        courseInfoView = findViewById(R.id.course_info_view);
        shadowView = findViewById(R.id.shadow);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is created empty. showGoodsDetail later replaces its data in a single
        // setData call.
        detailAdapter = new GoodsDetailAdapter(this);
        detailAdapter.setOnScheduleCourseClickListener(scheduleCourseClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(detailAdapter);

        bottomContentLayout = (FrameLayout) findViewById(R.id.course_detail_bottom_content_layout);

        // Registered before any tab exists. findTabIndex copes with an empty tabOffsets, and with
        // no tab selected it resolves to index 0.
        addTabScrollListener();

        bindListeners();

        StatAgent.onEvent(getApplicationContext(), "CourseDetail_CourseDetail");
        // Keeps the screen awake for as long as this window is shown, which covers video playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Tilting the device between 55 and 125 degrees requests reverse landscape, and between
        // 235 and 305 requests landscape. Other angles change nothing, so this listener never
        // returns the screen to portrait.
        orientationListener = new OrientationEventListener(getApplicationContext(), SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation > 55 && orientation < 125) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 235 && orientation < 305) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
    }

    /**
     * Tags every tab view with its index. A click collapses the app bar, scrolls the list so the
     * tab's first item is at the top, and selects the tab. Each tab index needs a matching
     * tabOffsets entry.
     */
    private void bindTabClickListeners() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getTabView() != null) {
                tab.getTabView().setTag(i);
                tab.getTabView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        appBarLayout.setExpanded(false, true);
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(tabOffsets.get(index), 0);
                        if (tabLayout.getTabAt(index) != null) {
                            tabLayout.getTabAt(index).select();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Runs on every scroll-state change and moves the selected tab to the section holding the
     * first fully visible item.
     */
    private void addTabScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // All three states are handled the same way, and the last case falls into the
                // empty default, so every state change triggers the check.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // If no item is fully visible this is -1, and findTabIndex walks back
                            // to tab 0.
                            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                            int index = tabLayout.getSelectedTabPosition();
                            int result = findTabIndex(position, index);
                            if (result != index) {
                                tabLayout.getTabAt(result).select();
                            }
                        }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Walks one tab at a time from the selected tab toward the tab whose range contains position.
     * With offsets [0,2,12,16], selected tab 1 and position 14: 14 > 2, the next offset 12 is
     * passed, and the recursive step at tab 2 finds 14 < 16, so it returns 2.
     */
    private int findTabIndex(int position, int index) {
        if (index < 0) {
            return 0;
        }
        if (index >= tabOffsets.size()) {
            return tabOffsets.size();
        }
        int tabStartOffset = tabOffsets.get(index);
        if (position == tabStartOffset) {
            return index;
        } else if (position < tabStartOffset) {
            int prev = index - 1;
            if (prev >= 0) {
                int prevOffset = tabOffsets.get(prev);
                if (position == prevOffset) {
                    return prev;
                }
                if (position > prevOffset) {
                    return prev;
                }
                return findTabIndex(position, prev);
            }
        } else {
            int next = index + 1;
            if (next < tabOffsets.size()) {
                int nextOffset = tabOffsets.get(next);
                if (position == nextOffset) {
                    return next;
                }
                if (position < nextOffset) {
                    return index;
                }
                return findTabIndex(position, next);
            }
        }

        return index;
    }

    /**
     * Listeners that do not depend on loaded data, attached once from onCreate.
     */
    private void bindListeners() {
        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retrying from the error view calls reloadData only when a network is available;
                // otherwise it shows a toast.
                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    reloadData();
                } else {
                    ToastUtil.showMessage(getApplicationContext(), getString(R.string.network_not_available_new));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The casts rely on the TabLayout's first child being a LinearLayout of tab views, each
        // with its TextView at child index 1. The selected label is drawn fake-bold and the
        // unselected one falls back to text appearance 0.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab
                        .getPosition())).getChildAt(1)).getPaint().setFakeBoldText(true);
                // The event is chosen by tab position alone, so which section a position stands
                // for depends on which tabs showGoodsDetail added.
                switch (tab.getPosition()) {
                    case 0:
                        StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickCourseIntroduction");
                        break;
                    case 1:
                        StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickCourseCatalogue");
                        break;
                    case 2:
                        StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickTeacher");
                        break;
                    case 3:
                        StatAgent.onEvent(getApplicationContext(), "Home_CourseDetail_clickCourseReviews");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab
                        .getPosition())).getChildAt(1)).setTextAppearance(getApplicationContext(), 0);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        serviceLayout.setOnClickListener(this);
        presentLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);

        // Media types 1 and 2 are the video layouts in setupMediaView. For them the title bar is
        // hidden while the header is fully expanded and shown once collapsing starts.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (null == goodsGroupDetail) {
                    return;
                }
                int mediaType = goodsGroupDetail.getGoodsMediaType();
                boolean isVideoType = mediaType == 2 || goodsGroupDetail.getGoodsMediaType() == 1;
                if (verticalOffset == 0) {
                    classNameView.getGlobalVisibleRect(visibleRect);
                    titleTop = visibleRect.top;
                    titleBar.setTitle("");
                    if (isVideoType) {
                        titleBar.setVisibility(View.GONE);
                    }
                } else {
                    if (isVideoType) {
                        titleBar.setVisibility(View.VISIBLE);
                    }
                    // 课程名滚动到标题栏下方后在标题栏显示名称
                    if (Math.abs(verticalOffset) >= (titleTop - titleBar.getHeight())) {
                        titleBar.setTitle(goodsGroupDetail.name);
                    } else {
                        titleBar.setTitle("");
                    }
                }
            }
        });
    }


    /**
     * Builds the list one section at a time. Each section adds a tab and records the list size
     * before the section's first item. The details section needs non-empty contentHtml, schedule
     * and teacher sections are always added, and reviews need at least one comment. Tabs and
     * offsets are appended, not reset.
     */
    protected void showGoodsDetail(BaseGoodsDetailInfoModel goodsDetailInfoModel) {
        contentLayout.setVisibility(View.VISIBLE);
        serviceInfos = goodsDetailInfoModel.services;
        giftInfos = goodsDetailInfoModel.gifts;
        couponInfos = goodsDetailInfoModel.coupons;
        bindServiceInfo();
        bindGiftInfo();
        bindCouponInfo();
        List<Visitable> list = new ArrayList<>();
        if (goodsGroupDetail != null && !TextUtils.isEmpty(goodsGroupDetail.contentHtml)) {
            tabLayout.addTab(tabLayout.newTab().setText("详情"));
            GoodsIntroduceModel product = new GoodsIntroduceModel();
            product.introduction = goodsGroupDetail.contentHtml;
            tabOffsets.add(list.size());
            list.add(product);
            list.add(new GrayItemDividerModel());
        }

        tabLayout.addTab(tabLayout.newTab().setText("课表"));
        tabOffsets.add(list.size());
        ItemTitleModel titleModel = new ItemTitleModel();
        titleModel.title = "课表";
        list.add(titleModel);
        hasPreListen = false;
        if (goodsDetailInfoModel.groupProducts != null && goodsDetailInfoModel.groupProducts.size() > 0) {
            productList = goodsDetailInfoModel.groupProducts;
            // Counts one header per group plus every product. For groups of 3 and 4 products this
            // gives 2 + 7 = 9, which is above 8, so the "see all" row is added.
            int productCount = 0;
            for (int i = 0; i < goodsDetailInfoModel.groupProducts.size(); i++) {
                GoodsGroupProductList productList = goodsDetailInfoModel.groupProducts.get(i);
                productCount++;
                productCount += productList.goodsProductBean.size();
            }
            // count caps the preview at eight rows, headers included. For groups of 3 and 4, the
            // rows are header, three products, header and three products, and the fourth product
            // of the second group is left out.
            int count = 0;
            for (int i = 0; i < goodsDetailInfoModel.groupProducts.size() && count < 8; i++) {
                GoodsGroupProductList productList = goodsDetailInfoModel.groupProducts.get(i);
                ScheduleCategoryModel category = new ScheduleCategoryModel();
                category.categoryId = productList.categoryId;
                category.categoryName = productList.categoryName;
                list.add(category);
                count++;

                for (int j = 0; j < productList.goodsProductBean.size() && count < 8; j++, count++) {
                    ScheduleCourseModel model = new ScheduleCourseModel();
                    model.product = productList.goodsProductBean.get(j);
                    // Once any shown product supports a preview listen, the flag stays true for
                    // the rest of the loop.
                    if (!hasPreListen) {
                        hasPreListen = model.product.isSupportPreListen();
                    }
                    list.add(model);
                }
            }

            if (productCount > 8) {
                AllInfoViewModel allInfo = new AllInfoViewModel();
                allInfo.clickListener = allScheduleClickListener;
                list.add(allInfo);
            }
            list.add(new GrayItemDividerModel());
        } else {
            // 无课表信息
            ItemDataExceptionModel noCourse = new ItemDataExceptionModel();
            noCourse.exceptionType = 1;
            noCourse.message = "当前无课程表信息";
            list.add(noCourse);
        }
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.category_course_detail_tab_third)));
        tabOffsets.add(list.size());
        ItemTitleModel teacherTitle = new ItemTitleModel();
        teacherTitle.title = "老师";
        list.add(teacherTitle);
        if (goodsGroupDetail != null && goodsGroupDetail.teachers != null && goodsGroupDetail.teachers.size() > 0) {
            // 老师
            for (int i = 0; i < goodsGroupDetail.teachers.size(); i++) {
                GoodsGroupDetailBean.GoodsGroupTeacher teacher = goodsGroupDetail.teachers.get(i);
                GoodsTeacherModel model = new GoodsTeacherModel();
                model.teacher = teacher;
                list.add(model);
            }
            list.add(new GrayItemDividerModel());
        } else {
            // 无老师
            ItemDataExceptionModel teacherModel = new ItemDataExceptionModel();
            teacherModel.exceptionType = 1;
            teacherModel.message = "当前无主讲老师信息";
            list.add(teacherModel);
        }
        // The review section also needs commentList to be non-null. At most three comments are
        // shown, and "see all" depends on the size of the returned list, not on evaluateTotal.
        if (goodsDetailInfoModel.evaluateList != null && goodsDetailInfoModel.evaluateList.commentList.size() > 0) {
            evaluateTotal = goodsDetailInfoModel.evaluateList.total;
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.category_course_detail_tab_four)));
            tabOffsets.add(list.size());
            ItemTitleModel evaluateTitle = new ItemTitleModel();
            evaluateTitle.title = "评价";
            list.add(evaluateTitle);
            int size = goodsDetailInfoModel.evaluateList.commentList.size();
            int count = 0;
            for (int i = 0; i < goodsDetailInfoModel.evaluateList.commentList.size() && count < 3; i++, count++) {
                EvaluateBean evaluate = goodsDetailInfoModel.evaluateList.commentList.get(i);
                GoodsCommentModel model = new GoodsCommentModel();
                model.evaluate = evaluate;
                list.add(model);
            }

            if (size > 3) {
                AllInfoViewModel allInfo = new AllInfoViewModel();
                allInfo.clickListener = allReviewClickListener;
                list.add(allInfo);
            }
            list.add(new GrayItemDividerModel());
        }

        // Called after all tabs are added so each one gets a click listener bound to its index.
        bindTabClickListeners();

        detailAdapter.setData(list);
        detailAdapter.notifyDataSetChanged();
    }

    /**
     * Joins service names with " · " and removes the trailing separator. For example, ["A","B"]
     * becomes "A · B · " and then "A · B". A null or empty list hides the row.
     */
    private void bindServiceInfo() {
        if (serviceInfos != null && serviceInfos.size() > 0) {
            String separator = " · ";
            StringBuilder builder = new StringBuilder();
            for (GoodsServiceInfo service : serviceInfos) {
                builder.append(service.getName() + separator);
            }
            builder.delete(builder.length() - separator.length(), builder.length());
            serviceText.setText(builder.toString());
            serviceLayout.setVisibility(View.VISIBLE);
        } else {
            serviceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reduces gifts to two labels with bit flags. Type 0 sets the other-course flag, types 1 and 2
     * set the book flag, and any other type sets neither. The book label always comes first, so
     * types [0,2] yield "图书 · 其他课程".
     */
    private void bindGiftInfo() {
        if (giftInfos != null && giftInfos.size() > 0) {
            giftCount = giftInfos.size();
            StringBuilder builder = new StringBuilder();
            final int FLAG_BOOK = 1;
            final int FLAG_OTHER_COURSE = 1 << 1;
            int flag = 0;
            for (GoodsGiftInfo gift : giftInfos) {
                switch (gift.getGiftType()) {
                    case 0:
                        flag = flag | FLAG_OTHER_COURSE;
                        break;
                    case 1:
                    case 2:
                        flag = flag | FLAG_BOOK;
                        break;
                }
            }
            if ((flag & FLAG_BOOK) != 0) {
                builder.append("图书");
            }
            if ((flag & FLAG_OTHER_COURSE) != 0) {
                if (builder.length() > 0) {
                    builder.append(" · ");
                }
                builder.append("其他课程");
            }
            presentText.setText(builder.toString());
            presentLayout.setVisibility(View.VISIBLE);
        } else {
            presentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same join-and-trim as bindServiceInfo, applied to each coupon's condition tip.
     */
    private void bindCouponInfo() {
        if (couponInfos != null && couponInfos.size() > 0) {
            String separator = " · ";
            StringBuilder builder = new StringBuilder();
            for (UserCouponBean coupon : couponInfos) {
                builder.append(coupon.getCouponConditionTips() + separator);
            }
            builder.delete(builder.length() - separator.length(), builder.length());
            couponText.setText(builder.toString());
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * IBassDataUI hooks: loadData shows the shared progress dialog and releaseData dismisses it.
     */
    @Override
    public void loadData() {
        ProgressDialogUtil.showDialog(BaseGoodsDetailActivity.this);
    }

    @Override
    public void releaseData() {
        ProgressDialogUtil.dismissDialog();
    }

    /**
     * Header first, then media. setupMediaView's video branch reads goodsGroupDetail.goodsVideo
     * through initVideoPlayer.
     */
    protected void bindGoodsDetail() {
        if (goodsGroupDetail == null) {
            return;
        }
        bindHeaderInfo();
        setupMediaView();
    }

    /**
     * Type 0 is image-only. The class name is pushed down by the title bar height because the
     * title bar stays visible over this header. Types 1 and 2 inflate the video stub once and load
     * goodsPic as the cover. Type 1 also resets the header to show the cover instead of the
     * player.
     */
    protected void setupMediaView() {
        if (goodsGroupDetail != null) {
            switch (goodsGroupDetail.getGoodsMediaType()) {
                case 0:
                    // 纯图片布局
                    ViewGroup.LayoutParams layoutParams = classNameView.getLayoutParams();
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) layoutParams).topMargin += titleBar.getHeight();
                        classNameView.setLayoutParams(layoutParams);
                    }
                    break;
                case 1:
                    // A ViewStub can inflate only once, so the null check keeps later calls from
                    // inflating it again.
                    if (videoLayoutView == null) {
                        videoLayoutView = videoViewStub.inflate();
                        initVideoPlayer();
                    }
                    courseContentLayout.setVisibility(View.GONE);
                    videoImgLayout.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(goodsGroupDetail.goodsPic)
                            .a(R.mipmap.portrait_video_play_bg_img)
                            .a()
                            .into(videoBannerImg);
                    break;
                case 2:
                    if (videoLayoutView == null) {
                        videoLayoutView = videoViewStub.inflate();
                        initVideoPlayer();
                    }
                    Glide.with(this)
                            .load(goodsGroupDetail.goodsPic)
                            .a(R.mipmap.portrait_video_play_bg_img)
                            .a()
                            .into(videoBannerImg);
                    break;
            }
        }


    }

    /**
     * A limit of 0 shows the enrolled count in grey. The two ints are added before the text is
     * joined, so 12 and 30 give "42人已报名". Otherwise the places left are limit minus both counts,
     * for example 50 − 12 − 30 = 8 shown in red, and the view is hidden when the result is 0 or
     * less.
     */
    protected void bindHeaderInfo() {
        titleBar.setTitle(goodsGroupDetail.name);
        classNameView.setText(goodsGroupDetail.name);
        timeRangeView.setText(goodsGroupDetail.showTime + "· " + goodsGroupDetail.lessonCount + "课时");
        if (goodsGroupDetail.limit == 0) {
            limitNumView.setText(goodsGroupDetail.buyerCount + goodsGroupDetail.boughtCount + "人已报名");
            limitNumView.setVisibility(View.VISIBLE);
            limitNumView.setTextColor(0xFF9598A2);
        } else {
            int leftNum = goodsGroupDetail.limit - goodsGroupDetail.buyerCount - goodsGroupDetail.boughtCount;
            if (leftNum > 0) {
                limitNumView.setVisibility(View.VISIBLE);
                limitNumView.setText("仅剩" + leftNum + "个名额");
                limitNumView.setTextColor(0xFFE06165);
            } else {
                limitNumView.setVisibility(View.GONE);
            }
        }
        bindPrice();
        bindExtraInfo();
    }

    /**
     * Subclass hook called after the price, for binding views only the subclass knows about.
     */
    protected abstract void bindExtraInfo();

    /**
     * Free goods show the free label in blue with no old price. A group-buy or discount shows the
     * struck-through original price and the activity or sale price. In every paid case, a single
     * price or a range is chosen by comparing the min and max sale prices.
     */
    protected void bindPrice() {
        if (goodsGroupDetail.isFree()) {
            oldPriceView.setVisibility(View.INVISIBLE);
            priceView.setPriceColor(0xFF6C97ED);
            priceView.showFree();
        } else {
            String minPrice = StringUtils.formatPrice(goodsGroupDetail.getMinPrice());
            String maxPrice = StringUtils.formatPrice(goodsGroupDetail.getMaxPrice());
            String minRealPrice;
            String maxRealPrice;
            if (goodsGroupDetail.isPinTuanActivity() || goodsGroupDetail.isShowDisCountInfo()) {
                oldPriceView.setVisibility(View.VISIBLE);
                if (goodsGroupDetail.getMinPrice() == goodsGroupDetail.getMaxPrice()) {
                    oldPriceView.setText("¥" + minPrice);
                } else {
                    oldPriceView.setText("¥" + minPrice + "—" + maxPrice);
                }
                priceView.setPriceColor(0xFF6C97ED);
                if (goodsGroupDetail.isPinTuanActivity()) {
                    minRealPrice = StringUtils.formatPrice(goodsGroupDetail.getActivityMinPrice());
                    maxRealPrice = StringUtils.formatPrice(goodsGroupDetail.getActivityMaxPrice());
                } else {
                    minRealPrice = StringUtils.formatPrice(goodsGroupDetail.getMinSalePrice());
                    maxRealPrice = StringUtils.formatPrice(goodsGroupDetail.getMaxSalePrice());
                }
            } else {
                oldPriceView.setVisibility(View.INVISIBLE);
                priceView.setPriceColor(0xFF2A2C34);
                minRealPrice = StringUtils.formatPrice(goodsGroupDetail.getMinSalePrice());
                maxRealPrice = StringUtils.formatPrice(goodsGroupDetail.getMaxSalePrice());
            }

            if (goodsGroupDetail.getMinSalePrice() == goodsGroupDetail.getMaxSalePrice()) {
                priceView.setPrice(minRealPrice);
            } else {
                priceView.setPrice(minRealPrice + " - " + maxRealPrice);
            }
        }
    }

    /**
     * Reads views from the inflated stub and puts a new media controller into courseContentLayout.
     * The header starts on the cover image with the title bar hidden. A one-item playlist is built
     * from goodsVideo, so goodsGroupDetail must be set before this runs.
     */
    private void initVideoPlayer() {
        videoImgLayout = videoLayoutView.findViewById(R.id.category_detail_img_layout);
        videoBackImg = (ImageView) videoLayoutView.findViewById(R.id.category_detail_back_img);
        videoBannerImg = (ImageView) videoLayoutView.findViewById(R.id.category_detail_banner_img);
        videoShareImg = (ImageView) videoLayoutView.findViewById(R.id.category_detail_share_img);
        videoPlayIcon = (ImageView) videoLayoutView.findViewById(R.id.btn_course_play_icon);
        courseContentLayout = (FrameLayout) videoLayoutView.findViewById(R.id.course_content_layout);
        mediaController = new CourseDetailMediaController(this);
        mediaController.initViews();
        mediaController.initListeners();
        mediaController.setSeeMoreClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AllScheduleActivity.start(BaseGoodsDetailActivity.this, goodsId);
                StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickMoreAudition");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        courseContentLayout.addView(mediaController);
        videoBackImg.setOnClickListener(this);
        videoShareImg.setOnClickListener(this);
        videoPlayIcon.setOnClickListener(this);
        courseContentLayout.setVisibility(View.GONE);
        videoImgLayout.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.GONE);
        // Also registers the play-state, control-click, error and completion listeners on the
        // controller's video view.
        initVideoSize();
        List<CourseRecordDetailBean> courseRecordDetailBeans = new ArrayList<>(1);
        CourseRecordDetailBean bean = new CourseRecordDetailBean();
        bean.videoUrl = this.goodsGroupDetail.goodsVideo;
        bean.title = "";
        courseRecordBean = bean;
        courseRecordDetailBeans.add(bean);
        mediaController.setCourseRecordBeansList(courseRecordDetailBeans);
    }


    /**
     * The cast requires view's parent to be a FrameLayout.
     */
    protected void setViewSize(View view, int width, int height) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.height = height;
        lp.width = width;
        view.setLayoutParams(lp);
    }

    /**
     * In landscape the surface is made as tall as the screen and 16:9 wide. For a screen height of
     * 1080, the width is 1080 × 16 / 9 = 1920.
     */
    protected void resizeVideoSurface() {
        if (courseContentLayout == null) {
            return;
        }
        View surfaceVideoView = courseContentLayout.findViewById(R.id.common_surface_videoView);

        if (surfaceVideoView != null) {
            ViewGroup.LayoutParams layoutParams = surfaceVideoView.getLayoutParams();
            layoutParams.width = DisplayUtils.getScreenHeight(this) * 16 / 9;
            layoutParams.height = DisplayUtils.getScreenHeight(this);
            surfaceVideoView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The portrait player height is 9/16 of the screen width, with integer division. For a width
     * of 1080 this is 9720 / 16 = 607.
     */
    protected void initVideoSize() {
        screenWidth = DisplayUtils.getScreenWidth(this);
        videoHeight = screenWidth * 9 / 16;
        setViewSize(videoImgLayout, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        setViewSize(courseContentLayout, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        if (mediaController != null) {
            mediaController.getCommonVideoView().setOnPlayStateChangeListener(videoPlayStateListener);
            mediaController.setOnCourseMediaControlClickListener(mediaControlClickListener);
            mediaController.getCommonVideoView().setOnErrorListener(videoErrorListener);
            mediaController.getCommonVideoView().setOnCompletionListener(videoCompletionListener);
        }
    }


    /**
     * Sets the alpha of the whole window, where 0 is fully transparent and 1 is opaque.
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * An instance field initializer, so it is assigned when the object is constructed, before
     * onCreate. That keeps it non-null when initVideoSize reads it.
     */
    private CourseDetailMediaController.OnCourseMediaControlClickListener mediaControlClickListener = new CourseDetailMediaController.OnCourseMediaControlClickListener() {
        @Override
        public void onItemClick(int position) {

        }

        @Override
        public void onItemSelected(int position) {

        }

        @Override
        public void onFullScreenClick() {
            enterFullScreen();
        }

        @Override
        public void onSettingClick() {

        }

        @Override
        public void onBackClick() {
            // In landscape, back returns to portrait instead of leaving the page.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        }

        @Override
        public void onHomeworkClick() {
            StatAgent.onEvent(getApplicationContext(), "RecordedCourse_clickHomework");
        }

        @Override
        public void onShareClick() {

        }

        @Override
        public void onLockClick(boolean isLocked) {
            // Locking disables the orientation listener so tilting no longer flips between the two
            // landscape modes, and unlocking enables it again.
            if (isLocked) {
                StatAgent.onEvent(getApplicationContext(), "FullScreen_clickScreenLock");
                orientationListener.disable();
            } else {
                orientationListener.enable();
            }
        }
    };

    /**
     * In full screen, back exits to portrait; otherwise it closes an open share popup. The default
     * handling runs only when neither applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                exitFullScreen();
                return true;
            } else if (sharePopWindow != null && sharePopWindow.isShowing()) {
                sharePopWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_course_play_icon:
                // Loads the single video entry, starts playback, and swaps the cover image for the
                // player.
                if (courseRecordBean != null) {
                    mediaController.setCurrentRecordBean(courseRecordBean, true);
                    mediaController.setPlayVideoPath(true);
                    courseContentLayout.setVisibility(View.VISIBLE);
                    videoImgLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.category_detail_share_img:
                showSharePopup();
                break;
            case R.id.category_detail_back_img:
                // The header back button does nothing while in full screen.
                if (isFullScreen) {
                    break;
                }
                finish();
                break;
            case R.id.view_service_content:
                if (serviceInfos != null) {
                    showServiceDialog(serviceInfos);
                }
                break;
            case R.id.view_present_content:
                if (giftInfos != null) {
                    showGiftDialog(giftInfos);
                }
                break;
            case R.id.view_coupon_content:
                if (couponInfos != null) {
                    showCouponDialog(couponInfos);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A new dialog is built on each tap from a copy of the list wrapped in view models. Empty
     * lists open nothing.
     */
    private void showServiceDialog(List<GoodsServiceInfo> serviceInfos) {
        if (serviceInfos == null || serviceInfos.size() <= 0) {
            return;
        }
        List<Visitable> models = new ArrayList<>(serviceInfos.size());
        for (GoodsServiceInfo service : serviceInfos) {
            GoodsServiceInfoModel model = new GoodsServiceInfoModel();
            model.service = service;
            models.add(model);
        }
        new CommonBottomListDialog.Builder(this)
                .setTitle("服务")
                .setItems(models)
                .build()
                .showAtBottom();
        StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickService");
    }

    private void showGiftDialog(List<GoodsGiftInfo> giftInfos) {
        if (giftInfos == null || giftInfos.size() <= 0) {
            return;
        }
        List<Visitable> models = new ArrayList<>(giftInfos.size());
        for (GoodsGiftInfo service : giftInfos) {
            GoodsGiftInfoModel model = new GoodsGiftInfoModel();
            model.gift = service;
            models.add(model);
        }
        new CommonBottomListDialog.Builder(this)
                .setTitle("赠送")
                .setItems(models)
                .build()
                .showAtBottom();
        StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickGift");
    }

    /**
     * Each coupon model shares couponClickListener. The dialog is kept in couponDialog so collect
     * results can update its rows.
     */
    private void showCouponDialog(List<UserCouponBean> couponInfos) {
        if (couponInfos == null || couponInfos.size() <= 0) {
            return;
        }
        List<Visitable> models = new ArrayList<>(couponInfos.size());
        for (UserCouponBean coupon : couponInfos) {
            GoodsCouponInfoModel model = new GoodsCouponInfoModel();
            model.coupon = coupon;
            model.clickListener = couponClickListener;
            models.add(model);
        }
        couponDialog = new CommonBottomListDialog.Builder(this)
                .setTitle("领劵")
                .setItems(models)
                .setBackgroundColor(0xFFF4F6F9)
                .setItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int leftRightSpace = DisplayUtils.dip2px(getApplicationContext(), 15);
                        int topbottomSpace = DisplayUtils.dip2px(getApplicationContext(), 7);

                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.set(leftRightSpace, topbottomSpace, leftRightSpace, topbottomSpace);
                        } else {
                            outRect.set(leftRightSpace, 0, leftRightSpace, topbottomSpace);
                        }
                    }
                })
                .build()
        ;
        couponDialog.showAtBottom();
        StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickCoupon");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Entering landscape sets window full screen and isFullScreen, enlarges the player,
        // enables the orientation listener and hides the pause overlay.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullScreen = true;
            enterLandscapeLayout();
            if (orientationListener != null) {
                orientationListener.enable();
            }
            if (mediaController != null) {
                mediaController.refreshLayout();
                mediaController.hidePauseView();
            }
        } else {
            // Leaving landscape clears the full-screen and layout-no-limits flags, restores the
            // 16:9 size and disables the orientation listener. The pause overlay returns if
            // playback was paused.
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            isFullScreen = false;
            exitLandscapeLayout();
            if (orientationListener != null) {
                orientationListener.disable();
            }
            if (mediaController != null) {
                mediaController.refreshLayout();
                if (!mediaController.isPlaying() && isVideoPaused) {
                    mediaController.showPauseView();
                }
            }
        }
    }

    /**
     * Does nothing when no video was inflated. Otherwise it makes the player screen-tall, hides
     * the sale bar and shadow, and turns off the coordinator's touch interception, which
     * exitLandscapeLayout turns back on.
     */
    protected void enterLandscapeLayout() {
        if (courseContentLayout != null) {
            setViewSize(courseContentLayout, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(this));
            resizeVideoSurface();
            saleTotalLayout.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            coordinatorLayout.setInterceptTouchEvent(false);
        }
    }

    protected void exitLandscapeLayout() {
        if (courseContentLayout != null) {
            setViewSize(courseContentLayout, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
            saleTotalLayout.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            coordinatorLayout.setInterceptTouchEvent(true);
        }
    }

    /**
     * The popup and its listener are created on first use and reused afterwards. Only the
     * mini-program and friend shares have actions here.
     */
    private void showSharePopup() {
        StatAgent.onEvent(getApplicationContext(), "Home_CourseDetail_clickCourseShare");
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindow(BaseGoodsDetailActivity.this);
            sharePopWindow.setCommonSharePopListener(new SharePopWindow.CommonSharePopListener() {
                @Override
                public void onShareMiniProgram() {

                    Bitmap bitmap;
                    // With a video header, only infoLayout is captured. Otherwise contentLayout is
                    // captured and cropped to at most 300dp tall; at 3× density that is 900px, and
                    // content 700px tall stays 700px.
                    if (videoLayoutView != null) {
                        infoLayout.setDrawingCacheEnabled(true);
                        bitmap = Bitmap.createBitmap(infoLayout.getDrawingCache());
                        infoLayout.setDrawingCacheEnabled(false);
                    } else {
                        contentLayout.setDrawingCacheEnabled(true);
                        bitmap = Bitmap.createBitmap(contentLayout.getDrawingCache());
                        int viewHeight = DisplayUtils.dip2px(getApplicationContext(), 300);
                        viewHeight = viewHeight > bitmap.getHeight() ? bitmap.getHeight() : viewHeight;
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), viewHeight);
                        contentLayout.setDrawingCacheEnabled(false);
                    }

                    String path = "pages/courseDetail/courseDetail?id=" + goodsId;
                    sharePopWindow.shareMiniProgram(BaseGoodsDetailActivity.this, getShareContent(), path,
                            "MINI_PROGRAM_ORIGINAL_ID", bitmap);
                    // The bitmap is recycled right after the share call returns, so that call must
                    // be done with it by then.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }

                @Override
                public void onShareFriend() {

                    // Shares a web page whose URL is a string resource formatted with goodsId.
                    sharePopWindow.shareWebPage(BaseGoodsDetailActivity.this, ShareType.WEXIN_FRIEND, getShareTitle(),
                            getResources().getString(R.string.category_share_url, goodsId));
                }

                @Override
                public void onShareFriendCircle() {

                }

                @Override
                public void onShareOther() {

                }
            });
        }

        sharePopWindow.showAtLocation(titleBar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Built from the first teacher. With more teachers the name becomes "name等N名老师", so three
     * teachers give "等3名老师". The title is empty when there are no teachers or no detail.
     */
    private String getShareTitle() {
        String shareTitle = "";

        if (null != goodsGroupDetail && null != goodsGroupDetail.teachers && !goodsGroupDetail.teachers.isEmpty()) {
            GoodsGroupDetailBean.GoodsGroupTeacher teacher = goodsGroupDetail.teachers.get(0);
            if (goodsGroupDetail.teachers.size() > 1) {
                shareTitle = getResources().getString(R.string.category_share_title, teacher.name + "等" + goodsGroupDetail.teachers.size() + "名老师", goodsGroupDetail.name);
            } else {
                shareTitle = getResources().getString(R.string.category_share_title, teacher.name, goodsGroupDetail.name);
            }
        }
        return shareTitle;
    }

    /**
     * A fixed prefix followed by the goods name; only the prefix is returned while
     * goodsGroupDetail is null.
     */
    private String getShareContent() {
        String shareStr = "示例学堂官方精品课程——";
        if (null != goodsGroupDetail) {
            shareStr += goodsGroupDetail.name;
        }
        return shareStr;
    }


    /**
     * Releases the adapter, the orientation listener, the player and any count-down timer a
     * subclass started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (detailAdapter != null) {
            detailAdapter.destroy();
        }
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (mediaController != null) {
            mediaController.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Uses the fast flag when it is set; otherwise it scans every product in every group,
     * including those beyond the eight-row preview.
     */
    protected boolean canPreListen() {
        if (hasPreListen) {
            return true;
        } else if (productList != null && productList.size() > 0) {
            for (GoodsGroupProductList product : productList) {
                if (product.goodsProductBean != null && product.goodsProductBean.size() > 0) {
                    for (GoodsGroupProductList.GoodsGroupProductBean productBean : product.goodsProductBean) {
                        if (productBean.isSupportPreListen()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only requests landscape; the layout change happens in onConfigurationChanged. Setting
     * isFullScreen at once lets the back key exit even before that callback runs.
     */
    public void enterFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isFullScreen = true;
    }

    public void exitFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = false;
    }


    /**
     * Pauses a playing video when the activity is no longer visible. It is not resumed
     * automatically.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaController != null && mediaController.getCommonVideoView() != null && mediaController.getCommonVideoView().isPlaying()) {
            mediaController.getCommonVideoView().pause();
        }
    }

    /**
     * Exposes the activity's subscription set to IBassDataUI callers, the same set the coupon
     * collect call adds to.
     */
    @Override
    public CompositeSubscription getSubscriptions() {
        return compositeSubscription;
    }

    protected void reportShareSuccess() {
        switch (shareType) {
            case 0:
                StatAgent.onEvent(getApplicationContext(), "Home_CourseDetail_CourseShare_FriendSuccess");
                break;
            case 1:
                StatAgent.onEvent(getApplicationContext(), "Home_CourseDetail_CourseShare_CommunitySuccess");
            default:
                break;
        }
    }

    /**
     * Called from the error view's retry when a network is available.
     */
    protected abstract void reloadData();

    /**
     * 子类可按需重写，默认不做处理
     */
    protected void updateExtraViews() {
    }

}
