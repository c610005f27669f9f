/*
 * Shows a user's answer report for one box: header statistics, two trend pages and a
 * chapter/knowledge tree of wrong-answer counts, all inside one ListView. loadData resolves the
 * box id and shows the spinner, then loadMaterials fetches the category's books, selectBook picks
 * the first book whose category matches, and that book id drives two parallel report requests plus
 * loadChapters. Chapters are turned into tree models on an AsyncTask and handed to the adapter on
 * the main thread. The results are cached in fields, so onVisibilityChanged can redraw from them
 * without new requests. Tapping a knowledge node opens a dialog that leads to wrong questions or
 * new exercises.
 */
package com.lorlanex.android.tiku.frg;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.mobile.utils.YLog;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ImageUtil;
import com.lorlanex.android.platform.utils.TipUtils;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.brushquestion.WXApi;
import com.lorlanex.android.tiku.adapter.ChapterExerciseTreeAdapter;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.base.ViewPagerBaseFragment;
import com.lorlanex.android.tiku.common.ui.tree.Node;
import com.lorlanex.android.tiku.dataconverter.ChapterExerciseConverter;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.AnswerReportDetail;
import com.lorlanex.android.tiku.model.AnswerTrendDetail;
import com.lorlanex.android.tiku.model.TotalQuestionIds;
import com.lorlanex.android.tiku.model.view.ExerciseTreeModel;
import com.lorlanex.android.tiku.offlinecourse.LoadingLayout;
import com.lorlanex.android.tiku.storage.MaterialeStorage;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.Knowledge;
import com.lorlanex.android.tiku.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.ReportInfoView;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.DpUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.TimeStringUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.Utils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.lorlanex.android.tiku.widgets.tablayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReportFragment extends ViewPagerBaseFragment implements View.OnClickListener {
    /**
     * Sent with the report, chapter and wrong-question requests; loadData fills it from
     * EduPrefStore when it is still empty.
     */
    private String boxId;
    /**
     * Category of the box; it is sent with the materials request and is also what selectBook
     * matches books against.
     */
    private int categoryId;
    private String categoryName;
    /**
     * Id of the book chosen by selectBook; it stays 0 until a match is found, and 0 makes the
     * new-exercise and wrong-question paths skip the book-specific branches.
     */
    private long bookId;

    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.recycler_view)
    ListView mTreeNodeView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * Header area captured as a bitmap by shareReport.
     */
    View shotView;

    ReportInfoView questionCountView;
    ReportInfoView rightPercentView;

    ReportInfoView topQuestionCountView;
    ReportInfoView rankingView;
    ReportInfoView defeatPercentView;

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView noKnowledgeImageView;

    /**
     * Holds the two TrendFragment pages; updateTrendFragments looks them up through it.
     */
    ViewPagerFragmentAdapter pagerAdapter;
    /**
     * Null until loadAnswerReport succeeds; while null, updateReportInfo shows zeros.
     */
    AnswerReportDetail answerReportDetail;
    /**
     * Null until loadAnswerTrend succeeds; it is passed to each trend page as it is created and
     * again whenever it changes.
     */
    AnswerTrendDetail answerTrendDetail;

    private List<Materiale> materialList;
    private List<Chapter> chapterList;
    /**
     * Kept so that onDestroyView can cancel a tree build that is still running.
     */
    private AsyncTask<String, Void, Boolean> loadTask;
    private ChapterExerciseTreeAdapter treeAdapter;
    /**
     * Sum of err_total over root chapters, added to every time a tree is built.
     */
    private int errorTotal;

    /**
     * Written by the AsyncTask's background step and read on the main thread by showTree.
     */
    private List<ExerciseTreeModel> exerciseTreeModels = new ArrayList<>();

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /** The name of the box's category, which its host shows for it. */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public static ReportFragment newInstance() {
        return new ReportFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_report, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        mLoadingLayout.setLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onReLoad(LoadingLayout loadingLayout) {
            }
        });
        initHeaderView();
        initTreeView();
    }

    @Override
    protected void loadData() {
        // The box id must be resolved before any request below, because every loader call sends
        // it.
        ensureBoxId();
        showLoading();
        loadMaterials();
    }

    private void ensureBoxId() {
        if (TextUtils.isEmpty(boxId)) {
            boxId = EduPrefStore.getInstance().getCurrentBoxId(getContext());
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (visible) {
            // On the first run the data chain is still loading, so only the spinner is shown;
            // later visits redraw the header, trends and tree from the cached fields without new
            // requests.
            if (isFirstRun()) {
                showLoading();
            } else {
                updateReportInfo();
                updateTrendFragments();
                showTree();
            }
        } else {
            hideLoading();
        }
    }

    private void showContent() {
        mTreeNodeView.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setState(1);
    }

    private void showError() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setState(4);
    }

    private void showEmpty() {
        // The list stays visible, so the header still shows its zero or loaded statistics above
        // the no-knowledge image.
        showContent();
        noKnowledgeImageView.setVisibility(View.VISIBLE);
    }

    private void showNoNet() {
        refreshTheme(false);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setState(2);
    }

    private void initHeaderView() {
        // Inflated with no parent and added as a ListView header, so the statistics, tabs and
        // pager scroll along with the tree rows.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_answer_report_detail, null);

        shotView = header.findViewById(R.id.shot_view);

        questionCountView = header.findViewById(R.id.text_question_count);
        rightPercentView = header.findViewById(R.id.text_right_percent);
        topQuestionCountView = header.findViewById(R.id.text_top_question_count);
        rankingView = header.findViewById(R.id.text_ranking);
        defeatPercentView = header.findViewById(R.id.text_defeat_percent);

        styleLargeInfoView(questionCountView);
        styleLargeInfoView(rightPercentView);
        styleSmallInfoView(topQuestionCountView);
        styleSmallInfoView(rankingView);
        styleSmallInfoView(defeatPercentView);

        questionCountView.setTipsText("答题量（道）");
        rightPercentView.setTipsText("正确率（%）");
        topQuestionCountView.setTipsText("全站最高答题");
        rankingView.setTipsText("排名");
        defeatPercentView.setTipsText("已击败");
        // Called before any data arrives, so the header starts out with the zero placeholders.
        updateReportInfo();

        tabLayout = header.findViewById(R.id.tab_layout);
        viewPager = header.findViewById(R.id.pager);
        pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both trend fragments alive once created, so
        // updateTrendFragments can usually find them.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setIndicatorMarginLeft(DpUtils.dp2px(getContext(), 22.0f));
        tabLayout.setIndicatorMarginRight(DpUtils.dp2px(getContext(), 22.0f));

        mTreeNodeView.addHeaderView(header);
        // This image sits in the header, which is why showEmpty can reveal it while the list
        // itself stays shown.
        noKnowledgeImageView = header.findViewById(R.id.view_no_knowledge);
    }

    private void initTreeView() {
        if (treeAdapter == null) {
            treeAdapter = new ChapterExerciseTreeAdapter(getContext(), 0);
        }
        treeAdapter.setReportMode(true);
        treeAdapter.setEditable(false);
        mTreeNodeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, final View view, int position, long l) {
                // ListView positions count header views, so the single header takes index 0;
                // tapping position 3 yields node 2, and a tap on the header gives a negative value
                // and is ignored.
                int realPosition = position - mTreeNodeView.getHeaderViewsCount();
                if (realPosition < 0) {
                    return;
                }
                final Node node = treeAdapter.getNode(realPosition);
                final ExerciseTreeModel.ChapterOrKnowledge item = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
                showItemDialog(node, realPosition);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, realPosition);
            }
        });
        mTreeNodeView.setAdapter(treeAdapter);
    }

    private void styleLargeInfoView(ReportInfoView infoView) {
        infoView.setCountTextStyle(Color.parseColor("#565d6a"), 33.0f);
        infoView.applyCountTypeface();
    }

    private void styleSmallInfoView(ReportInfoView infoView) {
        infoView.setCountTextStyle(Color.parseColor("#444444"), 13.0f);
        infoView.setTipsTextMarginTop(DisplayUtils.dip2px(getContext(), 3.0f));
        infoView.boldCount();
    }

    /**
     * 加载书本
     */
    public void loadMaterials() {
        // Requests the books for the category. On success they are stored in MaterialeStorage,
        // which is what the no-network branch reads back later.
        CommonDataLoader.getInstance().loadMateriales(getContext(), this, String.valueOf(categoryId), new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {

                materialList = ((List<Materiale>) object);
                if (materialList != null && materialList.size() > 0) {
                    LocalLog.d(this, "book got. size=" + materialList.size());
                    MaterialeStorage.getInstance().saveAll(materialList);
                    selectBook();
                } else {
                    //首先是展示出没有数据的提示,否则是空白界面
                    refreshTheme(false);
                    TipUtils.showToast(getContext(), "没有对应的教材");
                    YLog.info("ReportFragment", "没有对应的教材 : " + boxId);
                    updateReportInfo();
                    updateTrendFragments();
                    showEmpty();
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                LocalLog.e(this, "book got fail." + failType.getDescription());
                refreshTheme(false);
                switch (failType) {
                    case DATA_FAIL:
                        showError();
                        break;
                    case DATA_EMPTY:
                        showEmpty();
                        break;
                    case DATA_NO_NET:
                        // Without a network, the books saved by an earlier successful load are
                        // used instead, so the report can still be requested for a known book.
                        materialList = MaterialeStorage.getInstance().listByCategoryId(String.valueOf(categoryId));
                        if (materialList != null && materialList.size() > 0) {
                            selectBook();
                        } else {
                            showEmpty();
                            YLog.info("ReportFragment", "没有对应的教材 : " + boxId);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Reuses the bookId chosen earlier and does not fetch the book list again.
        loadReportData();
        loadChapters(String.valueOf(bookId), true);
    }

    /**
     * 选择第一本书
     */
    private void selectBook() {
        // Takes the first book whose category equals categoryId. If none matches, no request
        // starts and the loading state stays as it was.
        for (int i = 0; i < materialList.size(); ++i) {
            if (materialList.get(i).getCategory_id() == categoryId) {
                this.bookId = materialList.get(i).getId();
                loadReportData();
                loadChapters(String.valueOf(bookId), false);
                break;
            }
        }
    }

    private void updateReportInfo() {
        if (answerReportDetail != null) {
            questionCountView.setCountText(String.valueOf(answerReportDetail.answer_num));

            // The pattern has no fraction digits, so values are rounded to whole numbers, for
            // example an accuracy of 0.734 shows as "73".
            DecimalFormat fnum = new DecimalFormat("###,###,##0");
            rightPercentView.setCountText(fnum.format(answerReportDetail.accuracy * 100.0f));

            topQuestionCountView.setCountText(answerReportDetail.max_answer_num + "道");
            // Shows the user's place over the total, for example "12 / 340".
            rankingView.setCountText(answerReportDetail.ranking + " / " + answerReportDetail.total_head_count);
            // Rounded like the accuracy, for example 0.53 gives "53%".
            defeatPercentView.setCountText(fnum.format(answerReportDetail.defeat * 100) + "%");
        } else {
            questionCountView.setCountText(String.valueOf(0));
            rightPercentView.setCountText(String.valueOf(0));
            topQuestionCountView.setCountText("0道");
            rankingView.setCountText("0 / 0");
            defeatPercentView.setCountText(String.valueOf(0) + "%");
        }
    }

    private void updateTrendFragments() {
        // Only pages that already exist are updated here. Pages created later get the current
        // detail in getItem, and a null detail after a failure is passed through as well.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TrendFragment trendFragment = (TrendFragment) pagerAdapter.findFragment(i);
            if (trendFragment != null) {
                trendFragment.setDetail(answerTrendDetail);
            }
        }
    }

    private void loadReportData() {
        // 个人答题情况报告
        CommonDataLoader.getInstance().loadAnswerReport(getContext(), this, UserHelper.getUserPassport(getContext()), boxId, String.valueOf(bookId), new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                answerReportDetail = ((AnswerReportDetail) object);
                updateReportInfo();
            }

            @Override
            public void onDataFail(DataFailType failType) {
                updateReportInfo();
            }
        });

        // 答题趋势信息
        CommonDataLoader.getInstance().loadAnswerTrend(getContext(), this, UserHelper.getUserPassport(getContext()), boxId, String.valueOf(bookId), new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                answerTrendDetail = (AnswerTrendDetail) object;
                updateTrendFragments();
            }

            @Override
            public void onDataFail(DataFailType failType) {
                updateTrendFragments();
            }
        });
    }

    private void loadChapters(final String mateId, final boolean isRefresh) {
        // Loads the chapters of the given book. A non-empty result is turned into tree models off
        // the main thread; an empty or failed result goes to the empty, error or no-network state.
        CommonDataLoader.getInstance().loadChapters(boxId, mateId, "2", getContext(), this, new IBaseLoadHandler() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onDataBack(Object object) {

                chapterList = (List<Chapter>) object;
                if (chapterList != null && chapterList.size() > 0) {

                    loadTask = new AsyncTask<String, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(String... v) {
                            return buildTree(v);
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            onTreeBuilt(result);
                        }

                        protected Boolean buildTree(String... v) {
                            // Runs on the background thread. It fetches each chapter's knowledge
                            // list for this box and book, then converts chapters and knowledge
                            // into the flat tree models the adapter shows.
                            Map<Chapter, List<Knowledge>> knowledgeMap = CommonDataLoader.fetchChapterKnowledgeMap(
                                    chapterList, UserHelper.getUserPassport(getContext()), boxId, String.valueOf(bookId), "2", ReportFragment.this);
                            exerciseTreeModels = ChapterExerciseConverter.buildTreeWithQuestionKnowledge(chapterList, knowledgeMap);
                            return true;
                        }

                        protected void onTreeBuilt(Boolean result) {
                            // Runs on the main thread, where touching views is allowed. It is not
                            // reached after loadTask.cancel, because AsyncTask then skips
                            // onPostExecute.
                            super.onPostExecute(result);

                            for (Chapter chapter : chapterList) {
                                // Only root chapters (parent id null or 0) are summed, so errors
                                // in sub-chapters are not counted twice.
                                if (null == chapter.getParent_id() || chapter.getParent_id() == 0) {
                                    errorTotal += chapter.getErr_total();
                                }
                            }

                            if (null == exerciseTreeModels || exerciseTreeModels.size() == 0) {
                                showEmpty();
                            } else {
                                try {
                                    showTree();
                                } catch (Exception e) {
                                    // If showTree throws and the adapter still has no rows, the
                                    // enclosing handler's DATA_FAIL branch is reused to switch to
                                    // the error screen.
                                    com.yy.android.educommon.log.YLog.error(this, e);
                                    //数据数据出异常.
                                    if (null != treeAdapter && treeAdapter.getCount() <= 0) {
                                        onDataFail(DataFailType.DATA_FAIL);
                                    }
                                }
                            }
                        }
                    };
                    loadTask.execute();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                refreshTheme(false);
                switch (failType) {
                    case DATA_FAIL:
                        showError();
                        break;
                    case DATA_EMPTY:
                        showEmpty();
                        break;
                    case DATA_NO_NET:
                        showNoNet();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onPostExecute, and with it onTreeBuilt, from touching views after they
        // are gone.
        if (null != loadTask && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    /**
     * 填充树数据
     */
    private void showTree() {
        showContent();
        refreshTheme(false);
        try {
            // An empty adapter gets its first data set through setData; once it has rows,
            // updateData is used instead.
            if (treeAdapter.getCount() == 0) {
                treeAdapter.setData(exerciseTreeModels);
            } else {
                treeAdapter.updateData(exerciseTreeModels);
            }
            treeAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            YLog.error("ReportFragment", e);
            showError();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void showItemDialog(final Node node, final int position) {
        final ExerciseTreeModel.ChapterOrKnowledge item = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
        // Only knowledge nodes open the dialog, so tapping a chapter row does nothing. The option
        // indexes 0, 1 and 2 map to view wrong questions, do new questions and cancel.
        if (item.isKnowledge()) {
            AlertDialog dialog = new AlertDialog
                    .Builder(getActivity())
                    .setItems(new String[]{"查看错题", "去做新题", "取消"}, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case 0: // 查看错题
                                    MobclickAgent.onEvent(getContext(), "Wrong_topic_to_view");
                                    HiidoUtil.onEvent(getContext(), "Wrong_topic_to_view");
                                    // The type id is "2" for knowledge and "1" for chapters;
                                    // inside this branch it is always "2".
                                    loadWrongQuestions(boxId, String.valueOf(item.isKnowledge() ? 2 : 1),
                                            String.valueOf(item.id.intValue()), String.valueOf(bookId), item.name);
                                    break;
                                case 1: // 做新题
                                    // Needs a box id and a chosen book. Long.valueOf throws
                                    // NumberFormatException if boxId is not numeric.
                                    if (!TextUtils.isEmpty(boxId) && bookId != 0) {
                                        int chapterId = item.id.intValue();
                                        int type = item.isKnowledge() ? 2 : 1;
                                        // The "NeedSelectQNum" property, defaulting to "0",
                                        // decides the target screen: "1" first opens
                                        // question-count selection, anything else starts the
                                        // exercise directly.
                                        String needSelectQNum = PropertiesUtils.getInstance().getProperties(getContext(), Constants.PROPERTIES_FILE).getProperty("NeedSelectQNum", "0");
                                        int exerciseMode = 0;

                                        // Mode 2 is used once every question has been answered,
                                        // for example 30 done of 30; otherwise the mode stays 0.
                                        if (item.done_total.intValue() == item.question_total.intValue()) {
                                            exerciseMode = 2;
                                        }

                                        if (needSelectQNum.equals("1")) {
                                            ActUtils.toSelectQueNumForChapterExerciseActivity(getActivity(),
                                                    Long.valueOf(boxId), Long.valueOf(bookId), chapterId, type, exerciseMode, 2, item.name, item.done_total, item.question_total, false);
                                        } else {
                                            ActUtils.toExerciseAct(getActivity(),
                                                    Long.valueOf(boxId), Long.valueOf(bookId), chapterId, type, exerciseMode, 2, item.name + "·" + item.name, false);
                                        }
                                    }
                                    break;
                                case 2: // 取消
                                    break;
                            }
                            // The dialog is dismissed for all three options, including after
                            // starting navigation.
                            dialogInterface.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                        }
                    })
                    .show();
        }
    }

    private void loadWrongQuestions(String box_id, String type_id, String point_id, String material_id, final String name) {
        CommonDataLoader.getInstance().loadWrongQuestionIds(getContext(), this, box_id, type_id, point_id, material_id, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                TotalQuestionIds totalQuestionIds = (TotalQuestionIds) object;
                // A null result, null ids or an empty id list all show the same "no wrong
                // questions" toast as a failed request.
                if (null == totalQuestionIds || totalQuestionIds.question_ids == null || totalQuestionIds.question_ids.length <= 0) {
                    ToastUtils.showShort(getContext(), "暂无错题");
                    return;
                }
                long[] destIds = new long[totalQuestionIds.question_ids.length];
                for (int i = 0; i < totalQuestionIds.question_ids.length; i++) {
                    destIds[i] = totalQuestionIds.question_ids[i];
                }

                // After the asynchronous load the fragment may have been detached; without an
                // activity, navigation is skipped.
                if (null == getActivity()) {
                    return;
                }

                // With a chosen book, its id is passed as a one-element material array; otherwise
                // the overload without materials is used.
                if (bookId != 0) {
                    String[] materialIDS = new String[]{String.valueOf(bookId)};
                    ActUtils.toCollectionAct(getActivity(), false, destIds, 2, boxId, materialIDS, name);
                } else {
                    ActUtils.toCollectionAct(getActivity(), false, destIds, 2, boxId, name);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                ToastUtils.showShort(getContext(), "暂无错题");
            }
        });
    }

    public void shareReport() {
        WXApi wxApi = new WXApi(getActivity(), Constants.WX_APP_ID);
        // Builds the mini-program page path from the book id, box id and the user's passport
        // token.
        String assemblePath = "pages/appAnswerReport/appAnswerReport?teach_book_id="+bookId+"&box_id="+boxId+"&token=" + UserHelper.getUserPassport(getContext());
        // Captures the header through its drawing cache. The cache is destroyed and disabled after
        // the share call so the bitmap is not kept.
        shotView.setDrawingCacheEnabled(true);
        shotView.buildDrawingCache();
        Bitmap shotBitmap = shotView.getDrawingCache();
        byte[] binImage = null;
        if(shotBitmap != null) {
            // Halves the width and scales the height to match, for example 1080×1920 becomes
            // 540×960. If the capture is null, no thumbnail bytes are sent.
            int thumbWidth = shotBitmap.getWidth() / 2;
            Bitmap thumbBitmap = ImageUtil.scaleBitmap(shotBitmap, thumbWidth,
                    shotBitmap.getHeight() * thumbWidth / shotBitmap.getWidth());
            binImage = Utils.bmpToByteArray(thumbBitmap, true);
        }
        // The description ends with a date seven days before now (1000·60·60·24·7 = 604,800,000
        // ms, which fits in an int), formatted by TimeStringUtil.
        wxApi.shareToWebPage("http://m.edusite.example/", assemblePath, binImage,
                "点击查收你的答题数据报告\n" + TimeStringUtil.getTimeInterval(new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7))));
        shotView.destroyDrawingCache();
        shotView.setDrawingCacheEnabled(false);
    }

    private class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
        public ViewPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds the accuracy-trend page (mode 0) and position 1 the answer-count
            // page (mode 1). Each new page also gets the host data and the latest trend detail.
            TrendFragment trendFragment = TrendFragment.newInstance();
            if (position == 0) {
                trendFragment.setMode(0);
            } else if (position == 1) {
                trendFragment.setMode(1);
            }
            trendFragment.setHostData(hostData);
            trendFragment.setDetail(answerTrendDetail);
            return trendFragment;
        }

        public Fragment findFragment(int position) {
            if (isAdded()) {
                // Looks up the page already attached to the child fragment manager under the tag
                // built from the pager id and item id. It returns null if the fragment is not
                // added or the page does not exist yet.
                String tag = BaseFragment.makeFragmentTag(viewPager.getId(), getItemId(position));
                return getChildFragmentManager().findFragmentByTag(tag);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "正确率趋势";
            } else {
                return "答题数趋势";
            }
        }
    }
}
