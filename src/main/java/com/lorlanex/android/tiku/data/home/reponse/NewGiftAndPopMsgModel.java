/*
 * Pairs a gift entrance entry with a list of HQMessage items so that one object can carry both.
 * The two fields are independent, start as null and are filled only through their setters, with no
 * checks.
 */
package com.lorlanex.android.tiku.data.home.reponse;

import com.velrono.data.server.msgcenter.HQMessage;
import com.velrono.data.server.newgift.entity.GiftEntranceInfo;

import java.util.List;

public class NewGiftAndPopMsgModel {

    private GiftEntranceInfo giftEntranceInfo;
    private List<HQMessage> hqMessages;

    public GiftEntranceInfo getGiftEntranceInfo() {
        return giftEntranceInfo;
    }

    public List<HQMessage> getHqMessages() {
        return hqMessages;
    }

    public void setGiftEntranceInfo(GiftEntranceInfo giftEntranceInfo) {
        this.giftEntranceInfo = giftEntranceInfo;
    }

    public void setHqMessages(List<HQMessage> hqMessages) {
        this.hqMessages = hqMessages;
    }

}
