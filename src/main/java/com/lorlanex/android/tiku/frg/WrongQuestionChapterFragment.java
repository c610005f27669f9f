/*
 * Shows a user's wrong-answer questions as a tree of chapters and knowledge points, grouped under
 * one textbook (materiale) picked by category. loadData reads the arguments and calls
 * loadMaterials. That fetches the materials for categoryId, or reads cached ones when there is no
 * network, and selectMaterial takes the first match. It then requests the total count and the
 * chapter list. A non-empty chapter list starts MyAsyncTask, which builds treeModels off the main
 * thread; onPostExecute sums the error counts and calls updateAdapter. Header or row taps open a
 * three-choice dialog that either starts an elimination exercise or loads wrong question ids and
 * opens a collection screen.
 */
package com.lorlanex.android.tiku.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.DestroyQuestionActivity;
import com.lorlanex.android.tiku.adapter.WrongQuestionChapterAdapter;
import com.lorlanex.android.tiku.common.base.ViewPagerBaseFragment;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 错题-章节练习Fragment
 */
public class WrongQuestionChapterFragment extends ViewPagerBaseFragment implements View.OnClickListener {
    private static final String TAG = "com.lorlanex.android.tiku.frg.WrongQuestionChapterFragment";

    /**
     * Bound by ButterKnife.bind in onCreateView, so these view fields are null until that call.
     */
    @BindView(R.id.tnv_tree)
    ListView mTreeNodeView;

    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    @BindView(R.id.empty_view)
    View empty_view;

    @BindView(R.id.go_to_home)
    TextView go_to_home;

    @BindView(R.id.text_empty_tips)
    TextView text_empty_tips;

    /**
     * Not bound by ButterKnife; addHeaderViews assigns them from the separately inflated header
     * layouts.
     */
    TextView totalCountView;
    TextView errorCountView;

    /**
     * Kept as the string form of the long argument, so Long.valueOf in the dialogs can parse it
     * back; null if readArguments found no arguments.
     */
    private String boxId;

    /**
     * Stays 0 until selectMaterial finds a matching material; both dialogs skip the elimination
     * exercise while it is 0.
     */
    private long materialeId;

    private int categoryId;

    /**
     * Set on the main thread by the loadChapterList callback, then read by MyAsyncTask in the
     * background and again in onPostExecute.
     */
    private List<Chapter> chapters;
    /**
     * Written by MyAsyncTask on a background thread and read by updateAdapter; null until the
     * first task finishes.
     */
    private List<ExerciseTreeModel> treeModels;

    private WrongQuestionChapterAdapter adapter;

    /**
     * readArguments reads it from "total_error_count", which newInstance does not put, so it
     * starts at 0 until onPostExecute recomputes it.
     */
    private int totalErrorCount;// 总错题数

    private String arrowTitle;// 标题

    View destroyQuestionView;

    LinearLayout titleContainer;

    private List<Materiale> materiales;

    /**
     * Holds only the most recently started task; onDetach cancels this one, and earlier tasks are
     * no longer referenced here.
     */
    private AsyncTask<String, Void, Boolean> loadTask;

    /**
     * Stores the arguments under the keys readArguments looks up; readArguments ignores all of
     * them unless "arrow_title" is present.
     */
    public static WrongQuestionChapterFragment newInstance(long boxid, int categoryId, String arrowTitle) {
        Bundle args = new Bundle();
        args.putLong("box_id", boxid);
        args.putInt("categoryId", categoryId);
        args.putString("arrow_title", arrowTitle);
        WrongQuestionChapterFragment fragment = new WrongQuestionChapterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only redraws the current data, with no reload, when another component broadcasts that the
     * chapter list changed.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.android.tiku.action.UPDATE_CHAPTER_LIST")) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered per attach and unregistered in onDetach, so the receiver lives exactly as
        // long as the fragment is attached.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver,
                new IntentFilter("com.android.tiku.action.UPDATE_CHAPTER_LIST"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_problem_chapter, container, false);
        // Binding must come before initViews, which uses the bound list, error page and empty-view
        // fields.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * The error page's click retries from the very start of the load chain (materials, then
     * chapters), not just the failed step.
     */
    private void initViews() {
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mErrorPage.show(false);
                showLoading();
                applyThemeIfEnabled(true);
                loadMaterials();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Headers are added before setupAdapter calls setAdapter, which older ListView versions
        // require.
        addHeaderViews();
        setupAdapter();
        go_to_home.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActUtils.startHomeAct(getActivity(), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        text_empty_tips.setText("暂无错题，继续练习吧");
    }

    /**
     * Adds exactly two headers, a removed-questions count and a wrong-question title; their clicks
     * go to onClick, and the item click handler subtracts this header count.
     */
    private void addHeaderViews() {
        View destroyQuestionHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_layout_destroy_question, null);
        totalCountView = (TextView) destroyQuestionHeader.findViewById(R.id.total_count);
        destroyQuestionView = destroyQuestionHeader.findViewById(R.id.destroy_question_view);
        destroyQuestionView.setOnClickListener(this);
        mTreeNodeView.addHeaderView(destroyQuestionHeader);

        View errorHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_layout_wrong_question_title, null);
        errorCountView = (TextView) errorHeader.findViewById(R.id.total_error_count);
        titleContainer = (LinearLayout) errorHeader.findViewById(R.id.ll_title_container);
        titleContainer.setOnClickListener(this);
        mTreeNodeView.addHeaderView(errorHeader);
    }

    /**
     * Reads the arguments before loadMaterials, because the loaders use categoryId and boxId.
     */
    @Override
    protected void loadData() {
        readArguments();
        showLoading();
        applyThemeIfEnabled(true);
        loadMaterials();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (visible) {
            // When becoming visible, isFirstRun() decides between showLoading() and rebuilding the adapter
            // from the loaded tree.
            if (isFirstRun()) {
                showLoading();
            } else {
                updateAdapter();
            }
        } else {
            // Hides the spinner when the page scrolls out of view, so a pending load does not keep
            // it showing.
            hideLoading();
        }
    }

    /**
     * All fields change only when "arrow_title" is present; otherwise boxId stays null and
     * categoryId stays 0.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("arrow_title")) {
            arrowTitle = args.getString("arrow_title");
            // A missing "box_id" becomes "0", for example, so boxId is never null once this branch
            // runs.
            boxId = String.valueOf(args.getLong("box_id", 0));
            categoryId = args.getInt("categoryId", 0);
            totalErrorCount = args.getInt("total_error_count", 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The receiver is unregistered before the task is cancelled; a cancelled AsyncTask does
        // not call onPostExecute, so its result never reaches the views.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        if(loadTask != null && !loadTask.isCancelled()){
            loadTask.cancel(true);
        }
    }

    //根据categoryId找到materiale,再找到chapter
    public void loadMaterials() {
        // The list and empty view are hidden while loading; the later success or failure callbacks
        // decide which of them reappears.
        mTreeNodeView.setVisibility(View.INVISIBLE);
        empty_view.setVisibility(View.GONE);

        CommonDataLoader.getInstance().loadMateriales(getContext(), this, String.valueOf(categoryId), new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                materiales = (List<Materiale>) obj;
                if (materiales != null && materiales.size() > 0) {
                    LocalLog.d(this, "book got. size=" + materiales.size());
                    // Caches the fetched materials so the DATA_NO_NET branch can read them back by
                    // category when offline.
                    MaterialeStorage.getInstance().saveAll(materiales);
                    selectMaterial();
                } else {
                    hideLoading();
                    applyThemeIfEnabled(false);
                    if (mErrorPage != null) {
                        mErrorPage.setErrorDest("没有对应教材").show(true);
                    }
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                LocalLog.e(this, "book got fail." + type.getDescription());
                hideLoading();
                applyThemeIfEnabled(false);
                // DATA_FAIL shows the generic error page, DATA_EMPTY shows the empty view, and
                // DATA_NO_NET falls back to the cached materials before giving up.
                switch (type) {
                    case DATA_FAIL:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
                        empty_view.setVisibility(View.GONE);
                        break;
                    case DATA_EMPTY:
                        mErrorPage.show(false);
                        empty_view.setVisibility(View.VISIBLE);
                        break;
                    case DATA_NO_NET:
                        empty_view.setVisibility(View.GONE);
                        // Offline fallback: uses materials saved by an earlier successful fetch
                        // for the same category.
                        materiales = MaterialeStorage.getInstance().listByCategoryId(String.valueOf(categoryId));
                        if (materiales != null && materiales.size() > 0) {
                            selectMaterial();
                        } else {
                            hideLoading();
                            mErrorPage.setErrorDest("没有对应教材").show(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Takes the first material whose category id equals categoryId. For example, categoryId 7 with
     * category ids [3, 7, 7] picks index 1. If none match, no further request starts.
     */
    private void selectMaterial() {
        for (int i = 0; i < materiales.size(); i++) {
            if (materiales.get(i).getCategory_id().intValue() == categoryId) {
                materialeId = materiales.get(i).getId();
                // The count and chapter requests are independent and may return in either order.
                loadTotalQuestionCount();
                loadChapterList(String.valueOf(materialeId), true);
                break;
            }
        }
    }

    /**
     * Fills the first header's count; a failure is ignored, so the header keeps its previous text.
     */
    private void loadTotalQuestionCount() {
        CommonDataLoader.getInstance().loadDoneErrorQuestions(UserHelper.getUserPassport(getContext()), boxId,
                String.valueOf(materialeId), "1", null, getContext(), this, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object obj) {
                        TotalQuestionIds totalQuestionIds = (TotalQuestionIds) obj;
                        totalCountView.setText(String.valueOf(totalQuestionIds.total));
                    }

                    @Override
                    public void onDataFail(DataFailType type) {

                    }
                });
    }

    /**
     * A non-empty chapter list hands tree building to MyAsyncTask; an empty one hides the title
     * header and goes through this callback's own DATA_EMPTY branch.
     */
    private void loadChapterList(String materialeId, final boolean needShowPB) {
        CommonDataLoader.getInstance().loadChapters(boxId, materialeId, "1", getContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                chapters = (List<Chapter>) obj;
                if (chapters != null && chapters.size() > 0) {
                    loadTask = new MyAsyncTask(WrongQuestionChapterFragment.this);
                    loadTask.execute();
                } else {
                    titleContainer.setVisibility(View.GONE);
                    // Reuses the failure path, so an empty list hides the tree and shows the empty
                    // view.
                    onDataFail(DataFailType.DATA_EMPTY);
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                mTreeNodeView.setVisibility(View.GONE);
                hideLoading();
                applyThemeIfEnabled(false);
                switch (type) {
                    case DATA_FAIL:
                        empty_view.setVisibility(View.GONE);
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
                        break;
                    case DATA_EMPTY:
                        empty_view.setVisibility(View.VISIBLE);
                        break;
                    case DATA_NO_NET:
                        empty_view.setVisibility(View.GONE);
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Static and holding only a weak reference, so the running task does not keep the fragment
     * reachable.
     */
    private static class MyAsyncTask extends AsyncTask<String, Void, Boolean> {
        private WeakReference<WrongQuestionChapterFragment> fragmentRef;

        public MyAsyncTask(WrongQuestionChapterFragment fragment) {
            this.fragmentRef = new WeakReference<WrongQuestionChapterFragment>(fragment);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            WrongQuestionChapterFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Runs off the main thread: maps each chapter to its knowledge entries for the
                // current box and material, then the converter builds the tree models from
                // chapters plus that map.
                Map<Chapter, List<Knowledge>> kmMap = CommonDataLoader.fetchChapterKnowledgeMap
                        (fragment.chapters, UserHelper.getUserPassport(fragment.getContext()), fragment.boxId, String.valueOf(fragment.materialeId), "1", fragment);

                fragment.treeModels = ChapterExerciseConverter.buildTreeWithErrorKnowledge(fragment.chapters, kmMap);

                return true;
            }
            // False means the fragment was already collected, so onPostExecute skips every view
            // update.
            return false;
        }


        @Override
        protected void onPostExecute(Boolean o) {
            super.onPostExecute(o);
            if (o) {
                WrongQuestionChapterFragment fragment = fragmentRef.get();
                fragment.mTreeNodeView.setVisibility(View.VISIBLE);
                // Resets, then sums only top-level chapters (parent id null or 0). For example, A
                // (no parent, 5), A1 (parent A, 3) and B (parent 0, 2) give 7.
                fragment.totalErrorCount = 0;
                for (Chapter chapter : fragment.chapters) {
                    if (chapter.getParent_id() == null || chapter.getParent_id().intValue() == 0) {
                        fragment.totalErrorCount = fragment.totalErrorCount
                                + chapter.getErr_total().intValue();
                    }
                }
                fragment.errorCountView.setText(String.valueOf(fragment.totalErrorCount));
                // Updates the adapter only after treeModels is set in the background, so the list
                // shows the new tree.
                fragment.updateAdapter();
            }
        }
    }

    /**
     * The adapter is created once and kept, so a recreated view reuses it along with its data.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new WrongQuestionChapterAdapter(getContext(), 0);
        }
        mTreeNodeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Converts a ListView position to an adapter position. With the two headers, row 3
                // becomes node 1; header taps go negative and are left to the headers' own click
                // handler.
                position = position - mTreeNodeView.getHeaderViewsCount();
                if (position >= 0) {
                    Node node = adapter.getNode(position);
                    ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
                    showChapterDialog(node, position);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
        mTreeNodeView.setAdapter(adapter);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both header views send their clicks here, and the handler tells them apart by view id.
        switch (v.getId()) {
            case R.id.destroy_question_view:
                DestroyQuestionActivity.start(getActivity(), boxId, categoryId);
                MobclickAgent.onEvent(getActivity(), "click_mistakes_havetoeliminate");
                HiidoUtil.onEvent(getActivity(), "click_mistakes_havetoeliminate");
                break;

            case R.id.ll_title_container:
                // Choice 0 starts the whole-material elimination exercise (chapter id and type 0).
                // Choice 1 loads every wrong question of the material using totalErrorCount.
                // Choice 2 only dismisses.
                new AlertDialog.Builder(getActivity()).setItems(new String[]{"消灭错题", "查看错题", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Requires both a box and a chosen material; Long.valueOf works
                                // because boxId comes from String.valueOf of a long.
                                if (!TextUtils.isEmpty(boxId) && materialeId != 0) {
                                    ActUtils.toSelectQueNumForChapterExerciseActivityForWrong(getActivity(),
                                            Long.valueOf(boxId), materialeId, 0, 0, 5, 4, arrowTitle, false);
                                }
                                break;
                            case 1:
                                MobclickAgent.onEvent(getContext(), "Wrong_topic_to_view");
                                HiidoUtil.onEvent(getContext(), "Wrong_topic_to_view");
                                openQuestionCollection(boxId, String.valueOf(0), String.valueOf(0), String.valueOf(materialeId), String.valueOf(0), String.valueOf(totalErrorCount), arrowTitle);
                                break;
                            case 2:

                                break;
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 显示选择章节对话框（1.消灭错题 2.查看错题 3.取消）
    public void showChapterDialog(Node node, int position) {
        final ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();

        new AlertDialog.Builder(getActivity()).setItems(new String[]{"消灭错题", "查看错题", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (!TextUtils.isEmpty(boxId) && materialeId != 0) {
                            ActUtils.toSelectQueNumForChapterExerciseActivityForWrong(getActivity(), Long.valueOf(boxId), materialeId,
                                    chapterOrKnowledge.id.intValue(), chapterOrKnowledge.isKnowledge() ? 2 : 1, 5, 4, chapterOrKnowledge.name, false);
                        }
                        break;
                    case 1:
                        MobclickAgent.onEvent(getContext(), "Wrong_topic_to_view");
                        HiidoUtil.onEvent(getContext(), "Wrong_topic_to_view");
                        openQuestionCollection(boxId, String.valueOf(chapterOrKnowledge.isKnowledge() ? 2 : 1), String.valueOf(chapterOrKnowledge.id.intValue()),
                                String.valueOf(materialeId), String.valueOf(0), String.valueOf(chapterOrKnowledge.err_total), chapterOrKnowledge.name);
                        break;
                    case 2:
                        break;
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).show();
    }

    /**
     * Fetches the wrong question ids for the given scope, copies them into a long array, and opens
     * the collection screen. No ids or a failed request shows a toast instead.
     */
    private void openQuestionCollection(String boxId, String type, String id, String materialeId, String status, String total, final String title) {
        CommonDataLoader.getInstance().loadWrongQuestionIds(getContext(), this, boxId, type, id, materialeId, status, total, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {

                TotalQuestionIds totalQuestionIds = (TotalQuestionIds) obj;
                if (totalQuestionIds != null && totalQuestionIds.question_ids != null
                        && totalQuestionIds.question_ids.length > 0) {
                    long[] questionIds = new long[totalQuestionIds.question_ids.length];
                    for (int i = 0; i < totalQuestionIds.question_ids.length; i++) {
                        questionIds[i] = totalQuestionIds.question_ids[i];
                    }

                    // The callback can come back after the fragment is detached, so the navigation
                    // is skipped when there is no activity.
                    if (getActivity() != null) {
                        // Uses the fragment's own materialeId and boxId fields rather than the
                        // string parameters; with no material chosen, the overload without
                        // material ids is used.
                        if (WrongQuestionChapterFragment.this.materialeId != 0) {
                            String[] materialeIds = new String[1];
                            materialeIds[0] = String.valueOf(WrongQuestionChapterFragment.this.materialeId);
                            ActUtils.toCollectionAct(getActivity(), false, questionIds, 2,
                                    WrongQuestionChapterFragment.this.boxId, materialeIds, title);
                        } else {
                            ActUtils.toCollectionAct(getActivity(), false, questionIds, 2,
                                    WrongQuestionChapterFragment.this.boxId, title);
                        }
                    }

                } else {
                    ToastUtils.showShort(getContext(), "暂无错题");
                }
            }

            @Override
            public void onDataFail(DataFailType type) {

                ToastUtils.showShort(getContext(), "暂无错题");
            }
        });
    }

    public void onEventMainThread(CommonMessage message) {
        // Only logs the message type; nothing else reacts to it.
        LogUtils.d(this, "onEventMainThread msg=" + message.type);
    }

    public void onEventMainThread(PayMessage message) {
        switch (message.type) {
            default:
                break;
        }
    }

    /**
     * Reloads the count and chapters for the material already chosen without fetching materials
     * again. If none was chosen yet, the requests use "0".
     */
    public void refresh() {
        loadTotalQuestionCount();
        loadChapterList(String.valueOf(materialeId), false);
    }

    private void updateAdapter() {
        // Hidden up front because every path ends the loading state, including the error page in
        // the catch.
        hideLoading();
        applyThemeIfEnabled(false);
        try {
            // The first fill goes through setData(), later ones through updateData(); getCount() excludes the
            // list headers because the adapter is separate from the ListView.
            if (adapter.getCount() == 0) {
                adapter.setData(treeModels);
            } else {
                adapter.updateData(treeModels);
            }
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
            hideLoading();
            mErrorPage.setErrorDest("未知的错误").show(true);
        }
    }

    @Override
    public int getLoadViewId() {
        return R.id.view_loading;
    }

}
