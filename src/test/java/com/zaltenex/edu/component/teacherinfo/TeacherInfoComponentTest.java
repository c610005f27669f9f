/*
 * Checks that the teacher info component takes its lesson id from a course info event posted on
 * the default EventBus when the launcher carries lesson id 0.
 */
package com.zaltenex.edu.component.teacherinfo;

import static org.junit.Assert.assertEquals;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.base.service.IServiceGetter;
import com.zaltenex.edu.service.growth.event.OnCourseInfoEvent;
import com.zaltenex.interactive.Course;
import com.zaltenex.liveclass.base.service.ServiceType;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeacherInfoComponentTest {

    /** The launcher gives no lesson id; the class's course info then names lesson 1001. */
    @Test
    public void theCourseInfoGivesTheLessonItsTeacherInfoIsAskedFor() throws Exception {
        final EduLauncher launcher = new EduLauncher().setAppId("tk_zixue").setLessonId(0);
        TeacherInfoComponent component = new TeacherInfoComponent();
        // The getter hands back the launcher for every service type.
        component.init(new IServiceGetter() {
            @Override
            public Object getService(ServiceType serviceType) {
                return launcher;
            }
        });
        try {
            Course course = new Course();
            course.lessonId = 1001;
            OnCourseInfoEvent event = new OnCourseInfoEvent();
            // The event's course field is set by reflection before the event is posted.
            Field field = OnCourseInfoEvent.class.getDeclaredField("course");
            field.setAccessible(true);
            field.set(event, course);

            EventBus.getDefault().post(event);
            // The posted course's lesson id, 1001, replaces the launcher's 0 as the lesson id the
            // component reports.
            assertEquals(1001L, component.getGreenLiveLessonId());
        } finally {
            // uninit runs even when the assertion fails, so the component is always taken down.
            component.uninit();
        }
    }
}
