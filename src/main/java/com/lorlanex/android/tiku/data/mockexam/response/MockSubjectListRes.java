package com.lorlanex.android.tiku.data.mockexam.response;

public class MockSubjectListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
