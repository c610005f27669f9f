/*
 * Saves a chapter's new knowledge points and then rewrites that chapter's knowledgeIdString to
 * list exactly their ids in the comma-framed form that ChapterStorage matches with LIKE. The
 * knowledge rows are written first, so a failure later in the try still leaves them saved, and
 * exceptions inside the try are only logged.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.Knowledge;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;

import java.util.List;

/**
 * 处理章与知识点的更新操作。
 */
public class ChapterKnowledgeUpdateManager {

    private static ChapterKnowledgeUpdateManager instance;
    private ChapterKnowledgeUpdateManager() {
    }

    public static ChapterKnowledgeUpdateManager getInstance() {
        if (instance == null) {
            instance = new ChapterKnowledgeUpdateManager();
        }

        return instance;
    }

    /**
     * For ids 7 and 9 the string becomes ",7,9,", and the chapter is written only when that
     * differs from what it holds; an unknown chapterId gives a null chapter, and the resulting
     * exception is logged here.
     */
    public void updateKnowledge(List<Knowledge> knowledgeList, Long chapterId) {
        LogUtils.d(this, "updateKnowledge, size=" + knowledgeList.size() + ", chapterId=" + chapterId);

        try {
            KnowledgeStorage.getInstance().saveAll(knowledgeList);

            Chapter chapter = ChapterStorage.getInstance().findById(chapterId);
            StringBuilder stringBuilder = new StringBuilder();
            for (Knowledge knowledge : knowledgeList) {
                stringBuilder.append(",").append(knowledge.getId());
            }
            // The closing comma frames every id on both sides, so the pattern "%,9,%" matches 9
            // but not 19; an empty list yields just ",".
            stringBuilder.append(",");

            String s = stringBuilder.toString();
            if (!s.equals(chapter.getKnowledgeIdString())) {
                chapter.setKnowledgeIdString(s);
                ChapterStorage.getInstance().update(chapter);
            }

        } catch (Exception e) {
            LocalLog.e(this, "updateKnowledge exception.", e);
        }
    }
}
