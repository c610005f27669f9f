/*
 * Builds the shared goods detail screen. A collapsing app bar holds the course header, a picture
 * or inline video header, and the service, gift and coupon rows. Below it, a RecyclerView fed
 * through GoodsDetailAdapter lists the introduction, schedule, teacher, comment and recommendation
 * rows. showGoodsDetail and showGoodsRelativeInfo build the page from protected fields such as
 * goodsDetail, while refreshContent and retryLoadData are left abstract. Each section that gets a
 * tab also stores its first adapter position in sectionOffsets, and the scroll and tab listeners
 * rely on tab i and entry i staying paired. Orientation changes switch between the portrait layout
 * and a landscape full-screen video layout tracked by isFullScreen, and sharing and coupon
 * collection run from header and dialog clicks.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.IVideoPlayer;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrono.data.DataApiFactory;
import com.velrono.data.models.CourseRecordDetailBean;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.discover.entity.GoodsArea;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.goodsdetail.entity.EvaluateBean;
import com.velrono.data.server.goodsdetail.entity.GoodsEvaluateListBean;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.GoodsGroupMultiSpecificationBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.IBassDataUI;
import com.zaltenex.newclass.mall.goodsdetail.adapter.GoodsDetailAdapter;
import com.zaltenex.newclass.mall.goodsdetail.entity.BaseGoodsDetailInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.AllInfoViewModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCommentModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCouponInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsGiftInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsIntroduceModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsRecommendGoodsItemModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsServiceInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsTeacherModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GrayItemDividerModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ItemTitleModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCategoryModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCourseModel;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsDetailScheduleCourseHolder;
import com.zaltenex.newclass.mall.goodsdetail.widget.CustomCoordinatorLayout;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsDetailActivityView;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsRelatedBottomListDialog;
import com.zaltenex.newclass.storage.DbStore;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlanex.android.account.ui.activity.OneKeyLoginActivity;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorsato.utils.StringUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.WxShareUtilV2;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.lorlanex.android.playercontroller.CourseDetailMediaController;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The lint suppression covers the fixed orientation requests made by setPortrait and setLandscape.
 * The class is itself the click listener for the header views it registers with this (back, share,
 * play icon, service, gift and coupon rows). As the IBassDataUI host it exposes a progress dialog
 * and the CompositeSubscription created in onCreate.
 */
@SuppressLint("SourceLockedOrientationActivity")
public abstract class BaseGoodsDetailActivity extends OneKeyLoginActivity implements View.OnClickListener, IBassDataUI {

    /**
     * Passed to the schedule, comment and course screens and embedded in both share links; nothing
     * in this class assigns it.
     */
    protected int goodsId;

    /**
     * Main detail record. Many methods return early when it is null, but initVideoViews reads
     * goodsVideo and getPriceText reads prices without a check, so it must be set before a media
     * type of 1 or 2 is shown or a price is requested.
     */
    protected GoodsGroupDetailBean goodsDetail;
    protected List<GoodsGroupMultiSpecificationBean> specificationList = new ArrayList<>();
    protected List<GoodsArea> goodsAreas;
    protected long startTime;
    protected long endTime;

    protected FrameLayout videoContentLayout;
    protected RecyclerView recyclerView;
    protected LoadingDataStatusView dataStatusView;
    protected CustomCoordinatorLayout coordinatorLayout;
    protected AppBarLayout appBarLayout;
    protected FrameLayout bottomContentLayout;

    /**
     * 视频播放控制器
     */
    protected CourseDetailMediaController mediaController;

    /**
     * Created in onCreate but enabled only after the configuration turns landscape, and disabled
     * again on return to portrait, while the screen lock is on, and in onDestroy.
     */
    protected OrientationEventListener orientationListener;

    /**
     * title bar部分的控件
     */
    protected TitleBar titleBar;
    protected ImageView backImageView;
    protected ImageView bannerImageView;
    protected ImageView shareImageView;
    protected ImageView playIconView;
    protected View videoImageLayout;
    protected ViewStub scheduleViewStub;

    /**
     * Hidden by enterFullScreen when visible; needRestoreVideoView records that so exitFullScreen
     * can show it again.
     */
    protected GoodsDetailActivityView activityView;

    /**
     * 课程基本信息部分的控件
     */
    protected View detailContentView;
    protected View courseContentView;
    protected View saleTotalLayout;
    protected View courseInfoView; //课程基本信息，用于生成微信分享时的截图
    protected TextView classNameView;  //课程名称文本
    protected TextView timeRangeView;  //时间和课时文本

    /**
     * 标签部分控件
     */
    protected View shadowView;
    protected TabLayout tabLayout;

    /**
     * 课程服务、赠品、优惠券、Tab标签之上的分隔线
     */
    protected View serviceDividerView;

    /**
     * 课程服务、赠品、优惠券 区域
     */
    protected View serviceContentView;
    protected TextView serviceContentText;
    protected View presentContentView;
    protected TextView presentContentText;
    protected View couponContentView;
    protected TextView couponContentText;

    protected int totalEvaluateCount; // 评价总数
    protected int giftCount; //	赠品总数

    private SharePopWindow sharePopWindow;
    /**
     * Cancelled in onDestroy when present; nothing in this class starts it.
     */
    protected CountDownTimer countDownTimer;
    /**
     * Created at the end of onCreate and returned by getCompositeSubscription, so it is null until
     * then; the coupon collect request is added to it.
     */
    private CompositeSubscription subscriptions;

    /**
     * Holds only the most recently opened coupon dialog, so a successful collect updates rows in
     * that dialog; gift and service dialogs are not kept.
     */
    private GoodsRelatedBottomListDialog relatedDialog;

    /**
     * recyclerview里面的listitem的Adapter对象
     */
    protected GoodsDetailAdapter adapter;

    protected List<GoodsServiceInfo> serviceInfos;
    protected List<GoodsGiftInfo> giftInfos;
    protected List<UserCouponBean> couponInfos;
    protected List<GoodsGroupProductList> productLists;
    /**
     * The single record built from goodsVideo in initVideoViews; the play icon click does nothing
     * while it is still null.
     */
    private CourseRecordDetailBean courseRecordBean;

    protected boolean hasPreListen = false; //是否有可以试听的课程

    /**
     * Set by setLandscape and setPortrait as soon as an orientation is requested, and set again by
     * onConfigurationChanged once the change takes effect. While true, the app bar listener leaves
     * the title bar untouched and back presses leave full screen instead of closing the screen.
     */
    protected boolean isFullScreen = false;

    /**
     * Each app bar offset is compared with this value to choose between onScrollUp and
     * onScrollDown, and then stored here.
     */
    private int lastScrollOffset = 0; //上次拖动的距离

    /**
     * Captured only while the app bar is fully expanded (offset 0), so the title threshold always
     * uses the name's on-screen top from that state.
     */
    private int appBarTopOffset;  //appbar未偏移时课程名称的顶部位置

    /**
     * Entry i is the adapter position where the section of tab i starts. Each section builder here
     * adds its tab first and then exactly one entry, which keeps tab clicks and findTabForPosition
     * aligned; a tab without a matching entry would shift every later section.
     */
    private List<Integer> sectionOffsets = new ArrayList<>(4);

    /**
     * 视频播放的宽高，和设备的宽度和竖版时9：16
     */
    protected int screenWidth;
    /**
     * Computed as screenWidth * 9 / 16 in whole pixels, e.g. a width of 1080 gives 607.
     * exitFullScreen returns the video container to this height.
     */
    protected int videoHeight;

    /**
     * Called last by showGoodsHeader, after both load hooks, and only when goodsDetail is
     * non-null.
     */
    protected abstract void refreshContent();

    /**
     * Called when the error status view is tapped and the network is available; without a network
     * a toast is shown instead.
     */
    protected abstract void retryLoadData();

    /**
     * Run first by showGoodsHeader, before onSecondaryDataLoaded and refreshContent; empty here.
     */
    protected void onGoodsDetailLoaded() {
    }

    protected void onSecondaryDataLoaded() {
    }

    protected void onContentReady() {
    }

    /** Called at the end of showGoodsDetail; bound is whether there was a goods detail to show. */
    protected void onDetailInfoBound(boolean bound) {
    }

    /**
     * Fired when the app bar offset rises (moving toward expanded) and when the list scrolls with
     * negative dy.
     */
    protected void onScrollUp() {
    }

    /**
     * Fired when the app bar offset falls (collapsing) and when the list scrolls with positive dy.
     */
    protected void onScrollDown() {
    }

    /**
     * Reads the offset from the AppBarLayout.Behavior held by the app bar's CoordinatorLayout
     * params. The value is 0 when fully expanded and grows more negative as the bar collapses. The
     * cast fails if the app bar carries another kind of behavior.
     */
    private int getAppBarOffset() {
        final CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        return behavior.getTopAndBottomOffset();
    }

    /**
     * Uses only the first teacher's name, with a count suffix for more than one teacher. Example:
     * teachers A, B and C give "A等3名老师" in the template together with the goods name. With no
     * goodsDetail, no teachers or a null first teacher, the result is an empty string.
     */
    private String buildShareTitle() {
        String shareTitle = "";
        if (goodsDetail != null && goodsDetail.teachers != null && goodsDetail.teachers.size() > 0) {
            GoodsGroupDetailBean.GoodsGroupTeacher firstTeacher = goodsDetail.teachers.get(0);
            if (firstTeacher != null) {
                String name = firstTeacher.name;
                if (goodsDetail.teachers.size() > 1) {
                    name = name + "等" + goodsDetail.teachers.size() + "名老师";
                    shareTitle = getResources().getString(R.string.mall_category_share_title, name, goodsDetail.name);
                } else {
                    shareTitle = getResources().getString(R.string.mall_category_share_title, name, goodsDetail.name);
                }
            }
        }
        return shareTitle;
    }

    /**
     * Returns the fixed lead text plus the goods name, or the lead text alone when goodsDetail is
     * null.
     */
    private String buildShareContent() {
        StringBuilder sb = new StringBuilder();
        sb.append("示例学堂官方精品课程——");
        if (goodsDetail != null) {
            sb.append(goodsDetail.name);
        }
        return sb.toString();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. Field initializers run at
     * construction, so the receiver already exists by the time it is registered.
     */
    private void registerShareReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_wx_share_result");
        registerReceiver(shareResultReceiver, filter);
    }

    /**
     * Must run after onCreate has looked up the status view, the three info rows and the app bar,
     * because it dereferences each of them.
     */
    private void bindClickListeners() {
        dataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    retryLoadData();
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.network_not_available_new));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        serviceContentView.setOnClickListener(this);
        presentContentView.setOnClickListener(this);
        couponContentView.setOnClickListener(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 如果处于全屏模式，不展示TitleBar
                if (isFullScreen) {
                    // Returning here also skips the lastScrollOffset update, so the first
                    // comparison after full screen uses the last offset seen in portrait.
                    return;
                }

                if (goodsDetail != null) {
                    // Media types 1 and 2 show the picture or video header. For these types the
                    // title bar is hidden while fully expanded and shown once the bar moves; for
                    // other types this listener leaves its visibility alone.
                    boolean hasVideoAbility = goodsDetail.getGoodsMediaType() == 2
                            || goodsDetail.getGoodsMediaType() == 1;
                    if (verticalOffset == 0) {
                        // The name's top in window coordinates, taken while expanded, is the
                        // reference point used by the title threshold below.
                        classNameView.getGlobalVisibleRect(tabAnchorRect);
                        appBarTopOffset = tabAnchorRect.top;
                        titleBar.setTitle("");
                        if (hasVideoAbility) {
                            titleBar.setVisibility(View.GONE);
                        }
                    } else {
                        if (hasVideoAbility) {
                            titleBar.setVisibility(View.VISIBLE);
                        }

                        // The goods name goes into the title bar once the app bar has moved by at
                        // least the name's expanded top minus the bar height. For example, a top
                        // of 400 px and a 120 px bar show the title from an offset of -280 onward.
                        if (Math.abs(verticalOffset) >= appBarTopOffset - titleBar.getHeight()) {
                            titleBar.setTitle(goodsDetail.name);
                        } else {
                            titleBar.setTitle("");
                        }
                    }
                }

                // verticalOffset is 0 when expanded and negative when collapsed, so a rising value
                // means the header is coming back into view; an unchanged value fires neither
                // hook.
                if (verticalOffset > lastScrollOffset) {
                    onScrollUp();
                } else if (verticalOffset < lastScrollOffset) {
                    onScrollDown();
                }

                lastScrollOffset = verticalOffset;
            }
        });
    }

    /**
     * Keeps the selected tab in step with the list position, and forwards the list's scroll
     * direction to the scroll hooks.
     */
    private void addRecyclerScrollListener() {
        // RecyclerView滑动时，根据当前视图位置匹配Tab选中状态
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The three states listed are all of RecyclerView's scroll states, so the tab is
                // resynced on every state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager)
                            recyclerView.getLayoutManager();
                    if (linearLayoutManager != null) {
                        // Returns NO_POSITION (-1) when no row is fully visible. Starting from a
                        // valid current tab, findTabForPosition then walks down to tab 0.
                        int firstCompletelyVisible =
                                linearLayoutManager.findFirstCompletelyVisibleItemPosition();

                        // Tab匹配
                        int currentSelectedPos = tabLayout.getSelectedTabPosition();
                        int expectedSelectedPos
                                = findTabForPosition(firstCompletelyVisible, currentSelectedPos);
                        // The select call is made only when the tab actually changes and exists,
                        // which avoids retriggering the selection listener and its tracking for
                        // the same tab.
                        if (expectedSelectedPos != currentSelectedPos
                                && tabLayout.getTabAt(expectedSelectedPos) != null) {
                            tabLayout.getTabAt(expectedSelectedPos).select();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Positive dy (scrolling toward the end of the list) is reported as onScrollDown
                // and negative dy as onScrollUp; a dy of 0 fires neither.
                if (dy > 0) {
                    onScrollDown();
                } else if (dy < 0) {
                    onScrollUp();
                }
            }
        });
    }

    /**
     * Must run after all tabs are added, because click listeners are attached only to the custom
     * views of tabs that exist at call time; showGoodsDetail calls it once its sections are built.
     */
    private void bindTabListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reaches the tab's text through the TabLayout's child structure: child 0 is the
                // strip, its child at the tab's position is the tab view, and that view's child 1
                // is cast to TextView. A different layout would throw a ClassCastException.
                TextView tv = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt
                        (tab.getPosition())).getChildAt(1);
                tv.getPaint().setFakeBoldText(true);

                // The tracked event is picked by position alone. It names the right section only
                // when the introduction, schedule, teacher and comment tabs are all present in
                // that order.
                switch (tab.getPosition()) {
                    case 0: {
                        StatAgent.track(BaseGoodsDetailActivity.this.getApplicationContext(), "CourseDetail_clickCourseIntroduction");
                        break;
                    }
                    case 1: {
                        StatAgent.track(BaseGoodsDetailActivity.this.getApplicationContext(), "CourseDetail_clickCourseCatalogue");
                        break;
                    }
                    case 2: {
                        StatAgent.track(BaseGoodsDetailActivity.this.getApplicationContext(), "CourseDetail_clickTeacher");
                        break;
                    }
                    case 3: {
                        StatAgent.track(BaseGoodsDetailActivity.this.getApplicationContext(), "Home_CourseDetail_clickCourseReviews");
                        break;
                    }
                    default:
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt
                        (tab.getPosition())).getChildAt(1);
                // Applies text appearance 0 to the text of the tab being left, the counterpart of
                // the bold marking set on selection.
                tv.setTextAppearance(getApplicationContext(), 0);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Only tabs created through addTab have a custom view, so only those get the click
        // handling below. The tag stores the index the handler uses to look up sectionOffsets.
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                tab.getCustomView().setTag(i);
                tab.getCustomView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        int idx = (int) v.getTag();
                        // Collapses the app bar with animation, then puts the section's first row
                        // at the top of the list with offset 0. The explicit select highlights the
                        // tab without waiting for the scroll listener.
                        appBarLayout.setExpanded(false, true);
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(sectionOffsets.get(idx), 0);
                        if (tabLayout.getTabAt(idx) != null) {
                            tabLayout.getTabAt(idx).select();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    /**
     * Runs once, right after the schedule view stub is inflated into detailContentView. It needs a
     * non-null goodsDetail for goodsVideo and the title bar already found. The play click later
     * relies on the mediaController and courseRecordBean set up here.
     */
    private void initVideoViews() {
        videoImageLayout = detailContentView.findViewById(R.id.category_detail_img_layout);
        backImageView = detailContentView.findViewById(R.id.category_detail_back_img);
        bannerImageView = detailContentView.findViewById(R.id.category_detail_banner_img);
        shareImageView = detailContentView.findViewById(R.id.category_detail_share_img);
        playIconView = detailContentView.findViewById(R.id.btn_course_play_icon);
        videoContentLayout = detailContentView.findViewById(R.id.course_content_layout);

        // The controller is placed inside videoContentLayout, which stays hidden until the play
        // icon is tapped.
        mediaController = new CourseDetailMediaController(this);
        mediaController.scheduleNetSpeedRefresh();
        mediaController.hideIndicator();
        mediaController.setSeeMoreClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The see-more button opens the full schedule screen for the current goodsId.
                AllScheduleActivity.start(BaseGoodsDetailActivity.this, goodsId);
                StatAgent.track(BaseGoodsDetailActivity.this.getApplicationContext(), "CourseDetail_clickMoreAudition");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        videoContentLayout.addView(mediaController);

        backImageView.setOnClickListener(this);
        shareImageView.setOnClickListener(this);

        playIconView.setOnClickListener(this);

        // 默认都是先显示图片
        videoContentLayout.setVisibility(View.GONE);
        videoImageLayout.setVisibility(View.VISIBLE);
        // 隐藏可能默认显示的TitleBar
        titleBar.setVisibility(View.GONE);

        // initVideoPlayer needs the mediaController created above to attach player listeners, and
        // the image and video layouts found above to size them.
        initVideoPlayer();
        // 补充一个CourseRecordDetailBean
        List<CourseRecordDetailBean> beanList = new ArrayList<>(1);
        CourseRecordDetailBean courseRecordDetailBean = new CourseRecordDetailBean();
        // The one-item list holds a record with goodsVideo as its url and an empty name. The same
        // object is kept in courseRecordBean for the play click.
        courseRecordDetailBean.videoUrl = goodsDetail.goodsVideo;
        courseRecordDetailBean.videoName = "";
        courseRecordBean = courseRecordDetailBean;
        beanList.add(courseRecordDetailBean);
        mediaController.setCourseRecordBeansList(beanList);
    }

    /**
     * The popup is built on first use and then reused, so its listener reads goodsDetail and
     * goodsId at click time rather than at creation.
     */
    private void showSharePopup() {
        StatAgent.track(this.getApplicationContext(), "Home_CourseDetail_clickCourseShare");
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindow(BaseGoodsDetailActivity.this);
            sharePopWindow.setListener(new SharePopWindow.CommonSharePopListener() {
                @Override
                public void onFriendShareClick() {
                    StatAgent.trackAppShare(BaseGoodsDetailActivity.this.getApplicationContext(), "课程详情页", "朋友圈", goodsId, goodsDetail != null ? goodsDetail.name : "");
                    // The moments share sends a link built from the app service's realm name
                    // followed by the share URL template filled with goodsId, under the title from
                    // buildShareTitle.
                    StringBuilder moments = new StringBuilder();
                    moments.append(ServiceFactory.getAppService().getMZhanRelamName()).append(getResources().
                            getString(R.string.mall_category_share_url, goodsId));
                    sharePopWindow.shareToPlatform(BaseGoodsDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, buildShareTitle(), moments.toString());
                }

                @Override
                public void onWechatShareClick() {
                    // Picks the thumbnail for the mini-program share. When the schedule stub has
                    // been inflated (media types 1 and 2), it is taken from courseInfoView.
                    // Otherwise it comes from courseContentView cropped to at most 300dp high.
                    Bitmap bitmap = null;
                    if (detailContentView != null) {
                        courseInfoView.setDrawingCacheEnabled(true);
                        Bitmap infoCache = courseInfoView.getDrawingCache();
                        // The drawing cache is copied before caching is switched off, because
                        // switching it off can free the cached bitmap.
                        bitmap = infoCache != null ? Bitmap.createBitmap(infoCache) : null;
                        courseInfoView.setDrawingCacheEnabled(false);
                        // Without a cache, the view is drawn into a screen-wide, 300dp-high ARGB
                        // bitmap instead.
                        if (bitmap == null) {
                            bitmap = Bitmap.createBitmap(DisplayUtils.getScreenWidth(BaseGoodsDetailActivity.this),
                                    DisplayUtils.dip2px(getApplicationContext(), 300), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            courseInfoView.draw(canvas);
                        }
                    } else {
                        courseContentView.setDrawingCacheEnabled(true);
                        Bitmap contentCache = courseContentView.getDrawingCache();
                        Bitmap cacheBitmap = contentCache != null ? Bitmap.createBitmap(contentCache) : null;
                        // Height is capped both at 300dp and at the cached height. For example,
                        // 300dp at density 3 is 900 px, so a 1200 px cache is cropped to its top
                        // 900 px while a 700 px cache is kept whole.
                        int height = DisplayUtils.dip2px(getApplicationContext(), 300);
                        if (cacheBitmap != null) {
                            if (height > cacheBitmap.getHeight()) {
                                height = cacheBitmap.getHeight();
                            }
                            bitmap = Bitmap.createBitmap(cacheBitmap, 0, 0, cacheBitmap.getWidth(), height);
                        } else {
                            bitmap = Bitmap.createBitmap(DisplayUtils.getScreenWidth(BaseGoodsDetailActivity.this),
                                    height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            courseContentView.draw(canvas);
                        }
                        courseContentView.setDrawingCacheEnabled(false);
                    }
                    // The mini-program path carries goodsId, the app service's intent id string
                    // and a fixed web_id value as query parameters.
                    StringBuilder options = new StringBuilder();
                    options.append("pages/courseDetail/courseDetail?id=").append(goodsId)
                            .append("&gid=")
                            .append(ServiceFactory.getAppService().getIntentIdString(getApplicationContext()))
                            .append("&web_id=")
                            .append(7825);
                    WxShareUtilV2.shareMiniProgram(BaseGoodsDetailActivity.this,
                            ServiceFactory.getAppService().getMZhanRelamName(), buildShareContent(), options.toString(), "gh_placeholder", bitmap);
                    // The bitmap is recycled right after shareMiniProgram returns, so nothing may
                    // use it after that call.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    StatAgent.trackAppShare(BaseGoodsDetailActivity.this.getApplicationContext(), "课程详情页", "微信好友", goodsId, goodsDetail != null ? goodsDetail.name : "");
                }

                @Override
                public void onCancelClick() {
                }

                @Override
                public void onContentHeaderViewClick() {
                }
            });
        }
        // Anchored to the title bar with bottom gravity, so the popup opens at the bottom of the
        // window.
        sharePopWindow.showAtLocation(titleBar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Types 1 and 2 set bit 1 (book) and type 0 sets bit 2 (other course), so repeated types
     * collapse into one label. For example, types 1, 0 and 2 give mask 3 and the text "图书 · 其他课程".
     * giftCount is the raw list size.
     */
    private void showGiftInfo() {
        if (giftInfos != null && giftInfos.size() > 0) {
            giftCount = giftInfos.size();
            int mask = 0;
            int bookMask = 1;
            int courseMask = bookMask << 1;
            StringBuilder sb = new StringBuilder();
            for (GoodsGiftInfo bean : giftInfos) {
                switch (bean.getGiftType()) {
                    case 1:
                    case 2:
                        mask = mask | bookMask;
                        break;

                    case 0:
                        mask = mask | courseMask;
                        break;

                    default:
                        break;
                }
            }

            if ((mask & bookMask) != 0) {
                sb.append("图书");
            }
            if ((mask & courseMask) != 0) {
                if (sb.length() > 0) {
                    sb.append(" · ");
                }
                sb.append("其他课程");
            }
            presentContentText.setText(sb.toString());
            presentContentView.setVisibility(View.VISIBLE);
        } else {
            //若无赠品信息
            presentContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the names with " · " and then deletes the last three characters, which are the
     * trailing separator. For example, names A and B give "A · B · " and then "A · B".
     */
    private void showServiceInfo() {
        if (serviceInfos != null && serviceInfos.size() > 0) {
            StringBuilder serviceContentString = new StringBuilder();
            for (GoodsServiceInfo serviceInfo : serviceInfos) {
                serviceContentString.append(serviceInfo.getName() + " · ");
            }
            serviceContentString.delete(serviceContentString.length() - 3,
                    serviceContentString.length());
            serviceContentText.setText(serviceContentString.toString());
            serviceContentView.setVisibility(View.VISIBLE);
        } else {
            serviceContentView.setVisibility(View.GONE);
        }
    }

    /**
     * The offset is recorded after the tab and before the intro row, so the tab scrolls to the
     * intro itself; the divider that follows belongs to the same section.
     */
    private void addIntroduceSection(String contentHtml) {
        addSectionHeader("详情");
        GoodsIntroduceModel introduceModel = new GoodsIntroduceModel();
        introduceModel.htmlContent = contentHtml;
        sectionOffsets.add(adapter.getItemCount());
        adapter.addData(introduceModel);
        // 添加底部分割线
        GrayItemDividerModel grayItemDividerModel = new GrayItemDividerModel();
        adapter.addData(grayItemDividerModel);
    }

    /**
     * Called from onConfigurationChanged on landscape, and does nothing before the video stub has
     * been inflated. The flags and saved offset recorded here are what exitFullScreen uses to
     * rebuild the portrait layout.
     */
    protected void enterFullScreen() {
        if (videoContentLayout != null) {
            setViewSize(videoContentLayout, FrameLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.getScreenHeight(this));
            adjustVideoSize();

            saleTotalLayout.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            coordinatorLayout.setInterceptTouchEvent(false);
            if (activityView.getVisibility() == View.VISIBLE) {
                needRestoreVideoView = true;
                activityView.setVisibility(View.GONE);
            }

            if (titleBar.getVisibility() == View.VISIBLE) {
                needRestoreTitleBar = true;
                titleBar.setVisibility(View.GONE);
            }

            int offset = getAppBarOffset();
            // Only a collapsed app bar (negative offset) is saved and reset to 0, which brings the
            // video header fully back on screen; an expanded bar leaves savedAppBarOffset at 0.
            if (offset < 0) {
                savedAppBarOffset = offset;
                setAppBarOffset(0);
            }
        }
    }

    /**
     * Reverses enterFullScreen. The video container goes back to videoHeight and the hidden chrome
     * is shown again. The activity view, title bar and app bar offset are restored only when
     * enterFullScreen recorded them, and each flag is cleared as it is used.
     */
    protected void exitFullScreen() {
        if (videoContentLayout != null) {
            setViewSize(videoContentLayout, FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);

            // 修改为竖屏状态后显示
            saleTotalLayout.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            coordinatorLayout.setInterceptTouchEvent(true);
            if (needRestoreVideoView) {
                needRestoreVideoView = false;
                activityView.setVisibility(View.VISIBLE);
            }

            if (needRestoreTitleBar) {
                needRestoreTitleBar = false;
                titleBar.setVisibility(View.VISIBLE);
            }

            // A value of 0 means nothing was saved. This works because enterFullScreen saves only
            // negative offsets.
            if (savedAppBarOffset != 0) {
                setAppBarOffset(savedAppBarOffset);
                savedAppBarOffset = 0;
            }
        }
    }

    /**
     * Same join-and-trim as showServiceInfo, using each coupon's condition tips. For example, tips
     * X and Y give "X · Y". A null or empty list hides the row.
     */
    protected void showCouponInfo() {
        if (couponInfos != null && couponInfos.size() > 0) {
            StringBuilder couponContentString = new StringBuilder();
            for (UserCouponBean couponInfo : couponInfos) {
                couponContentString.append(couponInfo.getCouponConditionTips() + " · ");
            }
            couponContentString.delete(couponContentString.length() - 3,
                    couponContentString.length());
            couponContentText.setText(couponContentString.toString());
            couponContentView.setVisibility(View.VISIBLE);
        } else {
            couponContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the header by media type. Types 1 and 2 inflate the video stub once and load
     * goodsPic into the banner with a placeholder and center crop. Type 1 also hides the video and
     * play icon so only the picture shows, while type 2 leaves the play icon for starting the
     * video. Type 0 pushes the name down by the title bar height, and other values change nothing.
     */
    protected void updateMediaType() {
        if (goodsDetail == null) {
            return;
        }

        switch (goodsDetail.getGoodsMediaType()) {
            case 1: {
                if (detailContentView == null) {
                    // ViewStub.inflate works only once, because the stub removes itself from its
                    // parent. The null check on detailContentView keeps later calls from inflating
                    // again.
                    detailContentView = scheduleViewStub.inflate();
                    initVideoViews();
                }
                videoContentLayout.setVisibility(View.GONE);
                videoImageLayout.setVisibility(View.VISIBLE);
                playIconView.setVisibility(View.GONE);
                DrawableRequestBuilder requestBuilder = Glide.with(this)
                        .load(goodsDetail.goodsPic);
                requestBuilder.placeholder(R.mipmap.mall_portrait_video_play_bg_img);
                requestBuilder.centerCrop();
                requestBuilder.into(bannerImageView);
                break;
            }
            case 2: {
                if (detailContentView == null) {
                    detailContentView = scheduleViewStub.inflate();
                    initVideoViews();
                }
                DrawableRequestBuilder requestBuilder = Glide.with(this)
                        .load(goodsDetail.goodsPic);
                requestBuilder.placeholder(R.mipmap.mall_portrait_video_play_bg_img);
                requestBuilder.centerCrop();
                requestBuilder.into(bannerImageView);
                break;
            }
            case 0: {
                ViewGroup.LayoutParams layoutParams = classNameView.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).topMargin += titleBar.getHeight();
                    classNameView.setLayoutParams(layoutParams);
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Sizes the player surface from the current screen height, keeping the width at 16:9. For
     * example, a height of 1080 px gives 1920 x 1080. Nothing happens when the surface view is
     * absent.
     */
    protected void adjustVideoSize() {
        if (videoContentLayout == null) {
            return;
        }
        View video = videoContentLayout.findViewById(R.id.common_surface_videoView);
        if (video != null) {
            ViewGroup.LayoutParams params = video.getLayoutParams();
            params.width = DisplayUtils.getScreenHeight(BaseGoodsDetailActivity.this) * 16 / 9;
            params.height = DisplayUtils.getScreenHeight(BaseGoodsDetailActivity.this);
            video.setLayoutParams(params);
        }
    }

    /**
     * Only requests the orientation; the layout switch itself happens in onConfigurationChanged
     * once the system applies it.
     */
    public void setLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isFullScreen = true;
    }

    public void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = false;
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    /**
     * Null until onCreate has finished, since the subscription is created there.
     */
    @Override
    public CompositeSubscription getCompositeSubscription() {
        return subscriptions;
    }

    /**
     * Adds a plain tab without a badge; the caller adds the matching sectionOffsets entry itself.
     */
    protected void addSectionHeader(String tabTitle) {
        addTab(tabTitle, false, null);
    }

    /**
     * Shared handler for the header views registered with this; a click on a view with any other
     * id is only tracked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.category_detail_back_img) {
            // In full screen, the back image returns to portrait instead of closing the screen.
            if (isFullScreen) {
                toggleScreen();
            } else {
                finish();
            }

        } else if (id == R.id.category_detail_share_img) {
            showSharePopup();

        } else if (id == R.id.view_service_content) {
            if (serviceInfos != null) {
                showServiceDialog(serviceInfos);
            }

        } else if (id == R.id.view_present_content) {
            if (giftInfos != null) {
                showGiftDialog(giftInfos);
            }

        } else if (id == R.id.view_coupon_content) {
            if (couponInfos != null) {
                showCouponDialog(couponInfos);
            }

        } else if (id == R.id.btn_course_play_icon) {
            // courseRecordBean exists only after initVideoViews, so a tap before then is ignored.
            // Starting playback swaps the picture layout for the video layout.
            if (courseRecordBean != null) {
                mediaController.setRecordAndSyncIndex(courseRecordBean, true);
                mediaController.setPlayVideoPath(true);
                videoContentLayout.setVisibility(View.VISIBLE);
                videoImageLayout.setVisibility(View.GONE);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs on configuration changes the activity handles itself. Landscape sets the window to full
     * screen, applies the full-screen layout and enables sensor flipping. Portrait clears those
     * window flags, restores the layout and disables the sensor listener.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullScreen = true;
            enterFullScreen();
            if (orientationListener != null) {
                orientationListener.enable();
            }
            if (mediaController != null) {
                mediaController.updateLayoutForOrientation();
                mediaController.scheduleProgressUpdate();
            }
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            // FLAG_LAYOUT_NO_LIMITS is cleared along with FLAG_FULLSCREEN so that the portrait
            // layout fits inside the system bars again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            isFullScreen = false;
            exitFullScreen();
            if (orientationListener != null) {
                orientationListener.disable();
            }
            if (mediaController != null) {
                mediaController.updateLayoutForOrientation();
                if (!mediaController.isVideoPlaying() && isPaused) {
                    // 只有暂停时才展示“查看更多”按钮
                    mediaController.showSeeMoreButton();
                }
            }
        }
    }

    /**
     * Looks up every view before any listener is added, because addRecyclerScrollListener and
     * bindClickListeners dereference them. Tabs, sections and the video header are added later by
     * showGoodsDetail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_base_goods_detail_activity_layout);
        titleBar = findViewById(R.id.title_bar);
        ImageView shareHeaderView = new ImageView(this);
        shareHeaderView.setImageResource(R.mipmap.mall_goods_live_detail_share_icon);
        int m = DisplayUtils.dip2px(getApplicationContext(), 10);
        shareHeaderView.setPadding(m, m, m, m);
        titleBar.setRightCustomView(shareHeaderView);
        // The title bar's share button opens the same popup as the share image in the video
        // header.
        titleBar.setOnRightClickListener((v, titleBar) -> {
            showSharePopup();
        });
        titleBar.setMiddleGravity(Gravity.LEFT | Gravity.CENTER);
        coordinatorLayout = findViewById(R.id.main_content);
        appBarLayout = findViewById(R.id.appbar);
        dataStatusView = findViewById(R.id.course_detail_data_error_view);
        classNameView = findViewById(R.id.category_course_detail_class_name);
        timeRangeView = findViewById(R.id.category_course_detail_time_range);
        courseContentView = findViewById(R.id.category_course_content_layout);
        courseInfoView = findViewById(R.id.category_course_info_layout);
        scheduleViewStub = findViewById(R.id.category_course_detail_view_stub);
        tabLayout = findViewById(R.id.category_course_detail_tab_layout);
        activityView = findViewById(R.id.goods_detail_activity_view);
        findViewById(R.id.course_info_view);
        shadowView = findViewById(R.id.shadow);
        saleTotalLayout = findViewById(R.id.category_sale_total_layout);

        serviceDividerView = findViewById(R.id.service_divider);
        serviceContentView = findViewById(R.id.view_service_content);
        serviceContentText = findViewById(R.id.text_service_content);
        presentContentView = findViewById(R.id.view_present_content);
        presentContentText = findViewById(R.id.text_present_content);
        couponContentView = findViewById(R.id.view_coupon_content);
        couponContentText = findViewById(R.id.text_coupon_content);

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new GoodsDetailAdapter(this);
        adapter.setScheduleCourseClickListener(scheduleCourseClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        bottomContentLayout = findViewById(R.id.course_detail_bottom_content_layout);

        addRecyclerScrollListener();
        bindClickListeners();

        StatAgent.track(this.getApplicationContext(), "CourseDetail_CourseDetail");
        registerShareReceiver();

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 自动旋转
        orientationListener = new OrientationEventListener(getApplicationContext(),
                SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Only the two landscape bands react: 55 to 125 degrees requests reverse landscape
                // and 235 to 305 degrees requests landscape. The portrait bands and -1 (device
                // lying flat) are ignored, so the sensor never brings the screen back to portrait.
                if (orientation > 55 && orientation < 125) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 235 && orientation < 305) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        // Created last, so the coupon request and getCompositeSubscription see null until onCreate
        // completes.
        subscriptions = new CompositeSubscription();
    }

    /**
     * Releases what this class set up: the share receiver, the adapter, the orientation listener,
     * the media controller and any countdown timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareResultReceiver != null) {
            unregisterReceiver(shareResultReceiver);
        }
        if (adapter != null) {
            adapter.onDestroy();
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
     * Back first leaves full screen, then closes an open share popup, and only then falls through
     * to default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                toggleScreen();
                return true;
            } else if (sharePopWindow != null && sharePopWindow.isShowing()) {
                sharePopWindow.dismiss();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Pauses playback when the screen stops, if a video view exists and is playing; it does not
     * resume on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaController != null && mediaController.getCommonVideoView() != null) {
            if (mediaController.getCommonVideoView().isPlaying()) {
                mediaController.getCommonVideoView().pause();
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtil.getOrCreateDialog(BaseGoodsDetailActivity.this);
    }

    /**
     * Switches by the current isFullScreen value: full screen goes to portrait, anything else goes
     * to landscape.
     */
    public void toggleScreen() {
        if (isFullScreen) {
            setPortrait();
        } else {
            setLandscape();
        }
    }

    /**
     * Requires a non-null goodsDetail. Free goods read 免费. Otherwise the lowest price comes from
     * the activity range when isPinTuanActivity() is true and from the sale range in every other
     * case. For example, a sale range of 99 to 199 gives "¥", the formatted 99, then " 元起 ".
     */
    protected String getPriceText() {
        String priceText;
        if (goodsDetail.isFree()) {
            priceText = "免费";
        } else {
            StringUtils.formatPrice(goodsDetail.getMinPrice());
            StringUtils.formatPrice(goodsDetail.getMaxPrice());
            float minPrice, maxPrice;
            if (goodsDetail.isPinTuanActivity() || goodsDetail.isShowDisCountInfo()) {
                if (goodsDetail.isPinTuanActivity()) {
                    minPrice = goodsDetail.getActivityMinPrice();
                    maxPrice = goodsDetail.getActivityMaxPrice();
                } else {
                    minPrice = goodsDetail.getMinSalePrice();
                    maxPrice = goodsDetail.getMaxSalePrice();
                }
            } else {
                minPrice = goodsDetail.getMinSalePrice();
                maxPrice = goodsDetail.getMaxSalePrice();
            }
            String minPriceText = StringUtils.formatPrice(minPrice);
            StringUtils.formatPrice(maxPrice);
            // "起" (from) is added when the sale price range differs, judged on the sale prices
            // even when minPrice came from the activity price.
            if (goodsDetail.getMinSalePrice() == goodsDetail.getMaxSalePrice()) {
                priceText = "¥" + minPriceText + " 元";
            } else {
                priceText = "¥" + minPriceText + " 元起 ";
            }
        }
        return priceText;
    }

    /**
     * Sizes the picture and video containers to full width by videoHeight. When a controller
     * exists, it wires the play-state, control, error and completion listeners defined at the end
     * of the class.
     */
    protected void initVideoPlayer() {
        screenWidth = DisplayUtils.getScreenWidth(this);
        videoHeight = screenWidth * 9 / 16;
        setViewSize(videoImageLayout, FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);
        setViewSize(videoContentLayout, FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);
        if (mediaController != null) {
            mediaController.getCommonVideoView().setOnPlayStateChangeListener(playStateListener);
            mediaController.setOnCourseMediaControlClickListener(mediaControlListener);
            mediaController.getCommonVideoView().setOnErrorListener(errorListener);
            mediaController.getCommonVideoView().setOnCompletionListener(completionListener);
        }
    }

    /**
     * Returns early when hasPreListen is already true. Otherwise it scans every course in every
     * category of productLists and returns true at the first one that supports preview. A null or
     * empty list gives false.
     */
    protected boolean hasPreListenCourse() {
        if (hasPreListen) {
            return true;
        }

        if (productLists != null && productLists.size() > 0) {
            for (GoodsGroupProductList goodsGroupProductList : productLists) {
                if (goodsGroupProductList.goodsProductBean != null && goodsGroupProductList.goodsProductBean.size() > 0) {
                    for (GoodsGroupProductList.GoodsGroupProductBean goodsGroupProductBean : goodsGroupProductList.goodsProductBean) {
                        if (goodsGroupProductBean.isSupportPreListen()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The offset is recorded before the 老师 title row, so the tab scrolls to that title. One row
     * follows per teacher in list order, then a divider.
     */
    private void addTeacherSection(List<GoodsGroupDetailBean.GoodsGroupTeacher> teachers) {
        addSectionHeader(getString(R.string.mall_category_course_detail_tab_third));
        sectionOffsets.add(adapter.getItemCount());
        // 老师头部视图
        ItemTitleModel headerViewModel = new ItemTitleModel();
        headerViewModel.title = "老师";
        adapter.addData(headerViewModel);
        for (int i = 0; i < teachers.size(); ++i) {
            GoodsGroupDetailBean.GoodsGroupTeacher goodsGroupTeacher = teachers.get(i);
            GoodsTeacherModel teacherViewModel = new GoodsTeacherModel();
            teacherViewModel.teacher = goodsGroupTeacher;
            // 添加老师视图
            adapter.addData(teacherViewModel);
        }
        // 添加底部分割线
        GrayItemDividerModel grayItemDividerModel = new GrayItemDividerModel();
        adapter.addData(grayItemDividerModel);
    }

    /**
     * Wraps each gift in a GoodsGiftInfoModel for the bottom list dialog. An empty list opens
     * nothing, so the tracking event fires only when a dialog is shown.
     */
    private void showGiftDialog(List<GoodsGiftInfo> giftInfos) {
        if (giftInfos != null && giftInfos.size() > 0) {
            List<Visitable> giftInfoList = new ArrayList<>(giftInfos.size());
            for (GoodsGiftInfo giftInfo : giftInfos) {
                GoodsGiftInfoModel giftInfoModel = new GoodsGiftInfoModel();
                giftInfoModel.giftInfo = giftInfo;
                giftInfoList.add(giftInfoModel);
            }

            GoodsRelatedBottomListDialog.Builder builder = new GoodsRelatedBottomListDialog.Builder(this);
            builder.setTitle("赠送");
            builder.setItems(giftInfoList);
            builder.build().show();

            StatAgent.track(this.getApplicationContext(), "CourseDetail_clickGift");
        }
    }

    /**
     * Wraps each service in a GoodsServiceInfoModel for the bottom list dialog. An empty list
     * opens nothing and tracks nothing.
     */
    private void showServiceDialog(List<GoodsServiceInfo> serviceInfos) {
        if (serviceInfos != null && serviceInfos.size() > 0) {
            List<Visitable> serviceInfoList = new ArrayList<>(serviceInfos.size());
            for (GoodsServiceInfo serviceInfo : serviceInfos) {
                GoodsServiceInfoModel serviceGoodsServiceInfoModel = new GoodsServiceInfoModel();
                serviceGoodsServiceInfoModel.serviceInfo = serviceInfo;
                serviceInfoList.add(serviceGoodsServiceInfoModel);
            }

            GoodsRelatedBottomListDialog.Builder builder = new GoodsRelatedBottomListDialog.Builder(this);
            builder.setTitle("服务");
            builder.setItems(serviceInfoList);
            builder.build().show();

            StatAgent.track(this.getApplicationContext(), "CourseDetail_clickService");
        }
    }

    /**
     * Does nothing when goodsDetail is null. Otherwise it fills the name and time row, then runs
     * onGoodsDetailLoaded, onSecondaryDataLoaded and refreshContent in that order.
     */
    protected void showGoodsHeader(boolean isOnSale) {
        if (goodsDetail != null) {
            titleBar.setTitle(goodsDetail.name);
            classNameView.setText(goodsDetail.name);

            if (isOnSale) {
                timeRangeView.setVisibility(View.VISIBLE);
            } else {
                timeRangeView.setVisibility(View.GONE);
            }
            // The text is set even when the row is hidden, reading showTime and lessonCount as
            // they are.
            timeRangeView.setText(goodsDetail.showTime + " · " + goodsDetail.lessonCount + "课时");

            onGoodsDetailLoaded();
            onSecondaryDataLoaded();
            refreshContent();
        }
    }

    /**
     * 添加课表区域，最多展示8项，超出时添加“查看全部”
     */
    private void addScheduleSection(List<GoodsGroupProductList> productList) {
        // hasPreListen is cleared first so that hasPreListenCourse scans the new list instead of
        // returning a stale true. Any course with preview gives the tab a 试听 badge.
        hasPreListen = false;
        this.productLists = productList;
        if (hasPreListenCourse()) {
            addTab("课表", true, "试听");
        } else {
            addSectionHeader("课表");
        }

        sectionOffsets.add(adapter.getItemCount());
        ItemTitleModel itemViewModel = new ItemTitleModel();
        itemViewModel.title = "课表";
        adapter.addData(itemViewModel);

        // courseSize counts every category header and course in the whole list, while idx counts
        // only the rows actually added, and rows stop at 8. For example, categories with 5 and 4
        // courses add a header, 5 courses, a header and 1 course (idx 8). courseSize is then 11,
        // so the see-all row is added.
        int courseSize = 0;
        int idx = 0;
        int k = 0;
        for (k = 0; k < productList.size(); ++k) {
            GoodsGroupProductList goodsGroupProductList = productList.get(k);
            ++courseSize;
            // Each entry's goodsProductBean list must be non-null, since its size is read here
            // without a check.
            courseSize += goodsGroupProductList.goodsProductBean.size();
            if (idx < 8) {
                ScheduleCategoryModel scheduleCategoryModel = new ScheduleCategoryModel();
                int categoryId = goodsGroupProductList.categoryId;
                scheduleCategoryModel.name = goodsGroupProductList.categoryName;
                adapter.addData(scheduleCategoryModel);
                idx += 1;
                int i = 0;
                for (i = 0; i < goodsGroupProductList.goodsProductBean.size() && idx < 8; ++i) {
                    ScheduleCourseModel scheduleCourseModel = new ScheduleCourseModel();
                    GoodsGroupProductList.GoodsGroupProductBean goodsGroupProductBean
                            = scheduleCourseModel.course = goodsGroupProductList.goodsProductBean.get(i);
                    if (!hasPreListen) {
                        hasPreListen = goodsGroupProductBean.isSupportPreListen();
                    }
                    adapter.addData(scheduleCourseModel);
                    ++idx;
                }
            }
        }

        if (courseSize > 8) {
            AllInfoViewModel allInfoViewModel = new AllInfoViewModel();
            allInfoViewModel.title = getString(R.string.mall_goods_detail_see_all_schedule);
            allInfoViewModel.clickListener = viewAllScheduleListener;
            adapter.addData(allInfoViewModel);
        }

        // 底部分割线
        GrayItemDividerModel grayItemDividerModel = new GrayItemDividerModel();
        adapter.addData(grayItemDividerModel);
    }

    /**
     * Tabs appear in the order this is called. The badge text is set and shown only when needSign
     * is true; otherwise the badge keeps its layout default.
     */
    protected void addTab(String tabTitle, boolean needSign, String sign) {
        TabLayout.Tab tab = tabLayout.newTab();
        View tabItemView = LayoutInflater.from(this).inflate(R.layout.mall_goods_detail_tablayout_item_view,
                null);
        tab.setCustomView(tabItemView);
        TextView titleView = tabItemView.findViewById(R.id.tab_text);
        titleView.setText(tabTitle);

        TextView signTextView = tabItemView.findViewById(R.id.tab_text_sign);
        if (needSign) {
            signTextView.setText(sign);
            signTextView.setVisibility(View.VISIBLE);
        }
        tabLayout.addTab(tab);
    }

    /**
     * Each coupon row gets couponCollectListener. The built dialog is kept in relatedDialog so
     * that a successful collect can mark its row.
     */
    private void showCouponDialog(List<UserCouponBean> couponInfos) {
        if (couponInfos != null && couponInfos.size() > 0) {
            List<Visitable> couponInfoList = new ArrayList<>(couponInfos.size());
            for (UserCouponBean couponInfo : couponInfos) {
                GoodsCouponInfoModel goodsCouponInfoModel = new GoodsCouponInfoModel();
                goodsCouponInfoModel.coupon = couponInfo;
                goodsCouponInfoModel.couponClickListener = couponCollectListener;
                couponInfoList.add(goodsCouponInfoModel);
            }

            GoodsRelatedBottomListDialog.Builder builder = new GoodsRelatedBottomListDialog.Builder(this);
            builder.setTitle("领劵");
            builder.setItems(couponInfoList);
            builder.setBackgroundColor(0xFFF4F6F9);
            builder.setItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int dividerWidth = DisplayUtils.dip2px(getApplicationContext(), 15f);
                    int dividerHeight = DisplayUtils.dip2px(getApplicationContext(), 7f);
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        outRect.set(dividerWidth, dividerHeight, dividerWidth, dividerHeight);
                    } else {
                        outRect.set(dividerWidth, 0, dividerWidth, dividerHeight);
                    }
                }
            });
            relatedDialog = builder.build();
            relatedDialog.show();

            StatAgent.track(this.getApplicationContext(), "CourseDetail_clickCoupon");
        }
    }

    /**
     * Moves the app bar directly through its behavior, without animation; used to reset and
     * restore the offset around full screen.
     */
    private void setAppBarOffset(int offset) {
        final CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.setTopAndBottomOffset(offset);
    }

    /**
     * Reused by every offset callback; only its top is read.
     */
    private Rect tabAnchorRect = new Rect();

    /**
     * 根据视图position所在的section找到对应的tab index
     *
     * @param position
     * @param idx
     * @return
     */
    private int findTabForPosition(int position, int idx) {
        if (idx < 0) {
            return 0;
        } else if (idx >= sectionOffsets.size()) {
            return sectionOffsets.size();
        }

        int sectionStart = sectionOffsets.get(idx);
        if (position == sectionStart) {
            return idx;
        }

        if (position < sectionStart) {
            int neighbourIdx = idx - 1;
            if (neighbourIdx >= 0) {
                int neighbourStart = sectionOffsets.get(neighbourIdx);
                if (position == neighbourStart) {
                    return neighbourIdx;
                } else if (position > neighbourStart) {
                    return neighbourIdx;
                } else {
                    return findTabForPosition(position, neighbourIdx);
                }
            }
        } else {
            int neighbourIdx = idx + 1;
            if (neighbourIdx < sectionOffsets.size()) {
                int neighbourStart = sectionOffsets.get(neighbourIdx);
                if (position == neighbourStart) {
                    return neighbourIdx;
                } else if (position < neighbourStart) {
                    return idx;
                } else {
                    return findTabForPosition(position, neighbourIdx);
                }
            }
        }
        return idx;
    }

    /**
     * Builds the list in a fixed order: introduction, schedule and teachers (both only when there
     * are group products), then comments. Tab indexes therefore follow that order. Each call
     * appends rows and tabs; nothing is cleared here.
     */
    protected void showGoodsDetail(BaseGoodsDetailInfoModel model) {
        courseContentView.setVisibility(View.VISIBLE);
        showGoodsHeader(model.hasGroupProducts());
        updateMediaType();
        if (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.contentHtml)) {
            addIntroduceSection(goodsDetail.contentHtml);
        }
        if (model.hasGroupProducts()) {
            addScheduleSection(model.groupProducts);
            if (goodsDetail != null && goodsDetail.hasTeachers()) {
                addTeacherSection(goodsDetail.teachers);
            }
        }
        if (model.hasComments()) {
            addEvaluateSection(model.evaluateList);
        }
        // With one tab or none the strip is hidden, while the list still holds every section.
        if (tabLayout.getTabCount() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // Bound after the sections so that every new tab's custom view receives its click handler.
        bindTabListeners();
        adapter.notifyDataSetChanged();
        onDetailInfoBound(goodsDetail != null);
    }

    /**
     * Stores the service, gift and coupon lists for the row texts and click dialogs. The divider
     * is hidden only when all three are null or empty.
     */
    protected void showGoodsRelativeInfo(GoodsRelativeRes.GoodsRelativeInfo info) {
        List<GoodsServiceInfo> serviceList = info.serviceList;
        serviceInfos = serviceList;
        giftInfos = info.giftList;
        couponInfos = info.couponList;
        // 服务、赠品、优惠券都为空时隐藏分隔线
        if ((serviceList == null || serviceList.size() == 0)
                && (giftInfos == null || giftInfos.size() == 0)
                && (couponInfos == null || couponInfos.size() == 0)) {
            serviceDividerView.setVisibility(View.GONE);
        } else {
            serviceDividerView.setVisibility(View.VISIBLE);
        }
        showServiceInfo();
        showGiftInfo();
        showCouponInfo();
        // Recommendation rows get no tab and no sectionOffsets entry, so tab clicks never target
        // them. They are appended after whatever rows the adapter already holds.
        List<GoodsGroupListBean> recommendList = info.recommendList;
        if (recommendList != null && recommendList.size() > 0) {
            addRecommendSection(info.recommendList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Records total for subclasses, adds the tab and its offset at the 评价 title row, and then
     * shows at most three comments.
     */
    private void addEvaluateSection(GoodsEvaluateListBean evaluateList) {
        totalEvaluateCount = evaluateList.total;
        addSectionHeader(getString(R.string.mall_category_course_detail_tab_four));
        sectionOffsets.add(adapter.getItemCount());
        ItemTitleModel titleModel = new ItemTitleModel();
        titleModel.title = "评价";
        adapter.addData(titleModel);
        int size = evaluateList.commentList.size();
        // 最多展示3条评价
        for (int i = 0; i < evaluateList.commentList.size() && i < 3; ++i) {
            EvaluateBean evaluateBean = evaluateList.commentList.get(i);
            GoodsCommentModel commentModel = new GoodsCommentModel();
            commentModel.evaluate = evaluateBean;
            adapter.addData(commentModel);
        }
        // The see-all row depends on how many comments this response holds, not on total. For
        // example, a total of 50 with a list of 3 adds no see-all row.
        if (size > 3) {
            AllInfoViewModel allInfoViewModel = new AllInfoViewModel();
            allInfoViewModel.title = getString(R.string.mall_goods_detail_see_all_comment);
            allInfoViewModel.clickListener = viewAllCommentListener;
            adapter.addData(allInfoViewModel);
        }
        // 底部分割线
        GrayItemDividerModel grayItemDividerModel = new GrayItemDividerModel();
        adapter.addData(grayItemDividerModel);
    }

    private void addRecommendSection(List<GoodsGroupListBean> recommendList) {
        ItemTitleModel titleModel = new ItemTitleModel();
        titleModel.title = "推荐";
        adapter.addData(titleModel);
        for (int i = 0; i < recommendList.size(); ++i) {
            GoodsGroupListBean goodsBean = recommendList.get(i);
            GoodsRecommendGoodsItemModel itemModel = new GoodsRecommendGoodsItemModel();
            itemModel.goodsItem = goodsBean;
            adapter.addData(itemModel);
        }
        // 底部分割线
        GrayItemDividerModel grayItemDividerModel = new GrayItemDividerModel();
        adapter.addData(grayItemDividerModel);
    }

    /**
     * Casts to FrameLayout.LayoutParams, so the view's parent must be a FrameLayout or a
     * ClassCastException is thrown.
     */
    protected void setViewSize(View view, int width, int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Window alpha runs from 0 (fully transparent) to 1 (opaque) and applies to the whole window.
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

    /**
     * Collects the coupon set as the clicked view's tag. Without a login it opens phone login and
     * stops. Otherwise it requests the coupon on an IO thread and updates the open coupon dialog
     * on the main thread.
     */
    private View.OnClickListener couponCollectListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            StatAgent.track(BaseGoodsDetailActivity.this.getApplicationContext(), "CourseDetail_clickCouponCollect");
            if (!ServiceFactory.getAccountService().isLogin()) {
                AppRouter.openPhoneLogin(BaseGoodsDetailActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // A view without a coupon tag sends no request, though the click is still tracked.
            final UserCouponBean userCouponBean = (UserCouponBean) v.getTag();
            if (userCouponBean != null) {
                IServerApi dataApi = DataApiFactory.getInstance().getServerApi();

                subscriptions.add(dataApi.pullSurpriseCoupon(userCouponBean.couponId,
                        ServiceFactory.getAccountService().getHqToken())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ProgressDialogUtil.getOrCreateDialog(BaseGoodsDetailActivity.this);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseRes>() {
                            // onNext runs before onCompleted, so the dialog row is updated while
                            // the progress dialog is still up. Both onCompleted and onError
                            // dismiss it.
                            @Override
                            public void onCompleted() {
                                ProgressDialogUtil.dismissProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                YLog.error(this, e);
                                ProgressDialogUtil.dismissProgressDialog();
                            }

                            @Override
                            public void onNext(BaseRes baseRes) {
                                if (baseRes.isSuccessful()) {
                                    if (relatedDialog != null) {
                                        // Stays 0 when no row matches, in which case row 0 is
                                        // refreshed.
                                        int needNotifiedPos = 0;
                                        List<Visitable> visitableList = relatedDialog.getAdapter().getItems();
                                        if (visitableList != null && visitableList.size() > 0) {
                                            for (int i = 0; i < visitableList.size(); ++i) {
                                                // Rows are matched by couponId. The first match is
                                                // marked state 1 and refreshed, and the loop stops
                                                // there.
                                                if (((GoodsCouponInfoModel) visitableList.get(i)).
                                                        coupon.couponId == userCouponBean.couponId) {
                                                    ((GoodsCouponInfoModel) visitableList.get(i)).coupon.state = 1;
                                                    needNotifiedPos = i;
                                                    break;
                                                }
                                            }

                                        }
                                        relatedDialog.getAdapter().notifyItemChanged(needNotifiedPos);
                                    }
                                } else if (baseRes.mStatus != null) {
                                    ToastUtil.showToast(BaseGoodsDetailActivity.this.getApplicationContext(), baseRes.mStatus.msg);
                                }
                            }
                        }));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /* ********* 关于全屏播放的字段 ********* */
    private boolean needRestoreVideoView = false;  //全屏前活动视图是否可见，退出全屏时恢复

    private boolean needRestoreTitleBar = false;  //全屏前TitleBar是否可见，退出全屏时恢复

    private int savedAppBarOffset = 0; //全屏时候的AppBar 的 Offset 0则未改变

    /* ********* 关于微信分享的接受对象字段和方法 ********* */

    //分享的目标：0 微信好友，1 朋友圈
    protected int shareTarget = -1;

    /**
     * Only result 0 is counted, and the event name depends on shareTarget. Because shareTarget
     * starts at -1, nothing is tracked until it is set to 0 or 1.
     */
    private BroadcastReceiver shareResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("extra_params_result", -1);
            if (result == 0) {
                switch (shareTarget) {
                    case 0:
                        StatAgent.track(BaseGoodsDetailActivity.this.getApplicationContext(), "Home_CourseDetail_CourseShare_FriendSuccess");
                        break;

                    case 1:
                        StatAgent.track(BaseGoodsDetailActivity.this.getApplicationContext(), "Home_CourseDetail_CourseShare_CommunitySuccess");
                        break;
                }
            }
        }
    };

    private View.OnClickListener viewAllScheduleListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            AllScheduleActivity.start(BaseGoodsDetailActivity.this, goodsId);
            StatAgent.track(BaseGoodsDetailActivity.this.getApplicationContext(), "CourseDetail_clickAllTimetable");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Tracks two events around opening the full comment list for goodsId.
     */
    private View.OnClickListener viewAllCommentListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            StatAgent.track(BaseGoodsDetailActivity.this, "Home_CourseDetail_clickAllCourseReviews");
            TabTotalGoodsEvaluateListActivity.launch(BaseGoodsDetailActivity.this, goodsId);

            StatAgent.track(BaseGoodsDetailActivity.this.getApplicationContext(), "CourseDetail_clickAllComment");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Resolves the second category name before opening the course screen. Category id 0 uses a
     * fixed string resource, and other ids are looked up in the local category store, giving an
     * empty name when none is found.
     */
    private GoodsDetailScheduleCourseHolder.OnScheduleCourseClickListener scheduleCourseClickListener
            = new GoodsDetailScheduleCourseHolder.OnScheduleCourseClickListener() {

        @Override
        public void onScheduleCourseClick(GoodsGroupProductList.GoodsGroupProductBean data) {
            String secondCategoryName = "";
            if (data.categoryId == 0) {
                secondCategoryName = getString(R.string.mall_tab_course_schedule_zero_secondcategory_name);
            } else {
                Category category = DbStore.getInstance().getCategoryStorage().getCategory(data.categoryId);
                if (category != null) {
                    secondCategoryName = category.name;
                }
            }
            if (data.isSupportPreListen()) {
                StatAgent.track(BaseGoodsDetailActivity.this, "Home_CourseDetail_CourseCatalogue_clickAudition");
            }
            CourseScheduleDetailActivity.start(BaseGoodsDetailActivity.this,
                    data.categoryId, secondCategoryName, data.productName, data.objId, data.type);
        }
    };

    /**
     * Only first play, pause and start events act. The isPaused value set here decides whether
     * onConfigurationChanged shows see-more on return to portrait.
     */
    private IVideoPlayer.OnPlayStateChangeListener playStateListener
            = new IVideoPlayer.OnPlayStateChangeListener() {
        @Override
        public void onMediaPlay() {
        }

        @Override
        public void onMediaPause() {
        }

        @Override
        public void onOpenVideo() {
        }

        @Override
        public void onFirstPlay() {
            Log.i("BaseGoodsDetailActivity", "mOnPlayStateChangeListener onFirstPlay");
            isPaused = false;
            if (mediaController != null) {
                mediaController.hideTips();
                mediaController.showController();
                mediaController.setPlayStatus(true);
            }
        }

        @Override
        public void onPauseEvent() {
            isPaused = true;
            // 使控制器的播放按钮恢复为播放状态
            mediaController.setPlayStatus(false);
            // See-more is shown only in portrait. In landscape it is left for
            // onConfigurationChanged to show on return to portrait.
            if (!BaseGoodsDetailActivity.this.isFullScreen) {
                mediaController.showSeeMoreButton();
            }
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onStartEvent() {
            mediaController.setPlayStatus(true);
            mediaController.scheduleProgressUpdate();
        }
    };

    /**
     * Treats an end more than 5 seconds before the duration as a load error. For example, with a
     * duration of 600000 ms, ending at 580000 shows the error, while ending at 597000 resets to
     * replay and, in portrait, shows see-more.
     */
    private IVideoPlayer.OnCompletionListener completionListener
            = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mediaPlayer) {
            if (mediaPlayer != null && mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration() - 5000L) {
                // 未播放到结尾就结束，按加载出错处理
                if (mediaController != null) {
                    mediaController.showLoadingError();
                }
            } else {
                if (mediaController != null) {
                    mediaController.resetToReplayState();
                    if (!BaseGoodsDetailActivity.this.isFullScreen) {
                        mediaController.showSeeMoreButton();
                    }
                }
            }
        }
    };

    /**
     * Saves the play record before showing the error state, then toasts both error codes.
     */
    private IVideoPlayer.OnErrorListener errorListener
            = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mediaPlayer, int i, int i1) {
            YLog.info(this, "player onError: " + i + "/" + i1);
            if (mediaController != null) {
                mediaController.saveCurrentPlayRecord();
                mediaController.showLoadingError();
            }
            ToastUtil.showToast(getApplicationContext(), "播放器出错(" + i + "/" + i1 + ")");
            return false;
        }
    };

    /**
     * Starts false; set by the play-state listener and read when returning to portrait.
     */
    private boolean isPaused;

    /**
     * Bridges controller buttons to this screen: full screen requests landscape, back leaves
     * landscape or closes the screen, and the lock switch turns sensor rotation off or on.
     */
    private CourseDetailMediaController.OnCourseMediaControlClickListener mediaControlListener
            = new CourseDetailMediaController.OnCourseMediaControlClickListener() {

        @Override
        public void onFullScreenClick() {
            setLandscape();
        }

        @Override
        public void onVideoOrTextClick(View v, boolean isSelected) {
        }

        @Override
        public void onEnterHomeworkClick() {
            StatAgent.track(BaseGoodsDetailActivity.this.getApplicationContext(), "RecordedCourse_clickHomework");
        }

        @Override
        public void onNextClick() {
        }

        @Override
        public void onStartDragSeekBar() {
        }

        // Checks the applied configuration rather than isFullScreen, so it reflects the
        // orientation actually on screen.
        @Override
        public void onBackClick() {
            boolean isLandscape = BaseGoodsDetailActivity.this.getResources()
                    .getConfiguration()
                    .orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                setPortrait();
            } else {
                BaseGoodsDetailActivity.this.finish();
            }
        }

        @Override
        public void onNextPlayLessonClick(int sequence) {
        }

        @Override
        public void onDefinitionChanged(int i) {
        }

        @Override
        public void onVideosItemListClick(int sequence) {
        }

        // Locking disables the sensor listener so the current landscape side stays fixed;
        // unlocking enables it again.
        @Override
        public void onSetLockEnable(boolean isCheck) {
            if (isCheck) {
                StatAgent.track(BaseGoodsDetailActivity.this.getApplicationContext(), "FullScreen_clickScreenLock");
                orientationListener.disable();
            } else {
                orientationListener.enable();
            }
        }

        @Override
        public void onUploadByIntervalHandler() {
        }
    };

}
