/*
 * Keeps knowledge points and serves the chapter side: given the (knowledge id, chapter id) pairs
 * that ChapterStorage extracts, it joins their ids and fetches the matching rows with a single ID
 * IN query. Saves replace rows by key, either one list at a time or flattened from several lists
 * into one transaction. Deleting by category filters the whole table in memory and then deletes
 * the matches in one transaction.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.Knowledge;
import com.lorlanex.android.tiku.storage.bean.knowledgeId;
import com.lorlanex.android.tiku.storage.dao.KnowledgeDao;
import com.lorlanex.android.tiku.utils.LogUtils;
import android.util.TimingLogger;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class KnowledgeStorage extends BaseStorage {

    private KnowledgeDao knowledgeDao;

    private static KnowledgeStorage instance;

    private KnowledgeStorage() {
        knowledgeDao = TikuApp.getDbProxy().getKnowledgeDao();
    }

    public static KnowledgeStorage getInstance() {
        if (instance == null) {
            instance = new KnowledgeStorage();
        }

        return instance;
    }

    /**
     * Scans every row in memory instead of querying; rows without a category are logged and
     * skipped. categoryId must parse as an int, for example "12", or Integer.valueOf throws
     * NumberFormatException once the first row with a category is reached; it is parsed again for
     * each such row.
     */
    private ArrayList<Knowledge> listByCategoryId(String categoryId) {
        List<Knowledge> all = loadAll();
        ArrayList<Knowledge> result = new ArrayList<>();
        for (Knowledge knowledge : all) {
            if (knowledge.getCategoryId() == null) {
                LocalLog.e(this, "Knowledge db, category_id==null, kId="+knowledge.getId()+", kName="+knowledge.getName());
            } else {
                if (knowledge.getCategoryId().equals(Integer.valueOf(categoryId))) {
                    result.add(knowledge);
                }
            }
        }

        return result;
    }

    public List<Knowledge> loadAll() {
        return knowledgeDao.loadAll();
    }

    public void saveCollection(Collection<Knowledge> kList) {
        knowledgeDao.insertOrReplaceInTx(kList);
    }

    public void saveAll(List<Knowledge> data) {
        // Writes the list in one transaction, replacing rows whose keys already exist.
        knowledgeDao.insertOrReplaceInTx(data);
    }

    /**
     * 将知识点id拼接为逗号分隔的字符串
     */
    public String joinKnowledgeIds(Collection<knowledgeId> kId) {
        StringBuilder sBuilder = new StringBuilder();
        // Uses the collection's iteration order, so ids 3 and 8 give "3,8" with no trailing comma;
        // an empty collection leaves nothing to put between the parentheses later.
        for (knowledgeId k : kId) {
            sBuilder.append(k.getId()).append(",");
        }
        if (sBuilder.length() > 0) {
            sBuilder.delete(sBuilder.length() - 1, sBuilder.length());
        }

        return sBuilder.toString();
    }

    /**
     * 根据章节知识点id从知识点表中获得知识点信息
     */
    public List<Knowledge> findKnowledgesByIds(Collection<knowledgeId> kId) {
        // A knowledge id shared by two chapters appears twice in the IN list but matches one row,
        // so the two logged sizes can differ.
        String ids = joinKnowledgeIds(kId);

        List<Knowledge> knowledgeList = listByIdString(ids);

        LogUtils.d(String.format("param kId.size=%d, knowledgeList findFromDb size=%d",
                kId.size(), knowledgeList.size()));
        
        return knowledgeList;
    }

    /**
     * id IN (id1, id2,...)
     */
    public List<Knowledge> listByIdString(String ids) {
        TimingLogger timingLogger = new TimingLogger("KnowledgeStorage", "getKnowledgesByknowledgesInTx 2");
        QueryBuilder<Knowledge> queryBuilder = knowledgeDao.queryBuilder();
        // ids is spliced straight into the SQL, so it must be a comma list of numbers; an empty
        // string produces ID IN (), which matches no row.
        queryBuilder.where(new WhereCondition.StringCondition("ID IN (" + ids + ")"));
        List<Knowledge> knowledgeList = queryBuilder.list();
        timingLogger.dumpToLog();

        return knowledgeList;
    }

    public void deleteByCategoryId(String categoryId) {
        // The deleted rows are exactly those the in-memory filter kept, so rows with a null
        // category are never deleted here.
        ArrayList<Knowledge> knowledges = listByCategoryId(categoryId);
        knowledgeDao.deleteInTx(knowledges);
    }

    public void saveAllLists(Collection<List<Knowledge>> data) {
        // Flattens every list into one so the write is a single transaction; a knowledge found in
        // two lists is written twice, and the later copy wins.
        ArrayList<Knowledge> store = new ArrayList<>();
        for (Collection<Knowledge> item : data) {
            store.addAll(item);
        }
        knowledgeDao.insertOrReplaceInTx(store);
    }
}
