/*
 * Runs background network jobs for the app on a fixed pool of ten threads, and picks the job from
 * the extras on each start intent. A nonzero book and chapter pair queues a knowledge-point fetch
 * whose parsed list is stored for that chapter. A user answer id splits the paper's question ids
 * into chunks of 20 and sends one request per chunk. Their futures are filed under one shared tag,
 * so the paper data handler's finish or fail callback can cancel the rest of the group. A box id
 * with a category id starts an update engine. Paper content is passed through a singleton
 * container: startPaperAnswerTask stores it before starting the service, and onStartCommand takes
 * it and then releases it.
 */
package com.lorlanex.android.tiku.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.datahandler.PaperDetailDataHandler;
import com.lorlanex.android.tiku.model.PaperUserAnswer;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.net.request.GetKnowledgePointRequest;
import com.lorlanex.android.tiku.net.request.GetPaperAnsDetailRequest;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.service.engine.UpdateChapterAndKnowledgeEngine;
import com.lorlanex.android.tiku.storage.ChapterKnowledgeUpdateManager;
import com.lorlanex.android.tiku.storage.bean.Knowledge;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.TransactionDataContainer;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements IEnvironment by returning its own simple class name, and passes itself twice to the
 * update engine along with the shared pool.
 */
public class BackgroundMultiTaskService extends Service implements IEnvironment {
    /**
     * A single pool is shared by knowledge tasks, paper chunk tasks and the update engine; after
     * releaseResources shuts it down, new submissions are rejected.
     */
    private ExecutorService executor;
    private Gson gson;
    private ReLoginReceiver reLoginReceiver;
    /**
     * Maps a group tag to the futures of every chunk request of one paper, so that a finish or
     * fail callback can cancel the whole group at once.
     */
    private HashMap<String, List<Future>> taskGroups;

    class ReLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Lets dispatchPaperAnswerTasks read which group a task's future must be filed under.
     */
    interface IGroupTask {
        String getTaskGroupTag();
    }

    /**
     * Pool, parser and map are built when the service object is created, so they already exist
     * before the first onStartCommand.
     */
    public BackgroundMultiTaskService() {
        this.executor = Executors.newFixedThreadPool(10);
        this.gson = new Gson();
        this.taskGroups = new HashMap<>();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; it only runs through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts down the pool and clears the groups before the receiver is unregistered;
        // unregistering happens only when a receiver was set.
        releaseResources();
        LogUtils.d(this, "onDestroy");
        if (this.reLoginReceiver != null) {
            unregisterReceiver(this.reLoginReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(this, "start command");
        if (intent != null) {
            int bookId = intent.getIntExtra("bookId", 0);
            long chapterId = intent.getLongExtra("chapterId", 0);
            String userAnsId = intent.getStringExtra("userAnsId");
            String environmentTag = intent.getStringExtra("environmentTag");
            long lastLogin = intent.getLongExtra("lastLoginTime", 0);
            String boxId = intent.getStringExtra("boxId");
            String coId = intent.getStringExtra("categoryId");
            // Cases are tried in this order: both book and chapter nonzero, then a non-empty
            // userAnsId, then a nonzero lastLoginTime, then a non-empty boxId. The zero defaults
            // above stand for a missing extra.
            if (!(bookId == 0 || chapterId == 0)) {
                enqueueKnowledgeFetch(bookId, chapterId);
            } else if (!TextUtils.isEmpty(userAnsId)) {
                String paperQuestionIds = intent.getStringExtra("paperQuestionIds");
                Log.e("TAG", "BackgroundMultiTaskService onStartCommand paperQuestionIds:" + paperQuestionIds);
                // The content is taken from the singleton and then released from it, so the
                // container holds it no longer; both it and the id list must be present before any
                // request is sent.
                PaperContent paperContent = TransactionDataContainer.getInstance().getPaperContent();
                TransactionDataContainer.getInstance().releasePagerContent();
                if (!(paperContent == null || TextUtils.isEmpty(paperQuestionIds))) {
                    dispatchPaperAnswerTasks(userAnsId, paperQuestionIds, environmentTag, new PaperDetailDataHandler(paperQuestionIds, paperContent));
                }
            } else if (lastLogin != 0) {
                intent.getBooleanExtra("force", false);
            } else if (!TextUtils.isEmpty(boxId)) {
                runUpdateChapterAndKnowledge(boxId, coId);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The paper content is not put into the intent; it must be stored in the container before
     * startService, so that onStartCommand finds it there.
     */
    public static void startPaperAnswerTask(Context context, String userAnsId, String environmentTag, String paperQuestionIds, PaperContent paperContent) {
        TransactionDataContainer.getInstance().setPaperContent(paperContent);
        Intent intent = new Intent(context, BackgroundMultiTaskService.class);
        intent.putExtra("userAnsId", userAnsId);
        intent.putExtra("paperQuestionIds", paperQuestionIds);
        intent.putExtra("environmentTag", environmentTag);
        context.startService(intent);
    }

    private void clearTaskGroups() {
        if (this.taskGroups != null) {
            this.taskGroups.clear();
        }
    }

    /**
     * Both ids are required. If building or starting the engine throws, an ON_UPDATE_FAIL message
     * is posted and the engine is released, but only if it was constructed.
     */
    private void runUpdateChapterAndKnowledge(String boxId, String categoryId) {
        if (TextUtils.isEmpty(boxId) || TextUtils.isEmpty(categoryId)) {
            LogUtils.w(this, "addUpdateChapterAndKnowledgeTask, wrong params");
            return;
        }
        UpdateChapterAndKnowledgeEngine taskEngine = null;
        try {
            taskEngine = new UpdateChapterAndKnowledgeEngine(this.executor, this, this, boxId, categoryId);
            taskEngine.start();
        } catch (Exception e) {
            LocalLog.e(this, "UpdateChapterAndKnowledgeTask meet exception!!", e);
            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_UPDATE_FAIL));
            if (taskEngine != null) {
                taskEngine.release();
            }
        }
    }

    private void enqueueKnowledgeFetch(int bookId, long chapterId) {
        this.executor.execute(new GetKnowledgeTask(chapterId, bookId));
    }

    private void dispatchPaperAnswerTasks(String paperId, String ids, String environmentTag, PaperDetailDataHandler dataHandler) {
        // all requests of one paper share this tag so they can be cancelled together
        final String tag = System.currentTimeMillis() + ids;
        String[] qids = ids.split(",");
        StringBuilder builder = new StringBuilder();
        // Rounds up to the number of chunks: 45 ids give 45 / 20 = 2 with remainder 5, so 3
        // requests. The handler is told this so it knows how many replies to expect.
        int needExeCount = qids.length / 20;
        if (qids.length % 20 != 0) {
            needExeCount++;
        }
        dataHandler.setRequestCount(needExeCount);
        int count = 0;
        // count advances for every entry, empty ones included, but only non-empty ids go into the
        // builder; with 45 ids, chunks close at 20 and 40, and the last 5 are sent after the loop.
        for (int i = 0; i < qids.length; i++) {
            count++;
            if (!TextUtils.isEmpty(qids[i])) {
                builder.append(qids[i]);
                builder.append(",");
            }
            if (count % 20 == 0) {
                // Drops the trailing comma, turning "a,b," into "a,b".
                String chunkIds = builder.substring(0, builder.length() - 1);
                GetPaperAnsDetailTask t = new GetPaperAnsDetailTask(paperId, chunkIds, environmentTag, dataHandler, tag);
                Future future = this.executor.submit(t);
                // Every chunk carries the same tag, so the first chunk creates the list and later
                // chunks append to it.
                List<Future> futureList = this.taskGroups.get(t.getTaskGroupTag());
                if (futureList == null) {
                    futureList = new ArrayList<>();
                    futureList.add(future);
                    this.taskGroups.put(t.getTaskGroupTag(), futureList);
                } else {
                    futureList.add(future);
                    LogUtils.d("taskTag=" + t.getTaskGroupTag() + ", futureList size=" + futureList.size());
                }
                builder = new StringBuilder();
                LogUtils.d(this, "offer new get-paper-task. qid=" + chunkIds);
                count = 0;
            }
        }
        // Sends the remaining ids when the total is not a multiple of 20; after an exact multiple
        // the builder is empty here and nothing more is sent.
        if (builder.length() > 0) {
            ids = builder.substring(0, builder.length() - 1);
            LogUtils.d(this, "offer new get-paper-task. qid=" + ids);
            GetPaperAnsDetailTask t = new GetPaperAnsDetailTask(paperId, ids, environmentTag, dataHandler, tag);
            Future future = this.executor.submit(t);
            List<Future> futureList = this.taskGroups.get(t.getTaskGroupTag());
            if (futureList == null) {
                futureList = new ArrayList<>();
                futureList.add(future);
                this.taskGroups.put(t.getTaskGroupTag(), futureList);
            } else {
                futureList.add(future);
                LogUtils.d("taskTag=" + t.getTaskGroupTag() + ", futureList size=" + futureList.size());
            }
        }
        // Both callbacks cancel the group with cancel(false): tasks still queued never run, while
        // running ones are not interrupted. They then clear the whole map, including the groups of
        // other papers.
        dataHandler.setOnDataFinishListener(new PaperDetailDataHandler.OnDataFinishListener() {
            @Override
            public void onBack() {
                LogUtils.d(this, "PaperDetailDataHandler OnDataFinishListener onAllBack");
                List<Future> futureList = BackgroundMultiTaskService.this.taskGroups.get(tag);
                if (futureList != null) {
                    for (Future future : futureList) {
                        future.cancel(false);
                        LogUtils.d("cancel same group tasks. tag=" + tag);
                    }
                }
                BackgroundMultiTaskService.this.clearTaskGroups();
            }

            @Override
            public void onFail() {
                LogUtils.d(this, "PaperDetailDataHandler OnDataFinishListener onFail");
                List<Future> futureList = BackgroundMultiTaskService.this.taskGroups.get(tag);
                if (futureList != null) {
                    for (Future future : futureList) {
                        future.cancel(false);
                        LogUtils.d("cancel same group tasks. tag=" + tag);
                    }
                }
                BackgroundMultiTaskService.this.clearTaskGroups();
            }
        });
    }

    /**
     * shutdown lets already queued tasks finish but accepts no new ones; the parser is set to null
     * here.
     */
    private void releaseResources() {
        this.gson = null;
        if (this.executor != null) {
            this.executor.shutdown();
        }
        if (this.taskGroups != null) {
            this.taskGroups.clear();
        }
    }

    @Override
    public String getEnvironmentTag() {
        return BackgroundMultiTaskService.class.getSimpleName();
    }

    /**
     * Fetches the user's answers for one chunk of question ids and reports each result or failure
     * to the shared data handler.
     */
    private class GetPaperAnsDetailTask implements Runnable, IGroupTask {
        String userAnsId;
        String questionIds;
        private final String environmentTag;
        private final PaperDetailDataHandler dataHandler;
        private String groupTag;

        public GetPaperAnsDetailTask(String userAnsId, String questionIds, String environmentTag, PaperDetailDataHandler dataHandler, String groupTag) {
            this(userAnsId, questionIds, environmentTag, dataHandler);
            this.groupTag = groupTag;
        }

        /**
         * This constructor leaves groupTag null; the five-argument one sets it after delegating
         * here.
         */
        public GetPaperAnsDetailTask(String userAnsId, String questionIds, String environmentTag, PaperDetailDataHandler dataHandler) {
            this.userAnsId = userAnsId;
            this.questionIds = questionIds;
            this.environmentTag = environmentTag;
            this.dataHandler = dataHandler;
        }

        @Override
        public String getTaskGroupTag() {
            return groupTag;
        }

        @Override
        public void run() {
            try {
                // The request carries the user's passport and the environment tag taken from the
                // start intent.
                Response response = HttpUtils.execute2(new GetPaperAnsDetailRequest(UserHelper.getUserPassport(BackgroundMultiTaskService.this),
                        userAnsId, questionIds).buildRequest(environmentTag));
                if (response != null && response.isSuccessful()) {
                    String body = HttpUtils.extractJson(response.body().string());
                    JSONObject object = new JSONObject(body);
                    // A status code of "0" counts as success, and its data object is parsed and
                    // handed to the handler. Any other code, an HTTP failure, a null response, or
                    // any exception (a missing status object included) reports DATA_FAIL.
                    if (object.optJSONObject("status").optString("code").equals("0")) {
                        PaperUserAnswer answer = (PaperUserAnswer) BackgroundMultiTaskService.this.gson.fromJson(object.optJSONObject("data")
                                .toString(), new TypeToken<PaperUserAnswer>() {}.getType());
                        dataHandler.onDataBack(answer);
                    } else {
                        dataHandler.onDataFail(DataFailType.DATA_FAIL);
                    }
                } else {
                    dataHandler.onDataFail(DataFailType.DATA_FAIL);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dataHandler.onDataFail(DataFailType.DATA_FAIL);
            }
        }
    }

    /**
     * Fetches the knowledge points of one chapter and stores them through the update manager.
     */
    private class GetKnowledgeTask implements Runnable {
        private long chapterId;
        private int bookId;

        public GetKnowledgeTask(long chapterId, int bookId) {
            this.chapterId = chapterId;
            this.bookId = bookId;
        }

        @Override
        public void run() {
            LogUtils.d(this, "Get knowledge task run");
            try {
                // The category comes from stored preferences and the environment is the app
                // default, not a value taken from the start intent.
                Response response = HttpUtils.execute2(new GetKnowledgePointRequest(UserHelper.getUserPassport(BackgroundMultiTaskService.this),
                        EduPrefStore.getInstance().getCurrentCategoryId(BackgroundMultiTaskService.this.getApplicationContext()), String.valueOf(bookId),
                        String.valueOf(chapterId)).buildRequest(TikuApp.getDefaultEnvironment()));
                if (response != null && response.isSuccessful()) {
                    // Expects the reply as data.list. If either is missing, the exception is
                    // caught and printed and nothing is stored; an unsuccessful response is
                    // dropped without any log.
                    JSONArray array = new JSONObject(HttpUtils.extractJson(response.body().string())).optJSONObject("data")
                            .optJSONArray("list");
                    List list = (List) BackgroundMultiTaskService.this.gson.fromJson(array.toString(),
                            new TypeToken<List<Knowledge>>() {}.getType());
                    // Stores the parsed list for this chapter id.
                    ChapterKnowledgeUpdateManager.getInstance().updateKnowledge(list, Long.valueOf(chapterId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
