/*
 * onCreate builds the player view, binds the time keeper service, then either plays the lesson
 * from the intent's address or fetches it by id and plays it when the request returns. The time
 * keeper hand-over needs both the bound service and a playing lesson, which can arrive in either
 * order, so both onServiceConnected and play try it, and it posts only once both are there. The
 * time keeper reaches the service as a VideoUploadMessage on the EventBus rather than through the
 * binder. onDestroy releases the player, asks the service to upload now and then unbinds.
 */
package com.lorlanex.android.tiku.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.lorlanex.android.playercontroller.CourseDetailMediaController;
import com.lorlanex.android.playercontroller.util.PrefUtils;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.VideoUploadMessage;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.service.TimeKeeperService;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.models.CourseRecordDetailBean;
import com.velrono.data.models.LessonDetailModel;

import java.util.Collections;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Plays a lesson in the course player (CourseDetailMediaController). The /trialVideoPlay route
 * (AppRouter.openTrialVideoPlay, from the course schedule) sends "url", "name", "lid", "cid" and
 * "position"; ActUtils.toVideoPlayerAct sends "lesson_id", "lesson_name" and "video_path". A lesson
 * that comes without an address is fetched by its id (the goods api's lesson details) and played
 * at the player's chosen definition. The screen binds the TimeKeeperService and hands it the player's
 * time keeper, whose watched time it uploads, the last of it when the screen is left.
 */
public class VideoPlayerActivity extends BaseActivity {

    private CourseDetailMediaController mediaController;
    /**
     * Read from the "position" extra; 0 or less leaves the player's own start point.
     */
    private long startPosition;
    /**
     * Set when a lesson starts playing; it stays 0 until then, which keeps handOverTimeKeeper from
     * posting.
     */
    private int lessonId;
    /**
     * Non-null only while bound; cleared on disconnect so the hand-over and onDestroy skip it.
     */
    private TimeKeeperService timeKeeperService;
    private final ServiceConnection keeperConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the service's own binder type is accepted; any other binder leaves the field
            // null.
            if (service instanceof TimeKeeperService.KeeperInner) {
                timeKeeperService = ((TimeKeeperService.KeeperInner) service).getService();
                handOverTimeKeeper();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            timeKeeperService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaController = new CourseDetailMediaController(this);
        setContentView(mediaController);
        findViewById(R.id.icon_video_controller_back_img).setOnClickListener(v -> finish());
        // Bound before any lesson plays; the connection is delivered later, on the main thread.
        bindService(new Intent(this, TimeKeeperService.class), keeperConnection, BIND_AUTO_CREATE);

        Intent intent = getIntent();
        CourseRecordDetailBean lesson = new CourseRecordDetailBean();
        // Each field takes the trial route's extra first and falls back to the lesson route's, so
        // either launcher fills it.
        lesson.videoUrl = firstOf(intent.getStringExtra("url"), intent.getStringExtra("video_path"));
        lesson.videoName = firstOf(intent.getStringExtra("name"), intent.getStringExtra("lesson_name"));
        String lessonId = intent.getStringExtra("lesson_id");
        // A "lesson_id" string wins over the int "lid"; it must be a decimal number or parseInt
        // throws.
        lesson.mLessonId = TextUtils.isEmpty(lessonId) ? intent.getIntExtra("lid", 0) : Integer.parseInt(lessonId);
        lesson.mCourseId = intent.getIntExtra("cid", 0);
        startPosition = intent.getLongExtra("position", 0);
        // An address plays at once, and without one a positive id is fetched; with neither,
        // nothing is played.
        if (!TextUtils.isEmpty(lesson.videoUrl)) {
            play(lesson);
        } else if (lesson.mLessonId > 0) {
            loadLesson(lesson);
        }
    }

    private void loadLesson(final CourseRecordDetailBean lesson) {
        // The detail request runs off the main thread and answers on it; an empty answer or an
        // error shows the player's loading error.
        subscriptions.add(DataApiFactory.getInstance().getGoodsApi()
                .getLessonDetailModel(UserHelper.getAuthorization(), lesson.mLessonId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((LessonDetailModel model) -> {
                    if (model == null || model.lesson == null) {
                        mediaController.showLoadingError();
                        return;
                    }
                    // The fetched lesson is rebuilt around the course id from the intent, then
                    // given the address for the chosen definition.
                    CourseRecordDetailBean detail = CourseRecordDetailBean.fromLesson(model.lesson, 0, lesson.mCourseId, "");
                    detail.videoUrl = definitionUrl(detail);
                    play(detail);
                }, e -> mediaController.showLoadingError()));
    }

    /** The address of the definition the player was last set to (1 high, 2 middle, 3 standard), else the middle one. */
    private String definitionUrl(CourseRecordDetailBean lesson) {
        int definition = PrefUtils.getVideoDefinition(this);
        // E.g. definition 1 takes highUrl, falling back to middleUrl when highUrl is empty; any
        // value other than 1 or 3 goes straight to middleUrl.
        String url = definition == 1 ? lesson.highUrl : definition == 3 ? lesson.standUrl : lesson.middleUrl;
        return TextUtils.isEmpty(url) ? lesson.middleUrl : url;
    }

    private void play(CourseRecordDetailBean lesson) {
        // The player gets a one-lesson list and that lesson as its current record before it is
        // told to play the path.
        mediaController.setCourseRecordBeansList(Collections.singletonList(lesson));
        mediaController.setRecordAndSyncIndex(lesson, true);
        mediaController.setPlayVideoPath(true);
        // The player starts a lesson where its play record left it; a given position goes first.
        if (startPosition > 0) {
            // A position beyond Integer.MAX_VALUE milliseconds wraps on the cast.
            mediaController.setStartPosition((int) startPosition);
        }
        lessonId = lesson.mLessonId;
        // The hand-over is tried here as well, for when the service connected before the lesson
        // began.
        handOverTimeKeeper();
    }

    /**
     * Once both the service and the lesson's time keeper are there; a video that is no lesson (an
     * article's, id 0) keeps no watched time.
     */
    private void handOverTimeKeeper() {
        if (lessonId > 0 && timeKeeperService != null && mediaController.getTimeKeeper() != null) {
            EventBus.getDefault().post(new VideoUploadMessage(VideoUploadMessage.Type.VIDEO_ACTIVITY_PASS_DATA)
                    .put("timekeeper", mediaController.getTimeKeeper()).put("lid", lessonId));
        }
    }

    private static String firstOf(String value, String other) {
        // An empty string counts like null, so an empty "url" still falls back to "video_path".
        return TextUtils.isEmpty(value) ? other : value;
    }

    @Override
    protected void onDestroy() {
        // The final upload is asked for after the player is released but before unbinding, while
        // the service is still bound.
        mediaController.release();
        if (timeKeeperService != null) {
            timeKeeperService.uploadNow();
        }
        // Unbinds in every case, since bindService was always called in onCreate.
        unbindService(keeperConnection);
        super.onDestroy();
    }
}
