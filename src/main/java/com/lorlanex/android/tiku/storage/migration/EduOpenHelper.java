/*
 * Opens the app database through the generated DaoMaster.OpenHelper and upgrades older schemas one
 * step at a time. When Android calls onUpgrade, the helper flags the upgrade in EduPrefStore,
 * stores the installed version in oldVersion and calls migrate, which runs each Migrate class from
 * that version onward. onCreate builds a fresh schema through the parent and then deletes a
 * separate database named com.android.tiku.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.dao.DaoMaster;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.yy.android.educommon.log.YLog;

public class EduOpenHelper extends DaoMaster.OpenHelper {

    private Context context;

    /**
     * Set by onUpgrade before migrate reads it; if migrate runs without that, the value is 0 and
     * no step runs.
     */
    private int oldVersion;

    public EduOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.context = context;
    }

    /**
     * 更新数据库版本库
     * @param db
     */
    public void migrate(SQLiteDatabase db) {
        YLog.info(this, "old version: " + oldVersion);
        // Cases have no break on purpose: starting at the installed version, every later step runs
        // in order. For example, version 5 runs V5ToV6, V6ToV7, V7ToV9 and so on through V13ToV14.
        // Versions outside 1 to 13 run nothing.
        switch (oldVersion) {
            case 1:
                // 1 to 2
                oldVersion = new MigrateV1ToV2().applyMigration(db, oldVersion);
            case 2:
                // 2 to 3
                oldVersion = new MigrateV2ToV3().applyMigration(db, oldVersion);
            case 3:
                // 3 to 4
                oldVersion = new MigrateV3ToV4().applyMigration(db, oldVersion);
            case 4:
                // 4 to 5
                oldVersion = new MigrateV4ToV5().applyMigration(db, oldVersion);
            case 5:
                // 5 to 6
                oldVersion = new MigrateV5ToV6().applyMigration(db, oldVersion);
            case 6:
                // 6 to 7
                oldVersion = new MigrateV6ToV7().applyMigration(db, oldVersion);
            // Version 8 has no step of its own; both 7 and 8 enter the 7-to-9 step.
            case 7:
            case 8:
                // 7 to 9
                oldVersion = new MigrateV7ToV9().applyMigration(db, oldVersion);
            case 9:
                // 9 to 10
                oldVersion = new MigrateV9ToV10().applyMigration(db, oldVersion);
            case 10:
                // 10 to 11
                oldVersion = new MigrateV10ToV11().applyMigration(db, oldVersion);
            case 11:
                //11 to 12
                oldVersion = new MigrateV11ToV12().applyMigration(db, oldVersion);
            case 12:
                //12 to 13
                oldVersion = new MigrateV12ToV13().applyMigration(db, oldVersion);
            case 13:
                //13 to 14
                oldVersion = new MigrateV13ToV14().applyMigration(db, oldVersion);
            default:
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // onCreate runs only when this database did not exist yet, so the other database is
        // deleted when this one is first built.
        deleteOldDatabase();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The flag is stored before any step runs, so it is set even if a step throws.
        EduPrefStore.getInstance().setDatabaseUpgraded(TikuApp.getInstance(), true);
        this.oldVersion = oldVersion;
        migrate(db);
    }

    public void deleteOldDatabase() {
        context.deleteDatabase("com.android.tiku");
    }
}
