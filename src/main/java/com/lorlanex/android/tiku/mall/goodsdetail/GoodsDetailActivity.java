/*
 * Shows a goods group's detail page and runs its bottom purchase bar, its countdown banner and its
 * purchase flows. onCreate reads the goods id and tracking extras from the intent, builds the
 * bottom bar, and asks GoodsDetailPresenter for the detail and the specification list. The
 * IGoodsDetailView callbacks store goodsGroupDetail, pinTuanInfo and specificationList, and later
 * clicks rely on them. Clicks split into two paths. The normal path goes through handleBuy, an
 * optional multi-select spec popup, then buyCourse, which makes a free order or adds to the cart.
 * The group-buy path goes through handlePinTuanBuy, an optional spec popup, then
 * createPinTuanOrder. One countDownTimer is shared by the group-buy and limited-discount banners,
 * and event bus messages reload the data after a purchase.
 */
package com.lorlanex.android.tiku.mall.goodsdetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupDetailBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupMultiSpecificationBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanChildGoods;
import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanInfo;
import com.velrono.data.server.goodsdetail.reponse.FreeGoodsOrderBeanRes;
import com.lorsato.common.widget.PriceView;
import com.lorsato.phone.Network;
import com.lorsato.utils.StringUtils;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.common.base.BrowseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.BaseGoodsDetailInfoModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.GoodsDetailInfoModel;
import com.lorlanex.android.tiku.mall.goodsdetail.presenter.GoodsDetailPresenter;
import com.lorlanex.android.tiku.mall.goodsdetail.presenter.IGoodsDetailView;
import com.lorlanex.android.tiku.mall.goodsdetail.util.EntityConvertUtils;
import com.lorlanex.android.tiku.mall.goodsdetail.widget.DuplicateSpecialPopWindow;
import com.lorlanex.android.tiku.mall.goodsdetail.widget.PinTuanDuplicateSpecialPopWindow;
import com.lorlanex.android.tiku.mall.order.activity.EnrollSuccessActivity;
import com.lorlanex.android.tiku.mall.order.activity.OrderConfirmActivity;
import com.lorlanex.android.tiku.utils.URLUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * <p/>
 * 商品详情页
 *
 */
public class GoodsDetailActivity extends BaseGoodsDetailActivity implements IGoodsDetailView, Observer {
    private View buyParentView; //底部购买区域
    /**
     * Shown instead of buyParentView when the goods has a group activity; it holds the normal-buy
     * and group-buy halves, which are clickable separately.
     */
    private View pinTuanParentView;
    private View pinTuanBuyParentView;
    private View normalBuyParentView;
    private PriceView normalPriceView;
    private PriceView pinTuanPriceView;
    private TextView pinTuanBuyText;
    private TextView normalBuyText;

    private GoodsDetailPresenter presenter;
    private DuplicateSpecialPopWindow specPopWindow;
    private PinTuanDuplicateSpecialPopWindow pinTuanSpecPopWindow;
    /**
     * Last network type seen by update, kept so that a repeated notification of the same type is
     * ignored.
     */
    private Network.Type networkType;
    /**
     * Shown as a toast by handlePinTuanBuy when pinTuanInfo is null and this text is non-empty.
     */
    protected String pinTuanMessage;
    /**
     * Group-buy data from the last loaded detail; a positive id switches the group-buy button from
     * creating an order to opening the existing group's page.
     */
    protected GoodsPinTuanInfo pinTuanInfo;
    /**
     * Entry-point values from the intent, used only for page-view tracking in onCreateDataLoaded's
     * report.
     */
    private String belongPage;
    private String belongSeat;
    private String seatNum;

    // 中文数字
    private static final String[] chineseNumerals = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private TextView buyButton;

    /**
     * Starts the page from any Context; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * it. No seat number is passed, so seatNum reads as null in onCreate.
     */
    public static void launch(Context context, int goodsId, String belongPage, String belongSeat) {
        Intent intent = createBaseIntent(context, goodsId);
        intent.putExtra("extra_belong_page", belongPage);
        intent.putExtra("extra_belong_seat", belongSeat);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as launchWithSeatNum without starting it, so the caller decides when
     * to launch.
     */
    public static Intent createIntent(Context context, int goodsId, String belongPage, String belongSeat, String seatNum) {
        Intent intent = createBaseIntent(context, goodsId);
        intent.putExtra("extra_belong_page", belongPage);
        intent.putExtra("extra_belong_seat", belongSeat);
        intent.putExtra("extra_seat_num", seatNum);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void launchWithSeatNum(Context context, int goodsId, String belongPage, String belongSeat, String seatNum) {
        Intent intent = createBaseIntent(context, goodsId);
        intent.putExtra("extra_belong_page", belongPage);
        intent.putExtra("extra_belong_seat", belongSeat);
        intent.putExtra("extra_seat_num", seatNum);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shared base of the entry points; the goods id goes under extra_group_id, which onCreate
     * reads back with a default of 0.
     */
    private static Intent createBaseIntent(Context context, int goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("extra_group_id", goodsId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the presenter is created and reloadData runs, because the load
        // needs goodsId and page-view tracking later uses belongPage, belongSeat and seatNum.
        belongPage = getIntent().getStringExtra("extra_belong_page");
        belongSeat = getIntent().getStringExtra("extra_belong_seat");
        seatNum = getIntent().getStringExtra("extra_seat_num");
        goodsId = getIntent().getIntExtra("extra_group_id", 0);
        bindListeners();
        // The bottom bar views must exist before any detail arrives, since bindGiftInfo writes
        // into them.
        bindServiceInfo();
        presenter = new GoodsDetailPresenter(this);
        reloadData();
        // Subscribing here lets onEventMainThread reload after a purchase or share; the guarded
        // call is paired with the guarded one in onDestroy.
        if (!EventBus.a().b(this)) {
            EventBus.a().a(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.a().b(this)) {
            EventBus.a().c(this);
        }
    }

    private void bindListeners() {

    }

    /**
     * 初始化底部购买栏
     */
    private void bindServiceInfo() {
        // Inflates the bottom bar into bottomContentLayout from the base class, then looks up its
        // parts; the buy button and both halves of the group-buy bar send their clicks to onClick.
        LayoutInflater.from(this)
                .inflate(R.layout.goods_detail_bottom_layout, bottomContentLayout);
        buyButton = (TextView)findViewById(R.id.category_course_detail_buy_view);
        buyParentView = findViewById(R.id.parent_view_buy);
        pinTuanParentView = findViewById(R.id.parent_view_pin_tuan);
        pinTuanBuyParentView = findViewById(R.id.parent_view_pin_tuan_buy);
        normalBuyParentView = findViewById(R.id.parent_view_normal_buy);
        normalPriceView = (PriceView)findViewById(R.id.price_view_normal);
        pinTuanPriceView = (PriceView)findViewById(R.id.price_view_pin_tuan);
        normalBuyText = (TextView)findViewById(R.id.text_buy_normal);
        pinTuanBuyText = (TextView)findViewById(R.id.text_buy_pin_tuan);
        buyButton.setOnClickListener(this);
        pinTuanBuyParentView.setOnClickListener(this);
        normalBuyParentView.setOnClickListener(this);
        // The consult button logs a click with the goods id and name when detail is loaded, then
        // places a phone call. Without the CALL_PHONE permission the click is only tracked and no
        // call starts; no permission request is made here.
        findViewById(R.id.tv_consult).setOnClickListener(v -> {
            if (goodsGroupDetail != null) {
                // 点击统计
                StatAgent.trackElementClick(v.getContext(), "课程详情页", "课程咨询", goodsGroupDetail.id,
                        goodsGroupDetail.name);
            }
            // 拨打电话
            Intent intent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
            if (ActivityCompat.checkSelfPermission(GoodsDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void reloadData() {
        // Content stays invisible until the loaded detail is shown; the two requests are
        // independent, one for the detail and one for the specification list.
        contentLayout.setVisibility(View.INVISIBLE);
        presenter.loadGoodsDetail(goodsId);
        presenter.loadMultiSpecification(goodsId);
    }

    @Override
    protected void bindExtraInfo() {
        // The extra-info hook is used to set up the bottom purchase bar from goodsGroupDetail.
        bindGiftInfo();
    }

    @Override
    protected void bindHeaderInfo() {
        super.bindHeaderInfo();
        // After the base header is bound, the countdown banner is chosen.
        bindCouponInfo();
    }

    /**
     * 绑定底部购买栏的状态
     */
    private void bindGiftInfo() {
        // Branches in priority order: already bought shows a start-learning button; no group
        // activity shows the single buy button, changed only for sold-out or zero-price goods;
        // otherwise the split normal and group-buy bar replaces it.
        if (goodsGroupDetail.boughtStatus == 1) {//已购买
            buyParentView.setVisibility(View.VISIBLE);
            pinTuanParentView.setVisibility(View.GONE);
            buyButton.setBackgroundResource(R.drawable.goods_detail_bottom_bg_buy);//去上课按钮
            buyButton.setText(getString(R.string.enroll_start_learn_text));
        } else if (goodsGroupDetail.getGoodsActivity() == null || goodsGroupDetail.getGoodsActivity().getInfo() == null) {
            buyParentView.setVisibility(View.VISIBLE);
            pinTuanParentView.setVisibility(View.GONE);
            //没有拼团活动
            if (getShareTitle()) { //商品是否已售罄
                buyButton.setText(getString(R.string.category_course_sell_out_text));
                buyButton.setBackgroundResource(R.drawable.goods_detail_bottom_bg_sale_out);
            } else if (goodsGroupDetail.originPrice == 0) {
                buyButton.setText(getString(R.string.category_course_free_receive_text));
                buyButton.setBackgroundResource(R.drawable.goods_detail_bottom_bg_buy);//立即领取按钮
            }
        } else {
            //有拼团
            buyParentView.setVisibility(View.GONE);
            pinTuanParentView.setVisibility(View.VISIBLE);

            //价格
            String minActivityPriceString = StringUtils.formatPrice(goodsGroupDetail.getActivityMinPrice());
            String maxActivityPriceString = StringUtils.formatPrice(goodsGroupDetail.getActivityMaxPrice());

            String minPriceString = StringUtils.formatPrice(goodsGroupDetail.getMinPrice());
            String maxPriceString = StringUtils.formatPrice(goodsGroupDetail.getMaxPrice());

            // A single price when min equals max, else a range; for example min 99 and max 199
            // become the two formatted prices joined by " - ".
            if (goodsGroupDetail.getMinPrice() == goodsGroupDetail.getMaxPrice()) {
                normalPriceView.setPrice(minPriceString);
            } else {
                normalPriceView.setPrice(minPriceString + " - " + maxPriceString);
            }

            // A positive group id means a group already exists, so the button becomes a link to
            // view it and the price is hidden; onClick tests the same condition.
            if (pinTuanInfo != null && pinTuanInfo.getId() > 0) {
                pinTuanBuyText.setText("查看拼团");
                pinTuanPriceView.setVisibility(View.GONE);
            } else {
                pinTuanPriceView.setVisibility(View.VISIBLE);
                // Group sizes up to 10 use the numeral table, e.g. 3 gives 三人成团; 11 or more fall
                // back to digits, e.g. 12人成团.
                if (goodsGroupDetail.getGoodsActivity().getInfo().getPintuanNum() < chineseNumerals.length) {
                    pinTuanBuyText.setText(chineseNumerals[goodsGroupDetail.getGoodsActivity().getInfo().getPintuanNum()] + "人成团");//几人拼团
                } else {
                    pinTuanBuyText.setText(goodsGroupDetail.getGoodsActivity().getInfo().getPintuanNum() + "人成团");
                }
                if (goodsGroupDetail.getActivityMinPrice() == goodsGroupDetail.getActivityMaxPrice()) {
                    pinTuanPriceView.setPrice(minActivityPriceString);
                } else {
                    pinTuanPriceView.setPrice(minActivityPriceString + " - " + maxActivityPriceString);
                }
            }
        }
    }

    /**
     * 绑定拼团活动和限时优惠的倒计时
     */
    private void bindCouponInfo() {
        // The group-buy countdown takes precedence over the limited-discount one; with neither,
        // the banner is hidden.
        if (goodsGroupDetail.getGoodsActivity() != null && goodsGroupDetail.getGoodsActivity().getInfo() != null) {//有拼团优惠活动
            showSharePopup();
        } else if (goodsGroupDetail.isShowDisCountInfo()) {//有限时优惠活动
            initVideoPlayer();
        } else {//没有优惠活动
            activityView.setVisibility(View.GONE);//不展示活动倒计时
        }
    }

    /**
     * 初始化倒计时准备,并切展示限时优惠
     */
    private void initVideoPlayer() {
        // Counts down to activityEndTime, ticking once per second. Any running timer is cancelled
        // first because both countdowns share countDownTimer and would otherwise both write to
        // activityView.
        long currentTimeMillis = System.currentTimeMillis();
        activityView.setVisibility(View.VISIBLE);
        activityView.setGoodsActivityTips("限时优惠活动");
        startTimeMillis = goodsGroupDetail.activityEndTime - currentTimeMillis;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(startTimeMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into fields; e.g. 90,061,000 ms is 90,061 s, giving 1
                // second, 1 minute, 1 hour and 1 day.
                long second = millisUntilFinished / 1000 % 60;
                long minute = millisUntilFinished / 1000 / 60 % 60;
                long hour = millisUntilFinished / 1000 / 3600 % 24;
                long day = millisUntilFinished / 1000 / 3600 / 24;
                // startTimeMillis is kept in step with the timer, one second less on each tick.
                startTimeMillis = startTimeMillis - 1000;
                activityView.setCountDown((int) day, (int) hour, (int) minute, (int) second);
            }

            @Override
            public void onFinish() {
                activityView.setVisibility(View.GONE);
                // When the discount ends, prices are bound again without it.
                bindPrice(); //需要更新成无优惠活动的价格
            }
        };
        countDownTimer.start();
    }

    /**
     * 拼团优惠显示
     */
    private void showSharePopup() {
        // Same countdown scheme as initVideoPlayer, but it runs to the group activity's end time
        // and its label is built from the group size.
        long currentTimeMillis = System.currentTimeMillis();
        activityView.setVisibility(View.VISIBLE);
        String pintuanNum = goodsGroupDetail.getGoodsActivity().getInfo().getPintuanNum() + "人拼团活动";
        activityView.setGoodsActivityTips(pintuanNum);
        endTimeMillis = goodsGroupDetail.getGoodsActivity().getInfo().getEndTime() - currentTimeMillis; //拼团结束时间距离现在的时间
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(endTimeMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000 % 60;
                long minute = millisUntilFinished / 1000 / 60 % 60;
                long hour = millisUntilFinished / 1000 / 3600 % 24;
                long day = millisUntilFinished / 1000 / 3600 / 24;
                // endTimeMillis is lowered by one second per tick to track the timer.
                endTimeMillis = endTimeMillis - 1000;
                activityView.setCountDown((int) day, (int) hour, (int) minute, (int) second);
            }

            @Override
            public void onFinish() {
                // When the group activity ends, a flagged limited discount takes over the banner;
                // otherwise the banner hides and prices are bound again.
                if (goodsGroupDetail.isShowDisCountInfo()) {
                    initVideoPlayer();
                } else {
                    activityView.setVisibility(View.GONE);
                    bindPrice(); //需要更新成无优惠活动的价格
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 商品是否已售罄
     */
    private boolean getShareTitle() {
        // Returns the sold-out flag, which bindGiftInfo, handleBuy and handlePinTuanBuy read.
        return goodsGroupDetail.isSellOut() ? true : false;
    }

    @Override
    public void showGoodsDetail(GoodsDetailInfoModel goodsDetailInfoModel) {
        //增加拼团的相关逻辑
        pinTuanInfo = goodsDetailInfoModel.pinTuanInfo;
        // Group-buy state is stored before goodsGroupDetail is bound, so later binding that reads
        // pinTuanInfo, such as bindGiftInfo, sees this response.
        pinTuanMessage = goodsDetailInfoModel.pinTuanMessage;
        //公共的内容直接调用
        goodsGroupDetail = goodsDetailInfoModel.goodsGroupDetail;
        bindGoodsDetail();
        showBaseGoodsDetail((BaseGoodsDetailInfoModel)goodsDetailInfoModel);
        // Runs page-view tracking once the detail has been bound.
        onCourseDataLoaded();
    }

    @Override
    public void bindTabClickListeners() {
        // Called through the view interface; it only hides the loading indicator.
        loadingStatusView.hide();
    }

    @Override
    public void showServiceDialog(List<GoodsGroupMultiSpecificationBean> specificationList) {
        // A null list keeps the previous specificationList; handleBuy opens the spec popup only
        // when the list has more than one entry.
        if (specificationList != null) {
            this.specificationList = specificationList;
        }
    }

    @Override
    public void addTabScrollListener() {
        // Success path of the free order: a toast, then the enrollment-success page, then this
        // page closes.
        ToastUtil.showMessage(getApplicationContext(), "课程领取成功！");
        EnrollSuccessActivity.start(GoodsDetailActivity.this);
        GoodsDetailActivity.this.finish();
    }

    @Override
    public void showAddToCartSuccess(String goodsIds) {
        // A normal purchase continues on the order confirmation page with the group id and the
        // comma-separated goods ids.
        OrderConfirmActivity.start(GoodsDetailActivity.this, goodsId, goodsIds);
    }


    @Override
    public void showAddToCartSuccessWithSpec(String goodsIds, int specId) {
        // A group-buy purchase opens the order page in group mode; specId is not passed on.
        OrderConfirmActivity.startPinTuan(GoodsDetailActivity.this, goodsId, goodsIds, true);
    }

    @Override
    public void showError(Throwable e) {
        YLog.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    public void showFreeOrderResult(FreeGoodsOrderBeanRes result) {
        // The suffix stays empty when the result is null; otherwise the status tips are appended
        // to the failure message.
        String revMsg = "";
        if (result != null) {
            revMsg = result.mStatus.tips;
        }
        ToastUtil.showMessage(getApplicationContext(), "课程领取失败！" + revMsg);
    }


    private void buyCourse(String specId) {
        // A zero origin price together with a realNum of 0 takes the free-order path. Any other
        // case goes through the cart, logged as free when the origin price is 0 and as a purchase
        // otherwise. specId may be a comma-separated list from the spec popup.
        if (goodsGroupDetail.getOriginPrice() == 0 && goodsGroupDetail.realNum == 0) {
            StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickFree");
            presenter.createFreeOrder(specId, goodsId);
        } else {
            if (goodsGroupDetail.getOriginPrice() == 0) {//金额为0的真正免费课程，点击后属于“免费”事件
                StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickFree");
            } else {
                StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickBuy");
            }
            presenter.addGoodsToCart(UserHelper.getAuthorization(), specId);
        }
    }


    /**
     * 显示普通多规格选择的弹窗
     */
    private void getShareContent() {
        // The popup is built once and reused; each call refreshes it with the current
        // specificationList and goods name.
        if (specPopWindow == null) {
            //获取页面根视图
            View parent = findViewById(R.id.root_view);
            specPopWindow = new DuplicateSpecialPopWindow(this, getApplicationContext(), parent, new DuplicateSpecialPopWindow.OnDuplicateSpecialImplListener() {
                @Override
                public void onShow() {
                    // Dims the window while the popup is open and restores full opacity on
                    // dismiss.
                    GoodsDetailActivity.this.setWindowAlpha(0.5f);
                }

                @Override
                public void onDismiss() {
                    GoodsDetailActivity.this.setWindowAlpha(1f);
                }

                @Override
                public void onSelectionChanged(Set<Integer> positions) {
                    // Rejecting an empty selection here also keeps deleteCharAt below from running
                    // on an empty builder.
                    if (positions.isEmpty()) {
                        ToastUtil.showMessage(getApplicationContext(), "必须选择一个商品！");
                        return;
                    }
                    StringBuilder goodsIdBuilder = new StringBuilder();
                    List<Integer> parentGoodsIdList = new ArrayList<>(positions.size());
                    List<String> parentGoodsNameList = new ArrayList<>(positions.size());
                    List<String> parentGoodsAliasList = new ArrayList<>(positions.size());

                    float price = 0.0f;
                    float salePrice = 0.0f;

                    GoodsGroupMultiSpecificationBean specBean = null;
                    Iterator<Integer> iterator = positions.iterator();
                    // Each selected position indexes specificationList; ids, names and aliases are
                    // collected for tracking and prices are summed. For example, positions holding
                    // ids 11 and 13 give specIds "11,13".
                    while (iterator.hasNext()) {
                        Integer position = iterator.next();
                        specBean = specificationList.get(position);
                        goodsIdBuilder.append(specBean.id).append(",");
                        parentGoodsIdList.add(specBean.id);
                        parentGoodsNameList.add(specBean.name);
                        parentGoodsAliasList.add(specBean.alias);

                        price += specBean.price;
                        salePrice += specBean.salePrice;
                    }
                    // Drops the trailing comma left by the loop.
                    goodsIdBuilder.deleteCharAt(goodsIdBuilder.length() - 1);

                    String specIds = goodsIdBuilder.toString();

                    String categoryName = EntityConvertUtils.getCategoryName(goodsGroupDetail.secondCategory);
                    String activityRemainTime = formatRemainingTime();
                    // Tracks the buy click with the summed list and sale prices of the selection
                    // before the order starts.
                    StatAgent.trackBuyClick(getApplicationContext(),
                                goodsGroupDetail.id,
                                goodsGroupDetail.name,
                                goodsGroupDetail.secondCategory,
                            categoryName,
                                price,
                                salePrice,
                                goodsGroupDetail.getTeacherIds(),
                                goodsGroupDetail.getTeacherNames(),
                                goodsType,
                                canPreListen(),
                                parentGoodsIdList,
                                parentGoodsNameList,
                                parentGoodsAliasList,
                                giftCount,
                                goodsGroupDetail.boughtCount,
                                goodsGroupDetail.limit,
                                activityRemainTime);

                    buyCourse(specIds);
                }
            });
        }

        specPopWindow.setData(specificationList, goodsGroupDetail.name);
    }

    /**
     * 显示拼团多规格选择的弹窗
     */
    private void showPinTuanSpecPopup() {
        // Works like getShareContent for group-buy goods, but reads goods ids from pinTuanInfo and
        // goes straight to createPinTuanOrder without a tracking call.
        if (pinTuanSpecPopWindow == null) {
            //获取页面根视图
            View parent = findViewById(R.id.root_view);
            pinTuanSpecPopWindow = new PinTuanDuplicateSpecialPopWindow(this, getApplicationContext(), parent, new PinTuanDuplicateSpecialPopWindow.OnDuplicateSpecialImplListener() {
                @Override
                public void onShow() {
                    GoodsDetailActivity.this.setWindowAlpha(0.5f);
                }

                @Override
                public void onDismiss() {
                    GoodsDetailActivity.this.setWindowAlpha(1f);
                }

                @Override
                public void onSelectionChanged(Set<Integer> positions) {
                    if (positions.isEmpty()) {
                        ToastUtil.showMessage(getApplicationContext(), "必须选择一个商品！");
                        return;
                    }
                    StringBuilder goodsIdBuilder = new StringBuilder();
                    Iterator<Integer> iterator = positions.iterator();
                    while (iterator.hasNext()) {
                        Integer position = iterator.next();
                        goodsIdBuilder.append(pinTuanInfo.getGoods().get(position).getGoodsId()).append(",");
                    }
                    goodsIdBuilder.deleteCharAt(goodsIdBuilder.length() - 1);
                    String specIds = goodsIdBuilder.toString();

                    createPinTuanOrder(specIds);
                }
            });
        }

        // Rebinds the group goods on every call, so the reused popup reflects the latest
        // pinTuanInfo.
        pinTuanSpecPopWindow.bindGoods(pinTuanInfo.getGoods(), goodsGroupDetail.name);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // The top buy button and the normal half of the group-buy bar share one path.
        switch (v.getId()) {
            case R.id.category_course_detail_buy_view:
            case R.id.parent_view_normal_buy://普通购买形式
                handleBuy();
                break;
            case R.id.parent_view_pin_tuan_buy://拼团购买
                // Same positive-id test as bindGiftInfo: an existing group opens its page in
                // BrowseActivity, with parameters added by URLUtils, instead of creating an order.
                if (pinTuanInfo != null && pinTuanInfo.getId() > 0) { //团
                    String pintuanUrl = getString(R.string.pintuan_url, pinTuanInfo.getId());
                    BrowseActivity.startBrowse(v.getContext(), URLUtils.addTokenVersionOSAppId(pintuanUrl));
                    StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickCheckGroup");//查看拼团点击
                } else {//生成订单
                    //新建订单
                    handlePinTuanBuy();
                }
                break;
        }
        // Click tracking runs for every id, whether a case matched or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 普通购买
     */
    private void handleBuy() {
        // Login comes first; detail may still be null if loading has not finished, and then the
        // click does nothing.
        if (!UserHelper.isLogined()) {
            AppRouter.startLoginActivity(this);
            return;
        }
        if (goodsGroupDetail == null) {
            return;
        }
        // Checks run in order. Bought goes to the home screen and closes this page, and sold out
        // shows a toast. More than one spec opens the multi-select popup; otherwise the first
        // entry of goodsList is bought.
        if (goodsGroupDetail.boughtStatus == 1) {//已购买商品
            HomeActivityV3.start(this, true);
            GoodsDetailActivity.this.finish();
        } else if (getShareTitle()) {
            ToastUtil.showMessage(getApplicationContext(), "当前商品已售罄！");
        } else if (specificationList != null && specificationList.size() > 1) {//普通多规格 允许选择多个课程
            getShareContent();
        } else if (goodsGroupDetail.goodsList != null && goodsGroupDetail.goodsList.size() > 0) {
            String specId = String.valueOf(goodsGroupDetail.goodsList.get(0));

            //如果这个课程已过期
            if (goodsGroupDetail.goodsGroupContentBeanList != null && goodsGroupDetail.goodsGroupContentBeanList.size() > 0) {
                GoodsGroupDetailBean.GoodsGroupContentBean contentBean = goodsGroupDetail.goodsGroupContentBeanList.get(0);
                if (specId.equals(String.valueOf(contentBean.goodsId)) && contentBean.isGoodsNotEffect()) {//如果已过期，礼包中单个商品也不行购买
                    ToastUtil.showMessage(getApplicationContext(), "商品已过期！");
                    return;
                }
            }

            String categoryName = EntityConvertUtils.getCategoryName(goodsGroupDetail.secondCategory);
            String activityRemainTime = formatRemainingTime();
            // Tracking gets one-element id and name lists and the origin price as both prices,
            // matching the single chosen goods.
            List<Integer> parentGoodsIdList = new ArrayList<>(1);
            parentGoodsIdList.add(goodsGroupDetail.goodsList.get(0));
            List<String> parentGoodsNameList = new ArrayList<>(1);
            parentGoodsNameList.add(goodsGroupDetail.name);
            StatAgent.trackBuyClick(getApplicationContext(),
                        goodsGroupDetail.id,
                        goodsGroupDetail.name,
                        goodsGroupDetail.secondCategory,
                    categoryName,
                        goodsGroupDetail.getOriginPrice(),
                        goodsGroupDetail.getOriginPrice(),
                        goodsGroupDetail.getTeacherIds(),
                        goodsGroupDetail.getTeacherNames(),
                        goodsType,
                        canPreListen(),
                        parentGoodsIdList,
                        parentGoodsNameList,
                        null,
                        giftCount,
                        goodsGroupDetail.boughtCount,
                        goodsGroupDetail.limit,
                        activityRemainTime);
            buyCourse(specId);
        }
    }

    private String formatRemainingTime() {
        // Gives the time left to activityEndTime as a label, or null once it has passed; e.g.
        // 90,061,000 ms left gives 剩余1天1小时1分1秒.
        long remainingTime = goodsGroupDetail.activityEndTime - System.currentTimeMillis();
        if (remainingTime <= 0) {
            return null;
        }

        long second = remainingTime / 1000 % 60;
        long minute = remainingTime / 1000 / 60 % 60;
        long hour = remainingTime / 1000 / 3600 % 24;
        long day = remainingTime / 1000 / 3600 / 24;
        return "剩余" + (int) day + "天" + (int) hour + "小时" + (int) minute + "分" + (int) second + "秒";
    }

    private void handlePinTuanBuy() {
        // Login comes first. Without pinTuanInfo, pinTuanMessage is shown if it is non-empty, and
        // bought and sold-out goods are handled as in handleBuy. Several group goods open the spec
        // popup, exactly one creates the order directly, and a null or empty goods list does
        // nothing.
        if (!UserHelper.isLogined()) {
            AppRouter.startLoginActivity(this);
            return;
        }
        //新建拼团
        //先查看是否有规格
        if (pinTuanInfo == null) {
            if (!TextUtils.isEmpty(pinTuanMessage)) {
                ToastUtil.showMessage(this, pinTuanMessage);
            }
        } else if (goodsGroupDetail.boughtStatus == 1) {//已购买商品
            HomeActivityV3.start(this, true);
            GoodsDetailActivity.this.finish();
        } else if (getShareTitle()) {
            ToastUtil.showMessage(getApplicationContext(), "当前商品已售罄！");
        } else if (pinTuanInfo.getGoods() != null && pinTuanInfo.getGoods().size() > 1) {//多规格，展示出来
            showPinTuanSpecPopup();
        } else if (pinTuanInfo.getGoods() != null && pinTuanInfo.getGoods().size() > 0) {
            GoodsPinTuanChildGoods goods = pinTuanInfo.getGoods().get(0);
            createPinTuanOrder(String.valueOf(goods.getGoodsId()));
        }

    }

    /**
     * 创建一个拼团
     */
    private void createPinTuanOrder(String specId) {
        //新建订单
        presenter.addGoodsToCartWithSpec(UserHelper.getAuthorization(),
                specId, goodsId, goodsGroupDetail.getGoodsActivity().getInfo().getId());
        // The order request carries the group activity id from goodsGroupDetail, so that activity
        // must be present; the group-buy click is logged after the presenter call.
        StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickBuyGroup");//点击拼团购买
    }

    /**
     * 页面加载完成回调
     */
    @Override
    protected void onCourseDataLoaded() {
        super.onCourseDataLoaded();
        // Reports the page view with the entry extras from onCreate and the loaded price ranges;
        // nothing is reported while detail is null.
        if (goodsGroupDetail != null) {
            StatAgent.trackDetailView(this, belongPage, belongSeat, seatNum,
                        goodsGroupDetail.id,
                        goodsGroupDetail.name,
                        goodsGroupDetail.secondCategory,
                        EntityConvertUtils.getCategoryName(goodsGroupDetail.secondCategory),
                        goodsGroupDetail.maxPrice,
                        goodsGroupDetail.minPrice,
                        goodsGroupDetail.getMaxSalePrice(),
                        goodsGroupDetail.getMinSalePrice(),
                        goodsGroupDetail.getTeacherIds(),
                        goodsGroupDetail.getTeacherNames(),
                        goodsType,
                        canPreListen());
        }
    }

    @Override
    protected void initVideoSize() {
        super.initVideoSize();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Reacts only to Network.Type values; a repeat of the last seen type is ignored, and only
        // a change to WIFI shows a toast.
        if (data instanceof Network.Type) {
            Network.Type networkType = (Network.Type)data;
            if (this.networkType != null) {
                if (this.networkType.equals(networkType)) {
                    return;
                }
            }
            this.networkType = networkType;
            switch (networkType) {
                case WIFI:
                    ToastUtil.showMessage(getApplicationContext(), "现在是wifi");
                    break;
                default:
            }
        }
    }

    // 订阅EventBus广播事件处理器
    public void onEventMainThread(CommonMessage msg) {
        // ON_BUY_GOODS reloads the basic detail and the specifications so the bought and sellable
        // state refresh; the share-success message is passed to reportShareSuccess.
        switch (msg.type) {
            case ON_BUY_GOODS: {
                presenter.loadGoodsDetailBasic(goodsId);
                presenter.loadMultiSpecification(goodsId); // 更新课程可售状态
                break;
            }
            case ON_SHARE_COURSE_WX_SUCCESS: {
                reportShareSuccess();
                break;
            }
            default:
                break;
        }
    }
}
