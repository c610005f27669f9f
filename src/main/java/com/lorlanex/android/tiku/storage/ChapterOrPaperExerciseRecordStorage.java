/*
 * Persists chapter and paper exercise records, each tied to a user, a box, a type and a chapter or
 * paper id, through a lazily created shared instance and the application's DAO. Saves, the
 * single-record lookups and the single-record delete are written to YLog with a short summary
 * built by describeRecord. The single-record lookups return the first matching row only when its
 * record JSON is non-empty, so a row stored without JSON reads as absent. List queries return rows
 * unfiltered.
 */
package com.lorlanex.android.tiku.storage;

import android.text.TextUtils;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.ChapterOrPaperExerciseRecord;
import com.lorlanex.android.tiku.storage.dao.ChapterOrPaperExerciseRecordDao;
import com.yy.android.educommon.log.YLog;

import java.util.List;

public class ChapterOrPaperExerciseRecordStorage extends BaseStorage{

    private static ChapterOrPaperExerciseRecordStorage instance;
    private ChapterOrPaperExerciseRecordDao dao = TikuApp.getInstance().getChapterOrPaperExerciseRecordDao();

    private ChapterOrPaperExerciseRecordStorage() {

    }

    public static ChapterOrPaperExerciseRecordStorage getInstance() {
        if (instance == null) {
            instance = new ChapterOrPaperExerciseRecordStorage();
        }
        return instance;
    }

    /**
     * Builds the log summary from the record's getSafe accessors; when they return 5, 1 and 9 the
     * text is boxId=5 paperType=1 getChapterIdOrPaperId=9.
     */
    private String describeRecord(ChapterOrPaperExerciseRecord record) {
        StringBuilder sb = new StringBuilder();
        sb.append("boxId=").append(record.getSafeBoxId())
                .append(" paperType=").append(record.getSafeType())
                .append(" getChapterIdOrPaperId=").append(record.getSafeChapterIdOrPaperId());
        return sb.toString();
    }

    public void saveRecord(ChapterOrPaperExerciseRecord record) {
        // insertOrReplace returns the SQLite row id of the written row, which is logged with the
        // record so the write can be traced.
        long rowId = dao.insertOrReplace(record);
        YLog.info(this, "ChapterOrPaperExerciseRecordStorage save =" + describeRecord(record) + " rowId=" + rowId);
    }

    public List<ChapterOrPaperExerciseRecord> queryByUidBoxIdAndType(String uid, String boxId, String type) {
        // Returns the rows matching all three of user, box and type, or an empty list when none
        // match.
        return dao.queryRaw("where uid = ? AND box_id = ?" + "AND type = ?", new String[] {
                uid ,boxId,type
        });
    }

    public List<ChapterOrPaperExerciseRecord> queryByUidAndType(String uid, String type) {
        return dao.queryRaw("where uid = ? AND type = ?", new String[] {
                uid ,type
        });
    }

    public ChapterOrPaperExerciseRecord queryRecordByChapterId(String uid, String boxId, String type, String chapterId) {
        try {
            // Only the first of several matching rows is considered; if its JSON is empty, null is
            // returned even when a later row has JSON.
            List<ChapterOrPaperExerciseRecord> recordList =  dao.queryRaw("where uid = ? AND box_id = ?" + "AND type = ?" +
                    "AND " + "CHAPTER_ID_OR_PAPER_ID" + " = ?",
                    new String[] {
                    uid ,boxId,type,chapterId
            });
            if(recordList != null && recordList.size() > 0 ) {
                ChapterOrPaperExerciseRecord record = recordList.get(0);
                if(!TextUtils.isEmpty(record.getRecordJson())) {
                    YLog.info(this, "ChapterOrPaperExerciseRecordStorage queryExerciseRecordItem =" + describeRecord(record));
                    return record;
                }
            }
        }catch(Exception e) {
            // Any query failure is logged and reported as null, the same result as no match.
            YLog.error(this, " ChapterOrPaperExerciseRecordStorage queryExerciseRecordItem ", e);
        }
        return null;
    }

    public ChapterOrPaperExerciseRecord queryRecordByTypeAndChapterId(String uid, String type, String chapterId) {
        try {
            List<ChapterOrPaperExerciseRecord> recordList =  dao.queryRaw("where uid = ? AND type = ?" +
                            "AND " + "CHAPTER_ID_OR_PAPER_ID" + " = ?",
                    new String[] {
                            uid ,type,chapterId
                    });
            if(recordList != null && recordList.size() > 0 ) {
                ChapterOrPaperExerciseRecord record = recordList.get(0);
                if(!TextUtils.isEmpty(record.getRecordJson())) {
                    YLog.info(this, "ChapterOrPaperExerciseRecordStorage queryExerciseRecordItem =" + describeRecord(record));
                    return record;
                }
            }
        }catch(Exception e) {
            YLog.error(this, " ChapterOrPaperExerciseRecordStorage queryExerciseRecordItem ", e);
        }
        return null;
    }

    public ChapterOrPaperExerciseRecord getRecordById(Long id) {
        // The id is bound as text through string concatenation, and unlike the two lookups above,
        // errors here are not caught and reach the caller.
        List<ChapterOrPaperExerciseRecord> recordList =  dao.queryRaw("where id = ? ",  "" + id);
        if(recordList != null && recordList.size() > 0 ) {
            ChapterOrPaperExerciseRecord record = recordList.get(0);
            if(!TextUtils.isEmpty(record.getRecordJson())) {
                return record;
            }
        }
        return null;
    }

    public void deleteRecord(ChapterOrPaperExerciseRecord record) {
        // Deletes by the entity's key, then logs the summary, which still reads the in-memory
        // fields of the deleted record.
        dao.delete(record);
        YLog.info(this, "ChapterOrPaperExerciseRecordStorage deleteChapterOrPaperExerciseRecord =" + describeRecord(record));
    }

    public void deleteByUidBoxIdAndChapterId(String uid, String boxId, String chapterIdOrPaperId) {
        // Issues one DELETE for rows matching user, box and chapter or paper id, whatever their
        // type. Entities the DAO has already cached stay in its identity scope, so a loaded
        // instance may still be returned after its row is gone.
        dao.queryBuilder().
                where(ChapterOrPaperExerciseRecordDao.Properties.Uid.eq(uid),
                        ChapterOrPaperExerciseRecordDao.Properties.BoxId.eq(boxId),
                        ChapterOrPaperExerciseRecordDao.Properties.ChapterIdOrPaperId.eq(chapterIdOrPaperId)
                ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

}
