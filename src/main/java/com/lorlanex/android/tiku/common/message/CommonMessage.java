/*
 * Tags a BaseMessage with one Type value so that receivers can tell events apart. It narrows put's
 * return to CommonMessage, so a chain such as new CommonMessage(type).put(k, v).put(k2, v2) keeps
 * the subclass type.
 */
package com.lorlanex.android.tiku.common.message;

/**
 * The app's message on the event bus: its type says what happened, its data carries the values.
 */
public class CommonMessage extends BaseMessage {

    /**
     * Receivers switch on these values; the type is final and is set only in the constructor.
     */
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
        ON_FRESH_USER_HEADER,
        ON_QR_KNOWLEDGE_RESCAN_CLICK,
        ON_READ_GOODS_COMMENT,
        ON_READ_QUESTION_COMMENT,
        ON_REMOVE_WRONG_QUESTION,
        ON_SHARE_COURSE_WX_SUCCESS,
        QUESTION_ANSWER_CARD_ITEM_JUMP,
        SOLUTION_TIP_ACTIVATION_AIDEO,
        SUBMIT_HOMEWORK,
        PAY_SUCCESS_PERMISSION_UPDATE_DONE
    }

    public final Type type;

    public CommonMessage(Type type) {
        this.type = type;
    }

    @Override
    public CommonMessage put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
