/*
 * Loads and saves home-screen item rows through a lazily created singleton; saves replace rows by
 * key inside one transaction.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.HomeItem;
import com.lorlanex.android.tiku.storage.dao.HomeItemDao;

import java.util.List;

public class HomeItemStorage extends BaseStorage {

    private HomeItemDao homeItemDao;

    private static HomeItemStorage instance;

    private HomeItemStorage() {
        homeItemDao = TikuApp.getDbProxy().getHomeItemDao();
    }

    public static HomeItemStorage getInstance() {
        if (instance == null) {
            instance = new HomeItemStorage();
        }

        return instance;
    }

    public List<HomeItem> loadAll() {
        return homeItemDao.loadAll();
    }

    public void saveAll(List<HomeItem> data) {
        // A null or empty list returns without touching the database.
        if (data == null || data.isEmpty()) {
            return;
        }

        homeItemDao.insertOrReplaceInTx(data);
    }
}
