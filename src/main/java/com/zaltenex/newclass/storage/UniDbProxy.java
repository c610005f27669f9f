/*
 * Defines the app's single database, com_qa.db at version 12. It supplies the full schema for
 * fresh files, the table list dropped on downgrade, and step-by-step migrations for older files.
 * init must be called with a Context before getInstance. Storage classes capture the instance when
 * they are constructed, so a later init does not reach storages already built.
 */
package com.zaltenex.newclass.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class UniDbProxy extends DbProxy {

    /**
     * Set only by init; null until init is called.
     */
    private static UniDbProxy instance;

    private UniDbProxy(Context context) {
        // Raising 12 to 13 makes SQLiteOpenHelper call upgradeSchema on older files, and the new
        // step belongs in the switch as case 12. Fresh files skip the switch and use
        // getCreateStatements.
        super(context, "com_qa.db", 12);
    }

    /**
     * Each call creates a new proxy and replaces the stored one; the file is opened on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public static void init(Context context){
        instance = new UniDbProxy(context);
    }

    public static UniDbProxy getInstance(){
        if(instance == null){
            // Storage classes reach this through UniBaseStorage's constructor, so building any
            // storage before init fails here.
            throw new RuntimeException("You must call init first!");
        }
        return instance;
    }

    @Override
    protected void upgradeSchema(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 版本相同时无需升级
        if (oldVersion == newVersion) {
            return;
        }
        // 从旧版本逐级升级到最新版本
        for (int i = oldVersion; i < newVersion; ++i) {
            switch (i) {
                case 2:
                    db.execSQL("ALTER TABLE video_record ADD COLUMN durations");
                    break;
                case 3:
                    // 增加是否过期的字段
                    db.execSQL("ALTER TABLE courses ADD COLUMN is_expired INT");
                    db.execSQL("ALTER TABLE courses ADD COLUMN sign_status INT");

                    // 新增state字段，需要重建缓存表
                    db.execSQL("drop table lessons_cache");
                    // The rebuilt table matches the one in getCreateStatements, so upgraded files
                    // and fresh files share one schema; any cached rows are discarded.
                    db.execSQL("CREATE TABLE if not exists lessons_cache (lessonId INT NOT NULL," +
                            "classId INT,title TEXT,download_url TEXT,isAddedToDownload INT," +
                            "state INT,sort_number INT,status INT,publish_date TEXT,userId INT," +
                            "PRIMARY KEY(lessonId,classId,userId))");
                    break;
                case 4:
                    // if not exists makes this step do nothing on a file that already has the
                    // table.
                    db.execSQL("CREATE TABLE if not exists announce(" +
                            "announceId INT NOT NULL," +
                            "title TEXT," +
                            "content TEXT," +
                            "push_time INTEGER," +
                            "pull_time INTEGER," +
                            "is_readed INT," +
                            "is_pop INT," +
                            "userId INT," +
                            "PRIMARY KEY(announceId,userId))");
                    break;
                case 5:
                    //  增加课程类型字段
                    db.execSQL("ALTER TABLE courses ADD COLUMN course_type INT");
                    break;
                case 6:
                    //新增资源字段
                    db.execSQL("ALTER TABLE courses ADD COLUMN resource INT");
                    break;
                case 7:
                    // 重建播放记录表
                    db.execSQL("drop table lesson_play_recorder");
                    // Built without goodsId and liveProductId; when upgrading to 12, cases 10 and
                    // 11 run later in the same loop and add them, reaching the layout in
                    // getCreateStatements.
                    db.execSQL("CREATE TABLE lesson_play_recorder(" +
                            "classId INT NOT NULL ,lessonId INT NOT NULL,examId INT NOT NULL," +
                            "userId INT NOT NULL,position INT NOT NULL,name TEXT," +
                            "subjectName TEXT,courseName TEXT,watchTime INTEGER,watchType INTEGER," +
                            "PRIMARY KEY(classId,userId))");

                    //分类表增加排序字段
                    db.execSQL("ALTER TABLE qa_categories ADD COLUMN sort INT");
                    //清空表
                    db.execSQL("DELETE from qa_categories");
                    break;
                case 8:
                    //新增优先展示值字段
                    db.execSQL("ALTER TABLE courses ADD COLUMN show_priority REAL");
                    break;
                case 9:
                    //新增老师名字段
                    db.execSQL("ALTER TABLE courses ADD COLUMN teacher_name TEXT");
                    break;
                case 10:
                    //增加goodsId字段
                    db.execSQL("ALTER TABLE lesson_play_recorder ADD COLUMN goodsId INT");
                    break;
                case 11:
                    //增加liveProductId字段
                    db.execSQL("ALTER TABLE lesson_play_recorder ADD COLUMN liveProductId INT");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected String[] getCreateStatements() {
        // Used for new files and again after the downgrade drop. Every statement uses if not
        // exists, so running them on existing tables changes nothing. Any table added here must
        // also be added to getTableNames.
        return new String[]{
                "CREATE TABLE if not exists lessons (lessonId INT NOT NULL,json TEXT,classId INT," +
                        "PRIMARY KEY(lessonId,classId))",
                "CREATE TABLE if not exists qa_categories (id INT NOT NULL,json TEXT," +
                        "parentId INT,level INT,sort INT,PRIMARY KEY(id))",
                "CREATE TABLE if not exists courses (courseId INT NOT NULL,userId INT,name TEXT," +
                        "first_category INT,second_category INT,category_id INT,class_type INT," +
                        "category_name TEXT,second_category_name TEXT,start_time TEXT,end_time TEXT," +
                        "is_expired INT,sign_status INT,course_type INT,resource INT,show_priority real,teacher_name TEXT," +
                        "PRIMARY KEY(courseId,userId))",
                "CREATE TABLE if not exists lessons_cache (lessonId INT NOT NULL,classId INT,title TEXT," +
                        "download_url TEXT,isAddedToDownload INT,state INT,sort_number INT," +
                        "status INT,publish_date TEXT,userId INT,PRIMARY KEY(lessonId,classId,userId))",
                "CREATE TABLE if not exists lesson_timekeeper (lessonId INT NOT NULL,json TEXT," +
                        "userId TEXT,PRIMARY KEY(lessonId,userId))",
                //播放记录表
                "CREATE TABLE if not exists lesson_play_recorder(" +
                        "classId INT NOT NULL ,lessonId INT NOT NULL,examId INT NOT NULL," +
                        "userId INT NOT NULL,position INT NOT NULL,name TEXT," +
                        "subjectName TEXT,courseName TEXT,watchTime INTEGER,watchType INTEGER,goodsId INTEGER,liveProductId INTEGER," +
                        "PRIMARY KEY(classId,userId))",
                // 首页接口列表数据缓存
                "CREATE TABLE if not exists home_data(url TEXT PRIMARY KEY NOT NULL,json TEXT )",
                "CREATE TABLE if not exists video_record(lessonId INT PRIMARY KEY NOT NULL," +
                        "position INT NOT NULL,duration INT)", "CREATE TABLE if not exists video_log" +
                "(second_category INT NOT NULL,userId INT,json TEXT,PRIMARY KEY(second_category,userId))",
                "CREATE TABLE if not exists exam_time(second_category INT NOT NULL,userId INT," +
                        "json TEXT,PRIMARY KEY(second_category,userId))",
                "CREATE TABLE if not exists announce(announceId INT NOT NULL,title TEXT,content " +
                        "TEXT,push_time INTEGER,pull_time INTEGER,is_readed INT,is_pop INT,userId " +
                        "INT,PRIMARY KEY(announceId,userId))"
        };
    }

    @Override
    protected String[] getTableNames() {
        // Lists all eleven tables created in getCreateStatements, so onDowngrade drops every one
        // before recreating them; a new table must be added to both lists.
        return new String[] {
                "lessons",
                "courses",
                "qa_categories",
                "lessons_cache",
                "lesson_timekeeper",
                "lesson_play_recorder",
                "home_data",
                "video_record",
                "video_log",
                "exam_time",
                "announce"
        };
    }
}
