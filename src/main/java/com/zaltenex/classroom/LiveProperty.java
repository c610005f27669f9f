/*
 * Plain mutable holder for the live platform values that ClassRoomService.getCurLivePlatform fills
 * in.
 */
package com.zaltenex.classroom;

public class LiveProperty {
    public String platform;
    public String appId;
    public int area;//用户进入的area
    public String doNotSupportNotice;//不支持的提示语

}
