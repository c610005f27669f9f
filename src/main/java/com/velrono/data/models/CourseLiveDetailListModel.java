/*
 * Pairs a list of live details with record-detail lists held in a TreeMap, whose integer keys
 * iterate in ascending order.
 */
package com.velrono.data.models;

import com.velrono.data.server.entity.CourseLiveDetail;

import java.util.List;
import java.util.TreeMap;

public class CourseLiveDetailListModel {

    // 用来展示直播列表的数据
    public List<CourseLiveDetail> courseLiveDetails;

    // 用来展示录播状态的数据
    public TreeMap<Integer, List<CourseRecordDetailBean>> recordDetailMap;
}
