/*
 * Holds one class's course state for other parts of the app to read and write. init stores the
 * channel ids, names and engine handler manager, and the setters fill the rest as it becomes
 * known. Only the online count is pushed to listeners, and only when it changes. release drops the
 * listeners and the references, while the plain values stay as they were.
 */
package com.zaltenex.liveclass.service.course;

import android.content.Context;

import com.zaltenex.liveclass.LiveClassLauncher;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * What the class knows of the course it shows: its channel (sid, sub sid), the user's uid in it,
 * names and times, whether the class has begun, and how many are online.
 */
public class CourseService {

    /**
     * A set, so a listener added twice is kept once. Iteration works on a snapshot, so a listener
     * may remove itself during a callback.
     */
    private final CopyOnWriteArraySet<CourseListener> listeners = new CopyOnWriteArraySet<>();

    private Context context;
    private LiveClassLauncher launcher;
    private Object handlerMgr;
    private long sid;
    private long ssid;
    private String courseName;
    private String businessName;
    private String myName;
    private String classTitle;
    private String teacherName;
    /** The user's uid in the channel. */
    private int lessonMode;
    /** The teacher's uid once the class began. */
    private int classState;
    private long startTime;
    private long endTime;
    private long serverTime;
    private boolean started;
    private int onlineCount;

    /**
     * handlerMgr is the engine's handler manager that channel events come through; it is kept as
     * given.
     */
    public void init(Context context, LiveClassLauncher launcher, long sid, long ssid, String courseName,
                     String business, String name, Object handlerMgr) {
        this.context = context;
        this.launcher = launcher;
        this.sid = sid;
        this.ssid = ssid;
        this.courseName = courseName;
        this.businessName = business;
        this.myName = name;
        this.handlerMgr = handlerMgr;
    }

    /**
     * Only the listeners and the three references are cleared; sid, names, times and counts keep
     * their values until the next init overwrites them.
     */
    public void release() {
        listeners.clear();
        context = null;
        launcher = null;
        handlerMgr = null;
    }

    /**
     * Returns false when the listener is already registered.
     */
    public boolean addListener(CourseListener listener) {
        return listeners.add(listener);
    }

    public boolean removeListener(CourseListener listener) {
        return listeners.remove(listener);
    }

    public long getSid() {
        return sid;
    }

    public long getSsid() {
        return ssid;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getMyName() {
        return myName;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getLessonMode() {
        return lessonMode;
    }

    public void setLessonMode(int uid) {
        this.lessonMode = uid;
    }

    public int getClassState() {
        return classState;
    }

    public void setClassState(int teacherUid) {
        this.classState = teacherUid;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    /** A new online count; listeners hear of it when it changed. */
    public void setOnlineCount(int count) {
        // Repeats are filtered. For example, from 12, a set to 12 calls nothing, while a set to 13
        // stores 13 and notifies each listener with 13.
        if (count == onlineCount) {
            return;
        }
        onlineCount = count;
        for (CourseListener listener : listeners) {
            listener.onOnlineCountChanged(count);
        }
    }

    /** The page the course shows before the class begins (the app's own page). */
    public String getClassStateUrl0() {
        // Fixed page from the app's assets, the same for every course and state.
        return "file:///android_asset/liveclass/class_state_0.html";
    }

    /** The page shown for a moment when the class begins. */
    public String getClassStateUrl1() {
        return "file:///android_asset/liveclass/class_state_1.html";
    }

    /** The page shown once the class is over. */
    public String getClassStateUrl2() {
        return "file:///android_asset/liveclass/class_state_2.html";
    }
}
