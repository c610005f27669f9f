/*
 * Upgrades version 4 to 5: creates the box version and announce tables, overwrites the course_date
 * preference, drops the Course and CourseSecond tables without recreating them, resets the
 * question box and permission storages, creates the categories table and rebuilds the home item
 * table empty. Returns 5.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.PermissionStorage;
import com.lorlanex.android.tiku.storage.QuestionBoxStorage;
import com.lorlanex.android.tiku.storage.dao.AnnounceDao;
import com.lorlanex.android.tiku.storage.dao.BoxVersionDao;
import com.lorlanex.android.tiku.storage.dao.CategoriesDao;
import com.lorlanex.android.tiku.storage.dao.CourseDao;
import com.lorlanex.android.tiku.storage.dao.CourseSecondDao;
import com.lorlanex.android.tiku.storage.dao.HomeItemDao;
import com.lorlanex.android.tiku.storage.sp.SpUtils;

public class MigrateV4ToV5 extends MigrationImpl {

    @Override
    public int getTargetVersion() {
        return 4;
    }

    @Override
    public int getMigratedVersion() {
        return 5;
    }

    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        // 增加题库的本地缓存版本号
        BoxVersionDao.createTable(db, true);
        // 增加活动缓存表
        AnnounceDao.createTable(db, true);
        // 删除一二级时间戳
        SpUtils.putValue(TikuApp.getInstance(), "course_date", "");
        // 删除一级类别缓存
        CourseDao.dropTable(db, true);
        // 删除二级类别缓存
        CourseSecondDao.dropTable(db, true);
        QuestionBoxStorage.getInstance().reset();
        PermissionStorage.getInstance().reset();
        // 新建类别表
        CategoriesDao.createTable(db, true);
        // 重新创建首页表
        HomeItemDao.dropTable(db, true);
        HomeItemDao.createTable(db, true);
        return getMigratedVersion();
    }

}
