package com.lorlanex.android.tiku.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.Permission;
import com.lorlanex.android.tiku.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.dao.CategoriesDao;
import com.lorlanex.android.tiku.storage.dao.DaoMaster;
import com.lorlanex.android.tiku.storage.dao.DaoSession;
import com.lorlanex.android.tiku.storage.migration.MigrateV9ToV10;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Shared by setUp, the migration test and hasColumn.
     */
    private SQLiteDatabase db;
    private DaoSession session;

    @Before
    public void setUp() {
        // onUpgrade does nothing here, so only the helper's own create path shapes the tables.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(RuntimeEnvironment.getApplication(), "db_test", null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        db = helper.getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    @Test
    public void storesAndReadsBackEntitiesAndTheirRelations() {
        // Box 7 is in category 3, which the query below matches.
        QuestionBox box = new QuestionBox(7L, "Accounting", 3, 30, 1, true);
        session.getQuestionBoxDao().insertOrReplaceInTx(Arrays.asList(box));
        Chapter chapter = new Chapter();
        chapter.setId(11L);
        chapter.setName("Assets");
        // convertToCommaFormatString turns each id into text with the converter and joins them, so
        // 7 and 8 are read back below as ,7,8,.
        chapter.setBoxIdString(Chapter.convertToCommaFormatString(new Chapter.IA2SConverter<Long>() {
            @Override
            public String to(Long id) {
                return String.valueOf(id);
            }
        }, new Long[]{7L, 8L}));
        session.getChapterDao().insertOrReplace(chapter);
        // The PermissionTwo points at Permission 5_7 by storing that key.
        Permission permission = new Permission("5_7", 7, 5, true);
        PermissionTwo two = new PermissionTwo("5_7_1", 1, 5, "5_7", true, 0);
        session.getPermissionDao().insertOrReplace(permission);
        session.getPermissionTwoDao().insertOrReplace(two);
        // Clearing the session's identity cache makes the reads below go to the database instead
        // of returning the objects just inserted.
        session.clear();

        // Category_id is matched against the string 3 in an in clause.
        List<QuestionBox> boxes = session.getQuestionBoxDao().queryBuilder()
                .where(com.lorlanex.android.tiku.storage.dao.QuestionBoxDao.Properties.Category_id.in(Arrays.asList("3"))).list();
        assertEquals(1, boxes.size());
        assertEquals("Accounting", boxes.get(0).getName());
        assertTrue(boxes.get(0).getIsSelected());
        assertEquals(",7,8,", session.getChapterDao().load(11L).getBoxIdString());
        // getPermissionTwos resolves the to-many relation through the 5_7 key stored on the
        // PermissionTwo.
        List<PermissionTwo> twos = session.getPermissionDao().load("5_7").getPermissionTwos();
        assertEquals(1, twos.size());
        assertEquals(Integer.valueOf(1), twos.get(0).getId());
    }

    @Test
    public void migrationAddsTheAliasColumnToAnOldCategoriesTable() {
        // The generated table is dropped and replaced with an older layout that has no ALIAS
        // column.
        CategoriesDao.dropTable(db, true);
        db.execSQL("CREATE TABLE CATEGORIES (ID INTEGER PRIMARY KEY, NAME TEXT, LEVEL INTEGER, PARENT_ID INTEGER, PARENT_IDS TEXT)");
        assertFalse(hasColumn("CATEGORIES", "ALIAS"));

        // applyMigration is given the old version 9 and returns the new version, 10.
        assertEquals(10, new MigrateV9ToV10().applyMigration(db, 9));

        assertTrue(hasColumn("CATEGORIES", "ALIAS"));
    }

    private boolean hasColumn(String table, String column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                    return true;
                }
            }
            return false;
        } finally {
            // The cursor is closed in finally, also when the loop returns early.
            cursor.close();
        }
    }
}
