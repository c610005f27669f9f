/*
 * Saves second-level permission rows and deletes one user's rows through a lazily created
 * singleton. Saves replace rows by key inside one transaction, and deletes run as a single SQL
 * DELETE filtered on the Userid column.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.dao.PermissionTwoDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PermissionTwoStorage extends BaseStorage {

    private PermissionTwoDao permissionTwoDao;

    private static PermissionTwoStorage instance;

    private PermissionTwoStorage() {
        permissionTwoDao = TikuApp.getDbProxy().getPermissionTwoDao();
    }

    public static PermissionTwoStorage getInstance() {
        if (instance == null) {
            instance = new PermissionTwoStorage();
        }

        return instance;
    }

    public void saveAll(List<PermissionTwo> permissions) {
        // Existing keys are overwritten rather than rejected.
        permissionTwoDao.insertOrReplaceInTx(permissions);
    }

    public void deleteByUserId(int user_id) {
        QueryBuilder<PermissionTwo> qb = permissionTwoDao.queryBuilder();
        qb.where(PermissionTwoDao.Properties.Userid.eq(user_id));
        // The delete bypasses the session cache, so entities loaded earlier stay cached and a
        // later load by key can still return a deleted row.
        DeleteQuery<PermissionTwo> bd = qb.buildDelete();
        // The flags are static, so they switch on SQL and value logging for later queries
        // throughout the process, not just this one.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        bd.executeDeleteWithoutDetachingEntities();
    }

}
