/*
 * Adds the landscape whiteboard controls to a plain activity and checks two paths: a camera result
 * that comes back OK with no photo file, and the painting panel's tools under a given authority.
 * ControlBarTest also calls the before-method, because it takes a photo through the same provider.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.whiteboard.WhiteboardComponent;
import com.zaltenex.liveclass.module.whiteboardcontrol.view.WhiteboardControlPresenterL;
import com.zaltenex.liveclass.module.whiteboardcontrol.view.WhiteboardControlViewL;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.whiteboard.WhiteboardService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WhiteboardControlTest {

    private Activity activity;

    /**
     * FileProvider keeps each authority's folders in a static cache, and every Robolectric test
     * has folders of its own: a test that takes a photo through the class's provider starts by
     * forgetting an earlier test's.
     */
    @Before
    public void forgetEarlierTestsProviderFolders() throws Exception {
        // The field is private to FileProvider and read by reflection; if the support library
        // renames it, getDeclaredField throws NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void aPhotoTheCameraLeftNoFileForClearsTheUploadDialogAndSaysSo() {
        addControls();

        // The click starts the camera. The shadow answers that started activity with RESULT_OK and
        // no data, and under Robolectric no file is written to the output.
        activity.findViewById(R.id.lc_wbc_btn_page_camera_2).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);

        // The latest dialog is the upload dialog the click opened. After the empty result it must
        // no longer be showing, and the toast must carry the failure text.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    /** A student allowed only text who long-presses the painting button is offered text, not the drawing tools or the eraser. */
    @Test
    public void thePaintingPanelOffersOnlyTheToolsTheStudentMayUse() {
        WhiteboardControlViewL view = addControls();
        // 4L is the authority the method's comment describes; the panel is read only after the
        // long press opens it.
        view.showAuth(4L);

        activity.findViewById(R.id.lc_wbc_btn_painting).performLongClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.lc_wbc_btn_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lc_wbc_btn_brush).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lc_wbc_btn_erase).getVisibility());
    }

    /** The landscape whiteboard controls, added to the activity's content. */
    private WhiteboardControlViewL addControls() {
        // Kept in the field so each test can find views after addControls returns.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuiteService suite = new SuiteService() {
            @Override
            public int getAppId() {
                return 0;
            }
        };
        WhiteboardControlViewL view = new WhiteboardControlViewL();
        view.setPresenter(new WhiteboardControlPresenterL(activity, new CourseService(), suite,
                new WhiteboardService(), new WhiteboardComponent()));
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();
        return view;
    }
}
