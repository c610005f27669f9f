/*
 * Builds app-specific analytics events and sends them. Most methods fill a property map and pass
 * it to trackWithProperties, which sends it to Sensors Analytics. trackUmengEvent and onEvent go
 * to Umeng through MobclickAgent instead. Others handle install tracking, user login and the
 * anonymous ID. Numeric IDs are mostly sent as strings through String.valueOf, while prices,
 * counts and flags keep their Java types. List arguments become JSONArray values. Several methods
 * leave a key out entirely when its input is null, empty or not positive, rather than sending a
 * placeholder.
 */
package com.lorlanex.android.platform.stat;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用内埋点
 *
 */

public class StatAgent extends BaseStat {

    /**
     * banner点击事件
     *
     * @param belongPage    所属页面
     * @param belongBlock   所属版块
     * @param bannerName    banner名称
     * @param targetUrl     跳转链接
     * @param bannerNum     顺序
     */
    public static void trackClickBanner(Context context,String belongPage,String belongBlock,
                                        String bannerName,String targetUrl,String bannerNum){
        // The capacity is only a sizing hint; HashMap resizes as entries are added, so all five
        // properties are kept even though four is passed.
        Map<String,Object> maps=new HashMap< >(4);
        maps.put("belongPage",belongPage);
        maps.put("belongBlock",belongBlock);
        maps.put("bannerName",bannerName);
        maps.put("targetUrl",targetUrl);
        maps.put("bannerNum",bannerNum);
        // Sent as the Sensors event clickBanner. A null argument ends up as no key at all, because
        // a null value removes the key when the JSONObject is built.
        StatAgent.trackWithProperties(context,"clickBanner",maps);
    }

    /**
     * 友盟埋点事件
     *
     * @param context
     * @param event
     */
    public static void trackUmengEvent(Context context,String event){
        // Goes to Umeng, not Sensors, and carries only the event ID, with no properties.
        MobclickAgent.onEvent(context, event);
    }

    public static void onEvent(Context context, String event) {
        trackUmengEvent(context, event);
    }

    /**
     * Despite the onEvent prefix, this goes to Sensors through BaseStat with one property, not to
     * Umeng like onEvent above.
     */
    public static void onEventWithProperty(Context context, String event, String propertyName,
                                           String propertyValue) {
        trackWithProperty(context, event, propertyName, propertyValue);
    }

    /**
     * 课程咨询事件
     *
     * @param context       上下文
     * @param belongPage    所属页面名称
     * @param courseID      课程ID
     * @param courseName    课程名称
     */
    public static void trackConsultCourse(Context context,String belongPage,String consultModule,int courseID,String courseName){
        Map<String,Object> maps=new HashMap< >(5);
        maps.put("belongPage", belongPage);
        maps.put("consultModule", consultModule);
        // The int ID is sent as text, e.g. 1024 becomes "1024", matching the other ID properties
        // in this class.
        maps.put("courseID", String.valueOf(courseID));
        maps.put("courseName", courseName);
        StatAgent.trackWithProperties(context,"consultCourse",maps);
    }

    /**
     * 试听事件
     *
     * @param context           上下文
     * @param courseID          课程ID
     * @param courseName        课程名称
     * @param subjectID         科目ID
     * @param subjectName       科目名称
     * @param lessonID          课次ID
     * @param lessonName        课次名称
     */
    public static void trackDemo(Context context,int courseID,String courseName,int subjectID,
                                 String subjectName,int lessonID,String lessonName){
        // Six properties are put into a map sized for five; the map simply grows.
        Map<String,Object> maps=new HashMap< >(5);
        // Each int ID is converted to a string with no range check, so a subjectID of 0 is still
        // sent as "0" here. trackEnterCourse, by contrast, drops IDs that are not positive.
        maps.put("courseID",String.valueOf(courseID));
        maps.put("courseName", courseName);
        maps.put("subjectID", String.valueOf(subjectID));
        maps.put("subjectName", subjectName);
        maps.put("lessonID",String.valueOf(lessonID));
        maps.put("lessonName", lessonName);
        StatAgent.trackWithProperties(context,"demo",maps);
    }

    /**
     * 查看课程详情时候的数据统计上传
     *
     * @param context                   上下文
     * @param belongPage                所属页面
     * @param belongSeat                所属版块
     * @param seatNum                   座位号
     * @param courseID                  课程ID
     * @param courseName                课程名称
     * @param examinationID             考试类型ID
     * @param examinationName           考试类型名称
     * @param originalPriceMax          原价最大值
     * @param originalPriceMin          原价最小值
     * @param currentPriceMax           现价最大值
     * @param currentPriceMin           现价最小值
     * @param teacherIDs                老师ID
     * @param teacherNames              老师名称
     * @param commentNum                评论数
     * @param isTryListen               是否试听
     */
    public static void trackViewCourseDetail(Context context,String belongPage,String belongSeat,
                                             String seatNum,int courseID,
                                             String courseName,int examinationID,
                                             String examinationName,
                                             double originalPriceMax,
                                             double originalPriceMin,
                                             double currentPriceMax,
                                             double currentPriceMin,
                                             List<Integer> teacherIDs,
                                             List<String> teacherNames,
                                             int commentNum, boolean isTryListen){
        Map<String,Object> maps=new HashMap< >(5);
        maps.put("belongPage",belongPage);
        maps.put("belongSeat",belongSeat);
        // TextUtils.isEmpty treats null and "" alike, so either one sends no seatNum key.
        // belongSeat has no such check.
        if(!TextUtils.isEmpty(seatNum)) {
            maps.put("seatNum", seatNum);
        }
        maps.put("courseID",String.valueOf(courseID));
        maps.put("courseName", courseName);
        maps.put("examinationID", String.valueOf(examinationID));
        maps.put("examinationName", examinationName);
        // Prices keep their double type, e.g. 199.0 is sent as a number while the IDs above are
        // strings. A NaN or infinite price makes the JSON build in trackWithProperties throw, and
        // the whole viewCourseDetail event is then dropped.
        maps.put("originalPriceMax", originalPriceMax);
        maps.put("originalPriceMin", originalPriceMin);
        maps.put("currentPriceMax", currentPriceMax);
        maps.put("currentPriceMin",currentPriceMin);
        // The ID array is created even when teacherIDs is null, but it is only added inside the
        // check. A null list therefore sends no teacherIDs key, while an empty list sends an empty
        // array.
        JSONArray teacherIDJsonArray = new JSONArray();
        if (teacherIDs != null) {
            for(Integer id : teacherIDs) {
                // Each ID becomes a string element, e.g. the list 7, 12 becomes "7", "12". A null
                // element resolves to String.valueOf(Object) and becomes the text "null".
                teacherIDJsonArray.put(String.valueOf(id));
            }
            maps.put("teacherIDs", teacherIDJsonArray);
        }
        if (teacherNames != null) {
            JSONArray teacherJsonArray = new JSONArray();
            for(String name : teacherNames) {
                teacherJsonArray.put(name);
            }
            maps.put("teacherNames", teacherJsonArray);
        }
        // commentNum and isTryListen keep their int and boolean types rather than being converted
        // to strings like the IDs.
        maps.put("commentNum", commentNum);
        maps.put("isTryListen", isTryListen);
        StatAgent.trackWithProperties(context, "viewCourseDetail", maps);
    }

    /**
     * 立即购买事件
     *
     * @param context                  上下文
     * @param courseID                 课程ID
     * @param courseName               课程名称
     * @param examinationID            考试类型ID
     * @param examinationName          考试类型名称
     * @param originalPrice            原价
     * @param currentPrice             现价
     * @param teacher_IDs              老师ID
     * @param teacher_Names            老师名称
     * @param commentNum               评论数
     * @param isTryListen              是否试听
     * @param goodsIDs                 商品ID
     * @param goodsTitles              标题
     * @param goodsAliasNames          商品别名
     * @param giftNum                  数量
     * @param purchasedNum             已购
     * @param limitNum                 限购
     * @param discountCountdown        优惠倒计时
     */
    public static void trackBuyNow(Context context,int courseID,String courseName,int
            examinationID,String examinationName,double originalPrice,double currentPrice,
                                   List<Integer> teacher_IDs,List<String> teacher_Names,int commentNum,
                                   boolean isTryListen,List<Integer> goodsIDs,List<String> goodsTitles,
                                   List<String> goodsAliasNames,int giftNum,int purchasedNum,int limitNum,
                                   String discountCountdown){
        // Uses the same course, price and teacher property layout as trackViewCourseDetail, but
        // with single original and current prices instead of max/min ranges. The same NaN rule
        // applies: a non-finite price drops the buyNow event.
        Map<String,Object> maps=new HashMap< >(5);
        maps.put("courseID",String.valueOf(courseID));
        maps.put("courseName", courseName);
        maps.put("examinationID", String.valueOf(examinationID));
        maps.put("examinationName", examinationName);
        maps.put("originalPrice", originalPrice);
        maps.put("currentPrice", currentPrice);
        JSONArray teacherIDJsonArray = new JSONArray();
        if (teacher_IDs != null) {
            for(Integer id : teacher_IDs) {
                teacherIDJsonArray.put(String.valueOf(id));
            }
            maps.put("teacherIDs", teacherIDJsonArray);
        }
        if (teacher_Names != null) {
            JSONArray teacherJsonArray = new JSONArray();
            for(String name : teacher_Names) {
                teacherJsonArray.put(name);
            }
            maps.put("teacherNames", teacherJsonArray);
        }
        maps.put("commentNum", commentNum);
        maps.put("isTryListen", isTryListen);
        // Each goods list is added only when it is non-null. goodsIDs are converted to strings
        // like the teacher IDs, while titles and alias names are put as they are.
        if (goodsIDs != null) {
            JSONArray goodsIDsJsonArray = new JSONArray();
            for(Integer id : goodsIDs) {
                goodsIDsJsonArray.put(String.valueOf(id));
            }
            maps.put("goodsIDs", goodsIDsJsonArray);
        }
        if (goodsAliasNames != null) {
            JSONArray goodsAliasNamesJsonArray = new JSONArray();
            for(String name : goodsAliasNames) {
                goodsAliasNamesJsonArray.put(name);
            }
            maps.put("goodsAliasNames", goodsAliasNamesJsonArray);
        }
        if (goodsTitles != null) {
            JSONArray goodsTitlesJsonArray = new JSONArray();
            for(String title : goodsTitles) {
                goodsTitlesJsonArray.put(title);
            }
            maps.put("goodsTitles", goodsTitlesJsonArray);
        }
        // The three counts stay ints. discountCountdown is passed through as the caller's string;
        // when it is null, that key is absent from the sent JSON.
        maps.put("giftNum",giftNum);
        maps.put("purchasedNum", purchasedNum);
        maps.put("limitNum", limitNum);
        maps.put("discountCountdown", discountCountdown);
        StatAgent.trackWithProperties(context, "buyNow", maps);
    }

    /**
     * app频道点击事件
     *
     * @param context                    上下文
     * @param belongPage                 所属页面
     * @param belongSeat                 所属版块
     * @param recommendationMethod       推荐方式
     * @param seatNum                    座位号
     * @param examinationID              考试类型ID
     * @param examinationName            考试类型名称
     */
    public static void trackAppChannel(Context context,String belongPage,
                                       String belongSeat ,String recommendationMethod,String seatNum,
                                       String examinationID,String examinationName){
        // Every argument is put with no check. examinationID is already a String here, unlike the
        // int IDs elsewhere, so it is sent exactly as the caller formatted it. The event name is
        // AppChannel.
        Map<String,Object> maps=new HashMap< >(5);
        maps.put("belongPage",belongPage);
        maps.put("belongSeat", belongSeat);
        maps.put("recommendationMethod", recommendationMethod);
        maps.put("seatNum", seatNum);
        maps.put("examinationID",examinationID);
        maps.put("examinationName", examinationName);
        StatAgent.trackWithProperties(context,"AppChannel",maps);
    }

    /**
     * 进入课次学习事件
     *
     * @param context                 上下文
     * @param belongPage              所属页面
     * @param courseLessonID          课次ID
     * @param CourselessonName        课次名称
     * @param examinationID           考试类型ID
     * @param examinationName         考试类型名称
     * @param subjectID               科目ID
     * @param subjectName             科目名称
     * @param teacherID               老师ID
     * @param teacherName             老师名称
     * @param isreserveCourse         是否预约课
     * @param examinationType         未使用
     * @param isSummit                是否重点课
     * @param isFree                  是否领取
     */
    public static void trackEnterCourse(Context context,String belongPage,
                                        long courseLessonID ,String CourselessonName,int examinationID,
                                        String examinationName,int subjectID,String subjectName,
                                        int teacherID,String teacherName,Boolean isreserveCourse,
                                        String examinationType,Boolean isSummit,Boolean isFree){
        Map<String,Object> maps=new HashMap< >(5);
        maps.put("belongPage",belongPage);
        // The long lesson ID is converted to text, e.g. 3000000000 becomes "3000000000". The keys
        // use the CourselessonID and CourselessonName spelling, which differs from the camel case
        // used elsewhere.
        maps.put("CourselessonID", String.valueOf(courseLessonID));
        maps.put("CourselessonName", CourselessonName);
        // An ID of 0 or below counts as absent. For example, examinationID 0 sends no
        // examinationID key, while examinationName is still put. The same rule holds for subjectID
        // and teacherID.
        if(examinationID > 0) {
            maps.put("examinationID", String.valueOf(examinationID));
        }
        maps.put("examinationName", examinationName);
        if(subjectID > 0) {
            maps.put("subjectID", String.valueOf(subjectID));
        }
        maps.put("subjectName", subjectName);
        if(teacherID > 0) {
            maps.put("teacherID", String.valueOf(teacherID));
        }
        maps.put("teacherName", teacherName);
        // The boxed Boolean flags let callers pass null to leave a flag out, while both true and
        // false are sent. examinationType is accepted but never put into the map.
        if(isreserveCourse != null) {
            maps.put("isreserveCourse", isreserveCourse);
        }
        if(isSummit != null) {
            maps.put("isSummit",isSummit);
        }
        if(isFree != null) {
            maps.put("isFree",isFree);
        }
        StatAgent.trackWithProperties(context,"enterCourse",maps);
    }

    /**
     * 分享事件
     *
     * @param context               上下文
     * @param belongPage            所属页面
     * @param shareChannel          分享渠道
     * @param shareContentID        分享ID
     * @param shareContent          分享内容
     */
    public static void trackAppShare(Context context,String belongPage,
                                     String shareChannel ,long shareContentID,String shareContent){
        Map<String,Object> maps=new HashMap< >(5);
        maps.put("belongPage",belongPage);
        maps.put("shareChannel", shareChannel);
        // A shareContentID of 0 or below is left out; 42 is sent as "42".
        if (shareContentID > 0) {
            maps.put("shareContentID",String.valueOf(shareContentID));
        }
        maps.put("shareContent", shareContent);
        // Shares the AppShare event name with onAppShare below, so both methods feed one event
        // with different property sets.
        StatAgent.trackWithProperties(context,"AppShare",maps);
    }

    /**
     * 分享事件，带分享的内容、类型和位置
     */
    public static void onAppShare(Context context, String belongPage, String shareChannel, String shareContentID,
                                  int categoryId, String shareContentType, String shareID, String shareSeat) {
        // Seven properties; here shareContentID is already a String and is put with no positivity
        // check.
        Map<String, Object> maps = new HashMap<>(8);
        maps.put("belongPage", belongPage);
        maps.put("shareChannel", shareChannel);
        maps.put("shareContentID", shareContentID);
        // categoryId is sent under the key examID, converted to text, e.g. 5 becomes "5".
        maps.put("examID", String.valueOf(categoryId));
        maps.put("shareContentType", shareContentType);
        maps.put("shareID", shareID);
        maps.put("shareSeat", shareSeat);
        StatAgent.trackWithProperties(context, "AppShare", maps);
    }

    /**
     * APP安装事件
     *
     * @param downloadChannel       下载渠道
     */
    public static void trackAppInstall(String downloadChannel){
        // Catches any Exception, not only JSONException, so a failure in the SDK call is also
        // printed instead of thrown.
        try {
            JSONObject properties = new JSONObject();
            // The key is capitalised as DownloadChannel, unlike the lower camel case keys in the
            // other events.
            properties.put("DownloadChannel",downloadChannel);
            // trackInstallation is used instead of track, with the event name AppInstall.
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);}catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 设置userId
     *
     * @param userId
     */
    public static void loginUser(long userId) {
        // The numeric user ID is sent as its decimal string, e.g. 10086 becomes "10086".
        SensorsDataAPI.sharedInstance().login(String.valueOf(userId));
    }


    /**
     * 获取匿名ID
     * @return
     */
    public static String getAnonymousId() {
        // Delegates to getAnonymousId2, so both methods return the same value from the SDK's
        // shared instance.
        return getAnonymousId2();
    }

    public static String getAnonymousId2(){
       return SensorsDataAPI.sharedInstance().getAnonymousId();
    }

}
