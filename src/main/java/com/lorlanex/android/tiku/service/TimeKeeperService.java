/*
 * Uploads how long a lesson's video has been watched, every 30 seconds, while the service lives. A
 * VideoUploadMessage received over EventBus supplies the TimeKeeper and lesson id and schedules
 * the first upload, and startTiming schedules one too. Each upload runs as message 0 on
 * uploadHandler, which sends the duration through CommonDataLoader.saveVideoLength and then
 * schedules the next run until onDestroy sets destroyed. A "success" reply resets the keeper's
 * pending duration to zero.
 */
package com.lorlanex.android.tiku.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lorlanex.android.tiku.common.message.VideoUploadMessage;
import com.lorlanex.android.tiku.common.ui.ijk.TimeKeeper;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import de.greenrobot.event.EventBus;

public class TimeKeeperService extends Service implements IEnvironment {
    private int lessonId;
    private TimeKeeper timeKeeper;

    /**
     * Binder returned from onBind; getService hands clients this instance so they can call
     * startTiming or uploadNow directly.
     */
    public class KeeperInner extends Binder {
        public TimeKeeperService getService() {
            return TimeKeeperService.this;
        }
    }

    /**
     * This tag is the environment passed with every saveVideoLength request made here.
     */
    @Override
    public String getEnvironmentTag() {
        return TimeKeeperService.class.getName();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new KeeperInner();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what lets onEventMainThread receive VideoUploadMessage events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        uploadHandler = null;
        // Read by the handler so that no further upload is scheduled once the service is gone.
        this.destroyed = true;
    }

    /**
     * Only VIDEO_ACTIVITY_PASS_DATA is handled; "lid" must hold an Integer, because the (int) cast
     * unboxes it and fails on null or any other type.
     */
    public void onEventMainThread(VideoUploadMessage message) {
        if (message.type == VideoUploadMessage.Type.VIDEO_ACTIVITY_PASS_DATA) {
            Log.w("TimeKeeperService", "test_9  onEventMainThread VIDEO_ACTIVITY_PASS_DATA");
            this.timeKeeper = (TimeKeeper) message.get("timekeeper");
            this.lessonId = (int) message.get("lid");

            uploadHandler.sendEmptyMessageDelayed(0, 30 * 1000);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void startTiming(int lessonId) {
        this.lessonId = lessonId;
        // Dropping any pending message 0 first keeps a single 30-second chain, so a restart does
        // not double the upload rate.
        uploadHandler.removeMessages(0);
        uploadHandler.sendEmptyMessageDelayed(0, 30 * 1000);
    }

    private boolean destroyed = false;
    @SuppressLint("HandlerLeak")
    private Handler uploadHandler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == 0) { // 上传记录
                // Returning here also skips the reschedule below, so the chain stops until
                // startTiming or a new message restarts it.
                if (timeKeeper == null) return;
                if (UserHelper.getUser(TimeKeeperService.this) == null || StringUtils.isEmpty(UserHelper.getUser(TimeKeeperService.this).Passport)) return;
                Log.w("TimeKeeperService", "test_9  (int)mTimeKeeper.getDuration()=" + timeKeeper.getDuration());

                // Duration is in milliseconds and cut to whole seconds: 95500 becomes 95500/1000 =
                // 95.
                CommonDataLoader
                .getInstance()
                .saveVideoLength(TimeKeeperService.this, TimeKeeperService.this, "" + lessonId, (int) timeKeeper.getDuration()/1000, timeKeeper.getType(), new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object obj) {
                        // The reply is compared case-insensitively, so "SUCCESS" and "Success"
                        // both count.
                        String result = ((String)obj).toLowerCase();
                        if("success".equals(result)) {
                            Log.w("TimeKeeperService", "test_7  上传进度成功");
                            //成功后清空待上传时间
                            timeKeeper.setTempDuration(0);
                        }
                    }
                    @Override
                    public void onDataFail(DataFailType dateFailType) {
                        Log.w("TimeKeeperService", "test_7  上传进度失败");
                    }
                });

                // The next run is scheduled at once, whatever the still-pending upload returns.
                if (!destroyed) {
                    uploadHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                }
            }
        }
    };

    /**
     * Runs the upload step immediately on the handler thread; that step then schedules its own
     * follow-up 30 seconds later.
     */
    public void uploadNow() {
        uploadHandler.sendEmptyMessage(0);
    }
}
