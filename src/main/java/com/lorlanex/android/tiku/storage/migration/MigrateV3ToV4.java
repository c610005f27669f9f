/*
 * Upgrades version 3 to 4 with the same steps as the 1-to-2 migration. After prepareMigration it
 * drops and recreates CHAPTER and KNOWLEDGE, losing their rows, creates the home item table if
 * missing, and copies category ids from the properties file into course storage. Returns 4.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.CourseSecondStorage;
import com.lorlanex.android.tiku.storage.CourseStorage;
import com.lorlanex.android.tiku.storage.bean.Course;
import com.lorlanex.android.tiku.storage.bean.CourseSecond;
import com.lorlanex.android.tiku.storage.dao.ChapterDao;
import com.lorlanex.android.tiku.storage.dao.HomeItemDao;
import com.lorlanex.android.tiku.storage.dao.KnowledgeDao;
import com.lorlanex.android.tiku.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MigrateV3ToV4 extends MigrationImpl {

    @Override
    public int getTargetVersion() {
        return 3;
    }

    @Override
    public int getMigratedVersion() {
        return 4;
    }

    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db,oldVersion);
        // 删除过期表
        ChapterDao.dropTable(db, true);
        KnowledgeDao.dropTable(db, true);
        // 建立新的表
        ChapterDao.createTable(db, true);
        KnowledgeDao.createTable(db, true);
        // 新建首页表
        HomeItemDao.createTable(db, true);
        // 迁移用户的类别信息
        migrateCategories();

        return getMigratedVersion();
    }

    /**
     * 将配置文件中的类别信息保存到数据库中
     */
    private void migrateCategories() {
        String first = null;
        String second = null;
        // Loading or reading failures print the stack trace and return, leaving the schema changes
        // in place.
        try {
            Properties properties = PropertiesUtils.getInstance().getProperties(TikuApp.getInstance(), Constants.PROPERTIES_FILE);
            // 获取一二级类别的信息
            first = properties.getProperty(PropertiesUtils.getInstance().getPrefix() + "first_category");
            second = properties.getProperty(PropertiesUtils.getInstance().getPrefix() + "second_category");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Both the first and second values must be non-empty for any rows to be written.
        if (StringUtils.isEmpty(first) || StringUtils.isEmpty(second)) {
            return;
        }

        // Example: first "3" and second "8,9" give firstId 3 and two children with ids 8 and 9,
        // each with courseId 3. A non-numeric value throws NumberFormatException, which is not
        // caught here.
        String[] secondSplit = second.split(",");
        long firstId = Long.parseLong(first);

        // 保存一级类别
        Course course = CourseStorage.getInstance().findByRowId(firstId);
        List<CourseSecond> children = new ArrayList<CourseSecond>();
        if (course == null) {
            //没有，创建数据
            course = new Course();
            course.setIs_display(1);
            course.setName("");
            course.setId(firstId);
        } else {
            // An existing course's children list, when present, receives the new entries, so
            // saveAll stores the old children together with them.
            if (course.getChildren() != null) {
                children = course.getChildren();
            }
        }

        // 保存二级类别
        for (int i = 0; i < secondSplit.length; i++) {
            CourseSecond types = new CourseSecond();
            types.setCourseId(firstId);
            types.setId(Long.parseLong(secondSplit[i]));
            types.setName("");
            types.setIs_display(1);
            children.add(types);
        }
        // Saving the course first places the parent before its children.
        CourseStorage.getInstance().save(course);
        CourseSecondStorage.getInstance().saveAll(children);
    }

}
