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
        // Six properties are put, so the initial capacity of 6 is the number of keys.
        Map<String, Object> properties = new HashMap<>(6);
        properties.put("belongPage", belongPage);
        properties.put("teacherName", teacherName);
        // The teacher id is sent as a string and not as a number, while QRCodeType stays an int.
        properties.put("teacherID", String.valueOf(teacherId));
        properties.put("examinationName", examinationName);
        properties.put("QRCodeType", qrCodeType);
        properties.put("addTeacherPath", addTeacherPath);
        trackWithProperties(context, "addTeacher", properties);
    }
}
