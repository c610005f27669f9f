/*
 * Its list is typed with the database entity DBUserGoods rather than with a separate response
 * bean.
 */
package com.velrono.data.server.sc.reponse;

import com.velrono.data.db.entity.DBUserGoods;

import java.util.List;

/** A page of the user's courses in the study center. */
public class SCUserCourseListV2Res extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {

    public List<DBUserGoods> data;
}
