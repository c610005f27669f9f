package com.lorlanex.android.tiku.common.message;

import java.util.HashMap;
import java.util.Map;

/**
 * A message on the event bus: its type says what happened, its data carries the values by key.
 */
public class CommonMessage {

    public enum Type {
        START_RESELECT_BOX,
        ON_SWITCH_BOX,
        ON_SWITCH_QUESTION_BOX,
        ON_SWITCH_CATEGORY,
        ON_TO_LIVE_FRAGMENT,
        ON_SHOW_COURSE_APPLY_DIALOG,
        ON_HOMEWORK_SUBMIT_SUCCESSFUL,
        ON_QUESTION_FRAGMENT_SHOW_INPUT,
        ON_QUESTION_FRAGMENT_GONE_INPUT,
        ON_REMOVE_DONE_WRONG_QUESTION,
        ON_UPDATE_SUCCESS,
        ON_UPDATE_FAIL,
        ON_UPDATE_MATERIAL_LIST,
        ON_BUY_GOODS,
        ON_COMMIT_GOODS_COMMENT,
        TO_LAYOUT_STOP_AUDIO,
        HOME_CHAPTER_RECORD_SAVE_PROGRESS,
        HOME_EXAM_GROUP_MOCK_SUBMIT_PAPER,
        HOME_EXAM_GROUP_WEEKLY_SAVE_PROGRESS,
        HOME_EXAM_GROUP_WEEKLY_SUBMIT_PAPER,
        HOME_EXAM_GROUP_MONTHLY_SAVE_PROGRESS,
        HOME_EXAM_GROUP_MONTHLY_SUBMIT_PAPER,
        PAY_SUCCESS_PERMISSION_UPDATE_DONE
    }

    public final Type type;

    private final Map<String, Object> data = new HashMap<>();

    public CommonMessage(Type type) {
        this.type = type;
    }

    public CommonMessage put(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public void putData(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public Object getData(String key) {
        return data.get(key);
    }
}
