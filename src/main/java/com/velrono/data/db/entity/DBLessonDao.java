/*
 * Maps DBLesson objects to rows of the DBLESSON SQLite table and back, on top of greenDAO's
 * AbstractDao. One sequence of 28 columns is used everywhere: the Properties ordinals, the column
 * order in createTable, the 1-based bind slots in both bindValues overloads and the cursor offsets
 * in readEntity. A column added or moved must therefore change all four together. Writes go
 * through bindValues and reads through readKey and readEntity, and after an insert
 * updateKeyAfterInsert copies the new row id back into the entity. Boxed fields map to nullable
 * columns and primitive fields to NOT NULL columns.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBLESSON".
 */
public class DBLessonDao extends AbstractDao<DBLesson, Long> {

    /**
     * Unquoted table name; the SQL in createTable and dropTable spells the same name out in
     * quotes, so a rename must touch all three places.
     */
    public static final String TABLENAME = "DBLESSON";

    /**
     * Properties of entity DBLesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. Its bind slot is that number plus
         * one and its cursor position is offset plus that number. For example, Title has ordinal
         * 15, so it is bound at slot 16 and read from offset + 15. Only Id is marked as the
         * primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CAN_DOWNLOAD here and CANDOWNLOAD at ordinal 27 are two separate nullable columns;
         * nothing in this class copies one into the other.
         */
        public final static Property Can_download = new Property(1, Integer.class, "can_download", false, "CAN_DOWNLOAD");
        public final static Property DownloadId = new Property(2, long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property DownloadState = new Property(3, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property HasDoHomework = new Property(4, int.class, "hasDoHomework", false, "HAS_DO_HOMEWORK");
        public final static Property Hd_url = new Property(5, String.class, "hd_url", false, "HD_URL");
        /**
         * IS_PRESTUDY is an int NOT NULL column, while IS_PRE_STUDY at ordinal 26 is a separate
         * nullable Integer column. The two are written and read independently.
         */
        public final static Property Is_prestudy = new Property(6, int.class, "is_prestudy", false, "IS_PRESTUDY");
        public final static Property Is_questions = new Property(7, int.class, "is_questions", false, "IS_QUESTIONS");
        public final static Property Is_unlock = new Property(8, int.class, "is_unlock", false, "IS_UNLOCK");
        public final static Property Lesson_id = new Property(9, Integer.class, "lesson_id", false, "LESSON_ID");
        public final static Property Md_url = new Property(10, String.class, "md_url", false, "MD_URL");
        public final static Property Sd_url = new Property(11, String.class, "sd_url", false, "SD_URL");
        public final static Property Study_progress = new Property(12, int.class, "study_progress", false, "STUDY_PROGRESS");
        public final static Property UserId = new Property(13, long.class, "userId", false, "USER_ID");
        public final static Property VideoSize = new Property(14, long.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property Title = new Property(15, String.class, "title", false, "TITLE");
        public final static Property FileSavePath = new Property(16, String.class, "fileSavePath", false, "FILE_SAVE_PATH");
        public final static Property CurrentDraft = new Property(17, String.class, "currentDraft", false, "CURRENT_DRAFT");
        public final static Property HomeworkProgress = new Property(18, int.class, "homeworkProgress", false, "HOMEWORK_PROGRESS");
        public final static Property Status = new Property(19, int.class, "status", false, "STATUS");
        public final static Property Pak_url = new Property(20, String.class, "pak_url", false, "PAK_URL");
        public final static Property Course_id = new Property(21, int.class, "course_id", false, "COURSE_ID");
        public final static Property LessonType = new Property(22, int.class, "lessonType", false, "LESSON_TYPE");
        public final static Property QuestionIds = new Property(23, String.class, "questionIds", false, "QUESTION_IDS");
        /**
         * ORDER is an SQL keyword, which is why it only works as a column name because createTable
         * quotes every identifier; queries that name it by hand must quote it too.
         */
        public final static Property Order = new Property(24, int.class, "order", false, "ORDER");
        public final static Property Publish_date = new Property(25, long.class, "publish_date", false, "PUBLISH_DATE");
        public final static Property IsPreStudy = new Property(26, Integer.class, "isPreStudy", false, "IS_PRE_STUDY");
        public final static Property CanDownload = new Property(27, Integer.class, "canDownload", false, "CANDOWNLOAD");
    }

    public DBLessonDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session-taking constructor passes the DaoSession to the base class; the config-only one
     * leaves it unset.
     */
    public DBLessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes a no-op on an existing table; without it,
        // creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitives carry NOT NULL, while boxed and String fields have no
        // constraint so they can hold NULL. "_id" uses AUTOINCREMENT, so SQLite assigns a fresh,
        // never-reused id when the insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLESSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CAN_DOWNLOAD\" INTEGER ," + // 1: can_download
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 2: downloadId
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ," + // 3: downloadState
                "\"HAS_DO_HOMEWORK\" INTEGER NOT NULL ," + // 4: hasDoHomework
                "\"HD_URL\" TEXT ," + // 5: hd_url
                "\"IS_PRESTUDY\" INTEGER NOT NULL ," + // 6: is_prestudy
                "\"IS_QUESTIONS\" INTEGER NOT NULL ," + // 7: is_questions
                "\"IS_UNLOCK\" INTEGER NOT NULL ," + // 8: is_unlock
                "\"LESSON_ID\" INTEGER ," + // 9: lesson_id
                "\"MD_URL\" TEXT ," + // 10: md_url
                "\"SD_URL\" TEXT ," + // 11: sd_url
                "\"STUDY_PROGRESS\" INTEGER NOT NULL ," + // 12: study_progress
                "\"USER_ID\" INTEGER NOT NULL ," + // 13: userId
                "\"VIDEO_SIZE\" INTEGER NOT NULL ," + // 14: videoSize
                "\"TITLE\" TEXT ," + // 15: title
                "\"FILE_SAVE_PATH\" TEXT ," + // 16: fileSavePath
                "\"CURRENT_DRAFT\" TEXT ," + // 17: currentDraft
                "\"HOMEWORK_PROGRESS\" INTEGER NOT NULL ," + // 18: homeworkProgress
                "\"STATUS\" INTEGER NOT NULL ," + // 19: status
                "\"PAK_URL\" TEXT ," + // 20: pak_url
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 21: course_id
                "\"LESSON_TYPE\" INTEGER NOT NULL ," + // 22: lessonType
                "\"QUESTION_IDS\" TEXT ," + // 23: questionIds
                "\"ORDER\" INTEGER NOT NULL ," + // 24: order
                "\"PUBLISH_DATE\" INTEGER NOT NULL ," + // 25: publish_date
                "\"IS_PRE_STUDY\" INTEGER ," + // 26: isPreStudy
                "\"CANDOWNLOAD\" INTEGER);"); // 27: canDownload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLESSON\"";
        db.execSQL(sql);
    }

    /**
     * Fills insert or update parameters from the entity for greenDAO's Database wrapper. Slot n
     * holds the column with ordinal n - 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLesson entity) {
        // Clearing first makes every slot that is skipped below go in as NULL, rather than keep a
        // value bound for an earlier entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so the database picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer can_download = entity.getCan_download();
        if (can_download != null) {
            stmt.bindLong(2, can_download);
        }
        // Primitive fields are bound unconditionally, which keeps their NOT NULL columns
        // satisfied; an unset primitive is written as 0.
        stmt.bindLong(3, entity.getDownloadId());
        stmt.bindLong(4, entity.getDownloadState());
        stmt.bindLong(5, entity.getHasDoHomework());

        String hd_url = entity.getHd_url();
        if (hd_url != null) {
            stmt.bindString(6, hd_url);
        }
        stmt.bindLong(7, entity.getIs_prestudy());
        stmt.bindLong(8, entity.getIs_questions());
        stmt.bindLong(9, entity.getIs_unlock());

        Integer lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindLong(10, lesson_id);
        }

        String md_url = entity.getMd_url();
        if (md_url != null) {
            stmt.bindString(11, md_url);
        }

        String sd_url = entity.getSd_url();
        if (sd_url != null) {
            stmt.bindString(12, sd_url);
        }
        stmt.bindLong(13, entity.getStudy_progress());
        stmt.bindLong(14, entity.getUserId());
        stmt.bindLong(15, entity.getVideoSize());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(16, title);
        }

        String fileSavePath = entity.getFileSavePath();
        if (fileSavePath != null) {
            stmt.bindString(17, fileSavePath);
        }

        String currentDraft = entity.getCurrentDraft();
        if (currentDraft != null) {
            stmt.bindString(18, currentDraft);
        }
        stmt.bindLong(19, entity.getHomeworkProgress());
        stmt.bindLong(20, entity.getStatus());

        String pak_url = entity.getPak_url();
        if (pak_url != null) {
            stmt.bindString(21, pak_url);
        }
        stmt.bindLong(22, entity.getCourse_id());
        stmt.bindLong(23, entity.getLessonType());

        String questionIds = entity.getQuestionIds();
        if (questionIds != null) {
            stmt.bindString(24, questionIds);
        }
        stmt.bindLong(25, entity.getOrder());
        stmt.bindLong(26, entity.getPublish_date());

        Integer isPreStudy = entity.getIsPreStudy();
        if (isPreStudy != null) {
            stmt.bindLong(27, isPreStudy);
        }

        Integer canDownload = entity.getCanDownload();
        if (canDownload != null) {
            stmt.bindLong(28, canDownload);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload but for Android's own SQLiteStatement, so any
     * change to one must be copied to the other slot for slot.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLesson entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer can_download = entity.getCan_download();
        if (can_download != null) {
            stmt.bindLong(2, can_download);
        }
        stmt.bindLong(3, entity.getDownloadId());
        stmt.bindLong(4, entity.getDownloadState());
        stmt.bindLong(5, entity.getHasDoHomework());

        String hd_url = entity.getHd_url();
        if (hd_url != null) {
            stmt.bindString(6, hd_url);
        }
        stmt.bindLong(7, entity.getIs_prestudy());
        stmt.bindLong(8, entity.getIs_questions());
        stmt.bindLong(9, entity.getIs_unlock());

        Integer lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindLong(10, lesson_id);
        }

        String md_url = entity.getMd_url();
        if (md_url != null) {
            stmt.bindString(11, md_url);
        }

        String sd_url = entity.getSd_url();
        if (sd_url != null) {
            stmt.bindString(12, sd_url);
        }
        stmt.bindLong(13, entity.getStudy_progress());
        stmt.bindLong(14, entity.getUserId());
        stmt.bindLong(15, entity.getVideoSize());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(16, title);
        }

        String fileSavePath = entity.getFileSavePath();
        if (fileSavePath != null) {
            stmt.bindString(17, fileSavePath);
        }

        String currentDraft = entity.getCurrentDraft();
        if (currentDraft != null) {
            stmt.bindString(18, currentDraft);
        }
        stmt.bindLong(19, entity.getHomeworkProgress());
        stmt.bindLong(20, entity.getStatus());

        String pak_url = entity.getPak_url();
        if (pak_url != null) {
            stmt.bindString(21, pak_url);
        }
        stmt.bindLong(22, entity.getCourse_id());
        stmt.bindLong(23, entity.getLessonType());

        String questionIds = entity.getQuestionIds();
        if (questionIds != null) {
            stmt.bindString(24, questionIds);
        }
        stmt.bindLong(25, entity.getOrder());
        stmt.bindLong(26, entity.getPublish_date());

        Integer isPreStudy = entity.getIsPreStudy();
        if (isPreStudy != null) {
            stmt.bindLong(27, isPreStudy);
        }

        Integer canDownload = entity.getCanDownload();
        if (canDownload != null) {
            stmt.bindLong(28, canDownload);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, at offset + 0. A NULL there yields a
        // null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBLesson readEntity(Cursor cursor, int offset) {
        // Allocates a fresh entity and delegates to the three-argument overload, so the
        // column-to-field mapping exists in one place only.
        DBLesson entity = new DBLesson();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBLesson entity, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the same code works
        // when other columns come first, as in a joined query. Nullable columns are checked with
        // isNull so that they come back as null instead of 0 or an empty value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCan_download(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        // NOT NULL columns are read with no isNull check, since rows written through bindValues
        // always have a value there.
        entity.setDownloadId(cursor.getLong(offset + 2));
        entity.setDownloadState(cursor.getInt(offset + 3));
        entity.setHasDoHomework(cursor.getInt(offset + 4));
        entity.setHd_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_prestudy(cursor.getInt(offset + 6));
        entity.setIs_questions(cursor.getInt(offset + 7));
        entity.setIs_unlock(cursor.getInt(offset + 8));
        entity.setLesson_id(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMd_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSd_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStudy_progress(cursor.getInt(offset + 12));
        entity.setUserId(cursor.getLong(offset + 13));
        entity.setVideoSize(cursor.getLong(offset + 14));
        entity.setTitle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFileSavePath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCurrentDraft(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHomeworkProgress(cursor.getInt(offset + 18));
        entity.setStatus(cursor.getInt(offset + 19));
        entity.setPak_url(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCourse_id(cursor.getInt(offset + 21));
        entity.setLessonType(cursor.getInt(offset + 22));
        entity.setQuestionIds(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setOrder(cursor.getInt(offset + 24));
        entity.setPublish_date(cursor.getLong(offset + 25));
        // The last two columns are nullable Integers, so a row written while isPreStudy or
        // canDownload was null reads back as null, not 0.
        entity.setIsPreStudy(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setCanDownload(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBLesson entity, long rowId) {
        // The base class calls this after an insert with SQLite's row id. For an INTEGER PRIMARY
        // KEY that id equals "_id", so the entity and the row now share the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBLesson entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBLesson entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one; it is
        // true exactly when a key has been set or assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true; no entity state changes the answer.
        return true;
    }

}
