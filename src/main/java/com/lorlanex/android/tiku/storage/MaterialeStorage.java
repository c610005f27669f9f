/*
 * Saves material rows by key and lists them by category through a lazily created singleton.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.dao.MaterialeDao;

import java.util.List;

public class MaterialeStorage extends BaseStorage {

    private MaterialeDao materialeDao;

    private static MaterialeStorage instance;

    private MaterialeStorage() {
        materialeDao = TikuApp.getDbProxy().getMaterialeDao();
    }

    public static MaterialeStorage getInstance() {
        if (instance == null) {
            instance = new MaterialeStorage();
        }

        return instance;
    }

    public void saveAll(List<Materiale> data) {
        // A null or empty list returns without touching the database.
        if(data==null||data.isEmpty()){
            return;
        }
        materialeDao.insertOrReplaceInTx(data);
    }

    public List<Materiale> listByCategoryId(String categoryId) {
        // categoryId is bound as a ? parameter rather than spliced into the SQL; the clause uses
        // the table's column name category_id.
        return materialeDao.queryRaw("where category_id = ?",categoryId);
    }
}
