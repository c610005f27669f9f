package com.lorlanex.android.tiku.data.mockexam.response;

public class MockSysAreaRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
