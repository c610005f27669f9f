/*
 * Shows the product home screen for one exam category. start packs the category id, the tracking
 * fields and a scroll flag into intent extras, and onCreate reads them back, records a channel
 * statistic, builds the title bar and passes the id and flag to the ExamChannelFragment declared
 * in the layout. A countdown presenter is then attached and asked for this category's countdown.
 * Its success callback stores a link url and shows the day count in the title bar, or hides it
 * when no count arrives. Tapping the count opens that url in a browser.
 */
package com.zaltenex.newclass.mall.examchannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.velrono.data.server.response.CountDownRes;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseActivity;
import com.zaltenex.newclass.mall.examchannel.presenter.ExamTimeCountDownContract;
import com.zaltenex.newclass.mall.examchannel.presenter.ExamTimeCountDownPresenter;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 某个考试的商品首页
 */
public class ExamChannelActivity extends MallBaseActivity implements ExamTimeCountDownContract.IExamChannelMvpView {

    TitleBar titleBar;
    TextView deadlineView;
    private ExamChannelFragment channelFragment;
    private ExamTimeCountDownPresenter countDownPresenter;

    /**
     * These fields are filled in onCreate from intent extras whose keys must match the ones
     * written in start.
     */
    private int secondCategoryId;
    private String categoryName;
    private String belongPage;
    private String belongSeat;
    private String recommendationMethod;
    private String seatNum;

    /**
     * Set only by the countdown success callback; while it is empty, a tap on the countdown view
     * opens nothing.
     */
    private String url;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onGetExamTimeCountDownSuccess(CountDownRes.CountDownDataBean examTimeCountDownData) {
        if (examTimeCountDownData != null) {
            url = examTimeCountDownData.getUrl();
            if (examTimeCountDownData.getCountDown() != null) {
                showCountDown(examTimeCountDownData.getCountDown());
            } else {
                showCountDown(-1);
            }
        } else {
            showCountDown(-1);
        }
    }

    @Override
    public void onGetExamTimeCountDownFailed(Throwable e) {

    }

    /**
     * Same as the full start, with no scroll to the course list title.
     */
    public static void start(Context context,
                             int secondCategoryId,
                             String belongPage,
                             String belongSeat,
                             String recommendationMethod,
                             String seatNum) {
        start(context, secondCategoryId, belongPage, belongSeat, recommendationMethod, seatNum, false);
    }

    public static void start(Context context,
                             int secondCategoryId,
                             String belongPage,
                             String belongSeat,
                             String recommendationMethod,
                             String seatNum,
                             boolean scrollToCourseListTitle) {
        Intent intent = new Intent(context, ExamChannelActivity.class);
        // Needed because start can be called with a context that is not an activity, which has no
        // task to join.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mSecondCategoryId", secondCategoryId);
        intent.putExtra("extra_belong_page", belongPage);
        intent.putExtra("extra_belong_seat", belongSeat);
        intent.putExtra("extra_recommendationMethod", recommendationMethod);
        intent.putExtra("extra_seat_num", seatNum);
        // This key is read back in onCreate with the exact same spelling, so both places must
        // change together.
        intent.putExtra("extra_scorllToCourseList",scrollToCourseListTitle);
        context.startActivity(intent);
    }

    /**
     * Handles the "exam_count_down_action" broadcast by showing its "day" extra. A missing extra
     * gives 0, so the view shows 0 days instead of hiding.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("exam_count_down_action")) {
                int countDown = intent.getIntExtra("day", 0);
                showCountDown(countDown);
            }
        }
    };

    /**
     * 在标题栏显示距离考试的天数，天数小于0时隐藏
     */
    private void showCountDown(int countDown) {
        // Example for 12: the text "距离考试\n12天" has length 8, so the 15dp size span covers indexes
        // 5 to 7 ("12") and the blue color span covers 5 to 8 ("12天").
        if (countDown >= 0) {
            String text = "距离考试\n" + countDown + "天";
            SpannableString spannableString = new SpannableString(text);

            spannableString.setSpan(new AbsoluteSizeSpan(15, true), spannableString.length() - 1 - String.valueOf(countDown).length(),
                    spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_blue)),
                    spannableString.length() - 1 - String.valueOf(countDown).length(),
                    spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            deadlineView.setText(spannableString);
            deadlineView.setVisibility(View.VISIBLE);
        } else {
            deadlineView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        // Inflated without a parent because the title bar holds it as its right custom view.
        deadlineView = (TextView) LayoutInflater.from(this).inflate(R.layout.exam_channel_exam_time_deadline_view, null);
        deadlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is tracked even when there is no url to open.
                if (!TextUtils.isEmpty(url)) {
                    AppRouter.openBrowse(v.getContext(), url);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBar.setRightCustomView(deadlineView);
        // Relies on categoryName, which onCreate looks up before calling initViews.
        titleBar.setTitle(categoryName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_exam_channel);
        // Falls back to 0 when the extra is missing, and that 0 is then used for the name lookup
        // and the requests.
        secondCategoryId = getIntent().getIntExtra("mSecondCategoryId", 0);
        boolean scrollToCourseListTitle = getIntent().getBooleanExtra("extra_scorllToCourseList", false);
        categoryName = ServiceFactory.getAppService().getCategoryName(secondCategoryId);

        belongPage = getIntent().getStringExtra("extra_belong_page");
        belongSeat = getIntent().getStringExtra("extra_belong_seat");
        recommendationMethod = getIntent().getStringExtra("extra_recommendationMethod");
        seatNum = getIntent().getStringExtra("extra_seat_num");
        // The statistic uses the category name, so it runs after the lookup above.
        StatAgent.trackAppChannel(this, belongPage, belongSeat, recommendationMethod, seatNum, String.valueOf(secondCategoryId), categoryName);

        initViews();

        // Keeps the countdown hidden until the presenter responds or a broadcast arrives.
        showCountDown(-1);

        FragmentManager fm = getSupportFragmentManager();
        // The fragment is found only after setContentView has inflated the layout that declares
        // it. The cast assumes that slot holds an ExamChannelFragment.
        channelFragment = (ExamChannelFragment) fm.findFragmentById(R.id.exam_channel_fragment);
        channelFragment.setCategoryId(secondCategoryId);
        channelFragment.setNeedScrollToTitle(scrollToCourseListTitle);
        countDownPresenter = new ExamTimeCountDownPresenter();
        // The view is attached before the request so that the success and failure callbacks reach
        // this activity.
        countDownPresenter.onAttach(this);
        countDownPresenter.getExamTimeCountDown(secondCategoryId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
