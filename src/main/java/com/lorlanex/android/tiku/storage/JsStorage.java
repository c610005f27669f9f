/*
 * Stores and reads single Js rows keyed by a string id, through a lazily created singleton.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.Js;
import com.lorlanex.android.tiku.storage.dao.JsDao;

public class JsStorage extends BaseStorage {

    private JsDao jsDao;

    private static JsStorage instance;

    private JsStorage() {
        jsDao = TikuApp.getDbProxy().getJsDao();
    }

    public static JsStorage getInstance() {
        if (instance == null) {
            instance = new JsStorage();
        }

        return instance;
    }

    public void save(Js js) {
        // A null argument is ignored rather than passed to the DAO.
        if (js == null) {
            return;
        }
        jsDao.insertOrReplace(js);
    }

    public Js findById(String id) {
        // Returns null when no row has this id.
        return jsDao.load(id);
    }
}
