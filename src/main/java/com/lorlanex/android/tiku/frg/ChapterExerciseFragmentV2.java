/*
 * Shows a question bank's chapter exercises as a tree list. It loads the textbook list for
 * materialeKey, picks the textbook at selectedIndex, loads that textbook's chapters, builds
 * ExerciseTreeModel rows on a background task and hands them to ChapterExerciseTreeAdapter. The
 * path runs onLazyLoad, restoreArguments, loadMateriales, loadFirstChapter, loadChapters,
 * MyAsyncTask and then refreshTree, and the steps pass chapterList, treeModels and
 * currentMaterialeId to each other through fields. If the background step did not have to sync
 * knowledge data, needReload stays true and one more chapter load follows that shows no errors. A
 * local broadcast and the saved homework record mark the chapter practised last, and tapping a row
 * opens the exercise screen or the question-count screen.
 */
package com.lorlanex.android.tiku.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.adapter.ChapterExerciseTreeAdapter;
import com.lorlanex.android.tiku.common.base.ViewPagerBaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.common.ui.tree.Node;
import com.lorlanex.android.tiku.dataconverter.ChapterExerciseConverter;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.ChapterHomeworkRecord;
import com.lorlanex.android.tiku.model.view.ExerciseTreeModel;
import com.lorlanex.android.tiku.storage.MaterialeStorage;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 题库分类的“章节习题”
 */
public class ChapterExerciseFragmentV2 extends ViewPagerBaseFragment implements ChapterExerciseTreeAdapter.OnPracticeClickListener {

    /**
     * Filled by ChapterExerciseFragmentV2_ViewBinding when ButterKnife.bind runs in onCreateView;
     * it shows the message for every load failure, and a click on it retries from the textbook
     * list.
     */
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    @BindView(R.id.tnv_tree)
    ListView mTreeNodeView;

    /**
     * Created once in setupTreeView and then kept; refreshTree picks setData or updateData from
     * its current count.
     */
    private ChapterExerciseTreeAdapter treeAdapter;
    /**
     * Written by MyAsyncTask on a worker thread and read by refreshTree on the main thread once
     * the task has finished.
     */
    private List<ExerciseTreeModel> treeModels;

    /**
     * Question box id. If setCourseId has not set it before restoreArguments runs, it is read from
     * EduPrefStore; it is parsed with Long.valueOf for the record lookup and for every exercise
     * launch.
     */
    private String courseId;
    private String extraId;
    /**
     * Category key passed to the textbook loader, to the offline lookup listByCategoryId and to
     * the knowledge sync in MyAsyncTask.
     */
    private String materialeKey;
    private List<Materiale> materialeList;
    /**
     * Access level; hasAccess accepts 0 and 1, and a successful payment message sets it to 1.
     */
    private int permission;
    private String title;
    /**
     * Kept so that onDestroy can cancel the tree-building task that is still running.
     */
    private MyAsyncTask loadTask;
    private List<Chapter> chapterList;
    /**
     * Textbook id as a string, set by loadFirstChapter; while it is empty, the update broadcast
     * does nothing.
     */
    private String currentMaterialeId;
    /**
     * Index into materialeList of the textbook used on first load; nothing here changes it, so the
     * first textbook is chosen.
     */
    private int selectedIndex = 0;
    private long selectedMaterialeId;

    private boolean autoLoad = true;

    /**
     * 用来记录我上次做到哪儿了
     */
    private ChapterHomeworkRecord homeworkRecord;

    /**
     * Starts true and is cleared by MyAsyncTask only when it syncs knowledge data; while it is
     * true, handleResult starts one more chapter load after showing the tree.
     */
    boolean needReload = true;

    /**
     * Has to be called before restoreArguments runs, or the stored current question box id is used
     * instead.
     */
    public void setCourseId(String m) {
        this.courseId = m;
    }

    public void setExtraId(String n) {
        this.extraId = n;
    }

    public void setMaterialeKey(String l) {
        this.materialeKey = l;
    }

    /**
     * Builds the fragment with its arguments in a Bundle. They are read in restoreArguments
     * and kept in the Bundle, so permission and title survive recreation.
     */
    public static ChapterExerciseFragmentV2 newInstance(int permission, String title) {
        Bundle args = new Bundle();
        args.putInt("arg_permission", permission);
        args.putString("arg_title", title);
        ChapterExerciseFragmentV2 fragment = new ChapterExerciseFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and unregistered in onDestroy, so the
        // last-practised marker can change while another page is in front.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, new IntentFilter("com.android.tiku.action.UPDATE_CHAPTER_LIST"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_chapter_exercise_v2, container, false);
        ButterKnife.bind(this, rootView);
        // Found by hand instead of through ButterKnife, so the generated binding class never sets
        // or clears this field.
        adImage = (ImageView) rootView.findViewById(R.id.iv_ad);
        initView(rootView);
        return rootView;
    }

    ImageView adImage;

    @Override
    public int getLoadingViewId() {
        return R.id.view_loading;
    }

    private void initView(View rootView) {
        // Starts hidden; the loading view is shown only once onLazyLoad or a visibility change
        // asks for it.
        hideLoading();
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A retry restarts the whole chain from the textbook list, not only the chapter
                // load.
                mErrorPage.show(false);
                showLoading();
                loadMateriales();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setupTreeView();
    }

    /**
     * Reads the arguments, fills courseId when it is unset and loads the saved homework record for
     * that course; the record's chapterId goes to the adapter so that row is marked current.
     */
    private void restoreArguments() {
        Bundle args = getArguments();
        // The containsKey check skips the Bundle copy when no arguments were given, keeping the
        // permission and title values already in the fields.
        if (args != null && args.containsKey("arg_permission")) {
            permission = args.getInt("arg_permission", 0);
            title = args.getString("arg_title");
        }
        if (TextUtils.isEmpty(courseId)) {
            courseId = EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext());
        }

        // Long.valueOf throws NumberFormatException on an empty or non-numeric id, so a course id
        // has to be available by this point.
        homeworkRecord = EduPrefStore.getChapterHomeworkRecord(getContext(), Long.valueOf(courseId));

        // The adapter is still null only before the view exists; the record is kept anyway,
        // because isCurrentChapter reads it later.
        if (homeworkRecord != null && treeAdapter != null) {
            treeAdapter.setCurrentChapterId(homeworkRecord.chapterId);
        }
    }

    @Override
    protected void onLazyLoad() {
        // Arguments come first because the record lookup and later exercise launches depend on
        // courseId, permission and title.
        restoreArguments();
        showLoading();
        loadMateriales();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        // When the page comes back after the first run, the existing treeModels are bound again
        // without fetching; when it is hidden, only the loading view is cleared.
        if (visible) {
            if (isFirstRun()) {
                showLoading();
            } else {
                refreshTree();
            }
        } else {
            hideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);

        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so handleResult does
        // not touch the fragment after this.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Loads the chapters of one textbook and, when there is at least one, starts MyAsyncTask to
     * build the tree. manualView decides whether failures reach the error page: it is true on the
     * first load and false on the follow-up reload. isFirstLoadChapter becomes the task's
     * useLocalData flag.
     */
    private void loadChapters(String materialeId, final boolean manualView, final boolean isFirstLoadChapter) {
        CommonDataLoader.getInstance().loadChapters(courseId, materialeId, "0", getContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object chapters) {
                // Results that arrive after the fragment has been removed are dropped, since the
                // task and the tree need a context.
                if (!isAdded()) return;
                chapterList = (List) chapters;
                // A null result is ignored, and an empty list goes down the DATA_FAIL path.
                if (chapterList != null) {
                    if (chapterList.size() > 0) {
                        try {
                            loadTask = new MyAsyncTask(ChapterExerciseFragmentV2.this, isFirstLoadChapter);
                            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onDataFail(DataFailType.DATA_FAIL);
                        }
                    } else {
                        onDataFail(DataFailType.DATA_FAIL);
                    }
                }
            }

            @Override
            public void onDataFail(DataFailType errorType) {
                // On the follow-up reload, failures are dropped and the tree already on screen is
                // left as it is.
                if (manualView) {
                    hideLoading();
                    applyThemeIfEnabled(false);
                    switch (errorType) {
                        case DATA_FAIL:
                            mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
                            break;
                        case DATA_EMPTY:
                            mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                            break;
                        case DATA_NO_NET:
                            mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
                            break;
                    }
                }
            }
        });
    }

    private void refreshChapters() {
        reloadChapters();
    }

    private void setupTreeView() {
        // 初始化树
        if (treeAdapter == null) {
            treeAdapter = new ChapterExerciseTreeAdapter(getContext(), 0);
        }
        treeAdapter.setOnPracticeClickListener(this);
        mTreeNodeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions include header views, so they are subtracted; for example,
                // with one header, list position 3 is adapter node 2.
                final int positionInAdapter = position - mTreeNodeView.getHeaderViewsCount();
                final Node node = treeAdapter.getNode(positionInAdapter);
                ExerciseTreeModel.ChapterOrKnowledge data = ((ExerciseTreeModel.ChapterOrKnowledge) node.getObj());
                // Row taps use the same handler that is registered with the adapter as its
                // OnPracticeClickListener.
                onPracticeClick((ExerciseTreeModel.ChapterOrKnowledge) node.getObj(), positionInAdapter);
                SensorsDataAutoTrackHelper.trackListView(parent, view, positionInAdapter);
            }
        });
        mTreeNodeView.setAdapter(treeAdapter);
    }

    /**
     * Fetches the textbook list for materialeKey; on success it caches the list in
     * MaterialeStorage and continues with loadFirstChapter. With no network it falls back to the
     * cached list for the same key, so a category loaded before still opens offline. An empty or
     * missing list shows a no-textbook message.
     */
    public void loadMateriales() {
        applyThemeIfEnabled(true);
        CommonDataLoader.getInstance().loadMateriales(getContext(), this, materialeKey, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object materiales) {
                materialeList = (List) materiales;
                if (materialeList == null || materialeList.size() <= 0) {
                    hideLoading();
                    applyThemeIfEnabled(false);
                    // This callback has no isAdded guard, so the view may already be unbound and
                    // the field null.
                    if (mErrorPage != null) {
                        mErrorPage.setErrorDest("没有对应教材").show(true);
                    }
                } else {
                    // This cache is what the DATA_NO_NET branch reads back through
                    // listByCategoryId.
                    MaterialeStorage.getInstance().saveAll(materialeList);
                    loadFirstChapter();
                }
            }

            @Override
            public void onDataFail(DataFailType errorType) {
                if (!isAdded()) return;
                hideLoading();
                applyThemeIfEnabled(false);
                switch (errorType) {
                    case DATA_FAIL:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
                        break;
                    case DATA_EMPTY:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                        break;
                    case DATA_NO_NET:
                        materialeList = MaterialeStorage.getInstance().listByCategoryId(materialeKey);
                        if (materialeList != null && materialeList.size() > 0) {
                            loadFirstChapter();
                        } else {
                            mErrorPage.setErrorDest("没有对应教材").show(true);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 第一次载入的时候选择默认教材
     */
    private void loadFirstChapter() {
        // Both callers reach this only with a non-empty list, so get(selectedIndex) stays in range
        // for index 0.
        if (materialeList.size() > 0) {
            currentMaterialeId = String.valueOf(materialeList.get(selectedIndex).getId());
            selectedMaterialeId = materialeList.get(selectedIndex).getId();
        }
        // Both flags are true: failures are shown, and the task first tries the knowledge ids
        // already in the chapters.
        loadChapters(currentMaterialeId, true, true);
    }

    /**
     * Reloads the current textbook's chapters without showing errors. The task it starts always
     * syncs knowledge data, which clears needReload and ends the reload chain.
     */
    public void reloadChapters() {
        loadChapters(currentMaterialeId, false, false);
    }

    @Override
    public void onPracticeClick(ExerciseTreeModel.ChapterOrKnowledge data, int position) {
        // exType is 2 for a knowledge point and 1 for a chapter; extraUserPressed is 2 when every
        // question is done, for example 20 of 20, and 0 for 12 of 20. The chapter practised last
        // always goes straight to the exercise screen; other rows go to the question-count screen
        // only when NeedSelectQNum is "1".
        if (isKnowledgeLocked(data, position) && !hasAccess()) {
            showActivateDialog();

        } else {
            // Read from the properties file on each tap; a missing key gives "0", which skips the
            // question-count screen.
            String needSelectQNum = PropertiesUtils.getInstance()
                    .getProperties(getContext(), Constants.PROPERTIES_FILE)
                    .getProperty("NeedSelectQNum", "0");
            int chapterId = data.id.intValue();
            int exType = data.isKnowledge() ? 2 : 1;
            if (isCurrentChapter(chapterId)) {
                int extraUserPressed = data.done_total.intValue() == data.question_total.intValue() ? 2 : 0;
                // The screen title joins the fragment title and the item name with a middle dot.
                ActUtils.toExerciseAct(getActivity(), Long.valueOf(courseId), Long.valueOf(currentMaterialeId), chapterId, exType, extraUserPressed, 2, title + "·" + data.name, false);
            } else {
                int extraUserPressed = data.done_total.intValue() == data.question_total.intValue() ? 2 : 0;
                if (needSelectQNum.equals("1")) {
                    ActUtils.toSelectQueNumForChapterExerciseActivity(getActivity(), Long.valueOf(courseId), Long.valueOf(currentMaterialeId), chapterId, exType, extraUserPressed, 2, title, data.done_total, data.question_total, false);
                } else {
                    ActUtils.toExerciseAct(getActivity(), Long.valueOf(courseId), Long.valueOf(currentMaterialeId), chapterId, exType, extraUserPressed, 2, title + "·" + data.name, false);
                }
            }
        }
    }

    /**
     * Compares with the chapter in the saved homework record, and is false when no record is
     * saved.
     */
    private boolean isCurrentChapter(int chapterId) {
        return (homeworkRecord != null && homeworkRecord.chapterId == chapterId);
    }

    private boolean hasAccess() {
        return permission == 0 || permission == 1;
    }

    private boolean isKnowledgeLocked(ExerciseTreeModel.ChapterOrKnowledge child, int position) {
        return false;
    }

    /**
     * Sends an event when the dialog opens and another for whichever button is chosen; confirming
     * also opens the pay web page.
     */
    private void showActivateDialog() {
        GlobalUtils.onEventProxy(getContext(), "Other_BUY_Active");
        DialogUtil.showAlertDialog(getContext(), "提示", "该题库未激活,确定激活吗？", "确定", "取消", new Runnable() {
            @Override
            public void run() {
                ActUtils.toPayWebAct(getActivity(), false);
                GlobalUtils.onEventProxy(getContext(), "POP_BUY_Activate");
            }
        }, new Runnable() {
            @Override
            public void run() {
                GlobalUtils.onEventProxy(getContext(), "POP_BUY_Cancel");
            }
        });
    }

    public void onEventMainThread(CommonMessage msg) {
        // Only logs the message type; no state changes.
        LogUtils.d(this, "onEventMainThread msg=" + msg.type);
    }

    public void onEventMainThread(PayMessage msg) {
        // Either kind of pay success grants access by setting permission to 1, and other pay
        // messages leave it unchanged.
        switch (msg.type) {
            case PAY_SUCCESS:
            case WX_PAY_SUCCESS:
                permission = 1;
                break;
        }
    }

    /**
     * Builds treeModels off the main thread from chapterList and hands the result back to the
     * fragment. It holds the fragment only weakly; if the fragment has been collected, the task
     * returns false and nothing is refreshed.
     */
    private static class MyAsyncTask extends AsyncTask<String, Void, Boolean> {
        private WeakReference<ChapterExerciseFragmentV2> fragmentRef;
        /**
         * True on the first load, when knowledge ids already in the chapters are tried before any
         * sync.
         */
        private boolean useLocalData;

        public MyAsyncTask(ChapterExerciseFragmentV2 fragment, boolean useLocalData) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.useLocalData = useLocalData;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            ChapterExerciseFragmentV2 f = fragmentRef.get();
            if (f == null) return false;
            StringBuilder resultSb = new StringBuilder();
            if (useLocalData) {
                resultSb.append(ChapterExerciseConverter.joinKnowledgeIds(f.chapterList));
            }
            // When the joined ids are empty or local data was skipped, it syncs knowledge data
            // with the user passport, clears needReload and joins the ids again.
            if (resultSb.length() == 0) {
                f.needReload = false;
                CommonDataLoader.syncChapterKnowledge(f.chapterList, UserHelper.getUserPassport(f.getContext()), f.courseId, f.currentMaterialeId, f.materialeKey, "0", f);
                resultSb.append(ChapterExerciseConverter.joinKnowledgeIds(f.chapterList));
            }
            // Non-empty ids build the plain tree; if even the sync yields none, the tree is built
            // with buildExerciseTreeWithKnowledge.
            if (resultSb.length() != 0) {
                f.treeModels = ChapterExerciseConverter.buildExerciseTree(f.chapterList);
            } else {
                f.treeModels = ChapterExerciseConverter.buildExerciseTreeWithKnowledge(f.chapterList, false);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        /**
         * Runs on the main thread: it shows the tree, then starts one reload only if no sync ran.
         * The reload's task always syncs, so this happens at most once per chain.
         */
        protected void handleResult(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                ChapterExerciseFragmentV2 f = fragmentRef.get();
                if (f != null) {
                    f.refreshTree();
                    if (f.needReload) {
                        f.refreshChapters();
                    }
                }
            }
        }
    }

    /**
     * Shows treeModels: an empty adapter gets setData, and a filled one gets updateData. A
     * NullPointerException, for example when treeAdapter is still null, is turned into the error
     * page.
     */
    private void refreshTree() {
        hideLoading();
        applyThemeIfEnabled(false);
        try {
            if (treeAdapter.getCount() == 0) {
                treeAdapter.setData(treeModels);
            } else {
                treeAdapter.updateData(treeModels);
            }
            treeAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
            mErrorPage.setErrorDest("未知的错误").show(true);
        }
    }

    /**
     * When the update broadcast arrives, it reads the homework record again and moves the current
     * marker, passing 0 when no record is saved. Nothing happens before a textbook has been
     * chosen.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.android.tiku.action.UPDATE_CHAPTER_LIST")) {
                if (TextUtils.isEmpty(currentMaterialeId)) {
                    return;
                }
                homeworkRecord = EduPrefStore.getChapterHomeworkRecord(getContext(), Long.valueOf(courseId));
                if (homeworkRecord == null) {
                    treeAdapter.setCurrentChapterId(0);
                } else {
                    treeAdapter.setCurrentChapterId(homeworkRecord.chapterId);
                }
                treeAdapter.notifyDataSetChanged();
            }
        }
    };

}
