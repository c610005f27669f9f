/*
 * Decides whether the current lesson has teacher info by querying a lesson API on a background
 * thread, then announces visibility changes over the default EventBus. The lesson id is read from
 * the launcher on attach. If it is 0 there, the request is delayed until an OnCourseInfoEvent
 * supplies an id. The component registers with EventBus on attach and unregisters on destroy. The
 * teacherInfoShown flag starts false and changes only through setTeacherInfoShown, which posts a
 * TeacherInfoVisibleChangedEvent when the value actually flips.
 */
package com.zaltenex.liveclass.component.teacherinfo;

import com.zaltenex.ghost.network.http.HttpRequest;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.teacherinfo.event.TeacherInfoVisibleChangedEvent;
import com.zaltenex.liveclass.service.growth.event.OnCourseInfoEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class TeacherInfoComponent extends BaseComponent {

  private boolean teacherInfoShown = false;

  /**
   * A value of 0 means the lesson is not yet known; no request is made while it stays 0.
   */
  private long lessonId;
  private String appId;
  private String appVersion;
  private int orgId;

  @Override
  public ComponentType getType() {
    return ComponentType.TeacherInfo;
  }

  @Override
  protected void onAttached() {
    LiveClassLauncher launcher = (LiveClassLauncher) getService(ServiceType.Launcher);
    appId = launcher.getAppId();
    appVersion = launcher.getAppVer();
    orgId = launcher.getOrgId();
    lessonId = launcher.getLessonId();
    // Registration comes before any request, so that a course info event posted from now on can
    // still fill in a missing lesson id.
    EventBus.getDefault().register(this);
    if (lessonId != 0) {
      requestTeacherInfo();
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
  }

  public boolean isTeacherInfoShown() {
    return teacherInfoShown;
  }

  public long getLessonId() {
    return lessonId;
  }

  /**
   * EventBus delivers this on the main thread. It requests only while lessonId is 0, so once an id
   * is known later course events are ignored; an event whose id is also 0 leaves it unknown and a
   * later event can try again.
   */
  public void onEventMainThread(OnCourseInfoEvent event) {
    if (lessonId == 0) {
      lessonId = event.getCourse().lessonId;
      requestTeacherInfo();
    }
  }

  private void setTeacherInfoShown(boolean shown) {
    CLog.debug("TeacherInfoComponent", "updateShowTeacherInfo " + shown);
    // Repeated results post nothing; for example, a response without a teacher while the flag is
    // already false logs but sends no event.
    if (teacherInfoShown != shown) {
      teacherInfoShown = shown;
      EventBus.getDefault().post(new TeacherInfoVisibleChangedEvent(teacherInfoShown));
    }
  }

  private void requestTeacherInfo() {
    // Runs on a new plain thread, so setTeacherInfoShown and its EventBus post happen off the main
    // thread.
    new Thread() {
      @Override
      public void run() {
        try {
          // The numeric fields are sent as strings, and _t is the current time in milliseconds.
          String response = new HttpRequest.Builder()
              .url("https://lesson-api.example/mobile/v2/lessons/lessonByGreenLiveLessonId")
              .method("GET")
              .param("_appid", appId)
              .param("_os", "1")
              .param("_v", appVersion)
              .param("_t", System.currentTimeMillis() + "")
              .param("org_id", orgId + "")
              .param("platform", "app")
              .param("greenLiveLessonId", "" + lessonId)
              .build().execute();
          CLog.debug("TeacherInfoComponent", "resp: " + response);

          JSONObject obj = new JSONObject(response);
          // Shown needs a "data" object that has a "teacher" key. If "data" is not an object,
          // getJSONObject throws and control goes to the catch instead.
          if (obj.has("data") && obj.getJSONObject("data").has("teacher")) {
            setTeacherInfoShown(true);
          } else {
            setTeacherInfoShown(false);
          }
        } catch (Exception e) {
          // Network and JSON failures are only logged, and the visibility flag keeps its previous
          // value.
          CLog.error("TeacherInfoComponent", "get teacher info fail: " + e);
        }
      }
    }.start();
  }

}
