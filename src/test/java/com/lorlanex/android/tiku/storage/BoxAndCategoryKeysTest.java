/*
 * Checks the storage layer's keys under Robolectric. A database built at schema 13 keys its
 * QUESTION_BOX rows by "ID", and the test expects a query on "_id" to still find its boxes once
 * EduOpenHelper has opened the file. The category, practice-total and timing stores must keep
 * apart rows whose ids would collide if the ids were combined carelessly. Each test writes through
 * a storage singleton and reads back through the same one, so each expects its store to hold
 * nothing else.
 */
package com.lorlanex.android.tiku.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateUtils;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.model.TempPraticeTotal;
import com.lorlanex.android.tiku.storage.bean.Category;
import com.lorlanex.android.tiku.storage.bean.PraticeTotal;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.bean.TimeKeeperBean;
import com.lorlanex.android.tiku.storage.dao.DaoMaster;
import com.lorlanex.android.tiku.storage.migration.EduOpenHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The keys the storage rests on: the box SQL's "_id", also after an upgrade, and the category DAO's. */
@RunWith(RobolectricTestRunner.class)
public class BoxAndCategoryKeysTest {

    @Test
    public void aSchema13DatabaseUpgradesAndTheBoxSqlFindsItsBoxesByTheirKey() {
        Context app = RuntimeEnvironment.getApplication();
        // A plain helper at version 13 creates the file fresh, so only onCreate runs. It makes
        // each table DaoMaster creates, then replaces QUESTION_BOX with the schema-13 layout keyed
        // by "ID" and seeds box 7 (category 31, second category 12).
        SQLiteDatabase old = new SQLiteOpenHelper(app, "edu_v13", null, 13) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                DaoMaster.createAllTables(db, false);
                db.execSQL("DROP TABLE QUESTION_BOX");
                db.execSQL("CREATE TABLE \"QUESTION_BOX\" (\"ID\" INTEGER PRIMARY KEY ,\"NAME\" TEXT ,"
                        + "\"CATEGORY_ID\" INTEGER ,\"SECOND_CATEGORY\" INTEGER ,\"PERMISSION\" INTEGER ,\"IS_SELECTED\" INTEGER)");
                db.execSQL("INSERT INTO QUESTION_BOX VALUES (7, '会计实务', 31, 12, 1, 1)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        // Closed before EduOpenHelper opens the same file name, so that open finds a version-13
        // database and is expected to upgrade it.
        old.close();

        SQLiteDatabase db = new EduOpenHelper(app, "edu_v13", null).getWritableDatabase();
        // queryRaw takes only the clause after the select, so box 7 is found only if its key
        // answers to "_id" after the upgrade.
        List<QuestionBox> boxes = new DaoMaster(db).newSession().getQuestionBoxDao().queryRaw("where _id in (7)");
        db.close();

        assertEquals(1, boxes.size());
        assertEquals("会计实务", boxes.get(0).getName());
        assertEquals(31, boxes.get(0).getCategory_id().intValue());
    }

    @Test
    public void categoriesAreStoredAndFoundById() {
        CategoryStorage storage = CategoryStorage.getInstance();
        storage.saveCategories(Arrays.asList(new Category(12, "初级会计", "初会", 2, 1), new Category(13, "中级会计", "中会", 2, 1)));

        assertEquals(2, storage.countCategories());
        assertEquals("中级会计", storage.getCategoryById(13).getName());
    }

    @Test
    public void practiceTotalsOfUsersWhoseIdsSumAlikeStayApart() {
        PraticeTotalStorage storage = PraticeTotalStorage.getInstance();
        // User 100 with box "5" and user 101 with box "4" both add up to 105, so a key made by
        // adding the two would merge them; each query must return its own answered total.
        storage.saveTotal(total("30"), 100, "5");
        storage.saveTotal(total("12"), 101, "4");

        assertEquals("30", storage.queryByUserAndBox(100, "5").get(0).getTotal_answer());
        assertEquals("12", storage.queryByUserAndBox(101, "4").get(0).getTotal_answer());
    }

    @Test
    public void aSecondPracticeOnTheSameDayCountsNoNewDay() {
        // Floors the current time to a whole UTC day. For example, 100,000,000 ms divided by
        // 86,400,000 gives 1, and 1 times 86,400,000 gives 86,400,000.
        long today = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS * DateUtils.DAY_IN_MILLIS;
        // Seeds the row for user 300 and box 6 with the value 2 and today's start; the save below
        // on the same day must leave getExercisedDay at that 2.
        TikuApp.getInstance().getPraticeTotalDao().insertOrReplace(new PraticeTotal(null, 6, 300L, 2, today));

        PraticeTotalStorage.getInstance().saveTotal(total("8"), 300, "6");

        assertEquals(2, PraticeTotalStorage.getInstance().getExercisedDay(300, "6"));
    }

    @Test
    public void timingOfUser1Lesson23AndUser12Lesson3StayApart() {
        TimeKeeperStorage storage = TimeKeeperStorage.getInstance();
        // Joining the digits of user 1 and lesson 23, or of user 12 and lesson 3, gives "123" both
        // times, so a key built that way would merge the two.
        storage.saveForUser(timing(23, 5_000L), 1);
        storage.saveForUser(timing(3, 9_000L), 12);

        assertEquals(5_000L, (long) storage.getByUserAndLesson(23, 1).getPlay_length());
        assertEquals(9_000L, (long) storage.getByUserAndLesson(3, 12).getPlay_length());
    }

    /**
     * Fills both nested beans: the answered count as given and the wrong count fixed at "0".
     */
    private static TempPraticeTotal total(String answered) {
        TempPraticeTotal total = new TempPraticeTotal();
        total.total_answer = new TempPraticeTotal.Total_answerBean();
        total.total_answer.total = answered;
        total.total_wrong = new TempPraticeTotal.Total_wrongBean();
        total.total_wrong.total = "0";
        return total;
    }

    private static TimeKeeperBean timing(int lessonId, long playLength) {
        TimeKeeperBean bean = new TimeKeeperBean();
        bean.setLesson_id(lessonId);
        bean.setPlay_length(playLength);
        return bean;
    }
}
