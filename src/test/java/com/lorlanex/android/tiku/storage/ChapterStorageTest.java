/*
 * Saves three chapters tied to boxes by comma-wrapped id strings, deletes box 7, and checks the
 * result through the storage singleton.
 */
package com.lorlanex.android.tiku.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorlanex.android.tiku.storage.bean.Chapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chapters kept in the app's database (TikuApp's "db_edu"), shared between boxes. */
@RunWith(RobolectricTestRunner.class)
public class ChapterStorageTest {

    /**
     * Builds a chapter with the given id, a name derived from that id, and the box string.
     */
    private static Chapter chapter(long id, String boxIdString) {
        Chapter chapter = new Chapter();
        chapter.setId(id);
        chapter.setName("chapter " + id);
        chapter.setBoxIdString(boxIdString);
        return chapter;
    }

    @Test
    public void deletingABoxDropsItsOwnChaptersAndTakesItOffTheShared() {
        ChapterStorage storage = ChapterStorage.getInstance();
        // Chapter 1 belongs only to box 7, chapter 2 to boxes 7 and 8, and chapter 3 only to box
        // 8.
        storage.saveAll(Arrays.asList(chapter(1L, ",7,"), chapter(2L, ",7,8,"), chapter(3L, ",8,")));

        storage.deleteByBoxId("7");

        // Chapter 1 is gone, and chapter 2's string loses 7, so ,7,8, becomes ,8,.
        assertNull(storage.findById(1L));
        assertEquals(",8,", storage.findById(2L).getBoxIdString());
        // Box 8 keeps chapters 2 and 3, while box 7 has none left.
        assertEquals(2, storage.listByBoxId("8").size());
        assertEquals(0, storage.listByBoxId("7").size());
    }
}
