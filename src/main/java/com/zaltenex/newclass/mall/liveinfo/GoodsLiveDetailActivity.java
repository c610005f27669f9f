/*
 * Shows the details of one live session, chosen by an int id passed in the launch intent. The
 * presenter loads the details; its success callback fills the header, builds the tab strip and
 * feeds the list adapter. Tabs and list positions are kept in step both ways: scrolling selects
 * the tab whose index equals the first visible item, and tapping a tab scrolls the list to that
 * item. A ScrollableLayout hosts the header and tabs and hands vertical scrolling to the
 * RecyclerView. The subscribe button and the share icon pass their work to lazily created helpers,
 * and sharing needs a logged-in account. An EventBus message marks the session as subscribed, and
 * a second presenter loads assistant info for a card; the shared subscription and that presenter
 * are released in onDestroy.
 */
package com.zaltenex.newclass.mall.liveinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailModel;
import com.velrono.data.server.liveinfo.entity.GoodsLiveShareBean;
import com.velrono.data.server.liveinfo.entity.LiveDetailTeacherBeanInfo;
import com.velrono.data.server.liveinfo.entity.SubscribeBean;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.velrono.data.server.wechatsale.response.BindWechatSaleRes;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.liveinfo.adapter.GoodsLiveDetailAdapter;
import com.zaltenex.newclass.mall.liveinfo.logic.OnLiveShareWindowImpl;
import com.zaltenex.newclass.mall.liveinfo.logic.OnLiveSubscribeClickImpl;
import com.zaltenex.newclass.mall.liveinfo.presenter.GoodsLiveDetailActPresenter;
import com.zaltenex.newclass.mall.liveinfo.presenter.IGoodsLiveDetailActPresenter;
import com.zaltenex.newclass.mall.liveinfo.widget.StaticOrderView;
import com.zaltenex.newclass.mall.liveinfo.widget.TopLinearSmoothScroller;
import com.zaltenex.newclass.message.LogicMessage;
import com.lorlanex.android.account.ui.activity.OneKeyLoginActivity;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.TimeUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.lorlanex.android.platform.widgets.text.IconTextSpan;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.wechatsale.presenter.IWechatSaleMVPView;
import com.lorlanex.android.wechatsale.presenter.IWechatSalePresenter;
import com.lorlanex.android.wechatsale.presenter.WechatSalePresenter;
import com.lorlanex.android.wechatsale.widget.WeChatSaleSimpleLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the view for both the live-detail presenter and the assistant presenter, and takes
 * subscribe-button clicks through onClick.
 */
public class GoodsLiveDetailActivity extends OneKeyLoginActivity implements IGoodsLiveDetailActPresenter.IGoodsLiveDetailActView, View.OnClickListener, IWechatSaleMVPView {

    /**
     * Created in onCreate and handed to the presenter and helper objects, so every request they
     * add is stopped at once in onDestroy.
     */
    protected CompositeSubscription compositeSubscription;
    private ViewGroup rootView;
    private TitleBar titleBar;
    private ScrollableLayout scrollableLayout;
    private TextView titleView;
    private TextView categoryNameView;
    private ImageView freeTypeImgView;
    private TextView subscribeStatusView;
    private TabLayout tabLayout;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private StaticOrderView subscribePersonView;
    private TextView startTimeView;

    /**
     * Taken from the "liveId" extra; it is 0 when the extra is missing, and that value is still
     * sent to the presenter.
     */
    private int liveId;
    private IGoodsLiveDetailActPresenter presenter;
    private IWechatSalePresenter wechatSalePresenter;

    /**
     * Plain title of the loaded session, used for share data; the title view shows it with a tag
     * prefix instead.
     */
    private String title;
    /**
     * Set only when the loaded introduction text is non-empty, and copied into each share bean.
     */
    private boolean hasIntroduce;//是否有直播介绍
    /**
     * Null until getGoodsLiveDetailSuccess runs; subscribeLive checks for that before building its
     * request.
     */
    private GoodsLiveDetailBean liveDetail;
    /**
     * Created on the first subscribe click and reused afterwards, with a fresh bean set on each
     * later click.
     */
    private OnLiveSubscribeClickImpl subscribeClickImpl;
    /**
     * Created on the first share click and reused afterwards, with a fresh bean set on each later
     * click.
     */
    private OnLiveShareWindowImpl shareWindowImpl;
    /**
     * Month, day and 24-hour time, used for the start of a range and for an end on a different
     * day; timeFormat shows only hour and minute for an end on the same day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("M月dd日 HH:mm");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private GoodsLiveDetailAdapter adapter;
    private View wechatSaleLayout;
    private WeChatSaleSimpleLayout wechatSaleSimpleLayout;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, so callers may pass a context that is not an activity.
     */
    public static void start(Context context, int liveId) {
        Intent intent = new Intent(context, GoodsLiveDetailActivity.class);
        intent.putExtra("liveId", liveId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_live_detail);

        compositeSubscription = new CompositeSubscription();
        // Registered so onEvent receives LogicMessage posts; matched by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        rootView = findViewById(R.id.root_view);
        titleBar = findViewById(R.id.title_bar);
        // The share icon gets no left padding; its clicks reach the right-click listener set in
        // setupListeners.
        ImageView shareImgV = new ImageView(this);
        shareImgV.setImageResource(R.mipmap.mall_goods_live_detail_share_icon);
        int padding = DisplayUtils.dip2px(getApplicationContext(), 10.0F);
        shareImgV.setPadding(padding, padding, 0, padding);
        titleBar.setRightCustomView(shareImgV);

        scrollableLayout = findViewById(R.id.goods_live_scrollable_layout);

        titleView = findViewById(R.id.goods_live_title_view);
        findViewById(R.id.goods_live_info_header_layout);
        categoryNameView = findViewById(R.id.goods_live_category_name_view);
        freeTypeImgView = findViewById(R.id.goods_live_detail_free_type_img_view);

        subscribeStatusView = findViewById(R.id.goods_live_detail_subscribe_status_view);

        tabLayout = findViewById(R.id.goods_live_tab_layout);

        subscribePersonView = findViewById(R.id.goods_live_detail_subscribe_person_view);
        startTimeView = findViewById(R.id.goods_live_detail_start_time_view);

        wechatSaleLayout = findViewById(R.id.wechat_sale_layout);
        wechatSaleSimpleLayout = findViewById(R.id.wechat_sale_simple_layout);

        liveId = getIntent().getIntExtra("liveId", 0);

        // Sends every smoothScrollToPosition call, such as those made by tab clicks, through a
        // TopLinearSmoothScroller instead of the default scroller.
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new TopLinearSmoothScroller(GoodsLiveDetailActivity.this);
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        // Runs before recyclerView is assigned; its callbacks null-check recyclerView, so they do
        // nothing until the list is set up below.
        setupScrollLayout();

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsLiveDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        // Must come after recyclerView is assigned, because it adds a scroll listener to it.
        setupListeners();

        presenter = new GoodsLiveDetailActPresenter(compositeSubscription, this);
        // Tabs and list data are filled only when getGoodsLiveDetailSuccess is called back.
        presenter.getGoodsLiveDetailInfo(liveId);
    }

    private void setupListeners() {
        subscribeStatusView.setOnClickListener(this);
        // All three scroll states take the same path: the first visible adapter position is used
        // as a tab index, so item i must match tab i. Example: if the item at position 1 reaches
        // the top while tab 0 is selected, tab 1 is selected. A position with no tab, where
        // getTabAt returns null, is ignored.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:// 滑动停止
                    case RecyclerView.SCROLL_STATE_DRAGGING:// 手指拖动
                    case RecyclerView.SCROLL_STATE_SETTLING:// 惯性滑动
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            //获取第一个可见view的位置
                            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();

                            if (firstItemPosition != tabLayout.getSelectedTabPosition() && tabLayout.getTabAt(firstItemPosition) != null){
                                tabLayout.getTabAt(firstItemPosition).select();
                            }
                        }
                        break;
                }
            }
        });


        // Sharing needs login: a logged-out user gets a toast and the phone login screen, and
        // nothing is shared.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                if (!ServiceFactory.getAccountService().isLogin()) {
                    ToastUtil.showToast(getApplicationContext(), "分享直播需要进行登录！");
                    AppRouter.openPhoneLogin(GoodsLiveDetailActivity.this);
                    return;
                }
                // Rebuilt on each click, so it carries the title and introduce flag as loaded at
                // that moment; before loading, the title is still null.
                GoodsLiveShareBean goodsLiveShareBean = new GoodsLiveShareBean(liveId, getLiveTitle(),hasIntroduce,"直播详情页");
                if (shareWindowImpl == null) {
                    shareWindowImpl = new OnLiveShareWindowImpl(GoodsLiveDetailActivity.this, getApplicationContext(), rootView, compositeSubscription, goodsLiveShareBean);
                } else {
                    shareWindowImpl.setGoodsLiveShareBean(goodsLiveShareBean);
                }
                shareWindowImpl.showSharePopWindow();
            }
        });
    }

    private String getLiveTitle() {
        return title;
    }

    /**
     * 设置滚动布局
     */
    private void setupScrollLayout() {
        // The tab strip is the drag handle for the scrollable layout.
        scrollableLayout.setDraggableView(tabLayout);
        // Passes the recycler's own ability to scroll in the given direction to the layout, and
        // reports false while the recycler does not exist yet.
        scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return recyclerView != null && recyclerView.canScrollVertically(direction);
            }
        });
        // The layout's leftover fling distance y is passed on to the recycler as a smooth scroll.
        scrollableLayout.setOnFlingOverListener(new OnFlingOverListener() {
            @Override
            public void onFlingOver(int y, long duration) {
                if (recyclerView != null) {
                    recyclerView.smoothScrollBy(0, y);
                }
            }
        });
        scrollableLayout.addOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // Once the layout scrolls past maxY, the tab strip is shifted down by the
                // overshoot so it stays in place; below maxY it has no offset. Example: y=520 and
                // maxY=500 give translationY 20.
                float translationY = y < maxY ? 0f : y - maxY;
                tabLayout.setTranslationY(translationY);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every request added to the shared subscription by the presenter and helpers.
        compositeSubscription.unsubscribe();
        if (wechatSalePresenter != null) {
            wechatSalePresenter.onDetach();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on a LogicMessage post. For the refresh-subscribe type it marks the
     * loaded detail as subscribed and redraws the button; other types are only logged.
     */
    public void onEvent(LogicMessage logicMessage) {
        YLog.info(this, "receive msg info " + logicMessage.logicType.toString());
        switch (logicMessage.logicType) {
            case ON_REFRESH_LIVE_SUBSCRIBE_STATE:
                //刷新预约状态
                liveDetail.isSubscribe = 1;
                refreshSubscribeState();
                break;
            default:
                break;
        }
    }

    @Override
    public Context getMyApplicationContext() {
        return getApplicationContext();
    }

    @Override
    public void showLoadingView() {
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    @Override
    public void dissLoadingView() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    /**
     * Fills the page from the loaded model. A null model or a null detail bean leaves the page
     * unchanged. Tabs are added in the order introduction (only when it is non-empty), teacher,
     * recommendations, and this order must match the adapter's item order, because tab index and
     * list position are used as the same number.
     */
    @Override
    public void getGoodsLiveDetailSuccess(GoodsLiveDetailModel liveDetailModel) {
        if (liveDetailModel == null) {
            return;
        }
        liveDetail = liveDetailModel.mGoodsLiveDetailBean;

        if (liveDetail != null) {
            // The assistant lookup starts first and reports back through onGetWechatSaleSuccess or
            // onGetWechatSaleFailed.
            loadLiveAssist(liveDetail.liveLessonId);
            title = liveDetail.getTitle();
            setTitleWithTag(title);
            categoryNameView.setVisibility(View.VISIBLE);
            categoryNameView.setText(liveDetail.categoryName);

            // Only isFree == 1 counts as free; any other value shows the other icon.
            setFreeTypeIcon(liveDetail.isFree == 1);
            subscribePersonView.setAlreadyOrderCount(liveDetail.total);
            updateTimeText(liveDetail.startTime, liveDetail.endTime);

            // Reads isSubscribe as a raw int here, while subscribeLive reads the isSubscribe()
            // method.
            updateSubscribeStatus(liveDetail.startTime, liveDetail.endTime, liveDetail.isSubscribe);
            if (!TextUtils.isEmpty(liveDetail.introduce)) {
                hasIntroduce = true;
                TabLayout.Tab tabOne = tabLayout.newTab();
                tabOne.setText("直播介绍");
                tabLayout.addTab(tabOne);
            }
            TabLayout.Tab tabThree = tabLayout.newTab();
            tabThree.setText("主讲老师");
            tabLayout.addTab(tabThree);

            TabLayout.Tab tabTwo = tabLayout.newTab();
            tabTwo.setText("课程推荐");
            tabLayout.addTab(tabTwo);
            if (adapter != null) {
                // Teacher info is null only when both name and picture are empty; if just one is
                // empty, a teacher bean is still built.
                if (TextUtils.isEmpty(liveDetail.teacherName) && TextUtils.isEmpty(liveDetail.teacherPic)) {
                    adapter.setTeacherInfo(null);
                } else {
                    LiveDetailTeacherBeanInfo teacherInfo = new LiveDetailTeacherBeanInfo();
                    teacherInfo.teacherPic = liveDetail.teacherPic;
                    teacherInfo.teacherName = liveDetail.teacherName;
                    teacherInfo.teacherDesc = liveDetail.teacherIntro;
                    adapter.setTeacherInfo(teacherInfo);
                }

                adapter.setIntroduce(liveDetail.introduce);

                // Recommendations are set only for a non-empty list; otherwise the adapter keeps
                // whatever list it had.
                if (liveDetailModel.mRecommendGoodsList != null && liveDetailModel.mRecommendGoodsList.size() > 0) {
                    adapter.setRecommendList(liveDetailModel.mRecommendGoodsList);
                }

                // Bound after all tabs are added, so each tab view gets its final index.
                setupTabClicks();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts a tag text before the title and draws the tag as an IconTextSpan. Summit is checked
     * before free, so a session that is both gets the summit tag. The free case leaves both
     * gradient colors at 0.
     */
    private void setTitleWithTag(String title) {
        int startColor = 0;
        int endColor = 0;
        String tag = "";

        if (liveDetail.isSummit()) {
            startColor = Color.parseColor("#6EB5EC");
            endColor = Color.parseColor("#639EFF");
            tag = "峰会";
        } else if (liveDetail.isFree()) {
            tag = "免费";
        } else {
            startColor = Color.parseColor("#97BCF3");
            endColor = Color.parseColor("#739DEF");
            tag = "精品";
        }

        SpannableString ss = new SpannableString(tag + title);
        IconTextSpan iconTextSpan = new IconTextSpan(this, R.color.home_tab_course_item_icon_bg,
                tag, DisplayUtils.dp2px(15.0F));
        iconTextSpan.setRadius(7);
        iconTextSpan.setGradientStartColor(startColor);
        iconTextSpan.setGradientEndColor(endColor);
        // The span covers indices 0 to tag.length(), so for a two-character tag only characters 0
        // and 1 are styled and the title text is left plain.
        ss.setSpan(iconTextSpan, 0, tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(ss);
    }

    private void setupTabClicks() {
        // Stores each tab's index in its view tag, so the shared click code knows which list
        // position to scroll to.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getView() != null) {
                tab.getView().setTag(i);
                tab.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // First scrolls the outer layout to the tab strip's y, which collapses the
                        // header, then smooth-scrolls the list to the item with the same index and
                        // selects that tab.
                        scrollableLayout.scrollTo(0, (int) tabLayout.getY());

                        int tagPos = (int) v.getTag();
                        recyclerView.smoothScrollToPosition(tagPos);

                        if (tabLayout.getTabAt(tagPos) != null){
                            tabLayout.getTabAt(tagPos).select();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Only the subscribe button is registered with this listener in setupListeners.
        if (view.getId() == R.id.goods_live_detail_subscribe_status_view) {
            subscribeLive();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //预约直播
    private void subscribeLive() {
        // Guards against clicks made before the details have loaded.
        if (liveDetail == null) {
            ToastUtil.showToast(getApplicationContext(), "当前直播详情信息为空！");
            return;
        }
        StatAgent.track(getApplicationContext(), "LiveDetails_clickReservation");
        SubscribeBean bean = new SubscribeBean();
        bean.startTime = liveDetail.startTime;
        bean.endTime = liveDetail.endTime;
        bean.liveId = liveDetail.id;
        bean.isSubscribe = liveDetail.isSubscribe();
        bean.topId = liveDetail.topId;
        bean.sid = liveDetail.sid;
        bean.teacherId = liveDetail.teacherId;
        bean.teacherName = liveDetail.teacherName;
        bean.cname = liveDetail.cname;
        bean.lastLessonId = liveDetail.lessonId;
        bean.secondCategoryId = liveDetail.secondCategoryId;
        // A missing second-category name is looked up by id and written back into liveDetail, so
        // later clicks reuse it; ids of 0 or less are not looked up.
        if (TextUtils.isEmpty(liveDetail.secondCategoryName) && liveDetail.secondCategoryId > 0) {
            liveDetail.secondCategoryName = ServiceFactory.getAppService().getCategoryName(liveDetail.secondCategoryId);
        }
        bean.secondCategoryName = liveDetail.secondCategoryName;
        bean.categoryId = liveDetail.categoryId;
        bean.categoryName = liveDetail.categoryName;
        bean.belongPage = "直播详情页";
        bean.lessonName = liveDetail.getTitle();
        bean.isFree = liveDetail.isFree();
        bean.isSummit = liveDetail.isSummit();
        bean.liveLessonId = liveDetail.liveLessonId;
        bean.liveLessonName = liveDetail.liveLessonName;
        // The room id is taken from the detail's classId.
        bean.roomId = liveDetail.classId;
        // The helper is set up once with source 1 and a share listener; later clicks only swap in
        // the new bean before the shared onSubscribeClick call.
        if (subscribeClickImpl == null) {
            subscribeClickImpl = new OnLiveSubscribeClickImpl(this, getApplicationContext(), bean, compositeSubscription);
            subscribeClickImpl.setSource(1);
            subscribeClickImpl.setSharePopWindowListener(new OnLiveSubscribeClickImpl.OnSharePopWindowListener() {
                @Override
                public GoodsLiveShareBean getGoodsLiveShareBean() {
                    // Built on demand from the current detail, using its id rather than the liveId
                    // extra.
                    return new GoodsLiveShareBean(liveDetail.id, liveDetail.getTitle(),hasIntroduce,"直播详情页");
                }

                @Override
                public View getSharePopWindowRootView() {
                    return rootView;
                }
            });
        } else {
            subscribeClickImpl.setSubscribeBean(bean);
        }
        subscribeClickImpl.onSubscribeClick();
    }

    /**
     * The presenter is created and attached only on the first load and detached in onDestroy; each
     * call asks for the assistant of the given lesson with the current account token.
     */
    private void loadLiveAssist(long lessonId) {
        if (wechatSalePresenter == null) {
            wechatSalePresenter = new WechatSalePresenter();
            wechatSalePresenter.onAttach(this);
        }
        wechatSalePresenter.getLiveAssist(ServiceFactory.getAccountService().getHqToken(), lessonId);
    }

    private void setFreeTypeIcon(boolean isFree) {
        if (isFree) {
            freeTypeImgView.setImageResource(R.mipmap.goods_live_free_type_icon);
        } else {
            freeTypeImgView.setImageResource(R.mipmap.goods_live_competitive_type_icon);
        }
    }

    private void updateTimeText(long startTime, long endTime) {
        StringBuilder stringBuilder = new StringBuilder();
        // Example: a 19:00 to 21:00 session on 5 March shows "3月05日 19:00—21:00"; if the end falls
        // on another day, both ends carry the date.
        boolean isSameDay = TimeUtils.isSameDayMillis(startTime, endTime);
        if (isSameDay) {
            stringBuilder.append(dateFormat.format(startTime));
            stringBuilder.append("—");
            stringBuilder.append(timeFormat.format(endTime));
        } else {
            stringBuilder.append(dateFormat.format(startTime));
            stringBuilder.append("—");
            stringBuilder.append(dateFormat.format(endTime));
        }
        startTimeView.setText(stringBuilder.toString());
    }

    /**
     * The live-window check comes first, so inside the window the button shows enter-live whatever
     * the subscribe flag. Both bounds come from LiveTimeUtils, the entry open time derived from
     * startTime and the end derived from endTime, and both are inclusive. Outside the window,
     * isSubscribe == 1 shows subscribed and disables the button; any other value shows subscribe
     * now.
     */
    private void updateSubscribeStatus(long startTime, long endTime, int isSubscribe) {
        subscribeStatusView.setVisibility(View.VISIBLE);
        long currentTime = System.currentTimeMillis();

        long openTime = LiveTimeUtils.getEntryOpenTime(startTime);
        if (openTime <= currentTime && currentTime <= LiveTimeUtils.getLiveEndTime(endTime)) {
            subscribeStatusView.setText("进入直播");
            subscribeStatusView.setBackground(getResources().getDrawable(R.drawable.item_live_status_living_bg));
        } else if (isSubscribe == 1) {
            subscribeStatusView.setText("已预约");
            subscribeStatusView.setEnabled(false);
            subscribeStatusView.setBackground(getResources().getDrawable(R.drawable.item_live_status_already_subscribe_bg));
        } else {
            subscribeStatusView.setText("立即预约");
            subscribeStatusView.setBackground(getResources().getDrawable(R.drawable.item_live_status_not_subscribe_bg));
        }
    }

    /**
     * 刷新预约状态
     */
    private void refreshSubscribeState() {
        // Reads the flag stored in liveDetail, so onEvent sets that flag before calling this.
        updateSubscribeStatus(liveDetail.startTime, liveDetail.endTime, liveDetail.isSubscribe);
    }

    @Override
    public void onBindCourseAssistSuccess(BindWechatSaleRes.BindWechatSaleBean wechatBind, int oldLessonId) {

    }

    @Override
    public void onGetWechatSaleSuccess(WechatSaleBean wechatSale) {
        // A non-null result is bound to the compact card with this page's name and the card is
        // shown; a null result hides the card.
        if (wechatSale != null) {
            Log.e("TAG", "GoodsLiveDetailActivity onGetWechatSaleSuccess:");
            String desc = "";
            if (wechatSale.isWechatGroup()) {
                desc = "";
                wechatSale.setBindCount(desc);
            } else {
                desc = "";
                wechatSale.setBindCount(desc);
            }
            wechatSaleSimpleLayout.bindData(wechatSale, "直播详情页", true);
            wechatSaleLayout.setVisibility(View.VISIBLE);
        } else {
            wechatSaleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetWechatSaleFailed(boolean wechatSaleVisible, Throwable e) {
        // Any failure hides the card; the visibility flag and the error are not used.
        wechatSaleLayout.setVisibility(View.GONE);
    }
}
