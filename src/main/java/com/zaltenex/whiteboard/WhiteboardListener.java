package com.zaltenex.whiteboard;

/**
 * Callbacks raised by WhiteboardService when native events arrive.
 */
public interface WhiteboardListener {
    void onLoginFail(int errCode);

    void onLoginSuccess(String reason);

    void onAddFrame(String frameId);

    void onGoFrame(String frameId, int isMeframe);

    void onEditText(int fontSize, String text);

    void onOPEnabledChange(int type, boolean enabled);

    void onAllowedOPListChange(int opType, int[] oplist);

    void onUploadImageFinish(boolean succeed, String result);

    void onWhiteboardEnableEditDidChange(int type, int enableEdit);

    void onStateChange(int state, int result);

    void onFrameStateUpdate(String frameId, String frameUrl, int isMeFrame);

    void onFrameCountDidChange(int frameCount);

    void onWhiteboardOpen();

    void onWhiteboardClose();
}
