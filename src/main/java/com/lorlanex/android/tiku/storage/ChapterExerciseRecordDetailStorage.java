/*
 * Stores chapter exercise record details through a lazily created shared instance and the
 * application's DAO, and reads them back filtered by user and box.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.ChapterExerciseRecordDetail;
import com.lorlanex.android.tiku.storage.dao.ChapterExerciseRecordDetailDao;

import java.util.List;

public class ChapterExerciseRecordDetailStorage extends BaseStorage{

    private static ChapterExerciseRecordDetailStorage instance;

    private ChapterExerciseRecordDetailDao dao = TikuApp.getInstance().getChapterExerciseRecordDetailDao();

    private ChapterExerciseRecordDetailStorage() {}

    public static ChapterExerciseRecordDetailStorage getInstance() {
        if (instance == null) {
            instance = new ChapterExerciseRecordDetailStorage();
        }
        return instance;
    }

    public void saveDetail(ChapterExerciseRecordDetail detail) {
        // Plain insert, unlike saveDetails, so a detail whose key is already stored is not
        // replaced and the DAO raises an error instead.
        dao.insert(detail);
    }

    public  void saveDetails(List<ChapterExerciseRecordDetail> details) {
        dao.insertOrReplaceInTx(details);
    }

    public List<ChapterExerciseRecordDetail> queryByUidAndBoxId(String uid, String box_id) {
        // The clause is appended to the DAO's select, with uid and box_id bound as text
        // parameters.
        return dao.queryRaw("where uid = ? AND box_id" + " = ?", new String[] {
                uid , box_id
        });
    }

}
