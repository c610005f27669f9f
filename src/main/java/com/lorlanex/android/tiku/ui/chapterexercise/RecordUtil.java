/*
 * Moves an in-progress exercise record out of preference storage and into the record database.
 * Both methods read the cached record for the given box and copy its fields into a
 * ChapterOrPaperExerciseRecord tagged with the current user id. They save it through the storage
 * singleton and then clear the cached copy. When no usable record is cached, nothing is saved or
 * cleared.
 */
package com.lorlanex.android.tiku.ui.chapterexercise;

import android.content.Context;

import com.lorlanex.android.tiku.model.ChapterHomeworkRecord;
import com.lorlanex.android.tiku.model.PaperExerciseRecord;
import com.lorlanex.android.tiku.storage.ChapterOrPaperExerciseRecordStorage;
import com.lorlanex.android.tiku.storage.bean.ChapterOrPaperExerciseRecord;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;

public class RecordUtil {

    /**
     * 保存试卷练习记录
     * boxId 题本Id
     */
    public static void savePaperExerciseRecord(Context context, long boxId, int useCacheRecord) {
        // useCacheRecord picks which cached entry is read and later cleared, and the same value is
        // stored as the row's type.
        PaperExerciseRecord record = EduPrefStore.getPaperExerciseRecord(context, boxId, useCacheRecord);
        if (record != null) {
            ChapterOrPaperExerciseRecord dbRecord = new ChapterOrPaperExerciseRecord();
            dbRecord.setUid((long) UserHelper.getUserId());
            dbRecord.setBoxId(boxId);
            dbRecord.setChapterIdOrPaperId(record.paperId);
            dbRecord.setType(useCacheRecord);
            dbRecord.setRecordJson(record.toString());
            dbRecord.setExerciseMode(record.exerciseMode);
            // The cache is cleared only after this save returns, so an exception here leaves the
            // cached record in place.
            ChapterOrPaperExerciseRecordStorage.getInstance().saveRecord(dbRecord);
            // 清除缓存中的
            EduPrefStore.clearPaperExerciseRecord(context, boxId, useCacheRecord);
        }
    }

    /**
     * 保存章节作业记录
     */
    public static void saveChapterHomeworkRecord(Context context, long boxId) {
        ChapterHomeworkRecord record = EduPrefStore.getChapterHomeworkRecord(context, boxId);
        // A record whose chapterId is zero or negative is neither saved nor cleared, so it stays
        // in the cache.
        if (record != null && record.chapterId > 0) {
            ChapterOrPaperExerciseRecord dbRecord = new ChapterOrPaperExerciseRecord();
            dbRecord.setUid((long) UserHelper.getUserId());
            dbRecord.setBoxId(boxId);
            dbRecord.setChapterIdOrPaperId(record.chapterId);
            // Chapter homework rows always get type 0, while paper rows take the caller's
            // useCacheRecord value.
            dbRecord.setType(0);
            dbRecord.setRecordJson(record.toString());
            ChapterOrPaperExerciseRecordStorage.getInstance().saveRecord(dbRecord);
            // 清除缓存中的
            EduPrefStore.clearChapterHomeworkRecord(context, boxId);
        }
    }

}
