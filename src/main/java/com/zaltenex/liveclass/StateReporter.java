/*
 * All state is static and shared across the process. The three setters store the session, and
 * every report goes through the single Reporter held in reporter. reportServiceState and
 * sendChatState only forward to report.
 */
package com.zaltenex.liveclass;

/**
 * Reports the classroom's steps (login, join, orientation, chat) with the session they belong to.
 * The reporter in use is the class log's unless LiveClass sets another.
 */
public class StateReporter {
    public interface Reporter {
        void report(String event, boolean success, int code, String message);
    }

    /** Writes each step into the class log. */
    public static class DefaultStateReporter implements Reporter {
        @Override
        public void report(String event, boolean success, int code, String message) {
            // Reads the static session fields at the moment each report is made, and they are 0
            // until set. With sid 1, subSid 2 and uid 3, sendChatState logs "HQ_CLASS_SEND_CHAT
            // sid:1 subSid:2 uid:3 success:true code:0 " at info level.
            String line = event + " sid:" + sid + " subSid:" + subSid + " uid:" + myUid
                    + " success:" + success + " code:" + code + " " + message;
            // Failures go to the error level, so they stand apart from successful steps in the
            // log.
            if (success) {
                CLog.info("LC:StateReporter", line);
            } else {
                CLog.error("LC:StateReporter", line);
            }
        }
    }

    private static Reporter reporter = new DefaultStateReporter();
    private static long sid;
    private static long subSid;
    private static long myUid;

    /**
     * A reporter set here receives only the four report arguments, not the stored session fields.
     */
    public static void setReporter(Reporter reporter) {
        StateReporter.reporter = reporter;
    }

    public static void setSid(long sid) {
        StateReporter.sid = sid;
    }

    public static void setSubSid(long subSid) {
        StateReporter.subSid = subSid;
    }

    public static void setMyUid(long uid) {
        StateReporter.myUid = uid;
    }

    public static void report(String event, boolean success, int code, String message) {
        reporter.report(event, success, code, message);
    }

    public static void reportServiceState(String event, boolean success, int code, String message) {
        report(event, success, code, message);
    }

    /** A room chat message was sent. */
    public static void sendChatState() {
        report("HQ_CLASS_SEND_CHAT", true, 0, "");
    }
}
