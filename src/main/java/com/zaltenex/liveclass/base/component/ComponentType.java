/*
 * Keys the components that ComponentManager registers; each component reports one of these from
 * getType.
 */
package com.zaltenex.liveclass.base.component;

public enum  ComponentType {
    HandUp,
    Camera,
    Mic,
    AnswerCard,
    Whiteboard,
    Notice,
    Message,
    RoomChat,
    Assistant,
    Conversation,
    ViewState,
    Signal,
    Setting,
    Goods,
    TailLight,
    Quality,
    Ad,
    Share,
    Rank,
    Courseware,
    TeacherInfo
}
