/*
 * Writing the shown live-tip ids must not disturb the other common preferences. The test sets the
 * policy flag and the category update time first. It then records two live ids the way the home
 * screen does, by reading the stored set, adding to it and writing it back. Finally it checks that
 * all three values read back as written.
 */
package com.lorlanex.android.tiku.storage.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The common preferences: the live sections whose tip was shown are kept beside the other settings. */
@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {

    @Test
    public void recordingTheShownLiveTipsKeepsTheOtherSettings() {
        PrefStore store = PrefStore.getInstance();
        store.setAcceptPolicy(true);
        store.setCategoryUpdateTime(1700000000L);

        // As the home records each tip it shows.
        store.setLiveDialogIds(new HashSet<>(Arrays.asList("31")));
        // The set read back gets "32" added and is handed back to setLiveDialogIds, so the last
        // assertion expects both ids to be stored.
        Set<String> shown = store.getLiveDialogIds();
        shown.add("32");
        store.setLiveDialogIds(shown);

        // These two checks show that writing the live ids left the values set earlier untouched.
        assertTrue(store.isAcceptPolicy());
        assertEquals(1700000000L, store.getCategoryUpdateTime());
        assertEquals(new HashSet<>(Arrays.asList("31", "32")), store.getLiveDialogIds());
    }
}
