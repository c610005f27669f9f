package com.lorlanex.android.tiku.data.mockexam.response;

public class MockExamAwardInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
