/*
 * Opens a live class room. joinChannel first checks the room ids, then shows a progress dialog and
 * fetches a UdbToken through CommonDataLoader. When the token arrives it launches TikuLiveActivity
 * with the stored ids, course name and lesson id, the user's passport, and the app code as
 * channel. When asked, the hosting Activity is finished on every outcome: bad ids, a returned
 * result (null or not) and a failed load. Static helpers widen a scheduled start and end into an
 * entry window, and ChannelParams carries the four values as a Parcelable.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorlanex.android.platform.base.Manifest;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.activity.TikuLiveActivity;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.UdbToken;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;

public class ChannelHelper {
    /**
     * Offsets in milliseconds: 2 h is 7,200,000, 1 h is 3,600,000 and 30 min is 1,800,000.
     */
    private static final long ENTER_CHANNEL_BEFORE_TIME = 2 * 60 * 60 * 1000;
    private static final long ENTER_CHANNEL_AFTER_TIME = 1 * 60 * 60 * 1000;
    private static final long AUDITORIUM_CHANNEL_BEFORE_TIME = 1 * 30 * 60 * 1000;
    private static final long AUDITORIUM_CHANNEL_AFTER_TIME = 1 * 60 * 60 * 1000;

    private Context mContext;
    private long mSid;
    private long mSsid;
    private String mCourseName;
    private long mLessonId;

    public ChannelHelper(Context context, long sid, long ssid, String courseName, long lessonId) {
        mContext = context;

        mSid = sid;
        mSsid = ssid;
        mCourseName = courseName;
        mLessonId = lessonId;
    }

    /**
     * @param isFinishPrevActivity 是否关闭上一个activity
     */
    public void joinChannel(final boolean isFinishPrevActivity) {
        // An id of zero or below stops here, before any dialog or network call, and only logs a
        // warning.
        if (mSid <= 0 || mSsid <= 0) {
            if (mContext instanceof Activity) {
                // 直接关闭当前activity
                if (!((Activity)mContext).isFinishing() && isFinishPrevActivity) {
                    ((Activity) mContext).finish();
                }
            }
            LogUtils.w(this, "sid or ssid is error!");
            return;
        }

        // The dialog is dismissed in both callbacks, so it stays up only while the token request
        // is pending.
        ProgressDialogUtil.showDialog(mContext);
        CommonDataLoader.getInstance().loadUdbToken(mContext, new IEnvironment() {
            @Override
            public String getEnvironmentTag() {
                return "tag_channel_helper";
            }
        }, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object o) {
                ProgressDialogUtil.dismissDialog();
                // A null result launches nothing, but the calling Activity is still finished when
                // that was requested.
                if (o != null) {
                    UdbToken token = (UdbToken) o;
                    enterChannel(token);
                }
                if (mContext instanceof Activity) {
                    // The room is launched before this check, so with isFinishPrevActivity true
                    // the caller closes right after starting the live screen.
                    if (!((Activity)mContext).isFinishing() && isFinishPrevActivity) {
                        ((Activity) mContext).finish();
                    }
                }
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                ProgressDialogUtil.dismissDialog();
                if (mContext instanceof Activity) {
                    if (!((Activity)mContext).isFinishing() && isFinishPrevActivity) {
                        ((Activity) mContext).finish();
                    }
                }
                LogUtils.e(this, dataFailType.toString());
            }
        });
    }

    public void joinChannel() {
        joinChannel(false);
    }

    private void enterChannel(UdbToken token) {
        String passport = UserHelper.getUserPassport(mContext);
        String channel = Manifest.getAppCode(mContext);
        TikuLiveActivity.launch(mContext, mSid, mSsid, mCourseName, passport, Constants.LIVE_APP_ID, channel, 99, mLessonId);
    }

    /**
     * 获取直播间开始时间
     * 前推2h
     */
    public static long getLiveStartTime(long startTime) {
        // Example: a start of 10,000,000 ms gives an entry time of 2,800,000 ms.
        return startTime - ENTER_CHANNEL_BEFORE_TIME;
    }

    /**
     * 获取直播间结束时间
     * 后延1h
     */
    public static long getLiveEndTime(long endTime) {
        // Example: an end of 10,000,000 ms gives a closing time of 13,600,000 ms.
        return endTime + ENTER_CHANNEL_AFTER_TIME;
    }

    /**
     * 获取报告厅开始时间
     * 前推30min
     */
    public static long getAuditoriumStartTime(long startTime) {
        // Example: a start of 10,000,000 ms gives 8,200,000 ms, a shorter lead than the live
        // room's.
        return startTime - AUDITORIUM_CHANNEL_BEFORE_TIME;
    }

    /**
     * 获取报告厅结束时间
     * 后延1h
     */
    public static long getAuditoriumEndTime(long endTime) {
        return endTime + AUDITORIUM_CHANNEL_AFTER_TIME;
    }


    public static class ChannelParams implements Parcelable {
        public long mSid;
        public long mSsid;
        public String mCourseName;
        public long mLessonId;

        public ChannelParams(long sid, long ssid, String courseName, long lessonId) {
            this.mSid = sid;
            this.mSsid = ssid;
            this.mCourseName = courseName;
            this.mLessonId = lessonId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (sid, ssid, name, lessonId) must match the read order in the Parcel
            // constructor below, or the values come back shifted into the wrong fields.
            dest.writeLong(this.mSid);
            dest.writeLong(this.mSsid);
            dest.writeString(this.mCourseName);
            dest.writeLong(mLessonId);
        }

        protected ChannelParams(Parcel in) {
            this.mSid = in.readLong();
            this.mSsid = in.readLong();
            this.mCourseName = in.readString();
            this.mLessonId = in.readLong();
        }

        public static final Parcelable.Creator<ChannelParams> CREATOR = new Parcelable.Creator<ChannelParams>() {
            @Override
            public ChannelParams createFromParcel(Parcel source) {
                return new ChannelParams(source);
            }

            @Override
            public ChannelParams[] newArray(int size) {
                // Used by the framework to create typed arrays when unparcelling lists of these
                // objects.
                return new ChannelParams[size];
            }
        };
    }
}
