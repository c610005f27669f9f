package com.velrono.data.server.sc.reponse;

public class SCUserCourseListV2Res extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
