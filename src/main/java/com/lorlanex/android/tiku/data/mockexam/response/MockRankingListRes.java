package com.lorlanex.android.tiku.data.mockexam.response;

public class MockRankingListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
