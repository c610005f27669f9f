/*
 * Base screen for reviewing question solutions: a ViewPager shows one SolutionFragment per entry
 * of questionWrappers, with a header, a bottom bar, a settings pop-up and an answer-card window
 * around it. onCreate builds the binding, presenter and disk cache, then calls handleIntent,
 * initView, registerEventBus, initCollectMap, onViewReady, applyTheme and loadData in that order.
 * Subclasses fill questionWrappers and call setupViewPager. Favorite state lives in
 * collectStatusMap: CollectLoadHandler fills it when a page is first built, and
 * AddOrDeleteCollectHandler updates it after the bottom bar toggles a favorite. Both touch
 * bottom-bar slot 2 only while that question is still on screen. onDestroy detaches the presenter,
 * closes the cache, cancels HTML parsing and unregisters from EventBus.
 */
package com.lorlanex.android.tiku.activity.solution;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.BaseQuestionActivity;
import com.lorlanex.android.tiku.activity.adapter.HqFragmentStatePagerAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.ThemeMessage;
import com.lorlanex.android.tiku.common.ui.BasePracticesHeader;
import com.lorlanex.android.tiku.common.ui.PopWindow.QuestionSettingWindow;
import com.lorlanex.android.tiku.common.ui.PracticesHeader;
import com.lorlanex.android.tiku.common.ui.question.BottomBar;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.databinding.ActSolutionBinding;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.dataloader.presenter.QuestionListGetContract;
import com.lorlanex.android.tiku.dataloader.presenter.QuestionListGetPresenterImpl;
import com.lorlanex.android.tiku.executor.HtmlParseExecutor;
import com.lorlanex.android.tiku.frg.SolutionAnswerCardFragment;
import com.lorlanex.android.tiku.frg.SolutionFragment;
import com.lorlanex.android.tiku.model.DataToSolution;
import com.lorlanex.android.tiku.model.QType;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.QuestionStatistic;
import com.lorlanex.android.tiku.model.view.IAnswerCard;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.exercise.answercard.AnswerCardWindow;
import com.lorlanex.android.tiku.ui.exercise.bean.QuestionAnswerCardItemBean;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.ActivationWindowUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class BaseSolutionActivity extends BaseActivity implements BasePracticesHeader.OnPracticeHeaderItemClickListener,
        BottomBar.OnBottomBarItemClickListener,
        SolutionFragment.SolutionFragmentCallback,
        QuestionListGetContract.View {
    public static final int REQUEST_CODE_LIMIT = 1000;

    public static final int MODE_ONE = 1;
    public static final int MODE_HOMEWORK = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;

    protected ActSolutionBinding binding;
    /**
     * Pages of the pager, in display order; the adapter's count and every position-based lookup
     * index into it. It stays null until a subclass loads data, which is why handlers check null
     * and size before indexing.
     */
    protected List<QuestionWrapper> questionWrappers;
    protected ViewPager viewPager;
    protected PracticesHeader practicesHeader;


    /**
     * Question id to favorited flag. A missing key means the status has not been loaded yet;
     * getItem requests it, and the bottom bar shows such a question as not favorited.
     */
    protected Map<Long, Boolean> collectStatusMap = new HashMap<>();
    protected SimpleDiskLruCache diskCache;
    /**
     * Position to weak reference of the live page fragment. instantiateItem adds entries and
     * destroyItem removes them. The map is created in initCollectMap, so it must exist before the
     * adapter builds any page.
     */
    protected Map<Integer, WeakReference<SolutionFragment>> fragmentMap;
    protected QuestionSettingWindow settingWindow;
    protected String sourceId;
    protected QuestionListGetContract.Presenter<QuestionListGetContract.View> presenter;
    /**
     * When true, onBottomBarSecondClick refuses to toggle the favorite and only shows a toast.
     */
    protected boolean isSetMeal;
    protected SolutionAnswerCardFragment answerCardFragment;
    public SolutionAdapter solutionAdapter;

    /**
     * Logs the failure and lets loadingStatusView show its error state; tapping that view later
     * triggers reloadData through the listener set in initView.
     */
    protected void showErrorView(Throwable throwable) {
        YLog.error(this, " BaseSolutionActivity showErrorView ", throwable);
        loadingStatusView.showError(throwable);
    }

    @Override
    public void onQuestionListFailed(@NotNull Throwable throwable) {
        YLog.error(this, "onGetQuestionListFailed", throwable);
        showErrorView(throwable);
    }

    /**
     * Does nothing in this class, so topics fetched by loadQuestionTopics are used only if a
     * subclass overrides this.
     */
    @Override
    public void showQuestionList(@NotNull List<? extends Question> questions) {

    }

    /**
     * Needs binding and viewPager, so it runs only after initView. onCreate calls it once, and the
     * day/night settings callbacks call it again.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyColor(viewPager, R.color.bg_question_panel);
        getThemePlugin().applyColor(binding.answerCardView, R.color.bottom_bar_text_color);
        getThemePlugin().applyDrawable(binding.answerCardView, R.drawable
                .selector_answer_card);
        binding.bottomBar.applyTheme();
    }

    /**
     * Handles the server reply to an add or remove favorite request. collectType 0 means add and 1
     * means remove, so a success reply sets the stored flag to true for 0 and false for 1.
     */
    private class AddOrDeleteCollectHandler implements IBaseLoadHandler {
        private int collectType;//1 取消收藏 0 收藏
        private long questionId;

        public AddOrDeleteCollectHandler(int collectType, long questionId) {
            this.collectType = collectType;
            this.questionId = questionId;
        }

        @Override
        public void onDataFail(DataFailType failType) {

        }

        @Override
        public void onDataBack(Object data) {
            // The reply is cast to String and counts as success only if it equals "success"
            // ignoring case; any other text goes to onDataFail, which is empty here, so the map
            // and bottom bar stay unchanged.
            if ("success".equals(((String) data).toLowerCase())) {
                showCollectToast(collectType);
                // The new flag comes from the request type, not from the reply body. For example,
                // collectType 0 gives true, the title becomes the unfavorite text and slot 2 is
                // checked.
                boolean isCollectWhenChangeOk = false;//从服务器返回数据来看,是否收藏
                if (collectType == 0)//收藏
                {
                    isCollectWhenChangeOk = true;
                } else if (collectType == 1)//取消收藏
                {
                    isCollectWhenChangeOk = false;
                }
                //修改收藏map 表示,表面该题目看对应的收藏状态已经修改成功
                collectStatusMap.put(questionId, isCollectWhenChangeOk);
                //当前显示的题目
                int position = viewPager.getCurrentItem();

                // A current position past the list resets slot 2 to unchecked, and the early
                // return also skips the local save at the end.
                if (position >= questionWrappers.size()) {
                    binding.bottomBar.changeStatus(2, false);
                    return;
                }
                QuestionWrapper questionWrapper = questionWrappers.get(position);

                // The user may have swiped to another page while the request was running, so the
                // bottom bar changes only if the visible question is the one just toggled.
                if (questionWrapper.questionId == questionId) {
                    String bottomBarTitle = isCollectWhenChangeOk ? getString(R.string.unfavorite) : getString(R.string.favorite);
                    binding.bottomBar.changeDrawable(2, R.drawable
                            .dn_selector_exercise_bottom_bar_collect, bottomBarTitle);
                    binding.bottomBar.changeStatus(2, isCollectWhenChangeOk);
                    binding.bottomBar.changeText(2, bottomBarTitle);
                }
                // Persists the flag just stored in collectStatusMap, keyed by question and user
                // id.
                long userId = UserHelper.getUserId(BaseSolutionActivity.this).intValue();
                CommonDataLoader.getInstance().saveCollectStatus(questionId, userId, collectStatusMap.get(questionId));
            } else {
                onDataFail(DataFailType.DATA_FAIL);
            }
        }
    }

    private void showCollectToast(int collectType) {
        if(isFinishing()){
            return;
        }
        if (collectType == 1) {
            ToastUtil.showMessage(this, "取消收藏成功");
        } else {
            ToastUtil.showMessage(this, "收藏成功");
        }
    }


    //题目收藏状态加载器
    private class CollectLoadHandler implements IBaseLoadHandler {
        /**
         * The question whose status was requested. The reply map may carry more ids; all of them
         * are merged, but only this one drives the bottom bar.
         */
        private long questionId;

        public CollectLoadHandler(long questionId) {
            this.questionId = questionId;
        }

        @Override
        public void onDataFail(DataFailType failType) {

        }

        @Override
        public void onDataBack(Object data) {
            Map<Long, Boolean> collectMap = (Map<Long, Boolean>) data;
            // A null or empty reply merges nothing, so the question stays absent from
            // collectStatusMap and getItem will ask again the next time its page is built.
            if (collectMap == null || collectMap.size() == 0) {
                onDataFail(DataFailType.DATA_EMPTY);
                return;
            }
            collectStatusMap.putAll(collectMap);
            // The same current-page check as in the toggle handler: a late reply for a page the
            // user has already left must not overwrite slot 2.
            int position = viewPager.getCurrentItem();
            if (position >= questionWrappers.size()) {
                binding.bottomBar.changeStatus(2, false);
                return;
            }
            long currentQuestionId = questionWrappers.get(position).questionId;
            if (currentQuestionId == questionId) {
                // The loaded flag picks the title, icon and checked state of slot 2, matching what
                // onPageSelected shows for a known status.
                String bottomBarTitle = collectMap.get(questionId) ? getString(R.string.unfavorite) : getString(R.string.favorite);
                binding.bottomBar.changeDrawable(2, R.drawable
                        .dn_selector_exercise_bottom_bar_collect, bottomBarTitle);
                binding.bottomBar.changeStatus(2, collectMap.get(questionId));
                binding.bottomBar.changeText(2, bottomBarTitle);

            }
        }
    }

    /**
     * Starts an asynchronous status fetch with the stored token; the result arrives in a
     * CollectLoadHandler bound to this question id.
     */
    protected void loadCollectStatus(long qustionId) {
        CollectLoadHandler collectLoadHandler = new CollectLoadHandler(qustionId);
        CommonDataLoader.getInstance().loadCollectStatus(this, this, getAuthToken(), String.valueOf(qustionId), collectLoadHandler);
    }

    /**
     * When set and it has grid items, getAnswerCardPairs takes the answer-card groups from it
     * instead of grouping questionWrappers.
     */
    protected DataToSolution dataToSolution;

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    /**
     * Called from onCreate after handleIntent. It must run before applyTheme, because it creates
     * settingWindow and assigns viewPager and loadingStatusView.
     */
    protected void initView() {
        initSettingWindow();
        practicesHeader = binding.practicesHeader;
        practicesHeader.setTitle("答案解析");
        viewPager = binding.viewPager;
        loadingStatusView = binding.statusView;
        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the status view (for example, in its error state) shows loading and
                // re-runs loadData through reloadData.
                loadingStatusView.showLoading();
                reloadData();
            }
        });
        practicesHeader.setOnPracticeHeaderItemClickListener(this);
        binding.bottomBar.setOnItemClickListener(this);
        // Slots 1, 3 and 4 start disabled. onPageSelected enables slot 1 only after the first
        // page, slot 4 only before the last page, and slot 3 while the answer is hidden.
        binding.bottomBar.changeEnable(3, false);
        binding.bottomBar.changeEnable(1, false);
        binding.bottomBar.changeEnable(4, false);
        binding.answerCardView.setOnClickListener(v -> {
            showAnswerCardWindow();
        });
    }

    /**
     * Source type passed to the bug-report screen by both rectify paths.
     */
    protected abstract int getSourceType();

    /**
     * Must hold a numeric string: both rectify paths parse it with Long.valueOf, which throws
     * NumberFormatException otherwise.
     */
    protected abstract String getSourceIdText();

    /**
     * 拿到答题卡的list
     */
    @NotNull
    protected List<Pair<String, List<?>>> getAnswerCardPairs() {
        if (dataToSolution != null && dataToSolution.gridItems != null && dataToSolution.gridItems.size() > 0) {
            // The boolean argument is true only when dataToSolution.type equals 2.
            List<Pair<String, List<?>>> pairs = dataToSolution.getHomeworkAnswerPairs(dataToSolution.type == 2);
            if (pairs != null && pairs.size() > 0) {
                return pairs;
            }
        }
        List<Pair<String, List<?>>> listDatasCapacityPairs = new ArrayList<Pair<String, List<?>>>();
        List<QuestionAnswerCardItemBean> type0Datas = new ArrayList<QuestionAnswerCardItemBean>(0);
        List<QuestionAnswerCardItemBean> type1Datas = new ArrayList<QuestionAnswerCardItemBean>(0);
        List<QuestionAnswerCardItemBean> type2Datas = new ArrayList<QuestionAnswerCardItemBean>(0);
        List<QuestionAnswerCardItemBean> type3Datas = new ArrayList<QuestionAnswerCardItemBean>(0);
        List<QuestionAnswerCardItemBean> type4Datas = new ArrayList<QuestionAnswerCardItemBean>(0);
        List<QuestionAnswerCardItemBean> type5Datas = new ArrayList<QuestionAnswerCardItemBean>(0);
        List<QuestionAnswerCardItemBean> type6Datas = new ArrayList<QuestionAnswerCardItemBean>(0);


        for (int i = 0; i < questionWrappers.size(); i++) {
            QuestionWrapper each = questionWrappers.get(i);
            if (each.question != null) {
                // Stores the pager position i, which onAnswerCardClick later passes to
                // setCurrentItem, together with the wrapper's startTopicIndex as the label.
                QuestionAnswerCardItemBean questionAnswerCardItemBean = new QuestionAnswerCardItemBean(i, "" + each
                        .startTopicIndex, each);
                YLog.info(this, " BaseSolutionActivity getAnswerCardPair  questionAnswerCardItemBean " +
                        questionAnswerCardItemBean.isAnswerRight() + "  questionAnswerCardItemBean=" +
                        questionAnswerCardItemBean.getAnswerCardItemText());
                switch (each.question.qtype) {
                    case 0: {
                        type0Datas.add(questionAnswerCardItemBean);
                        break;
                    }
                    case 1: {
                        type1Datas.add(questionAnswerCardItemBean);
                        break;
                    }
                    case 2: {
                        type2Datas.add(questionAnswerCardItemBean);
                        break;
                    }
                    case 3: {
                        type3Datas.add(questionAnswerCardItemBean);
                        break;
                    }
                    case 4: {
                        type4Datas.add(questionAnswerCardItemBean);
                        break;
                    }
                    case 5: {
                        type5Datas.add(questionAnswerCardItemBean);
                        break;
                    }
                    case 6: {
                        type6Datas.add(questionAnswerCardItemBean);
                        break;
                    }
                }
            }
        }
        // Groups are added in qtype order, not in the order the questions appear.
        if (type0Datas.size() > 0) {
            listDatasCapacityPairs.add(new Pair<String, List<?>>(QType.getQuestionTypeString(0),
                    type0Datas));
        }
        if (type1Datas.size() > 0) {
            listDatasCapacityPairs.add(new Pair<String, List<?>>(QType.getQuestionTypeString(1),
                    type1Datas));
        }
        if (type2Datas.size() > 0) {
            listDatasCapacityPairs.add(new Pair<String, List<?>>(QType.getQuestionTypeString(2), type2Datas));
        }
        if (type3Datas.size() > 0) {
            listDatasCapacityPairs.add(new Pair<String, List<?>>(QType.getQuestionTypeString(3),
                    type3Datas));
        }
        if (type4Datas.size() > 0) {
            listDatasCapacityPairs.add(new Pair<String, List<?>>(QType.getQuestionTypeString(4), type4Datas));
        }
        if (type5Datas.size() > 0) {
            listDatasCapacityPairs.add(new Pair<String, List<?>>(QType.getQuestionTypeString(5),
                    type5Datas));
        }
        if (type6Datas.size() > 0) {
            listDatasCapacityPairs.add(new Pair<String, List<?>>(QType.getQuestionTypeString(6), type6Datas));
        }
        return listDatasCapacityPairs;
    }

    /**
     * Records the answer card as shown in preferences before the empty check, so the flag is set
     * even when no window opens.
     */
    private void showAnswerCardWindow() {
        EduPrefStore.getInstance().setAnswerCardShown(this, true);
        if (null == questionWrappers || questionWrappers.isEmpty()) {
            return;
        }
        List<Pair<String, List<?>>> listDatasCapacityPairs = getAnswerCardPairs();
        AnswerCardWindow answerCardWindow = new AnswerCardWindow(this, listDatasCapacityPairs, new AnswerCardWindow
                .IAnswerCardWindowListener() {
            @Override
            public void onAnswerCardClick(@NotNull final IAnswerCard answerCard) {
                // Jumps straight to the tapped question without the page animation.
                viewPager.setCurrentItem(answerCard.getQuestionPosition(), false);
            }

            @Override
            public void onSubmitClick(@NotNull View v) {

            }

            @Override
            public void onCloseClick(@NotNull View v) {

            }
        }, 1);
        answerCardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    protected String getAuthToken() {
        return EduPrefStore.getInstance().getToken(this);
    }

    @Override
    public void onBottomBarFirstClick() {
        // Moves back one page; at position 0, ViewPager clamps the target to 0.
        int currentItem = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentItem - 1);
    }

    @Override
    public void onBottomBarSubmitClicked(View v) {

    }

    @Override
    public void onBottomBarThirdClick() {

    }

    @Override
    public void onBottomBarLastClick() {
        // Moves forward one page; past the last page, ViewPager clamps to the last index.
        int currentItem = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentItem + 1);
    }

    /**
     * Toggles the favorite of the visible question. A true entry in collectStatusMap sends a
     * remove (1); a missing or false entry sends an add (0). The map changes only when the reply
     * succeeds, so taps before then send the same request again.
     */
    @Override
    public void onBottomBarSecondClick() {
        if (questionWrappers == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        if (position >= questionWrappers.size()) {
            return;
        }
        if (isSetMeal) {
            ToastUtils.showShort(this, "套餐专享试卷题目暂不支持收藏");
            return;
        }
        QuestionWrapper questionWrapper = questionWrappers.get(position);
        //收藏类型
        int collectType;
        if (collectStatusMap.containsKey(questionWrapper.questionId) && collectStatusMap
                .get(questionWrapper.questionId)) {
            collectType = 1;//取消收藏
        } else {
            collectType = 0;//收藏
        }
        AddOrDeleteCollectHandler collectHandler = new AddOrDeleteCollectHandler(collectType, questionWrapper
                .questionId);
        CommonDataLoader.getInstance().addOrDeleteCollect(this, this, getAuthToken(), String.valueOf(questionWrapper.questionId),
                String.valueOf(collectType), collectHandler);
    }


    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding must be inflated first, because initView and applyTheme read its views.
        super.onCreate(savedInstanceState);
        binding = ActSolutionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter is attached before the hooks run, so loadQuestionTopics works from any
        // page built later.
        this.presenter = new QuestionListGetPresenterImpl<>(ApiFactory.getInstance().getJApi());
        presenter.onAttach(this);
        diskCache = new SimpleDiskLruCache(this);

        handleIntent(getIntent());
        initView();
        registerEventBus();
        // Creates fragmentMap before loadData, which may lead to setupViewPager and to
        // instantiateItem writing into that map.
        initCollectMap();
        onViewReady();
        applyTheme();
        loadData();
    }


    protected void loadData() {

    }

    protected void onViewReady() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDetach();
        }
        // 关闭磁盘缓存对象
        if (null != diskCache) {
            diskCache.close();
        }

        // Cancels pending work on the shared HTML parse executor, which registerEventBus
        // initialised.
        HtmlParseExecutor.getInstance().cancelAll();
        EventBus.getDefault().unregister(this);
    }


    //界面之间消息传递
    public void onEventMainThread(CommonMessage commonMessage) {
        // greenrobot EventBus delivers to this method by its name, on the main thread.
        switch (commonMessage.type) {
            case SOLUTION_TIP_ACTIVATION_AIDEO: {
                ActivationWindowUtil.showBackTipPopupWindow(this, getWindow().getDecorView());
                break;
            }
            case QUESTION_ANSWER_CARD_ITEM_JUMP: {
                // The position is taken from the message as an Integer. An open answer-card
                // fragment is closed first, and only if the preference says a card was shown.
                int currentItem = (Integer) commonMessage.get("position");
                if (EduPrefStore.getInstance().isAnswerCardShown(this) && null != answerCardFragment) {
                    answerCardFragment.closeAnswerCard();
                }
                viewPager.setCurrentItem(currentItem);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onPracticeHeaderShareClick(View view) {
        if (questionWrappers == null) {
            return;
        }
        // Shares the visible question; nothing happens before data loads or when the position is
        // past the list.
        int position = viewPager.getCurrentItem();
        if (position >= questionWrappers.size()) {
            return;
        }
        QuestionWrapper questionWrapper = questionWrappers.get(position);
        BaseQuestionActivity.shareQuestion(this, questionWrapper.questionId, findViewById(R.id.root_view));
    }


    @Override
    protected void onStop() {
        super.onStop();
        dismissSettingWindow();
    }

    /**
     * Builds one SolutionFragment per wrapper. Building a page also starts loading its missing
     * favorite status and topics.
     */
    public class SolutionAdapter extends HqFragmentStatePagerAdapter {

        public SolutionAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Drops the position entry so fragmentMap holds only pages that are still alive.
            fragmentMap.remove(position);
            super.destroyItem(container, position, object);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            QuestionWrapper questionWrapper = questionWrappers.get(position);
            // The status is requested only once per question, because a loaded reply adds the id
            // to collectStatusMap.
            if (!collectStatusMap.containsKey(questionWrapper.questionId)) {
                loadCollectStatus(questionWrapper.questionId);
            }
            Question question = questionWrapper.question;
            // Topics are fetched when the question, its topic list or its topics are missing; the
            // result goes to showQuestionList.
            if (question == null || question.topic_list == null || question.topic_list.size() == 0) {
                loadQuestionTopics(String.valueOf(questionWrapper.questionId));
            }
            SolutionFragment solutionFragment = SolutionFragment.newInstance(questionWrapper);
            // Each page gets the shared listener, so share and rectify from inside a page use the
            // same paths as the header and the settings window.
            solutionFragment.setQuestionEventListener(questionEventListener);
            return solutionFragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SolutionFragment fragment = (SolutionFragment) super.instantiateItem(container, position);
            // Records the fragment on every instantiate, whether the superclass reused a saved
            // fragment or created a new one.
            fragmentMap.put(position, new WeakReference<>(fragment));
            return fragment;
        }

        @Override
        public int getCount() {
            return questionWrappers.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so a data-set change makes ViewPager rebuild all pages
            // rather than keep stale ones.
            return POSITION_NONE;
        }
    }

    /**
     * Settings pop-up callbacks: auto-switch, show-answer and collect do nothing here, and
     * getCollectStatus always reports false.
     */
    private QuestionSettingWindow.QuestionSettingMenuPopupWindowDelegate settingWindowDelegate = new
            QuestionSettingWindow.QuestionSettingMenuPopupWindowDelegate() {
                @Override
                public void onDisplayListAutoSwitchChecked(boolean checked) {

                }

                @Override
                public void onDisplayListShowAnswerChecked(boolean checked) {

                }

                @Override
                public void onDisplayListCollectClick() {

                }


                @Override
                public boolean getCollectStatus() {
                    return false;
                }

                @Override
                public void onDisplayListRectifyClick() {
                    // Opens the bug-report screen for the visible question; nothing happens when
                    // the position is past the list.
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem >= questionWrappers.size()) {
                        return;
                    }
                    long qustionId = questionWrappers.get(currentItem).questionId;
                    int sourceType = getSourceType();
                    String sourceIdText = getSourceIdText();

                    ActUtils.toCommitQBugAct(BaseSolutionActivity.this, qustionId, sourceType, Long.valueOf
                            (sourceIdText), false);

                }

                @Override
                public void onDisplayListSizeBigClick() {
                    // Each of the three size options ends in the same refreshQuestionView(false)
                    // call.
                    refreshQuestionView(false);
                }

                @Override
                public void onDisplayListSizeNormalClick() {
                    refreshQuestionView(false);
                }

                @Override
                public void onDisplayListSizeSmallClick() {
                    refreshQuestionView(false);
                }

                @Override
                public void onRadioButtonDayClick() {
                    // applyTheme recolours this activity's views, refreshQuestionView(false)
                    // updates the pages, and the posted ThemeMessage informs other subscribers.
                    // The night callback repeats the same three steps.
                    applyTheme();
                    refreshQuestionView(false);
                    EventBus.getDefault().post(new ThemeMessage(ThemeMessage.Type.CHANGETHEME));
                }

                @Override
                public void onRadioButtonNightClick() {
                    applyTheme();
                    refreshQuestionView(false);
                    EventBus.getDefault().post(new ThemeMessage(ThemeMessage.Type.CHANGETHEME));
                }


            };


    @Override
    public void onPracticeHeaderLeftClick(View v) {
        // The header's left button closes the activity.
        finish();
    }

    @Override
    public void onPracticeHeaderDeleteClick(View v) {
    }

    @Override
    public void onPracticeHeaderMiddleRightClick(View imageView) {
    }

    @Override
    public void onPracticeHeaderSettingClick(View v) {
        if (questionWrappers == null) {
            return;
        }
        // Toggles the settings pop-up below the header; it is ignored until questions are loaded.
        if (settingWindow.isShowing()) {
            settingWindow.dismiss();
        } else {

            DisplayMetrics dm = new DisplayMetrics();
            BaseSolutionActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            settingWindow.showAsDropDown(practicesHeader);
        }
    }


    /**
     * Passed to every SolutionFragment in getItem. It is defined as a field so one instance serves
     * all pages.
     */
    protected IQuestionEventListener questionEventListener = new IQuestionEventListener() {
        @Override
        public void onShareClick(long questionId) {
            BaseQuestionActivity.shareQuestion(BaseSolutionActivity.this, questionId, findViewById(R.id.root_view));
        }

        @Override
        public void onRectifyClick(long questionId) {
            ActUtils.toCommitQBugAct(BaseSolutionActivity.this, questionId, getSourceType(), Long.valueOf
                    (getSourceIdText()), false);
        }

    };

    /**
     * Called from onStop so that the pop-up is not left showing while the activity is stopped.
     */
    private void dismissSettingWindow() {
        if (null != settingWindow && settingWindow.isShowing()) {
            settingWindow.dismiss();
        }
    }

    /**
     * Creates fragmentMap; it has to run before the adapter stores any page in it.
     */
    protected void initCollectMap() {
        fragmentMap = new HashMap<>();
    }

    /**
     * Pairs with onDestroy, which unregisters from EventBus and cancels the executor's tasks.
     */
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
        HtmlParseExecutor.init();
    }

    /**
     * Requests the question list for one node with the user's authorization; it is skipped when no
     * presenter is attached.
     */
    protected void loadQuestionTopics(String itemNodeId) {
        if (null != presenter) {
            presenter.loadQuestionList(UserHelper.getAuthorization(), String.valueOf(itemNodeId));
        }
    }

    protected void reloadData() {
        // By default a retry simply repeats loadData.
        loadData();
    }

    public void hideLoading() {
        loadingStatusView.hide();
    }


    /**
     * Does nothing while the list is null or empty, so no adapter is set until data exists.
     */
    public void setupViewPager() {
        if (questionWrappers == null || questionWrappers.size() == 0) {
            return;
        }
        solutionAdapter = new SolutionAdapter(getSupportFragmentManager());
        viewPager.setAdapter(solutionAdapter);

        ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.bottomBar.changeEnable(1, position > 0);
                // For example, with 5 questions, position 4 disables slot 4 and position 0
                // disables slot 1.
                binding.bottomBar.changeEnable(4, position < questionWrappers.size() - 1);

                if (position >= questionWrappers.size()) {
                    binding.bottomBar.changeStatus(2, false);
                } else {
                    QuestionWrapper questionWrapper = questionWrappers.get(position);
                    // Slot 3 is disabled and checked once the answer of this question is shown.
                    binding.bottomBar.changeEnable(3, !questionWrapper.isShowAnswer());
                    binding.bottomBar.changeStatus(3, questionWrapper.isShowAnswer());
                    boolean isCollect = collectStatusMap.containsKey(questionWrapper.questionId) &&
                            collectStatusMap.get(questionWrapper.questionId);
                    String bottomBarTitle = isCollect ? getString(R.string.unfavorite) : getString(R
                            .string.favorite);
                    binding.bottomBar.changeDrawable(2, R.drawable
                            .dn_selector_exercise_bottom_bar_collect, bottomBarTitle);
                    binding.bottomBar.changeStatus(2, isCollect);
                    try {
                        // Posts a message carrying the newly selected question id; any exception
                        // while posting is printed and does not interrupt the page change.
                        CommonMessage commonMessage = new CommonMessage(CommonMessage.Type.TO_LAYOUT_STOP_AUDIO)
                                .put("id", questionWrappers.get(position).questionId);
                        EventBus.getDefault().post(commonMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // ViewPager does not call onPageSelected for the initial page, so it is called by hand to
        // set up the bottom bar for the starting question.
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        setupAnalysis();
    }


    private void setupAnalysis() {
        // The delegate is tied to this activity's lifecycle and the pager.
        AnalysisWechatDelegate analysisWechatDelegate = new AnalysisWechatDelegate();
        analysisWechatDelegate.attach(this, getLifecycle(), viewPager);

    }

    public void onStatisticsLoaded(HashMap<Long, QuestionStatistic> map) {

    }


    private void initSettingWindow() {
        // settingWindowDelegate is already assigned when this runs, because field initializers
        // complete before onCreate calls initView.
        settingWindow = new QuestionSettingWindow(this, settingWindowDelegate);

        // Calls the toggles for auto-switch, show-answer and recitation with false.
        settingWindow.toggleAutoSwitchView(false);
        settingWindow.toggleShowAnswerView(false);
        settingWindow.toggleRecitationView(false);
    }
}
