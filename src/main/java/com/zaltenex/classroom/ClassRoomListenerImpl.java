/*
 * Implements every ClassRoomListener callback with an empty body. Code can register this class as
 * is, or override only the events it needs and inherit no-ops for the rest.
 */
package com.zaltenex.classroom;

/**
 * Because every method here does nothing, an event that a subclass does not override is dropped
 * without any effect.
 */
public class ClassRoomListenerImpl implements ClassRoomListener {
    @Override
    public void onLogin(boolean ret, int errCode, String errInfo) {

    }

    @Override
    public void onBeOther(String reason) {

    }

    @Override
    public void onTokenExpire() {

    }

    @Override
    public void onSwitchLiveToken(int errcode, int accountType, String errInfo) {

    }

    @Override
    public void onUpdateLiveToken(byte[] tips) {

    }

    @Override
    public void onBekickOut(String reason) {
    }

    @Override
    public void onNetStatusChanged(int status) {
    }

    @Override
    public void onEnterClassroom(boolean ret, String errInfo) {
    }

    @Override
    public void onLeaveClassroom(int reason) {
    }

    @Override
    public void onRoomInfoChanged(long ctx) {

    }

    @Override
    public void onUserCountChanged(int userCount) {
    }

    @Override
    public void onLivePlatformChange(LiveProperty liveProperty) {

    }

    @Override
    public void onNickName(String name) {

    }
}
