package com.lorlanex.android.tiku.ui.selectcategory;

import android.app.Activity;
import android.widget.ListView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.CategoriesStorage;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam chooser lists the stored exams (second-level categories) and makes the chosen one the
 * current category.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectJustExamActivityTest {

    @Test
    public void choosingAnExamMakesItCurrent() {
        CategoriesStorage.getInstance().saveAll(Arrays.asList(
                new Categories(1, "财会类", "财会", 1, 0, "0"),
                new Categories(12, "初级会计", "初会", 2, 1, "0,1")));

        SelectJustExamActivity activity = Robolectric.buildActivity(SelectJustExamActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("初级会计", list.getAdapter().getItem(0));

        shadowOf(list).performItemClick(0);
        assertEquals("12", EduPrefStore.getInstance().getSecondCategoryId(activity));
        assertEquals("初级会计", EduPrefStore.getInstance().getCategoryName(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
