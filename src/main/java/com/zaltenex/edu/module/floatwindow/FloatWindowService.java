/*
 * Runs a floating live-video window on top of other apps. onStartCommand reads an EduLauncher from
 * the start intent and stops the service if it is absent. For the action "action_service_type" it
 * shows the window at once, or, without overlay permission, starts a main-thread poll through the
 * handler that shows the window once permission appears. The launcher field is shared with the
 * window's callbacks, which either reopen EduActivity with that launcher or stop the service.
 * onDestroy cancels the poll and tears the window down.
 */
package com.zaltenex.edu.module.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zaltenex.edu.EduActivity;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.module.floatwindow.view.FollowTouchView;
import com.zaltenex.ghost.utils.RomUtils;

public class FloatWindowService extends Service {

    /**
     * Returned by onBind. It adds no methods of its own.
     */
    private FloatWindowBinder binder = new FloatWindowBinder();
    /**
     * Overwritten by every start intent. The callbacks read this field when they fire, so they see
     * the most recent launcher.
     */
    private EduLauncher launcher;
    private FollowTouchView floatView;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Cancel any pending permission poll first, otherwise it could fire after destruction and
        // build a new window.
        handler.removeMessages(8193);
        removeFloatView();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            launcher = (EduLauncher) intent.getSerializableExtra("KEY_LAUNCHER");
            // A missing launcher leaves nothing to show, so the service stops itself right away.
            if (launcher == null) {
                stopSelf();
            } else {

                String action = intent.getAction();
                switch (action){
                    case "action_service_type":{
                        if(FloatWindowParamManager.hasFloatPermission(getApplicationContext())){
                            showFloatView();
                        }else {
                            // When this returns true, the first poll waits 1000 ms. Either way,
                            // message 8193 then repeats until permission is granted.
                            if (RomUtils.needDelayForPermission()){
                                handler.sendEmptyMessageDelayed(8193, 1000);
                            }else {
                                handler.sendEmptyMessage(8193);
                            }
                        }
                        break;
                    }
                    default:{
                        Log.v("FloatWindowService", "defalut");
                        break;
                    }
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed. That restart
        // may deliver a null intent, which the check above skips.
        return START_STICKY;
    }

    /**
     * Detaches the view, then releases its player and handler, and clears the field so repeated
     * calls do nothing.
     */
    private void removeFloatView() {
        if (floatView != null) {
            floatView.remove();
            floatView.release();
            floatView = null;
        }
    }

    private void showFloatView() {
        // Drops any earlier window first, so repeated start commands never stack two overlays.
        removeFloatView();
        floatView = new FollowTouchView(this, launcher.getRoomId(), launcher.getLessonId(), launcher.isDebugEnabled(), launcher.getOrgId(), new FollowTouchView.ServiceCallback() {
            @Override
            public void openLive() {
                if (launcher != null) {
                    // The service is stopped, which removes the overlay in onDestroy, before
                    // EduActivity is launched with the same launcher. FLAG_ACTIVITY_NEW_TASK is
                    // required because the start comes from a non-activity context.
                    stopSelf();
                    Intent intent = new Intent(getBaseContext(), EduActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("KEY_LAUNCHER", launcher);
                    getApplication().startActivity(intent);
                } else {
                    Toast.makeText(getBaseContext(), "参数错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void stopService() {
                stopSelf();
            }
        });
        floatView.show();
    }

    public class FloatWindowBinder extends Binder {
    }

    /**
     * Message 8193 polls overlay permission every 500 ms. It clears queued copies before showing
     * the window, so only one window is built.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // 轮询悬浮窗权限，获得权限后显示悬浮窗
                case 8193: {
                    if (FloatWindowParamManager.hasFloatPermission(getApplicationContext())) {
                        handler.removeMessages(8193);
                        showFloatView();
                    } else {
                        handler.sendEmptyMessageDelayed(8193, 500);
                    }
                    break;
                }

                default: {
                    Log.v("FloatWindowService", "defalut");
                    break;
                }
            }
        }
    };
}
