/*
 * Shows the wrong questions the user has already eliminated, as a tree of chapters and knowledge
 * points under a header that shows their total. Loading runs as a chain. loadMaterials fetches the
 * textbooks for the category, or reads stored ones when offline. selectChapter picks a matching
 * textbook and keeps its id in chapterId. loadChapterList fetches that textbook's chapters and
 * keeps those with questions, and MyAsyncTask builds tree models in the background before
 * updateTreeView hands them to the adapter. A removal message sets needsRefresh so the chapters
 * reload on the next onResume, and tapping the header or a node opens the matching questions.
 */
package com.lorlanex.android.tiku.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.adapter.ChapterExerciseTreeAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.common.ui.tree.Node;
import com.lorlanex.android.tiku.dataconverter.ChapterExerciseConverter;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.TotalQuestionIds;
import com.lorlanex.android.tiku.model.view.ExerciseTreeModel;
import com.lorlanex.android.tiku.storage.MaterialeStorage;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.Knowledge;
import com.lorlanex.android.tiku.storage.bean.Materiale;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.umeng.analytics.MobclickAgent;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description：已消灭的错题
 */
public class DestroyQuestionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = DestroyQuestionActivity.class.getName();
    /**
     * Intent extra keys that start writes and readIntentExtras reads back.
     */
    private static final String EXTRAS_BOX_ID = "box_id";
    private static final String EXTRAS_CATEGORY_ID = "categoryId";

    @BindView(R.id.tv_arrow_title)
    TextView mBackView;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    @BindView(R.id.tv_middle_title)
    TextView mTitleView;
    @BindView(R.id.tnv_tree)
    ListView mTreeNodeView;

    /**
     * The latest tree-building task, kept so onDestroy can cancel it if it is still pending.
     */
    private AsyncTask<String, Void, Boolean> loadTask;
    /**
     * Chapters from the last chapter load with a positive question total; cleared and refilled by
     * each load and read by MyAsyncTask on its background thread.
     */
    private List<Chapter> chapters = new ArrayList<>();
    /**
     * Written by MyAsyncTask.loadTreeModels off the main thread and read by updateTreeView after
     * the task posts its result.
     */
    private List<ExerciseTreeModel> treeModels;
    private ChapterExerciseTreeAdapter adapter;

    private String title;

    private String boxId;
    private int categoryId;
    /**
     * Id of the textbook chosen by selectChapter, used as the parent id for chapter loads and as
     * the chapter filter when opening questions; 0 until a textbook is chosen.
     */
    private long chapterId;
    TextView totalCountView;
    /**
     * Reset to 0 by loadChapterList and summed in handleResult from top-level chapters only.
     */
    private int questionCount;
    private List<Materiale> materials;
    LinearLayout titleContainer;

    /**
     * Set by the removal event and consumed by onResume, so a reload happens once per batch of
     * removals.
     */
    private boolean needsRefresh = false;

    /**
     * Entry point that packs the box id and category id the screen reads in readIntentExtras.
     */
    public static void start(Context context, String safeBoxId,int categoryId) {
        Intent intent = new Intent(context, DestroyQuestionActivity.class);
        intent.putExtra(EXTRAS_BOX_ID, safeBoxId);
        intent.putExtra(EXTRAS_CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_destroy_question);
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy; the onEventMainThread methods below
        // receive the posts.
        EventBus.getDefault().register(this);

        setupViews();
        // Paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("com.android.tiku.action.UPDATE_CHAPTER_LIST"));

        // Must run before loadMaterials, whose requests use categoryId and boxId.
        readIntentExtras();

        showLoading();
        loadMaterials();
    }

    private void setupViews() {
        mTitleView.setText("已消灭的错题");
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the error page retries the whole chain from materials onward; showLoading shows
        // the loading view, which hideLoading removes.
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorPage.show(false);
                showLoading();
                loadMaterials();
            }
        });

        initHeader();

        initTreeView();

        // Kept invisible until MyAsyncTask succeeds and handleResult shows it.
        mTreeNodeView.setVisibility(View.INVISIBLE);
    }

    private void initHeader() {
        // Added as a list header, so item positions include it and onItemClick subtracts the
        // header count.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_layout_wrong_question_title, null);
        totalCountView = (TextView) headerView.findViewById(R.id.total_error_count);
        titleContainer = (LinearLayout) headerView.findViewById(R.id.ll_title_container);
        // A header tap opens every eliminated question of the chapter through onClick.
        titleContainer.setOnClickListener(this);

        mTreeNodeView.addHeaderView(headerView);
    }

    private void readIntentExtras(){
        boxId = getIntent().getStringExtra(EXTRAS_BOX_ID);
        // A missing extra gives category 0.
        categoryId = getIntent().getIntExtra(EXTRAS_CATEGORY_ID,0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the reload so later resumes without a new removal do not
        // reload again.
        if (needsRefresh) {
            reloadChapters();
            needsRefresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        EventBus.getDefault().unregister(this);
        // Cancels a task that has not finished; the task holds the activity only weakly.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    /**
     * Only redraws the list from the adapter's current data; it does not fetch chapters again.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.android.tiku.action.UPDATE_CHAPTER_LIST")) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Fetches textbooks for categoryId; a non-empty result is stored and the chain continues in
     * selectChapter, and an empty one shows the no-textbook page.
     */
    public void loadMaterials() {
        CommonDataLoader.getInstance().loadMateriales(DestroyQuestionActivity.this, DestroyQuestionActivity.this, String.valueOf(categoryId), new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object result) {
                materials = (List<Materiale>) result;
                if (materials != null && materials.size() > 0) {
                    LocalLog.d(this, "book got. size=" + materials.size());
                    // Stored so the DATA_NO_NET branch below can read these textbooks later
                    // without a network.
                    MaterialeStorage.getInstance().saveAll(materials);
                    selectChapter();
                } else {
                    hideLoading();
                    if (mErrorPage != null) {
                        mErrorPage.setErrorDest("没有对应教材").show(true);
                    }
                }
            }

            @Override
            public void onDataFail(DataFailType errorType) {
                LocalLog.e(this, "book got fail." + errorType.getDescription());
                hideLoading();
                switch (errorType) {
                    case DATA_FAIL:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error))
                                .show(true);
                        break;
                    case DATA_EMPTY:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content))
                                .show(true);
                        break;
                    case DATA_NO_NET:
                        // Offline fallback: stored textbooks of the same category let the chain
                        // continue without a network.
                        materials = MaterialeStorage.getInstance().listByCategoryId(String.valueOf(categoryId));
                        if (materials != null && materials.size() > 0) {
                            selectChapter();
                        } else {
                            hideLoading();
                            mErrorPage.setErrorDest("没有对应教材").show(true);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Uses the first textbook whose category id equals categoryId; if none matches, no chapter
     * load starts.
     */
    private void selectChapter() {
        for (int i = 0; i < materials.size(); i++) {
            if (materials.get(i).getSafeCategory_id() == categoryId) {
                chapterId = materials.get(i).getId();
                loadChapterList(String.valueOf(chapterId), false);
                break;
            }
        }
    }

    private void loadChapterList(String parentId, final boolean isReloading) {
        // Reset before the asynchronous load so a reload sums from zero instead of adding to the
        // previous total.
        questionCount = 0;
        // The same "3" is passed to fetchChapterKnowledgeMap in MyAsyncTask.
        CommonDataLoader.getInstance().loadChapters(boxId, parentId, "3",
                this, this, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object result) {
                        List<Chapter> list = (List<Chapter>) result;
                        // Cleared even when the result is null, so a null or empty result reaches
                        // the DATA_EMPTY branch.
                        chapters.clear();
                        // 只显示带有错题的章节
                        if (list != null) {
                            for (Chapter chapter : list) {
                                // Chapters with a null or zero total are dropped; totals null, 0
                                // and 4 keep only the chapter with 4.
                                if (chapter.getQuestion_total() != null && chapter.getQuestion_total() > 0) {
                                    chapters.add(chapter);
                                }
                            }
                        }
                        if (chapters != null && chapters.size() > 0) {
                            // Passes this handler so the task can report DATA_FAIL through the
                            // onDataFail below.
                            loadTask = new DestroyQuestionActivity.MyAsyncTask(DestroyQuestionActivity.this, isReloading, this);
                            loadTask.execute();
                        } else {
                            // 显示无内容页面
                            titleContainer.setVisibility(View.GONE);
                            // Reuses this handler's failure path to show the no-content page.
                            onDataFail(DataFailType.DATA_EMPTY);
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType errorType) {
                        // Any failure hides the tree so only the error page is shown.
                        mTreeNodeView.setVisibility(View.GONE);
                        hideLoading();
                        switch (errorType) {
                            case DATA_FAIL:
                                mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error))
                                        .show(true);
                                break;
                            case DATA_EMPTY:
                                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content))
                                        .show(true);
                                break;
                            case DATA_NO_NET:
                                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net))
                                        .show(true);
                                break;
                        }
                    }
                });
    }

    /**
     * Builds tree models in the background; the weak reference lets the activity be collected
     * while the task runs, and loadTreeModels returns false once it is gone.
     */
    private static class MyAsyncTask extends AsyncTask<String, Void, Boolean> {
        private WeakReference<DestroyQuestionActivity> activityRef;
        private boolean isReloading;
        private IBaseLoadHandler handler;

        public MyAsyncTask(DestroyQuestionActivity frag, boolean isReloading, IBaseLoadHandler handler) {
            this.activityRef = new WeakReference<DestroyQuestionActivity>(frag);
            this.isReloading = isReloading;
            this.handler = handler;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return loadTreeModels(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        /**
         * Fetches the knowledge points under each kept chapter and converts chapters plus that map
         * into tree models.
         */
        protected Boolean loadTreeModels(String... params) {
            DestroyQuestionActivity frag = activityRef.get();
            if (frag == null) return false;

            Map<Chapter, List<Knowledge>> maps = CommonDataLoader.fetchChapterKnowledgeMap(frag.chapters, UserHelper.getUserPassport(frag),
                    frag.boxId,String.valueOf(frag.chapterId), "3" ,frag);
            // The tree also becomes visible only after onPostExecute runs handleResult on the main
            // thread.
            frag.treeModels = ChapterExerciseConverter.buildTreeWithQuestionKnowledge(frag.chapters, maps);
            return true;
        }

        protected void handleResult(Boolean result) {
            super.onPostExecute(result);
            DestroyQuestionActivity frag = activityRef.get();
            // A false result, from a collected activity, leaves the screen unchanged.
            if (result) {
                frag.mTreeNodeView.setVisibility(View.VISIBLE);
                //设置总数量
                for (Chapter chapter : frag.chapters) {
                    // Only chapters with parent id 0 are counted; top-level totals 3 and 5 with a
                    // child of 2 show 8.
                    if (chapter.getSafeParent_id() == 0) {
                        frag.questionCount = frag.questionCount + chapter.getQuestion_total();
                    }
                }
                frag.totalCountView.setText(String.valueOf(frag.questionCount));
                // If building the view fails, the error page appears only when the adapter has no
                // rows, so an earlier tree stays on screen.
                try {
                    frag.updateTreeView(isReloading);
                } catch (Exception e) {
                    YLog.logThrowable(this, e);
                    if (frag.adapter != null && frag.adapter.getCount() <= 0) {
                        handler.onDataFail(DataFailType.DATA_FAIL);
                        frag.hideLoading();
                    }
                }
            }
        }
    }

    /**
     * 将加载到的树模型，更新进列表视图
     * @param isReloading 是否重新加载
     */
    private void updateTreeView(boolean isReloading) {
        hideLoading();
        try {
            // Reloads from reloadChapters go through updateData; the first load from selectChapter
            // uses setData.
            if (isReloading) {
                adapter.updateData(treeModels);
            } else {
                adapter.setData(treeModels);
            }
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
            hideLoading();
            mErrorPage.setErrorDest("未知的错误").show(true);
        }
    }
    private void initTreeView() {
        // One adapter is created here and kept for the screen's life; later loads replace its
        // data.
        adapter = new ChapterExerciseTreeAdapter(this, 0);
        mTreeNodeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, so its count is subtracted to index adapter nodes;
                // an out-of-range index is logged and ignored.
                position = position - mTreeNodeView.getHeaderViewsCount();
                try {
                    Node node = adapter.getNode(position);
                    openTreeNode(node, position);
                } catch (ArrayIndexOutOfBoundsException e) {
                    YLog.error(this, "onItemClick: ", e);
                }
            }
        });
        mTreeNodeView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_title_container){
            // Type "1" with no knowledge id, the same type openTreeNode uses for a chapter node.
            openCollection(boxId, String.valueOf(1), null, String.valueOf(chapterId), title);
        }
    }

    public void openTreeNode(Node node, int position) {
        ExerciseTreeModel.ChapterOrKnowledge coord = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
        MobclickAgent.onEvent(this, "Wrong_topic_to_view");
        HiidoUtil.onEvent(this, "Wrong_topic_to_view");
        // Knowledge nodes open with type "2" and chapter nodes with "1"; both pass the node's id
        // and name as the filter and title.
        openCollection(boxId, String.valueOf(coord.isKnowledge() ? 2 : 1),
                String.valueOf(coord.id.intValue()), String.valueOf(chapterId), coord.name);
    }

    /**
     * The categoryId parameter receives chapterId from both callers and hides the field of the
     * same name; any failure or empty result only shows a toast.
     */
    private void openCollection(String safeBoxId,String type,String knowledgeId,String categoryId,String title){
        CommonDataLoader.getInstance().loadDoneErrorQuestions(UserHelper.getUserPassport(this), safeBoxId, categoryId, type, knowledgeId,
                this, this, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object result) {
                        TotalQuestionIds model = (TotalQuestionIds) result;
                        if (model != null && model.question_ids != null && model.question_ids.length > 0) {
                            // Ids are copied one by one into the long array that toCollectionAct
                            // takes.
                            long[] questionIds = new long[model.question_ids.length];
                            for (int i = 0; i < model.question_ids.length; i++) {
                                questionIds[i] = model.question_ids[i];
                            }

                            // A chapterId of 0, before a textbook was chosen, opens the collection
                            // without the chapter condition.
                            if (chapterId!=0){
                                String[] modeCondition = new String[1];
                                modeCondition[0] = String.valueOf(chapterId);
                                ActUtils.toCollectionAct(DestroyQuestionActivity.this, false,
                                        questionIds, 3, boxId, modeCondition,title );
                            } else {
                                ActUtils.toCollectionAct(DestroyQuestionActivity.this, false,
                                        questionIds, 3, boxId, title );
                            }
                        } else {
                            ToastUtils.showShort(DestroyQuestionActivity.this, "暂无错题");
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType errorType) {
                        ToastUtils.showShort(DestroyQuestionActivity.this, "暂无错题");
                    }
                });
    }

    /**
     * Only marks the list stale; the reload waits for onResume so it runs when the user returns to
     * this screen.
     */
    public void onEventMainThread(CommonMessage message) {
        LogUtils.d(this, "onEventMainThread msg=" + message.type);
        if (message.type == CommonMessage.Type.ON_REMOVE_DONE_WRONG_QUESTION) {
            // 返回本界面时需要刷新章节错题数量
            needsRefresh = true;
        }
    }

    public void onEventMainThread(PayMessage message) {
        switch (message.type) {
            default:
                break;
        }
    }

    /**
     * Repeats the chapter load for the current textbook in reload mode, which updateTreeView uses
     * to call updateData.
     */
    public void reloadChapters() {
        loadChapterList(String.valueOf(chapterId), true);
    }

    /**
     * Supplies the id of the loading view in this screen's layout to BaseActivity.
     */
    @Override
    public int getLoadViewId() {
        return R.id.view_loading;
    }
}
