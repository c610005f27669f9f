/*
 * Refreshes a box's chapters and knowledge points from the server and replaces the stored copies.
 * start posts loadCurrentBooks to the handler, which loads the book list for bookId, then the
 * chapters of each book, then the knowledge of each chapter, each through CommonDataLoader
 * callbacks. Every callback records its id in a shared result map, and a stage ends only when the
 * map holds one entry per expected item. At that point the stage either moves on or re-requests
 * just the failed ids. One retryCount is shared by all stages, so after the fifth counted failure
 * the engine gives up, which allows four retries in total. Full success saves everything on the
 * executor, and every outcome ends in notifyFinish, which posts ON_UPDATE_SUCCESS or
 * ON_UPDATE_FAIL with failType.
 */
package com.lorlanex.android.tiku.service.engine;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorlanex.android.tiku.common.message.BaseMessage;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.ChapterStorage;
import com.lorlanex.android.tiku.storage.KnowledgeStorage;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.Knowledge;
import com.lorlanex.android.tiku.storage.bean.Materiale;
import com.lorlanex.android.tiku.utils.UserHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 说明: 后台更新当前box的最新章节和知识点数据。
 */
public class UpdateChapterAndKnowledgeEngine {
    /**
     * Handler of this engine only; release() clears it.
     */
    private Handler mainHandler;

    private Context context;
    private IEnvironment environment;
    private String boxId;
    private String bookId;
    private ExecutorService executor;

    /**
     * An id is present once its request has answered, true for success and false for failure;
     * failed ids are removed again before a retry.
     */
    private Map<Long, Boolean> materialeResults, chapterResults; // 分别记录教材及章节结果的Map
    /**
     * Each chapter gets an empty list before its request, and the reply replaces it.
     */
    private Map<Chapter, List<Knowledge>> chapterToKnowledge; // 记录章节与其下知识点的Map
    /**
     * Set just before notifyFinish(false): 19 for an empty book list, 20 when no chapters came
     * back, and 18 for the other failures in this engine.
     */
    private int failType = 0;
    /**
     * Targets compared with the map sizes; chapterCount grows with each successful chapter reply,
     * including replies to retries.
     */
    private int materialeCount, chapterCount;
    /**
     * Only retryCount affects control flow; the other two counters are only logged.
     */
    private AtomicInteger retryCount, chapterLoadCount, knowledgeLoadCount;
    /**
     * Chapter lists from successful replies, held until every book has answered and cleared in
     * notifyFinish.
     */
    private List<List<Chapter>> loadedChapterLists;
    private Map<Long, String> chapterMaterialeIds; // 章节ID对应的教材ID，重试时沿用

    /**
     * 构造函数。
     */
    public UpdateChapterAndKnowledgeEngine(ExecutorService executor, Context context,
                                           IEnvironment environment, String boxId, String bookId) {
        this.executor = executor;
        this.context = context;
        this.environment = environment;
        this.boxId = boxId;
        this.bookId = bookId;

        materialeResults = new ConcurrentHashMap<>();
        chapterResults = new ConcurrentHashMap<>();
        chapterToKnowledge = new ConcurrentHashMap<>();
        chapterMaterialeIds = new ConcurrentHashMap<>();
        retryCount = new AtomicInteger(0);
        chapterLoadCount = new AtomicInteger(0);
        knowledgeLoadCount = new AtomicInteger(0);
        loadedChapterLists = new ArrayList<>();

        // A Handler with no Looper argument binds to the constructing thread, so the engine must
        // be built on a thread that has a Looper.
        mainHandler = new Handler();
    }

    /**
     * 是否能继续重试。
     */
    private boolean canRetry() {
        Log.i("UpdateC&K", "mRetryCount.get()=" + retryCount.get());
        // Callers increment before checking, so the fifth counted failure, across all stages
        // together, returns false.
        return retryCount.get() < 5;
    }

    /**
     * 获取加载失败的教材列表。注意：只用于isAllLoaded()为true的情况。
     */
    private List<Materiale> getFailedMateriales() {
        // Rebuilds each failed book from its id alone, and drops that entry so the map falls below
        // materialeCount until the retried replies arrive. Removing while iterating is allowed on
        // a ConcurrentHashMap.
        List<Materiale> failedMateriales = new ArrayList<>();
        for (Map.Entry<Long, Boolean> entry : materialeResults.entrySet()) {
            if (!entry.getValue()) {
                Materiale materiale = new Materiale();
                materiale.setId(entry.getKey());
                failedMateriales.add(materiale);
                materialeResults.remove(entry.getKey());
            }
        }
        return failedMateriales;
    }

    /**
     * 获取加载失败的章节列表。注意：只用于isAllLoaded()为true的情况。
     */
    private List<Chapter> getFailedChapters() {
        // Finds the failed chapters among the keys of chapterToKnowledge by id, and collects
        // copies of them for the retry.
        List<Chapter> failedChapters = new ArrayList<>();
        for (Map.Entry<Long, Boolean> entry : chapterResults.entrySet()) {
            if (!entry.getValue()) {
                for (Chapter chapter : chapterToKnowledge.keySet()) {
                    if (chapter.getId().equals(entry.getKey())) {
                        failedChapters.add(chapter.copy());
                    }
                }
                chapterResults.remove(entry.getKey());
            }
        }
        return failedChapters;
    }

    /**
     * 加载该Box下的所有的教材。
     */
    private void loadCurrentBooks() {
        Log.d("UpdateC&K", "loadCurrBooks");
        CommonDataLoader.getInstance().loadMaterialList(context, environment, bookId, new InnerLoadHandler<List<Materiale>>() {
            @Override
            protected void onDataSuccess(List<Materiale> data) {
                // A null or empty book list fails at once with 19; it is not retried.
                if (data != null && data.size() != 0) {
                    materialeCount = data.size();
                    loadChapters(data);
                } else {
                    failType = 19;
                    notifyFinish(false);
                }
            }

            @Override
            public void onDataFail(DataFailType dateFailType) {
                super.onDataFail(dateFailType);
                // A failed book-list request is retried in full.
                retryCount.incrementAndGet();
                if (canRetry()) {
                    loadCurrentBooks();
                } else {
                    failType = 18;
                    notifyFinish(false);
                }
            }
        });
    }

    /**
     * 入口方法。
     */
    public void start() {
        // Loading starts on the handler thread; release() removes it if it has not run yet. The
        // box's old chapter and knowledge rows are deleted only when the new data is saved.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadCurrentBooks();
            }
        });
    }

    /**
     * 加载章节。
     * @param data 之前加载的教材列表
     */
    private void loadChapters(List<Materiale> data) {
        // Each call is a round, either the first pass or a retry of failed books.
        Log.d("UpdateC&K", "loadCurrChapters count=" + chapterLoadCount.incrementAndGet());
        for (final Materiale materiale : data) {
            CommonDataLoader.getInstance().loadChapters(boxId, String.valueOf(materiale.getId()), "0",
                    context, environment, new InnerLoadHandler<List<Chapter>>() {
                        @Override
                        protected void onDataSuccess(List<Chapter> data) {
                            // Becomes the knowledge stage's target: books answering with 4, 0 and
                            // 6 chapters give 10, so that stage waits for 10 chapter results.
                            chapterCount += data.size(); // 记录章节数，通过章节数控制数据的持续加载
                            materialeResults.put(materiale.getId(), true);
                            // A chapter keeps the book id of the first list it came in; its
                            // knowledge requests and their retries use that id.
                            for (Chapter chapter : data) {
                                if (!chapterMaterialeIds.containsKey(chapter.getId())) {
                                    chapterMaterialeIds.put(chapter.getId(), String.valueOf(materiale.getId()));
                                }
                            }
                            // Only the reply that completes the map decides what happens next;
                            // earlier replies just store their list.
                            if (isAllLoaded(materialeResults, materialeCount)) {
                                if (isAllSucceeded(materialeResults, materialeCount)) {
                                    loadedChapterLists.add(data);

                                    // Every book succeeded but none had chapters, so there is
                                    // nothing to load and the update fails with 20.
                                    if (chapterCount == 0) {
                                        failType = 20;
                                        notifyFinish(false);
                                    } else {
                                        // Knowledge loading starts for every stored list at once,
                                        // including lists kept from earlier rounds.
                                        for (List<Chapter> list : loadedChapterLists) {
                                            loadKnowledgeByChapters(list);
                                        }
                                    }
                                } else {
                                    // This reply's list is kept too; only the failed books are
                                    // retried.
                                    loadedChapterLists.add(data);
                                    retryCount.incrementAndGet();
                                    if (canRetry()) {
                                        loadChapters(getFailedMateriales());
                                    } else {
                                        failType = 18;
                                        notifyFinish(false);
                                    }
                                }
                            } else {
                                loadedChapterLists.add(data);
                            }
                        }

                        @Override
                        public void onDataFail(DataFailType dateFailType) {
                            super.onDataFail(dateFailType);
                            materialeResults.put(materiale.getId(), false);
                            // A failure also counts toward completion, so the last reply triggers
                            // the retry decision whether it succeeded or failed.
                            if (isAllLoaded(materialeResults, materialeCount)) {
                                retryCount.incrementAndGet();
                                if (canRetry()) {
                                    loadChapters(getFailedMateriales());
                                } else {
                                    // Only the failure type of the last reply picks the code:
                                    // DATA_EMPTY gives 20, anything else gives 18.
                                    failType = dateFailType.equals(DataFailType.DATA_EMPTY) ? 20 : 18;
                                    notifyFinish(false);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 通知中断加载。
     */
    public void release() {
        // The tag is read before environment is cleared; this cancels any in-flight requests
        // issued under it.
        HttpUtils.cancelCalls(HttpUtils.getClient(), environment.getEnvironmentTag());
        context = null;
        environment = null;
        // Removes a start runnable that has not run yet; since the handler is then null, start
        // must not be called after release.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
    }

    /**
     * 返回Map中是否都是成功数据。
     *
     * @param targetSize 加载数据量的目标size
     */
    private boolean isAllSucceeded(Map<Long, Boolean> map, int targetSize) {
        // Counts true entries and requires an exact match with the target, so entries kept from
        // other rounds would also be counted.
        int successCount = 0;
        for (Map.Entry<Long, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) successCount++;
        }
        Log.i("UpdateC&K", "map=" + map + ", successCnt=" + successCount +
                ", targetSize=" + targetSize);
        return successCount == targetSize;
    }

    /**
     * 加载章节下的知识点。
     */
    private void loadKnowledgeByChapters(List<Chapter> data) {
        Log.d("UpdateC&K", "loadKnowledgeByChapter count=" + knowledgeLoadCount.incrementAndGet());
        for (final Chapter chapter : data) {
            // Putting the key first lets getFailedChapters find this chapter even when its request
            // fails.
            chapterToKnowledge.put(chapter, new ArrayList<Knowledge>()); // 初始化一个空的List
            // The book id comes from chapterMaterialeIds, filled during the chapter stage.
            CommonDataLoader.getInstance().loadKnowledgeByChapter(UserHelper.getUserPassport(context), String.valueOf(chapter.getId()),
                    boxId, chapterMaterialeIds.get(chapter.getId()), context, environment, new InnerLoadHandler<List<Knowledge>>() {
                        @Override
                        protected void onDataSuccess(List<Knowledge> data) {
                            chapterResults.put(chapter.getId(), true);
                            chapterToKnowledge.put(chapter, data);
                            if (isAllLoaded(chapterResults, chapterCount)) {
                                if (isAllSucceeded(chapterResults, chapterCount)) {
                                    Log.i("UpdateC&K", "Load all chapters and knowledge successful! \n" +
                                            "mChapterToKnowledgeListMap=" + chapterToKnowledge);
                                    saveChaptersAndKnowledge(chapterToKnowledge);
                                } else {
                                    retryCount.incrementAndGet();
                                    if (canRetry()) {
                                        // Each failed chapter is retried with its own book id.
                                        loadKnowledgeByChapters(getFailedChapters());
                                    } else {
                                        failType = 18;
                                        notifyFinish(false);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onDataFail(DataFailType dateFailType) {
                            super.onDataFail(dateFailType);
                            chapterResults.put(chapter.getId(), false);
                            if (isAllLoaded(chapterResults, chapterCount)) {
                                retryCount.incrementAndGet();
                                if (canRetry()) {
                                    loadKnowledgeByChapters(getFailedChapters());
                                } else {
                                    failType = 18;
                                    notifyFinish(false);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 给定Map是否全部加载完毕。
     */
    private boolean isAllLoaded(Map<Long, Boolean> map, int targetSize) {
        Log.i("UpdateC&K", "map=" + map + ", mapSize=" + map.size() + ", targetSize=" + targetSize);
        // Only the number of answers is compared; success and failure count alike.
        return map.size() == targetSize;
    }

    /**
     * 保存章节和知识点到数据库。
     */
    private void saveChaptersAndKnowledge(final Map<Chapter, List<Knowledge>> map) {
        // 设置章节下的知识点ID String
        for (Chapter chapter : map.keySet()) {
            // Each chapter gets this box's id, plus a comma-separated string of its knowledge ids
            // in list order.
            List<Knowledge> knowledgeList = map.get(chapter);
            // 章节中添加boxId
            chapter.setBoxIdString(Chapter.convertToCommaFormatString(new Chapter.IA2SConverter<String>() {
                @Override
                public String to(String num) {
                    return num;
                }
            }, new String[]{boxId}));

            // 章节中添加知识点id列表（逗号分隔）
            chapter.setKnowledgeIdString(Chapter.convertToCommaFormatString(new Chapter.IA2SConverter<Long>() {
                @Override
                public String to(Long num) {
                    return String.valueOf(num);
                }
            }, toIdArray(knowledgeList)));
        }

        Log.i("UpdateC&K", "saveNewChapterAndKnowledgeInDb chapter.size=" +
                map.size());
        // The database swap runs on the executor: rows for the box and book are deleted before the
        // new ones are saved, and notifyFinish(true) is then posted from the executor thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ChapterStorage.getInstance().deleteByBoxId(boxId);
                KnowledgeStorage.getInstance().deleteByCategoryId(bookId);
                ChapterStorage.getInstance().saveAll(map.keySet());
                KnowledgeStorage.getInstance().saveAllLists(map.values());
                notifyFinish(true);
            }
        });
    }

    /**
     * 返回章节下属知识点的id数组。
     */
    private Long[] toIdArray(List<Knowledge> data) {
        // Keeps the order of the knowledge list, which sets the order of the stored id string.
        List<Long> list = new ArrayList<>();
        for (Knowledge knowledge : data) {
            list.add(knowledge.getId());
        }
        return list.toArray(new Long[list.size()]);
    }

    /**
     * 任务完成通知。
     */
    private void notifyFinish(boolean result) {
        Log.i("UpdateC&K", "onFinish, success=" + result);
        if (result) {
            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_UPDATE_SUCCESS));
        } else {
            BaseMessage message = new CommonMessage(CommonMessage.Type.ON_UPDATE_FAIL);
            message.put("failType", failType);
            EventBus.getDefault().post(message);
        }
        // Clearing the lists lets a later update start with none left over.
        loadedChapterLists.clear();
    }

    /**
     * Because of erasure, the (T) cast checks nothing; a wrong type fails inside onDataSuccess
     * instead, and that exception, like any other thrown there, is caught and sent on as
     * onDataFail(DATA_UNKNOWN).
     */
    abstract class InnerLoadHandler<T> implements IBaseLoadHandler {
        @Override
        public void onDataBack(Object obj) {
            try {
                onDataSuccess((T) obj);
            } catch (Exception e) {
                e.printStackTrace();
                onDataFail(DataFailType.DATA_UNKNOWN);
            }
        }

        @Override
        public void onDataFail(DataFailType dateFailType) {
        }

        protected abstract void onDataSuccess(T data);
    }
}
