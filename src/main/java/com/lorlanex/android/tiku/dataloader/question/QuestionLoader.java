package com.lorlanex.android.tiku.dataloader.question;

import android.content.Context;
import android.text.TextUtils;

import com.lorlanex.android.tiku.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads a paper's questions in batches: loadQuestion(id) fetches the batch of batchSize ids that
 * holds the id, once (a batch that failed is asked again), from the user's category, and hands the
 * questions to the handler.
 */
public class QuestionLoader {

    private final Context context;
    private final IEnvironment environment;
    private final List<Long> questionIds;
    private final int batchSize;
    private final IBaseLoadHandler handler;
    private final Set<Integer> requestedBatches = new HashSet<>();

    public QuestionLoader(Context context, IEnvironment environment, List<Long> questionIds, int batchSize,
                          IBaseLoadHandler handler) {
        this.context = context;
        this.environment = environment;
        this.questionIds = questionIds;
        this.batchSize = batchSize;
        this.handler = handler;
    }

    public void loadQuestion(long questionId) {
        // Example: with 25 ids and batchSize 10, the id at index 23 is in batch 2.
        int index = questionIds.indexOf(questionId);
        final int batch = index / batchSize;
        // An unknown id returns before the set is touched. add returns false for a batch already
        // requested, so further ids from that batch send no second request.
        if (index < 0 || !requestedBatches.add(batch)) {
            return;
        }
        // end is capped at the list size, so in the example the last batch takes the 5 ids at
        // indices 20 to 24.
        int end = Math.min(questionIds.size(), (batch + 1) * batchSize);
        long[] ids = new long[end - batch * batchSize];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = questionIds.get(batch * batchSize + i);
        }
        String category = EduPrefStore.getInstance().getSecondCategoryId(context);
        // A category made only of digits, such as "12", becomes 12. An empty or non-numeric
        // category gives subject 0.
        long subject = TextUtils.isDigitsOnly(category) && !TextUtils.isEmpty(category) ? Long.parseLong(category) : 0;
        QuestionDataLoader.getInstance().loadQuestionsByIds(context, environment, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                handler.onDataBack(data);
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // Removing the batch lets a later loadQuestion ask for it again. A batch that
                // loaded stays in the set and is never fetched again.
                requestedBatches.remove(batch);
                handler.onDataFail(failType);
            }
        }, subject, ids);
    }
}
