/*
 * Abstract activity that turns a list of Question objects into QuestionWrapper pages and shows
 * them in a ViewPager, one QuestionFragment per wrapper. Subclasses supply the pager through
 * findViewPager, which onContentChanged checks. They then call parseQuestions to fill
 * questionWrappers and setupViewPager to attach an adapter that reads that list directly. A global
 * layout listener on the question root derives the keyboard height and forwards it to overridable
 * hooks; onDestroy removes it and unregisters from EventBus. getAnswerMap collects answered
 * wrappers by question id, and handleDataFailure maps load failures onto the inherited loading
 * status view.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorsato.utils.CollectionUtils;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.utils.ImageUtil;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.adapter.HqFragmentStatePagerAdapter;
import com.lorlanex.android.tiku.activity.brushquestion.WXApi;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.dataconverter.ExerciseDataConverter;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.executor.HtmlParseExecutor;
import com.lorlanex.android.tiku.frg.QuestionFragment;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.ui.exercise.SettingManager;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 做题基础页面V2
 */
public abstract class BaseQuestionActivityV2 extends BaseActivity {

    protected ViewPager viewPager;

    /**
     * A value of 3 makes parseQuestions mark every wrapper to show its answer
     * (setIsShowAnswer(1)); any other value gives 0.
     */
    protected int questionMode;
    protected int currentPosition;
    protected boolean pendingRestore;
    protected int sourceType;
    protected long startTime, endTime;
    /**
     * Passed to QuestionAdapter as the title stamped on every question it shows.
     */
    protected String sourceId;

    /**
     * Pages of the ViewPager, in order. parseQuestions appends to this list, and QuestionAdapter
     * reads its size and items on each call, so changes appear once the adapter is notified.
     */
    protected ArrayList<QuestionWrapper> questionWrappers = new ArrayList<>();

    protected Map<Long, Boolean> answerMap = new HashMap<>();

    protected boolean answersSaved = false;
    private QuestionAdapter questionAdapter;

    private static final String TAG = "BaseQuestionActivity";

    //视图状态
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_CONTENT = 4;
    public static final int STATE_RETRY = 5;
    public static final int STATE_DONE = 6;

    private int initialIndex;
    private ViewGroup questionRoot;

    /**
     * Keyboard height is the root view height minus the question root height, less the content
     * view's top offset. For example, root 2000, question root 1100 and content top 60 give 900,
     * which exceeds 60, so onKeyboardHeightChanged(840) is called; a difference of 60 or less
     * counts as hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int keyboardHeight = questionRoot.getRootView().getHeight() - questionRoot.getHeight();
            int statusHeight = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

            if (keyboardHeight <= statusHeight) { // Keyboard not shown
                onKeyboardHidden();
            } else {
                onKeyboardHeightChanged(keyboardHeight - statusHeight);
            }

        }
    };


    /**
     * Appends one wrapper per question and keeps existing ones; null or empty input adds nothing.
     * startTopicIndex is the 1-based position of the question, while questionIndex counts topics
     * across all questions. So questions with 2 and 3 topics give wrappers starting at 1 and 2,
     * with answers numbered 1-2 and 3-5. topicTotalCount is the number of questions, not topics.
     */
    protected void parseQuestions(List<Question> questions) {
        if (questions != null && questions.size() > 0) {
            int questionTopicTotal = questions.size();
            int currentExamDailyQuestionNum = 1, questionIndex = 1;
            for (Question question : questions) {
                // Built through the overridable factory so subclasses can supply their own wrapper
                // type.
                QuestionWrapper qw = createQuestionWrapper();
                ExerciseDataConverter.parseQuestionMedia(question);
                qw.question = question;
                qw.questionId = question.id;
                qw.startTopicIndex = currentExamDailyQuestionNum;
                qw.answers = new ArrayList<>();
                qw.topicTotalCount = questionTopicTotal;
                qw.setIsShowAnswer(questionMode == 3 ? 1 : 0);
                List<Question.Topic> topicList = question.topic_list;
                if (topicList != null && topicList.size() > 0) {
                    for (Question.Topic topic : topicList) {
                        QuestionWrapper.Answer answer = new QuestionWrapper.Answer();
                        answer.topicId = topic.id;
                        answer.questionId = question.id;
                        answer.questionIndex = questionIndex;
                        answer.qtype = topic.qtype;
                        answer.optionAnswers = new ArrayList<>();
                        // Sized from the option count, or 1 when the topic has no options.
                        answer.blankAnswers = CollectionUtils.createList(topic.option_list != null && topic.option_list.size() != 0 ? topic.option_list.size() : 1);
                        qw.answers.add(answer);
                        questionIndex++;
                    }
                }
                currentExamDailyQuestionNum++;
                Log.e("TAG", "BaseQuestionActivityV2 parseQuestions :" + questionWrappers.size());
                // The hook runs before the wrapper is added, so questionWrappers does not yet
                // include qw while it runs.
                onQuestionParsed(qw);
                questionWrappers.add(qw);

            }
        }

    }

    /**
     * 支持题目的主题
     */
    @Override
    public void applyTheme() {
        super.applyTheme();

        // The null check lets this run before onContentChanged has found the pager.
        if (null != viewPager) {
            getThemePlugin().applyBackgroundColor(viewPager, R.color.bg_question_panel);
        }
    }

    /**
     * Called from onCreate after applyTheme and before EventBus registration; resets the HTML
     * parser and turns on showing the original question.
     */
    protected void init() {
        // 清空html解析全部hash值
        HtmlParseExecutor.init();
        //是否显示题目主观原题
        SettingManager.getInstance().setShowOriginalQuestion(true);
    }

    /**
     * Registers the keyboard listener only once: the flag makes repeated calls do nothing and
     * tells onDestroy whether there is a listener to remove. The current layout must contain
     * R.id.question_root.
     */
    protected void setupLayoutListener() {
        if (layoutListenerAdded) return;
        questionRoot = findViewById(R.id.question_root);
        questionRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        layoutListenerAdded = true;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;

    }

    /**
     * Builds a new map, separate from the answerMap field, from question id to that question's
     * answer list. It includes only wrappers with a non-empty list whose hasAnswers() is true; a
     * repeated question id keeps the later wrapper. Returns null only when questionWrappers is
     * null.
     */
    protected Map<Long, List<QuestionWrapper.Answer>> getAnswerMap() {
        if (questionWrappers != null) {
            Map<Long, List<QuestionWrapper.Answer>> answerMap = new HashMap<>();
            for (QuestionWrapper qw : questionWrappers) {
                if (qw.answers != null && qw.answers.size() > 0) {
                    if (qw.hasAnswers()) {
                        answerMap.put(qw.questionId, qw.answers);
                    }
                }
            }
            Log.i(TAG, "getAnswerMap: save answer size: " + answerMap.size());
            return answerMap;
        }
        return null;
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after each setContentView, so a layout without the pager fails here instead of
        // later in setupViewPager.
        viewPager = findViewPager();
        if (viewPager == null) {
            throw new RuntimeException("Your content must have a ViewPager! ");
        }
        getThemePlugin().applyBackgroundColor(viewPager, R.color.bg_question_panel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        init();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Shuts down the shared HTML parse executor that init() reset.
        HtmlParseExecutor.getInstance().shutdown();
        // questionRoot is set only when the listener was added, so this flag also guards against a
        // null root.
        if (layoutListenerAdded) {
            questionRoot.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseResources();
    }


    /**
     * Hides the soft keyboard for the whole window through the decor view's token; does nothing
     * when the service is unavailable.
     */
    protected void hideKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Needs viewPager from onContentChanged and a filled questionWrappers list. Each scroll
     * callback hides the keyboard so it does not stay over the next page.
     */
    protected void setupViewPager() {
        questionAdapter = new QuestionAdapter(getSupportFragmentManager(), sourceId);
        viewPager.setAdapter(questionAdapter);
        viewPager.setCurrentItem(initialIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                hideKeyboard();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void releaseResources() {}

    protected QuestionWrapper createQuestionWrapper() {
        return new QuestionWrapper();
    }

    /**
     * Logs the click to two analytics services, then shares a mini-program page for qid with a
     * thumbnail taken from the view's drawing cache.
     */
    public static void shareQuestionToWechat(Activity activity, long qid, View view) {
        MobclickAgent.onEvent(activity, "click_exam_friend");
        HiidoUtil.onEvent(activity, "click_exam_friend");
        WXApi wxApi = new WXApi(activity, Constants.WECHAT_APP_ID);
        String path = "pages/appQuestionParser/appQuestionParser?qid=" + qid;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        double width = bitmap.getWidth();
        // Scales to 1/2.5 of the width while keeping the aspect ratio: a 1000x800 capture becomes
        // 400x320 before cropping.
        int w = (int) (width / 2.5);
        int h = (int) (bitmap.getHeight() * w / bitmap.getWidth());
        Bitmap bit = ImageUtil.scaleBitmap(bitmap, w, h);
        bit = ImageUtil.cropBitmap(bit, 5, 4, false, true);
        wxApi.shareToWebPage("http://m.example/", path, Utils.bmpToByteArray(bit, true), "");
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    /**
     * Called by onContentChanged; returning null there throws.
     */
    protected abstract ViewPager findViewPager();

    protected void onPageReset() {
    }

    /**
     * Hook called once per parsed wrapper, before it joins questionWrappers.
     */
    protected void onQuestionParsed(QuestionWrapper qw) {
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private boolean layoutListenerAdded = false;

    /**
     * Receives the keyboard height already reduced by the content view's top offset.
     */
    protected void onKeyboardHeightChanged(int keyboardHeight) {

    }

    protected void onKeyboardHidden() {

    }

    /**
     * Adapter over questionWrappers; its title is the sourceId passed in setupViewPager.
     */
    private class QuestionAdapter extends HqFragmentStatePagerAdapter {
        private final String title;

        public QuestionAdapter(FragmentManager fm, String title) {
            super(fm);
            this.title = title;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return questionWrappers.size();

        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            QuestionWrapper qw = questionWrappers.get(position);
            // Overwrites the question's title each time a page is created.
            qw.question.title = title;
            return QuestionFragment.newInstance(qw);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager rebuild every page when the data set changes, so
            // edited wrappers are shown fresh.
            return POSITION_NONE;
        }
    }

    /**
     * Default of 2 for subclasses to override.
     */
    protected int getOffscreenLimit() {
        return 2;
    }

    /**
     * 处理数据加载失败各状态
     */
    protected void handleDataFailure(DataFailType type) {

        // Types other than these three leave the status view unchanged.
        switch (type) {
            case DATA_FAIL:
                // A nonzero error code is shown with its message; zero shows the default error.
                if (type.getErrorCode() != 0) {
                    loadingStatusView.showError(new HqException(type.getErrorCode(), type.getMessage()));
                } else {
                    loadingStatusView.showError(null);
                }
                // Resets the code on the shared enum constant so a later failure without its own
                // code is not shown with this one's.
                type.setErrorCode(0);
                break;
            case DATA_EMPTY:
                loadingStatusView.showEmpty(getString(R.string.common_no_content));
                break;
            case DATA_NO_NET:
                loadingStatusView.showNetError();
                break;
        }
    }
}
