/*
 * Contract for a channel session: joining and leaving, mic, text and video switches, mic queue
 * entry and exit, flower sending, id getters, and query methods that return nothing. Listeners are
 * keyed by YYChannelMsgBase.YYChannelMessageCode, the same enum that each event class in
 * com.yy.event returns from messageCode(), which ties a registration to the event classes
 * reporting that code.
 */
package com.yy;

import com.yy.event.YYChannelMsgBase;
import com.yy.model.Info;
import com.yy.model.Item;

import java.util.ArrayList;
import java.util.List;

public interface YYChannel {
    void mute();

    /**
     * 关闭视频流;
     */
    void stopVideo();

    /**
     * 排队;
     */
    void enQ();

    void pauseVideo();

    void sendText(String text);

    void switchMic(boolean turnOn);

    void switchText(boolean turnOn);

    void switchVideo();

    int sid();

    int asid();

    int subSid();

    int sendFlower(int flowerCount);

    int micQCounter();

    boolean isMicQ();

    boolean isManager();

    void changeSubSid(int sid);

    List<Integer> curMicQList();

    Item rootOf(int sid);

    boolean isMicQDisable();

    boolean isMicOpened();

    List<Info> recent();

    void queryFavorites();

    void queryGuilds(int sid);

    void queryOnlines(int sid);

    void querySubTree();

    void querySubSpeakers(int top);

    void querySubMembers(int sid);

    void queryDetail(int sid);

    void querySubNames(List<Integer> sids);

    void resume();

    void join();

    void leave();

    void deQ();

    void unmute();

    void addMessageListener(YYChannelMsgBase.YYChannelMessageCode mid, IMessageListener listener);

    /**
     * Removal takes only the message code and no listener, so a caller cannot name one particular
     * listener for a code.
     */
    void removeMessageListener(YYChannelMsgBase.YYChannelMessageCode mid);

    void resumeVideo();

    void setAppID(ArrayList<Integer> ids);

    void splitVideo();

    void mergeVideo();

    void pauseSecondaryVideo();

    void resumeSecondaryVideo();

    boolean isChairManStyle();
}
