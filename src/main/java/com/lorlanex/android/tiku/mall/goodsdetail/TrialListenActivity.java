/*
 * Plays one trial lesson full screen in a video controller with its next, lesson list, download,
 * speed and more buttons hidden. onCreate sets up the window and reads the lesson and course ids
 * from the intent. It then builds the player, may show a one-time video guide, and fetches the
 * lesson detail by lid with one retry. A lesson that arrives becomes the only entry of a record
 * list and is played. A failed fetch swaps the player for a status view, and tapping that view
 * retries the fetch. The listeners at the bottom keep the controller's play state, progress, error
 * view and completion view in step with the player.
 */
package com.lorlanex.android.tiku.mall.goodsdetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import base.IVideoPlayer;

import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.models.LessonDetailModel;
import com.velrono.data.server.goodsdetail.IGoodsApi;
import com.lorsato.phone.Network;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.NetworkUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.mall.goodsdetail.bean.CourseRecordDetailBean;
import com.lorlanex.android.tiku.mall.goodsdetail.mediacontroller.CourseDetailMediaController;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import io.vov.vitamio.widget.VideoGuideWindow;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrialListenActivity extends BaseActivity {

    private String url;
    private int cid;
    private int lid;
    private String name;
    private long position;
    private int courseType;
    /**
     * Both are filled in setupPlayer; the video area is kept at a 16:9 ratio of the screen width.
     */
    private int screenWidth;
    private int videoHeight;
    FrameLayout container;
    CourseDetailMediaController mediaController;
    private LoadingDataStatusView statusView;

    /**
     * Set to true only in onCreate, and only on notched screens from API 23 on.
     */
    protected boolean fullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_listen);

        // On screens without a notch, from Lollipop on, content is laid out under a transparent
        // status bar. On notched screens from API 23 on, the system UI flags are cleared and the
        // bar is painted black, so content is not laid out under it.
        if (!DisplayUtils.isNotchScreen(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                //设置透明状态栏,这样才能延伸到状态栏
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                int option = 0;
                decorView.setSystemUiVisibility(option);

                getWindow().setStatusBarColor(Color.BLACK);
                fullScreen = true;
            }
        }
        // FLAG_FULLSCREEN is set in every case, after the settings chosen by the branch above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The order matters: initViews creates container, statusView and mediaController, and
        // bindRetryClick, showVideoGuide and loadData all use them.
        parseIntent();
        initViews();
        bindRetryClick();
        showVideoGuide();
        loadData();

    }

    private void bindRetryClick() {
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    statusView.showLoadingView();
                    fetchLessonDetail(lid);
                } else {
                    ToastUtil.showMessage(getApplicationContext(), getString(R.string.network_not_available_new));
                }
            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Without an intent the activity finishes. Missing extras fall back to 0 or null, so a
        // missing lid is fetched as 0.
        if (intent == null) {
            finish();
            return;
        }
        url = intent.getStringExtra("url");
        cid = intent.getIntExtra("cid", 0);
        lid = intent.getIntExtra("lid", 0);
        name = intent.getStringExtra("name");
        position = intent.getLongExtra("position", 0);
    }

    private void initViews() {
        container = (FrameLayout) findViewById(R.id.fl_container);
        statusView = (LoadingDataStatusView) findViewById(R.id.loading_data_failed_view);
        // The controller is built in code and added to the container. setupPlayer then sizes the
        // container and attaches the player listeners.
        mediaController = new CourseDetailMediaController(this);
        mediaController.hideNextButton();
        mediaController.hideLessonListButton();
        mediaController.hideDownloadButton();
        mediaController.hideSpeedButton();
        mediaController.hideMoreButton();
        container.addView(mediaController);
        setupPlayer();
    }

    protected void setupPlayer() {
        screenWidth = DisplayUtils.getScreenWidth(this);
        // This is integer arithmetic: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 pixels of
        // height.
        videoHeight = screenWidth * 9 / 16;
        resizeView(container, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        if (mediaController != null) {
            mediaController.getCommonVideoView().setOnPlayStateChangeListener(playStateListener);
            mediaController.setOnCourseMediaControlClickListener(mediaControlListener);
            mediaController.getCommonVideoView().setOnErrorListener(errorListener);
            mediaController.getCommonVideoView().setOnCompletionListener(completionListener);
        }
    }

    protected void resizeView(View view, int width, int height) {
        // The cast needs the view's parent to be a RelativeLayout; with any other parent type it
        // throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = height;
        params.width = width;
        view.setLayoutParams(params);
    }

    private void loadData() {
        // Being offline at start goes straight to the error view. Its tap handler in
        // bindRetryClick checks the network again before retrying.
        if (Network.isConnected(this)) {
            fetchLessonDetail(lid);
        } else {
            showError();
        }
    }

    private void fetchLessonDetail(final int lid) {
        IGoodsApi goodsApi = DataApiFactory.getInstance().getGoodsApi();
        String auth = UserHelper.getAuthorization();
        // retry(1) resubscribes once after a failure, so onError fires only after two failed
        // attempts. The authorization value is read from UserHelper each time the fetch starts.
        compositeSubscription.add(goodsApi.getLessonDetailModel(auth, lid, 0)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LessonDetailModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        showError();
                    }

                    @Override
                    public void onNext(LessonDetailModel lessonDetailModel) {
                        handleLessonDetail(lessonDetailModel);
                    }

                    public void handleLessonDetail(LessonDetailModel lessonInfo) {
                        // A null model shows the error view. A model whose mDBLesson is null shows
                        // the content area, but playLesson returns without playing anything.
                        if (lessonInfo != null) {
                            showContent();
                            playLesson(lessonInfo.mDBLesson);
                        } else {
                            showError();
                        }
                    }
                }));
    }

    private void showError() {
        // INVISIBLE, unlike GONE, keeps the container's space in the layout while the status view
        // shows the error.
        container.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.VISIBLE);
        statusView.showErrorView();
    }


    private void showContent() {
        container.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        statusView.hide();
    }

    private void playLesson(DBLesson lessonInfo) {
        if (mediaController == null || lessonInfo == null) {
            return;
        }
        // The controller gets a one-entry list, so the current lesson is its only record.
        ArrayList<CourseRecordDetailBean> courseRecordBeansList = new ArrayList<CourseRecordDetailBean>();
        // 从 lesson 转换
        CourseRecordDetailBean currentRecordBean = CourseRecordDetailBean.fromLesson(lessonInfo, courseType, cid, "");
        // 根据当前的播放节点 封装视频播放需要的数据
        courseRecordBeansList.add(currentRecordBean);
        mediaController.setCourseRecordBeansList(courseRecordBeansList);
        mediaController.setCurrentRecordBean(currentRecordBean, true);
        // 播放视频
        mediaController.setPlayVideoPath(true);
    }


    private void showVideoGuide() {
        // The guide is shown at most once. The stored flag is set only after the guide is shown,
        // and that happens only when the network is connected at that moment, so an offline first
        // launch leaves the guide for a later one.
        if (PrefStore.getInstance().isVideoGuideShown()) {
            return;
        }

        // Runs on the UI thread one second after being posted from onCreate.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Network.isConnected(TrialListenActivity.this)) {
                    VideoGuideWindow videoGeuideWindow = new VideoGuideWindow(TrialListenActivity.this);
                    videoGeuideWindow.a(container);
                    PrefStore.getInstance().setVideoGuideShown();
                }
            }
        }, 1000);
    }

    /**
     * Only two callbacks act here: back closes the screen, and entering homework is counted as a
     * stat event. The other callbacks do nothing.
     */
    private CourseDetailMediaController.OnCourseMediaControlClickListener mediaControlListener = new CourseDetailMediaController.OnCourseMediaControlClickListener() {

        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onToggleScreen() {

        }

        @Override
        public void onLockStateChanged(boolean isLock) {

        }

        @Override
        public void onHomeworkEnter() {
            StatAgent.onEvent(getApplicationContext(), "RecordedCourse_clickHomework");
        }

        @Override
        public void onNextLessonChanged(int position) {

        }

        @Override
        public void onVideoItemClick(int position) {

        }

        @Override
        public void onNetworkWarning() {

        }

        @Override
        public void onPlaybackEnd() {

        }
    };

    private IVideoPlayer.OnPlayStateChangeListener playStateListener = new IVideoPlayer.OnPlayStateChangeListener() {
        @Override
        public void onOpenVideo() {

        }

        @Override
        public void onPrepared() {
            // Once the player is prepared, the loading view goes away, progress updates start and
            // the controller shows the playing state.
            if (mediaController != null) {
                mediaController.hideLoadingView();
                mediaController.startProgressUpdate();
                mediaController.setPlayStatus(true);
            }
        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onResumed() {
            mediaController.setPlayStatus(true);
            mediaController.hideCoverView();
        }

        @Override
        public void onPaused() {
            mediaController.setPlayStatus(false);
        }
    };

    private IVideoPlayer.OnCompletionListener completionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer player) {
            // 未播放到结尾附近就结束时按播放失败处理
            if (player != null && player.getCurrentPosition() < (player.getDuration() - 5000)) {
                if (mediaController != null) {
                    mediaController.showPlayErrorView();
                }
                return;
            }

            // Ending within the last 5000 of the duration counts as a real end: progress is reset
            // and the completion view is shown.
            if (mediaController != null) {
                mediaController.resetProgress();
                mediaController.showPlayCompleteView();
            }
        }
    };

    private IVideoPlayer.OnErrorListener errorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int what, int extra) {
            // what and extra are the player's error codes. They are logged, progress updates are
            // stopped, the error view is shown, and the same codes appear in the toast.
            YLog.d(this, "player onError: " + what + "/" + extra);
            if (mediaController != null) {
                mediaController.stopProgressUpdate();
                mediaController.showPlayErrorView();
            }
            ToastUtil.showMessage(getApplicationContext(), "播放器出错(" + what + "/" + extra + ")");

            return false;
        }
    };
}
