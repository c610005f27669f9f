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

    // What the class screen hears of the board. The service raises them from the native events
    // above that tell the same thing; the rest come from no native event of this board.

    /** The board shows the frame (page) with this id. */
    void onGoFrame(String frameId);

    void onFrameSelected(String frameId);

    void onFrameChanged(String frameId);

    /** What the board shows changed (another frame). */
    void onViewUriChanged(String viewUri);

    /** The number of frames changed; status is the new count. */
    void onFramesChanged(int status);

    /** A frame's history changed (a frame was added or drawn on). */
    void onHistoryChanged(String frameId);

    /** The user's board rights changed: the flags of the operations the teacher allows. */
    void onAuthChanged(long auth);

    void onPermissionChanged(long permission);

    void onLoginFailed(int code);

    /** The board opened; boardHandle is the native board's handle, positive when there is one. */
    void onLoaded(long boardHandle);

    void onError(String message);

    void onDisconnected();

    void onAudioPlay();

    void onAudioStop();

    void onWhiteboardAction(String authorId, int actionType, String param);
}
