/*
 * Singer photo acknowledgement whose mPhotos maps an int key to a list of strings; toString
 * returns a fixed label with no field values.
 */
package com.yy.event;

import android.util.SparseArray;

import java.util.List;

public class OnSingerPhotoAck extends YYChannelMsgBase {
    public OnSingerPhotoAck() {
    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_CHANNEL_SINGER_PHOTO_ACK;
    }

    @Override
    public String toString() {
        return "OnSingerPhotoAck";
    }

    public void unmarshall(byte[] data) {

    }

    public SparseArray<List<String>> mPhotos;
}
