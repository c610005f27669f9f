/*
 * Builds property maps for distribution analytics events and passes each map to the inherited
 * trackWithProperties under a fixed event name. Every method has the same shape. It puts the page,
 * course and examination fields, converts the int ids to strings, adds its event-specific fields
 * and then sends. String arguments are stored as given, including null, because HashMap accepts
 * null values.
 */
package com.lorlanex.android.distribution.stat;

import android.content.Context;

import com.lorlanex.android.platform.stat.BaseStat;

import java.util.HashMap;
import java.util.Map;

public class DistributionStat extends BaseStat {
    /**
     * 商品推广点击
     */
    public static void trackCoursePromoteClick(Context context,
                                               String belongPage,
                                               int courseId, String courseName,
                                               int examinationId, String examinationName) {
        // The 5 is only an initial capacity. Methods that put more than five keys let the map grow
        // as needed.
        Map<String, Object> params = new HashMap<>(5);
        params.put("belongPage", belongPage);
        // Ids are sent as text, so courseId 12 goes out as "12" and not as a number.
        params.put("courseID", String.valueOf(courseId));
        params.put("courseName", courseName);
        params.put("examinationID", String.valueOf(examinationId));
        params.put("examinationName", examinationName);
        // The event name is the only thing that tells this event apart from the others that share
        // these five keys.
        trackWithProperties(context, "retailCoursePromoteClick", params);
    }

    /**
     * 查看商品详情页活动
     */
    public static void trackViewCourseDetail(Context context,
                                             String belongPage,
                                             int courseId, String courseName,
                                             int examinationId, String examinationName,
                                             String role, long promotedUserId) {
        // Same base fields as the promote click, plus role and an optional promoter id.
        Map<String, Object> params = new HashMap<>(5);
        params.put("belongPage", belongPage);
        params.put("courseID", String.valueOf(courseId));
        params.put("courseName", courseName);
        params.put("examinationID", String.valueOf(examinationId));
        params.put("examinationName", examinationName);
        params.put("role", role);
        // The promoter key is written only for a positive id. A promotedUserId of 0 or -1 leaves
        // promoteUserId out of the event entirely.
        if (promotedUserId > 0) {
            params.put("promoteUserId", String.valueOf(promotedUserId));
        }
        trackWithProperties(context, "retailViewCourseDetail", params);
    }

    /**
     * 商品分享
     */
    public static void trackCourseShare(Context context,
                                        String belongPage,
                                        int courseId, String courseName,
                                        int examinationId, String examinationName,
                                        String shareMethod) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("belongPage", belongPage);
        params.put("courseID", String.valueOf(courseId));
        params.put("courseName", courseName);
        params.put("examinationID", String.valueOf(examinationId));
        params.put("examinationName", examinationName);
        // shareMethod is recorded exactly as the caller passes it.
        params.put("shareMethod", shareMethod);
        trackWithProperties(context, "retailCourseShare", params);
    }

    /**
     * 商品购买
     */
    public static void trackCourseBuy(Context context,
                                      String belongPage,
                                      int courseId, String courseName,
                                      int examinationId, String examinationName,
                                      String role, long promotedUserId) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("belongPage", belongPage);
        params.put("courseID", String.valueOf(courseId));
        params.put("courseName", courseName);
        params.put("examinationID", String.valueOf(examinationId));
        params.put("examinationName", examinationName);
        params.put("role", role);
        // Same rule as the detail-view event: only a positive promotedUserId is recorded.
        if (promotedUserId > 0) {
            params.put("promoteUserId", String.valueOf(promotedUserId));
        }
        trackWithProperties(context, "retailCourseBuy", params);
    }

    /**
     * 商品确认支付
     */
    public static void trackCourseConfirm(Context context,
                                          int courseId, String courseName,
                                          int examinationId, String examinationName,
                                          String goodsId, String goodsName,
                                          double payAmount, double oriPrice,
                                          String role, long promotedUserId) {
        // Unlike the other course events, no belongPage is sent, and the goods id and name arrive
        // already as strings.
        Map<String, Object> params = new HashMap<>(5);
        params.put("courseID", String.valueOf(courseId));
        params.put("courseName", courseName);
        params.put("examinationID", String.valueOf(examinationId));
        params.put("examinationName", examinationName);
        params.put("goodsID", goodsId);
        params.put("goodsName", goodsName);
        // Amounts stay numeric as boxed doubles, unlike the ids. A payAmount of 99.5 is sent as
        // the number 99.5.
        params.put("payAmount", payAmount);
        params.put("oriPrice", oriPrice);
        params.put("role", role);
        if (promotedUserId > 0) {
            params.put("promoteUserId", String.valueOf(promotedUserId));
        }
        trackWithProperties(context, "retailCourseConfirm", params);
    }

    /**
     * 成为推广员事件
     */
    public static void trackPromoterApplySuccess(Context context,
                                                 String belongPage,
                                                 String departmentId,
                                                 String departmentName,
                                                 String salesmanId,
                                                 String salesmanName) {
        // Every value here is a String parameter stored as given. Two keys use snake_case, unlike
        // the camelCase keys of the other events.
        Map<String, Object> params = new HashMap<>(5);
        params.put("belongPage", belongPage);
        params.put("department_id", departmentId);
        params.put("department_name", departmentName);
        params.put("salesmanID", salesmanId);
        params.put("salesmanName", salesmanName);
        trackWithProperties(context, "promoterApplySuccess", params);
    }
}
