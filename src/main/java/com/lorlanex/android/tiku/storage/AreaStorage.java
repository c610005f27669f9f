/*
 * Wraps the area table's DAO in a lazily created singleton for whole-table loads, key-replacing
 * saves, raw where-clause queries and a full clear.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.Area;
import com.lorlanex.android.tiku.storage.dao.AreaDao;

import java.util.List;

public class AreaStorage extends BaseStorage {

    private AreaDao areaDao;
    private static AreaStorage instance;

    private AreaStorage() {
        areaDao = TikuApp.getDbProxy().getAreaDao();
    }

    public static AreaStorage getInstance() {
        if (instance == null) {
            instance = new AreaStorage();
        }

        return instance;
    }

    /**
     * insertOrReplace overwrites a row that has the same key instead of failing on it.
     */
    public void save(Area area) {
        areaDao.insertOrReplace(area);
    }

    public List<Area> loadAll() {
        return areaDao.loadAll();
    }

    /**
     * where holds the SQL clause, written as MaterialeStorage does with "where category_id = ?",
     * and each ? is bound in order from selectionArg.
     */
    public List<Area> queryRaw(String where, String... selectionArg){
        return areaDao.queryRaw(where, selectionArg);
    }

    /**
     * Writes the whole list in one transaction, replacing rows whose keys already exist.
     */
    public void saveAll(List<Area> data) {
        areaDao.insertOrReplaceInTx(data);
    }

    public void deleteAll() {
        areaDao.deleteAll();
    }

}
