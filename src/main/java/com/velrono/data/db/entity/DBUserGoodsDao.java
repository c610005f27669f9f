/*
 * Maps DBUserGoods objects to rows of the DBUSER_GOODS table for greenDAO. Unlike the other tables
 * here, every data column lacks NOT NULL and every property is a boxed type or String, so each
 * field may be null and is stored as NULL. The bindValues overloads bind a field only when it is
 * non-null, at index Property ordinal plus one from 2 to 32, and readEntity null-checks every
 * column before reading it. createTable and dropTable manage the schema, and SQLite assigns the id
 * on insert, which updateKeyAfterInsert writes back into the entity.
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
 * DAO for table "DBUSER_GOODS".
 */
public class DBUserGoodsDao extends AbstractDao<DBUserGoods, Long> {

    /**
     * The SQL strings below spell the name out literally, so they must be edited alongside this
     * constant.
     */
    public static final String TABLENAME = "DBUSER_GOODS";

    /**
     * Properties of entity DBUserGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The 32 properties use ordinals 0 to 31, which match the CREATE TABLE column order and
         * the cursor positions read in readEntity; the bind index is always one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Integer rather than int, and the column allows NULL, so a missing category is kept as
         * null instead of being forced to 0.
         */
        public final static Property FirstCategory = new Property(1, Integer.class, "firstCategory", false, "FIRST_CATEGORY");
        public final static Property SecondCategory = new Property(2, Integer.class, "secondCategory", false, "SECOND_CATEGORY");
        public final static Property BuyType = new Property(3, Integer.class, "buyType", false, "BUY_TYPE");
        /**
         * Times use Long, so readEntity reads START_TIME and END_TIME with getLong while the
         * Integer properties use getInt.
         */
        public final static Property StartTime = new Property(4, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, Long.class, "endTime", false, "END_TIME");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Resource = new Property(7, String.class, "resource", false, "RESOURCE");
        public final static Property CreateTime = new Property(8, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property GoodsName = new Property(9, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property GoodsId = new Property(10, Integer.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsGroupId = new Property(11, Integer.class, "goodsGroupId", false, "GOODS_GROUP_ID");
        public final static Property SignStatus = new Property(12, Integer.class, "signStatus", false, "SIGN_STATUS");
        public final static Property LearningTime = new Property(13, Long.class, "learningTime", false, "LEARNING_TIME");
        /**
         * Declared Long here, whereas DBUserGoodsCategory holds userId as a primitive long; this
         * table can store NULL where that one cannot.
         */
        public final static Property UserId = new Property(14, Long.class, "userId", false, "USER_ID");
        public final static Property SortOrder = new Property(15, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property GoodsResourceType = new Property(16, Integer.class, "goodsResourceType", false, "GOODS_RESOURCE_TYPE");
        public final static Property GoodsType = new Property(17, Integer.class, "goodsType", false, "GOODS_TYPE");
        public final static Property IsGoodsUp = new Property(18, Integer.class, "isGoodsUp", false, "IS_GOODS_UP");
        /**
         * The order id is a Long and is read with getLong, so values beyond the int range keep
         * their full width.
         */
        public final static Property BuyOrderId = new Property(19, Long.class, "buyOrderId", false, "BUY_ORDER_ID");
        /**
         * The progress properties from 20 to 23 are stored as TEXT and bound with bindString,
         * unlike the numeric columns around them.
         */
        public final static Property VideoProgress = new Property(20, String.class, "videoProgress", false, "VIDEO_PROGRESS");
        public final static Property LiveProgress = new Property(21, String.class, "liveProgress", false, "LIVE_PROGRESS");
        public final static Property HomeworkProgress = new Property(22, String.class, "homeworkProgress", false, "HOMEWORK_PROGRESS");
        public final static Property PaperProgress = new Property(23, String.class, "paperProgress", false, "PAPER_PROGRESS");
        public final static Property AgreementName = new Property(24, String.class, "agreementName", false, "AGREEMENT_NAME");
        public final static Property GoodCategory = new Property(25, Integer.class, "goodCategory", false, "GOOD_CATEGORY");
        public final static Property ProStudyProgress = new Property(26, String.class, "proStudyProgress", false, "PRO_STUDY_PROGRESS");
        public final static Property SubListJson = new Property(27, String.class, "subListJson", false, "SUB_LIST_JSON");
        public final static Property SubObjectCount = new Property(28, Integer.class, "subObjectCount", false, "SUB_OBJECT_COUNT");
        public final static Property RootGoodsId = new Property(29, Integer.class, "rootGoodsId", false, "ROOT_GOODS_ID");
        public final static Property LastExpireDay = new Property(30, Integer.class, "lastExpireDay", false, "LAST_EXPIRE_DAY");
        /**
         * The last ordinal, 31, gives bind index 32 and cursor position offset + 31; a new
         * property appended here would take ordinal 32 and index 33.
         */
        public final static Property SecondCategoryName = new Property(31, String.class, "secondCategoryName", false, "SECOND_CATEGORY_NAME");
    }

    public DBUserGoodsDao(DaoConfig config) {
        super(config);
    }

    public DBUserGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS so creating an existing table is a no-op; false makes it an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No data column carries NOT NULL, so an entity with all fields null still inserts,
        // producing a row where only _id has a value.
        db.execSQL("CREATE TABLE " + constraint + "\"DBUSER_GOODS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FIRST_CATEGORY\" INTEGER ," + // 1: firstCategory
                "\"SECOND_CATEGORY\" INTEGER ," + // 2: secondCategory
                "\"BUY_TYPE\" INTEGER ," + // 3: buyType
                "\"START_TIME\" INTEGER ," + // 4: startTime
                "\"END_TIME\" INTEGER ," + // 5: endTime
                "\"STATUS\" INTEGER ," + // 6: status
                "\"RESOURCE\" TEXT ," + // 7: resource
                "\"CREATE_TIME\" INTEGER ," + // 8: createTime
                "\"GOODS_NAME\" TEXT ," + // 9: goodsName
                "\"GOODS_ID\" INTEGER ," + // 10: goodsId
                "\"GOODS_GROUP_ID\" INTEGER ," + // 11: goodsGroupId
                "\"SIGN_STATUS\" INTEGER ," + // 12: signStatus
                "\"LEARNING_TIME\" INTEGER ," + // 13: learningTime
                "\"USER_ID\" INTEGER ," + // 14: userId
                "\"SORT_ORDER\" INTEGER ," + // 15: sortOrder
                "\"GOODS_RESOURCE_TYPE\" INTEGER ," + // 16: goodsResourceType
                "\"GOODS_TYPE\" INTEGER ," + // 17: goodsType
                "\"IS_GOODS_UP\" INTEGER ," + // 18: isGoodsUp
                "\"BUY_ORDER_ID\" INTEGER ," + // 19: buyOrderId
                "\"VIDEO_PROGRESS\" TEXT ," + // 20: videoProgress
                "\"LIVE_PROGRESS\" TEXT ," + // 21: liveProgress
                "\"HOMEWORK_PROGRESS\" TEXT ," + // 22: homeworkProgress
                "\"PAPER_PROGRESS\" TEXT ," + // 23: paperProgress
                "\"AGREEMENT_NAME\" TEXT ," + // 24: agreementName
                "\"GOOD_CATEGORY\" INTEGER ," + // 25: goodCategory
                "\"PRO_STUDY_PROGRESS\" TEXT ," + // 26: proStudyProgress
                "\"SUB_LIST_JSON\" TEXT ," + // 27: subListJson
                "\"SUB_OBJECT_COUNT\" INTEGER ," + // 28: subObjectCount
                "\"ROOT_GOODS_ID\" INTEGER ," + // 29: rootGoodsId
                "\"LAST_EXPIRE_DAY\" INTEGER ," + // 30: lastExpireDay
                "\"SECOND_CATEGORY_NAME\" TEXT);"); // 31: secondCategoryName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUSER_GOODS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUserGoods entity) {
        // Every field below is bound only when non-null, so clearing first is what turns a null
        // field into NULL instead of the value left from the previous entity bound to this
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, so SQLite assigns the AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Integer values are unboxed and widened to long for bindLong; a null firstCategory leaves
        // index 2 unbound and FIRST_CATEGORY NULL.
        Integer firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindLong(2, firstCategory);
        }

        Integer secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindLong(3, secondCategory);
        }

        Integer buyType = entity.getBuyType();
        if (buyType != null) {
            stmt.bindLong(4, buyType);
        }

        // Long fields such as startTime bind directly at their ordinal plus one; startTime,
        // ordinal 4, goes to index 5.
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(5, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(6, endTime);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }

        // String fields use bindString; a null resource leaves index 8 unbound.
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(8, resource);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }

        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(10, goodsName);
        }

        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(11, goodsId);
        }

        Integer goodsGroupId = entity.getGoodsGroupId();
        if (goodsGroupId != null) {
            stmt.bindLong(12, goodsGroupId);
        }

        Integer signStatus = entity.getSignStatus();
        if (signStatus != null) {
            stmt.bindLong(13, signStatus);
        }

        // learningTime and userId, at indexes 14 and 15, are the Long fields in the middle of the
        // list; both keep their full 64-bit value.
        Long learningTime = entity.getLearningTime();
        if (learningTime != null) {
            stmt.bindLong(14, learningTime);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(15, userId);
        }

        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(16, sortOrder);
        }

        Integer goodsResourceType = entity.getGoodsResourceType();
        if (goodsResourceType != null) {
            stmt.bindLong(17, goodsResourceType);
        }

        Integer goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindLong(18, goodsType);
        }

        Integer isGoodsUp = entity.getIsGoodsUp();
        if (isGoodsUp != null) {
            stmt.bindLong(19, isGoodsUp);
        }

        // buyOrderId, ordinal 19, binds at 20 as a Long.
        Long buyOrderId = entity.getBuyOrderId();
        if (buyOrderId != null) {
            stmt.bindLong(20, buyOrderId);
        }

        // The four progress strings occupy indexes 21 to 24, each left unbound, and so stored as
        // NULL, when absent.
        String videoProgress = entity.getVideoProgress();
        if (videoProgress != null) {
            stmt.bindString(21, videoProgress);
        }

        String liveProgress = entity.getLiveProgress();
        if (liveProgress != null) {
            stmt.bindString(22, liveProgress);
        }

        String homeworkProgress = entity.getHomeworkProgress();
        if (homeworkProgress != null) {
            stmt.bindString(23, homeworkProgress);
        }

        String paperProgress = entity.getPaperProgress();
        if (paperProgress != null) {
            stmt.bindString(24, paperProgress);
        }

        String agreementName = entity.getAgreementName();
        if (agreementName != null) {
            stmt.bindString(25, agreementName);
        }

        // goodCategory, ordinal 25, binds at 26 as a widened Integer.
        Integer goodCategory = entity.getGoodCategory();
        if (goodCategory != null) {
            stmt.bindLong(26, goodCategory);
        }

        String proStudyProgress = entity.getProStudyProgress();
        if (proStudyProgress != null) {
            stmt.bindString(27, proStudyProgress);
        }

        String subListJson = entity.getSubListJson();
        if (subListJson != null) {
            stmt.bindString(28, subListJson);
        }

        Integer subObjectCount = entity.getSubObjectCount();
        if (subObjectCount != null) {
            stmt.bindLong(29, subObjectCount);
        }

        Integer rootGoodsId = entity.getRootGoodsId();
        if (rootGoodsId != null) {
            stmt.bindLong(30, rootGoodsId);
        }

        // lastExpireDay, ordinal 30, binds at 31.
        Integer lastExpireDay = entity.getLastExpireDay();
        if (lastExpireDay != null) {
            stmt.bindLong(31, lastExpireDay);
        }

        // Index 32 is the highest bind index and equals the number of columns; a column appended
        // to the table would bind at 33.
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(32, secondCategoryName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUserGoods entity) {
        // Repeats the DatabaseStatement overload for Android's SQLiteStatement with the same 32
        // indexes; the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindLong(2, firstCategory);
        }

        Integer secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindLong(3, secondCategory);
        }

        Integer buyType = entity.getBuyType();
        if (buyType != null) {
            stmt.bindLong(4, buyType);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(5, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(6, endTime);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }

        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(8, resource);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }

        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(10, goodsName);
        }

        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(11, goodsId);
        }

        Integer goodsGroupId = entity.getGoodsGroupId();
        if (goodsGroupId != null) {
            stmt.bindLong(12, goodsGroupId);
        }

        Integer signStatus = entity.getSignStatus();
        if (signStatus != null) {
            stmt.bindLong(13, signStatus);
        }

        Long learningTime = entity.getLearningTime();
        if (learningTime != null) {
            stmt.bindLong(14, learningTime);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(15, userId);
        }

        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(16, sortOrder);
        }

        Integer goodsResourceType = entity.getGoodsResourceType();
        if (goodsResourceType != null) {
            stmt.bindLong(17, goodsResourceType);
        }

        Integer goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindLong(18, goodsType);
        }

        Integer isGoodsUp = entity.getIsGoodsUp();
        if (isGoodsUp != null) {
            stmt.bindLong(19, isGoodsUp);
        }

        Long buyOrderId = entity.getBuyOrderId();
        if (buyOrderId != null) {
            stmt.bindLong(20, buyOrderId);
        }

        String videoProgress = entity.getVideoProgress();
        if (videoProgress != null) {
            stmt.bindString(21, videoProgress);
        }

        String liveProgress = entity.getLiveProgress();
        if (liveProgress != null) {
            stmt.bindString(22, liveProgress);
        }

        String homeworkProgress = entity.getHomeworkProgress();
        if (homeworkProgress != null) {
            stmt.bindString(23, homeworkProgress);
        }

        String paperProgress = entity.getPaperProgress();
        if (paperProgress != null) {
            stmt.bindString(24, paperProgress);
        }

        String agreementName = entity.getAgreementName();
        if (agreementName != null) {
            stmt.bindString(25, agreementName);
        }

        Integer goodCategory = entity.getGoodCategory();
        if (goodCategory != null) {
            stmt.bindLong(26, goodCategory);
        }

        String proStudyProgress = entity.getProStudyProgress();
        if (proStudyProgress != null) {
            stmt.bindString(27, proStudyProgress);
        }

        String subListJson = entity.getSubListJson();
        if (subListJson != null) {
            stmt.bindString(28, subListJson);
        }

        Integer subObjectCount = entity.getSubObjectCount();
        if (subObjectCount != null) {
            stmt.bindLong(29, subObjectCount);
        }

        Integer rootGoodsId = entity.getRootGoodsId();
        if (rootGoodsId != null) {
            stmt.bindLong(30, rootGoodsId);
        }

        Integer lastExpireDay = entity.getLastExpireDay();
        if (lastExpireDay != null) {
            stmt.bindLong(31, lastExpireDay);
        }

        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(32, secondCategoryName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column; a NULL _id gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBUserGoods readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the overload below, which holds the only
        // copy of the column mapping.
        DBUserGoods entity = new DBUserGoods();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBUserGoods entity, int offset) {
        // Every column is null-checked, matching the nullable schema: with offset 0 and
        // LEARNING_TIME NULL in column 13, learningTime becomes null rather than 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstCategory(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSecondCategory(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBuyType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // Long fields are read with getLong and Integer fields with getInt, matching the Property
        // types declared above.
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setResource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setGoodsName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGoodsId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setGoodsGroupId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSignStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setLearningTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setUserId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSortOrder(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setGoodsResourceType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setGoodsType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setIsGoodsUp(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setBuyOrderId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        // String columns from offset + 20 to offset + 24 fill the progress and agreement fields,
        // each null when the column is NULL.
        entity.setVideoProgress(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLiveProgress(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHomeworkProgress(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPaperProgress(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAgreementName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setGoodCategory(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setProStudyProgress(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSubListJson(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSubObjectCount(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setRootGoodsId(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setLastExpireDay(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        // The final column, offset + 31, fills secondCategoryName; with offset 3 it is cursor
        // column 34.
        entity.setSecondCategoryName(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBUserGoods entity, long rowId) {
        // Writes the row id from the insert into the entity, so later updates and deletes of this
        // instance hit its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBUserGoods entity) {
        // Returns null for a null entity; hasKey below calls getId directly and requires a
        // non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBUserGoods entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks entities as mutable, which updateKeyAfterInsert relies on to store the
        // generated id.
        return true;
    }

}
