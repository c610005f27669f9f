/*
 * Decides whether teacher info should be shown for the current lesson by querying a lesson
 * endpoint with greenLiveLessonId, and announces changes over EventBus. The id comes from the
 * launcher in onInit; if that is 0, the first OnCourseInfoEvent supplies it. Either path starts
 * one background load, whose answer is stored in teacherInfoVisible.
 * TeacherInfoVisibleChangedEvent is posted only when that value actually changes.
 */
package com.zaltenex.edu.component.teacherinfo;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.teacherinfo.event.TeacherInfoVisibleChangedEvent;
import com.zaltenex.edu.service.growth.event.OnCourseInfoEvent;
import com.zaltenex.ghost.network.http.HttpRequest;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class TeacherInfoComponent extends BaseComponent {
    private String appId;
    private String version;
    private int orgId;
    private long greenLiveLessonId;

    /**
     * Starts false, so a first load that finds no teacher posts no event.
     */
    private boolean teacherInfoVisible = false;

    /**
     * Starts a new thread per call with no retry. Any exception, network or JSON, is only logged
     * and leaves the visibility unchanged.
     */
    private void loadTeacherInfo() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String url = "https://api.service.example/mobile/v2/lessons/lessonByGreenLiveLessonId";

                    HttpRequest.Builder builder = new HttpRequest.Builder();
                    builder.url(url);
                    builder.method("GET");

                    //公参
                    builder.addParam("_appid", appId);
                    builder.addParam("_os", "1");
                    builder.addParam("_v", version);
                    // Current time in milliseconds, so each request carries a different value.
                    builder.addParam("_t", "" + System.currentTimeMillis());
                    //业务参数
                    builder.addParam("org_id", "" + orgId);
                    builder.addParam("platform", "app");
                    builder.addParam("greenLiveLessonId", "" + greenLiveLessonId);
                    HttpRequest request = builder.build();
                    String resp = request.execute();
                    CLog.info("TeacherInfoComponent", "resp: " + resp);

                    JSONObject jsonObject = new JSONObject(resp);
                    // Visible only when a "data" object contains a "teacher" key; its contents are
                    // not checked. {"data":{"teacher":{}}} gives true, {"data":{}} or no "data"
                    // gives false.
                    if(jsonObject.has("data")){
                        JSONObject respData = jsonObject.getJSONObject("data");
                        if(respData.has("teacher")){
                            updateTeacherInfoVisible(true);
                            return;
                        }
                    }
                    updateTeacherInfoVisible(false);
                } catch (Exception e) {
                    CLog.debug("TeacherInfoComponent", "get teacher info fail: " + e);
                }
            }
        };
        thread.start();
    }

    public boolean isTeacherInfoVisible() {
        return teacherInfoVisible;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.TeacherInfo;
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread. The guard means a course event
     * only starts a load while no id is known; if the event's lessonId is also 0, a later event
     * can try again.
     */
    public void onEventMainThread(OnCourseInfoEvent onCourseInfoEvent) {
        if (greenLiveLessonId == 0) {
            greenLiveLessonId = onCourseInfoEvent.getCourse().lessonId;
            loadTeacherInfo();
        }
    }

    @Override
    protected void onInit() {
        EduLauncher eduLauncher = (EduLauncher) getService(ServiceType.Launcher);
        appId = eduLauncher.getAppId();
        version = eduLauncher.getAppVersion();
        orgId = eduLauncher.getOrgId();
        greenLiveLessonId = eduLauncher.getLessonId();
        // Registered whether or not an id is known, so a course event can still start the load
        // later.
        EventBus.getDefault().register(this);
        if (greenLiveLessonId != 0) {
            loadTeacherInfo();
        }
    }

    @Override
    protected void onUninit() {
        EventBus.getDefault().unregister(this);
    }

    public long getGreenLiveLessonId() {
        return greenLiveLessonId;
    }

    private void updateTeacherInfoVisible(boolean visible) {
        CLog.info("TeacherInfoComponent", "updateShowTeacherInfo " + visible);
        // Runs on the loader's worker thread, so the change event is posted from that thread.
        if (teacherInfoVisible != visible) {
            teacherInfoVisible = visible;
            EventBus.getDefault().post(new TeacherInfoVisibleChangedEvent(teacherInfoVisible));
        }
    }
}
