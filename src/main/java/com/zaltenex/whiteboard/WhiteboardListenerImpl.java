/*
 * Gives every WhiteboardListener callback an empty body, so a subclass can override only the
 * events it needs; any callback it does not override ignores its event.
 */
package com.zaltenex.whiteboard;

public class WhiteboardListenerImpl implements WhiteboardListener {
    /**
     * WhiteboardService raises this together with onLoginFailed with the same non-zero code, so
     * overriding both handles one failure twice.
     */
    @Override
    public void onLoginFail(int errCode) {

    }

    @Override
    public void onLoginSuccess(String reason) {

    }

    @Override
    public void onAddFrame(String frameId) {

    }

    /**
     * The service passes the native page number as isMeframe, and for the same jump it also raises
     * onGoFrame(String), onFrameSelected, onFrameChanged and onViewUriChanged.
     */
    @Override
    public void onGoFrame(String frameId, int isMeframe) {

    }

    @Override
    public void onEditText(int fontSize, String text) {

    }

    @Override
    public void onOPEnabledChange(int type, boolean enabled) {

    }

    @Override
    public void onAllowedOPListChange(int opType, int[] oplist) {

    }

    @Override
    public void onUploadImageFinish(boolean succeed, String result) {

    }

    @Override
    public void onWhiteboardEnableEditDidChange(int type, int enableEdit) {

    }

    @Override
    public void onStateChange(int state, int result) {

    }

    @Override
    public void onFrameStateUpdate(String frameId, String frameUrl, int isMeFrame) {

    }

    /**
     * Raised together with onFramesChanged, which gets the same count.
     */
    @Override
    public void onFrameCountDidChange(int frameCount) {

    }

    @Override
    public void onWhiteboardOpen() {

    }

    @Override
    public void onWhiteboardClose() {

    }

    @Override
    public void onGoFrame(String frameId) {

    }

    @Override
    public void onFrameSelected(String frameId) {

    }

    @Override
    public void onFrameChanged(String frameId) {

    }

    @Override
    public void onViewUriChanged(String viewUri) {

    }

    @Override
    public void onFramesChanged(int status) {

    }

    @Override
    public void onHistoryChanged(String frameId) {

    }

    /**
     * Receives the service's whole flag set after each change, as onPermissionChanged does.
     */
    @Override
    public void onAuthChanged(long auth) {

    }

    @Override
    public void onPermissionChanged(long permission) {

    }

    @Override
    public void onLoginFailed(int code) {

    }

    /**
     * boardHandle is the service's native context, sent right after onWhiteboardOpen.
     */
    @Override
    public void onLoaded(long boardHandle) {

    }

    /**
     * WhiteboardService never raises this callback or the ones below it.
     */
    @Override
    public void onError(String message) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onAudioPlay() {

    }

    @Override
    public void onAudioStop() {

    }

    @Override
    public void onWhiteboardAction(String authorId, int actionType, String param) {

    }
}
