/*
 * Saves an upload log, then saves a second log object that carries the first one's stored id.
 * Reading that id back is expected to give the second object's upload JSON, so a save with a known
 * id must replace that log's data.
 */
package com.velrono.data.db.impl;

import static org.junit.Assert.assertEquals;

import com.velrono.data.db.entity.DBUploadVideoLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An upload log saved again under its stored id keeps the new upload data.
 */
@RunWith(RobolectricTestRunner.class)
public class DBApiImplTest {

    @Test
    public void savingAStoredUploadLogAgainWritesItsNewData() {
        DBApiImpl db = new DBApiImpl(RuntimeEnvironment.getApplication());
        DBUploadVideoLog first = new DBUploadVideoLog();
        first.setUpLessonId(7);
        first.setUpUserId(3);
        first.setUpLoadJson("{\"position\":10}");
        // getSafeId gives the id the store assigned to the first log, which is reused below.
        long id = db.saveDBUploadVideoLog(first).getSafeId();

        DBUploadVideoLog again = new DBUploadVideoLog();
        again.setId(id);
        again.setUpLessonId(7);
        again.setUpUserId(3);
        again.setUpLoadJson("{\"position\":20}");
        db.saveDBUploadVideoLog(again);

        assertEquals("{\"position\":20}", db.getDBUploadVideoLogById(id).getUpLoadJson());
    }
}
