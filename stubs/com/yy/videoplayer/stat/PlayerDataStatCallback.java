package com.yy.videoplayer.stat;

import java.util.Map;

/**
 * Stand-in for the YY video player's statistics callback (the player SDK, not served): the host
 * takes a stream's exception report (its event name and fields) for the Hiido statistics.
 */
public interface PlayerDataStatCallback {
    void onPushExceptionForHiido(long streamId, String act, Map<String, Object> fields);
}
