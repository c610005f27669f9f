/*
 * Shows the user's profile page: the avatar and name, an activation badge for the current question
 * box, a comment badge, an announcement badge, and rows that open other screens. Views are bound
 * when the view is created. Once the activity exists, the fragment requests box permissions and
 * comment counts, and the loader callbacks write the permission and count fields and then redraw.
 * Payment and box-switch messages from EventBus take the same path: they update permission, then
 * updateUserState maps login status and permission to userState, then updateActiveView paints the
 * header from it. Each resume also deletes stored boxes that are not listed in preferences.
 */
package com.lorlanex.android.tiku.frg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.duowan.mobile.utils.YLog;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.MyCommentActivity;
import com.lorlanex.android.tiku.activity.UserExamListActivity;
import com.lorlanex.android.account.ui.changehead.ChooseUserHeaderActivity;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.base.BrowseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.common.ui.CircleImageView;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.CommentCount;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.msgcenter.MessageCenterActivity;
import com.lorlanex.android.tiku.storage.QuestionBoxStorage;
import com.lorlanex.android.tiku.storage.bean.Permission;
import com.lorlanex.android.tiku.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.CircleBackgroundTextView;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * EventBus delivers PayMessage and CommonMessage to the onEventMainThread methods by their method
 * name, on the main thread; click handling goes through the single onClick below.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_desc)
    TextView mTvUserDesc;
    @BindView(R.id.rlyt_click_to_login)
    RelativeLayout mRlytLogin;
    @BindView(R.id.rlyt_my_user_info)
    RelativeLayout mUserMaterialLayout;
    @BindView(R.id.rlyt_my_orders)
    RelativeLayout mRlytMyOrders;
    @BindView(R.id.rlyt_my_comment)
    RelativeLayout mRlytMyComment;
    @BindView(R.id.rlyt_my_switch)
    RelativeLayout mRlytMySwitch;
    @BindView(R.id.tv_switch_desc)
    TextView mTvSwitchDesc;
    @BindView(R.id.rlyt_my_feedback)
    RelativeLayout mRlytMyFeedback;
    @BindView(R.id.rlyt_my_setting)
    RelativeLayout mRlytMySetting;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_favorite)
    TextView mTvFavorite;
    @BindView(R.id.tv_record)
    TextView mTvRecord;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.tv_papers)
    TextView mTvPapers;

    /**
     * True from onDestroyView until the next onCreateView; the permission callback checks it so a
     * late answer does not redraw views that are gone.
     */
    private boolean viewDestroyed;

    public static MineFragment newInstance(){

        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment returns it
        // and the fragment manager adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.frg_mine, container, false);
        // Binding must come first: setClickListeners and updateUserInfo below use the bound
        // fields, which are null until this call fills them.
        ButterKnife.bind(this, view);
        viewDestroyed = false;
        setClickListeners();
        updateUserInfo();
        return view;
    }


    /**
     * Routes every tappable view to this fragment's onClick, which picks the action by view id; a
     * bound view left out of this list gets no action at all.
     */
    private void setClickListeners() {
        mRlytLogin.setOnClickListener(this);
        mRlytMyOrders.setOnClickListener(this);
        mRlytMyComment.setOnClickListener(this);
        mRlytMySwitch.setOnClickListener(this);
        mRlytMyFeedback.setOnClickListener(this);
        mRlytMySetting.setOnClickListener(this);
        mUserMaterialLayout.setOnClickListener(this);
        mCivAvatar.setOnClickListener(this);
        mTvCoupon.setOnClickListener(this);
        mTvFavorite.setOnClickListener(this);
        mTvRecord.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        mTvPapers.setOnClickListener(this);
        mIvActiveSign.setOnClickListener(this);
        announce_view.setOnClickListener(this);
        activating_help.setOnClickListener(this);
        mRlytMyAddress.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These run here rather than in onCreateView, so their callbacks find the views already
        // bound; the permission request and both comment-count requests are independent and may
        // answer in any order.
        loadPermissions();
        loadCommentCounts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared again in onCreateView, so permission results are handled once the view has
        // been recreated.
        viewDestroyed = true;
    }

    /**
     * Both payment-success types reload permissions, so the badge can change from not activated to
     * activated while the page is open; all other payment types are ignored.
     */
    public void onEventMainThread(PayMessage message) {
        switch (message.type) {
            case PAY_SUCCESS:
            case WX_PAY_SUCCESS:
                YLog.info("pay", "支付成功更新状态 : " + message);
                loadPermissions();
                break;
        }
    }

    public void onEventMainThread(CommonMessage message) {
        switch (message.type) {
            case ON_SWITCH_BOX:
                // The extra is cast without a check. The loop keeps the permission of the last
                // selected box in the list, and leaves permission unchanged if no box is selected.
                List<QuestionBox> questionBoxes = (List<QuestionBox>) message.getExtra("questionBoxes");
                refreshSwitchDesc();
                for (QuestionBox box : questionBoxes) {
                    if (box.getIsSelected()) {
                        permission = box.getPermission();
                    }
                }
                // userState must be recomputed before updateActiveView, which reads it to choose
                // the badge.
                updateUserState();
                updateActiveView();
                break;
            case ON_SWITCH_QUESTION_BOX:
                // Here permission comes from the box saved in preferences, not from a list carried
                // by the message.
                permission = EduPrefStore.getInstance().getCurrentQuestionBox(getContext()).getPermission();
                refreshSwitchDesc();
                updateUserState();
                updateActiveView();
                break;
            case ON_FRESH_USER_HEADER:
                // Only redraws from the current permission; nothing is reloaded.
                updateUserState();
                updateActiveView();
                break;
            case ON_READ_QUESTION_COMMENT:
                // For example, question 2 and goods 1 gives a badge of 3. After one question
                // comment is read it becomes 1 + 1 = 2; at 0 the badge shows no number.
                questionCommentCount = Math.max(0, questionCommentCount - 1);
                showCommentCount();
                break;
            case ON_READ_GOODS_COMMENT:
                // Clamped at 0 like the question count, so extra read events cannot push the badge
                // below zero.
                goodsCommentCount = Math.max(0, goodsCommentCount - 1);
                showCommentCount();
                break;
        }
    }

    /**
     * The label text comes from preferences, so it shows whatever box selection was last saved.
     */
    private void refreshSwitchDesc() {
        mTvSwitchDesc.setText(EduPrefStore.getInstance().getQuestionBoxDesc(getActivity()));
    }

    /**
     * Deletes every stored box whose _id is not in the preference id list (the chosen boxes), so
     * only the chosen ones stay. The ids are spliced straight into the SQL as "(a,b,c)", so the
     * stored value must already be comma-separated numbers.
     */
    private void removeStaleBoxes() {
        // For example, stored ids 3,8 become (3,8), giving the clause where _id not in (3,8).
        String ids = "(" + EduPrefStore.getInstance().getQuestionBoxIds(getContext()) + ")";
        // An empty argument array is passed because the clause has no placeholders.
        QuestionBoxStorage.getInstance().deleteWhere("where _id not in " + ids, new String[0]);
        refreshSwitchDesc();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Picks the action by the clicked view's id; an id with no case here only reaches the
        // tracking call at the end.
        switch (v.getId()) {
            case R.id.rlyt_my_orders:
                // userState is refreshed first because the stored value may be stale; state 1
                // means no user is stored, so the login screen opens instead of the order page.
                updateUserState();
                if (userState == 1) {
                    AppRouter.openPhoneLogin(getActivity());
                } else {
                    // The user's passport is appended as the token query parameter; -1 and false
                    // are passed unchanged to the pay web screen helper.
                    String url = "https://mapp.example/qbox/android/order/index?zaltenex_token=" + UserHelper.getUserPassport(getActivity());
                    ActUtils.toPayWebAct(getActivity(), -1, url, false);
                }
                break;
            case R.id.rlyt_my_comment:
                Intent intent = new Intent(getActivity(), MyCommentActivity.class);
                startActivity(intent);
                break;
            case R.id.rlyt_my_switch:
                // Opens no screen itself: it posts START_RESELECT_BOX, and whichever subscriber
                // handles that message starts reselection.
                CommonMessage startResetBox = new CommonMessage(CommonMessage.Type.START_RESELECT_BOX);
                EventBus.getDefault().post(startResetBox);
                break;
            case R.id.rlyt_my_feedback:
                ActUtils.toFeedBackAct(getActivity(), false);
                break;
            case R.id.rlyt_my_setting:
                ActUtils.toSettingAct(getActivity(), false);
                break;
            case R.id.rlyt_my_user_info:
                ChooseUserHeaderActivity.launch(getActivity());
                break;
            case R.id.civ_avatar:
                // Uses userState from the last update without refreshing it; in state 1 (no user)
                // a tap on the avatar does nothing.
                if (userState != 1)
                    ChooseUserHeaderActivity.launch(getActivity());
                break;
            case R.id.rlyt_click_to_login:
                updateUserState();
                if (userState == 1) {
                    AppRouter.openPhoneLogin(getActivity());
                } else if (2 == userState) {
                    ActUtils.toPayWebAct(getActivity(), false);
                    GlobalUtils.onEventProxy(getContext(), "POP_BUY_Activate");
                }
                break;
            case R.id.tv_coupon:
                String couponUrl = "https://mapp.example/qbox/active/my_coupons"
                        + "?zaltenex_token=" + UserHelper.getUserPassport(getContext());
                BrowseActivity.startBrowseWithTitle(getActivity(), couponUrl, "优惠券");
                break;
            case R.id.tv_favorite:
                ActUtils.toCollectListAct(getActivity(), false);
                break;
            case R.id.tv_record:
                ActUtils.toExerciseRecordAct(getActivity(), false);
                break;
            case R.id.tv_scan:
                ActUtils.toQRScanAct(getActivity(), false);
                break;
            case R.id.tv_papers:
                UserExamListActivity.start(getActivity());
                break;
            case R.id.announce_view:
                MessageCenterActivity.start(getActivity());
                break;
            case R.id.activating_help:
                // 激活问题
                BrowseActivity.startBrowse(getActivity(), "https://mp.weixin.qq.com/s/kaUvyU7WI6cYD12M2vuZBQ");
                break;
            case R.id.rlyt_my_address :
                AppRouter.startAddressActivity(getActivity());
                break;
        }
        // Runs after every branch, including ids with no case, so each click is reported to the
        // analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    /**
     * Refreshes the avatar and name first, then sets the badge and the description from userState:
     * 1 hides the badge, 2 shows it as not activated, and 3 shows it as activated, with the
     * current box name in the text. Any other value, such as the initial 0, leaves both as they
     * were.
     */
    private void updateActiveView() {
        updateUserInfo();
        QuestionBox questionBox = EduPrefStore.getInstance().getCurrentQuestionBox(getContext());
        switch (userState) {
            case 1:
                mIvActiveSign.setVisibility(View.GONE);
                mTvUserDesc.setText("登陆后可以保存你的做题记录哦~");
                break;
            case 2:
                mIvActiveSign.setVisibility(View.VISIBLE);
                mIvActiveSign.setText("未激活");
                mIvActiveSign.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_user_no_active, 0, 0, 0);
                mIvActiveSign.setTextColor(Color.WHITE);
                mIvActiveSign.setBackgroundResource(R.drawable.bg_user_no_active);
                mTvUserDesc.setText("您还未激活" + questionBox.getName() + "题库，点击激活~");
                break;
            case 3:
                mIvActiveSign.setVisibility(View.VISIBLE);
                mIvActiveSign.setText("已激活");
                mIvActiveSign.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_user_active, 0, 0, 0);
                mIvActiveSign.setTextColor(Color.parseColor("#ffa93a"));
                mIvActiveSign.setBackgroundResource(R.drawable.bg_user_active);
                mTvUserDesc.setText("你已经激活" + questionBox.getName() + "题库~");
                break;
        }
    }

    private void updateUserInfo() {
        // A null user means nobody is signed in, so the default avatar and a login prompt are
        // shown. Glide shows the same default image while the face image loads.
        User user = UserHelper.getUser(getContext());
        if (user != null) {
            Glide.with(getContext())
                    .load(user.Face)
                    .placeholder(R.mipmap.icon_brush_rank_user_default_img)
                    .into(mCivAvatar);
            mTvUserName.setText(user.Name);
        } else {
            mCivAvatar.setImageResource(R.mipmap.icon_brush_rank_user_default_img);
            mTvUserName.setText("点击登录");
        }
    }

    /**
     * 1 means no user, 2 means a user whose box permission is 2, and 3 means a user with
     * permission 0 or 1. It starts at 0 until updateUserState runs.
     */
    int userState;
    /**
     * 0 is the initial value and is also set when the user id is 0; 1 means granted and 2 means
     * not granted. It is written by loadPermissions and by the box-switch events.
     */
    private int permission;

    private void updateUserState() {
        if (UserHelper.getUser(getContext()) == null) {
            userState = 1;
        } else if (permission == 1 || permission == 0) {
            userState = 3;
        } else if (permission == 2) {
            userState = 2;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so boxes not listed in preferences are removed from storage and the
        // switch label shown again.
        removeStaleBoxes();
    }

    private void loadPermissions() {
        // A user id of 0 is taken as signed out: permission is set to 0 and no request is sent,
        // and nothing is redrawn here.
        if (UserHelper.getUserId(getContext()) == 0) {
            permission = 0;
            return;
        }
        List<QuestionBox> questionBox = QuestionBoxStorage.getInstance().getAll();
        // Joins the ids of all stored boxes; for example, boxes 5 and 7 give 5,7, once the
        // trailing comma is removed below.
        StringBuilder builder = new StringBuilder();
        for (QuestionBox box : questionBox) {
            builder.append(box.getId());
            builder.append(",");
        }
        // With no stored boxes, nothing is requested and permission keeps its old value.
        if (builder.length() == 0) {
            return;
        }
        builder.deleteCharAt(builder.length() - 1);
        Map<String, String> map = new HashMap<>();
        User user = UserHelper.getUser(getContext());
        map.put("token", user.Passport);
        map.put("box_ids", builder.toString());
        // The handler runs later, possibly after the view has been destroyed, which is why it
        // checks viewDestroyed first.
        CourseDataLoader.getInstance().loadPermissions(getContext(), this, new IBaseLoadHandler() {


            @Override
            public void onDataBack(Object data) {
                // Skips the result once the view is destroyed; a null result is also ignored.
                if (viewDestroyed || data == null) {
                    return;
                }
                //更新题库权限完毕，通知各分支用户更新用户题库权限
                EventBus.getDefault().post(new PayMessage(PayMessage.Type.PAY_SUCCESS_PERMISSION_UPDATE_DONE));
                List<Permission> list = (List<Permission>) data;
                //判断当前用户权限
                for (int i = 0; i < list.size(); i++) {
                    Permission permission = list.get(i);
                    if (permission != null) {
                        // Only the entry whose user id matches this user and whose id equals the
                        // current box id saved in preferences sets permission; that saved id is
                        // parsed from a string.
                        if (user.Id.intValue() == permission.getUserid().intValue() && list.get(i).getId().intValue() == Integer.valueOf(EduPrefStore.getInstance().getCurrentBoxId(getContext())).intValue()) {
                            // A non-null top-level permission means the box is granted.
                            if (permission.getPermisson() != null) {
                                MineFragment.this.permission = 1;
                            } else {
                                List<PermissionTwo> permissionTwos = list.get(i).getPermissionTwos();
                                // Otherwise the first two second-level entries decide, and either
                                // being true gives 1. For example, [false, true] gives 1, [false,
                                // false, true] gives 2 because a third entry is never read, and an
                                // empty list gives 2.
                                if (permissionTwos.size() > 1) {
                                    if (permissionTwos.get(0).getPermission() || permissionTwos.get(1).getPermission()) {
                                        MineFragment.this.permission = 1;
                                    } else {
                                        MineFragment.this.permission = 2;
                                    }
                                } else {
                                    if (permissionTwos.size() > 0 && permissionTwos.get(0).getPermission()) {
                                        MineFragment.this.permission = 1;
                                    } else {
                                        MineFragment.this.permission = 2;
                                    }
                                }
                            }
                        }
                        // Logged for every non-null entry, whether or not it matched, with the
                        // field's current value.
                        YLog.info(this, "update permission=" + MineFragment.this.permission);
                    }
                }
                // Same order as in the event handlers: recompute the state, then redraw from it.
                updateUserState();
                updateActiveView();
            }

            @Override
            public void onDataFail(DataFailType type) {
                // On failure the error is only logged; permission and the views keep their
                // previous values.
                YLog.info(this, "update permission faied : " + type.toString());
            }
        }, map);
    }

    @BindView(R.id.iv_active_sign)
    TextView mIvActiveSign;
    @BindView(R.id.announce_view)
    View announce_view;
    @BindView(R.id.announce_msg_count)
    CircleBackgroundTextView announce_msg_count;
    @BindView(R.id.activating_help)
    TextView activating_help;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    /**
     * The two counts are kept apart so each request and each read event changes only its own part;
     * showCommentCount displays their sum.
     */
    int goodsCommentCount = 0;
    int questionCommentCount = 0;
    @BindView(R.id.rlyt_my_address)
    RelativeLayout mRlytMyAddress;

    /**
     * The null check makes this a no-op while the count view is not bound, for example before
     * onCreateView or after unbind.
     */
    public void showAnnounceCount(int num) {
        if (announce_msg_count != null) {
            announce_msg_count.setVisibility(View.VISIBLE);
            announce_msg_count.setText(String.valueOf(num));
        }
    }

    public void hideAnnounceCount() {
        if (announce_msg_count != null) {
            announce_msg_count.setVisibility(View.GONE);
        }
    }

    private void showCommentCount() {
        // When both counts are 0, the label is emptied rather than showing 0.
        int i = questionCommentCount + goodsCommentCount;
        mTvCommentCount.setText(i > 0 ? i + "" : "");
    }

    /**
     * The two requests finish in any order; each answer rewrites the badge with the sum.
     */
    public void loadCommentCounts() {
        // Both requests send 0 and the user's passport; a failure does nothing, so the previous
        // count stays on the badge.
        CommonDataLoader.getInstance()
                .loadGoodsCommentCount(getActivity(), this, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        if (data != null) {
                            CommentCount count = (CommentCount) data;
                            // Overwrites the count instead of adding to it, so repeated loads do
                            // not inflate the badge.
                            goodsCommentCount = count.num;
                            showCommentCount();
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType type) {

                    }
                }, 0, UserHelper.getUserPassport(getActivity()));

        CommonDataLoader.getInstance()
                .loadQuestionCommentCount(getActivity(), this, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        if (data != null) {
                            CommentCount count = (CommentCount) data;
                            questionCommentCount = count.num;
                            showCommentCount();
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType type) {

                    }
                }, 0, UserHelper.getUserPassport(getActivity()));
    }
}
