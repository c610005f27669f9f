/*
 * Shows the detail page for one goods group and runs its purchase flows. onCreate reads the launch
 * extras, inflates the bottom bar, builds the presenters and starts loading through
 * GoodsDetailPresenter. onGetGoodsInfoSuccess then stores pinTuanInfo, goodsDetail,
 * specificationList and areaList, which the overridden base hooks read to redraw the discount
 * countdown, the bottom buttons and the price labels. Buy clicks branch into normal, upgrade and
 * group-buy (pin tuan) paths; each ends in an add-to-cart or free-order request whose success
 * callback opens the order confirm or enroll success screen. Choosing goods in a spec window asks
 * HBFQPresenter for instalment info, and that window is remembered so the reply and the later
 * order use its selected stage count.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.models.CourseRecordDetailBean;
import com.velrono.data.server.discover.entity.GoodsInfo;
import com.velrono.data.server.entity.FreeGoodsOrderBean;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.velrono.data.server.entity.GoodsGroupMultiSpecificationBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanChildGoods;
import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanGroupInfo;
import com.velrono.data.server.goodsdetail.entity.GroupPurchaseInfo;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.order.entity.PayFreeInterestInfo;
import com.velrono.data.server.goodsdetail.reponse.FreeGoodsOrderBeanRes;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.velrono.data.server.wechatsale.response.BindWechatSaleRes;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.presenter.GoodsDetailPresenter;
import com.zaltenex.newclass.mall.goodsdetail.presenter.IGoodsDetailView;
import com.zaltenex.newclass.mall.goodsdetail.widget.DuplicateSpecialWindow;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsGroupPurchaseInfoView;
import com.zaltenex.newclass.mall.goodsdetail.widget.PinTuanDuplicateSpecialPopWindow;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.zaltenex.newclass.order.activity.OrderConfirmActivity;
import com.zaltenex.newclass.order.model.PayModel;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;
import com.zaltenex.newclass.order.presenter.HBFQPayContract;
import com.zaltenex.newclass.order.presenter.HBFQPresenter;
import com.lorlanex.android.account.util.AccountPrefUtils;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.Network;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.PriceView;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.IAppService;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.wechatsale.presenter.IWechatSaleMVPView;
import com.lorlanex.android.wechatsale.presenter.IWechatSalePresenter;
import com.lorlanex.android.wechatsale.presenter.WechatSalePresenter;
import com.lorlanex.android.wechatsale.widget.WeChatSaleSimpleLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import com.velrono.data.server.discover.entity.GoodsArea;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 商品详情页
 */
public class GoodsDetailActivity extends BaseGoodsDetailActivity implements IGoodsDetailView, Observer,
    IWechatSaleMVPView, HBFQPayContract.HBFQPayMvpView {

    /**
     * Milliseconds that retryLoadData waits, through postDelayed on courseContentView, before
     * calling addRecyclerScrollListener, so the teacher request goes out about a second after the
     * detail request.
     */
    private final static int DELAY_ADD_RECYCLER_SCROLL_TIME = 1000;
    /**
     * Indexed by a group-buy people count from 0 to 10; refreshBottomButtons uses it while the
     * count is below the array length, so a count of 3 reads as the Chinese numeral, and 12 falls
     * back to Arabic digits.
     */
    private final static String[] chineseNumbers = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Unread customer-service message badge, driven only by unreadCountListener.
     */
    private TextView messageCountView;

    /**
     * Holds the normal buy and upgrade buttons; refreshBottomButtons shows either this or
     * pinTuanParentView, never both at once.
     */
    private View buyParentView;
    private TextView buyButton; //底部购买按钮
    private TextView upgradeButton; //升级购买版按钮

    /**
     * Group-buy bar with two click targets; it replaces buyParentView and bottomPriceParentView
     * when the goods has an active group activity and is not yet bought.
     */
    private View pinTuanParentView;

    /**
     * Starts a new group or, once pinTuanInfo has an id, opens that group's detail page; see
     * onClick.
     */
    private View pinTuanBuyParentView;
    /**
     * Buys at the normal price inside the group-buy bar and goes through the same
     * buildShareContent path as buyButton.
     */
    private View pinTuanNormalBuyParentView;
    private PriceView pinTuanNormalPriceView;
    private PriceView pinTuanPriceView;
    private TextView normalBuyText;
    private TextView pinTuanBuyText;

    /**
     * Price block above the buy button; hidden in group-buy mode because the group bar shows its
     * own two prices.
     */
    private View bottomPriceParentView;
    protected PriceView bottomRealPriceView;
    protected TextView bottomOldPriceView;
    protected TextView bottomLimitNumView;

    /**
     * Spec window for the normal buy path, built once by showServiceInfo and reused on later taps.
     */
    private DuplicateSpecialWindow duplicateSpecialWindow;
    /**
     * Spec window for group buy, built once by createPinTuanDuplicateWindow; its stored pinTuanId
     * decides whether a purchase joins a group or starts one.
     */
    private PinTuanDuplicateSpecialPopWindow pinTuanDuplicateSpecialWindow;
    /**
     * Whichever spec window last asked for instalment info in calcHbfqMoney; the instalment reply
     * fills this window, and both add-to-cart callbacks read its selected stage count, using -1
     * when it is null or has no selection.
     */
    private DuplicateSpecialWindow hbfqDuplicateSpecialWindow;

    /**
     * Created in onCreate before retryLoadData, which needs it for the first request.
     */
    private GoodsDetailPresenter goodsDetailPresenter;
    /**
     * Attached in onCreate and detached in onDestroy; it answers through onGetHbfqInfoDescSuccess
     * and onGetHbfqInfoDescFailure.
     */
    private HBFQPayContract.Presenter hbfqPresenter;

    /**
     * Null means the page has no group-buy data, and buyWithPinTuan stops there; an id above 0
     * means the user already joined a group.
     */
    protected GoodsPinTuanInfo pinTuanInfo;
    protected GoodsPintuanGroupInfo pinTuanGroupInfo;
    /**
     * Label from the loaded model, shown as a toast when a group purchase is tried but pinTuanInfo
     * is null.
     */
    protected String goodsInfoErrorTips;
    /**
     * Delivery areas handed to the normal spec window along with the spec list.
     */
    protected List<GoodsArea> areaList;
    /**
     * Remaining milliseconds of the limited discount countdown, set when it starts and lowered by
     * 1000 on each tick.
     */
    private long firstLoadTime;
    /**
     * Remaining milliseconds of the group-buy countdown, kept the same way as firstLoadTime.
     */
    private long lastLoadTime;

    /**
     * Read from the extra_upgrade_course extra; when true showGiftInfo returns true, which hides
     * the discount bar and coupons, shows the upgrade button and prices from the origin and
     * minimum sale price.
     */
    private boolean upgradeCourse;

    /**
     * Analytics source fields from the launch extras; they are null when the page was started
     * through createIntent alone.
     */
    private String belongPage;
    private String belongSeat;
    private String seatNum;

    /**
     * Upgrade context from the launch extras, 0 when absent; passed to every detail refresh and to
     * addToCartByUpgrade.
     */
    private int originalGoodsId;
    private int upgradeGoodsId;
    private long originalOrderId;

    /**
     * Last network type handled by update, so a repeated notice of the same type is ignored.
     */
    private Network.Type networkType;

    /**
     * Unicorn callback for the unread count: 0 hides the badge and anything above 99 is capped, so
     * 150 shows as 99.
     */
    private UnreadCountChangeListener unreadCountListener = count -> {
        if (count == 0) {
            messageCountView.setVisibility(View.GONE);
        } else {
            messageCountView.setVisibility(View.VISIBLE);
            int showCount = count > 99 ? 99 : count;
            messageCountView.setText(String.valueOf(showCount));
        }
    };

    /**
     * Lists open groups to join; its auto-scroll is paused while the group spec window is shown
     * and resumed when it closes.
     */
    private GoodsGroupPurchaseInfoView groupPurchaseInfoView;

    /**
     * Launch extras forwarded unchanged to OrderConfirmActivity in both add-to-cart success
     * callbacks.
     */
    private long roomId;
    private String source;

    /**
     * True while a countdown belongs in activityView; onScrollUp re-shows the bar only when this
     * is set, and every path that hides the bar for good clears it.
     */
    private boolean discountShowing = false;

    /**
     * Inflates the bottom bar into bottomContentLayout and then looks up its views, so the inflate
     * must come first or every findViewById here returns null. The buy targets route to onClick;
     * consult and group list clicks get their own listeners.
     */
    private void bindTabListeners() {
        LayoutInflater.from(this).inflate(R.layout.mall_goods_detail_bottom_layout, bottomContentLayout);
        messageCountView = findViewById(R.id.tv_message_count);
        buyButton = findViewById(R.id.category_course_detail_buy_view);
        upgradeButton = findViewById(R.id.category_course_detail_upgrade_view);
        buyParentView = findViewById(R.id.parent_view_buy);
        pinTuanParentView = findViewById(R.id.parent_view_pin_tuan);
        pinTuanBuyParentView = findViewById(R.id.parent_view_pin_tuan_buy);
        pinTuanNormalBuyParentView = findViewById(R.id.parent_view_pin_tuan_normal_buy);
        pinTuanNormalPriceView = findViewById(R.id.price_view_pintuan_normal);
        pinTuanPriceView = findViewById(R.id.price_view_pin_tuan);
        normalBuyText = findViewById(R.id.text_buy_normal);
        pinTuanBuyText = findViewById(R.id.text_buy_pin_tuan);
        bottomPriceParentView = findViewById(R.id.bottom_price_view);
        bottomRealPriceView = findViewById(R.id.bottom_course_detail_real_price);
        bottomOldPriceView = findViewById(R.id.bottom_course_detail_old_price);
        bottomLimitNumView = findViewById(R.id.bottom_course_detail_limit_num);

        buyButton.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);
        pinTuanBuyParentView.setOnClickListener(this);
        pinTuanNormalBuyParentView.setOnClickListener(this);

        View consultView = findViewById(R.id.tv_consult);
        // throttleFirst drops any further taps within one second, so one burst of taps opens the
        // consult screen once; taps before goodsDetail loads do nothing.
        RxView.clicks(consultView)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (goodsDetail != null) {
                        //课程咨询
                        StatAgent.trackConsultCourse(GoodsDetailActivity.this, "详情页", "课程咨询", goodsDetail.id, goodsDetail.name);
                        // Page link sent with the consult request: the app service's realm name
                        // followed by the share URL resource formatted with goodsId.
                        String url = ServiceFactory.getAppService().getMZhanRelamName() + getResources().getString(R.string.mall_category_share_url, goodsId);
                        IAppService iAppService = ServiceFactory.getAppService();
                        iAppService.startPreSaleConsult(consultView, GoodsDetailActivity.this,
                            belongPage + "/" + belongSeat, goodsDetail.name,
                            goodsDetail.secondCategory, goodsDetail.name, url, goodsDetail.goodsPic, getPriceText());
                    }
                }
            });

        groupPurchaseInfoView = findViewById(R.id.group_purchase_view);
        // Join and start both go through buyWithPinTuan; only the id passed differs.
        groupPurchaseInfoView.setViewEventListener(new GoodsGroupPurchaseInfoView.ViewEventListener() {
            @Override
            public void onClickAddPurchase(GroupPurchaseInfo info) {
                // 参与拼团
                if (pinTuanDuplicateSpecialWindow == null) {
                    // Makes sure the group window exists before buyWithPinTuan runs; a null info
                    // falls back to id 0, which starts a new group rather than joining one.
                    pinTuanDuplicateSpecialWindow = createPinTuanDuplicateWindow();
                }
                buyWithPinTuan(info != null ? info.getId() : 0L);
            }

            @Override
            public void onClickNewPurchase(GroupPurchaseInfo info) {
                // 发起拼团
                buyWithPinTuan(0L);
            }
        });

        wechatConsultView = findViewById(R.id.wechat_consult);
        wechatSaleLayout = (WeChatSaleSimpleLayout) findViewById(R.id.wechat_sale_layout);
    }

    /**
     * createPinTuanDuplicateWindow returns the cached window once built, so this reuses it; the id
     * stored here is read back in onBuyViewClick. Callers must ensure pinTuanInfo and goodsDetail
     * are loaded, as buyWithPinTuan does.
     */
    private void showPinTuanWindow(long pinTuanId) {
        pinTuanDuplicateSpecialWindow = createPinTuanDuplicateWindow();
        pinTuanDuplicateSpecialWindow.setPinTuanId(pinTuanId);
        pinTuanDuplicateSpecialWindow.showGoodsList(pinTuanInfo.getGoods(), goodsDetail.name, null);
    }

    /**
     * Switches the group list to its success state for the given people count; called when the
     * goods is bought or has a single origin price and the group info has a positive limit count.
     */
    private void showPinTuanSuccess(int peopleCount) {
        if (groupPurchaseInfoView != null) {
            groupPurchaseInfoView.setVisibility(View.VISIBLE);
            groupPurchaseInfoView.setPinTuanSuccess(peopleCount);
        }
    }

    /**
     * Builds the group window once. Its listener dims the activity to half alpha while shown and
     * restores full alpha on dismiss, pausing and resuming the group list's auto-scroll at the
     * same time.
     */
    private PinTuanDuplicateSpecialPopWindow createPinTuanDuplicateWindow() {
        if (pinTuanDuplicateSpecialWindow == null) {
            //设置背景变暗
            View rootView = findViewById(R.id.root_view);
            pinTuanDuplicateSpecialWindow = new PinTuanDuplicateSpecialPopWindow(GoodsDetailActivity.this, getApplicationContext(),
                rootView, new DuplicateSpecialWindow.OnDuplicateSpecialImplListener() {
                @Override
                public void onPopupWindowDissmiss() {
                    setWindowAlpha(1.0f);
                    if (groupPurchaseInfoView != null) {
                        groupPurchaseInfoView.resumeAutoScroll();
                    }
                }

                @Override
                public void onPopupWindowShow() {
                    setWindowAlpha(0.5f);
                    if (groupPurchaseInfoView != null) {
                        groupPurchaseInfoView.pauseAutoScroll();
                    }
                }

                @Override
                public void onBuyViewClick(List<GoodsInfo> buyGoodsList) {
                    // Stops with a toast when nothing is selected, so the id string below is never
                    // built from an empty list.
                    if (buyGoodsList.isEmpty()) {
                        ToastUtil.showToast(getApplicationContext(), "必须选择一个商品！");
                        return;
                    }

                    // Keeps each selected id that also appears in pinTuanInfo's goods, in
                    // selection order and joined by commas; picking goods 11 and 12 gives
                    // "11,12,", and deleteCharAt then trims the final comma.
                    StringBuilder buyGoodsIds = new StringBuilder();
                    for (GoodsInfo goodsInfo : buyGoodsList) {
                        for (GoodsPinTuanChildGoods goods : pinTuanInfo.getGoods()) {
                            if (goods.getGoodsId() == goodsInfo.getGoodsId()) {
                                buyGoodsIds.append(goods.getGoodsId()).append(",");
                                break;
                            }
                        }
                    }
                    buyGoodsIds.deleteCharAt(buyGoodsIds.length() - 1);
                    String goodsIds = buyGoodsIds.toString();
                    // The window's stored pinTuanId decides in handleActivityBuy whether this
                    // joins that group or starts a new one.
                    handleActivityBuy(goodsIds, pinTuanDuplicateSpecialWindow.getPinTuanId());
                }

                @Override
                public void onGoodsSelect(List<GoodsInfo> selected) {
                    // Recomputes instalment options from the group prices each time the selection
                    // changes.
                    calcHbfqMoney(pinTuanDuplicateSpecialWindow, selected, true);
                }
            });
        }
        return pinTuanDuplicateSpecialWindow;
    }

    /**
     * Does nothing until pinTuanGroupInfo has loaded; the joined flag and people count come from
     * refreshBottomButtons.
     */
    private void updatePinTuanGroup(boolean isJoinedPinTuan, int peopleCount) {
        if (pinTuanGroupInfo != null) {
            if (groupPurchaseInfoView != null) {
                groupPurchaseInfoView.setVisibility(View.VISIBLE);
                groupPurchaseInfoView.setData(pinTuanGroupInfo, isJoinedPinTuan, peopleCount);
            }
        }
    }

    /**
     * 获取到老师信息之后加载微信咨询控件
     */
    private void addRecyclerScrollListener() {
        // Creates and attaches the presenter once, so later retries reuse it; it then requests
        // teacher info for goodsId, and the reply arrives in onGetWechatSaleSuccess.
        if (wechatSalePresenter == null) {
            wechatSalePresenter = new WechatSalePresenter();
            wechatSalePresenter.onAttach(this);
        }
        wechatSalePresenter.getCourseTeacher(goodsId);
    }

    /**
     * Returns goodsDetail's sold-out flag, or false before the detail loads; every buy path checks
     * it before buying.
     */
    private boolean showSharePopup() {
        if (goodsDetail == null) {
            return false;
        }
        return goodsDetail.isSellOut();
    }

    /**
     * True only in upgrade mode, as set from the launch extra.
     */
    private boolean showGiftInfo() {
        return upgradeCourse;
    }

    /**
     * Shows the normal-buy spec window, building it once and refilling it on every call with the
     * current specificationList, goods name and areaList.
     */
    private void showServiceInfo() {
        if (duplicateSpecialWindow == null) {
            //设置背景变暗
            View rootView = findViewById(R.id.root_view);
            // Listener for the normal window: dims on show, restores on dismiss, turns a confirmed
            // selection into a tracked purchase, and asks for instalment info when the selection
            // changes.
            duplicateSpecialWindow = new DuplicateSpecialWindow(this, getApplicationContext(),
                rootView, new DuplicateSpecialWindow.OnDuplicateSpecialImplListener() {
                @Override
                public void onPopupWindowDissmiss() {
                    setWindowAlpha(1.0f);
                }

                @Override
                public void onPopupWindowShow() {
                    setWindowAlpha(0.5f);
                }

                @Override
                public void onBuyViewClick(List<GoodsInfo> buyGoodsList) {
                    if (buyGoodsList.isEmpty()) {
                        ToastUtil.showToast(getApplicationContext(), "必须选择一个商品！");
                        return;
                    }
                    // Parallel lists of the matched specs' ids, names and aliases, in selection
                    // order, for the buy-now analytics event.
                    List<Integer> goodsIdList = new ArrayList<>(buyGoodsList.size());
                    List<String> goodsNameList = new ArrayList<>(buyGoodsList.size());
                    List<String> goodsAliasList = new ArrayList<>(buyGoodsList.size());

                    StringBuilder buyGoodsIds = new StringBuilder();
                    float totalPrice = 0;
                    float totalSalePrice = 0;
                    // Totals add up list price and sale price of each matched spec; specs at
                    // 100/80 and 50/40 give 150 and 120.
                    for (GoodsInfo goodsInfo : buyGoodsList) {
                        for (GoodsGroupMultiSpecificationBean specification : specificationList) {
                            if (specification.id == goodsInfo.getGoodsId()) {
                                buyGoodsIds.append(specification.id).append(",");

                                goodsIdList.add(specification.id);
                                goodsNameList.add(specification.name);
                                goodsAliasList.add(specification.alias);

                                totalPrice += specification.price;
                                totalSalePrice += specification.salePrice;
                                break;
                            }
                        }
                    }
                    buyGoodsIds.deleteCharAt(buyGoodsIds.length() - 1);
                    String goodsIds = buyGoodsIds.toString();

                    // Category name and countdown text are gathered only for the analytics call
                    // below.
                    String categoryName = ServiceFactory.getAppService().getCategoryName(goodsDetail.secondCategory);
                    String shareTitle = registerShareReceiver();

                    StatAgent.trackBuyNow(getApplicationContext(), goodsDetail.id, goodsDetail.name,
                        goodsDetail.secondCategory, categoryName,
                        totalPrice, totalSalePrice, goodsDetail.getTeacherIds(), goodsDetail.getTeacherNames(),
                        totalEvaluateCount, hasPreListenCourse(),
                        goodsIdList, goodsNameList, goodsAliasList, giftCount,
                        goodsDetail.boughtCount, goodsDetail.limit, shareTitle);
                    // 购买流程
                    handleNormalBuy(goodsIds);
                }

                @Override
                public void onGoodsSelect(List<GoodsInfo> selected) {
                    calcHbfqMoney(duplicateSpecialWindow, selected, false);
                }
            });
        }
        // Refills the window every time so it shows the latest spec list after a detail refresh.
        duplicateSpecialWindow.showGoodsList(specificationList, goodsDetail.name, areaList);
    }

    /**
     * Turns the time left until activityEndTime into day, hour, minute and second text; 90,061,000
     * ms gives 90,061 s, then 1 s and 1,501 min, then 1 min and 25 h, then 1 h and 1 day. Returns
     * null once the end time is reached or passed.
     */
    private String registerShareReceiver() {
        long millon = (goodsDetail.activityEndTime - System.currentTimeMillis());
        if (millon <= 0) {
            return null;
        } else {
            millon /= 1000;
            int second = (int) (millon % 60);
            millon /= 60;
            int minute = (int) (millon % 60);
            millon /= 60;
            int hour = (int) (millon % 24);
            millon /= 24;
            int day = (int) (millon);
            return "剩余" + day + "天" + hour + "小时" + minute + "分" + second + "秒";
        }
    }

    /**
     * 刷新折扣区域展示
     */
    private void refreshDiscountView() {
        // Upgrade mode beats every activity; otherwise a group activity wins over a limited
        // discount, and with neither the bar is hidden.
        if (showGiftInfo()) {
            // 升级享赠品
            activityView.setVisibility(View.GONE);
            discountShowing = false;
            return;
        }
        if (goodsDetail.getGoodsActivity() != null && goodsDetail.getGoodsActivity().getInfo() != null) {
            //拼团
            showPinTuanCountdown();
        } else if (goodsDetail.isShowDisCountInfo()) {
            //限时优惠
            showLimitedDiscountCountdown();
        } else {
            activityView.setVisibility(View.GONE);
            discountShowing = false;
        }
    }

    /**
     * 刷新底部几个按钮
     */
    private void refreshBottomButtons() {
        // Picks the bottom bar state from four inputs: upgrade mode, bought status, an active
        // group activity, then sold-out and free states. A bought course shows the start-learning
        // text in both modes.
        if (showGiftInfo()) {
            //升级赠送
            if (goodsDetail.boughtStatus == 1) {
                //已购买该课程
                buyParentView.setVisibility(View.VISIBLE);
                pinTuanParentView.setVisibility(View.GONE);
                bottomPriceParentView.setVisibility(View.VISIBLE);

                buyButton.setBackgroundResource(R.drawable.mall_goods_detail_bottom_bg_buy);
                buyButton.setText(getString(R.string.order_enroll_start_learn_text));
            } else {
                //显示升级购买
                upgradeButton.setVisibility(View.VISIBLE);
                buyParentView.setVisibility(View.VISIBLE);
                bottomPriceParentView.setVisibility(View.VISIBLE);
                pinTuanParentView.setVisibility(View.GONE);
            }
        } else {
            //非升级赠送
            upgradeButton.setVisibility(View.GONE);

            // Not upgrade mode, so the upgrade button is hidden before the bought, group and
            // normal cases are chosen.
            if (goodsDetail.boughtStatus == 1) {
                //已购买该课程
                buyParentView.setVisibility(View.VISIBLE);
                pinTuanParentView.setVisibility(View.GONE);
                bottomPriceParentView.setVisibility(View.VISIBLE);

                buyButton.setBackgroundResource(R.drawable.mall_goods_detail_bottom_bg_buy);
                buyButton.setText(getString(R.string.order_enroll_start_learn_text));
                if (pinTuanGroupInfo != null && pinTuanGroupInfo.getLimitCount() > 0) {
                    showPinTuanSuccess(pinTuanGroupInfo.getLimitCount());
                }
            } else if (goodsDetail.getGoodsActivity() != null && goodsDetail.getGoodsActivity().getInfo() != null) {
                //开始拼团
                buyParentView.setVisibility(View.GONE);
                pinTuanParentView.setVisibility(View.VISIBLE);
                bottomPriceParentView.setVisibility(View.GONE);

                // Prices are floored to strings before display; activity prices feed the group
                // button and origin prices the normal-price button.
                String minPrice = StringUtils.floorFloatToString(goodsDetail.getActivityMinPrice());
                String maxPrice = StringUtils.floorFloatToString(goodsDetail.getActivityMaxPrice());
                String minOriginPrice = StringUtils.floorFloatToString(goodsDetail.getMinPrice());
                String maxOriginPrice = StringUtils.floorFloatToString(goodsDetail.getMaxPrice());
                //价格显示
                if (goodsDetail.getMinPrice() == goodsDetail.getMaxPrice()) {
                    // Equal min and max origin prices show one price; otherwise the minimum gets
                    // the starting-from suffix.
                    pinTuanNormalPriceView.setPrice(minOriginPrice);
                    if (pinTuanGroupInfo != null && pinTuanGroupInfo.getLimitCount() > 0) {
                        showPinTuanSuccess(pinTuanGroupInfo.getLimitCount());
                    }
                } else {
                    String priceText = minOriginPrice + "起";
                    SpannableString spannableString = new SpannableString(priceText);
                    // The span covers only the last character, the suffix, and sets it to 9 dip
                    // because the second argument is true; "99起" keeps 99 at normal size.
                    spannableString.setSpan(new AbsoluteSizeSpan(9, true), spannableString.length() - 1, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    pinTuanNormalPriceView.setPrice(spannableString);
                }

                // Joined means pinTuanInfo has an id above 0; the group button then reads as
                // view-group-details and the group price is hidden.
                boolean isJoinedPinTuan = pinTuanInfo != null && pinTuanInfo.getId() > 0;
                int peopleCount = goodsDetail.getGoodsActivity().getInfo().getPintuanNum();

                if (isJoinedPinTuan) {
                    pinTuanBuyText.setText("查看拼团详情");
                    pinTuanPriceView.setVisibility(View.GONE);
                } else {
                    pinTuanPriceView.setVisibility(View.VISIBLE);

                    // 拼团人数
                    if (peopleCount < chineseNumbers.length) {
                        // The length check keeps the index inside the numeral table; 10 people
                        // uses the last entry.
                        pinTuanBuyText.setText(chineseNumbers[peopleCount] + "人" + "成团");
                    } else {
                        pinTuanBuyText.setText(peopleCount + "人" + "成团");
                    }

                    //价格显示
                    if (goodsDetail.getActivityMinPrice() == goodsDetail.getActivityMaxPrice()) {
                        pinTuanPriceView.setPrice(minPrice);
                    } else {
                        String priceText = minPrice + "起";
                        SpannableString spannableString = new SpannableString(priceText);
                        spannableString.setSpan(new AbsoluteSizeSpan(9, true), spannableString.length() - 1, spannableString.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        pinTuanPriceView.setPrice(spannableString);
                    }
                }

                // 售罄
                if (showSharePopup()) {
                    // Sold out overrides everything set above: both buttons show the sold-out text
                    // on sold-out backgrounds, the discount bar is hidden, and the countdown is
                    // cancelled so its onFinish cannot show the bar again.
                    pinTuanBuyText.setText(getString(R.string.mall_category_course_sell_out_text));
                    normalBuyText.setText(getString(R.string.mall_category_course_sell_out_text));

                    pinTuanNormalBuyParentView
                        .setBackgroundResource(R.drawable.mall_goods_detail_pintuan_normal_bg_sale_out);
                    pinTuanBuyParentView.setBackgroundResource(R.drawable.mall_goods_detail_pintuan_bg_sale_out);

                    pinTuanNormalPriceView.setPriceColor(Color.WHITE);
                    pinTuanPriceView.setPriceColor(Color.WHITE);
                    activityView.setVisibility(View.GONE);
                    discountShowing = false;

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                // Runs in every group-buy case, sold out or not, so the group list stays in step
                // with the joined flag.
                updatePinTuanGroup(isJoinedPinTuan, peopleCount);
            } else {
                //开始普通购买/免费领取
                buyParentView.setVisibility(View.VISIBLE);
                bottomPriceParentView.setVisibility(View.VISIBLE);
                pinTuanParentView.setVisibility(View.GONE);

                // In normal mode sold out wins over free; a paid, in-stock goods keeps the button
                // text the layout set.
                if (showSharePopup()) {
                    buyButton.setText(getString(R.string.mall_category_course_sell_out_text));
                    buyButton.setBackgroundResource(R.drawable.mall_goods_detail_bottom_bg_sale_out);
                } else if (goodsDetail.originPrice == 0) {
                    buyButton.setText(getString(R.string.mall_category_course_free_receive_text));
                    buyButton.setBackgroundResource(R.drawable.mall_goods_detail_bottom_bg_buy);
                }
            }
        }
    }

    /**
     * Counts down from now to activityEndTime in one-second ticks, cancelling any earlier timer
     * first so only one updates activityView. If the end time has already passed, CountDownTimer
     * finishes at once, hiding the bar and redrawing the prices.
     */
    private void showLimitedDiscountCountdown() {
        long timeOffSet = System.currentTimeMillis();
        activityView.setVisibility(View.VISIBLE);
        discountShowing = true;
        activityView.setGoodsActivityTips("限时优惠活动");
        firstLoadTime = goodsDetail.activityEndTime - timeOffSet;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Each tick splits the remaining time the same way as registerShareReceiver; 3,725,000 ms
        // shows 0 days, 1 hour, 2 minutes and 5 seconds.
        countDownTimer = new CountDownTimer(firstLoadTime, 1000) {
            public void onTick(long millisUntilFinished) {
                millisUntilFinished = millisUntilFinished / 1000;
                int second = (int) (millisUntilFinished % 60);
                millisUntilFinished /= 60;
                int minute = (int) (millisUntilFinished % 60);
                millisUntilFinished /= 60;
                int hour = (int) (millisUntilFinished % 24);
                millisUntilFinished /= 24;
                int day = (int) (millisUntilFinished);
                firstLoadTime -= 1000;
                activityView.setCountdown(day, hour, minute, second);
            }

            public void onFinish() {
                activityView.setVisibility(View.GONE);
                discountShowing = false;
                // Redraws the bottom prices once the discount ends; they no longer use the
                // discount sale price if the detail has been refreshed meanwhile.
                onSecondaryDataLoaded();
            }
        }.start();
    }

    /**
     * Same countdown pattern for the group activity's end time, with the people count in the tips
     * text.
     */
    private void showPinTuanCountdown() {
        long timeOffSet = System.currentTimeMillis();
        activityView.setVisibility(View.VISIBLE);
        discountShowing = true;
        String tips = goodsDetail.getGoodsActivity().getInfo().getPintuanNum() + "人拼团活动";
        activityView.setGoodsActivityTips(tips);
        lastLoadTime = goodsDetail.getGoodsActivity().getInfo().getEndTime() - timeOffSet;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(lastLoadTime, 1000) {
            public void onTick(long millisUntilFinished) {
                millisUntilFinished = millisUntilFinished / 1000;
                int second = (int) (millisUntilFinished % 60);
                millisUntilFinished /= 60;
                int minute = (int) (millisUntilFinished % 60);
                millisUntilFinished /= 60;
                int hour = (int) (millisUntilFinished % 24);
                millisUntilFinished /= 24;
                int day = (int) (millisUntilFinished);
                lastLoadTime -= 1000;
                activityView.setCountdown(day, hour, minute, second);
            }

            public void onFinish() {
                // When the group activity ends and a limited discount is flagged, the limited
                // discount countdown takes over the bar instead of hiding it.
                if (goodsDetail.isShowDisCountInfo()) {
                    showLimitedDiscountCountdown();
                } else {
                    activityView.setVisibility(View.GONE);
                    discountShowing = false;
                    onSecondaryDataLoaded();
                }
            }
        }.start();
    }

    /**
     * 购买流程
     */
    private void handleNormalBuy(String goodsIds) {
        // A free goods with realNum 0 gets a free order straight away; any other goods, free or
        // paid, goes through the cart, tracked as a free click or a buy click.
        if (goodsDetail.getOriginPrice() == 0 && goodsDetail.realNum == 0) {
            StatAgent.track(getApplicationContext(), "CourseDetail_clickFree");
            goodsDetailPresenter.createFreeOrder(goodsIds, goodsId);
        } else {
            if (goodsDetail.getOriginPrice() == 0) {
                StatAgent.track(getApplicationContext(), "CourseDetail_clickFree");
            } else {
                StatAgent.track(getApplicationContext(), "CourseDetail_clickBuy");
            }
            goodsDetailPresenter.addToCart(ServiceFactory.getAccountService().getHqToken(), goodsIds);
        }
    }

    /**
     * Starts a new group: inviter id 0 plus the activity info id, so goodsDetail must carry a
     * group activity with info.
     */
    private void addIntroduceSection(String goodsId) {
        goodsDetailPresenter.addToCart(ServiceFactory.getAccountService().getHqToken(), goodsId, this.goodsId, goodsDetail.getGoodsActivity().getInfo().getId(), 0L);
        StatAgent.track(getApplicationContext(), "CourseDetail_clickBuyGroup");
    }

    @Override
    protected void initVideoPlayer() {
        super.initVideoPlayer();
    }

    @Override
    protected void onDetailInfoBound(boolean bound) {
        // Redraws the discount bar each time the base binds detail info, after the base's own
        // binding.
        super.onDetailInfoBound(bound);
        refreshDiscountView();
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // Sends the page-view event only once goodsDetail is set, using the analytics source
        // fields from the launch extras.
        if (goodsDetail != null) {
            StatAgent.trackViewCourseDetail(this, belongPage, belongSeat, seatNum,
                goodsDetail.id, goodsDetail.name, goodsDetail.secondCategory, ServiceFactory.getAppService().getCategoryName(goodsDetail.secondCategory),
                goodsDetail.maxPrice, goodsDetail.minPrice, goodsDetail.getMaxSalePrice(), goodsDetail.getMinSalePrice(),
                goodsDetail.getTeacherIds(), goodsDetail.getTeacherNames(), totalEvaluateCount, hasPreListenCourse());
        }
    }

    @Override
    protected void onScrollUp() {
        super.onScrollUp();
        // Scrolling up restores the bar only while a countdown is active; scrolling down always
        // hides it.
        if (discountShowing) {
            activityView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onScrollDown() {
        super.onScrollDown();
        activityView.setVisibility(View.GONE);
    }

    @Override
    protected void refreshContent() {
        // Content refresh here only redraws the bottom buttons.
        refreshBottomButtons();
    }

    @Override
    protected void showCouponInfo() {
        // Upgrade mode hides the coupon area instead of letting the base fill it.
        if (showGiftInfo()) {
            couponContentView.setVisibility(View.GONE);
        } else {
            super.showCouponInfo();
        }
    }

    @Override
    protected void onGoodsDetailLoaded() {
        // A limit of 0 means no purchase limit, and upgrade mode shows the enrolled count even for
        // a limited goods. With a limit, slots left are limit minus buyer and bought counts: 100,
        // 30 and 20 leave 50, and 0 or fewer hides the label.
        if (goodsDetail.limit == 0 || upgradeCourse) {
            //不限购
            bottomLimitNumView.setText(goodsDetail.buyerCount + goodsDetail.boughtCount + "人已报名");
            bottomLimitNumView.setVisibility(View.VISIBLE);
            bottomLimitNumView.setTextColor(0xFF9598A2);
        } else {
            //限购
            int showCount = goodsDetail.limit - goodsDetail.buyerCount - goodsDetail.boughtCount;
            if (showCount > 0) {
                bottomLimitNumView.setVisibility(View.VISIBLE);
                bottomLimitNumView.setText("仅剩" + showCount + "个名额");
                bottomLimitNumView.setTextColor(0xFFE06165);
            } else {
                bottomLimitNumView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the bottom price labels. The strike-through flag is OR-ed into the current paint flags
     * so other flags stay; upgrade mode, free goods and discounted or plain paid goods each get
     * their own colours and prices.
     */
    @Override
    protected void onSecondaryDataLoaded() {
        //设置删除线
        bottomOldPriceView.setPaintFlags(bottomOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //设置价格标签
        if (showGiftInfo()) {
            // Upgrade mode strikes through the origin price and shows the minimum sale price as
            // the real price.
            bottomOldPriceView.setVisibility(View.VISIBLE);
            bottomRealPriceView.setVisibility(View.VISIBLE);
            bottomRealPriceView.setPriceColor(0xFF2A2C34);

            float goodsPrice = goodsDetail.getMinSalePrice();
            String orginPriceStr = StringUtils.floorDoubleToString(goodsDetail.getOriginPrice());

            bottomOldPriceView.setText("¥" + orginPriceStr);
            bottomRealPriceView.setPrice(StringUtils.floorFloatToString(goodsPrice));
        } else {
            // Free goods hide the old price but keep its space (INVISIBLE) and show the free label
            // in primary blue.
            if (goodsDetail.isFree()) {
                bottomOldPriceView.setVisibility(View.INVISIBLE);
                bottomRealPriceView.setPriceColor(getResources().getColor(R.color.primary_blue));
                bottomRealPriceView.showFree();
            } else {
                String minPrice = StringUtils.floorFloatToString(goodsDetail.getMinPrice());
                String maxPrice = StringUtils.floorFloatToString(goodsDetail.getMaxPrice());
                float goodsPrice = 0;

                // The old price appears only for a group or limited discount; the real price then
                // comes from the activity minimum for a group, or the minimum sale price for a
                // discount.
                if (goodsDetail.isPinTuanActivity() || goodsDetail.isShowDisCountInfo()) {
                    bottomOldPriceView.setVisibility(View.VISIBLE);

                    if (goodsDetail.getMinPrice() == goodsDetail.getMaxPrice()) {
                        bottomOldPriceView.setText("¥" + minPrice);
                    } else {
                        bottomOldPriceView.setText("¥" + minPrice + "起");
                    }

                    bottomRealPriceView.setPriceColor(getResources().getColor(R.color.primary_blue));

                    if (goodsDetail.isPinTuanActivity()) {
                        goodsPrice = goodsDetail.getActivityMinPrice();
                        maxPrice = StringUtils.floorFloatToString(goodsDetail.getActivityMaxPrice());
                    } else {
                        goodsPrice = goodsDetail.getMinSalePrice();
                        maxPrice = StringUtils.floorFloatToString(goodsDetail.getMaxSalePrice());
                    }
                } else {
                    bottomOldPriceView.setVisibility(View.INVISIBLE);
                    bottomRealPriceView.setPriceColor(0xFF2A2C34);
                    goodsPrice = goodsDetail.getMinSalePrice();
                    maxPrice = StringUtils.floorFloatToString(goodsDetail.getMaxSalePrice());
                }
                String priceStr = StringUtils.floorFloatToString(goodsPrice);

                // The starting-from suffix, here at 12 dip, is added when the minimum and maximum
                // sale prices differ.
                if (goodsDetail.getMinSalePrice() == goodsDetail.getMaxSalePrice()) {
                    bottomRealPriceView.setPrice(priceStr);
                } else {
                    String priceText = priceStr + "起";
                    SpannableString spannableString = new SpannableString(priceText);
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true), spannableString.length() - 1, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    bottomRealPriceView.setPrice(spannableString);
                }
            }
        }
    }

    private void initVideoViews() {
    }

    /**
     * Order matters: super first, then the launch extras, then bindTabListeners, then the
     * presenters, and only then retryLoadData, which uses goodsDetailPresenter and goodsId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        long start = System.currentTimeMillis();
        super.onCreate(savedInstanceState);

        belongPage = getIntent().getStringExtra("extra_belong_page");
        belongSeat = getIntent().getStringExtra("extra_belong_seat");
        seatNum = getIntent().getStringExtra("extra_seat_num");

        // The goods id travels in the extra_group_id extra, written by createIntent; a missing
        // extra gives 0.
        goodsId = getIntent().getIntExtra("extra_group_id", 0);
        originalGoodsId = getIntent().getIntExtra("extra_orginal_goods_id", 0);
        originalOrderId = getIntent().getLongExtra("extra_orginal_order_id", 0);
        upgradeGoodsId = getIntent().getIntExtra("extra_upgrade_goods_id", 0);
        upgradeCourse = getIntent().getBooleanExtra("extra_upgrade_course", false);

        this.roomId = getIntent().getLongExtra("extra_room_id", 0);
        this.source = getIntent().getStringExtra("extra_source");

        initVideoViews();
        bindTabListeners();

        goodsDetailPresenter = new GoodsDetailPresenter(this);
        hbfqPresenter = new HBFQPresenter();
        hbfqPresenter.onAttach(this);

        retryLoadData();
        EventBus.getDefault().register(this);

        // true adds the listener; onDestroy passes false to remove it.
        Unicorn.addUnreadCountChangeListener(unreadCountListener, true);
    }

    /**
     * Routes the bottom bar taps after the base has handled the click, then reports the click to
     * SensorsDataAutoTrackHelper.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The normal buy button and the normal-price button in the group bar start the same normal
        // purchase.
        if (id == R.id.category_course_detail_buy_view || id == R.id.parent_view_pin_tuan_normal_buy) { //普通购买/免费领取
            buildShareContent();
        } else if (id == R.id.parent_view_pin_tuan_buy) { // 拼团购买/查看详情
            if (pinTuanInfo != null && pinTuanInfo.getId() > 0) {
                // 查看详情
                String fragmentUrl = getString(R.string.order_pintuan_url, pinTuanInfo.getId());
                // Opens the joined group's page from a URL resource formatted with its id.
                AppRouter.openBrowse(v.getContext(), fragmentUrl);
                StatAgent.track(getApplicationContext(), "CourseDetail_clickCheckGroup");
            } else {
                // 拼团购买
                buyWithPinTuan(0L);
            }
        } else if (id == R.id.category_course_detail_upgrade_view) { // 升级特权购买
            // The upgrade button starts the upgrade purchase.
            buildShareTitle();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Upgrade purchase: uses the first id in goodsList and stops with an expired toast if the
     * first content bean has that id and is not in effect. Nothing happens when goodsList is null
     * or empty or the presenter is not yet built.
     */
    private void buildShareTitle() {
        if (goodsDetailPresenter == null) {
            return;
        }
        // 加入购物车
        if (goodsDetail.goodsList != null && goodsDetail.goodsList.size() > 0) {
            String goodsIds = String.valueOf(goodsDetail.goodsList.get(0));
            List<GoodsGroupDetailBean.GoodsGroupContentBean> goodsGroupContentBeanList = goodsDetail.goodsGroupContentBeanList;
            if (goodsGroupContentBeanList != null && goodsGroupContentBeanList.size() > 0) {
                GoodsGroupDetailBean.GoodsGroupContentBean goodsGroupContentBean = goodsDetail.goodsGroupContentBeanList.get(0);
                if (goodsIds.equals(String.valueOf(goodsGroupContentBean.goodsId))) {
                    if (goodsGroupContentBean.isGoodsNotEffect()) {
                        ToastUtil.showToast(getApplicationContext(), "商品已过期！");
                        return;
                    }
                }
            }
            goodsDetailPresenter.addToCartByUpgrade(ServiceFactory.getAccountService().getHqToken(),
                goodsId, goodsIds, originalGoodsId, originalOrderId);
        }
    }

    /**
     * Normal purchase entry. A logged-out user goes to one-key login when the device has no login
     * record, or to phone login otherwise. A bought course opens the course tab and closes this
     * page; sold out shows a toast; more than one spec opens the spec window; otherwise the first
     * goods id is bought.
     */
    private void buildShareContent() {
        if (!ServiceFactory.getAccountService().isLogin()) {
            if (!AccountPrefUtils.hasLoginRecord(this)) {
                startOneKeyLogin();
            } else {
                AppRouter.openPhoneLogin(getApplicationContext());
            }
            return;
        }
        if (goodsDetail == null) {
            return;
        }
        if (goodsDetail.boughtStatus == 1) {
            //该课程已购买
            AppRouter.openHomeWithCourseTab(this, true);
            finish();
        } else {
            if (showSharePopup()) {
                ToastUtil.showToast(getApplicationContext(), "当前商品已售罄！");
            } else {
                List<GoodsGroupMultiSpecificationBean> specificationList = this.specificationList;
                if (specificationList != null && specificationList.size() > 1) {
                    showServiceInfo();
                } else {
                    // 加入购物车
                    if (goodsDetail.goodsList != null && goodsDetail.goodsList.size() > 0) {
                        // Single-spec path: the first goodsList id is the goods bought, after the
                        // same expiry check as the upgrade path.
                        String goodsIds = String.valueOf(goodsDetail.goodsList.get(0));
                        List<GoodsGroupDetailBean.GoodsGroupContentBean> goodsGroupContentBeanList = goodsDetail.goodsGroupContentBeanList;
                        if (goodsGroupContentBeanList != null && goodsGroupContentBeanList.size() > 0) {
                            GoodsGroupDetailBean.GoodsGroupContentBean goodsGroupContentBean = goodsDetail.goodsGroupContentBeanList.get(0);
                            if (goodsIds.equals(String.valueOf(goodsGroupContentBean.goodsId))) {
                                if (goodsGroupContentBean.isGoodsNotEffect()) {
                                    ToastUtil.showToast(getApplicationContext(), "商品已过期！");
                                    return;
                                }
                            }
                        }
                        String categoryName = ServiceFactory.getAppService().getCategoryName(goodsDetail.secondCategory);
                        String shareTitle = registerShareReceiver();

                        List<Integer> goodsIdList = new ArrayList<>(1);
                        goodsIdList.add(goodsDetail.goodsList.get(0));
                        List<String> goodsNameList = new ArrayList<>(1);
                        goodsNameList.add(goodsDetail.name);

                        // With one spec the tracked list and sale prices both use the origin
                        // price, and no alias list is sent.
                        StatAgent.trackBuyNow(getApplicationContext(), goodsDetail.id, goodsDetail.name,
                            goodsDetail.secondCategory, categoryName,
                            goodsDetail.getOriginPrice(), goodsDetail.getOriginPrice(), goodsDetail.getTeacherIds(), goodsDetail.getTeacherNames(),
                            totalEvaluateCount, hasPreListenCourse(),
                            goodsIdList, goodsNameList, null, giftCount,
                            goodsDetail.boughtCount, goodsDetail.limit, shareTitle);
                        // 购买流程
                        handleNormalBuy(goodsIds);
                    }
                }
            }
        }

    }

    /**
     * Releases what onCreate set up: EventBus, the Unicorn listener and both presenters, after
     * resetting the group list widget.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (groupPurchaseInfoView != null) {
            groupPurchaseInfoView.reset();
        }
        // 注意取消注册
        EventBus.getDefault().unregister(this);
        Unicorn.addUnreadCountChangeListener(unreadCountListener, false);
        if (wechatSalePresenter != null) {
            wechatSalePresenter.onDetach();
        }
        hbfqPresenter.onDetach();
    }

    /**
     * EventBus消息处理，在购买该商品的流程完成后收到此消息时刷新商品数据
     */
    public void onEventMainThread(LogicMessage logicMessage) {
        // Refreshes the detail with the same upgrade context after a buy or an explicit refresh
        // message; EventBus calls this on the main thread.
        if (logicMessage.type == LogicType.ON_BUY_GOODS ||
            logicMessage.type == LogicType.ON_REFRESH_GOODS_DETAIL) {
            goodsDetailPresenter.refreshGoodsDetail(goodsId, upgradeCourse, upgradeGoodsId, originalGoodsId, originalOrderId);
        }
    }

    /**
     * Logs the failure and shows the error's own message as a toast.
     */
    @Override
    public void onAddToCartFailure(Throwable error) {
        YLog.error(this, error);
        ToastUtil.showToast(this, error.getMessage());
    }

    /**
     * Group add-to-cart success: opens order confirm in group mode with the presenter's stage
     * count and pinTuanId, plus the instalment stage picked in the last spec window, or -1.
     */
    @Override
    public void onAddToCartSuccess(String goodsIds, int stageCount, long pinTuanId) {
        int hbfqStageCount = -1;
        if (hbfqDuplicateSpecialWindow != null && hbfqDuplicateSpecialWindow.getSelectedPayUnitInfo() != null) {
            hbfqStageCount = hbfqDuplicateSpecialWindow.getSelectedPayUnitInfo().getStageCount();
        }
        OrderConfirmActivity.startPintuan(GoodsDetailActivity.this,
            goodsId,
            goodsIds,
            stageCount,
            true,
            pinTuanId,
            hbfqStageCount,
            roomId,
            source);
    }

    /**
     * Normal and upgrade add-to-cart success: the upgrade flag is passed so order confirm knows
     * the mode, along with the instalment stage or -1.
     */
    @Override
    public void onAddToCartSuccess(String goodsIds) {
        int stageCount = -1;
        if (hbfqDuplicateSpecialWindow != null && hbfqDuplicateSpecialWindow.getSelectedPayUnitInfo() != null) {
            stageCount = hbfqDuplicateSpecialWindow.getSelectedPayUnitInfo().getStageCount();
        }
        OrderConfirmActivity.startWithGoods(GoodsDetailActivity.this, goodsId, goodsIds, upgradeCourse, stageCount,
            roomId, source);
    }

    @Override
    public void createFreeGoodsFailure(FreeGoodsOrderBeanRes result) {
        String message = "课程领取失败！";
        // A null result leaves only the base failure text; otherwise the server status message is
        // appended.
        String tips = result == null ? "" : result.mStatus.msg;
        ToastUtil.showToast(getApplicationContext(), message + tips);
    }

    @Override
    public void createFreeGoodsSuccess(FreeGoodsOrderBean freeGoodsOrderBean) {
        ToastUtil.showToast(getApplicationContext(), "课程领取成功！");
        // With order data the enroll success page shows amount 0.0 and that order's id and code;
        // without it the plain page opens. Either way this page then closes.
        if (freeGoodsOrderBean != null) {
            //需要展示报名成功页
            EnrollSuccessActivity.startWithPayInfo(this, 0.0, freeGoodsOrderBean.buyOrderId, freeGoodsOrderBean.buyOrderCode);
        } else {
            EnrollSuccessActivity.start(this);
        }
        finish();
    }

    @Override
    public void onGetGoodsInfoSuccess(GoodsDetailInfoModel goodsDetailModel) {
        long start = System.currentTimeMillis();
        // Stores every model field before showGoodsDetail, since the hooks it triggers read these
        // fields to draw the page.
        pinTuanInfo = goodsDetailModel.pinTuanInfo;
        pinTuanGroupInfo = goodsDetailModel.pintuanGroupInfo;
        goodsInfoErrorTips = goodsDetailModel.label;
        goodsDetail = goodsDetailModel.groupDetail;
        specificationList = goodsDetailModel.multiSpecifications;
        areaList = goodsDetailModel.areas;
        showGoodsDetail(goodsDetailModel);

        long firstContentTime = System.currentTimeMillis();

        // Related info is requested only after the main detail succeeds and arrives in
        // onGetGoodsRelativeInfo.
        goodsDetailPresenter.getGoodsRelative(goodsId, upgradeCourse, upgradeGoodsId);

        // Sends the page-view event now that goodsDetail is set.
        onContentReady();
    }

    @Override
    public void onGetGoodsInfoFailed() {
        // Shows the load-error state in the data status view.
        dataStatusView.showLoadError();
    }

    /**
     * Passes the related goods info to the base for display.
     */
    @Override
    public void onGetGoodsRelativeInfo(GoodsRelativeRes.GoodsRelativeInfo relativeInfo) {
        long start = System.currentTimeMillis();
        showGoodsRelativeInfo(relativeInfo);
    }

    @Override
    public void onGetGoodsRelativeInfoFailed(Throwable e) {

    }

    /**
     * Network change handler for Network.Type values; the same type twice in a row is ignored.
     * WIFI shows a toast; 2G and 3G pause playback when mobile playback is not allowed, except
     * that it returns early without pausing when the current record's resolved URL is the one
     * already playing.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof Network.Type) {
            Network.Type type = (Network.Type) data;
            if (networkType != null && networkType.equals(type)) {
                return;
            }
            networkType = type;
            switch (type) {
                case WIFI:
                    //wifi连接
                    ToastUtil.showToast(getApplicationContext(), "现在是wifi");
                    break;
                case G2:
                case G3:
                    // 如果不允许使用移动网络播放视频，则直接暂停视频播放
                    if (mediaController != null && !ServiceFactory.getAppService().isAllowMobileNetPlayVideo(getApplicationContext())) {
                        if (mediaController.getCurrentCourseRecordDetailBean() != null) {
                            CourseRecordDetailBean courseRecord = mediaController.getCurrentCourseRecordDetailBean();
                            boolean isSameUrl = mediaController.isCurrentPlayUrl(courseRecord.resolveVideoUrl());
                            if (isSameUrl) return;
                        }
                        mediaController.pauseIfPlaying();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Collects the periods of every free-interest entry of type 2 into stageCounts, which stays
     * null when there are none. The pay units are shown only if the requesting window still has a
     * selection, since a reply can arrive after the user clears it.
     */
    @Override
    public void onGetHbfqInfoDescSuccess(PayModel payModel) {
        if (payModel.getHbfqInfoRes().isSuccessful()) {
            List<Integer> stageCounts = null;
            if (payModel.getFreeInterestInfoList() != null) {
                for (PayFreeInterestInfo payFreeInterestBean : payModel.getFreeInterestInfoList()) {
                    if (payFreeInterestBean.getType() == 2 && payFreeInterestBean.getPeriodList() != null) {
                        for (PayFreeInterestInfo.Period period : payFreeInterestBean.getPeriodList()) {
                            if (stageCounts == null) {
                                stageCounts = new ArrayList<>();
                            }
                            stageCounts.add(period.getPeriod());
                        }
                    }
                }
            }

            if (hbfqDuplicateSpecialWindow != null && !hbfqDuplicateSpecialWindow.getSelectedGoods().isEmpty()) {
                hbfqDuplicateSpecialWindow.showHbfqPayUnits(payModel.getHbfqInfoRes().getData().getPayInfoList(), stageCounts);
            }
        } else {
            // A reply that is not successful is only logged with its message.
            YLog.warn(this, "GoodsDetailActivity onGetHbfqMoneyDescFailure: ", payModel.getHbfqInfoRes().getMessage());
        }
    }

    @Override
    public void onGetHbfqInfoDescFailure(Throwable error) {

    }

    private WeChatSaleSimpleLayout wechatSaleLayout;
    private View wechatConsultView;
    private IWechatSalePresenter wechatSalePresenter;

    /**
     * A null result hides the consult entry; otherwise the bind count is cleared in both branches
     * and the layout is bound with the course detail page label before the entry is shown.
     */
    @Override
    public void onGetWechatSaleSuccess(WechatSaleBean result) {
        if (result != null) {
            if (result.isWechatGroup()) {
                result.setBindCount("");
            } else {
                result.setBindCount("");
            }

            wechatSaleLayout.bindData(result, "课程详情页", false);
            wechatConsultView.setVisibility(View.VISIBLE);
        } else {
            wechatConsultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetWechatSaleFailed(boolean have, Throwable error) {
    }

    @Override
    public void onBindCourseAssistSuccess(BindWechatSaleRes.BindWechatSaleBean result, int wechatSaleId) {
    }

    @Override
    protected void retryLoadData() {
        // Hides the content until the detail arrives, then requests it with the upgrade context;
        // each retry also posts another delayed teacher request through the reused presenter.
        courseContentView.setVisibility(View.INVISIBLE);
        goodsDetailPresenter.getGoodGroupDetail(goodsId, upgradeCourse, upgradeGoodsId, originalGoodsId, originalOrderId);
        //延迟加载
        courseContentView.postDelayed(() -> addRecyclerScrollListener(), DELAY_ADD_RECYCLER_SCROLL_TIME);
    }

    /**
     * 拼团购买
     */
    private void buyWithPinTuan(long inviterId) {
        // Group purchase entry with the same login checks as buildShareContent. Without
        // pinTuanInfo it shows goodsInfoErrorTips if present; bought and sold-out cases behave as
        // in the normal path.
        if (!ServiceFactory.getAccountService().isLogin()) {
            if (!AccountPrefUtils.hasLoginRecord(this)) {
                startOneKeyLogin();
            } else {
                AppRouter.openPhoneLogin(getApplicationContext());
            }
            return;
        }
        if (pinTuanInfo == null) {
            if (!TextUtils.isEmpty(goodsInfoErrorTips)) {
                ToastUtil.showToast(this, goodsInfoErrorTips);
            }
            return;
        }
        if (goodsDetail.boughtStatus == 1) {
            //该课程已购买
            AppRouter.openHomeWithCourseTab(this, true);
            finish();
        } else {
            if (showSharePopup()) {
                ToastUtil.showToast(getApplicationContext(), "当前商品已售罄！");
            } else {
                // More than one group goods opens the group window with the inviter id; exactly
                // one is bought at once; a null or empty goods list does nothing.
                if (pinTuanInfo.getGoods() != null && pinTuanInfo.getGoods().size() > 1) {
                    showPinTuanWindow(inviterId);
                } else {
                    if (pinTuanInfo.getGoods() != null && pinTuanInfo.getGoods().size() > 0) {
                        String goodsIds = String.valueOf(pinTuanInfo.getGoods().get(0).getGoodsId());

                        // 购买流程
                        handleActivityBuy(goodsIds, inviterId);
                    }
                }
            }
        }
    }

    /**
     * 购买流程
     */
    private void handleActivityBuy(String goodsId, long pinTuanId) {
        // An id above 0 joins that group; 0 starts a new one.
        if (pinTuanId > 0) {
            // 参团
            addActivityToCart(goodsId, pinTuanId);
        } else {
            addIntroduceSection(goodsId);
        }
    }

    private void addActivityToCart(String goodsId, long pinTuanId) {
        // Join request: the activity info id plus the group to join, so goodsDetail must carry a
        // group activity with info.
        goodsDetailPresenter.addToCart(ServiceFactory.getAccountService().getHqToken(), goodsId, this.goodsId, goodsDetail.getGoodsActivity().getInfo().getId(), pinTuanId);
    }

    /**
     * Carries only the goods id, so the page starts outside upgrade mode with null analytics
     * source fields.
     */
    public static Intent createIntent(Context context, int goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("extra_group_id", goodsId);
        return intent;
    }

    public static void startUpgradeActivity(Context context, final int goodsId,
                                            final int originalGoodsId, final long originalOrderId, final int upgradeGoodsId) {
        Intent intent = createIntent(context, goodsId);
        intent.putExtra("extra_orginal_goods_id", originalGoodsId);
        intent.putExtra("extra_orginal_order_id", originalOrderId);
        intent.putExtra("extra_upgrade_goods_id", upgradeGoodsId);
        // Upgrade mode is set only when both original ids are positive; an order id of 0 still
        // passes the ids but the page opens in normal mode.
        if (originalGoodsId > 0 && originalOrderId > 0) {
            //确认是升级赠送
            intent.putExtra("extra_upgrade_course", true);
        }
        context.startActivity(intent);
    }

    public static void startWithBelong(Context context, final int goodsId,
                                       String belongPage, String belongSeat) {
        Intent intent = createIntent(context, goodsId);
        intent.putExtra("extra_belong_page", belongPage);
        intent.putExtra("extra_belong_seat", belongSeat);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithSeat(Context context, int goodsId, String belongPage, String belongSeat,
                                     String seatNum) {
        Intent intent = createIntent(context, goodsId);
        intent.putExtra("extra_belong_page", belongPage);
        intent.putExtra("extra_belong_seat", belongSeat);
        intent.putExtra("extra_seat_num", seatNum);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sums the selected goods' group prices, or their spec sale prices, builds the comma-joined id
     * list, remembers the window and asks the instalment presenter. Picking sale prices 80 and 40
     * sends 120 with "id1,id2". An empty selection returns before any request; any exception is
     * caught and printed, so no request is sent in that case.
     */
    private void calcHbfqMoney(DuplicateSpecialWindow window, List<GoodsInfo> selected, boolean pinTuan) {
        try {
            if (selected.isEmpty()) {
                return;
            }

            StringBuilder buyGoodsIds = new StringBuilder();
            float money = 0;
            if (pinTuan) {
                for (GoodsInfo goodsInfo : selected) {
                    for (GoodsPinTuanChildGoods goods : pinTuanInfo.getGoods()) {
                        if (goods.getGoodsId() == goodsInfo.getGoodsId()) {
                            buyGoodsIds.append(goods.getGoodsId()).append(",");
                            money += goods.getPinTuanPrice();
                            break;
                        }
                    }
                }
            } else {
                for (GoodsInfo goodsInfo : selected) {
                    for (GoodsGroupMultiSpecificationBean specification : specificationList) {
                        if (specification.id == goodsInfo.getGoodsId()) {
                            buyGoodsIds.append(specification.id).append(",");
                            money += specification.salePrice;
                            break;
                        }
                    }
                }
            }
            buyGoodsIds.deleteCharAt(buyGoodsIds.length() - 1);
            String goodsIds = buyGoodsIds.toString();

            // Recorded before the request so the reply and the later order can find the window
            // that asked.
            hbfqDuplicateSpecialWindow = window;
            hbfqPresenter.getHbfqMoneyDesc(money, goodsIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
