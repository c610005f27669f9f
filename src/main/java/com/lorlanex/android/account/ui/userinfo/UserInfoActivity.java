/*
 * An Android screen that shows the signed-in user's profile and lets them edit it. onCreate binds
 * the rows and registers with EventBus, then attaches a presenter that fetches the dictionary
 * lists and the user record. The presenter callbacks fill the rows and keep the record in
 * userInfo. Sex, birthday and four list fields are edited in dialogs that set the row text and
 * send the change. Industry, profession and position come back from ChooseOccupationActivity
 * through onActivityResult. Avatar, nickname and email are edited on their own screens, and only
 * local state is refreshed when they return. A completion bar, shown only under the main app
 * package, is recomputed from userInfo after each successful change while the bar is visible.
 */
package com.lorlanex.android.account.ui.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zaltenex.newclass.message.LogicMessage;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.UserInfoDicItemBean;
import com.lorlanex.android.account.entity.UserInfoDicListBean;
import com.lorlanex.android.account.entity.UserInfoResBean;
import com.lorlanex.android.account.entity.UserInfoUpdateType;
import com.lorlanex.android.account.presenter.UserInfoContract;
import com.lorlanex.android.account.presenter.UserInfoPresenter;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.changehead.ChooseUserHeaderActivity;
import com.lorlanex.android.account.ui.changenick.ChangeUserNickNameOrEmailActivity;
import com.lorlanex.android.account.ui.letter.ChooseOccupationActivity;
import com.lorlanex.android.account.ui.widget.SimpleSegment;
import com.lorlanex.android.account.ui.widget.SimpleSegmentedBarView;
import com.lorlanex.android.account.ui.widget.UserInfoItemLayout;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.model.ListItemBean;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonBottomListDialog;
import com.lorlanex.android.platform.widgets.wheelview.WheelViewSelectDataDialog;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, UserInfoContract.View {

    /**
     * Each row shows its value through setRightText, and the pickers read that text back with
     * getRightText to choose their starting selection, so the row text is the value the user
     * currently sees.
     */
    UserInfoItemLayout avatarLayout;
    UserInfoItemLayout nicknameLayout;
    UserInfoItemLayout sexLayout;
    UserInfoItemLayout birthdayLayout;
    UserInfoItemLayout emailLayout;
    UserInfoItemLayout examIntentionLayout;
    UserInfoItemLayout applyPlaceLayout;
    UserInfoItemLayout educationLayout;
    UserInfoItemLayout professionalLayout;
    UserInfoItemLayout graduationYearLayout;
    UserInfoItemLayout industryLayout;
    UserInfoItemLayout employmentYearLayout;
    UserInfoItemLayout positionLayout;

    /**
     * Built on the first call to showSexDialog and reused after that, so its item listener is only
     * set once.
     */
    CommonBottomListDialog sexDialog;

    /**
     * Attached in onCreate and detached in onDestroy; every call through it is guarded by a null
     * check.
     */
    UserInfoPresenter presenter;

    /**
     * Null until the first successful user info load; after that, each local edit patches its
     * fields so getCompleteInfoCount can be recomputed without fetching the record again.
     */
    private UserInfoResBean userInfo;
    //记录上一次的更新类型
    private UserInfoUpdateType pendingUpdateType;

    //资料完成度进度条：只在 applicationId = com.zaltenex.newclass 可见
    private SimpleSegmentedBarView segmentBar;
    private TextView tipsView;
    /**
     * True only while the bar is shown; it gates the refresh after edits, so the completion toast
     * appears once, when the last required field is filled, and not on later edits.
     */
    private boolean completionBarVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.account_activity_user_info);
        segmentBar = findViewById(R.id.simple_bar_view);
        tipsView = findViewById(R.id.tv_tips);
        avatarLayout = (UserInfoItemLayout) findViewById(R.id.layout_avatar);
        nicknameLayout = (UserInfoItemLayout) findViewById(R.id.layout_nickname);
        sexLayout = (UserInfoItemLayout) findViewById(R.id.layout_sex);
        birthdayLayout = (UserInfoItemLayout) findViewById(R.id.layout_birthday);
        emailLayout = (UserInfoItemLayout) findViewById(R.id.layout_email);
        examIntentionLayout = (UserInfoItemLayout) findViewById(R.id.layout_exam_intention);
        applyPlaceLayout = (UserInfoItemLayout) findViewById(R.id.layout_applyplace);
        educationLayout = (UserInfoItemLayout) findViewById(R.id.layout_education);
        professionalLayout = (UserInfoItemLayout) findViewById(R.id.layout_prefessional);
        graduationYearLayout = (UserInfoItemLayout) findViewById(R.id.layout_graduation_year);
        industryLayout = (UserInfoItemLayout) findViewById(R.id.layout_industry);
        employmentYearLayout = (UserInfoItemLayout) findViewById(R.id.layout_employment_year);
        positionLayout = (UserInfoItemLayout) findViewById(R.id.layout_position);

        // Every row sends its clicks to this activity's onClick, which tells them apart by view
        // id.
        avatarLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        examIntentionLayout.setOnClickListener(this);

        applyPlaceLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        professionalLayout.setOnClickListener(this);
        graduationYearLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        employmentYearLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);

        TextView tipsTV = (TextView) findViewById(R.id.tv_tips);
        String level = "+25积分";
        // The points label is put into the string resource's format argument, and Html.fromHtml
        // renders any markup that resource holds.
        tipsTV.setText(Html.fromHtml(this.getString(R.string.user_info_tips,level)));
        // Needed so onEvent receives exam intention changes; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        presenter = new UserInfoPresenter();
        // The view is attached before the first request so that the result callbacks have
        // somewhere to go.
        presenter.onAttach(this);
        // Started with refresh false, so a failure here is only logged and a success does not
        // replay any pending row tap.
        loadUserAgentDicList(false);
        // This request takes the passport first and the user id second, while updateUserInfo's
        // request takes the id first.
        presenter.getUserInfo(UserStore.getInstance().getUser().getPassport(),UserStore.getInstance().getUser().getId(), 0);
        //初始化头像
        avatarLayout.loadAvatar();
        nicknameLayout.setRightText(UserStore.getInstance().getUser().getNickName());

        isMainAppPackage();
    }

    /**
     * 证书报考地区，教育经历，毕业年份，工作年份，从事行业，职业，职级，普通的SpinerView列表数据下拉
     */
    private void handleUpdateType(UserInfoUpdateType updateType) {
        // Stored before the null check so that, if the dictionary has to be fetched first,
        // onGetUserAgentDicListSuccess can repeat this same request.
        pendingUpdateType = updateType;
        UserInfoDicListBean.UserAgentDicMapBean userAgentDicMap = this.userAgentDicMap;
        if (userAgentDicMap == null) {
            // refresh true makes a failure show a toast, and a success reopen the tapped row's
            // picker.
            loadUserAgentDicList(true);
            return;
        }
        if (updateType == UserInfoUpdateType.ON_UPDATE_APPLYPLACE) {
            // The row's current text is passed on so the wheel can start on the value already
            // chosen.
            showSelectDialog(UserInfoUpdateType.ON_UPDATE_APPLYPLACE, applyPlaceLayout.getRightText());
        } else if (updateType == UserInfoUpdateType.ON_UPDATE_EDUCATION) {
            showSelectDialog(UserInfoUpdateType.ON_UPDATE_EDUCATION, educationLayout.getRightText());
        } else if (updateType == UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR) {
            showSelectDialog(UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR, graduationYearLayout.getRightText());
        } else if (updateType == UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR) {
            showSelectDialog(UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR, employmentYearLayout.getRightText());
        } else if (updateType == UserInfoUpdateType.ON_UPDATE_INDUSTRY) {
            // The string passed here is the request code ChooseOccupationActivity is expected to
            // return with. onActivityResult maps 3 to industry, 4 to professional and 5 to
            // position. Keep these in sync with the cases there.
            ChooseOccupationActivity.launch(this, "3", userAgentDicMap != null ? userAgentDicMap.getInDustryList() : null);
        } else if (updateType == UserInfoUpdateType.ON_UPDATE_PROFESSIONAL) {
            ChooseOccupationActivity.launch(this, "4", userAgentDicMap != null ? userAgentDicMap.getProfessionalList() : null);
        } else if (updateType == UserInfoUpdateType.ON_UPDATE_POSITION) {
            ChooseOccupationActivity.launch(this, "5", userAgentDicMap != null ? userAgentDicMap.getPositionList() : null);
        }
    }

    private void loadUserAgentDicList(boolean refresh) {
        // All eight dictionary types are fetched in one request, and the resulting map serves
        // every list-based row.
        int[] types = new int[] { 1,2,3,4,5,6,7,8 };
        if (presenter != null) {
            presenter.getUserAgentDicList(types,refresh);
        }
    }

    /**
     * 刷新资料完成度进度条。
     * 仅主App包名（com.zaltenex.newclass）下生效。
     *
     * @param showCompleteToast 当资料已完整时，是否顺带弹出"已完善个人信息..."的 Toast。
     */
    private void refreshCompletionState(boolean showCompleteToast) {
        // Does nothing under other package names, or before the user record has loaded.
        if (!isMainAppPackage() || userInfo == null) {
            return;
        }
        // Despite the variable's name, this is the number of fields already completed, and it
        // decides how many segments appear filled.
        int need = userInfo.getCompleteInfoCount();
        Log.e("TAG", "UserInfoActivity setUserInfo completeInfoCount:" + need);
        // Below the required count the bar and tips are shown; at or above it both are hidden.
        if (need < UserInfoResBean.REQUIRED_COUNT) {
            completionBarVisible = true;
            segmentBar.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
            fillSegments(need);
        } else {
            completionBarVisible = false;
            segmentBar.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            // onCreate's load path passes false, so opening an already complete profile shows no
            // toast.
            if (showCompleteToast) {
                ToastUtil.showToast(this, "您已完善个人信息，可领取25积分");
            }
        }
    }

    /**
     * Builds one segment per required field. For need 3, indices 0 to 2 get the flag false and
     * every later index gets true; the two colours are the same for all segments.
     */
    private void fillSegments(int need) {
        int primary = Color.parseColor("#F96F6F");
        int empty = Color.parseColor("#E5E5E5");
        java.util.ArrayList<SimpleSegment> segments = new java.util.ArrayList<>();
        for (int i = 0; i < UserInfoResBean.REQUIRED_COUNT; i++) {
            if (i < need) {
                segments.add(new SimpleSegment(primary, empty, false));
            } else {
                segments.add(new SimpleSegment(primary, empty, true));
            }
        }
        segmentBar.setSegments(segments);
    }

    /**
     * Reads the stored intention id as a string, parses it to an int and looks up its category
     * name. Any exception, such as NumberFormatException from a null or non-numeric id, is
     * printed, and null is returned.
     */
    private String getExamIntentionName() {
        String intentionName = null;
        try {
            String examIntentionId = ServiceFactory.getAppService().getIntentIdString(this);
            intentionName = ServiceFactory.getAppService().getCategoryName(Integer.parseInt(examIntentionId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intentionName;
    }

    /**
     * 是否为纯主App包名（com.zaltenex.newclass）。
     */
    private boolean isMainAppPackage() {
        // Compares the runtime package name with the main app's literal; builds under any other
        // package skip the completion bar.
        return "com.zaltenex.newclass".equals(getPackageName());
    }

    /**
     * Kept as a field because the custom-layout button listeners are created before build()
     * returns. It is assigned before show(), and the buttons can only be tapped after show.
     */
    TimePickerView timePickerView;

    /**
     * 生日时间选择
     */
    private void showBirthdayPicker() {
        // Everything is wrapped in a try block, so an exception, for example from parsing
        // malformed row text, is logged and no picker appears.
        try {
            // Stays at today's date when the row is empty or has fewer than three dash-separated
            // parts.
            Calendar selectedDate = Calendar.getInstance();
            if (!TextUtils.isEmpty(birthdayLayout.getRightText())) {
                // Expects the yyyy-MM-dd text written by onTimeSelect; for example "1990-03-07"
                // gives year "1990", month "3" and day "7" after the leading zeros are stripped.
                String[] ss = birthdayLayout.getRightText().split("-");
                if (ss != null && ss.length >= 3) {
                    String year = ss[0];
                    String month = ss[1];
                    String day = ss[2];
                    if (month.startsWith("0") && month.length() > 1) {
                        month = month.substring(1);
                    }
                    if (day.startsWith("0") && day.length() > 1) {
                        day = day.substring(1);
                    }
                    selectedDate.set(Calendar.YEAR, Integer.parseInt(year));
                    // Calendar months start at zero, so month "3" is stored as 2.
                    selectedDate.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                    selectedDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                    Log.e("TAG","UserInfoActivity showCustomTimePicker:" + year + " month=" + month + " day=" + day);
                }
            }
            Calendar nowCalendar = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            int sYear = startDate.get(Calendar.YEAR);
            // The range runs from January 1 of the year 100 years before the current one up to
            // this moment, so future dates cannot be picked.
            startDate.set(sYear - 100, Calendar.JANUARY, 1);
            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Uses the same pattern the picker-opening code splits on, so reopening the
                    // picker starts on the saved date.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String birthday = format.format(date);
                    // The row is updated before the server answers; if the update fails,
                    // onUpDateUserInfoFailed only shows a toast, and the row keeps the new text.
                    birthdayLayout.setRightText(birthday);
                    updateUserInfo(birthday,UserInfoUpdateType.ON_UPDATE_BIRTHDAY);
                    Log.e("TAG","UserInfoActivity onTimeSelect:" + birthday);
                }
            });
            timePickerBuilder.setDate(selectedDate);
            timePickerBuilder.setRangDate(startDate, nowCalendar);
            timePickerBuilder.setDividerColor(Color.parseColor("#24A0FF"));
            // The custom layout provides its own buttons: confirm calls returnData, which fires
            // onTimeSelect above, and cancel only dismisses.
            timePickerBuilder.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure);
                    TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            //确定
                            timePickerView.returnData();
                            timePickerView.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            //取消
                            timePickerView.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            });
            // Only the year, month and day wheels are shown; the flags for hour, minute and second
            // are false.
            timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
            timePickerBuilder.setLabel("年", "月", "日", "时", "分", "秒");
            timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
            // Tapping outside the picker does not close it, so it closes only through the confirm
            // or cancel button.
            timePickerBuilder.setOutSideCancelable(false);
            timePickerView = timePickerBuilder.build();
            timePickerView.show();
        } catch (Exception e) {
            YLog.error("this", "showCustomTimePicker exception", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling a launched screen leaves the
        // rows and userInfo unchanged.
        if (resultCode == Activity.RESULT_OK) {
            String selectName = "";
            if (data != null) {
                // getStringExtra returns null when the extra is missing, so selectName can be null
                // as well as the empty default.
                selectName = data.getStringExtra("extra_select_name");
            }
            Log.e("TAG","UserInfoActivity onActivityResult selectName:" + selectName);
            // Request codes: 2 avatar, 1 nickname, 6 email come from the launched edit screens,
            // which save on their own, so only local state is refreshed. 3, 4 and 5 come from
            // ChooseOccupationActivity and are sent to the server here.
            switch (requestCode) {
                case 2: {//头像
                    if (avatarLayout != null) {
                        avatarLayout.loadAvatar();
                    }
                    if (userInfo != null) {
                        // The value is read from UserStore rather than from the result intent, so
                        // this row reflects whatever UserStore holds when the screen returns.
                        userInfo.faceUrl = UserStore.getInstance().getUser().getFace();
                    }
                    // A refresh with true shows the toast if this edit completes the profile; once
                    // the bar is hidden, later edits skip this.
                    if (completionBarVisible) {
                        refreshCompletionState(true);
                    }
                }
                break;
                case 1: {//昵称
                    if (nicknameLayout != null) {
                        nicknameLayout.setRightText(UserStore.getInstance().getUser().getNickName());
                    }
                    if (userInfo != null) {
                        userInfo.nickName = UserStore.getInstance().getUser().getNickName();
                    }
                    if (completionBarVisible) {
                        refreshCompletionState(true);
                    }
                }
                break;
                case 6: {//email
                    if (emailLayout != null) {
                        emailLayout.setRightText(UserStore.getInstance().getUser().getEmail());
                    }
                    if (userInfo != null) {
                        userInfo.email = UserStore.getInstance().getUser().getEmail();
                    }
                    if (completionBarVisible) {
                        refreshCompletionState(true);
                    }
                }
                break;
                case 3: {//行业
                    if (industryLayout != null) {
                        // The row changes at once, but userInfo.industry is only patched in
                        // onUpDateUserInfoSuccess.
                        industryLayout.setRightText(selectName);
                    }
                    updateUserInfo(selectName,UserInfoUpdateType.ON_UPDATE_INDUSTRY);
                }
                break;
                case 4: {//职业
                    if (professionalLayout != null) {
                        professionalLayout.setRightText(selectName);
                    }
                    updateUserInfo(selectName,UserInfoUpdateType.ON_UPDATE_PROFESSIONAL);
                }
                break;
                case 5: {//职级
                    if (positionLayout != null) {
                        positionLayout.setRightText(selectName);
                    }
                    updateUserInfo(selectName,UserInfoUpdateType.ON_UPDATE_POSITION);
                }
                break;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.layout_avatar) {
            // Avatar and nickname taps are also tracked under their own event names; the other
            // rows are not.
            BaseStat.track(getApplicationContext(), "My_UserInfo_clickPersonalPhoto");
            ChooseUserHeaderActivity.launch(this);
        } else if (v.getId() == R.id.layout_nickname) {//昵称
            BaseStat.track(getApplicationContext(), "My_UserInfo_clickNickname");
            ChangeUserNickNameOrEmailActivity.launch(this, true);
        }  else if (v.getId() == R.id.layout_sex) {//性别
            showSexDialog();
        } else if (v.getId() == R.id.layout_birthday) {//生日
            showBirthdayPicker();
        } else if (v.getId() == R.id.layout_email) {//邮箱
            ChangeUserNickNameOrEmailActivity.launch(this, false);
        } else if (v.getId() == R.id.layout_exam_intention) {//招生报考意向
            // The chosen intention comes back through onEvent's ON_CHANGE_SECOND_CATEGORY_ID case,
            // not through onActivityResult.
            AppRouter.openSelectIntentExam(this);
        } else if (v.getId() == R.id.layout_applyplace) {//证书报考地区
            handleUpdateType(UserInfoUpdateType.ON_UPDATE_APPLYPLACE);
        } else if (v.getId() == R.id.layout_education) {//教育经历
            handleUpdateType(UserInfoUpdateType.ON_UPDATE_EDUCATION);
        } else if (v.getId() == R.id.layout_graduation_year) {//毕业年份
            handleUpdateType(UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR);
        } else if (v.getId() == R.id.layout_industry) {//行业
            handleUpdateType(UserInfoUpdateType.ON_UPDATE_INDUSTRY);
        } else if (v.getId() == R.id.layout_prefessional) {//职业
            handleUpdateType(UserInfoUpdateType.ON_UPDATE_PROFESSIONAL);
        } else if (v.getId() == R.id.layout_employment_year) {//从业年份
            handleUpdateType(UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR);
        } else if (v.getId() == R.id.layout_position) {//职级
            handleUpdateType(UserInfoUpdateType.ON_UPDATE_POSITION);
        }
        // Runs after the branch chosen above, for every click that reaches this listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Paired with onAttach in onCreate, just as the unregister below is paired with the
            // register there.
            presenter.onDetach();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 finds this method by its onEvent name and, by default, calls it on the thread
     * that posts the message.
     */
    public void onEvent(LogicMessage message) {
        switch (message.type) {
            case ON_CHANGE_SECOND_CATEGORY_ID://招生报考意向
                // The row is set even when userInfo is still null, but the completion refresh
                // needs the record, so it runs only inside the check below.
                examIntentionLayout.setRightText(getExamIntentionName());
                if (userInfo != null) {
                    userInfo.examIntentionString = getExamIntentionName();
                    if (completionBarVisible) {
                        refreshCompletionState(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onGetUserAgentDicListFailed(Throwable t,boolean refresh) {
        // refresh is true only for loads started by a row tap; the background load from onCreate
        // fails without a toast.
        if (refresh) {
            if (t instanceof HqException) {
                ToastUtil.showToast(this, ((HqException) t).getMessage());
            } else {
                ToastUtil.showToast(this, "获取数据失败，请重试");
            }
        }
        YLog.error(this, "onGetUserAgentDicListFailed",t);
    }

    /**
     * Null until a load succeeds; a response whose map is null sets it back to null, so the next
     * tap reloads.
     */
    private UserInfoDicListBean.UserAgentDicMapBean userAgentDicMap;

    @Override
    public void onGetUserAgentDicListSuccess(UserInfoDicListBean userInfoDicListBean,boolean refresh) {
        Log.e("TAG","UserInfoActivity onGetUserAgentDicListSuccess:");
        if (userInfoDicListBean == null) {
            return;
        }
        // Stored even when null, which makes the next handleUpdateType call fetch the lists again.
        UserInfoDicListBean.UserAgentDicMapBean userAgentDicMap = userInfoDicListBean.getUserAgentDicMap();
        this.userAgentDicMap = userAgentDicMap;
        if (refresh && pendingUpdateType != null) {
            if (userAgentDicMap != null) {
                // handleUpdateType now finds the map and opens the dialog or screen for the row
                // that was tapped.
                handleUpdateType(pendingUpdateType);
            }
        }
    }

    @Override
    public void onGetUserInfoFailed(Throwable throwable) {
        // An HqException's own message is shown as is; any other failure gets a generic retry
        // text.
        if (throwable instanceof HqException) {
            ToastUtil.showToast(this, ((HqException) throwable).getMessage());
        } else {
            ToastUtil.showToast(this, "获取用户信息失败，请重试");
        }
        YLog.error(this, "onGetUserInfoFailed", throwable);
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoResBean userInfoResBean) {
        Log.e("TAG","UserInfoActivity onGetUserInfoSuccess:");
        // A null record is ignored by showUserInfo, so the rows keep the values filled from
        // UserStore.
        showUserInfo(userInfoResBean);
    }

    @Override
    public void onUpDateUserInfoFailed(Throwable throwable) {
        // On failure the row text set before the request stays, and userInfo is not patched.
        if (throwable instanceof HqException) {
            ToastUtil.showToast(this, ((HqException) throwable).getMessage());
        } else {
            ToastUtil.showToast(this, "修改失败");
        }
    }

    @Override
    public void onUpDateUserInfoSuccess(UserResponseRes.UserResponseData data,String selectValue, UserInfoUpdateType updateType) {
        ToastUtil.showToast(this,"修改成功");
        // Each branch copies the sent value into the matching userInfo field, so the completion
        // count can be recomputed locally; nickname, avatar and email are patched in
        // onActivityResult instead.
        if (userInfo != null) {
            if (UserInfoUpdateType.ON_UPDATE_SEX == updateType) {
                // showSexDialog only ever sends "1" or "2", so this parse gets a numeric string
                // from that path.
                userInfo.sex = Integer.parseInt(selectValue);
            } else if (UserInfoUpdateType.ON_UPDATE_BIRTHDAY == updateType) {
                userInfo.setBirthday(selectValue);
            } else if (UserInfoUpdateType.ON_UPDATE_APPLYPLACE == updateType) {
                userInfo.applyPlace = selectValue;
            } else if (UserInfoUpdateType.ON_UPDATE_EDUCATION == updateType) {
                userInfo.education = selectValue;
            } else if (UserInfoUpdateType.ON_UPDATE_INDUSTRY == updateType) {
                userInfo.industry = selectValue;
            } else if (UserInfoUpdateType.ON_UPDATE_PROFESSIONAL == updateType) {
                userInfo.professional = selectValue;
            } else if (UserInfoUpdateType.ON_UPDATE_POSITION == updateType) {
                userInfo.position = selectValue;
            } else if (UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR == updateType) {
                userInfo.graduationTime = selectValue;
            } else if (UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR == updateType) {
                userInfo.yearOfEmployment = selectValue;
            }
        }
        // Refreshes only while the bar is visible; passing true lets the toast appear if this
        // change completes the profile.
        if (completionBarVisible) {
            refreshCompletionState(true);
        }
    }

    protected void showSexDialog() {
        if (sexDialog == null) {
            final ArrayList<ListItemBean> items = new ArrayList<>();
            items.add(new ListItemBean("男"));
            items.add(new ListItemBean("女"));
            sexDialog = new CommonBottomListDialog<ListItemBean>(this);
            sexDialog.setData(items);
            sexDialog.setOnItemClickListener(new CommonBottomListDialog.OnItemClickListener() {
                @Override
                public void onItemClick(ListItemBean selectItem, int position) {
                    // Choosing the value already shown sends no request, and the dialog closes
                    // either way.
                    if (!selectItem.getName().equals(sexLayout.getRightText())) {
                        sexLayout.setRightText(selectItem.getName());
                        if (selectItem.getName().equals("男")) {
                            // The first option is sent as 1 and the other as 2, matching the int
                            // stored into userInfo.sex on success.
                            updateUserInfo(String.valueOf(1),UserInfoUpdateType.ON_UPDATE_SEX);
                        } else {
                            updateUserInfo(String.valueOf(2),UserInfoUpdateType.ON_UPDATE_SEX);
                        }
                    }
                    sexDialog.dismiss();
                }
            });
        }
        sexDialog.showDialog();
    }

    public static void launch(Context context) {
        // Opening goes through AppRouter rather than an explicit Intent for this class.
        AppRouter.openUserInfo(context);
    }

    private void showSelectDialog(final UserInfoUpdateType updateType, String currentVaule) {
        final ArrayList<UserInfoDicItemBean> list = getDicList(updateType);
        // Silently does nothing when the dictionary has no list for this type or the list is
        // empty.
        if (list == null || list.size() == 0) {
            return;
        }
        WheelViewSelectDataDialog dialog = new WheelViewSelectDataDialog(this,list);
        dialog.setCyclic(false);
        if (!TextUtils.isEmpty(currentVaule)) {
            UserInfoDicItemBean temp = new UserInfoDicItemBean();
            temp.setDicName(currentVaule);
            // indexOf uses UserInfoDicItemBean.equals, so finding a match depends on how that
            // method compares a bean that carries only a name.
            int index = list.indexOf(temp);
            Log.e("TAG","UserInfoActivity showSelectDialog:" + index + " currentVaule=" + currentVaule);
            if (index != -1) {
                dialog.setCurrentIndex(index);
            }
        } else {
            // With an empty row, the wheel starts on a default per type; for graduation or
            // employment year in year Y, it looks for "Y年". If the default is missing from the
            // list, index is -1 and the wheel stays on its own default.
            UserInfoDicItemBean defItem = new UserInfoDicItemBean();
            if (UserInfoUpdateType.ON_UPDATE_EDUCATION == updateType) {
                defItem.setDicName("本科");
            } else if (UserInfoUpdateType.ON_UPDATE_APPLYPLACE == updateType) {
                defItem.setDicName("北京市");
            } else if (UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR == updateType
                    || UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR == updateType) {
                defItem.setDicName(Calendar.getInstance().get(Calendar.YEAR) + "年");
            }
            int index = list.indexOf(defItem);
            if (index != -1) {
                dialog.setCurrentIndex(index);
            }
        }
        dialog.setOnSelecteDataListener(new WheelViewSelectDataDialog.OnSelecteDataListener() {
            @Override
            public void onSelectDataIndex(int index) {
                // The index comes from the wheel built on this same list, so it lies inside its
                // bounds.
                UserInfoDicItemBean selectItem = list.get(index);
                String name = selectItem.getDicName();
                if (UserInfoUpdateType.ON_UPDATE_EDUCATION == updateType) {
                    educationLayout.setRightText(name);
                    updateUserInfo(name, UserInfoUpdateType.ON_UPDATE_EDUCATION);
                } else if (UserInfoUpdateType.ON_UPDATE_APPLYPLACE == updateType) {
                    applyPlaceLayout.setRightText(name);
                    updateUserInfo(name, UserInfoUpdateType.ON_UPDATE_APPLYPLACE);
                } else if (UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR == updateType) {
                    graduationYearLayout.setRightText(name);
                    updateUserInfo(name, UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR);
                } else if (UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR == updateType) {
                    employmentYearLayout.setRightText(name);
                    updateUserInfo(name, UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR);
                }
            }
        });

        dialog.show();
    }

    /**
     * 获取证书报考地区、教育经历、毕业年份、工作年份等数据
     * updateType 指定更新的类型 如：UserInfoUpdateType.ON_UPDATE_APPLYPLACE 证书报考
     */
    private ArrayList<UserInfoDicItemBean> getDicList(UserInfoUpdateType updateType) {
        // Copied into a local so the null check and the reads below use the same map.
        UserInfoDicListBean.UserAgentDicMapBean userAgentDicMap = this.userAgentDicMap;
        if (userAgentDicMap == null) {
            return null;
        }

        if (UserInfoUpdateType.ON_UPDATE_EDUCATION == updateType) {
            return userAgentDicMap.getEduList();
        } else if (UserInfoUpdateType.ON_UPDATE_APPLYPLACE == updateType) {
            return userAgentDicMap.getApplayPlaceList();
        } else if (UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR == updateType) {
            return userAgentDicMap.getGraduateYearList();
        } else if (UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR == updateType) {
            return userAgentDicMap.getEmploymentYearList();
        }
        // Industry, profession and position are not wheel lists here, so their types return null
        // and showSelectDialog does nothing for them.
        return null;
    }

    /**
     * 修改用户信息
     * updateType，如ON_UPDATE_EDUCATION教育（学历）
     */
    private void updateUserInfo(String selectValue,UserInfoUpdateType updateType) {
        if (presenter != null) {
            // Sends the user id first and the passport second; the presenter reports back through
            // onUpDateUserInfoSuccess or onUpDateUserInfoFailed.
            presenter.updateUserInfo(UserStore.getInstance().getUser().getId(),
                    UserStore.getInstance().getUser().getPassport(), selectValue,updateType);
        }
    }

    private void showUserInfo(UserInfoResBean info) {
        if (info == null) {
            return;
        }
        // Replaces the cached record; every later local patch and completion count works on this
        // object.
        userInfo = info;
        // The exam intention is looked up locally rather than taken from the server record, so the
        // completion count sees the app's current choice.
        userInfo.examIntentionString = getExamIntentionName();
        // Passes false so that loading a complete profile hides the bar without a toast.
        refreshCompletionState(false);

        nicknameLayout.setRightText(userInfo.nickName);
        sexLayout.setRightText(userInfo.getSexName());
        nicknameLayout.setRightText(userInfo.nickName);
        birthdayLayout.setRightText(userInfo.getBirthday());
        // Writes the server's email into UserStore, which the email case in onActivityResult reads
        // back later.
        UserStore.getInstance().getUser().setEmail(userInfo.email);
        emailLayout.setRightText(userInfo.email);

        applyPlaceLayout.setRightText(userInfo.applyPlace);//证书报考地区
        educationLayout.setRightText(userInfo.education);//教育经历
        professionalLayout.setRightText(userInfo.professional);//职业
        graduationYearLayout.setRightText(userInfo.graduationTime);//毕业年份
        industryLayout.setRightText(userInfo.industry);//从业行业
        positionLayout.setRightText(userInfo.position);
        //招生意向
        examIntentionLayout.setRightText(userInfo.examIntentionString);
        employmentYearLayout.setRightText(userInfo.yearOfEmployment);//从事年份
    }
}
