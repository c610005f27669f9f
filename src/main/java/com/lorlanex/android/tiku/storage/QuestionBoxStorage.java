/*
 * Gives one shared access point to the stored QuestionBox rows. A single instance is built on
 * first use and takes its DAO from the application object. Each method passes straight through to
 * that DAO: loads by row id or category, raw WHERE queries, bulk upserts and deletes.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.dao.QuestionBoxDao;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class QuestionBoxStorage extends BaseStorage {

    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares one DAO
     * reference.
     */
    private static QuestionBoxStorage instance;

    private QuestionBoxDao questionBoxDao;

    private QuestionBoxStorage() {
        questionBoxDao = TikuApp.getInstance().getQuestionBoxDao();
    }

    public static QuestionBoxStorage getInstance() {
        if(instance == null) {
            instance = new QuestionBoxStorage();
        }
        return instance;
    }

    /**
     * 按行ID获取本地的题目
     */
    public QuestionBox getByRowId(long rowId){
        return questionBoxDao.loadByRowId(rowId);
    }

    /**
     * 获取本地的题目集合
     */
    public List<QuestionBox> getAll(){
        return questionBoxDao.loadAll();
    }

    /**
     * Builds an SQL IN condition on the category id column, so a row is returned when its category
     * id equals any string in ids.
     */
    public List<QuestionBox> queryByCategoryIds(List<String> ids){
        QueryBuilder<QuestionBox> queryBuilder = questionBoxDao.queryBuilder();
        WhereCondition whereCondition = QuestionBoxDao.Properties.Category_id.in(ids);
        queryBuilder.where(whereCondition);
        return queryBuilder.list();
    }

    public void saveAll(List<QuestionBox> questions){
        // Inserts each question, or replaces the stored row with the same key, within one
        // transaction.
        questionBoxDao.insertOrReplaceInTx(questions);
    }

    /**
     * The where text is appended to the DAO's own SELECT, so it must begin with the WHERE keyword
     * and use ? for each value in selectionArg.
     */
    public List<QuestionBox> queryRaw(String where, String... selectionArg){
        return questionBoxDao.queryRaw(where, selectionArg);
    }

    /**
     * Deletes the rows that queryRaw finds for the same where text and arguments.
     */
    public void deleteWhere(String where, String... selectionArg){
        questionBoxDao.deleteInTx(queryRaw(where, selectionArg));
    }

    public void deleteAll(){
        questionBoxDao.deleteAll();
    }

    /**
     * Drops every row kept, as when the category tables they belong to are rebuilt.
     */
    public void reset() {
        questionBoxDao.deleteAll();
    }
}
