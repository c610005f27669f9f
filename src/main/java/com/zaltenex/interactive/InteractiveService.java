/*
 * Wraps a native interactive-classroom session: init stores the handle returned by nativeInit, and
 * login, setTeacherUid, signIn and commitAnswer pass that handle to their native counterparts. The
 * native side reports back by calling the private on* methods by name. Each of those passes the
 * event on to the registered InteractiveListeners, turning byte arrays into Strings or Course
 * objects and int codes into QuestionType on the way. init must come before any other call, and
 * uninit drops all listeners before releasing the handle.
 */
package com.zaltenex.interactive;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class InteractiveService {

    static {
        // If the library cannot be loaded, the error is only printed, so the class still loads but
        // each native method throws UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("hqwxinteractive");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用线程安全的CopyOnWrite机制保存监听者
     */
    private CopyOnWriteArraySet<InteractiveListener> mListeners = new CopyOnWriteArraySet<>();
    
    /**
     * Emptied whenever a question is created or closed, before listeners hear of it.
     */
    private List<Object> mAnswers = new ArrayList<>();

    /**
     * 注册上下文句柄
     */
    private long mContext;

    /**
     * mContext is 0 until this runs, and every native call below passes whatever value it holds.
     */
    public void init(long courseId, String token) {
        mContext = nativeInit(courseId, token);
    }

    public void uninit() {
        // Clearing listeners first means any callback arriving during or after nativeUninit finds
        // no listener to call.
        mListeners.clear();
        nativeUninit(mContext);
    }

    /**
     * 登录
     */
    public void login() {
        nativeLogin(mContext);
    }

    public void addListener(InteractiveListener listener) {
        // The set ignores a listener already present, so adding it twice still gives one call per
        // event.
        mListeners.add(listener);
    }

    public void removeListener(InteractiveListener listener) {
        mListeners.remove(listener);
    }

    public void setTeacherUid(long uid) {
        nativeSetTeacherUid(mContext, uid);
    }

    /**
     * 签到
     */
    public void signIn(long id) {
        nativeSignIn(mContext, id);
    }

    /**
     * 提交问题答案
     * @param questionId 问题ID
     * @param type 问题类型
     * @param answerOption 答案
     */
    public void commitAnswer(long questionId, int type, String answerOption) {
        nativeCommitAnswer(mContext, questionId, type, answerOption);
    }

    private native long nativeInit(long courseId, String token);

    private native void nativeUninit(long context);

    private native void nativeLogin(long context);

    private native void nativeSetTeacherUid(long context, long uid);

    private native byte[] nativeGetCourseInfo(long context);

    private native void nativeSignIn(long context, long id);

    private native void nativeCommitAnswer(long context, long questionId, int type, String answerOption);

    /**************************************** C++直接回调Java层的函数,系统内部调用，请勿改动命名 ****************************************/
    private void onLoginResp(boolean isSuc, int code, String msg) { // 登录
        // Iteration runs over a snapshot of the set, so listeners added or removed inside a
        // callback take effect from the next event.
        for (InteractiveListener listener : mListeners) {
            listener.onLoginResp(isSuc, code, msg);
        }
    }

    private void onCourseInfoResp(byte[] data) { // 课程信息
        for (InteractiveListener listener : mListeners) {
            // Parsing sits inside the loop, so each listener gets its own Course, or null if the
            // JSON is rejected. The bytes are decoded with the platform default charset.
            listener.onCourseInfoResp(Course.parse(new String(data)));
        }
    }

    private void onSignInResp(long id, boolean isSuc) { // 签到返回
        for (InteractiveListener listener : mListeners) {
            listener.onSignInResp(id, isSuc);
        }
    }

    private void onSignInActivity(long id, long beginTime, long endTime) { // 签到活动
        for (InteractiveListener listener : mListeners) {
            listener.onSignInActivity(new SignInActivity(id, beginTime, endTime));
        }
    }

    private void onQuestionCreate(long questionId, int type, int answer_duration) { // 问题
        try {
            // Clearing comes first so it happens even when the type turns out to be unknown.
            mAnswers.clear();
            for (InteractiveListener listener : mListeners) {
                // For a type such as 1, which no QuestionType carries, fromValue throws on the
                // first listener and the catch prints it, so no listener is told of the question.
                listener.onQuestionCreate(questionId, QuestionType.fromValue(type), answer_duration);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void onQuestionClose(long questionId) {
        mAnswers.clear();
        for (InteractiveListener listener : mListeners) {
            listener.onQuestionClose(questionId);
        }
    }
    
    private void onAnswerPublish(long questionId, int type, long total, String answer, String answerOption) {
        for (InteractiveListener listener : mListeners) {
            listener.onAnswerPublish(questionId, type, total, answer, answerOption);
        }
    }
    
    private void onRightAnswer(long questionId, int type, String answerOption) {
        try {
            for (InteractiveListener listener : mListeners) {
                // An unknown type is handled as in onQuestionCreate: the first listener call
                // throws and no listener is notified.
                listener.onRightAnswer(questionId, QuestionType.fromValue(type), answerOption);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onProductCountChanged(byte[] data) {
        try {
            // Decoded once and shared, so every listener receives the same String.
            String productCount = new String(data);
            for (InteractiveListener listener : mListeners) {
                listener.onProductCountChanged(productCount);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onProductBaseCountChanged(boolean isSuc, int code) {
        for (InteractiveListener listener : mListeners) {
            // isSuc and code are passed on by position as the listener's isLogin and course_id.
            listener.onProductBaseCountChanged(isSuc, code);
        }
    }

    private void onRankListUpdate(byte[] data) {
        try {
            String rankList = new String(data);
            for (InteractiveListener listener : mListeners) {
                listener.onRankListUpdate(rankList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onRankListSwitch(boolean isOpen) {
        for (InteractiveListener listener : mListeners) {
            listener.onRankListSwitch(isOpen);
        }
    }

    private void onPushNotices(byte[] data) {
        try {
            String notices = new String(data);
            for (InteractiveListener listener : mListeners) {
                listener.onPushNotices(notices);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onProductPushListChange(long[] products, boolean enable, boolean teacher) {
        for (InteractiveListener listener : mListeners) {
            listener.onProductPushListChange(products, enable, teacher);
        }
    }

    private void onTeamPushListChange(long[] teamInfo, boolean enable, boolean teacher) {
        for (InteractiveListener listener : mListeners) {
            listener.onTeamPushListChange(teamInfo, enable, teacher);
        }
    }
}
