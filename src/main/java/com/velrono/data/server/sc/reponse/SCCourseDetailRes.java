package com.velrono.data.server.sc.reponse;

public class SCCourseDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
