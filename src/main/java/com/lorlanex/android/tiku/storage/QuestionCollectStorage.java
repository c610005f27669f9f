/*
 * Stores and looks up collected questions through a single instance, created on first use, that
 * holds the DAO from the application object. Saving uses insert-or-replace, for one row or for a
 * batch in a transaction. Lookups turn a comma-separated id string into an IN filter, combined
 * with an equality filter on the user id.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.QuestionCollect;
import com.lorlanex.android.tiku.storage.dao.QuestionCollectDao;
import com.lorlanex.android.tiku.utils.StringUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏，存储相关
 */
public class QuestionCollectStorage extends BaseStorage {

    private static QuestionCollectStorage instance;

    private QuestionCollectDao collectDao;

    private QuestionCollectStorage() {
        collectDao = TikuApp.getInstance().getQuestionCollectDao();
    }

    public static QuestionCollectStorage getInstance() {
        if(instance == null) {
            instance = new QuestionCollectStorage();
        }
        return instance;
    }

    public void saveAll(List<QuestionCollect> questions){
        collectDao.insertOrReplaceInTx(questions);
    }

    public void save(QuestionCollect questionCollect) {
        collectDao.insertOrReplace(questionCollect);
    }

    /**
     * Example: qIds " 3, ,5" with uId 2 splits into " 3", " " and "5", trims them and drops the
     * blank one. It then queries rows where UId is 2 and QId is 3 or 5, with DISTINCT removing
     * duplicate rows. It returns null, not an empty list, when qIds is empty or uId is 0.
     */
    public List<QuestionCollect> queryByIdsAndUser(String qIds, int uId) {
        if(!StringUtils.isEmpty(qIds) && uId != 0){
            List<String> idList = new ArrayList<String>();
            for (String id : qIds.split(",")) {
                String trimmed = id.trim();
                if (trimmed.length() > 0) {
                    idList.add(trimmed);
                }
            }
            WhereCondition inCondition = QuestionCollectDao.Properties.QId.in(idList);
            QueryBuilder<QuestionCollect> queryBuilder = collectDao.queryBuilder();
            queryBuilder.where(QuestionCollectDao.Properties.UId.eq(Integer.valueOf(uId)),
                    inCondition);

            return queryBuilder.distinct().list();
        }
        return null;
    }
}
