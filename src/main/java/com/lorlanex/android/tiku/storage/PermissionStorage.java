/*
 * Keeps permission rows tagged with a user id: it lists one user's rows among given ids, finds one
 * row by its combined uid_pid value, and deletes either every row or one user's rows. Saves
 * replace rows by key in one transaction.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.Permission;
import com.lorlanex.android.tiku.storage.dao.PermissionDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PermissionStorage extends BaseStorage {

    private PermissionDao permissionDao;

    private static PermissionStorage instance;

    private PermissionStorage() {
        permissionDao = TikuApp.getDbProxy().getPermissionDao();
    }

    public static PermissionStorage getInstance() {
        if (instance == null) {
            instance = new PermissionStorage();
        }

        return instance;
    }

    public List<Permission> listByUserAndIds(int uid, List<String> ids) {
        QueryBuilder<Permission> builder = permissionDao.queryBuilder();
        // Both conditions must hold; uid is compared with the Userid column and ids becomes an IN
        // list on the Id column.
        builder.where(PermissionDao.Properties.Userid.eq(uid), PermissionDao.Properties.Id.in(ids));

        return builder.list();
    }

    public Permission findByUidPid(String uidPid) {
        QueryBuilder<Permission> builder = permissionDao.queryBuilder();
        builder.where(PermissionDao.Properties.Uid_pid.eq(uidPid));
        // distinct() removes duplicate result rows; unique() returns null when none match and
        // throws if more than one distinct row remains.
        builder.distinct();

        return builder.unique();
    }

    public void saveAll(List<Permission> permissions) {
        permissionDao.insertOrReplaceInTx(permissions);
    }

    public void deleteAll() {
        permissionDao.deleteAll();
    }

    public void deleteByUserId(int user_id) {
        QueryBuilder<Permission> qb = permissionDao.queryBuilder();
        qb.where(PermissionDao.Properties.Userid.eq(user_id));
        // Runs one SQL DELETE for the user's rows; entities already loaded stay in the session's
        // cache, so a later load by key can still return a copy of a deleted row.
        DeleteQuery<Permission> bd = qb.buildDelete();
        // These flags are static, so from here on they make later queries throughout the process
        // log their SQL and bound values.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Drops every row kept, as when the category tables they belong to are rebuilt.
     */
    public void reset() {
        // Performs the same delete as deleteAll.
        permissionDao.deleteAll();
    }
}
