/*
 * Stores chapters whose knowledge ids and box ids are packed into comma-framed strings such as
 * ",1,2,3,", and finds them with LIKE patterns built by likePattern. It also turns a list of
 * chapters back into (knowledge id, chapter id) pairs by splitting those strings, which
 * KnowledgeStorage then joins into an ID IN query. Removing a box detaches it from every chapter
 * that lists it and deletes the chapters that listed only that box.
 */
package com.lorlanex.android.tiku.storage;

import android.text.TextUtils;
import android.util.Log;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.knowledgeId;
import com.lorlanex.android.tiku.storage.dao.ChapterDao;
import android.util.TimingLogger;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class ChapterStorage extends BaseStorage {

    private ChapterDao chapterDao;

    private static ChapterStorage instance;
    private ChapterStorage() {
        chapterDao = TikuApp.getDbProxy().getChapterDao();
    }

    public static ChapterStorage getInstance() {
        if (instance == null) {
            instance = new ChapterStorage();
        }

        return instance;
    }

    public void saveAll(Collection<Chapter> data) {
        chapterDao.insertOrReplaceInTx(data);
    }

    /**
     * Matches chapters whose knowledgeIdString holds the value as a whole field; "3" finds ",1,3,"
     * but not ",13,".
     */
    public List<Chapter> listByKnowledgeIds(String knowledgeIds) {

        QueryBuilder<Chapter> queryBuilder = chapterDao.queryBuilder();
        queryBuilder.where(ChapterDao.Properties.KnowledgeIdString.like(likePattern(knowledgeIds)));

        return queryBuilder.list();
    }

    /**
     * Root chapters carry parent_id "0"; unique() returns null when nothing matches and throws if
     * more than one row does.
     */
    public Chapter findRootById(String cKId) {
        QueryBuilder<Chapter> queryBuilder = chapterDao.queryBuilder();
        queryBuilder.where(ChapterDao.Properties.Id.eq(cKId));
        queryBuilder.where(ChapterDao.Properties.Parent_id.eq("0"));

        return queryBuilder.unique();
    }

    public List<Chapter> loadAll() {
        return chapterDao.loadAll();
    }

    /**
     * Loads by primary key; returns null when no chapter has this id.
     */
    public Chapter findById(Long id) {
        return chapterDao.load(id);
    }

    /**
     * Wraps the value in commas and wildcards, so 12 becomes "%,12,%" and matches only a whole
     * comma-delimited field.
     */
    public static String likePattern(Object value) {
        return "%," + value + ",%";
    }

    public List<Chapter> listByBoxId(String boxId) {
        QueryBuilder<Chapter> queryBuilder = chapterDao.queryBuilder();
        queryBuilder.where(ChapterDao.Properties.BoxIdString.like(likePattern(boxId)));

        return queryBuilder.list();
    }

    /**
     * 从章中提取出知识点信息
     * 章表中的knowledgeIdString，类似 ",1,2,3,4,"，按逗号拆分得到知识点id
     */
    public LinkedHashSet<knowledgeId> findKnowledgeIdsByChapters(List<Chapter> chapters) {

        TimingLogger logger = new TimingLogger("ChapterStorage", "findKnowledgeIdsByChapters");
        LinkedHashSet<knowledgeId> result = new LinkedHashSet<>();
        QueryBuilder<Chapter> queryBuilder = chapterDao.queryBuilder();
        String chapterIds = joinChapterIds(chapters);
        // The joined ids go straight into the SQL; an empty chapter list produces ID IN (), which
        // SQLite accepts and which matches nothing.
        queryBuilder.where(new WhereCondition.StringCondition("ID IN (" + chapterIds + ")"));
        List<Chapter> list = queryBuilder.list();
        for (Chapter chapter : list) {

            String knowledgeIdString = chapter.getKnowledgeIdString();
            if (knowledgeIdString != null) {
                // split keeps the leading empty piece of ",1,2," but drops the trailing one, which
                // is why empty pieces are skipped; any other piece must parse as a long, or
                // NumberFormatException escapes.
                String[] knowledgeIdArray = knowledgeIdString.split(",");
                for (String kStr : knowledgeIdArray) {
                    if (!TextUtils.isEmpty(kStr)) {
                        // The LinkedHashSet keeps pairs in the order they are first added, chapter
                        // by chapter.
                        result.add(new knowledgeId(Long.valueOf(kStr), chapter.getId()));
                    }
                }
            }
        }
        logger.dumpToLog();

        return result;
    }

    /**
     * Joins ids with commas and trims the last one, so chapters 4, 5 and 6 give "4,5,6"; an empty
     * list gives an empty string.
     */
    private String joinChapterIds(List<Chapter> chapters) {
        StringBuilder sBuilder = new StringBuilder();
        for (Chapter chapter : chapters) {
            sBuilder.append(chapter.getId()).append(",");
        }

        if (sBuilder.length() > 0) {
            sBuilder.delete(sBuilder.length() - 1, sBuilder.length());
        }

        return sBuilder.toString();
    }

    public void update(Chapter chapter) {
        chapterDao.update(chapter);
    }

    /**
     * 关于减计数、删除的逻辑：
     * 如果 count = 1，则直接删除。
     * 否则从 boxIdString 中移除该 boxId 后更新。
     */
    public void deleteByBoxId(String boxId) {
        // A chapter whose box string holds one field belongs to this box alone and is deleted; the
        // others lose this box id and are updated. Deletes run before updates, each in its own
        // transaction.
        List<Chapter> chapterList = listByBoxId(boxId);
        ArrayList<Chapter> toDel = new ArrayList<>();
        ArrayList<Chapter> toUpdate = new ArrayList<>();
        for (Chapter chapter : chapterList) {
            int count = Chapter.getStringFieldCount(chapter.getBoxIdString());
            if (count == 1) {
                toDel.add(chapter);
            } else {
                chapter.setBoxIdString(Chapter.removeOneFromStringField(chapter.getBoxIdString(), boxId));
                toUpdate.add(chapter);
            }
        }

        Log.d("C&K", "deleteChapterByBoxId toDel.size=" + toDel.size() + ", toUpdate.size=" + toUpdate.size());
        chapterDao.deleteInTx(toDel);
        chapterDao.updateInTx(toUpdate);
    }
}
