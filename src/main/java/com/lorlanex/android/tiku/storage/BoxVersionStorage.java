/*
 * Lazily created shared access point for stored box version rows; every save and read goes
 * straight to the box version DAO, which is taken from the application object when the instance is
 * built.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.BoxVersion;
import com.lorlanex.android.tiku.storage.dao.BoxVersionDao;

import java.util.List;

public class BoxVersionStorage extends BaseStorage {

    private static BoxVersionStorage instance;

    private BoxVersionDao dao = TikuApp.getInstance().getBoxVersionDao();

    private BoxVersionStorage() {

    }

    public static BoxVersionStorage getInstance() {
        if (instance == null) {
            instance = new BoxVersionStorage();
        }
        return instance;
    }

    /**
     * Writes the whole list in one transaction, and a row whose key already exists is replaced,
     * not duplicated.
     */
    public void saveBoxVersions(List<BoxVersion> boxVersions) {
        dao.insertOrReplaceInTx(boxVersions);
    }

    public void saveBoxVersion(BoxVersion boxVersion) {
        dao.insertOrReplace(boxVersion);
    }

    public List<BoxVersion> getAllBoxVersions() {
        return dao.loadAll();
    }

    public BoxVersion getBoxVersionById(Long id) {
        return dao.load(id);
    }

}
