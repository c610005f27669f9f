package com.lorlanex.android.tiku.data.response;

/** The exam countdown answer; its data is the same bean as the server package's CountDownRes. */
public class CountDownRes extends com.velrono.data.server.response.CountDownRes implements java.io.Serializable {
}
