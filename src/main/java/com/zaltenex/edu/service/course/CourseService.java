/*
 * Holds the current course's session data (names, user ids, chat flag, online count) and tells
 * registered CourseListeners when a value changes. init reads ids from the launcher, listens to
 * the classroom service for user counts and registers with EventBus for robot counts. release
 * undoes both and drops all listeners, so it must follow init. The online count sent to listeners
 * is the sum of classroom users and robots, sent whenever either part changes. The class also
 * builds a live-state request URL from the launcher's ids and token.
 */
package com.zaltenex.edu.service.course;

import com.zaltenex.classroom.ClassRoomListener;
import com.zaltenex.classroom.ClassRoomListenerImpl;
import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.liveclass.component.robot.message.OnRobotNumberUpdateEvent;
import com.zaltenex.ghost.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class CourseService {

    private EduLauncher launcher;
    private ClassRoomService classRoomService;
    private ClassRoomListener classRoomListener;
    /**
     * A copy-on-write set ignores duplicate listeners and lets callbacks add or remove listeners
     * while a notification loop runs, since each loop walks a snapshot.
     */
    private CopyOnWriteArraySet<CourseListener> listeners = new CopyOnWriteArraySet<>();
    private long classId;
    private long subClassId;
    private long startTime;

    private String myName = "";
    private int myUid;
    private String courseName = "";
    private int teacherUid;
    private boolean localChatEnabled = false;
    private int robotCount = 0;
    private int userCount = 0;

    public boolean removeListener(CourseListener listener) {
        return listeners.remove(listener);
    }

    public String getMyName() {
        return myName;
    }

    public int getMyUid() {
        return myUid;
    }

    public String getLiveStateUrl() {
        return buildStateUrl(2);
    }

    public String getStateUrlForLiveState() {
        return buildStateUrl(0);
    }

    /**
     * Example: 20 users and 3 robots give 23.
     */
    public int getOnlineCount() {
        return robotCount + userCount;
    }

    public int getTeacherUid() {
        return teacherUid;
    }

    public boolean isLocalChatEnabled() {
        return localChatEnabled;
    }

    /**
     * classRoomService is set only by init, so calling this before init throws
     * NullPointerException.
     */
    public void release() {
        classRoomService.removeListener(classRoomListener);
        classRoomListener = null;
        EventBus.getDefault().unregister(this);
        listeners.clear();
    }

    /**
     * EventBus calls this on the main thread for each robot-count event, because init registered
     * this object.
     */
    public void onEventMainThread(OnRobotNumberUpdateEvent event) {
        setRobotCount(event.getRobotNumber());
    }

    /**
     * getLiveStateUrl passes classstate 2 and getStateUrlForLiveState passes 0. The parameters
     * come from a HashMap, so their order in the URL is not fixed. The first one gets "?" and each
     * later one gets "&".
     */
    private String buildStateUrl(int classState) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("_os", "1");
        requestParams.put("os", "2");
        requestParams.put("sid", "" + classId);
        requestParams.put("ssid", "" + subClassId);
        requestParams.put("classstate", "" + classState);
        requestParams.put("orgid", "" + launcher.getOrgId());
        requestParams.put("token", launcher.getAppToken());

        StringBuilder querySB = new StringBuilder();
        for (Map.Entry<String, String> param : requestParams.entrySet()) {
            if (querySB.length() == 0) {
                querySB.append("?");
            } else {
                querySB.append("&");
            }
            querySB.append(param.getKey());
            querySB.append("=");
            querySB.append(param.getValue());
        }
        return "https://api.example/live/state" + querySB;
    }

    /**
     * Only a change notifies, and listeners get the combined total, not the user count alone.
     */
    private void setUserCount(int count) {
        if (userCount != count) {
            userCount = count;
            for (CourseListener listener : listeners) {
                listener.onOnlineCountUpdate(getOnlineCount());
            }
        }
    }

    private void setRobotCount(int count) {
        if (robotCount != count) {
            robotCount = count;
            for (CourseListener listener : listeners) {
                listener.onOnlineCountUpdate(getOnlineCount());
            }
        }
    }

    public void init(EduLauncher launcher, String myName, String courseName, String wsUrl, ClassRoomService classRoomService) {
        this.launcher = launcher;
        classId = launcher.getSid();
        subClassId = launcher.getSubSid();
        this.myName = myName;
        this.courseName = courseName;
        // Null names become empty strings, so the equals calls in the setters do not throw.
        if (this.myName == null) {
            this.myName = "";
        }
        if (this.courseName == null) {
            this.courseName = "";
        }

        // startTime is taken from the lesson id as is.
        startTime = launcher.getLessonId();

        this.classRoomService = classRoomService;
        // The anonymous listener is kept in a field so that release can remove the same instance.
        classRoomListener = new ClassRoomListenerImpl() {
            @Override
            public void onUserCountChanged(int userCount) {
                setUserCount(userCount);
            }
        };
        this.classRoomService.addListener(classRoomListener);

        EventBus.getDefault().register(this);
    }

    /**
     * Null is treated as empty, so setMyName(null) while the name is already empty sends no
     * update.
     */
    public void setMyName(String name) {
        if (name == null) {
            name = "";
        }
        if (myName == null) {
            myName = "";
        }
        if (!myName.equals(name)) {
            myName = name;
            for (CourseListener listener : listeners) {
                listener.onMyNameUpdate(name);
            }
        }
    }

    public void setTeacherUid(int uid) {
        if (teacherUid != uid) {
            teacherUid = uid;
            for (CourseListener listener : listeners) {
                listener.onTeacherUidUpdate(teacherUid);
            }
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean addListener(CourseListener listener) {
        return listeners.add(listener);
    }

    public void setMyUid(int uid) {
        if (myUid != uid) {
            myUid = uid;
            for (CourseListener listener : listeners) {
                listener.onMyUidUpdate(myUid);
            }
        }
    }

    public void setCourseName(String name) {
        // Besides a real change, the update also fires with an unchanged name whenever
        // StringUtils.isEmpty reports the current name as empty.
        if (StringUtils.isEmpty(courseName) || !courseName.equals(name)) {
            courseName = name;
            for (CourseListener listener : listeners) {
                listener.onCourseNameUpdate(courseName);
            }
        }
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Stored without notifying listeners; this class never calls onLocalChatEnableUpdate.
     */
    public void setLocalChatEnabled(boolean localChatEnabled) {
        this.localChatEnabled = localChatEnabled;
    }

}
