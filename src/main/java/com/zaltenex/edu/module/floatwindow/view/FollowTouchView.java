/*
 * Builds a draggable floating player that plays a live RTMP stream. The constructor positions the
 * overlay, inflates the layout, and wires the player listeners, a close button and a touch
 * handler. It then starts a background request for the stream address. When that returns, the URL
 * is built from the reply, or from the room and lesson ids, and playback starts. A main-thread
 * handler retries playback after errors and applies the video size after preparation. The owning
 * service gets close and tap events through ServiceCallback and must call release to stop playback
 * and pending messages.
 */
package com.zaltenex.edu.module.floatwindow.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltenex.edu.R;
import com.zaltenex.edu.common.media.IjkVideoView;
import com.zaltenex.edu.module.floatwindow.FloatWindowParamManager;
import com.zaltenex.edu.module.floatwindow.LiveAddressBean;
import com.zaltenex.ghost.network.http.ContentType;
import com.zaltenex.ghost.network.http.HttpRequest;
import com.zaltenex.ghost.utils.Hash;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.utils.StringUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FollowTouchView extends AbsFloatBase {
    /**
     * SimpleDateFormat is not thread-safe. Here it is only used from onPostExecute, on the main
     * thread.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private IjkVideoView videoView;
    /**
     * The final size of the video view, applied by message 200 after the player is prepared.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private ServiceCallback serviceCallback;
    /**
     * Empty until the address request returns. Message 100 reloads whatever value is stored here.
     */
    private String rtmpUrl = "";

    public FollowTouchView(Context context, long roomId, long lessonId, boolean isTestServer, int orgId, ServiceCallback callback) {
        super(context);
        setupView(context, roomId, lessonId, isTestServer, orgId, callback);
    }

    @Override
    protected void onError(Exception e) {
        /**不需要重写**/
    }

    /**
     * Cancels the reload and resize messages and nulls the handler, so the listeners that check it
     * stop scheduling. Then the player is stopped and its listeners are cleared.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(100);
            handler.removeMessages(200);
            handler = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setOnErrorListener(null);
            videoView.setOnPreparedListener(null);
            videoView = null;
        }
    }

    private void setupView(Context context, long roomId, long lessonId, boolean isTestServer, int orgId, ServiceCallback callback) {
        serviceCallback = callback;
        floatMode = 3;
        // The window is anchored top-left with x set to screen width minus the window width, so it
        // starts flush with the right edge, 120 dp down. For example, a 1080 px screen and a 360
        // px window give offsetX 720.
        gravity = Gravity.TOP | Gravity.START;
        offsetX = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, FloatWindowParamManager.FLOAT_WIDTH);
        offsetY = DisplayUtils.dip2px(context, 120.0F);

        View root = inflate(R.layout.lc_follow_touch);
        // The IjkPlayer native libraries must be loaded before the video view creates a player.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        videoView = root.findViewById(R.id.video_view);
        layoutParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dip2px(context, FloatWindowParamManager.FLOAT_WIDTH),
                DisplayUtils.dip2px(context, FloatWindowParamManager.FLOAT_HEIGHT));
        ImageView closeIv = (ImageView) root.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceCallback.stopService();
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                Log.v("FollowTouchView", "onError");
                if (handler != null) {
                    handler.removeMessages(100);
                    handler.sendEmptyMessageDelayed(100, 4000);
                }
                return false;
            }
        });

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Log.v("FollowTouchView", "onPrepared");
                if (handler != null) {
                    // The resize waits 1 s after preparation, with the same de-duplication as the
                    // error path.
                    handler.removeMessages(200);
                    handler.sendEmptyMessageDelayed(200, 1000);
                }
            }
        });

        rootView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY, lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used because the window moves under the finger, which
                // would shift view-relative coordinates.
                float x = event.getRawX();
                float y = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = x;
                        downY = y;
                        lastX = x;
                        lastY = y;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        //更改悬浮窗位置
                        float dx = x - lastX;
                        // Moves by the delta since the last event, then stores this position so
                        // the next move is relative to it.
                        float dy = y - lastY;
                        windowParams.x += dx;
                        windowParams.y += dy;
                        windowManager.updateViewLayout(rootView, windowParams);
                        lastX = x;
                        lastY = y;
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.v("FollowTouchView", downX + "," + downY + "," + x + "," + y);
                        // A tap counts only when the finger lifts at exactly the down coordinates.
                        // Any movement, even one pixel, makes it a drag.
                        if (downX == x && downY == y) {
                            //点击返回直播
                            if (serviceCallback != null) {
                                serviceCallback.openLive();
                            }
                        }
                        break;

                    default:
                        Log.v("FollowTouchView", "defalut");
                        break;
                }
                return false;
            }
        });

        new GetRtmpUrlTask(roomId, lessonId, isTestServer, new GetRtmpUrlCallback() {
            @Override
            public void onLiveAddress(LiveAddressBean liveAddressBean) {
                // A missing reply or an empty livePath falls back to a URL built locally.
                if (liveAddressBean != null && !StringUtils.isEmpty(liveAddressBean.getLivePath())) {
                    rtmpUrl = "rtmp://" + liveAddressBean.getLivePath();
                    Log.v("FollowTouchView", "onLiveAddress success: " + liveAddressBean.getLivePath());
                } else {
                    // The room id is shifted left 4 bits with 2 in the low bits. For example,
                    // roomId 5 gives (5 << 4) | 2 = 82.
                    long userId = (roomId << 4) | 2;
                    String bizId = isTestServer ? "TEST_BIZ_ID" : "BIZ_ID";
                    String liveServerUrl = "liveplay.stream.example";
                    // orgId 70003 selects the alternate host.
                    if (orgId == 70003) {
                        liveServerUrl = "liveplay-01.stream.example";
                    }

                    // For example, room 5, lesson 7 on the normal server gives
                    // .../live/BIZ_ID_5_7_82_<yyyyMMdd>_1.
                    rtmpUrl = "rtmp://" + liveServerUrl + "/live/" + bizId + "_"
                            + roomId + "_" + lessonId + "_" + userId + "_"
                            + dateFormat.format(new Date()) + "_1";
                }

                // The view may have been released while the request was running.
                if (videoView != null) {
                    videoView.setVideoPath(rtmpUrl);
                    videoView.start();
                }
            }
        }).execute();
    }

    public interface ServiceCallback {
        void openLive();

        void stopService();
    }

    /**
     * Runs on the main looper. Message 100 reloads the current rtmpUrl, and message 200 applies
     * layoutParams.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 100: {
                    // Clears any other queued reload, so a burst of errors causes a single
                    // restart.
                    handler.removeMessages(100);
                    if (videoView != null) {
                        Log.v("FollowTouchView", "path : " + rtmpUrl);
                        videoView.setVideoPath(rtmpUrl);
                        videoView.start();
                    }
                    break;
                }
                case 200: {
                    videoView.setLayoutParams(layoutParams);
                    break;
                }

                default: {
                    Log.v("FollowTouchView", "defalut");
                    break;
                }
            }
        }
    };

    /**
     * Fetches the stream address off the main thread and hands the parsed result to the callback
     * on the main thread. liveAddress stays null if the request or the parse throws.
     */
    private class GetRtmpUrlTask extends AsyncTask<Void, Void, Void> {
        private long roomId;
        private long lessonId;
        private boolean useTestServer;
        private GetRtmpUrlCallback callback;
        private LiveAddressBean liveAddress;

        public GetRtmpUrlTask(long roomId, long lessonId, boolean useTestServer, GetRtmpUrlCallback callback) {
            this.roomId = roomId;
            this.lessonId = lessonId;
            this.useTestServer = useTestServer;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            requestLiveAddress();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (callback != null) {
                callback.onLiveAddress(liveAddress);
            }
        }

        private void requestLiveAddress() {
            try {
                // The sign is an MD5 hash of the room id joined with fixed fields, so only roomId
                // varies between requests.
                String sign = Hash.md5(roomId + "|1|SIGN_SECRET");
                HttpRequest.Builder builder = new HttpRequest.Builder();
                builder.url(useTestServer ? "http://203.0.113.10:8085/liveAddreess1" : "http://livecallback.stream.example/liveAddreess1");
                builder.method("POST");
                builder.setContentType(ContentType.application_x_www_form_urlencoded);
                builder.addParam("roomId", "" + roomId);
                builder.addParam("lessonId", "" + lessonId);
                builder.addParam("reqType", "1");
                builder.addParam("sign", sign);
                HttpRequest request = builder.build();
                // A blocking network call, which is why it runs in doInBackground.
                String result = request.execute();
                Log.v("FollowTouchView", "result:" + result);
                Gson gson = new Gson();
                liveAddress = gson.fromJson(result, LiveAddressBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("FollowTouchView", "onError: " + e.getMessage());
            }
        }
    }

    public interface GetRtmpUrlCallback {
        void onLiveAddress(LiveAddressBean liveAddressBean);
    }
}
