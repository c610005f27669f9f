/*
 * Saves third-level permission rows and deletes one user's rows through a lazily created
 * singleton. Saves replace rows by key inside one transaction, and deletes run as a single SQL
 * DELETE filtered on the Userid column.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.PermissionThird;
import com.lorlanex.android.tiku.storage.dao.PermissionThirdDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PermissionThirdStorage extends BaseStorage {

    private PermissionThirdDao permissionThirdDao;

    private static PermissionThirdStorage instance;

    private PermissionThirdStorage() {
        permissionThirdDao = TikuApp.getDbProxy().getPermissionThirdDao();
    }

    public static PermissionThirdStorage getInstance() {
        if (instance == null) {
            instance = new PermissionThirdStorage();
        }

        return instance;
    }

    public void saveAll(List<PermissionThird> permissions) {
        // Existing keys are overwritten rather than rejected.
        permissionThirdDao.insertOrReplaceInTx(permissions);
    }

    public void deleteByUserId(int user_id) {
        QueryBuilder<PermissionThird> qb = permissionThirdDao.queryBuilder();
        qb.where(PermissionThirdDao.Properties.Userid.eq(user_id));
        // The delete bypasses the session cache, so entities loaded earlier stay cached and a
        // later load by key can still return a deleted row.
        DeleteQuery<PermissionThird> bd = qb.buildDelete();
        // The flags are static, so they switch on SQL and value logging for later queries
        // throughout the process, not just this one.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        bd.executeDeleteWithoutDetachingEntities();
    }
}
