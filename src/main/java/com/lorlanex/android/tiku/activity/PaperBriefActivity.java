/*
 * Shows a summary of one exam paper (title, year, duration, question count, type label and one
 * description block per question group) and lets the user start it in a chosen mode. onCreate
 * reads the extras. When a PaperInfo parcel is present, loadPaperContent fetches the content by
 * that paper's id. Otherwise loadPaper fetches it by a paper id and box id, then stores the
 * returned paper_info in paperInfo. Both loaders render through showPaperInfo and
 * showIntroduceGroups. startPaper needs paperInfo to be set, so taps before a by-id load succeeds
 * do nothing. The isWanRenMockExam flag, read once in onCreate, replaces the three mode buttons
 * with a single open button and adds the box id and mock exam to the launch.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;
import com.lorlanex.android.tiku.storage.MockExamCache;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.DpUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PaperBriefActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "intent_mockExam" extra. It is used to check the submitted state in onCreate
     * and is passed to the paper screen only on the isWanRenMockExam path.
     */
    private TenThousandExamModel.MockExam mockExam;
    /**
     * Set from the extras in onCreate. When true, the open-paper button replaces the three mode
     * buttons, and a tap on it starts mode 6 instead of 4.
     */
    private boolean isWanRenMockExam = false;

    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.btn_title_right)
    Button mBtnTitleRight;
    @BindView(R.id.tv_paper_title)
    TextView mTvPaperTitle;
    @BindView(R.id.tv_paper_year)
    TextView mTvPaperYear;
    @BindView(R.id.tv_paper_duration)
    TextView mTvPaperDuration;
    @BindView(R.id.tv_paper_count)
    TextView mTvPaperCount;
    @BindView(R.id.tv_paper_type)
    TextView mTvPaperType;
    @BindView(R.id.tv_paper_exercise_mode)
    TextView mTvPaperExerciseMode;
    @BindView(R.id.tv_paper_recite_mode)
    TextView mTvPaperReciteMode;
    @BindView(R.id.tv_paper_exam_mode)
    TextView mTvPaperExamMode;
    @BindView(R.id.tv_open_paper)
    TextView mTvOpenPaper;
    @BindView(R.id.rlyt_paper_container)
    RelativeLayout mRlytPaperContainer;
    @BindView(R.id.llyt_type_introduce_container)
    LinearLayout mLlytIntroduceContainer;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    /**
     * 是否是套餐中的试卷
     */
    private boolean isPackagesPaper;
    /**
     * Assigned only on the by-id path in onCreate, from the extra or else the current box id. It
     * stays null when a PaperInfo parcel was passed, and it is forwarded only in the
     * isWanRenMockExam launch.
     */
    String boxId;

    /**
     * Comes from the parcel extra or, on the by-id path, from the loaded content once onDataBack
     * runs. startPaper returns early while it is null.
     */
    private PaperInfo paperInfo;

    /**
     * Used when onCreate already has a PaperInfo. The header text comes from that parcel, and the
     * loaded PaperContent supplies only the group descriptions. The request uses the box id
     * currently in EduPrefStore, not the boxId field.
     */
    private void loadPaperContent() {
        showLoading();
        IBaseLoadHandler loadHandler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                PaperContent paperContent = (PaperContent) data;
                // A null result is handled exactly like a load failure, so both end on the same
                // error page.
                if (paperContent == null) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                // Any type other than 2 gets the mock-exam label; type 2 gets the past-papers
                // label.
                String paperType = "模拟考试";
                if (paperInfo.type == 2) {
                    paperType = "历年真题";
                }
                // Header values are formatted from the numbers; for example, answer_time 120 and
                // total 50 give "120分钟" and "50道".
                showPaperInfo(paperInfo.title, String.valueOf(paperInfo.paper_year), String.format("%d分钟", paperInfo.answer_time),
                        String.format("%d道", paperInfo.total), paperType);

                showIntroduceGroups(paperContent);
                dismissLoading();
            }

            @Override
            public void onDataFail(DataFailType code) {
                // Every failure, including the empty-data case above, shows the same unknown-error
                // text whatever the code.
                dismissLoading();
                mErrorPage.setVisibility(View.GONE);
                mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error))
                        .show(true);
            }
        };
        // The paper id is sent as a string. The result arrives through loadHandler's onDataBack or
        // onDataFail.
        CommonDataLoader.getInstance().loadPaper(String.valueOf(paperInfo.id),
                EduPrefStore.getInstance().getCurrentQuestionBoxId(this), this, this, loadHandler);
    }

    /**
     * All four buttons share onClick, which tells them apart by view id. This runs at the end of
     * onCreate, after ButterKnife has filled the fields.
     */
    private void bindClickListeners() {
        mTvPaperExerciseMode.setOnClickListener(this);
        mTvPaperReciteMode.setOnClickListener(this);
        mTvPaperExamMode.setOnClickListener(this);
        mTvOpenPaper.setOnClickListener(this);
    }

    /**
     * Opens the brief through the router path "/pagerBrief" with only a paper id, so onCreate
     * takes the by-id loading path. NEW_TASK lets a non-activity context start it.
     */
    public static void openByRouter(Context context, String paperId) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/pagerBrief");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.putExtra("intent_paper_id", paperId);
        request.start();
    }

    /**
     * The mode number comes from onClick: 2 for exercise, 3 for recite, 4 for exam, and 6 for
     * opening a mock exam. paperInfo.id must parse as a long, or Long.parseLong throws.
     */
    private void startPaper(int type) {
        if (paperInfo == null) return;
        // Mock-exam launches also pass boxId and mockExam; the other overload omits them.
        if (isWanRenMockExam) {
            ActUtils.toPaperAct(this,
                    true, Long.parseLong(paperInfo.id),
                    paperInfo.type,
                    paperInfo.sch_id,
                    type,
                    isPackagesPaper,
                    boxId,
                    mockExam);
        } else {
            ActUtils.toPaperAct(this,
                    true, Long.parseLong(paperInfo.id),
                    paperInfo.type,
                    paperInfo.sch_id,
                    type,
                    isPackagesPaper);
        }

    }

    /**
     * Sets the centre title from "intent_extra_title", which only start() supplies. showPaperInfo
     * later overwrites it with the type label once content loads. The arrow closes the screen.
     */
    protected void initTitleBar() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("intent_extra_title");
        mTvMiddleTitle.setText(title);
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The exam-mode and open-paper buttons share one branch and differ only through
        // isWanRenMockExam.
        switch (view.getId()) {
            case R.id.tv_paper_recite_mode:
                startPaper(3);
                GlobalUtils.onEventProxy(getApplicationContext(), "ZT_TestMode_ShowAnswer");
                break;
            case R.id.tv_paper_exercise_mode:
                MobclickAgent.onEvent(this, "Click_Practice");
                HiidoUtil.onEvent(this, "Click_Practice");
                GlobalUtils.onEventProxy(getApplicationContext(), "ZT_TestMode_Practice");
                startPaper(2);
                break;
            case R.id.tv_open_paper:
            case R.id.tv_paper_exam_mode:
                MobclickAgent.onEvent(this, "Click_Exam");
                HiidoUtil.onEvent(this, "Click_Exam");
                GlobalUtils.onEventProxy(getApplicationContext(), "ZT_TestMode_Test");
                // A mock exam opens in mode 6; any other paper opens in mode 4.
                if (isWanRenMockExam) {
                    startPaper(6);
                } else {
                    startPaper(4);
                }
                break;
            default:
                break;
        }
        // Reports the click to the Sensors Data helper for every id, including ids not handled
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_paper_brief);
        // Binding must come before initTitleBar and every later view access, because the annotated
        // fields are null until then.
        ButterKnife.bind(PaperBriefActivity.this);
        initTitleBar();

        Intent intent = getIntent();
        // Extras depend on the entry point. start() passes the PaperInfo and packages flag, while
        // openByRouter and createIntent pass only "intent_paper_id". None of this class's
        // launchers set the mock-exam extras.
        paperInfo = intent.getParcelableExtra("intent_paperInfo");
        isPackagesPaper = intent.getBooleanExtra("intent_isPackagesPaper", false);
        isWanRenMockExam = intent.getBooleanExtra("intent_isWanRenMockExam", false);
        mockExam = (TenThousandExamModel.MockExam) intent.getSerializableExtra("intent_mockExam");
        if (isWanRenMockExam) {
            mTvPaperExerciseMode.setVisibility(View.GONE);
            mTvPaperReciteMode.setVisibility(View.GONE);
            mTvPaperExamMode.setVisibility(View.GONE);
            mTvOpenPaper.setVisibility(View.VISIBLE);
            // The open button is disabled and shows the submitted label when the cached mock-exam
            // record marks this exam as submitted. With no cache it stays enabled.
            MockExamCache mockExamCache = PrefStore.getInstance().getMockExam(this);
            boolean isSubmit = mockExamCache != null && mockExamCache.isSubmitted(mockExam);
            if (isSubmit) {
                mTvOpenPaper.setEnabled(false);
                mTvOpenPaper.setText("已交卷");
            } else {
                mTvOpenPaper.setEnabled(true);
                mTvOpenPaper.setText("打开试卷");
            }
        }

        // Without a PaperInfo parcel, the paper is fetched by id. The box id falls back to the
        // current one in EduPrefStore when the extra is missing or empty.
        if (paperInfo == null) {
            String paperId = getIntent().getStringExtra("intent_paper_id");
            boxId = getIntent().getStringExtra("intent_boxId");
            if (TextUtils.isEmpty(boxId))
                boxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(this);
            loadPaper(paperId, boxId);
        } else {
            loadPaperContent();
        }

        bindClickListeners();
    }

    /**
     * The brief of a paper that a paper list shows, under the list's title. Whether the user has a
     * record of it is not read here: the brief offers every mode either way.
     */
    public static void start(Activity activity, PaperInfo paperInfo, boolean isPackagesPaper, String title,
                             boolean hasExerciseRecord) {
        Intent intent = new Intent(activity, PaperBriefActivity.class);
        intent.putExtra("intent_paperInfo", paperInfo);
        intent.putExtra("intent_isPackagesPaper", isPackagesPaper);
        intent.putExtra("intent_extra_title", title);
        activity.startActivity(intent);
    }

    /**
     * Builds, without starting, an intent that carries only the paper id. The screen then loads by
     * id as with openByRouter, but in the caller's task.
     */
    public static Intent createIntent(Context context, String paperId) {
        Intent result = new Intent(context, PaperBriefActivity.class);
        result.putExtra("intent_paper_id", paperId);
        return result;
    }

    /**
     * By-id counterpart of loadPaperContent. The header comes from the loaded content's
     * paper_info, which is then kept in paperInfo so startPaper can launch.
     */
    private void loadPaper(String paperId, String boxId) {
        showLoading();
        IBaseLoadHandler loadHandler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                PaperContent paperContent = (PaperContent) data;
                if (paperContent == null) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                String paperType = "模拟考试";
                if (paperContent.paper_info.type == 2) {
                    paperType = "历年真题";
                }
                showPaperInfo(paperContent.paper_info.title, String.valueOf(paperContent.paper_info.paper_year), String.format("%d分钟", paperContent.paper_info.answer_time),
                        String.format("%d道", paperContent.paper_info.total), paperType);

                showIntroduceGroups(paperContent);
                // Stored after rendering; until this line runs, startPaper ignores taps.
                paperInfo = paperContent.paper_info;
                dismissLoading();
            }

            @Override
            public void onDataFail(DataFailType code) {
                dismissLoading();
                mErrorPage.setVisibility(View.GONE);
                mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error))
                        .show(true);
            }
        };
        CommonDataLoader.getInstance().loadPaper(paperId,boxId, this, this, loadHandler);
    }

    /**
     * Appends a title row and a description row per group to the introduce container. It does not
     * clear the container first, so each successful load adds to what is already there. It returns
     * quietly when the question list or its group list is null.
     */
    private void showIntroduceGroups(PaperContent paperContent) {

        if (paperContent.question_list == null) {
            return;
        }

        if(paperContent.question_list.group_list == null){
            return;
        }

        for (PaperContent.Group group : paperContent.question_list.group_list) {
            TextView[] textViews = createGroupViews(group);
            for (int i = 0; i < textViews.length; i ++) {
                mLlytIntroduceContainer.addView(textViews[i]);
            }
        }
    }

    /**
     * Builds two 13dp text views, both indented 26dp: the group name with a colon in darker grey,
     * then the description in lighter grey. The 20dp top margin above each title separates groups
     * more than the 9dp gap separates a title from its text.
     */
    private TextView[] createGroupViews(PaperContent.Group group) {
        TextView[] result = new TextView[2];

        TextView titleView = new TextView(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleView.setTextColor(0xff777777);
        titleView.setText(String.format("%s：", group.group_name));
        titleParams.topMargin = (int) DpUtils.dp2px(getResources(), 20);
        titleParams.leftMargin = (int) DpUtils.dp2px(getResources(), 26);
        titleView.setLayoutParams(titleParams);

        TextView contentView = new TextView(this);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        contentView.setTextColor(0xff999999);
        contentView.setText(group.group_desc);
        contentParams.topMargin = (int) DpUtils.dp2px(getResources(), 9);
        contentParams.leftMargin = (int) DpUtils.dp2px(getResources(), 26);
        contentView.setLayoutParams(contentParams);

        result[0] = titleView;
        result[1] = contentView;
        return result;
    }

    /**
     * Prefixes each value with its label. It also replaces the centre title with the type label,
     * overriding the title set from the intent.
     */
    private void showPaperInfo(String title, String year, String duration, String count, String type) {
        mTvPaperTitle.setText(title);
        mTvPaperYear.setText("年份：" + year);
        mTvPaperDuration.setText("考试时间：" + duration);
        mTvPaperCount.setText("总题数：" + count);
        mTvPaperType.setText("试卷类型：" + type);
        mTvMiddleTitle.setText(type);
    }
}
