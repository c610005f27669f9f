/*
 * Builds the personal-center screen: a header with avatar, nickname and student number, entry rows
 * for courses, orders, logistics, coupons, download and feedback, a WeChat sale banner, and a
 * four-column grid of tool shortcuts. onCreateView inflates the binding, attaches three
 * presenters, wires listeners, fills the tool list and then calls refreshAllData. That call starts
 * the sale, coupon and order requests and reads the user from local storage. Presenters answer
 * through the View callbacks such as showOrderCount, showCoupons, showWechatSale and
 * onGetWechatSaleSuccess. onEventMainThread overloads react to account, payment, category and
 * comment messages. The grid adapter holds the same toolsItems list as the fragment, so every
 * change to that list is followed by notifyDataSetChanged.
 */
package com.lorlanex.android.tiku.ui.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrono.data.DataApiFactory;
import com.velrono.data.courseschedule.AdminApiFactory;
import com.velrono.data.server.cart.reponse.TypeUserCouponBeanList;
import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.zaltenex.newclass.coupon.CouponTypeListActivity;
import com.zaltenex.newclass.order.delivery.DeliveryListActivity;
import com.zaltenex.newclass.order.list.OrderGroupListActivity;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.account.ui.userinfo.UserInfoActivity;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.platform.utils.ClipboardUtils;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.UIUtil;
import com.lorlanex.android.platform.widgets.HQGridSpacesItemDecoration;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.task.TaskDispatcher;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.databinding.FrgPersonalBinding;
import com.lorlanex.android.tiku.msgcenter.MessageCenterActivity;
import com.lorlanex.android.tiku.mycourse.MyCourseActivityV2;
import com.lorlanex.android.tiku.storage.QuestionBoxStorage;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.HqwxDownloadActivity;
import com.lorlanex.android.tiku.ui.collection.MyCollectionActivity;
import com.lorlanex.android.tiku.ui.exerciserecord.ExerciseRecordActivity;
import com.lorlanex.android.tiku.ui.home.task.impl.CheckNotificationTask;
import com.lorlanex.android.tiku.ui.material.MaterialPackageListActivity;
import com.lorlanex.android.tiku.ui.mynote.MyNoteActivity;
import com.lorlanex.android.tiku.ui.report.MyReportActivity;
import com.lorlanex.android.tiku.activity.MyWrongQuestionActivity;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.wechatsale.presenter.IWechatOfficialAccountContract;
import com.lorlanex.android.wechatsale.presenter.IWechatSaleMVPViewV2;
import com.lorlanex.android.wechatsale.presenter.WechatOfficialAccountPresenter;
import com.lorlanex.android.wechatsale.presenter.WechatSalePresenterV2;
import com.lorlanex.android.wechatsale.util.WechatSaleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class PersonalFragment extends AppBaseFragment implements View.OnClickListener, IWechatSaleMVPViewV2,
        PersonFragmentContract.View, IWechatOfficialAccountContract.View {

    //我的报告
    public static final int MY_REPORT_ID = 1;
    /**
     * Tool ids are matched in three places: ToolsViewHolder's click switch, removeToolItem and
     * hasToolItem.
     */
    public static final int WRONG_BOOK_ID = 2;
    public static final int EXERCISE_RECORD_ID = 3;
    public static final int COLLECT_ID = 4;
    public static final int NOTE_ID = 5;
    public static final int MATERIAL_ID = 6;
    public static final int OFFICIAL_ACCOUNT_ID = 7;

    /**
     * Static so the static adapter's view holder can read it without a fragment reference;
     * showWechatSale overwrites it on each call, null included, and it outlives any single
     * fragment instance.
     */
    private static ISaleBean sharedSaleBean;
    /**
     * Set only by a successful non-refresh request and cleared by a refresh or a failure, so the
     * add button opens a cached bean directly or else asks for one.
     */
    private ISaleBean saleBean;
    private WechatSalePresenterV2 wechatSalePresenter;
    private WechatOfficialAccountPresenter wechatOfficialAccountPresenter;
    private PersonFragmentContract.Presenter personalPresenter;
    /**
     * Separates the first onResume, which queues the notification check, from later ones, which
     * reload orders and coupons that onCreateView already loaded the first time.
     */
    private boolean hasResumed;

    /**
     * Insertion order is display order; the adapter reads this same list, so it must be changed
     * only alongside an adapter refresh.
     */
    private final List<ToolsItem> toolsItems = new ArrayList<ToolsItem>();

    private FrgPersonalBinding binding;

    /**
     * Decremented by read-comment events and summed to form the unread badge text.
     */
    int goodsCommentCount = 0;
    int questionCommentCount = 0;

    /**
     * Any parse failure returns 0, e.g. an empty or non-numeric stored id; showWechatSale treats 0
     * as having no course through its courseID > 0 check.
     */
    private int getStoredCourseId() {
        try {
            String courseIdStr = EduPrefStore.getInstance().getCourseId(getActivity());
            return Integer.parseInt(courseIdStr);
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Always makes the banner visible; texts are only replaced when the bean is non-null,
     * otherwise the previous texts stay.
     */
    private void showWechatSaleEntrance(ISaleBean saleBean) {
        binding.layoutWechatSale.setVisibility(View.VISIBLE);
        if (null != saleBean) {
            binding.tvWechatSaleAdd.setText("立即添加");
            binding.tvWechatSaleDesc.setText(saleBean.getEntranceDescription());
            binding.tvWechatSaleDescDetail.setText(saleBean.getEntranceDescriptionDetail());
        }
    }

    /**
     * Unlike requestUnusedCoupons this has no null check, so it relies on initPresenters having
     * run in onCreateView before any caller.
     */
    private void refreshPresenterData() {
        personalPresenter.loadOrders();
    }

    private void requestUnusedCoupons() {
        if (personalPresenter != null) {
            personalPresenter.loadCoupons();
        }
    }

    private void hideWechatSaleEntrance() {
        binding.layoutWechatSale.setVisibility(View.GONE);
    }

    /**
     * Each listener below routes to onClick, which switches on the view id; the top bar lambda
     * shows the title on a white background when the bar is shown and hides it on a transparent
     * one otherwise.
     */
    private void bindListeners() {
        binding.topBar.setOnTopBarShowListener((show) -> {
            if (show) {
                binding.tvTopbarTitle.setVisibility(View.VISIBLE);
                binding.topBar.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                binding.tvTopbarTitle.setVisibility(View.GONE);
                binding.topBar.setBackgroundColor(Color.parseColor("#00000000"));
            }
        });
        binding.ivTopbarSetting.setOnClickListener(this);
        binding.layoutMyCourse.setOnClickListener(this);
        binding.layoutMyOrder.setOnClickListener(this);
        binding.layoutMyLogistics.setOnClickListener(this);
        binding.layoutMyCoupon.setOnClickListener(this);
        binding.ivAvatar.setOnClickListener(this);
        binding.tvUsername.setOnClickListener(this);
        binding.ivScan.setOnClickListener(this);
        binding.layoutFeedback.setOnClickListener(this);
        binding.layoutDownload.setOnClickListener(this);
        binding.tvStudentNumber.setOnClickListener(this);
        binding.ivTopbarMsgcenter.setOnClickListener(this);

        // 3dp is converted to pixels and added on all four sides of the three small top icons to
        // enlarge their tap area.
        int closeIconPadding = DisplayUtils.dp2px(requireContext(), 3);
        UIUtil.expandTouchArea(binding.ivTopbarSetting, closeIconPadding, closeIconPadding, closeIconPadding, closeIconPadding);
        UIUtil.expandTouchArea(binding.ivTopbarMsgcenter, closeIconPadding, closeIconPadding, closeIconPadding, closeIconPadding);
        UIUtil.expandTouchArea(binding.ivScan, closeIconPadding, closeIconPadding, closeIconPadding, closeIconPadding);
    }

    /**
     * The token is handed to AdminApiFactory before its api is fetched for the official-account
     * presenter; all three presenters must exist before refreshAllData runs.
     */
    private void initPresenters() {
        wechatSalePresenter = new WechatSalePresenterV2(DataApiFactory.getInstance().getWechatSaleApi());
        wechatSalePresenter.onAttach(this);
        personalPresenter = new PersonFragmentPresenter();
        personalPresenter.onAttach(this);
        AdminApiFactory.setZaltenexToken(UserHelper.getAuthorization());
        wechatOfficialAccountPresenter = new WechatOfficialAccountPresenter(AdminApiFactory.getInstance().getApi());
        wechatOfficialAccountPresenter.onAttach(this);
    }

    private void cleanQuestionBoxRecords() {
        // The stored id string is placed between parentheses as-is to form an SQL IN list. It must
        // therefore already be comma-separated numeric ids; an empty string yields "not in ()".
        String selectBlock = "(" + EduPrefStore.getInstance().getQuestionBoxIds(getContext()) + ")";
        QuestionBoxStorage.getInstance().deleteWhere("where _id not in " + selectBlock, new String[0]);
    }

    /**
     * Three network-backed requests, then refreshUserInfo, which reads the stored user and updates
     * the header directly.
     */
    private void refreshAllData() {
        requestWechatSale(true);
        requestUnusedCoupons();
        refreshPresenterData();
        refreshUserInfo();
    }

    private void initViews() {

        binding.tvTopbarTitle.setVisibility(View.GONE);
        // The download red dot stays until the entry is clicked once; onClick stores that flag.
        binding.ivDownloadNew.setVisibility(EduPrefStore.getInstance().isDownloadEntryClicked() ? View.GONE : View.VISIBLE);
    }

    /**
     * The app id picks the channel id and fromPage: "tikuapp" gives "3" and 2, any other id gives
     * "4" and 3. refresh=true loads the entrance, whose success is shown in the banner; false
     * loads the sale code, whose success is opened at once, as onGetWechatSaleSuccess branches on
     * this flag.
     */
    private void requestWechatSale(boolean refresh) {
        String currentAppChannelId;
        int fromPage;
        if (TextUtils.equals(Manifest.getAppId(requireContext()), "tikuapp")) {
            currentAppChannelId = "3";
            fromPage = 2;
        } else {
            currentAppChannelId = "4";
            fromPage = 3;
        }
        if (wechatSalePresenter != null && getActivity() != null) {
            String courseId = EduPrefStore.getInstance().getCourseId(getActivity());
            // The early return also skips the official-account request at the end of this method,
            // so an empty stored course id loads neither.
            if (TextUtils.isEmpty(courseId)) {
                return;
            }
            if (refresh) {
                // The course id is parsed here without the fallback used by getStoredCourseId, so
                // it must be numeric at this point.
                wechatSalePresenter.loadEntranceWechat(
                        UserHelper.getAuthorization(),
                        Integer.parseInt(courseId),
                        4,
                        currentAppChannelId,
                        2,
                        fromPage,
                        currentAppChannelId);
            } else {
                wechatSalePresenter.loadCrmSaleCode(
                        UserHelper.getAuthorization(),
                        Integer.parseInt(courseId),
                        4,
                        currentAppChannelId,
                        2,
                        fromPage,
                        currentAppChannelId,
                        0L);
            }
        }
        // Runs even when the wechat sale presenter or activity is missing, and takes its course id
        // through getStoredCourseId, so a bad id becomes 0.
        if (wechatOfficialAccountPresenter != null) {
            wechatOfficialAccountPresenter.loadWechatSale("tikuapp_grzx", getStoredCourseId(), 3,
                    WechatSaleUtil.getTerminalName(getActivity()));
        }
    }

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    /**
     * A logged-in user gets the face image through Glide with the default avatar as placeholder,
     * plus nickname and student number; with no user the default avatar and a login prompt are
     * shown.
     */
    private void refreshUserInfo() {
        User user = UserHelper.getUser(getContext());
        if (user != null) {
            Glide.with(getContext())
                    .load(user.getFace())
                    .placeholder(R.mipmap.default_ic_avatar)
                    .into(binding.ivAvatar);
            binding.tvUsername.setText(user.getNickName());
            binding.tvTopbarTitle.setText(user.getNickName());
            binding.tvStudentNumber.setText("学号：" + UserHelper.getUserId());
        } else {
            binding.ivAvatar.setImageResource(R.mipmap.default_ic_avatar);
            binding.tvUsername.setText("点击登录");
            binding.tvTopbarTitle.setText("点击登录");
        }
    }

    @Override
    public void onLoadCouponsFailed(Throwable throwable) {
        YLog.error(this, " PersonalFragment onGetUnusedCouponFailure ", throwable);
    }

    /**
     * isAdded guards the binding access for callers that may reach this before the view is
     * attached or after detach.
     */
    public void hideMessageBadge() {
        if (isAdded()) {
            binding.tvUnreadCount.setVisibility(View.GONE);
        }
    }

    /**
     * Removes only the first item with this id, then redraws the whole grid; breaking right after
     * the removal avoids continuing with shifted indexes. An absent id leaves the list untouched.
     */
    public void removeToolItem(int toolsID) {
        if (toolsItems != null && toolsItems.size() > 0) {
            for (int i = 0; i < toolsItems.size(); i++) {
                ToolsItem item = toolsItems.get(i);
                if (item != null && item.getId() == toolsID) {
                    toolsItems.remove(i);
                    binding.rvTools.getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Linear scan by id; showWechatSale uses it to keep the official-account tool from being added
     * twice.
     */
    public boolean hasToolItem(int toolsID) {
        if (toolsItems != null && toolsItems.size() > 0) {
            for (int i = 0; i < toolsItems.size(); i++) {
                ToolsItem item = toolsItems.get(i);
                if (item != null && item.getId() == toolsID) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A count of 0 or less hides the badge; e.g. 5 shows "5".
     */
    public void updateMessageBadge(int unreadMessageCount) {
        if (isAdded()) {
            if (unreadMessageCount > 0) {
                binding.tvUnreadCount.setVisibility(View.VISIBLE);
                binding.tvUnreadCount.setText(String.valueOf(unreadMessageCount));
            } else {
                binding.tvUnreadCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Maps the clicked view id to a screen; the click is reported to SensorsData after the
        // switch for every view, including ids not listed.
        switch (v.getId()) {
            case R.id.iv_topbar_msgcenter:
                MessageCenterActivity.start(getActivity());
                break;
            case R.id.iv_topbar_setting: // 设置
                ActUtils.toSettingAct(getActivity(), false);
                break;
            case R.id.iv_avatar:
            case R.id.tv_username:
                UserInfoActivity.launch(getActivity()); // 个人信息
                break;
            case R.id.layout_my_order: // 我的订单
                OrderGroupListActivity.start(getActivity());
                break;
            case R.id.layout_my_course:
                MyCourseActivityV2.launch(getActivity());
                break;
            case R.id.layout_download:
                HqwxDownloadActivity.launch(getActivity());
                // The flag is stored and the dot hidden right away, so the header needs no refresh
                // to reflect the click.
                EduPrefStore.getInstance().setDownloadEntryClicked();
                binding.ivDownloadNew.setVisibility(View.GONE);
                break;
            case R.id.iv_scan:
                ActUtils.toQRScanAct(getActivity(), false);
                break;
            case R.id.tv_student_number:
                // Prefixing "" turns the user id into the string copied to the clipboard.
                ClipboardUtils.copyToClipboard(getActivity(), "" + UserHelper.getUserId());
                ToastUtil.showSuccessToast(getActivity(), "复制成功");
                break;
            case R.id.layout_feedback:
                ActUtils.toFeedBackAct(getActivity(), false);
                break;
            case R.id.layout_my_logistics:
                DeliveryListActivity.open(getActivity());
                break;
            case R.id.layout_my_coupon:
                CouponTypeListActivity.start(getActivity());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; presenters are created next because refreshAllData at the end
        // of this method uses them.
        binding = FrgPersonalBinding.inflate(inflater);

        initPresenters();
        // Status-bar padding is only fitted on API 21 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            UIUtil.fitStatusBar(getActivity(), binding.topBar);
            UIUtil.fitStatusBar(getActivity(), binding.layoutHeader);
        }
        initViews();
        bindListeners();

        String userChanel = ChannelUtils.getChannel(getContext());
        String appId = Manifest.getAppId(getContext());
        // Hides the download entry for channel "hw" in any letter case or for three specific app
        // ids; toLowerCase requires getChannel to return a non-null string here.
        if ("hw".equals(userChanel.toLowerCase()) ||
                TextUtils.equals("tk_zixue", appId) ||
                TextUtils.equals("tk_mba", appId) ||
                TextUtils.equals("tk_chengrengaokao", appId)) {
            binding.layoutDownload.setVisibility(View.GONE);
        } else {
            binding.layoutDownload.setVisibility(View.VISIBLE);
        }

        // Six fixed tools in display order; the seventh, the official-account tool, is appended
        // later by showWechatSale.
        toolsItems.add(new ToolsItem(MY_REPORT_ID, R.mipmap.personal_ic_my_report, "我的报告"));
        toolsItems.add(new ToolsItem(WRONG_BOOK_ID, R.mipmap.personal_ic_my_wrong_book, "错题本"));
        toolsItems.add(new ToolsItem(EXERCISE_RECORD_ID, R.mipmap.personal_ic_exercise_record, "练习记录"));
        toolsItems.add(new ToolsItem(COLLECT_ID, R.mipmap.personal_ic_my_collect, "我的收藏"));
        toolsItems.add(new ToolsItem(NOTE_ID, R.mipmap.personal_ic_my_note_book, "我的笔记"));
        toolsItems.add(new ToolsItem(MATERIAL_ID, R.mipmap.personal_ic_my_material, "我的资料"));

        // A cached bean opens directly; without one a non-refresh request is made, and its success
        // caches and opens the result.
        binding.tvWechatSaleAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != saleBean) {
                    openWechatSaleBean(saleBean);
                } else {
                    requestWechatSale(false);//手动点击
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Spacing between the four columns: 305dp total minus four 64dp items leaves 49dp for
        // three gaps, so at 1px per dp each gap is 49 / 3 = 16px by integer division, and at 3px
        // per dp it is 147 / 3 = 49px.
        binding.rvTools.setLayoutManager(new GridLayoutManager(getContext(), 4));
        int itemWidth = DisplayUtils.dp2px(getContext(), 64);
        int topBottomSpace = DisplayUtils.dp2px(getContext(), 20);
        int gridTotalWidth = DisplayUtils.dp2px(getContext(), 305);
        binding.rvTools.addItemDecoration(new HQGridSpacesItemDecoration(
                (gridTotalWidth - 4 * itemWidth) / 3,
                topBottomSpace));
        binding.rvTools.setAdapter(new ToolsAdapter(toolsItems, this));

        // Called last so that presenters, listeners and the tool adapter all exist before any
        // callback arrives.
        refreshAllData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Detaches the wechat sale presenter before the fragment is destroyed.
        if (wechatSalePresenter != null) {
            wechatSalePresenter.onDetach();
        }
        super.onDestroy();
    }

    /**
     * Both account messages re-read the stored user, since the avatar and nickname come from the
     * same refreshUserInfo path.
     */
    public void onEventMainThread(AppMessage message) {
        if ("account_change_header_success".equals(message.getKey())) {
            refreshUserInfo();
            return;
        }

        if ("account_change_nickname_success".equals(message.getKey())) {
            refreshUserInfo();
            return;
        }
    }

    /**
     * Hides the banner and drops any cached bean, for refresh and manual requests alike.
     */
    @Override
    public void onGetWechatSaleFailed(boolean refresh, Throwable e) {
        hideWechatSaleEntrance();
        saleBean = null;
    }

    /**
     * A refresh clears the cache and shows or hides the banner by whether a bean came back; a
     * manual request caches the bean so a later click opens it without another request, then opens
     * it now.
     */
    @Override
    public void onGetWechatSaleSuccess(boolean refresh, ISaleBean sale) {
        if (refresh) {
            saleBean = null;
            if (null != sale) {
                showWechatSaleEntrance(sale);
            } else {
                hideWechatSaleEntrance();
            }
        } else {
            saleBean = sale;
            openWechatSaleBean(sale);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the notification check is queued and started, only when the host is
        // an AppCompatActivity; later resumes reload orders and coupons.
        if (!hasResumed) {
            hasResumed = true;
            if (getActivity() instanceof AppCompatActivity) {
                TaskDispatcher.INSTANCE.addTask(new CheckNotificationTask(getActivity(), 1));
                TaskDispatcher.INSTANCE.startTasks((AppCompatActivity) getActivity());
            }
        } else {
            refreshPresenterData();
            requestUnusedCoupons();
        }
        // Runs on every resume, first one included, deleting question-box rows whose ids are not
        // in the stored list.
        cleanQuestionBoxRecords();
    }

    /**
     * Does nothing without a bean or activity; fromPage is set to 4 before getJsonString is read
     * and passed to the router.
     */
    private void openWechatSaleBean(ISaleBean sale) {
        if (sale != null && getActivity() != null) {
            sale.setFromPage(4);
            AppRouter.openWechatSale(getActivity(), sale.getJsonString(), "我的");
        }
    }

    /**
     * Fills a missing second category name from the app service only when the stored course id is
     * positive, then stores the bean in the static field for the adapter and adds the
     * official-account tool once, or removes it when the bean is null.
     */
    @Override
    public void showWechatSale(WechatSaleBean saleBean) {
        int courseID = this.getStoredCourseId();
        if (saleBean != null && TextUtils.isEmpty(saleBean.getSecondCategoryName()) && courseID > 0) {
            saleBean.setSecondCategoryName(ServiceFactory.getAppService().getCategoryName(getStoredCourseId()));
        }
        PersonalFragment.sharedSaleBean = saleBean;
        if (saleBean != null) {
            if (!hasToolItem(OFFICIAL_ACCOUNT_ID)) {
                toolsItems.add(new ToolsItem(OFFICIAL_ACCOUNT_ID, R.drawable.personal_ic_official_account, "关注公众号"));
                binding.rvTools.getAdapter().notifyDataSetChanged();
            }
        } else {
            removeToolItem(OFFICIAL_ACCOUNT_ID);
        }
    }

    /**
     * The count is shown with its suffix when positive, e.g. 2 becomes "2笔待付款"; zero or less hides
     * it.
     */
    @Override
    public void showOrderCount(int unpayCount) {
        if (unpayCount > 0) {
            binding.tvUnpaidOrderCount.setText(unpayCount +"笔待付款");
            binding.tvUnpaidOrderCount.setVisibility(View.VISIBLE);
        } else {
            binding.tvUnpaidOrderCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadOrdersFailed(Throwable throwable) {
        YLog.error(this, " getUnpayOrderCount onError ", throwable);
    }

    /**
     * Both payment success types are only logged here; no view is updated.
     */
    public void onEventMainThread(PayMessage message) {
        switch (message.type) {
            case PAY_SUCCESS:
            case WX_PAY_SUCCESS:
                YLog.info("pay", "支付成功更新状态 : " + message);
                break;
        }
    }

    /**
     * A null list or a total of 0 hides the coupon count; otherwise the total is shown as text.
     */
    @Override
    public void showCoupons(TypeUserCouponBeanList list) {
        if (list != null && list.total > 0) {
            binding.tvCouponCount.setVisibility(View.VISIBLE);
            binding.tvCouponCount.setText(String.valueOf(list.total));
        } else {
            binding.tvCouponCount.setVisibility(View.GONE);
        }
    }

    /**
     * Switching category reloads the sale entrance. For a read goods comment, with 3 goods and 2
     * question comments, the goods count drops to 2 and the badge text becomes 2 + 2 = 4; when the
     * sum is 0 or less the text and visibility are left as they were. A read question comment only
     * decrements its counter and reaches default's break.
     */
    public void onEventMainThread(CommonMessage event) {
        switch (event.type) {
            case ON_SWITCH_CATEGORY:
                requestWechatSale(true);
                break;
            case ON_READ_GOODS_COMMENT:
                goodsCommentCount--;
                {
                    int lastCount = this.goodsCommentCount + this.questionCommentCount;
                    if (lastCount > 0) {
                        binding.tvUnreadCount.setText(lastCount + "");
                    }
                }
                break;
            case ON_READ_QUESTION_COMMENT:
                questionCommentCount--;
            default:
                break;
        }
    }


    @NonNull
    @Override
    protected String getTrackTitle() {
        return "我的";
    }

    /**
     * Static with a weak reference to the fragment so the adapter does not keep it alive; the
     * reference is used only for the toast context.
     */
    private static class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ToolsViewHolder> {

        private final List<ToolsItem> items;

        private final WeakReference<PersonalFragment> fragmentRef;

        private ToolsAdapter(List<ToolsItem> items, PersonalFragment fragment) {
            this.items = items;
            this.fragmentRef = new WeakReference<PersonalFragment>(fragment);
        }

        @NonNull
        @Override
        public ToolsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ToolsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_tools, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ToolsViewHolder holder, int position) {
            // The item is stored as the view's tag so the click listener, created once per holder,
            // reads the currently bound item; the icon is set as the top drawable.
            ToolsItem item = items.get(position);
            ((TextView) holder.itemView).setText(item.getTitle());
            ((TextView) holder.itemView).setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
            holder.itemView.setTag(item);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        private class ToolsViewHolder extends RecyclerView.ViewHolder {

            public ToolsViewHolder(@NonNull View itemView) {
                super(itemView);

                // Reads the item from the tag at click time, so a recycled holder acts on the item
                // bound last rather than the one it was created for.
                itemView.setOnClickListener(view -> {
                    ToolsItem toolsItem = (ToolsItem) view.getTag();
                    switch (toolsItem.getId()) {
                        case MY_REPORT_ID:
                            // 我的报告
                            MyReportActivity.start(itemView.getContext());
                            break;
                        case WRONG_BOOK_ID:
                            // 错题本
                            Intent mIntent = new Intent(itemView.getContext(), MyWrongQuestionActivity.class);
                            itemView.getContext().startActivity(mIntent);
                            break;
                        case EXERCISE_RECORD_ID:
                            // 练习记录
                            ExerciseRecordActivity.start(view.getContext());
                            break;
                        case COLLECT_ID:
                            // 我的收藏
                            MyCollectionActivity.start(itemView.getContext());
                            break;
                        case NOTE_ID:
                            // 我的笔记
                            MyNoteActivity.start(itemView.getContext());
                            break;
                        case MATERIAL_ID:
                            // 我的资料
                            MaterialPackageListActivity.start(itemView.getContext());
                            break;
                        case OFFICIAL_ACCOUNT_ID:
                            // 关注公众号
                            if (sharedSaleBean != null) {
                                WechatSaleUtil.shareOfficialAccountSaleBean(view.getContext(), "个人中心", sharedSaleBean);
                            } else {
                                PersonalFragment parent = fragmentRef.get();
                                ToastUtil.showToast(parent != null ? parent.getActivity() : null, "暂无数据");
                            }
                            break;
                        default:
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }
    }
}
