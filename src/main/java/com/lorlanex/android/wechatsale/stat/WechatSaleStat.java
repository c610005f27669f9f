/*
 * Sends the addTeacher analytics event through BaseStat.trackWithProperties. One overload sends
 * six base properties, and the other adds course and goods fields on top of them.
 */
package com.lorlanex.android.wechatsale.stat;

import android.content.Context;

import com.lorlanex.android.platform.stat.BaseStat;

import java.util.HashMap;
import java.util.Map;

public class WechatSaleStat extends BaseStat {
    public static void reportAddTeacher(Context context,
                                                 String belongPage,
                                                 String teacherName,
                                                 long teacherId,
                                                 int qrCodeType,
                                                 String addTeacherPath,
                                                 String examinationName) {
        // The capacity of 6 matches the six keys put below.
        Map<String, Object> properties = new HashMap<>(6);
        properties.put("belongPage", belongPage);
        properties.put("teacherName", teacherName);
        // teacherID is sent as a string, while QRCodeType stays an Integer in the property map.
        properties.put("teacherID", String.valueOf(teacherId));
        properties.put("examinationName", examinationName);
        properties.put("QRCodeType", qrCodeType);
        properties.put("addTeacherPath", addTeacherPath);
        trackWithProperties(context, "addTeacher", properties);
    }

    /**
     * The add-teacher event with the course and goods the contact was offered on.
     */
    public static void reportAddTeacher(Context context,
                                        String belongPage,
                                        String teacherName,
                                        long teacherId,
                                        int qrCodeType,
                                        String addTeacherPath,
                                        String examinationName,
                                        String courseId,
                                        String courseCategory,
                                        String courseName,
                                        String goodsId,
                                        String goodsCategory,
                                        String goodsName) {
        // The twelve keys fill the capacity. The first six match the shorter overload, so both
        // reports share one event shape.
        Map<String, Object> properties = new HashMap<>(12);
        properties.put("belongPage", belongPage);
        properties.put("teacherName", teacherName);
        properties.put("teacherID", String.valueOf(teacherId));
        properties.put("examinationName", examinationName);
        properties.put("QRCodeType", qrCodeType);
        properties.put("addTeacherPath", addTeacherPath);
        properties.put("courseID", courseId);
        properties.put("courseCategory", courseCategory);
        properties.put("courseName", courseName);
        properties.put("goodsID", goodsId);
        properties.put("goodsCategory", goodsCategory);
        properties.put("goodsName", goodsName);
        trackWithProperties(context, "addTeacher", properties);
    }
}
